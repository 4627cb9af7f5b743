/*
 * Provides a form of sixteen fields for the upper and lower limits of three currents, two
 * temperatures and three pressures of one machine, identified by mac. On a tap of sendTV, the
 * listener parses every field as a float and puts the values in a map under keys such as
 * mc_current1_up. It sends the map through ApiClient as "proc_mqtt_machine_care_value", giving the
 * fragment's own handler. The reply comes back to that handler, which shows the server text in a
 * toast. onCreateView replaces the handler given to the constructor, so replies go to this
 * fragment and not to the caller.
 */
package kr.co.cyvaren.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;

import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Api.ApiClient;

public class TestActivity extends Fragment {

    private Handler handler;
    private String mac;

    FragmentActivity fa;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity is cached while attached and cleared in onDetach, so fa is null
        // whenever the fragment is detached.
        fa= getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        fa= null;
    }

    /**
     * The framework uses this constructor when it recreates the fragment, which leaves mac null;
     * the map then carries null under "mac", and handler is set only in onCreateView.
     */
    public TestActivity() {
    }

    public TestActivity(Handler handler, String mac) {
        this.handler = handler;
        this.mac = mac;
    }

    /**
     * The prefixes follow the map keys: ct fields feed mc_current, tp1 feeds mc_temp_ntc, tp2
     * feeds mc_temp_pt and pr fields feed mc_pressure.
     */
    EditText ct1_down, ct1_up;
    EditText ct2_down, ct2_up;
    EditText ct3_down, ct3_up;
    EditText tp1_down, tp1_up;
    EditText tp2_down, tp2_up;
    EditText pr1_down, pr1_up;
    EditText pr2_down, pr2_up;
    EditText pr3_down, pr3_up;

    TextView sendTV;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_test,container,false);

        ct1_down = (EditText) v.findViewById(R.id.ct1_down);
        ct2_down = (EditText) v.findViewById(R.id.ct2_down);
        ct3_down = (EditText) v.findViewById(R.id.ct3_down);
        pr1_down = (EditText) v.findViewById(R.id.pr1_down);
        pr2_down = (EditText) v.findViewById(R.id.pr2_down);
        pr3_down = (EditText) v.findViewById(R.id.pr3_down);
        tp1_down = (EditText) v.findViewById(R.id.tp1_down);
        tp2_down = (EditText) v.findViewById(R.id.tp2_down);
        ct1_up = (EditText) v.findViewById(R.id.ct1_up);
        ct2_up = (EditText) v.findViewById(R.id.ct2_up);
        ct3_up = (EditText) v.findViewById(R.id.ct3_up);
        pr1_up = (EditText) v.findViewById(R.id.pr1_up);
        pr2_up = (EditText) v.findViewById(R.id.pr2_up);
        pr3_up = (EditText) v.findViewById(R.id.pr3_up);
        tp1_up = (EditText) v.findViewById(R.id.tp1_up);
        tp2_up = (EditText) v.findViewById(R.id.tp2_up);

        sendTV = (TextView)v.findViewById(R.id.sendTV);

        // Both calls must come after the views are looked up, because the listener is set on
        // sendTV and reads the EditText fields.
        init_Handler();
        init_Listener();

        return v;
    }

    void init_Listener(){

        sendTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every field must hold text Float.parseFloat accepts. For example, "12.5" gives
                // 12.5f, while empty or non-numeric text throws NumberFormatException: a toast
                // asks for numbers, and no request is sent.
                try {
                    float mc_current1_up=Float.parseFloat(ct1_up.getText().toString());
                    float mc_current1_down=Float.parseFloat(ct1_down.getText().toString());
                    float mc_current2_up=Float.parseFloat(ct2_up.getText().toString());
                    float mc_current2_down=Float.parseFloat(ct2_down.getText().toString());
                    float mc_current3_up=Float.parseFloat(ct3_up.getText().toString());
                    float mc_current3_down=Float.parseFloat(ct3_down.getText().toString());

                    float mc_temp_ntc_up=Float.parseFloat(tp1_up.getText().toString());
                    float mc_temp_ntc_down=Float.parseFloat(tp1_down.getText().toString());
                    float mc_temp_pt_up=Float.parseFloat(tp2_up.getText().toString());
                    float mc_temp_pt_down=Float.parseFloat(tp2_down.getText().toString());

                    float mc_pressure1_up=Float.parseFloat(pr1_up.getText().toString());
                    float mc_pressure1_down=Float.parseFloat(pr1_down.getText().toString());
                    float mc_pressure2_up=Float.parseFloat(pr2_up.getText().toString());
                    float mc_pressure2_down=Float.parseFloat(pr2_down.getText().toString());
                    float mc_pressure3_up=Float.parseFloat(pr3_up.getText().toString());
                    float mc_pressure3_down=Float.parseFloat(pr3_down.getText().toString());

                    // Values are stored as boxed Float objects; for example, typing 3 in ct1_up
                    // stores 3.0 under mc_current1_up.
                    HashMap<String, Object> data = new HashMap<String,Object>();
                    // The mac of the machine whose card was tapped.
                    data.put("mac", mac);
                    data.put("mc_current1_up", mc_current1_up);
                    data.put("mc_current1_down", mc_current1_down);
                    data.put("mc_current2_up", mc_current2_up);
                    data.put("mc_current2_down", mc_current2_down);
                    data.put("mc_current3_up", mc_current3_up);
                    data.put("mc_current3_down", mc_current3_down);
                    data.put("mc_temp_ntc_up", mc_temp_ntc_up);
                    data.put("mc_temp_ntc_down", mc_temp_ntc_down);
                    data.put("mc_temp_pt_up", mc_temp_pt_up);
                    data.put("mc_temp_pt_down", mc_temp_pt_down);
                    data.put("mc_pressure1_up", mc_pressure1_up);
                    data.put("mc_pressure1_down", mc_pressure1_down);
                    data.put("mc_pressure2_up", mc_pressure2_up);
                    data.put("mc_pressure2_down", mc_pressure2_down);
                    data.put("mc_pressure3_up", mc_pressure3_up);
                    data.put("mc_pressure3_down", mc_pressure3_down);

                    Log.d("데이터확인@@@@",data.toString());

                    // The request is started by the constructor alone; the instance is kept
                    // nowhere, and the result arrives only through handler.
                    new ApiClient(data, "proc_mqtt_machine_care_value",handler,"object");
                } catch (NumberFormatException e) {
                    Toast.makeText(getContext(), "상한값과 하한값을 전부 숫자로 입력해주세요.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    void init_Handler(){
        handler = new Handler(){

            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // A reply that comes after the screen was left is dropped.
                if (getContext() == null) {
                    return;
                }
                // Replies are told apart by the "url" string in the message's Bundle; if it is
                // missing, url is null and url.equals throws.
                String url=msg.getData().getString("url");

                // Only messages whose what is 1 are acted on; any other value is ignored without a
                // toast.
                if(msg.what==1){
                    if (url.equals("proc_mqtt_machine_care_value")) {
                        // msg.obj must be JSON text holding a resultItem object that has string
                        // members result and message.
                        JsonElement element = new JsonParser().parse(msg.obj.toString());
                        JsonObject result_item = element.getAsJsonObject();

                        // A toast is shown only when result is "Y"; any other result shows
                        // nothing.
                        if(result_item.get("resultItem").getAsJsonObject().get("result").getAsString().equals("Y")){

                            // Both branches show the same toast, so a message of "999" makes no
                            // visible difference.
                            if(result_item.get("resultItem").getAsJsonObject().get("message").getAsString().equals("999") ){
                                // Double quotes are removed before the text is shown; for example,
                                // {"result":"Y"} is displayed as {result:Y}.
                                Toast.makeText(getContext(), msg.obj.toString().replace("\"",""), Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(getContext(), msg.obj.toString().replace("\"",""), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // Replies for any other url show their raw text with the quotes removed.
                        Toast.makeText(getContext(), msg.obj.toString().replace("\"",""), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }
}
