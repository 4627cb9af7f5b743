/*
 * Shows one machine's sensor history in a dialog that takes 95% of the screen, with a line chart
 * and a list below it. onCreate picks a start time, either now or a "yyyy-MM-dd HH:mm:ss" string,
 * and in the second case takes mac and indices from machineItem. From that start it builds period
 * and group_period and calls Get_ChartData, which sends them with the mac to ApiClient under
 * "proc_monitoring" and passes hdr along for the reply. hdr parses the JSON reply, pulls the field
 * named by chart_type out of each row into num_list, time_list and marker_list, then calls
 * setLineChart for the chart and set_Contents for the list. The click listeners change the shared
 * fields period, group_period, monitor_time, start_date, exist_period and exist_maxLine, then
 * fetch again or redraw; MyApplication.stop_ui_change is set in onCreate and cleared in onStop.
 */
package kr.co.cyvaren.Util.CustomView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import kr.co.cyvaren.Data.ArrayItem;
import kr.co.cyvaren.Data.Product.MachineItem;
import kr.co.cyvaren.Data.Product.MonitoringData;
import kr.co.cyvaren.MyApplication;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Adapter.MonitoringAdapter;
import kr.co.cyvaren.Util.Api.ApiClient;
import kr.co.cyvaren.Util.Common;
import kr.co.cyvaren.Util.ConvertTimeZone;

/**
 * chart_type decides which reading field, default Max value and axis label apply. The fields below
 * are shared by the reply handler, the click listeners and the chart code, and are read and
 * written in place instead of being passed around.
 */
public class MonitoringDialog extends Dialog {

    private RecyclerView monitorRV;
    private LineChart monitorLC;
    private TextView monitor_dayTV, monitor_monthTV;
    private TextView monitor_weekendTV;
    private TextView max_visibleTV, max_goneTV, value_typeTV;
    private TextView monitor_select_dateTV;
    private LinearLayout monitor_select_dateLL;
    private ProgressBar monitorPB;
    private TextView monitor_selected_dateTV;

    private Handler hdr;
    private MonitoringData monitoringData;
    /**
     * Holds the last successful reply; set_Contents reads its first row to fill the date header.
     */
    private ArrayItem<MonitoringData> monitoringArray;
    /**
     * Chart points, rebuilt by setLineChart from num_list on each draw; x is the list index, not a
     * time.
     */
    private ArrayList<Entry> entries = new ArrayList<>();
    /**
     * Converted readings as strings, kept parallel to time_list; each must parse with
     * Float.parseFloat in setLineChart.
     */
    private ArrayList<String> num_list = new ArrayList<>();
    /**
     * X-axis labels, one per charted point, read by index in TimeAxisValueFormatter and passed to
     * the marker.
     */
    private ArrayList<String> time_list = new ArrayList<>();
    /**
     * Marker texts, added for every row that has a reading, even when that row has no time or is
     * left out of num_list.
     */
    private ArrayList<String> marker_list = new ArrayList<>();
    /**
     * Rows given to MonitoringAdapter; in day views it becomes the reply's whole row list,
     * including rows without a reading.
     */
    private ArrayList<MonitoringData> items = new ArrayList<>();
    /**
     * When true drawMax draws the Max limit line and fixes the y-axis from 0; when false the axis
     * follows the data's range.
     */
    private boolean exist_maxLine = true;
    /**
     * Only the month button sets this false; day, 30 min, the picker and the arrows set it true.
     * It decides how rows are kept and labelled, how the x-axis is laid out and whether a marker
     * is attached.
     */
    private boolean exist_period = true;

    /**
     * Request values sent with mac; if either is empty, both are left out of the request. Month
     * mode uses "31d" and "1d"; otherwise they are a millisecond time followed by "000000".
     */
    private String mac, period, group_period;
    private String type;
    private String chart_type;
    /**
     * Scratch values for the current row, written inside the handler loop.
     */
    private String monitoring_data, monitoring_time;
    /**
     * Max line value as text, set by the handler on each successful reply and parsed with
     * Float.parseFloat in drawMax.
     */
    private String data_max;
    private String pt_idx, ag_idx, cp_idx, mc_idx;

    private Context context;
    /**
     * Millisecond start of the current window; the arrow buttons move it and the picker resets it.
     */
    private long start_date;
    private Date startDate = null;
    /**
     * Upper limit for the forward arrows. It equals startDate after onCreate, so the forward
     * arrows cannot pass the first window until the picker sets endDate to the current time.
     */
    private Date endDate = null;

    private TextView monitor_30minTV;
    /**
     * Step in minutes as text, "30" or "1"; it goes into group_period and the minute arrows parse
     * it with Integer.parseInt.
     */
    private String monitor_time;

    /**
     * Receives the picker's result. It is assigned after the date row's listener, which is fine
     * because that listener reads the field only when clicked.
     */
    private MyPickerDialog.MyPickerDialogListener callbackMethod;
    private LinearLayout select_dateLL;

    private ImageView pri_hour_dataIV, pri_min_dataIV;
    private ImageView next_min_dataIV, next_hour_dataIV;

    private MachineItem machineItem;
    /**
     * Optional start time in "yyyy-MM-dd HH:mm:ss" form; when it is set, onCreate takes mac and
     * indices from machineItem instead of constructor arguments.
     */
    private String time;
    /**
     * Takes mac and indices directly; time stays null, so onCreate starts at the current time.
     */
    public MonitoringDialog(Context context, String ag_idx, String pt_idx, String cp_idx, String mc_idx, String type, String mac, MachineItem machineItem) {
        super(context);
        this.context = context;
        this.pt_idx = pt_idx;
        this.ag_idx = ag_idx;
        this.cp_idx = cp_idx;
        this.mc_idx = mc_idx;
        this.chart_type = type;
        this.mac = mac;
        this.machineItem = machineItem;
    }

    /**
     * Leaves mac and indices unset; onCreate copies them from machineItem only when time is not
     * empty, so with an empty time the request carries a null mac.
     */
    public MonitoringDialog(Context context, String type, MachineItem machineItem, String time) {
        super(context);
        this.context = context;
        this.chart_type = type;
        this.machineItem = machineItem;
        this.time = time;
    }

    /**
     * The layout is set before the findViewById calls so they can find the views. init_Handler
     * must run before Get_ChartData because the request is handed hdr.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_monitoring_detail);

        // Stays set until onStop clears it again.
        MyApplication.stop_ui_change = true;

        monitorRV = (RecyclerView)findViewById(R.id.monitorRV);
        monitorLC = (LineChart)findViewById(R.id.monitorLC);

        monitor_dayTV = (TextView)findViewById(R.id.monitor_dayTV);
        monitor_monthTV = (TextView)findViewById(R.id.monitor_monthTV);

        monitor_weekendTV = (TextView)findViewById(R.id.monitor_weekendTV);
        max_visibleTV = (TextView)findViewById(R.id.max_visibleTV);
        max_goneTV = (TextView)findViewById(R.id.max_goneTV);
        value_typeTV = (TextView)findViewById(R.id.value_typeTV);
        monitor_select_dateTV = (TextView)findViewById(R.id.monitor_select_dateTV);
        monitor_select_dateLL = (LinearLayout)findViewById(R.id.monitor_select_dateLL);
        monitorPB = (ProgressBar)findViewById(R.id.monitorPB);
        monitor_selected_dateTV = (TextView)findViewById(R.id.monitor_selected_dateTV);

        pri_hour_dataIV = (ImageView)findViewById(R.id.pri_hour_dataIV);
        pri_min_dataIV = (ImageView)findViewById(R.id.pri_min_dataIV);
        next_hour_dataIV = (ImageView)findViewById(R.id.next_hour_dataIV);
        next_min_dataIV = (ImageView)findViewById(R.id.next_min_dataIV);

        select_dateLL = (LinearLayout)findViewById(R.id.select_dateLL);
        monitor_30minTV = (TextView)findViewById(R.id.monitor_30minTV);

        // Formatting now and parsing it back through a seconds pattern drops the milliseconds, so
        // startDate is a whole second.
        if (TextUtils.isEmpty(time)){
            // 현재 날짜 (기본)
            SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA);
            Date date = new Date();
            String today = dataFormat.format(date);

            try {
                startDate = dataFormat.parse(today);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else {
            // Only this branch takes the indices and mac from the machine.
            ag_idx = machineItem.getAgIdx();
            pt_idx = machineItem.getPtIdx();
            cp_idx = machineItem.getCpIdx();
            mc_idx = machineItem.getMcIdx();
            mac = machineItem.getMcIotMac();
            SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA);
            SimpleDateFormat dataFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
            Date date = new Date();
            try {
                // The catch is empty, so on a parse failure startDate keeps its earlier value.
                date = dataFormat2.parse(time);
                String con = dataFormat.format(date);
                startDate = dataFormat.parse(con);
            } catch (ParseException e) {
            }

            // Puts the controls into the 30-minute state: day and month buttons plain, 30 min
            // highlighted, date row shown and the Max line on.
            type = "day";
            exist_maxLine = true;
            exist_period = true;
            select_dateLL.setVisibility(View.VISIBLE);
            monitor_dayTV.setBackgroundResource(R.drawable.bg_round_white_except_right);
            monitor_dayTV.setTextColor(Color.parseColor("#9134A1"));
            monitor_monthTV.setBackgroundResource(R.drawable.bg_round_white_except_left);
            monitor_monthTV.setTextColor(Color.parseColor("#9134A1"));
            monitor_30minTV.setBackgroundResource(R.color.color_bg_purple);
            monitor_30minTV.setTextColor(getContext().getResources().getColor(R.color.white));
            monitor_time = "30";
            max_visibleTV.setVisibility(View.GONE);
            max_goneTV.setVisibility(View.VISIBLE);
        }

        // Example: with a start of 1000 ms, period is "1000000000 - 30m" and group_period is
        // "1000000000". The picker and arrows later build period without the range part and put "+
        // step m" on group_period instead.
        endDate = startDate;
        monitor_time = "30";
        period = startDate.getTime()+ "000000" + " - " + monitor_time + "m";
        group_period = startDate.getTime()+ "000000";

        start_date = startDate.getTime();

        // The dialog takes 95% of each side of the display size, e.g. 1080 x 2000 pixels gives
        // 1026 x 1900.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        Window window = getWindow();
        int x = (int)(point.x * 0.95f);
        int y = (int)(point.y * 0.95f);

        window.setLayout(x, y);

        // Order matters: hdr must exist before Get_ChartData passes it on, and init_Listener
        // checks monitorPB before Get_ChartData makes it visible.
        init_Handler();
        init_Listener();
        Get_ChartData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MyApplication.stop_ui_change = false;
    }

    // API 데이터 조회
    void Get_ChartData(){

        // The bar is hidden again by the handler, through set_Contents on success or directly on a
        // non-"Y" result.
        monitorPB.setVisibility(View.VISIBLE);

        HashMap<String, String> data = new HashMap<>();
        data.put("mac", mac);

        // Month mode sends "31d" and "1d". An empty value in either field drops both keys, so only
        // mac is sent.
        if(!TextUtils.isEmpty(period) && !TextUtils.isEmpty(group_period)){
            data.put("period", period);
            data.put("group_period", group_period);
        }
        Log.d("데이터확인@@@@", data.toString());

        // The reply is expected on hdr as a Message whose data bundle holds "url" and whose obj
        // holds the JSON text.
        new ApiClient(data, "proc_monitoring", hdr);
    }


    private void init_Handler(){
        // Created on the thread running onCreate, so handleMessage runs on that thread's looper
        // and can update views.
        hdr = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String url = msg.getData().getString("url");
                Log.e("init_Handler", url.toString());

                // Only the "proc_monitoring" reply is handled; any other url does nothing.
                switch (url){
                    case "proc_monitoring":
                        JsonElement element = new JsonParser().parse(msg.obj.toString());
                        JsonObject result_item = element.getAsJsonObject();
                        // msg.obj must be JSON with a resultItem object holding a result string.
                        // Anything other than exactly "Y" counts as no data.
                        String result = result_item.get("resultItem").getAsJsonObject().get("result").getAsString();
                        if(result.equals("Y")) {
                            // The whole JSON object is mapped to ArrayItem<MonitoringData>, and
                            // its rows are read through getArrayitem.
                            monitoringArray = new Gson().fromJson(result_item, new TypeToken<ArrayItem<MonitoringData>>() {}.getType());
                            int PData_size = monitoringArray.size();

                            // The lists are reset on each reply so the chart and markers show only
                            // this reply's rows.
                            marker_list.clear();
                            num_list.clear();
                            time_list.clear();

                            items.clear();

                            // The max line depends only on the chart type: the machine's configured
                            // maximum unless that is null or "0", else 75 for currents, 10 for
                            // pressures and 120 for temperatures. Power always uses 100, and an
                            // unknown type uses 0. It is set before the rows are read, so a reply
                            // without rows still has one for drawMax.
                            switch (chart_type) {
                                case "current1":
                                    if (machineItem.getMcCurrent1Max() != null && !machineItem.getMcCurrent1Max().equals("0")) {
                                        data_max = machineItem.getMcCurrent1Max();
                                    }else {
                                        data_max = "75";
                                    }
                                    break;
                                case "current2":
                                    if (machineItem.getMcCurrent2Max() != null && !machineItem.getMcCurrent2Max().equals("0")) {
                                        data_max = machineItem.getMcCurrent2Max();
                                    }else {
                                        data_max = "75";
                                    }
                                    break;
                                case "current3":
                                    if (machineItem.getMcCurrent3Max() != null && !machineItem.getMcCurrent3Max().equals("0")) {
                                        data_max = machineItem.getMcCurrent3Max();
                                    }else {
                                        data_max = "75";
                                    }
                                    break;
                                case "pressure1":
                                    if (machineItem.getMcPressure1Max() != null && !machineItem.getMcPressure1Max().equals("0")) {
                                        data_max = machineItem.getMcPressure1Max();
                                    }else {
                                        data_max = "10";
                                    }
                                    break;
                                case "pressure2":
                                    if (machineItem.getMcPressure2Max() != null && !machineItem.getMcPressure2Max().equals("0")) {
                                        data_max = machineItem.getMcPressure2Max();
                                    }else {
                                        data_max = "10";
                                    }
                                    break;
                                case "pressure3":
                                    if (machineItem.getMcPressure3Max() != null && !machineItem.getMcPressure3Max().equals("0")) {
                                        data_max = machineItem.getMcPressure3Max();
                                    }else {
                                        data_max = "10";
                                    }
                                    break;
                                case "temperatureNtc":
                                    if (machineItem.getMcTempNtcMax() != null && !machineItem.getMcTempNtcMax().equals("0")) {
                                        data_max = machineItem.getMcTempNtcMax();
                                    }else {
                                        data_max = "120";
                                    }
                                    break;
                                case "temperatureNtc2":
                                    if (machineItem.getMcTempNtc2Max() != null && !machineItem.getMcTempNtc2Max().equals("0")) {
                                        data_max = machineItem.getMcTempNtc2Max();
                                    }else {
                                        data_max = "120";
                                    }
                                    break;
                                case "temperaturePt":
                                    if (machineItem.getMcTempPtMax() != null && !machineItem.getMcTempPtMax().equals("0")) {
                                        data_max = machineItem.getMcTempPtMax();
                                    }else {
                                        data_max = "120";
                                    }
                                    break;
                                case "power_consumption":
                                    data_max = "100";
                                    break;
                                default:
                                    data_max = "0";
                                    break;
                            }
                            for (int i = 0; i < PData_size; i++) {
                                monitoringData = monitoringArray.getArrayitem().get(i);
                                // Null rows are skipped and add nothing to any list.
                                if(monitoringData == null || monitoringData.equals(null)){
                                }else {
                                    String reading = null;
                                    // For each chart type a null or "0" reading counts as no
                                    // reading, so it is neither charted nor added to marker_list.
                                    switch (chart_type) {
                                        case "current1":
                                            if (monitoringData.getCurrent1() != null && !monitoringData.getCurrent1().equals("0")) {
                                                reading = monitoringData.getCurrent1();
                                            }
                                            break;
                                        case "current2":
                                            if (monitoringData.getCurrent2() != null && !monitoringData.getCurrent2().equals("0")) {
                                                reading = monitoringData.getCurrent2();
                                            }
                                            break;
                                        case "current3":
                                            if (monitoringData.getCurrent3() != null && !monitoringData.getCurrent3().equals("0")) {
                                                reading = monitoringData.getCurrent3();
                                            }
                                            break;
                                        case "pressure1":
                                            if (monitoringData.getPressure1() != null && !monitoringData.getPressure1().equals("0")) {
                                                reading = monitoringData.getPressure1();
                                            }
                                            break;
                                        case "pressure2":
                                            if (monitoringData.getPressure2() != null && !monitoringData.getPressure2().equals("0")) {
                                                reading = monitoringData.getPressure2();
                                            }
                                            break;
                                        case "pressure3":
                                            if (monitoringData.getPressure3() != null && !monitoringData.getPressure3().equals("0")) {
                                                reading = monitoringData.getPressure3();
                                            }
                                            break;
                                        case "temperatureNtc":
                                            if (monitoringData.getTempNtc() != null && !monitoringData.getTempNtc().equals("0")) {
                                                reading = monitoringData.getTempNtc();
                                            }
                                            break;
                                        case "temperatureNtc2":
                                            if (monitoringData.getTempNtc2() != null && !monitoringData.getTempNtc2().equals("0")) {
                                                reading = monitoringData.getTempNtc2();
                                            }
                                            break;
                                        case "temperaturePt":
                                            if (monitoringData.getTempPt100() != null && !monitoringData.getTempPt100().equals("0")) {
                                                reading = monitoringData.getTempPt100();
                                            }
                                            break;
                                        case "power_consumption":
                                            if (monitoringData.getPowerConsumption() != null && !monitoringData.getPowerConsumption().equals("0")) {
                                                String m_data_before = monitoringData.getPowerConsumption();
                                                // Integer division: "2500" becomes 2, and any value
                                                // below 1000 becomes 0. That 0 is still charted
                                                // because the zero check ran on the raw text.
                                                int m_data = Integer.parseInt(m_data_before) / 1000;
                                                reading = m_data + "";
                                            }
                                            break;
                                        default:
                                            reading = null;
                                            break;
                                    }

                                    if (reading != null) {
                                        // valueConvert gives the charted value and valueConvert1
                                        // the marker text, both from the same raw reading.
                                        monitoring_data = Common.getInstance().valueConvert(reading);
                                        marker_list.add(Common.getInstance().valueConvert1(reading));
                                    }
                                    // A row needs both a reading and a time to be charted.
                                    if (reading != null && monitoringData.getTime() != null) {
                                        ConvertTimeZone ctz = new ConvertTimeZone();
                                        String convertTime = "";
                                        try {
                                            convertTime = ctz.convertKoreaTimeS(monitoringData.getTime());
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }

                                        if (TextUtils.isEmpty(period)) {
                                            // The label is convertTime from index 11 on. The list
                                            // is then given every reply row, not only the charted
                                            // ones.
                                            monitoring_time = convertTime.substring(11);
                                            num_list.add(monitoring_data);
                                            time_list.add(monitoring_time);
                                            items = monitoringArray.getArrayitem();
                                        } else {
                                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
                                            Date date = new Date();
                                            String today = formatter.format(date);

                                            // Day views take each charted row with its text from
                                            // index 11 on as the label.
                                            if (exist_period) {
                                                monitoring_time = convertTime.substring(11);
                                                num_list.add(monitoring_data);
                                                time_list.add(monitoring_time);
                                                items = monitoringArray.getArrayitem();
                                            } else {
                                                // In month mode only "31d" is handled. Rows are kept
                                                // when a string comparison puts convertTime at or
                                                // after this_month.
                                                if (period.equals("31d")) {
                                                    // today's "yyyy.MM" plus ".01", e.g. a today of
                                                    // "YYYY.03.17" gives "YYYY.03.01".
                                                    String this_month = today.substring(0, 7) + ".01";

                                                    // Month labels are characters 8 and 9 of
                                                    // convertTime.
                                                    monitoring_time = convertTime.substring(8, 10);
                                                    if (this_month.compareTo(convertTime) == 0 || this_month.compareTo(convertTime) < 0) {
                                                        num_list.add(monitoring_data);
                                                        time_list.add(monitoring_time);

                                                        // Rows are appended one at a time here, so the list
                                                        // holds only the kept rows.
                                                        items.add(monitoringArray.getArrayitem().get(i));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // The chart is built first, then the list.
                            setLineChart(monitorLC, num_list);

                            set_Contents();
                        }else{
                            // The chart and list keep whatever they showed before; only the label,
                            // the progress bar and the Max flag change.
                            Toast.makeText(getContext(), "데이터가 없습니다.", Toast.LENGTH_SHORT).show();
                            value_typeTV.setText(chart_type.startsWith("current") ? "전류" : chart_type.startsWith("pressure") ? "압력" : chart_type.equals("power_consumption") ? "전력" : "온도");
                            monitorPB.setVisibility(View.GONE);
                            // The Max and mode buttons set this flag again.
                            exist_maxLine = false;
                        }
                        break;


                }
            }
        };
    }

    private void set_Contents(){

        // A new adapter is built on each reply; type is "day" or "month", or null on a first load
        // that had no time argument.
        MonitoringAdapter adapter = new MonitoringAdapter(getContext(), type, chart_type, machineItem);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        layoutManager.setReverseLayout(true); // false: 오름차순, true: 내림차순
        layoutManager.setStackFromEnd(true);  // false: 처음부터 표시, true: 마지막 자식부터 표시

        monitorRV.setLayoutManager(layoutManager);

        // Day views and an empty period get the plain label, and month mode gets the daily-average
        // label. Any other non-empty period with exist_period false adds no rows and leaves the
        // label as it was.
        if(TextUtils.isEmpty(period) || exist_period){
            adapter.addItems(items);

            switch (chart_type){
                case "power_consumption":
                    value_typeTV.setText("전력");
                    break;
                case "current1":
                case "current2":
                case "current3":
                    value_typeTV.setText("전류");
                    break;
                case "pressure1":
                case "pressure2":
                case "pressure3":
                    value_typeTV.setText("압력");
                    break;
                case "temperatureNtc":
                case "temperatureNtc2":
                case "temperaturePt":
                    value_typeTV.setText("온도");
                    break;
            }

        }else {
            if (period.equals("31d")) {
                adapter.addItems(items);
                switch (chart_type){
                    case "power_consumption":
                        value_typeTV.setText("전력(1일 평균)");
                        break;
                    case "current1":
                    case "current2":
                    case "current3":
                        value_typeTV.setText("전류(1일 평균)");
                        break;
                    case "pressure1":
                    case "pressure2":
                    case "pressure3":
                        value_typeTV.setText("압력(1일 평균)");
                        break;
                    case "temperatureNtc":
                    case "temperatureNtc2":
                    case "temperaturePt":
                        value_typeTV.setText("온도(1일 평균)");
                        break;
                }
            }
        }
        // The adapter is set even when it received no rows, so it replaces the previous list.
        monitorRV.setAdapter(adapter);
        ConvertTimeZone ctz1 = new ConvertTimeZone();
        String convertTime1 = "";
        try {
            // The header shows the first row's time. Without a first row, or on a parse failure,
            // it is set to the empty string.
            if (monitoringArray.size() > 0 && monitoringArray.get(0) != null) {
                convertTime1 = ctz1.convertKoreaTimeM(monitoringArray.getArrayitem().get(0).getTime());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // This overwrites the date text set by the picker or by the mode buttons.
        monitor_select_dateTV.setText(convertTime1);
        monitorPB.setVisibility(View.GONE);
    }

    private void init_Listener(){

        // This check runs once, from onCreate, before Get_ChartData shows the bar. If the layout
        // starts with monitorPB visible, none of the listeners below is attached and
        // callbackMethod stays null.
        if(monitorPB.getVisibility() == View.VISIBLE){
            Toast.makeText(context, "데이터를 가져오는 중입니다...", Toast.LENGTH_SHORT).show();
        }else {

            // getLineData() is null until a chart has been set, so before a successful load both
            // max-line toggles only switch the flag; the next chart draws by it.
            max_visibleTV.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                   // Each Max button hides itself and shows the other, so the visible one always
                   // offers the opposite action.
                   max_goneTV.setVisibility(View.VISIBLE);
                   max_visibleTV.setVisibility(View.GONE);

                  exist_maxLine = true;
                  if (monitorLC.getLineData() != null) {
                      // The chart's own y range is passed on so the no-Max branch of drawMax can
                      // fit the data.
                      float max = monitorLC.getLineData().getYMax();
                      float min = monitorLC.getLineData().getYMin();
                      drawMax(monitorLC, max, min);
                  }
              }
          });

          max_goneTV.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  max_visibleTV.setVisibility(View.VISIBLE);
                  max_goneTV.setVisibility(View.GONE);

                  exist_maxLine = false;
                  if (monitorLC.getLineData() != null) {
                      float max = monitorLC.getLineData().getYMax();
                      float min = monitorLC.getLineData().getYMin();

                      drawMax(monitorLC, max, min);
                  }
              }
          });

          monitor_dayTV.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // Switches to 1-minute steps without fetching; the new step takes effect on the
                  // next picker choice or arrow press.
                  type = "day";
                  exist_maxLine = true;

                  exist_period = true;
                  select_dateLL.setVisibility(View.VISIBLE);
                  monitor_dayTV.setBackgroundResource(R.drawable.bg_round_purple_except_right);
                  monitor_dayTV.setTextColor(Color.WHITE);
                  monitor_monthTV.setBackgroundResource(R.drawable.bg_round_white_except_left);
                  monitor_monthTV.setTextColor(Color.parseColor("#9134A1"));

                  monitor_select_dateTV.setText("날짜를 선택하세요.");

                  monitor_30minTV.setBackgroundResource(R.color.white);
                  monitor_30minTV.setTextColor(getContext().getResources().getColor(R.color.color_bg_purple));

                  monitor_time = "1";

                  max_visibleTV.setVisibility(View.GONE);
                  max_goneTV.setVisibility(View.VISIBLE);
              }
          });

          monitor_30minTV.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // Works like the day button but sets a 30-minute step and highlights the 30 min
                  // button; nothing is fetched here.
                  type = "day";
                  exist_maxLine = true;

                  exist_period = true;
                  select_dateLL.setVisibility(View.VISIBLE);
                  monitor_dayTV.setBackgroundResource(R.drawable.bg_round_white_except_right);
                  monitor_dayTV.setTextColor(Color.parseColor("#9134A1"));
                  monitor_monthTV.setBackgroundResource(R.drawable.bg_round_white_except_left);
                  monitor_monthTV.setTextColor(Color.parseColor("#9134A1"));

                  monitor_select_dateTV.setText("날짜를 선택하세요.");

                  monitor_30minTV.setBackgroundResource(R.color.color_bg_purple);
                  monitor_30minTV.setTextColor(getContext().getResources().getColor(R.color.white));

                  monitor_time = "30";

                  max_visibleTV.setVisibility(View.GONE);
                  max_goneTV.setVisibility(View.VISIBLE);
              }
          });

          monitor_monthTV.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // Month mode sends the fixed "31d" and "1d" and fetches right away. exist_period
                  // false makes the handler keep only this month's rows and label them by day.
                  period = "31d";
                  group_period = "1d";

                  type = "month";
                  exist_maxLine = true;

                  exist_period = false;
                  // The date row is hidden while month mode is active.
                  select_dateLL.setVisibility(View.GONE);
                  monitor_dayTV.setBackgroundResource(R.drawable.bg_round_white_except_right);
                  monitor_dayTV.setTextColor(Color.parseColor("#9134A1"));
                  monitor_monthTV.setBackgroundResource(R.drawable.bg_round_purple_except_left);
                  monitor_monthTV.setTextColor(Color.WHITE);

                  monitor_select_dateTV.setText("");

                  monitor_30minTV.setBackgroundResource(R.color.white);
                  monitor_30minTV.setTextColor(getContext().getResources().getColor(R.color.color_bg_purple));

                  Get_ChartData();
                  max_visibleTV.setVisibility(View.GONE);
                  max_goneTV.setVisibility(View.VISIBLE);
              }
          });



            monitor_select_dateLL.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // A new picker is made on each click, and its result arrives through
                  // callbackMethod.
                  MyPickerDialog mydialog = new MyPickerDialog(context);

                  mydialog.setListener(callbackMethod);

                  mydialog.show();

              }
             });

        callbackMethod = new MyPickerDialog.MyPickerDialogListener() {
            @Override
            public void clickBtn(HashMap<String, Integer> get_data) {
                // The map must hold day, month, year, hour and min; a missing key makes the
                // unboxing throw NullPointerException.
                int get_day = get_data.get("day");
                int get_month = get_data.get("month");
                int get_year = get_data.get("year");

                int get_hour = get_data.get("hour");
                int get_min = get_data.get("min");

                start_date = 0;

                String em_day, em_month, em_hour, em_min;
                // Each field is padded to two digits, e.g. month 3, day 5, hour 9 and min 7 become
                // "03", "05", "09" and "07".
                if(get_day<10){
                    em_day = "0" + get_day;
                }else{
                    em_day = get_day+"";
                }

                if(get_month<10){
                    em_month = "0" + get_month;
                }else{
                    em_month = get_month+"";
                }

                if(get_hour<10){
                    em_hour = "0"+get_hour;
                }else{
                    em_hour = get_hour+"";
                }

                if(get_min<10){
                    em_min = "0"+get_min;
                }else{
                    em_min = get_min+"";
                }

                monitor_select_dateTV.setText(get_year + "." + em_month + "." + em_day + ". " + em_hour + ":" + em_min);

                // timeM follows the yyyyMMddHHmmss layout; the values above give the year followed
                // by "0305090700".
                String timeM = get_year + em_month + em_day + em_hour + em_min + "00";

                SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA);
                Date date = new Date();
                String today = dataFormat.format(date);
                try {
                    startDate = dataFormat.parse(timeM);
                    // endDate becomes the current time, which the forward arrows then use as their
                    // limit.
                    endDate = dataFormat.parse(today);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Unlike in onCreate, period has no range part here and group_period carries "+
                // step m"; with a start of 1000 ms and step "1", group_period is "1000000000 +
                // 1m".
                period = startDate.getTime() + "000000";
                group_period = startDate.getTime() + "000000 + " + monitor_time + "m";

                start_date = startDate.getTime();
                exist_period = true;
                type = "day";
                Get_ChartData();
            }
        };

        pri_hour_dataIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled only while this call runs. One hour is 3,600,000 ms, and
                // going back has no lower limit.
                pri_hour_dataIV.setEnabled(false);

                long cal_hour = start_date - (1 * 60 * 60 * 1000);
                start_date = cal_hour;
                period = start_date + "000000";
                group_period = start_date + "000000 + " + monitor_time + "m";
                exist_period = true;
                type = "day";
                Get_ChartData();
                pri_hour_dataIV.setEnabled(true);
            }
        });

        pri_min_dataIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pri_min_dataIV.setEnabled(false);
                // Step in ms: "30" gives 1,800,000 and "1" gives 60,000.
                long cal_min = start_date - ((Integer.parseInt(monitor_time)) * 60 * 1000);
                start_date = cal_min;
                period = start_date + "000000";

                group_period = start_date + "000000 + " + monitor_time + "m";

                exist_period = true;
                type = "day";
                Get_ChartData();
                pri_min_dataIV.setEnabled(true);
            }
        });

        next_min_dataIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next_min_dataIV.setEnabled(false);
                long cal_min = start_date + ((Integer.parseInt(monitor_time)) * 60 * 1000);

                // Moving past endDate snaps to endDate. When endDate still equals the start, a
                // forward press leaves start_date unchanged and fetches the same window again.
                if(cal_min>endDate.getTime()){
                    start_date = endDate.getTime();
                }else {
                    start_date = cal_min;
                }
                period = start_date + "000000";
                group_period = start_date + "000000 + " + monitor_time + "m";

                exist_period = true;
                type = "day";
                Get_ChartData();
                next_min_dataIV.setEnabled(true);
            }
        });

        next_hour_dataIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               next_hour_dataIV.setEnabled(false);
                // Uses the same limit as the minute arrow, with a one-hour step.
                long cal_hour = start_date + (1 * 60 * 60 * 1000);

                if(cal_hour>endDate.getTime()){
                    start_date = endDate.getTime();
                }else {
                    start_date = cal_hour;
                }
                period = start_date + "000000";
                group_period = start_date + "000000 + " + monitor_time+"m";

                exist_period = true;
                type = "day";
                Get_ChartData();
                next_hour_dataIV.setEnabled(true);
            }
        });
      }
    }

    // MPCharts : setup 차트
    private void setLineChart(LineChart lineChart, ArrayList<String> number){

        // entries is reused across calls, so both the chart and the list are cleared of the last
        // reply's points.
        lineChart.clear();

        entries.clear();

        for(int i=0; i<number.size(); i++){
            // x is the index, so points are evenly spaced whatever their times, e.g. "1.5", "2"
            // and "3" become (0,1.5), (1,2) and (2,3).
            entries.add(new Entry(i, Float.parseFloat(number.get(i))));
        }
        String line_color = "#82bb6b";

        // A filled green line with small orange points; values and highlight lines are not drawn.
        LineDataSet lineDataSet = new LineDataSet(entries, null);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillColor(Color.parseColor("#e9ffe0"));
        lineDataSet.setCircleColor(Color.parseColor("#F7A400"));
        lineDataSet.setColor(Color.parseColor(line_color));
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setCircleRadius(2f);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setDrawHorizontalHighlightIndicator(false);
        lineDataSet.setDrawHighlightIndicators(false);
        lineDataSet.setDrawValues(false);

        LineData lineData = new LineData(lineDataSet);
        lineChart.setData(lineData);

        // chart X축 설정
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setAxisLineColor(Color.WHITE);
        xAxis.setAxisLineWidth(1f);
        xAxis.setYOffset(5f);
        xAxis.setGranularityEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setTextSize(8f);
        xAxis.setGridDashedLine(new DashPathEffect(new float[]{3f, 3f},0f));

        // Axis labels come from time_list by index.
        ValueFormatter xAxisFormatter = new TimeAxisValueFormatter(lineChart);
        xAxis.setValueFormatter(xAxisFormatter);

        // Scaling is turned off here, but setScaleEnabled(true) in the exist_period branch turns
        // both axes back on, so scaling stays off only when exist_period is false.
        lineChart.setScaleXEnabled(false);
        lineChart.setScaleYEnabled(false);
        lineChart.invalidate();


        if(exist_period){
            lineChart.setTouchEnabled(true);
            lineChart.setPinchZoom(true);
            lineChart.setScaleEnabled(true);

            // Three labels are forced, at both ends and the middle; with 31 points they fall at 0,
            // 15 and 30. An empty list gives an axis maximum of -1.
            xAxis.setLabelCount(3, true);
            xAxis.setAxisMinimum(0f);
            xAxis.setAxisMaximum(num_list.size() - 1);

            // The marker receives the same time_list and marker_list that the handler filled.
            CustomMarkerView marker = new CustomMarkerView(context, R.layout.custom_marker, time_list, chart_type, marker_list);
            marker.setChartView(lineChart);
            lineChart.setMarker(marker);

        }else {
            // exist_period is false here, so the empty branch is taken only for an empty period.
            // Otherwise every point gets a label, e.g. 20 days give 20 labels from 0 to 19.
            if (TextUtils.isEmpty(period) || exist_period){
            }else {
                xAxis.setLabelCount(num_list.size(), true);
                xAxis.setAxisMinimum(0f);
                xAxis.setAxisMaximum(num_list.size() - 1);
            }
        }

        YAxis yLAxis = lineChart.getAxisLeft();
        yLAxis.setTextColor(Color.WHITE);
        yLAxis.setAxisLineColor(Color.WHITE);
        yLAxis.setTextSize(11f);
        yLAxis.setDrawGridLines(true);

        // The data's own range is passed on for the no-Max branch of drawMax and for negative
        // temperatures.
        float max = lineChart.getLineData().getYMax();
        float min = lineChart.getLineData().getYMin();

        drawMax(lineChart, max, min);

        YAxis yRAxis = lineChart.getAxisRight();
        yRAxis.setDrawLabels(false);
        yRAxis.setDrawAxisLine(false);
        yRAxis.setDrawGridLines(false);

        // Only the left axis is shown, with no legend, description or double-tap zoom.
        lineChart.getAxisRight().setEnabled(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setDescription(null);
        lineChart.getAxisRight().setEnabled(false);

        lineChart.notifyDataSetChanged();

        // Resets any zoom left from the previous data.
        lineChart.fitScreen();
    }

    // MPCharts : Setup Max Label
    private void drawMax(LineChart lineChart, float max, float min){
        // Called after each chart build and by the Max toggles; the y range is set again each time
        // from exist_maxLine and data_max.
        LimitLine ll ;
        YAxis yLAxis = lineChart.getAxisLeft();
        // Example: a data_max of "75" gives a dashed line at 75 and an axis from 0 to 90 with 5
        // labels.
        if(exist_maxLine){
            ll= new LimitLine(Float.parseFloat(data_max), "Max");
            ll.setLineWidth(2f);
            ll.enableDashedLine(10f, 10f, 0f);
            ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
            ll.setTextSize(10f);
            ll.setTextColor(Color.WHITE);

            yLAxis.removeAllLimitLines();
            yLAxis.addLimitLine(ll);
            yLAxis.setAxisMaximum(Float.parseFloat(data_max) + 15f);
            yLAxis.setAxisMinimum(0f);
            yLAxis.setLabelCount(5, true);
        }else{
            yLAxis.removeAllLimitLines();
            // Without Max the axis pads the data by 5 on each side, e.g. readings from 20 to 40
            // give an axis from 15 to 45.
            yLAxis.setAxisMaximum(max + 5f);
            yLAxis.setAxisMinimum(min - 5f);
            yLAxis.setLabelCount(10, false);
        }

        // 온도일 경우 음수로 표시 될때
        if(chart_type.equals("temperatureNtc") || chart_type.equals("temperatureNtc2") || chart_type.equals("temperaturePt")){
            // For temperatures a negative minimum becomes the axis floor in both branches, e.g. a
            // minimum of -3 gives a floor of -3 instead of 0 or -8.
            if(min<0){
                yLAxis.setAxisMinimum(min);
            }
        }

        lineChart.fitScreen();
        lineChart.invalidate();


    }

    // MPCharts : X축 시간 표시
    public class TimeAxisValueFormatter extends ValueFormatter {
        TimeAxisValueFormatter(BarLineChartBase<?> chart) {
        }

        @Override
        public String getFormattedValue(float value) {
            // "value" represents the position of the label on the axis (x or y)
            String set_time = "";

            // X축에 표시할 Index 값
            int match = (int) value;
            // half and last point to the middle and end of time_list, e.g. size 7 gives 3 and 6.
            int half = time_list.size() / 2;
            int last = time_list.size() - 1;

            // With an empty period, labels appear at 0, at half-1 through half+1 (all showing the
            // middle time) and at last; every other position gets "".
            if (TextUtils.isEmpty(period)) {

                if (match == 0) {
                    set_time = time_list.get(0);
                } else if (match == half - 1 || match == half || match == half + 1) {
                    set_time = time_list.get(half);
                } else if (match == last) {
                    set_time = time_list.get(last);
                }
            } else {

                if(!TextUtils.isEmpty(period) && period.equals("31d") ){
                    // Month mode: any index inside the list shows its day label.
                    if (match < time_list.size()) {
                        set_time = "" + time_list.get(match);
                    }
                }else if(!TextUtils.isEmpty(period) && exist_period){
                    // Day views leave index 0 blank; with 31 points and labels forced at 0, 15 and
                    // 30, only the last two get text.
                    if (match < time_list.size() && match > 0) {
                        set_time = "" + time_list.get(match);
                    }
                }else {
                    // Any other case shows the index itself.
                    set_time = (int) value+"";
                }
            }

            return set_time;
        }
    }
}
