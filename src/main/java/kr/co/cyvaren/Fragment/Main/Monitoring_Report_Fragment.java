/*
 * Builds a monthly or weekly machine report screen from two chained server requests and draws four
 * bar charts (power, current, temperature, pressure) with their averages. onCreateView binds the
 * views, builds the response handler, then asks for the machine record. When that reply succeeds,
 * the handler derives the report's first and last dates and requests monitoring rows for that
 * span. The second reply is bucketed into weekly bars for a month report or per-row bars for a
 * week report; each chart goes through setBarChart, and the header text is filled last.
 * machine_item, start_date and end_date are written by the handler and read by the later steps, so
 * the request order must stay as it is.
 */
package kr.co.cyvaren.Fragment.Main;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

import kr.co.cyvaren.Activity.FragmentActivity;
import kr.co.cyvaren.Data.ArrayItem;
import kr.co.cyvaren.Data.ArrayItem_;
import kr.co.cyvaren.Data.Product.MachineItem;
import kr.co.cyvaren.Data.Product.MonitoringData;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Api.ApiClient;
import kr.co.cyvaren.Util.Common;

/**
 * Only the seven-argument constructor sets type, mc_idx and the date fields. The handler,
 * Set_Contents and setBarChart all call type.equals, so type must be set before any reply is
 * handled.
 */
public class Monitoring_Report_Fragment extends Fragment {

    /**
     * Host activity, cast in onAttach and cleared in onDetach so that no reference outlives the
     * attachment.
     */
    private FragmentActivity fa;
    /**
     * Response handler given to every ApiClient call. The instance passed to the constructor is
     * replaced by init_Handler in onCreateView before Get_Machine sends the first request, so
     * replies go to the handler built there.
     */
    private Handler handler;

    /**
     * Machine record taken from the first reply. Get_ChartData, Set_Contents and the week charts
     * read it, so it must be set before any of them run.
     */
    private ArrayItem_<MachineItem> machine_item;

    /**
     * start_date and end_date hold the report span computed in the handler, and they are sent as
     * the period bounds of the monitoring request.
     */
    private String group, start_date, end_date;
    /**
     * type selects the report kind. The handler tests for "month" and treats anything else as a
     * week, while setBarChart tests for "week" and treats anything else as a month, so the two
     * only agree when type is one of those two values.
     */
    private String mc_idx, type, cp_name;
    /**
     * Parsed from the constructor's strings. They are used for the date span, for the split of a
     * month into weeks and for the titles.
     */
    private int year, month, week;

    private TextView report_titleTV, report_pt_nameTV, report_cp_nameTV, report_airlineTV, report_pd_nameTV, report_mc_specTV, report_mc_running_timeTV
            , report_mc_cycleTV, report_mc_lotTV, report_mc_exchange_dtTV, report_contentTV, report_saveTV;

    /**
     * One chart per measured quantity, each filled by Set_Month_Chart or Set_Week_Chart with the
     * matching type key.
     */
    private BarChart power_consumptionBC, currentBC, temperatureBC, pressureBC;

    /**
     * Average readouts; each chart path writes only its own one.
     */
    private TextView average_powerTV, average_currentTV, average_temperatureTV, average_pressureTV;
    private RelativeLayout reportRL;
    /**
     * Shown in onCreateView and hidden on every reply path that ends the flow, whether it succeeds
     * or fails.
     */
    private ProgressBar reportPB;

    public Monitoring_Report_Fragment() {}

    /**
     * Integer.parseInt throws NumberFormatException unless year, month and week are decimal
     * integer strings. A week string must therefore be passed even for a month report, where it is
     * parsed but not used for the dates or the title.
     */
    public Monitoring_Report_Fragment(Handler handler, String mc_idx, String type, String year, String month, String week, String cp_name) {
        this.handler = handler;
        this.mc_idx = mc_idx;
        this.type = type;
        this.year = Integer.parseInt(year);
        this.month = Integer.parseInt(month);
        this.week = Integer.parseInt(week);
        this.cp_name = cp_name;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.fa = (FragmentActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.fa = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to
        // container itself.
        View v = inflater.inflate(R.layout.frag_monitoring_report, container, false);

        report_titleTV = v.findViewById(R.id.report_titleTV);
        report_pt_nameTV = v.findViewById(R.id.report_pt_nameTV);
        report_cp_nameTV = v.findViewById(R.id.report_cp_nameTV);
        report_airlineTV = v.findViewById(R.id.report_airlineTV);
        report_pd_nameTV = v.findViewById(R.id.report_pd_nameTV);
        report_mc_specTV = v.findViewById(R.id.report_mc_specTV);
        report_mc_running_timeTV = v.findViewById(R.id.report_mc_running_timeTV);
        report_mc_cycleTV = v.findViewById(R.id.report_mc_cycleTV);
        report_mc_lotTV = v.findViewById(R.id.report_mc_lotTV);
        report_mc_exchange_dtTV = v.findViewById(R.id.report_mc_exchange_dtTV);

        power_consumptionBC = v.findViewById(R.id.power_consumptionBC);
        currentBC = v.findViewById(R.id.currentBC);
        temperatureBC = v.findViewById(R.id.temperatureBC);
        pressureBC = v.findViewById(R.id.pressureBC);

        report_contentTV = v.findViewById(R.id.report_contentTV);
        report_saveTV = v.findViewById(R.id.report_saveTV);

        average_powerTV = v.findViewById(R.id.average_powerTV);
        average_currentTV = v.findViewById(R.id.average_currentTV);
        average_temperatureTV = v.findViewById(R.id.average_temperatureTV);
        average_pressureTV = v.findViewById(R.id.average_pressureTV);

        reportRL = v.findViewById(R.id.reportRL);
        reportPB = v.findViewById(R.id.reportPB);
        // The spinner stays visible until the handler hides it when a reply ends the flow.
        reportPB.setVisibility(View.VISIBLE);

        // init_Handler must run before Get_Machine. It replaces the handler field that Get_Machine
        // passes to ApiClient; in the other order, the machine reply would go to the constructor's
        // handler instead.
        init_Listener();
        init_Handler();

        Get_Machine();

        return v;
    }


    /**
     * Sends the first request of the chain. The handler recognises the reply by the same procedure
     * name under its "url" key and calls Get_ChartData on success.
     */
    private void Get_Machine() {
        HashMap<String, String> data = new HashMap<>();

        data.put("mc_idx", mc_idx);

        // Only the machine index is sent; everything else about the report is derived from the
        // record that comes back.
        new ApiClient(data, "proc_admin_get_machine", handler);
    }

    /**
     * Second request, made only from the handler after machine_item, start_date and end_date are
     * set. The device MAC comes from the machine record. If the date calculation threw
     * ParseException, both period values are null here.
     */
    void Get_ChartData() {
        HashMap<String, String> data = new HashMap<>();

        // The chart code treats each returned row after the first as one day of the requested
        // span.
        data.put("mac", machine_item.getArrayitem().getMcIotMac());
        data.put("period", start_date);
        data.put("group_period", end_date);
        data.put("i", "777");
        data.put("k", "777");
        data.put("type","pdf");
        data.put("group", "1d");

        new ApiClient(data, "proc_monitoring", handler);
    }

    /**
     * Fills the header from machine_item and the user record. It is called only on the success
     * path of the monitoring reply, after the charts are drawn.
     */
    private void Set_Contents(){
        // Any type other than "week" gets the monthly title, without the week number.
        if(type.equals("week")){
            report_titleTV.setText(year+"년 "+month+"월 "+week+"주차 주간 보고서");
        } else {
            report_titleTV.setText(year+"년 "+month+"월 월간 보고서");
        }

        // The partner name comes from the static FragmentActivity.userItem, which must already
        // hold a user with a partner when this report opens.
        report_pt_nameTV.setText(FragmentActivity.userItem.getArrayitem().getPartner().getPtName());
        // cp_name and the airline are split across two views, which together read "[ name -
        // airline ]".
        report_cp_nameTV.setText("[ "+cp_name+" - ");
        report_airlineTV.setText(machine_item.getArrayitem().getMcAirline()+" ]");
        report_pd_nameTV.setText(machine_item.getArrayitem().getProductData().getPdShortName());
        report_mc_specTV.setText(machine_item.getArrayitem().getProductData().getPdSpec());
        report_mc_running_timeTV.setText(machine_item.getArrayitem().getMcRunningtime() + "시간");
        report_mc_cycleTV.setText(machine_item.getArrayitem().getMcCycle() + "시간");
        // Lot and exchange date fall back to "-" when the machine record has no value. The
        // exchange date is concatenated with "", so it is shown in its string form whatever its
        // type.
        if(machine_item.getArrayitem().getMcLot() != null){
            report_mc_lotTV.setText(machine_item.getArrayitem().getMcLot());
        } else {
            report_mc_lotTV.setText("-");
        }
        if(machine_item.getArrayitem().getMcExchangedt() != null){
            report_mc_exchange_dtTV.setText(""+ machine_item.getArrayitem().getMcExchangedt());
        } else {
            report_mc_exchange_dtTV.setText("-");
        }
    }

    /**
     * Groups the month's rows into calendar-week buckets and draws one bar per week holding the
     * mean of that week's readings. The four cases differ only in the field they read and in the
     * converter: pressure uses valueConvert1, the others valueConvert. max stays 0 throughout, so
     * setBarChart draws no limit line on any month chart.
     */
    private void Set_Month_Chart(ArrayItem<MonitoringData> monitoring_array, BarChart barChart, String type) {
        ArrayList<Float> value_list = new ArrayList<>();
        Float max = 0f;

        float sum = 0;
        int sum_cnt = 0;

        // day_of_week from getOrderOfWeek sets where the first week ends: row i falls in week k
        // when i is at most 7k+1 minus day_of_week. With day_of_week 3, week 1 takes rows 1 to 5,
        // week 2 takes rows 6 to 12 and week 3 takes rows 13 to 19; with day_of_week 1, week 1 is
        // a full seven rows.
        int day_of_week = Common.getInstance().getOrderOfWeek(year, month);
        // Six buckets cover a month spread over six calendar weeks. Rows past 43 minus day_of_week
        // fall into none of them and are dropped.
        int week_cnt_1 = 0, week_cnt_2 = 0, week_cnt_3 = 0, week_cnt_4 = 0, week_cnt_5 = 0, week_cnt_6 = 0;
        float week_sum_1 = 0, week_sum_2 = 0, week_sum_3 = 0, week_sum_4 = 0, week_sum_5 = 0, week_sum_6 = 0;

        switch(type) {
            case "power":
                // The loop starts at index 1, so row 0 never contributes and row i is treated as
                // day i of the month.
                for (int i = 1; i < monitoring_array.size(); i++) {
                    if ((8 - day_of_week) >= i) {
                        // A reading counts only when it is present and is not the literal text
                        // "0". Skipped rows add to neither the sum nor the count: readings 4, "0"
                        // and 6 give a mean over two rows, not three. The test compares text, so a
                        // value such as "0.0" is still counted.
                        if ((monitoring_array.get(i).getPowerConsumption() != null) && !monitoring_array.get(i).getPowerConsumption().equals("0")) {
                            week_cnt_1++;
                            week_sum_1 += Float.parseFloat(Common.getInstance().valueConvert(monitoring_array.get(i).getPowerConsumption()));
                        }

                    } else if ((15 - day_of_week) >= i) {
                        if ((monitoring_array.get(i).getPowerConsumption() != null) && !monitoring_array.get(i).getPowerConsumption().equals("0")) {
                            week_cnt_2++;
                            week_sum_2 += Float.parseFloat(Common.getInstance().valueConvert(monitoring_array.get(i).getPowerConsumption()));
                        }

                    } else if ((22 - day_of_week) >= i) {
                        if ((monitoring_array.get(i).getPowerConsumption() != null) && !monitoring_array.get(i).getPowerConsumption().equals("0")) {
                            week_cnt_3++;
                            week_sum_3 += Float.parseFloat(Common.getInstance().valueConvert(monitoring_array.get(i).getPowerConsumption()));
                        }

                    } else if ((29 - day_of_week) >= i) {
                        if ((monitoring_array.get(i).getPowerConsumption() != null) && !monitoring_array.get(i).getPowerConsumption().equals("0")) {
                            week_cnt_4++;
                            week_sum_4 += Float.parseFloat(Common.getInstance().valueConvert(monitoring_array.get(i).getPowerConsumption()));
                        }

                    } else if ((36 - day_of_week) >= i) {
                        if ((monitoring_array.get(i).getPowerConsumption() != null) && !monitoring_array.get(i).getPowerConsumption().equals("0")) {
                            week_cnt_5++;
                            week_sum_5 += Float.parseFloat(Common.getInstance().valueConvert(monitoring_array.get(i).getPowerConsumption()));
                        }
                    } else if((43 - day_of_week) >= i) {
                        if ((monitoring_array.get(i).getPowerConsumption() != null) && !monitoring_array.get(i).getPowerConsumption().equals("0")) {
                            week_cnt_6++;
                            week_sum_6 += Float.parseFloat(Common.getInstance().valueConvert(monitoring_array.get(i).getPowerConsumption()));
                        }
                    }
                }

                // A week with no counted rows gets a 0 bar and is left out of the month average.
                // Otherwise the bar is the week mean passed through valueConvert.
                if(week_cnt_1 > 0){
                    // The month total adds the same converted value the bar shows, so the month
                    // average is an average of the displayed week bars.
                    value_list.add(Float.parseFloat(Common.getInstance().valueConvert("" + (week_sum_1 / week_cnt_1))));
                    sum += Float.parseFloat(Common.getInstance().valueConvert("" + (week_sum_1 / week_cnt_1)));
                    sum_cnt++;
                } else {
                    value_list.add(0.0f);
                }
                if(week_cnt_2 > 0){
                    value_list.add(Float.parseFloat(Common.getInstance().valueConvert("" + (week_sum_2 / week_cnt_2))));
                    sum += Float.parseFloat(Common.getInstance().valueConvert("" + (week_sum_2 / week_cnt_2)));
                    sum_cnt++;
                } else {
                    value_list.add(0.0f);
                }
                if(week_cnt_3 > 0){
                    value_list.add(Float.parseFloat(Common.getInstance().valueConvert("" + (week_sum_3 / week_cnt_3))));
                    sum += Float.parseFloat(Common.getInstance().valueConvert("" + (week_sum_3 / week_cnt_3)));
                    sum_cnt++;
                } else {
                    value_list.add(0.0f);
                }
                if(week_cnt_4 > 0){
                    value_list.add(Float.parseFloat(Common.getInstance().valueConvert("" + (week_sum_4 / week_cnt_4))));
                    sum += Float.parseFloat(Common.getInstance().valueConvert("" + (week_sum_4 / week_cnt_4)));
                    sum_cnt++;
                } else {
                    value_list.add(0.0f);
                }
                // Weeks 5 and 6 get a bar only when getWeekOfMonth reports at least that many
                // weeks, so the chart has 4 to 6 bars. Rows already summed into a bucket that is
                // not shown are discarded.
                if(Common.getInstance().getWeekOfMonth(year, month) >= 5) {
                    if (week_cnt_5 > 0) {
                        value_list.add(Float.parseFloat(Common.getInstance().valueConvert("" + (week_sum_5 / week_cnt_5))));
                        sum += Float.parseFloat(Common.getInstance().valueConvert("" + (week_sum_5 / week_cnt_5)));
                        sum_cnt++;
                    } else {
                        value_list.add(0.0f);
                    }
                }
                if(Common.getInstance().getWeekOfMonth(year, month) >= 6) {
                    if (week_cnt_6 > 0) {
                        value_list.add(Float.parseFloat(Common.getInstance().valueConvert("" + (week_sum_6 / week_cnt_6))));
                        sum += Float.parseFloat(Common.getInstance().valueConvert("" + (week_sum_6 / week_cnt_6)));
                        sum_cnt++;
                    } else {
                        value_list.add(0.0f);
                    }
                }

                // The divisor is the number of weeks that had data, not the bar count. Week means
                // 10, 20 and 30 plus one empty week give 60 / 3 = 20.
                if(sum_cnt > 0){
                    sum = sum / sum_cnt;
                }
                String sum_value = Common.getInstance().valueConvert("" + sum);
                // The estimated charge is the converted average, parsed as an int, times 8 times
                // 110; an average shown as 12 gives 12 * 8 * 110 = 10560. Integer.parseInt accepts
                // only whole-number text, so valueConvert must return digits without a decimal
                // point at this step.
                float pay = (Integer.parseInt(sum_value)*8*110);

                average_powerTV.setText("평균전력 : "+Common.getInstance().valueConvert(""+sum+"")+"kW");
                report_contentTV.setText("*소비전력 분석 레포트\n"+year+"년 "+month+"월 평균 전력은 " + Common.getInstance().valueConvert(""+sum+"") + "kW입니다.\n예상 전기요금은 "+ Common.getInstance().valueConvert(""+pay)+"원 입니다.");

                setBarChart(value_list, barChart, "전력", 0f);


                break;


            // Same week bucketing applied to getCurrent1. Only the current readout is written;
            // report_contentTV is left to the power case.
            case "current":
                for (int i = 1; i < monitoring_array.size(); i++) {
                    if ((8 - day_of_week) >= i) {
                        if ((monitoring_array.get(i).getCurrent1() != null) && !monitoring_array.get(i).getCurrent1().equals("0")) {
                            week_cnt_1++;
                            week_sum_1 += Float.parseFloat(Common.getInstance().valueConvert(monitoring_array.get(i).getCurrent1()));
                        }

                    } else if ((15 - day_of_week) >= i) {
                        if ((monitoring_array.get(i).getCurrent1() != null) && !monitoring_array.get(i).getCurrent1().equals("0")) {
                            week_cnt_2++;
                            week_sum_2 += Float.parseFloat(Common.getInstance().valueConvert(monitoring_array.get(i).getCurrent1()));
                        }

                    } else if ((22 - day_of_week) >= i) {
                        if ((monitoring_array.get(i).getCurrent1() != null) && !monitoring_array.get(i).getCurrent1().equals("0")) {
                            week_cnt_3++;
                            week_sum_3 += Float.parseFloat(Common.getInstance().valueConvert(monitoring_array.get(i).getCurrent1()));
                        }

                    } else if ((29 - day_of_week) >= i) {
                        if ((monitoring_array.get(i).getCurrent1() != null) && !monitoring_array.get(i).getCurrent1().equals("0")) {
                            week_cnt_4++;
                            week_sum_4 += Float.parseFloat(Common.getInstance().valueConvert(monitoring_array.get(i).getCurrent1()));
                        }

                    } else if ((36 - day_of_week) >= i) {
                        if ((monitoring_array.get(i).getCurrent1() != null) && !monitoring_array.get(i).getCurrent1().equals("0")) {
                            week_cnt_5++;
                            week_sum_5 += Float.parseFloat(Common.getInstance().valueConvert(monitoring_array.get(i).getCurrent1()));
                        }
                    } else if((43 - day_of_week) >= i) {
                        if ((monitoring_array.get(i).getCurrent1() != null) && !monitoring_array.get(i).getCurrent1().equals("0")) {
                            week_cnt_6++;
                            week_sum_6 += Float.parseFloat(Common.getInstance().valueConvert(monitoring_array.get(i).getCurrent1()));
                        }
                    }
                }

                if(week_cnt_1 > 0){
                    value_list.add(Float.parseFloat(Common.getInstance().valueConvert("" + (week_sum_1 / week_cnt_1))));
                    sum += Float.parseFloat(Common.getInstance().valueConvert("" + (week_sum_1 / week_cnt_1)));
                    sum_cnt++;
                } else {
                    value_list.add(0.0f);
                }
                if(week_cnt_2 > 0){
                    value_list.add(Float.parseFloat(Common.getInstance().valueConvert("" + (week_sum_2 / week_cnt_2))));
                    sum += Float.parseFloat(Common.getInstance().valueConvert("" + (week_sum_2 / week_cnt_2)));
                    sum_cnt++;
                } else {
                    value_list.add(0.0f);
                }
                if(week_cnt_3 > 0){
                    value_list.add(Float.parseFloat(Common.getInstance().valueConvert("" + (week_sum_3 / week_cnt_3))));
                    sum += Float.parseFloat(Common.getInstance().valueConvert("" + (week_sum_3 / week_cnt_3)));
                    sum_cnt++;
                } else {
                    value_list.add(0.0f);
                }
                if(week_cnt_4 > 0){
                    value_list.add(Float.parseFloat(Common.getInstance().valueConvert("" + (week_sum_4 / week_cnt_4))));
                    sum += Float.parseFloat(Common.getInstance().valueConvert("" + (week_sum_4 / week_cnt_4)));
                    sum_cnt++;
                } else {
                    value_list.add(0.0f);
                }
                if(Common.getInstance().getWeekOfMonth(year, month) >= 5) {
                    if (week_cnt_5 > 0) {
                        value_list.add(Float.parseFloat(Common.getInstance().valueConvert("" + (week_sum_5 / week_cnt_5))));
                        sum += Float.parseFloat(Common.getInstance().valueConvert("" + (week_sum_5 / week_cnt_5)));
                        sum_cnt++;
                    } else {
                        value_list.add(0.0f);
                    }
                }
                if(Common.getInstance().getWeekOfMonth(year, month) >= 6) {
                    if (week_cnt_6 > 0) {
                        value_list.add(Float.parseFloat(Common.getInstance().valueConvert("" + (week_sum_6 / week_cnt_6))));
                        sum += Float.parseFloat(Common.getInstance().valueConvert("" + (week_sum_6 / week_cnt_6)));
                        sum_cnt++;
                    } else {
                        value_list.add(0.0f);
                    }
                }

                if(sum_cnt > 0){
                    sum = sum / sum_cnt;
                }
                String average_current = Common.getInstance().valueConvert("" + sum);

                average_currentTV.setText("평균전류 : " + average_current + "A");

                setBarChart(value_list, barChart, "전류", 0f);
                break;


            // Same week bucketing applied to getTempNtc, with the readout shown in ℃.
            case "temperature":
                for (int i = 1; i < monitoring_array.size(); i++) {
                    if ((8 - day_of_week) >= i) {
                        if ((monitoring_array.get(i).getTempNtc() != null) && !monitoring_array.get(i).getTempNtc().equals("0")) {
                            week_cnt_1++;
                            week_sum_1 += Float.parseFloat(Common.getInstance().valueConvert(monitoring_array.get(i).getTempNtc()));
                        }

                    } else if ((15 - day_of_week) >= i) {
                        if ((monitoring_array.get(i).getTempNtc() != null) && !monitoring_array.get(i).getTempNtc().equals("0")) {
                            week_cnt_2++;
                            week_sum_2 += Float.parseFloat(Common.getInstance().valueConvert(monitoring_array.get(i).getTempNtc()));
                        }

                    } else if ((22 - day_of_week) >= i) {
                        if ((monitoring_array.get(i).getTempNtc() != null) && !monitoring_array.get(i).getTempNtc().equals("0")) {
                            week_cnt_3++;
                            week_sum_3 += Float.parseFloat(Common.getInstance().valueConvert(monitoring_array.get(i).getTempNtc()));
                        }

                    } else if ((29 - day_of_week) >= i) {
                        if ((monitoring_array.get(i).getTempNtc() != null) && !monitoring_array.get(i).getTempNtc().equals("0")) {
                            week_cnt_4++;
                            week_sum_4 += Float.parseFloat(Common.getInstance().valueConvert(monitoring_array.get(i).getTempNtc()));
                        }

                    } else if ((36 - day_of_week) >= i) {
                        if ((monitoring_array.get(i).getTempNtc() != null) && !monitoring_array.get(i).getTempNtc().equals("0")) {
                            week_cnt_5++;
                            week_sum_5 += Float.parseFloat(Common.getInstance().valueConvert(monitoring_array.get(i).getTempNtc()));
                        }
                    } else if((43 - day_of_week) >= i) {
                        if ((monitoring_array.get(i).getTempNtc() != null) && !monitoring_array.get(i).getTempNtc().equals("0")) {
                            week_cnt_6++;
                            week_sum_6 += Float.parseFloat(Common.getInstance().valueConvert(monitoring_array.get(i).getTempNtc()));
                        }
                    }
                }

                if(week_cnt_1 > 0){
                    value_list.add(Float.parseFloat(Common.getInstance().valueConvert("" + (week_sum_1 / week_cnt_1))));
                    sum += Float.parseFloat(Common.getInstance().valueConvert("" + (week_sum_1 / week_cnt_1)));
                    sum_cnt++;
                } else {
                    value_list.add(0.0f);
                }
                if(week_cnt_2 > 0){
                    value_list.add(Float.parseFloat(Common.getInstance().valueConvert("" + (week_sum_2 / week_cnt_2))));
                    sum += Float.parseFloat(Common.getInstance().valueConvert("" + (week_sum_2 / week_cnt_2)));
                    sum_cnt++;
                } else {
                    value_list.add(0.0f);
                }
                if(week_cnt_3 > 0){
                    value_list.add(Float.parseFloat(Common.getInstance().valueConvert("" + (week_sum_3 / week_cnt_3))));
                    sum += Float.parseFloat(Common.getInstance().valueConvert("" + (week_sum_3 / week_cnt_3)));
                    sum_cnt++;
                } else {
                    value_list.add(0.0f);
                }
                if(week_cnt_4 > 0){
                    value_list.add(Float.parseFloat(Common.getInstance().valueConvert("" + (week_sum_4 / week_cnt_4))));
                    sum += Float.parseFloat(Common.getInstance().valueConvert("" + (week_sum_4 / week_cnt_4)));
                    sum_cnt++;
                } else {
                    value_list.add(0.0f);
                }
                if(Common.getInstance().getWeekOfMonth(year, month) >= 5) {
                    if (week_cnt_5 > 0) {
                        value_list.add(Float.parseFloat(Common.getInstance().valueConvert("" + (week_sum_5 / week_cnt_5))));
                        sum += Float.parseFloat(Common.getInstance().valueConvert("" + (week_sum_5 / week_cnt_5)));
                        sum_cnt++;
                    } else {
                        value_list.add(0.0f);
                    }
                }
                if(Common.getInstance().getWeekOfMonth(year, month) >= 6) {
                    if (week_cnt_6 > 0) {
                        value_list.add(Float.parseFloat(Common.getInstance().valueConvert("" + (week_sum_6 / week_cnt_6))));
                        sum += Float.parseFloat(Common.getInstance().valueConvert("" + (week_sum_6 / week_cnt_6)));
                        sum_cnt++;
                    } else {
                        value_list.add(0.0f);
                    }
                }

                if(sum_cnt > 0){
                    sum = sum / sum_cnt;
                }
                String average_temperature = Common.getInstance().valueConvert("" + sum);

                average_temperatureTV.setText("평균온도 : " + average_temperature + "℃");

                setBarChart(value_list, barChart, "온도", 0f);
                break;


            // Readings, week means and the average all use valueConvert1 instead of valueConvert.
            // setBarChart picks the matching value formatter because the label passed is "압력".
            case "pressure":
                for (int i = 1; i < monitoring_array.size(); i++) {
                    if ((8 - day_of_week) >= i) {
                        if ((monitoring_array.get(i).getPressure1() != null) && !monitoring_array.get(i).getPressure1().equals("0")) {
                            week_cnt_1++;
                            week_sum_1 += Float.parseFloat(Common.getInstance().valueConvert1(monitoring_array.get(i).getPressure1()));
                        }

                    } else if ((15 - day_of_week) >= i) {
                        if ((monitoring_array.get(i).getPressure1() != null) && !monitoring_array.get(i).getPressure1().equals("0")) {
                            week_cnt_2++;
                            week_sum_2 += Float.parseFloat(Common.getInstance().valueConvert1(monitoring_array.get(i).getPressure1()));
                        }

                    } else if ((22 - day_of_week) >= i) {
                        if ((monitoring_array.get(i).getPressure1() != null) && !monitoring_array.get(i).getPressure1().equals("0")) {
                            week_cnt_3++;
                            week_sum_3 += Float.parseFloat(Common.getInstance().valueConvert1(monitoring_array.get(i).getPressure1()));
                        }

                    } else if ((29 - day_of_week) >= i) {
                        if ((monitoring_array.get(i).getPressure1() != null) && !monitoring_array.get(i).getPressure1().equals("0")) {
                            week_cnt_4++;
                            week_sum_4 += Float.parseFloat(Common.getInstance().valueConvert1(monitoring_array.get(i).getPressure1()));
                        }

                    } else if ((36 - day_of_week) >= i) {
                        if ((monitoring_array.get(i).getPressure1() != null) && !monitoring_array.get(i).getPressure1().equals("0")) {
                            week_cnt_5++;
                            week_sum_5 += Float.parseFloat(Common.getInstance().valueConvert1(monitoring_array.get(i).getPressure1()));
                        }
                    } else if((43 - day_of_week) >= i) {
                        if ((monitoring_array.get(i).getPressure1() != null) && !monitoring_array.get(i).getPressure1().equals("0")) {
                            week_cnt_6++;
                            week_sum_6 += Float.parseFloat(Common.getInstance().valueConvert1(monitoring_array.get(i).getPressure1()));
                        }
                    }
                }

                if(week_cnt_1 > 0){
                    value_list.add(Float.parseFloat(Common.getInstance().valueConvert1("" + (week_sum_1 / week_cnt_1))));
                    sum += Float.parseFloat(Common.getInstance().valueConvert1("" + (week_sum_1 / week_cnt_1)));
                    sum_cnt++;
                } else {
                    value_list.add(0.0f);
                }
                if(week_cnt_2 > 0){
                    value_list.add(Float.parseFloat(Common.getInstance().valueConvert1("" + (week_sum_2 / week_cnt_2))));
                    sum += Float.parseFloat(Common.getInstance().valueConvert1("" + (week_sum_2 / week_cnt_2)));
                    sum_cnt++;
                } else {
                    value_list.add(0.0f);
                }
                if(week_cnt_3 > 0){
                    value_list.add(Float.parseFloat(Common.getInstance().valueConvert1("" + (week_sum_3 / week_cnt_3))));
                    sum += Float.parseFloat(Common.getInstance().valueConvert1("" + (week_sum_3 / week_cnt_3)));
                    sum_cnt++;
                } else {
                    value_list.add(0.0f);
                }
                if(week_cnt_4 > 0){
                    value_list.add(Float.parseFloat(Common.getInstance().valueConvert1("" + (week_sum_4 / week_cnt_4))));
                    sum += Float.parseFloat(Common.getInstance().valueConvert1("" + (week_sum_4 / week_cnt_4)));
                    sum_cnt++;
                } else {
                    value_list.add(0.0f);
                }
                if(Common.getInstance().getWeekOfMonth(year, month) >= 5) {
                    if (week_cnt_5 > 0) {
                        value_list.add(Float.parseFloat(Common.getInstance().valueConvert1("" + (week_sum_5 / week_cnt_5))));
                        sum += Float.parseFloat(Common.getInstance().valueConvert1("" + (week_sum_5 / week_cnt_5)));
                        sum_cnt++;
                    } else {
                        value_list.add(0.0f);
                    }
                }
                if(Common.getInstance().getWeekOfMonth(year, month) >= 6) {
                    if (week_cnt_6 > 0) {
                        value_list.add(Float.parseFloat(Common.getInstance().valueConvert1("" + (week_sum_6 / week_cnt_6))));
                        sum += Float.parseFloat(Common.getInstance().valueConvert1("" + (week_sum_6 / week_cnt_6)));
                        sum_cnt++;
                    } else {
                        value_list.add(0.0f);
                    }
                }

                if(sum_cnt > 0){
                    sum = sum / sum_cnt;
                }
                String average_pressure = Common.getInstance().valueConvert1("" + sum);

                average_pressureTV.setText("평균압력 : " + average_pressure + "Bar");

                setBarChart(value_list, barChart, "압력", max);
                break;
        }
    }

    /**
     * Draws one bar per row from index 1 on, in row order, so bar n stands for the n-th returned
     * row after the first. Unlike the month version, a present value of "0" is charted and counted
     * in the average. Only null rows become 0 bars and are left out of the mean.
     */
    private void Set_Week_Chart(ArrayItem<MonitoringData> monitoring_array, BarChart barChart, String type) {
        ArrayList<Float> value_list = new ArrayList<>();
        Float max = 0f;

        float sum = 0;
        int sum_cnt = 0;

        switch(type){
            case "power":
                for(int i = 1; i < monitoring_array.size(); i++){
                    // A null field still adds a 0 bar, which keeps every later bar at the x
                    // position of its row.
                    if(monitoring_array.get(i).getPowerConsumption() != null) {
                        value_list.add(Float.parseFloat(Common.getInstance().valueConvert(monitoring_array.get(i).getPowerConsumption())));
                        sum += Float.parseFloat(Common.getInstance().valueConvert(monitoring_array.get(i).getPowerConsumption()));
                        sum_cnt++;
                    } else {
                        value_list.add(0.0f);
                    }
                }

                // Divides only when something was counted; with nothing counted the total stays 0.
                if(sum_cnt > 0){
                    sum = sum / sum_cnt;
                }
                String sum_value = Common.getInstance().valueConvert(""+sum);
                // The weekly charge uses the raw float average, not the converted text, times 8, 7
                // and 110. An average of 12.5 gives 12.5 * 8 * 7 * 110 = 77000, which valueConvert
                // then formats for the report text.
                float pay = (sum * 8 * 7 * 110);

                average_powerTV.setText("평균전력 : "+sum_value+"kW");
                report_contentTV.setText("*소비전력 분석 레포트\n"+year+"년 "+month+"월 "+week+"주차 평균 전력은 " + sum_value + "kW입니다.\n예상 전기요금은 "+ Common.getInstance().valueConvert(""+pay)+"원 입니다.");

                setBarChart(value_list, barChart, "전력", 0f);
                break;
            case "current":
                for(int i = 1; i < monitoring_array.size(); i++){
                    if(monitoring_array.get(i).getCurrent1() != null) {
                        value_list.add(Float.parseFloat(Common.getInstance().valueConvert(monitoring_array.get(i).getCurrent1())));
                        sum += Float.parseFloat(Common.getInstance().valueConvert(monitoring_array.get(i).getCurrent1()));
                        sum_cnt++;
                    } else {
                        value_list.add(0.0f);
                    }

                    // The limit value comes from the machine record's configured current maximum,
                    // not from the row; the row's own max field only decides whether a limit is
                    // set. Every non-null row sets the same value again, so max ends as either 0
                    // or that configured value.
                    if(monitoring_array.get(i).getCurrent1Max() != null){
                        max = Float.parseFloat(machine_item.getArrayitem().getMcCurrent1Max());
                    }
                }

                if(sum_cnt > 0){
                    sum = sum / sum_cnt;
                }
                String average_current = Common.getInstance().valueConvert(""+sum);

                average_currentTV.setText("평균전류 : "+average_current+"A");

                setBarChart(value_list, barChart, "전류", max);
                break;
            case "temperature":
                for(int i = 1; i < monitoring_array.size(); i++){
                    if(monitoring_array.get(i).getTempNtc() != null) {
                        value_list.add(Float.parseFloat(Common.getInstance().valueConvert(monitoring_array.get(i).getTempNtc())));
                        sum += Float.parseFloat(Common.getInstance().valueConvert(monitoring_array.get(i).getTempNtc()));
                        sum_cnt++;
                    } else {
                        value_list.add(0.0f);
                    }

                    // As with current, the machine record's temperature maximum becomes the limit
                    // as soon as any row carries a max value.
                    if(monitoring_array.get(i).getTempNtcMax() != null){
                        max = Float.parseFloat(machine_item.getArrayitem().getMcTempNtcMax());
                    }
                }

                if(sum_cnt > 0){
                    sum = sum / sum_cnt;
                }
                String average_temperature = Common.getInstance().valueConvert(""+sum);

                average_temperatureTV.setText("평균온도 : "+average_temperature+"℃");

                setBarChart(value_list, barChart, "온도", max);
                break;
            case "pressure":
                for(int i = 1; i < monitoring_array.size(); i++){
                    if(monitoring_array.get(i).getPressure1() != null) {
                        value_list.add(Float.parseFloat(Common.getInstance().valueConvert1(monitoring_array.get(i).getPressure1())));
                        sum += Float.parseFloat(Common.getInstance().valueConvert1(monitoring_array.get(i).getPressure1()));
                        sum_cnt++;
                    } else {
                        value_list.add(0.0f);
                    }

                    // The pressure limit comes from the machine record in the same way;
                    // setBarChart labels it through valueConvert1.
                    if(monitoring_array.get(i).getPressure1Max() != null){
                        max = Float.parseFloat(machine_item.getArrayitem().getMcPressure1Max());
                    }
                }

                if(sum_cnt > 0){
                    sum = sum / sum_cnt;
                }
                String average_pressure = Common.getInstance().valueConvert1(""+sum);

                average_pressureTV.setText("평균압력 : "+average_pressure+"Bar");

                setBarChart(value_list, barChart, "압력", max);
                break;
        }
    }

    /**
     * Turns the values into bars at x = 0, 1, 2 and so on. It configures a non-interactive chart
     * with a zero-based left axis, a hidden right axis, sensor-specific value labels and an
     * optional dashed limit line at max. The caller's list is sorted in place below, so callers
     * must not rely on its order afterwards.
     */
    private void setBarChart(ArrayList<Float> valList, BarChart barChart, String sensor_type, Float max) {
        ArrayList<BarEntry> bar_entries = new ArrayList<>();
        for(int i = 0; i < valList.size(); i++){
            // Entries are created before the list is sorted, so the bars keep the caller's order.
            // Moving the sort above this loop would reorder the bars by size.
            bar_entries.add(new BarEntry(i, valList.get(i)));
        }
        BarDataSet dataSet = new BarDataSet(bar_entries, sensor_type);
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        // getContext needs the fragment to be attached. The handler returns early when it is
        // detached, so this code only runs while attached.
        dataSet.setColor(ContextCompat.getColor(getContext(), R.color.bar_chart_green));
        dataSet.setBarShadowColor(Color.parseColor("#EAEAEA"));
        dataSet.setDrawValues(true);

        //차트의 각종설정을 하는 부분이다.
        barChart.setDrawBarShadow(false);//그래프의 그림자
        barChart.setTouchEnabled(false);//터치 가능하게 하는함수 인데 기본값은 true이다.
        barChart.setDrawValueAboveBar(true);
        barChart.setPinchZoom(false);//핀치줌 금지
        barChart.setDrawGridBackground(false);//격자 배경 없음
        barChart.setDescription(null);

        // The legend is hidden because each chart holds a single data set, whose name is only the
        // sensor label.
        Legend legend = barChart.getLegend();
        legend.setEnabled(false);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(false);//격자
        xAxis.setDrawAxisLine(true);//축 선
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        dataSet.setValueTextSize(13f);
        xAxis.setTextSize(10f);

        //커스텀한 값을 데이터의 값으로 나타내기
        if(!sensor_type.equals("압력")) {
            ValueFormatter formatter = new ValueCustomFormatter(barChart);
            dataSet.setValueFormatter(formatter);
        } else {
            ValueFormatter formatter = new ValueCustomFormatter2(barChart);
            dataSet.setValueFormatter(formatter);
        }


        //커스텀한 값을 x축 값으로 나타내기
        if(type.equals("week")) {
            ValueFormatter xAxisFormatter = new TimeAxisValueFormatter(barChart);
            xAxis.setValueFormatter(xAxisFormatter);
        } else {
            ValueFormatter xAxisFormatter = new MonthFormatter(barChart);
            xAxis.setValueFormatter(xAxisFormatter);
            xAxis.setLabelCount(valList.size());
        }

        //축의 선
        YAxis yAxisL = barChart.getAxisLeft();
        YAxis yAxisR = barChart.getAxisRight();
        yAxisL.setDrawAxisLine(true);
        yAxisL.setDrawLabels(true);
        yAxisL.setDrawGridLines(false);
        yAxisR.setDrawGridLines(false);
        yAxisR.setDrawAxisLine(false);
        yAxisR.setDrawLabels(false);
        // Passing true forces exactly five evenly spaced labels on the left axis.
        yAxisL.setLabelCount(5,true);

        BarData data = new BarData(new IBarDataSet[]{dataSet});

        // Sorting puts the smallest value at index 0 and the largest at the end, for the axis
        // limits below. The list must not be empty: get(0) throws IndexOutOfBoundsException, which
        // a week reply with at most one row would produce.
        valList.sort(Comparator.naturalOrder());
        data.setBarWidth(0.45f);
        // The axis starts at 0 unless a value is negative. In that case it drops 20 below the
        // smallest value and draws a zero line, so a minimum of -5 puts the floor at -25.
        yAxisL.setAxisMinimum(0f);
        if(valList.get(0) < 0){
            yAxisL.setAxisMinimum(valList.get(0)-20);
            yAxisL.setDrawZeroLine(true);
        }
        // The top is 20 above whichever is larger, max or the largest bar. Bars 3, 5 and 7.5 with
        // max 10 give a top of 30; with max 0 the top is 27.5.
        if(max > valList.get(valList.size()-1)){
            yAxisL.setAxisMaximum(max+20);
        } else {
            yAxisL.setAxisMaximum(valList.get(valList.size()-1)+20);
        }

        // A limit line is drawn only for a positive max, which only the week charts for current,
        // temperature and pressure can supply.
        if(max > 0){
            LimitLine limit;

            if(sensor_type.equals("압력")){
                limit = new LimitLine(max, "Max : " + Common.getInstance().valueConvert1(""+ max));
            } else {
                limit = new LimitLine(max, "Max : " + Common.getInstance().valueConvert("" + max));
            }
            limit.setLineWidth(1f);
            limit.enableDashedLine(10f, 10f, 0f);
            limit.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            limit.setTextSize(10f);
            limit.setTextColor(Color.BLACK);
            yAxisL.addLimitLine(limit);
        }
        // The data is set after all axis settings, and invalidate forces a redraw because the
        // chart may already be on screen.
        barChart.setData(data);
        barChart.invalidate();
    }





    //각종 리스너 함수모음
    void init_Listener(){
        // The save label only finishes the host activity; nothing is stored.
        report_saveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }



    //각종 핸들러 모음
    void init_Handler(){
        // The no-argument Handler binds to the looper of the thread that creates it. Here that is
        // the main thread in onCreateView, so handleMessage can update views directly.
        handler  = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A reply that arrives after the fragment is detached is dropped. This keeps
                // getContext non-null for the toasts, formatters and colour lookups below.
                if(getContext() == null){
                    return;
                }

                String url = msg.getData().getString("url");
                // what == 1 carries JSON text in obj and the procedure name under the "url" key.
                // Any other what hides the spinner and shows obj's text as a toast.
                if(msg.what == 1){
                    if(url.equals("proc_admin_get_machine")) {
                        JsonElement element = new JsonParser().parse(msg.obj.toString());
                        JsonObject result_item = element.getAsJsonObject();
                        // The TypeToken keeps the MachineItem element type for Gson at runtime,
                        // and isSuccess on the parsed wrapper then decides the path.
                        machine_item = new Gson().fromJson(result_item, new TypeToken<ArrayItem_<MachineItem>>() {
                        }.getType());
                        if (machine_item.isSuccess()) {
                            // first and last stay null if the date calculation throws
                            // ParseException. The stack trace is printed and the monitoring
                            // request is still sent, with null bounds.
                            String first = null, last = null;
                            try {
                                // Only "month" takes the whole-month span; every other type is
                                // treated as the given week of the given month.
                                if(type.equals("month")){
                                    first = Common.getInstance().getDateOfMonth(year, month, "first");
                                    last = Common.getInstance().getDateOfMonth(year, month,"last");// 해당월의 마지막 날자 계산.
                                } else {
                                    first = Common.getInstance().getDateOfWeek(year, month, week, "first");
                                    last = Common.getInstance().getDateOfWeek(year, month, week, "last");
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            start_date = first;
                            end_date = last;
                            // This is the only place the monitoring request is sent, so charts are
                            // never requested without a machine record.
                            Get_ChartData();
                        } else {
                            //에러 처리할 곳!!
                            Toast.makeText(getContext(), result_item.get("resultItem").getAsJsonObject().get("message").getAsString(), Toast.LENGTH_SHORT).show();

                            // The spinner is hidden here because no second request follows on this
                            // path.
                            reportPB.setVisibility(View.GONE);
                        }
                    } else if(url.equals("proc_monitoring")){
                        JsonElement element = new JsonParser().parse(msg.obj.toString());
                        JsonObject result_item = element.getAsJsonObject();
                        ArrayItem<MonitoringData> monitoringArray = new Gson().fromJson(result_item, new TypeToken<ArrayItem<MonitoringData>>(){}.getType());
                        Log.d("보자잉@@@", result_item.toString());
                        if(monitoringArray.isSuccess()){
                            // All four charts are drawn from the same reply. Each call writes its
                            // own average view, and only the power call writes report_contentTV.
                            if(type.equals("month")){
                                Set_Month_Chart(monitoringArray, power_consumptionBC, "power");
                                Set_Month_Chart(monitoringArray, currentBC, "current");
                                Set_Month_Chart(monitoringArray, temperatureBC, "temperature");
                                Set_Month_Chart(monitoringArray, pressureBC, "pressure");
                            } else {
                                Set_Week_Chart(monitoringArray, power_consumptionBC, "power");
                                Set_Week_Chart(monitoringArray, currentBC, "current");
                                Set_Week_Chart(monitoringArray, temperatureBC, "temperature");
                                Set_Week_Chart(monitoringArray, pressureBC, "pressure");
                            }

                            // The header is filled only after the charts, and only when the
                            // monitoring reply succeeded.
                            Set_Contents();
                        } else {
                            // With no data, the activity is closed right after the toast; the
                            // spinner line below still runs.
                            Common.getInstance().toastShow(getContext(), "데이터가 없습니다.");
                            getActivity().finish();
                        }

                        reportPB.setVisibility(View.GONE);
                    }
                } else {
                    reportPB.setVisibility(View.GONE);

                    Toast.makeText(getContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        };
    }




    //그래프 포맷터 클래스 모음
    public class TimeAxisValueFormatter extends ValueFormatter {

        TimeAxisValueFormatter(BarLineChartBase<?> chart) {
        }

        /**
         * Maps x = 0 to "일" (Sunday) through x = 6 to "토". The value is truncated to int, and any
         * value outside 0 to 6 throws ArrayIndexOutOfBoundsException, so a week chart needs at
         * most seven bars.
         */
        public String getFormattedValue(float value) {
            int i = (int) value;
            String[] week = {"일", "월", "화", "수", "목", "금", "토"};
            return week[i];
        }
    }

    class MonthFormatter extends ValueFormatter {

        MonthFormatter(BarLineChartBase<?> barLineChart) {
        }

        /**
         * x = 0 becomes "1주차" and x = 3 becomes "4주차", following the order of the week buckets in
         * Set_Month_Chart.
         */
        public String getFormattedValue(float value) {
            int i = (int) value;
            return (i+1) + "주차";
        }
    }

    //값의 포멧을 커스텀하게 수정해보자
    class ValueCustomFormatter extends ValueFormatter {

        ValueCustomFormatter(BarLineChartBase<?> chart) {
        }

        /**
         * Bar labels use the same valueConvert formatting as the averages, so each label matches
         * how its value was built.
         */
        public String getFormattedValue(float value) {
            return Common.getInstance().valueConvert(""+ value);
        }
    }
    class ValueCustomFormatter2 extends ValueFormatter {

        ValueCustomFormatter2(BarLineChartBase<?> chart) {
        }

        /**
         * The pressure variant, using valueConvert1 like the pressure calculations.
         */
        public String getFormattedValue(float value) {
            return Common.getInstance().valueConvert1(""+ value);
        }
    }
}
