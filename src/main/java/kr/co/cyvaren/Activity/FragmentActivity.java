/*
 * Hosts one screen chosen by the extra "type" in a single container, built with this activity's
 * handler and the extras it needs. Most types just show their fragment. "relay_schedule" instead
 * turns this activity into a schedule editor. It asks the server for the machine's schedules,
 * keeps them in relays and redraws a fresh Relay_Schedule_Fragment after every change. Adding,
 * deleting and modifying only change the local list, until the save button sends the whole list
 * back. Replies and dialog messages all arrive through handler into getMessage, and only the
 * schedule editor acts on them.
 */
package kr.co.cyvaren.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import kr.co.cyvaren.Data.ArrayItem;
import kr.co.cyvaren.Data.BaseResult;
import kr.co.cyvaren.Data.Company.CompanyData;
import kr.co.cyvaren.Fragment.Join.Find_Password_Fragment;
import kr.co.cyvaren.Data.Product.RelayData;
import kr.co.cyvaren.Fragment.Join.Join_Step_First_Fragment;
import kr.co.cyvaren.Fragment.Join.Join_Step_Second_Fragment;
import kr.co.cyvaren.Fragment.Main.Member_Info_Fragment;
import kr.co.cyvaren.Fragment.Main.Monitoring_Report_Fragment;
import kr.co.cyvaren.Fragment.Menu.Alarm_List_Fragment;
import kr.co.cyvaren.Fragment.Menu.Machine_Log_Fragment;
import kr.co.cyvaren.Fragment.Menu.Report_List_Fragment;
import kr.co.cyvaren.Fragment.Menu.Place_Modify_Fragment;
import kr.co.cyvaren.Fragment.Main.Password_Setting_Fragment;
import kr.co.cyvaren.Fragment.Main.Service_List_Fragment;
import kr.co.cyvaren.Fragment.Menu.Service_registration_Fragment;
import kr.co.cyvaren.Fragment.Relay_Schedule_Fragment;
import kr.co.cyvaren.Fragment.Test_Bit_Fragment;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Api.ApiClient;
import kr.co.cyvaren.Util.Common;
import kr.co.cyvaren.Util.CustomView.AddScheduleDialog;
import kr.co.cyvaren.Util.CustomView.ModifyScheduleDialog;
import kr.co.cyvaren.Util.CustomView.ScheduleDetailDialog;

/**
 * Hosts one fragment under a top bar: the title comes from the extra "title", the fragment from
 * the extra "type", built with this screen's handler and the extras "value1", "value2", ...
 */
public class FragmentActivity extends ActivityBasic {

    /**
     * Kept so getMessage can tell whether this is the schedule editor; for every other type the
     * handler's messages are dropped here.
     */
    String type;
    /** relay_schedule: the machine and its schedules as edited here, saved as a whole. */
    String relay_mc_idx;
    /**
     * Never null once loaded: the list reply swaps a null array for an empty one, so the add
     * dialog always has a list to grow.
     */
    ArrayList<RelayData> relays = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fragment, getIntent().getStringExtra("title"));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // The extra "type" must be present, because a switch on a null String throws
        // NullPointerException. An unknown value leaves fragment null, so the container stays
        // empty.
        type = getIntent().getStringExtra("type");
        Intent intent = getIntent();
        Fragment fragment = null;
        switch (type) {
            case "join_step_first":
                // The whole extras Bundle is passed on, which is how the partner fields Intro puts
                // in (ag_idx, pt_idx, pt_name and so on) reach the first sign-up step.
                fragment = new Join_Step_First_Fragment(handler, intent.getExtras());
                break;
            case "join_step_second":
                fragment = new Join_Step_Second_Fragment(handler, intent.getStringExtra("value1"), intent.getStringExtra("value2"));
                break;
            case "find_password":
                fragment = new Find_Password_Fragment(handler);
                break;
            case "member_info":
                fragment = new Member_Info_Fragment(handler);
                break;
            case "service_list":
                fragment = new Service_List_Fragment(handler, (CompanyData) intent.getSerializableExtra("value1"));
                break;
            case "service_registration":
                fragment = new Service_registration_Fragment(handler, (CompanyData) intent.getSerializableExtra("value1"));
                break;
            case "place_modify":
                fragment = new Place_Modify_Fragment(handler, (CompanyData) intent.getSerializableExtra("value1"));
                break;
            case "monitoring_report":
                fragment = new Monitoring_Report_Fragment(handler, intent.getStringExtra("value1"), intent.getStringExtra("select_type"),
                        intent.getStringExtra("year"), intent.getStringExtra("month"), intent.getStringExtra("week"), intent.getStringExtra("cp_name"));
                break;
            case "password_setting":
                fragment = new Password_Setting_Fragment(handler, intent.getStringExtra("value1"));
                break;
            case "machine_option":
                fragment = new TestActivity(handler, intent.getStringExtra("value2"));
                break;
            case "test_bit":
                fragment = new Test_Bit_Fragment(handler);
                break;
            case "alarm_list":
                fragment = new Alarm_List_Fragment(handler);
                break;
            case "report_list":
                fragment = new Report_List_Fragment(handler);
                break;
            case "machine_log":
                fragment = new Machine_Log_Fragment(handler);
                break;
            case "relay_schedule":
                // No fragment is shown yet; the schedule fragment appears only once the
                // proc_relay_schedule_list reply reaches scheduleMessage.
                init_Schedule(intent.getStringExtra("value1"));
                break;
        }
        if (fragment != null) {
            showFragment(fragment);
        }
    }

    void showFragment(Fragment fragment) {
        // commitNow swaps the fragment synchronously. Every change to relays is shown by calling
        // this again with a new Relay_Schedule_Fragment, so the container holds one fragment at a
        // time.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitNow();
    }

    /**
     * Keeps mc_idx for the save request, reveals the add and save buttons that stay hidden for
     * other types, wires them, and finally asks for the saved schedules.
     */
    void init_Schedule(String mc_idx) {
        relay_mc_idx = mc_idx;
        TextView addTV = findViewById(R.id.fragment_addTV);
        TextView saveTV = findViewById(R.id.fragment_saveTV);
        addTV.setVisibility(View.VISIBLE);
        saveTV.setVisibility(View.VISIBLE);
        addTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AddScheduleDialog(context, handler, relays, new AddScheduleDialog.clickListener() {
                    @Override
                    public void clickBtn(HashMap<String, String> data) {
                        // Builds the schedule from the dialog's fields, joining hour and minute
                        // with a colon; for example, rs_start_hour "09" and rs_start_min "30" give
                        // "09:30". The item lives only in relays until save is pressed.
                        RelayData item = new RelayData();
                        item.setRsStartDay(data.get("rs_start_day"));
                        item.setRsEndDay(data.get("rs_end_day"));
                        item.setRsStartTime(data.get("rs_start_hour") + ":" + data.get("rs_start_min"));
                        item.setRsEndTime(data.get("rs_end_hour") + ":" + data.get("rs_end_min"));
                        item.setRsMemo(data.get("rs_memo"));
                        relays.add(item);
                        showFragment(new Relay_Schedule_Fragment(handler, relays));
                    }
                }).show();
            }
        });
        saveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the whole list at once, as JSON under "schedules", with mc_idx and the
                // logged-in member id. The reply ends up in scheduleMessage's last branch as a
                // toast.
                HashMap<String, String> data = new HashMap<>();
                data.put("mc_idx", relay_mc_idx);
                data.put("schedules", new Gson().toJson(relays));
                data.put("mb_id", userItem.getArrayitem().getMbId());
                new ApiClient(data, "proc_relay_schedule_save", handler);
            }
        });
        // Sent after the listeners are set. Its reply replaces relays, so anything added before it
        // arrives is overwritten.
        HashMap<String, String> data = new HashMap<>();
        data.put("mc_idx", mc_idx);
        new ApiClient(data, "proc_relay_schedule_list", handler);
    }

    @Override
    protected void init_Listener() {
    }

    @Override
    protected void getMessage(Message msg) {
        // Fragments of other types get the same handler, but their messages are not handled here.
        if ("relay_schedule".equals(type)) {
            scheduleMessage(msg);
        }
    }

    /** The schedule list and save replies, and 수정 / 삭제 from ScheduleDetailDialog. */
    void scheduleMessage(Message msg) {
        // Dialog messages are tested before the reply codes. remove drops the first element equal
        // to msg.obj and leaves the list unchanged if none matches.
        if (msg.what == ScheduleDetailDialog.DELETE) {
            relays.remove(msg.obj);
            showFragment(new Relay_Schedule_Fragment(handler, relays));
        } else if (msg.what == ScheduleDetailDialog.MODIFY) {
            RelayData item = (RelayData) msg.obj;
            // The dialog edits a copy of the list, so ours stays whole if it is cancelled.
            new ModifyScheduleDialog(context, handler, relays, item, relays.indexOf(item), new ModifyScheduleDialog.clickListener() {
                @Override
                public void clickBtn(HashMap<String, ArrayList<RelayData>> data, HashMap<String, RelayData> modify_data) {
                    // The whole list is swapped for the dialog's result. The add and save
                    // listeners read the field at click time, so they pick up the new list.
                    relays = data.get("relay");
                    showFragment(new Relay_Schedule_Fragment(handler, relays));
                }
            }).show();
        } else if (msg.what != 1) {
            Common.getInstance().toastShow(context, msg.obj.toString());
        } else if ("proc_relay_schedule_list".equals(msg.getData().getString("url"))) {
            // A successful list reply replaces any local edits with the server's schedules. When
            // isSuccess is false, the server message is shown and relays stays as it was.
            ArrayItem<RelayData> list = new Gson().fromJson(msg.obj.toString(), new TypeToken<ArrayItem<RelayData>>() {}.getType());
            if (!list.isSuccess()) {
                Common.getInstance().toastShow(context, list.getMessage());
                return;
            }
            relays = list.getArrayitem() == null ? new ArrayList<RelayData>() : list.getArrayitem();
            showFragment(new Relay_Schedule_Fragment(handler, relays));
        } else {
            // Any other successful reply, which here is the save, only reports the server message;
            // relays is left as it is.
            Common.getInstance().toastShow(context, new Gson().fromJson(msg.obj.toString(), BaseResult.class).getMessage());
        }
    }
}
