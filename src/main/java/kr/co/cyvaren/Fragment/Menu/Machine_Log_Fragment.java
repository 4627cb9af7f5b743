/*
 * Requests the partner's machine log once, when the view is created, using pt_idx from the shared
 * FragmentActivity.userItem, and shows it in a list. init_Handler replaces the constructor's
 * handler before the request, so the reply comes back here. A success fills the adapter, a server
 * refusal or a transport error becomes a toast, and the progress bar is hidden in every case.
 */
package kr.co.cyvaren.Fragment.Menu;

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
import kr.co.cyvaren.Data.Company.MachineLogData;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Adapter.MachineLogAdapter;
import kr.co.cyvaren.Util.Api.ApiClient;

/** The partner's machine log: on/off switches, schedule changes and IoT restarts. */
public class Machine_Log_Fragment extends Fragment {
    private Handler handler;
    private RecyclerView machine_logRV;
    private ProgressBar logPB;
    private MachineLogAdapter logAdapter;

    public Machine_Log_Fragment(Handler handler) {
        this.handler = handler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_machine_log, container, false);
        machine_logRV = v.findViewById(R.id.machine_logRV);
        logPB = v.findViewById(R.id.logPB);

        logAdapter = new MachineLogAdapter(getContext());
        machine_logRV.setLayoutManager(new LinearLayoutManager(getContext()));
        machine_logRV.setAdapter(logAdapter);

        // init_Handler must run before Get_Machine_Log, because the request takes the handler
        // field as it is at that moment.
        init_Handler();
        Get_Machine_Log();
        return v;
    }

    void Get_Machine_Log() {
        // The bar stays visible until the reply arrives; handleMessage hides it on every path.
        logPB.setVisibility(View.VISIBLE);
        HashMap<String, String> data = new HashMap<>();
        data.put("pt_idx", FragmentActivity.userItem.getArrayitem().getPtIdx());
        new ApiClient(data, "proc_machine_log", handler);
    }

    void init_Handler() {
        handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    ArrayItem<MachineLogData> logArray = new Gson().fromJson(msg.obj.toString(), new TypeToken<ArrayItem<MachineLogData>>() {}.getType());
                    if (logArray.isSuccess()) {
                        logAdapter.addItem(logArray.getArrayitem());
                    } else {
                        // On failure the list keeps whatever it already showed, and only the
                        // server message appears.
                        Toast.makeText(getContext(), logArray.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A what other than 1 carries the error text itself in obj.
                    Toast.makeText(getContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                }
                logPB.setVisibility(View.GONE);
            }
        };
    }
}
