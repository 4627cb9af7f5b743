/*
 * A dialog for adding, renaming or deleting one name in an airline list for the given ag_idx and
 * cp_idx, and for sending the change to the server. The constructor stores the ids, the current
 * names and a callback. onCreate sizes the window, fills the spinner, then wires the handler and
 * listeners. A radio group picks the mode by its button text and refills the spinner. The save
 * click rebuilds the whole comma-joined list and posts it with a type code through ApiClient, and
 * the handler built in init_Handler shows the reply and closes the dialog.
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
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Api.ApiClient;
import kr.co.cyvaren.Util.Common;

public class AirLineModifyDialog extends Dialog {

    private RadioGroup dlg_airline_modify_typeRG;
    private Spinner dlg_air_line_selectSN;
    private EditText dlg_air_line_nameET;
    private TextView dlg_air_line_saveTV;
    private LinearLayout dlg_airline_deleteLL,dlg_airline_modifyLL,select_airlineLL;
    private ProgressBar airline_modifyPB;

    /**
     * Mode flags set by the radio group. Both false means add mode, which is also the mode before
     * any radio button is changed.
     */
    private boolean is_modify = false;
    private boolean is_delete = false;
    private String old_airline;
    private ArrayAdapter<String> air_line_adapter;
    private String new_airline;

    Context context;
    /**
     * Replaced in init_Handler before any request can be sent, so replies come to the handler
     * defined there and not to the one given to the constructor.
     */
    private Handler hdr;
    private String ag_idx,cp_idx;
    /**
     * The names as given. Each mode switch refills the spinner from it, and the save click edits a
     * copy of it to build cp_airline.
     */
    private String[] air_line_array;
    private AirLineModifyDialog.clickListener clickListener;



    public AirLineModifyDialog(Context context, Handler hdr, String ag_idx, String cp_idx, String[] air_line_array, AirLineModifyDialog.clickListener clickListener){
        super(context);
        this.context = context;
        this.hdr = hdr;
        this.ag_idx = ag_idx;
        this.cp_idx = cp_idx;
        // No list reads as an empty one, which the mode switches and the save click can use.
        this.air_line_array = air_line_array == null ? new String[0] : air_line_array;
        this.clickListener = clickListener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dlg_air_line_modify);


        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        Window window = getWindow();
        // The dialog takes 95% of the display width and 90% of its height. For example, a
        // 1080x1920 display gives a 1026x1728 window.
        int x = (int)(size.x * 0.95f);
        int y = (int)(size.y * 0.90f);
        window.setLayout(x, y);

        dlg_airline_modify_typeRG = (RadioGroup)findViewById(R.id.dlg_airline_modify_typeRG);
        dlg_air_line_selectSN = (Spinner)findViewById(R.id.dlg_air_line_selectSN);
        dlg_air_line_nameET = (EditText)findViewById(R.id.dlg_air_line_nameET) ;
        dlg_air_line_saveTV = (TextView)findViewById(R.id.dlg_air_line_saveTV);
        dlg_airline_deleteLL = (LinearLayout)findViewById(R.id.dlg_airline_deleteLL);
        dlg_airline_modifyLL = (LinearLayout)findViewById(R.id.dlg_airline_modifyLL);
        select_airlineLL = (LinearLayout)findViewById(R.id.select_airlineLL);
        airline_modifyPB = (ProgressBar)findViewById(R.id.airline_modifyPB);



        air_line_adapter = new ArrayAdapter<String>(getContext(),android.R.layout.simple_spinner_dropdown_item);

        // With at least one name, the list starts with the "추가" entry and leaves out "임시 에어라인".
        // With none, it holds only "기본값".
        if(air_line_array != null && air_line_array.length > 0){
            air_line_adapter.add("추가");
            for(String item : air_line_array){
                if (!item.equals("임시 에어라인")){
                    air_line_adapter.add(item);
                }
            }
        }else{
            air_line_adapter.add("기본값");
        }
        dlg_air_line_selectSN.setAdapter(air_line_adapter);





        // init_Handler sets hdr here, before a save click can pass it to ApiClient.
        init_Handler();
        init_Listener();
    }

    void init_Listener(){

        dlg_airline_modify_typeRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The mode comes from the checked button's label, so the labels must match the
                // case strings exactly or no branch runs.
                RadioButton radioButton = (RadioButton)findViewById(checkedId);
                String type = radioButton.getText().toString();
                // Emptying the field stops a name typed or picked in the previous mode from being
                // saved in the new one.
                dlg_air_line_nameET.getText().clear();
                dlg_air_line_nameET.clearFocus();
                switch (type){
                    case "추가" :
                        is_modify = false;
                        is_delete = false;
                        old_airline = "";
                        // Each mode rebuilds the list from air_line_array. remove drops only the
                        // first "임시 에어라인" entry.
                        air_line_adapter.clear();
                        air_line_adapter.add("추가");
                        air_line_adapter.addAll(air_line_array);
                        air_line_adapter.remove("임시 에어라인");
                        // Position 0 is "추가", which onItemSelected does not copy into the field,
                        // so add mode starts with an empty name.
                        dlg_air_line_selectSN.setSelection(0);
                        dlg_airline_deleteLL.setVisibility(View.GONE);
                        dlg_airline_modifyLL.setVisibility(View.VISIBLE);
                        dlg_air_line_nameET.setEnabled(true);
                        break;
                    case "수정":
                        is_modify = true;
                        is_delete = false;
                        old_airline = "";
                        air_line_adapter.clear();
                        air_line_adapter.addAll(air_line_array);
                        air_line_adapter.remove("임시 에어라인");
                        dlg_airline_deleteLL.setVisibility(View.GONE);
                        dlg_airline_modifyLL.setVisibility(View.VISIBLE);
                        // After the refill, getSelectedItem is null only when no names were added.
                        // The "에어라인 없음" placeholder then fills the spinner, and the save click
                        // rejects it.
                        if (dlg_air_line_selectSN.getSelectedItem() == null){
                            air_line_adapter.add("에어라인 없음");
                        }
                        dlg_air_line_selectSN.setSelection(0);

                        dlg_air_line_nameET.setEnabled(true);

                        break;
                    case "삭제" :
                        is_modify = false;
                        is_delete = true;
                        old_airline = "";
                        air_line_adapter.clear();
                        air_line_adapter.addAll(air_line_array);
                        air_line_adapter.remove("임시 에어라인");
                        dlg_airline_deleteLL.setVisibility(View.VISIBLE);
                        if (dlg_air_line_selectSN.getSelectedItem() == null){
                            air_line_adapter.add("에어라인 없음");
                        }
                        dlg_air_line_selectSN.setSelection(0);

                        // In delete mode the field only shows the picked name, which is still sent
                        // as mc_airline.
                        dlg_air_line_nameET.setEnabled(false);
                        break;
                }
            }
        });

        dlg_air_line_selectSN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking a real name copies it into the field, so in modify mode the user edits
                // the old name in place.
                String airline = dlg_air_line_selectSN.getSelectedItem().toString();
                if (!airline.equals("추가")){
                    dlg_air_line_nameET.setText(airline);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                String airline = dlg_air_line_selectSN.getSelectedItem().toString();
                if (!airline.equals("추가") && !airline.equals("에어라인 없음")){
                    dlg_air_line_nameET.setText(airline);
                }

            }

        });

        dlg_air_line_saveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholder checks come first so that a modify or delete with nothing to act
                // on never reaches the request. Add and modify then require a non-empty name.
                if (is_modify && dlg_air_line_selectSN.getSelectedItem().toString().equals("에어라인 없음")){
                    Common.getInstance().toastShow(getContext(),"수정할 에어라인이 없습니다.");
                }else if (is_delete && dlg_air_line_selectSN.getSelectedItem().toString().equals("에어라인 없음")){
                    Common.getInstance().toastShow(getContext(),"삭제할 에어라인이 없습니다.");
                }else if (!is_delete && dlg_air_line_nameET.getText().toString().equals("")){
                    Common.getInstance().toastShow(getContext(),"에어라인명을 입력하세요.");
                }else {
                    HashMap<String,String> data = new HashMap<>();
                    String cp_airline = "";
                    data.put("ag_idx",ag_idx);
                    data.put("cp_idx",cp_idx);
                    // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList
                    // before remove and add.
                    ArrayList<String> air_list = new ArrayList<>(Arrays.asList(air_line_array));
                    String line = dlg_air_line_nameET.getText().toString();
                    String sel = dlg_air_line_selectSN.getSelectedItem().toString();

                    // Example for modify: with {"KE","OZ"}, picking "OZ" and typing "JL" gives the
                    // list [KE, JL], cp_airline "KE,JL", old_airline "OZ" and type "B".
                    if (is_modify && air_list.size() > 0){
                        air_list.remove(sel);
                        air_list.add(line);
                        data.put("mc_airline",line);
                        data.put("old_airline",sel);
                        data.put("type","B");
                    } else if(is_delete) {
                        air_list.remove(sel);
                        data.put("mc_airline",line);
                        data.put("old_airline",sel);
                        data.put("type","C");
                    }else{
                        // When the list is empty, "기본값" goes first, so adding "KE" sends
                        // cp_airline "기본값,KE" with type "A". In modify mode an empty list never
                        // gets here, because the placeholder check stops it.
                        if (!is_modify && air_list.size() < 1){
                            air_list.add("기본값");
                        }
                        air_list.add(line);
                        data.put("mc_airline",line);
                        data.put("type","A");
                    }
                    // join the airline list into a comma-separated string, skipping empty entries after the first
                    for (int i=0; i<air_list.size(); i++){
                        if (i == 0){

                            cp_airline = air_list.get(i);
                        }else{
                            if (!air_list.get(i).equals("")){
                                cp_airline += ","+air_list.get(i);
                            }
                        }
                    }
                    data.put("cp_airline",cp_airline);
                    Log.d("데이터@@@",data.toString());
                    // The request is named by this string. The handler matches it against the
                    // "url" entry of the reply.
                    new ApiClient(data,"proc_admin_management_airline",hdr);

                }

            }
        });

    }

    void init_Handler(){
        hdr = new Handler(){
            @Override
            public void handleMessage(Message msg){
                super.handleMessage(msg);
                // what 1 carries a server reply with the request name in its data bundle. Any
                // other value is treated as an error whose text is in msg.obj.
                String url = msg.getData().getString("url");
                if(msg.what ==1){
                    if (url.equals("proc_admin_management_airline")){
                        JsonElement jsonElement = new JsonParser().parse(msg.obj.toString());
                        JsonObject result_item = jsonElement.getAsJsonObject();

                        // The reply is read as {"resultItem":{"result":...,"message":...}}, and
                        // result "Y" means success. Its message is shown in both branches.
                        if(result_item.get("resultItem").getAsJsonObject().get("result").getAsString().equals("Y")){
                            Toast.makeText(getContext(), result_item.get("resultItem").getAsJsonObject().get("message").getAsString(), Toast.LENGTH_SHORT).show();
                            // The callback runs only on success, before the dialog closes. A
                            // failed save closes the dialog without notifying the caller.
                            clickListener.clickBtn();
                            dismiss();
                        }else{
                            Toast.makeText(getContext(), result_item.get("resultItem").getAsJsonObject().get("message").getAsString(), Toast.LENGTH_SHORT).show();
                            dismiss();
                        }
                    }

                }else{
                    // On an error message the dialog stays open, so the user can try again.
                    Toast.makeText(getContext(), (msg.obj.toString()), Toast.LENGTH_SHORT).show();
                }

                // The progress bar is hidden after every message, whatever its result.
                airline_modifyPB.setVisibility(View.GONE);
            }
        };
    }
    /**
     * The caller implements this to learn that the server accepted a change. It is called from the
     * reply handler, never from the save click itself.
     */
    public interface clickListener{
        public void clickBtn();
    }


}
