/*
 * Lists the partner's alarms and handles the adapter's two callbacks. A stop click sends
 * proc_alarm_stop with the alarm's mcl_idx and mac, and a report click opens ReportModifyDialog or
 * ReportDialog. Every request and both dialogs use this fragment's own handler, which init_Handler
 * creates in place of the constructor's handler. That handler handles success replies by the url
 * in the message data. The last list reply is kept in alarmArray for Open_Report to search, and
 * both closing a dialog and a successful stop reload the list.
 */
package kr.co.cyvaren.Fragment.Menu;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import kr.co.cyvaren.Activity.FragmentActivity;
import kr.co.cyvaren.Data.ArrayItem;
import kr.co.cyvaren.Data.BaseResult;
import kr.co.cyvaren.Data.Login.UserItem;
import kr.co.cyvaren.Data.Product.AlarmData;
import kr.co.cyvaren.Data.Product.MachineItem;
import kr.co.cyvaren.MyApplication;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Adapter.MachineAlarmAdapter;
import kr.co.cyvaren.Util.Api.ApiClient;
import kr.co.cyvaren.Util.CustomView.ReportDialog;
import kr.co.cyvaren.Util.CustomView.ReportModifyDialog;
import kr.co.cyvaren.Util.MyOnItemClick;

/**
 * The partner's alarms: stop releases one (and the running alarm), the report label writes a work
 * report or opens the one written.
 */
public class Alarm_List_Fragment extends Fragment {
    /**
     * The host activity, held from onAttach to onDetach and passed to both report dialogs.
     */
    private FragmentActivity fa;
    private Handler handler;
    private RecyclerView alarm_listRV;
    private ProgressBar alarmPB;
    private MachineAlarmAdapter alarmAdapter;
    /**
     * Holds the last parsed proc_alarm_list reply; Open_Report searches it, so a report click
     * relies on a list having loaded first.
     */
    private ArrayItem<AlarmData> alarmArray;

    public Alarm_List_Fragment(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        fa = (FragmentActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fa = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_alarm_list, container, false);
        alarm_listRV = v.findViewById(R.id.alarm_listRV);
        alarmPB = v.findViewById(R.id.alarmPB);

        alarmAdapter = new MachineAlarmAdapter(getContext(), new MyOnItemClick() {
            @Override
            public void onClick(Bundle bundle) {
                Stop_Alarm(bundle);
            }
        }, new MachineAlarmAdapter.reportListener() {
            @Override
            public void clickBtn(Bundle data) {
                Open_Report(data);
            }
        });
        alarm_listRV.setLayoutManager(new LinearLayoutManager(getContext()));
        alarm_listRV.setAdapter(alarmAdapter);

        // init_Handler runs before the first request, so the list reply reaches this fragment's
        // handler.
        init_Handler();
        Get_Alarm_List();
        return v;
    }

    void Get_Alarm_List() {
        alarmPB.setVisibility(View.VISIBLE);
        HashMap<String, String> data = new HashMap<>();
        data.put("pt_idx", FragmentActivity.userItem.getArrayitem().getPtIdx());
        new ApiClient(data, "proc_alarm_list", handler);
    }

    void Stop_Alarm(Bundle bundle) {
        HashMap<String, String> data = new HashMap<>();
        // The bundle comes from the adapter item and must carry mcl_idx and mac; mb_id is the
        // logged-in member from the shared userItem.
        data.put("mcl_idx", bundle.getString("mcl_idx"));
        data.put("mac", bundle.getString("mac"));
        data.put("mb_id", FragmentActivity.userItem.getArrayitem().getMbId());
        new ApiClient(data, "proc_alarm_stop", handler);
    }

    /** A written report opens for editing; otherwise a new one for the alarm's place and line. */
    void Open_Report(Bundle bundle) {
        UserItem user = FragmentActivity.userItem.getArrayitem();
        Dialog dialog;
        // A report_yn of "Y" means a report exists, and ar_idx selects it; any other value, null
        // included, starts a new report.
        if ("Y".equals(bundle.getString("report_yn"))) {
            dialog = new ReportModifyDialog(getContext(), handler, bundle.getString("ar_idx"), user.getPtIdx(), user.getAgIdx(), user.getMbId(), fa);
        } else {
            MachineItem machine = null;
            // The loop has no break, so if several alarms share an mcl_idx, the last one wins.
            for (AlarmData alarm : alarmArray.getArrayitem()) {
                if (alarm.getMclIdx().equals(bundle.getString("mcl_idx"))) {
                    machine = alarm.getMachineData();
                }
            }
            // The order differs from ReportModifyDialog: here agIdx comes before ptIdx, followed
            // by the machine's airline and cpIdx.
            dialog = new ReportDialog(getContext(), handler, user.getAgIdx(), user.getPtIdx(), user.getMbId(), machine.getMcAirline(), machine.getCpIdx(), fa);
        }
        // However the dialog ends, closing it reloads the list so each row's report_yn stays
        // current.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Get_Alarm_List();
            }
        });
        dialog.show();
    }

    void init_Handler() {
        handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    // The url stored in the message data tells the list reply apart from the stop
                    // reply; replies from the dialogs match neither branch.
                    String url = msg.getData().getString("url");
                    if (url.equals("proc_alarm_list")) {
                        alarmArray = new Gson().fromJson(msg.obj.toString(), new TypeToken<ArrayItem<AlarmData>>() {}.getType());
                        if (alarmArray.isSuccess()) {
                            alarmAdapter.addItem(alarmArray.getArrayitem());
                        } else {
                            // A failed list reply empties the adapter instead of keeping the old
                            // rows.
                            alarmAdapter.clearItem();
                        }
                    } else if (url.equals("proc_alarm_stop")) {
                        BaseResult result = new Gson().fromJson(msg.obj.toString(), BaseResult.class);
                        Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                        if (result.isSuccess()) {
                            // After a successful stop, the app-wide alarm_thread is stopped,
                            // interrupted and cleared; the null check covers the case where no
                            // alarm is running.
                            if (MyApplication.alarm_thread != null) {
                                MyApplication.alarm_thread.stopForever();
                                MyApplication.alarm_thread.interrupt();
                                MyApplication.alarm_thread = null;
                            }
                            Get_Alarm_List();
                        }
                    }
                } else {
                    Toast.makeText(getContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                }
                // This runs after every reply, including stop and dialog replies, though only
                // Get_Alarm_List makes the bar visible.
                alarmPB.setVisibility(View.GONE);
            }
        };
    }
}
