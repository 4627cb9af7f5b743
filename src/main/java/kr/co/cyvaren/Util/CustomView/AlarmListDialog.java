/*
 * Shows a near-full-screen dialog listing the alarms for one machine, fetched by `Get_Alarms` from
 * the `proc_get_dlg_alarm_list2` endpoint. The response comes back on a Handler that fills the
 * header and the list adapter. Tapping a sensor label, or a row's button in the adapter, stores a
 * chart `type` and a `time` in fields and then requests the machine for a MAC address. When that
 * lookup succeeds, the same Handler opens a `MonitoringDialog` with the stored `type` and `time`.
 * All network results pass through one Handler, which picks its branch by the `url` carried in the
 * message data.
 */
package kr.co.cyvaren.Util.CustomView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import kr.co.cyvaren.Data.ArrayItem;
import kr.co.cyvaren.Data.Product.AlarmData;
import kr.co.cyvaren.Data.Product.MachineItem;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Adapter.DlgAlarmListDetailAdapter;
import kr.co.cyvaren.Util.Api.ApiClient;

public class AlarmListDialog extends Dialog {

    /**
     * `type` and `time` are written just before a machine lookup is sent and read only when its
     * response arrives, so they carry the choice from the request to the response branch.
     */
    private String ar_idx, wo_idx, cp_idx, list_type, mc_iot_mac, type, time;
    private LinearLayout report_tapLL, work_tapLL;
    private TextView dlg_closeTV, mc_airlineTV, cp_nameTV, dlg_pd_nameTV, ct1TV, ct2TV, ct3TV, pt1TV, pt2TV,
            pt3TV, temp1TV, temp2TV, temp3TV;

    private Context context;
    private DlgAlarmListDetailAdapter adapter;
    /**
     * Stays null until the alarm list response has been parsed; the sensor click listener checks
     * this to know whether there is data to read.
     */
    private ArrayItem<AlarmData> alarmItems;
    /**
     * Replaced in `init_Handler` during `onCreate`, so every request sent from this dialog reports
     * to the dialog's own Handler.
     */
    private Handler handler;

    /**
     * The `type` argument is stored as `list_type`, which picks the layout mode and the adapter's
     * mode; the `type` field is left unset until a chart is chosen.
     */
    public AlarmListDialog(Context context, Handler handler,
                           String ar_idx, String wo_idx, String cp_idx, String mc_iot_mac, String type) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.ar_idx = ar_idx;
        this.wo_idx = wo_idx;
        this.cp_idx = cp_idx;
        this.mc_iot_mac = mc_iot_mac;
        this.list_type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dlg_alarm_list);

        // Sizes the window from the display size, for example 1080 x 1920 gives 1026 x 1728 (95%
        // of the width, 90% of the height).
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        getWindow().setLayout((int) (width * 0.95f), (int) (height * 0.9f));

        RecyclerView dlg_alarm_listRV = findViewById(R.id.dlg_alarm_listRV);
        dlg_closeTV = findViewById(R.id.dlg_closeTV);
        mc_airlineTV = findViewById(R.id.mc_airlineTV);
        cp_nameTV = findViewById(R.id.cp_nameTV);
        dlg_pd_nameTV = findViewById(R.id.dlg_pd_nameTV);
        LinearLayout wo_chart_btnLL = findViewById(R.id.wo_chart_btnLL);
        ct1TV = findViewById(R.id.ct1TV);
        ct2TV = findViewById(R.id.ct2TV);
        ct3TV = findViewById(R.id.ct3TV);
        pt1TV = findViewById(R.id.pt1TV);
        pt2TV = findViewById(R.id.pt2TV);
        pt3TV = findViewById(R.id.pt3TV);
        temp1TV = findViewById(R.id.temp1TV);
        temp2TV = findViewById(R.id.temp2TV);
        temp3TV = findViewById(R.id.temp3TV);
        report_tapLL = findViewById(R.id.report_tapLL);
        work_tapLL = findViewById(R.id.work_tapLL);
        // Row buttons supply the chart type, the time and the MAC address in a Bundle, so this
        // path works even before `alarmItems` is known. The `handler` field is read when the
        // button is clicked, so the lookup reaches the dialog's Handler.
        dlg_alarm_listRV.setAdapter(adapter = new DlgAlarmListDetailAdapter(context, list_type, new DlgAlarmListDetailAdapter.detailClickListener() {
            @Override
            public void clickBtn(Bundle bundle) {
                type = bundle.getString("type");
                time = bundle.getString("time");

                HashMap<String, String> params = new HashMap<>();
                params.put("mc_iot_mac", bundle.getString("mc_iot_mac"));
                new ApiClient(params, "proc_admin_get_machine_with_mac", handler);
            }
        }));

        // All nine sensor labels share one listener, which tells them apart by comparing view
        // identity.
        ct1TV.setOnClickListener(clickListener);
        ct2TV.setOnClickListener(clickListener);
        ct3TV.setOnClickListener(clickListener);
        pt1TV.setOnClickListener(clickListener);
        pt2TV.setOnClickListener(clickListener);
        pt3TV.setOnClickListener(clickListener);
        temp1TV.setOnClickListener(clickListener);
        temp2TV.setOnClickListener(clickListener);
        temp3TV.setOnClickListener(clickListener);

        // Only the "work" mode shows the chart buttons and the work tab and hides the report tab;
        // any other value keeps the layout's default visibility.
        if (list_type.equals("work")) {
            wo_chart_btnLL.setVisibility(View.VISIBLE);
            work_tapLL.setVisibility(View.VISIBLE);
            report_tapLL.setVisibility(View.GONE);
        }

        // `init_Handler` must run before `Get_Alarms`, because the request takes the current
        // `handler` field and the response must reach this dialog's Handler.
        init_Handler();
        init_Listener();
        Get_Alarms();
    }

    /**
     * Maps the tapped label to a sensor name; a view that matches none leaves `type` at its
     * previous value.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Before the alarm list has arrived there is no alarm to take the time and MAC from.
            if (alarmItems == null) {
                return;
            }
            final HashMap<String, String> params = new HashMap<>();
            if (v == ct1TV) {
                type = "current1";
            } else if (v == ct2TV) {
                type = "current2";
            } else if (v == ct3TV) {
                type = "current3";
            } else if (v == pt1TV) {
                type = "pressure1";
            } else if (v == pt2TV) {
                type = "pressure2";
            } else if (v == pt3TV) {
                type = "pressure3";
            } else if (v == temp1TV) {
                type = "temperatureNtc";
            } else if (v == temp2TV) {
                type = "temperaturePt";
            } else if (v == temp3TV) {
                type = "temperatureNtc2";
            }

            // Takes the time and the MAC address from the first alarm in the list, not from a
            // chosen row.
            time = alarmItems.getArrayitem().get(0).getPushDt();
            params.put("mc_iot_mac", alarmItems.getArrayitem().get(0).getMcIotMac());
            new ApiClient(params, "proc_admin_get_machine_with_mac", handler);
        }
    };


    void init_Listener() {
        dlg_closeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Sends `ar_idx` and `wo_idx` only when they are non-empty, so a caller can filter by either
     * one. `cp_idx` and `mc_iot_mac` are always put in the map, even when null.
     */
    void Get_Alarms() {

        HashMap<String, String> params = new HashMap<>();
        if (ar_idx != null && !TextUtils.isEmpty(ar_idx))
            params.put("ar_idx", ar_idx);
        if (wo_idx != null && !TextUtils.isEmpty(wo_idx))
            params.put("wo_idx", wo_idx);
        params.put("cp_idx", cp_idx);
        params.put("mc_iot_mac", mc_iot_mac);

        new ApiClient(params, "proc_get_dlg_alarm_list2", handler);
    }

    /**
     * Uses `msg.what == 1` as the success signal. Any other value shows `msg.obj` as a toast and
     * nothing else.
     */
    void init_Handler() {

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Names the endpoint that produced the response; it chooses which parsing branch
                // runs.
                String url = msg.getData().getString("url");
                if (msg.what == 1) {
                    if (url.equals("proc_get_dlg_alarm_list")) {
                        JsonElement jsonElement = new JsonParser().parse(msg.obj.toString());
                        JsonObject result_item = jsonElement.getAsJsonObject();
                        alarmItems = new Gson().fromJson(result_item, new TypeToken<ArrayItem<AlarmData>>() {
                        }.getType());
                        // On success the header takes the airline, company and product names from
                        // the first alarm, and all items go to the adapter. On failure the server
                        // message is shown and the dialog closes.
                        if (alarmItems.isSuccess()) {
                            mc_airlineTV.setText("[ " + alarmItems.getArrayitem().get(0).getMcAirline() + " ]");
                            cp_nameTV.setText(alarmItems.getArrayitem().get(0).getCpName());
                            dlg_pd_nameTV.setText(alarmItems.getArrayitem().get(0).getPdName());
                            adapter.addItem(alarmItems.getArrayitem());
                        } else {
                            Toast.makeText(getContext(), result_item.get("resultItem").getAsJsonObject().get("message").getAsString(), Toast.LENGTH_SHORT).show();
                            dismiss();
                        }
                    } else if (url.equals("proc_admin_get_machine_with_mac")) {
                        JsonElement jsonElement = new JsonParser().parse(msg.obj.toString());
                        JsonObject result_item = jsonElement.getAsJsonObject();
                        ArrayItem<MachineItem> machineItem = new Gson().fromJson(result_item, new TypeToken<ArrayItem<MachineItem>>() {
                        }.getType());

                        // Reads the success flag straight from `resultItem.result`, where "Y"
                        // means success. Any other value shows the server message and keeps this
                        // dialog open.
                        if (result_item.get("resultItem").getAsJsonObject().get("result").getAsString().equals("Y")) {
                            // Opens the chart for the first machine returned, using the `type` and
                            // `time` stored by whichever click sent the lookup.
                            MonitoringDialog dialog = new MonitoringDialog(getContext(), type, machineItem.get(0), time);
                            dialog.show();
                        } else {
                            Toast.makeText(getContext(), result_item.get("resultItem").getAsJsonObject().get("message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else if (url.equals("proc_get_dlg_alarm_list2")) {
                        // Parsed in the same way as `proc_get_dlg_alarm_list`; `Get_Alarms`
                        // requests this endpoint.
                        JsonElement jsonElement = new JsonParser().parse(msg.obj.toString());
                        JsonObject result_item = jsonElement.getAsJsonObject();
                        alarmItems = new Gson().fromJson(result_item, new TypeToken<ArrayItem<AlarmData>>() {
                        }.getType());
                        if (alarmItems.isSuccess()) {
                            mc_airlineTV.setText("[ " + alarmItems.getArrayitem().get(0).getMcAirline() + " ]");
                            cp_nameTV.setText(alarmItems.getArrayitem().get(0).getCpName());
                            dlg_pd_nameTV.setText(alarmItems.getArrayitem().get(0).getPdName());
                            adapter.addItem(alarmItems.getArrayitem());
                        } else {
                            Toast.makeText(getContext(), result_item.get("resultItem").getAsJsonObject().get("message").getAsString(), Toast.LENGTH_SHORT).show();
                            dismiss();
                        }
                    }
                } else
                    Toast.makeText(getContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
            }
        };
    }
}
