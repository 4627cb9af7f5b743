/*
 * Shows a near-full-screen dialog that adds an airline name to a company's list or renames one
 * already in it. The spinner lists a fixed add entry, then the caller's names. Choosing an entry
 * sets select_position, and the save button uses it to decide between renaming and adding. Save
 * then sends the whole list as one comma-joined string to proc_admin_add_airline. The reply comes
 * to the handler built in init_Handler, which finds the saved name's index in the set that save
 * filled, passes it to the caller's clickListener and closes the dialog.
 */
package kr.co.cyvaren.Util.CustomView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.ArraySet;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.HashMap;

import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Api.ApiClient;
import kr.co.cyvaren.Util.Common;

public class AddAirLineDialog extends Dialog {
    Context context;
    private Handler hdr;
    private clickListener clickListener;

    private TextView dlg_air_line_saveTV;
    private EditText dlg_air_line_nameET;
    private Spinner dlg_air_line_selectSN;
    private ArrayAdapter<String> air_line_adapter;
    /**
     * Holds the index into air_line_array of the entry being renamed, or air_line_array.length to
     * mean a new name. After a successful save it is reused for the name's index in air_line_set.
     */
    private int select_position = 0;
    private String old_airline, match_airline;
    private String[] air_line_array;
    private String cp_idx;
    /**
     * Filled on save and read again by the reply handler, so the position reported to the caller
     * counts over this set's own order, not the spinner's or the array's. Duplicate names collapse
     * into one entry.
     */
    private ArraySet<String> air_line_set;

    public AddAirLineDialog(Context context, Handler hdr, String cp_idx, String[] air_line_array, AddAirLineDialog.clickListener clickListener) {
        super(context);
        this.context = context;
        this.hdr = hdr;
        this.cp_idx = cp_idx;
        this.air_line_array = air_line_array;
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.dlg_add_air_line);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        Window window = getWindow();
        // Sizes the window to 95% of the display width and 90% of its height; for example,
        // 1080x1920 gives 1026x1728.
        int x = (int) (size.x * 0.95f);
        int y = (int) (size.y * 0.9f);
        window.setLayout(x, y);

        dlg_air_line_selectSN = (Spinner) findViewById(R.id.dlg_air_line_selectSN);
        dlg_air_line_nameET = (EditText) findViewById(R.id.dlg_air_line_nameET);
        dlg_air_line_saveTV = (TextView) findViewById(R.id.dlg_air_line_saveTV);

        air_line_set = new ArraySet<>();
        air_line_adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item);
        // Entry 0 is the fixed "add" choice. The entries after it skip the hidden ones, so a picked
        // name is found in air_line_array by its text.
        air_line_adapter.add("라인 추가");
        for (String air : air_line_array) {
            if (!air.equals("임시 에어라인")) {
                air_line_adapter.add(air);
            }
        }
        dlg_air_line_selectSN.setAdapter(air_line_adapter);
        // The handler must exist before any save, because the save click hands the hdr field to
        // ApiClient.
        init_Handler();
        init_Listener();
    }

    void init_Listener() {
        dlg_air_line_selectSN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner position 0 is the add entry. For any other position the array index is
                // found by text, because skipped names make spinner positions differ from array
                // indexes. For example, with the excluded name first in the array {excluded, A,
                // B}, the spinner shows add, A, B, and picking B gives index 2.
                if (position > 0) {
                    select_position = Arrays.asList(air_line_array).indexOf(dlg_air_line_selectSN.getSelectedItem().toString());
                    old_airline = dlg_air_line_selectSN.getSelectedItem().toString();
                    dlg_air_line_nameET.setText(old_airline);
                } else {
                    select_position = air_line_array.length;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        dlg_air_line_saveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dlg_air_line_nameET.getText().toString().equals("")) {
                    Common.getInstance().toastShow(getContext(), "에어라인명을 입력하세요.");
                    return;
                }
                HashMap<String, String> data = new HashMap<>();
                data.put("cp_idx", cp_idx);
                String air_line = "";

                // Rename: the picked slot of air_line_array, which is the array the caller passed
                // in, is overwritten, and then all names are joined. For example, {A, B} with B
                // renamed to C sends cp_airline "A,C" in the set's order, plus new_airline C and
                // old_airline B.
                if (select_position < air_line_array.length) {
                    air_line_array[select_position] = dlg_air_line_nameET.getText().toString();
                    air_line_set.addAll(Arrays.asList(air_line_array));
                    // Arrays.toString gives "[A, C]". Removing the brackets and the space after
                    // each comma leaves "A,C".
                    air_line = Arrays.toString(air_line_set.toArray()).replace("[", "").replace("]", "").replace(", ", ",");
                    data.put("new_airline", dlg_air_line_nameET.getText().toString());
                    data.put("old_airline", old_airline);
                } else {
                    air_line_set.addAll(Arrays.asList(air_line_array));
                    air_line_set.add(dlg_air_line_nameET.getText().toString());
                    air_line = Arrays.toString(air_line_set.toArray()).replace("[", "").replace("]", "").replace(", ", ",");
                }
                // Kept so the reply handler can find this name's position in the set after the
                // save.
                match_airline = dlg_air_line_nameET.getText().toString();
                data.put("cp_airline", air_line);
                Log.d("데이터확인@@@@", data.toString());
                new ApiClient(data, "proc_admin_add_airline", hdr);
            }
        });
    }

    void init_Handler() {
        hdr = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String url = msg.getData().getString("url");
                // A what of 1 is read as a delivered reply whose obj is the JSON body. Any other
                // what shows obj as text.
                if (msg.what == 1) {
                    if (url.equals("proc_admin_add_airline")) {
                        JsonElement element = new JsonParser().parse(msg.obj.toString());
                        JsonObject result_item = element.getAsJsonObject();
                        // A result of "Y" under resultItem counts as success. In both outcomes the
                        // server's message is shown and the dialog closes, but only success
                        // reports back to the caller.
                        if (result_item.get("resultItem").getAsJsonObject().get("result").getAsString().equals("Y")) {
                            Toast.makeText(getContext(), result_item.get("resultItem").getAsJsonObject().get("message").getAsString(), Toast.LENGTH_SHORT).show();
                            // If the name is not found in the set, select_position keeps the array
                            // index or length set earlier.
                            for(int i=0; i<air_line_set.size(); i++){
                                if(air_line_set.valueAt(i).equals(match_airline)){
                                    select_position = i;
                                }
                            }
                            HashMap<String,String> data = new HashMap<>();
                            // The caller receives the index as a decimal string under
                            // air_position.
                            data.put("air_position", select_position+"");
                            clickListener.clickBtn(data);
                            dismiss();
                        } else {
                            Toast.makeText(getContext(), result_item.get("resultItem").getAsJsonObject().get("message").getAsString(), Toast.LENGTH_SHORT).show();
                            dismiss();
                        }
                    }
                } else {
                    Toast.makeText(getContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    public interface clickListener {
        void clickBtn(HashMap<String,String> data);
    }
}
