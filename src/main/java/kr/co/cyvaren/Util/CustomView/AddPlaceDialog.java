/*
 * Shows a near-full-screen form that creates a company location, or edits one when the dialog is
 * built with a position. In edit mode, onCreate asks proc_admin_partner_view for the partner's
 * COMPANY list and fills the form from the entry at that position. Tapping the address field opens
 * SearchAddressDialog, which supplies the zip code and map coordinates that saving requires.
 * Saving checks every field and posts the values to proc_admin_add_company. Both requests answer
 * through the handler made in init_Handler, and companyItems is shared between the load and the
 * save.
 */
package kr.co.cyvaren.Util.CustomView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import kr.co.cyvaren.Data.ArrayItem;
import kr.co.cyvaren.Data.Company.CompanyData;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Api.ApiClient;
import kr.co.cyvaren.Util.Common;

public class AddPlaceDialog extends Dialog {
    private Context context;
    private Handler hdr;
    private String ag_idx, pt_idx;
    /**
     * A value of -1 means a new company. Zero or more is the index of the entry to edit in the
     * loaded list, and it also makes the save send cp_idx and the entry's airline value.
     */
    private int position = -1;

    private TextView dlg_company_addrTV, dlg_company_saveTV;
    private EditText dlg_company_nameET, dlg_company_addr_subET, dlg_company_running_timeET, dlg_company_running_dayET;
    private Spinner dlg_company_selectSN;
    private ArrayAdapter<String> place_adapter;
    private ArrayItem<CompanyData> companyItems;
    /**
     * Set only by the address search or by loading an entry. The save step refuses to send while
     * any of them is null or empty.
     */
    private String cp_zip, map_x, map_y;
    private String cp_airline;


    public AddPlaceDialog(Context context, Handler hdr, String ag_idx, String pt_idx) {
        super(context);
        this.context = context;
        this.hdr = hdr;
        this.ag_idx = ag_idx;
        this.pt_idx = pt_idx;
    }

    public AddPlaceDialog(Context context, Handler hdr, String ag_idx, String pt_idx, int position) {
        super(context);
        this.context = context;
        this.hdr = hdr;
        this.ag_idx = ag_idx;
        this.pt_idx = pt_idx;
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.dlg_add_company);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        Window window = getWindow();
        int x = (int) (size.x * 0.95f);
        int y = (int) (size.y * 0.9f);
        window.setLayout(x, y);

        dlg_company_selectSN = (Spinner) findViewById(R.id.dlg_company_selectSN);

        dlg_company_nameET = (EditText) findViewById(R.id.dlg_company_nameET);
        dlg_company_addrTV = (TextView) findViewById(R.id.dlg_company_addrTV);
        dlg_company_addr_subET = (EditText) findViewById(R.id.dlg_company_addr_subET);
        dlg_company_running_timeET = (EditText) findViewById(R.id.dlg_company_running_timeET);
        dlg_company_running_dayET = (EditText) findViewById(R.id.dlg_company_running_dayET);
        dlg_company_saveTV = (TextView) findViewById(R.id.dlg_company_saveTV);

        // init_Handler must run before Get_partner, because the request is given the hdr field and
        // its reply goes to whatever handler that field holds at that moment.
        init_Handler();
        init_Listener();

        if(position>-1){
            Get_partner();
        }

    }

    void Set_Contents(){
        // Called only after a successful load, so companyItems holds the list. The position must
        // lie within that list or get throws.
        dlg_company_nameET.setText(companyItems.getArrayitem().get(position).getCpName());
        // The name field is locked when the entry carries that fixed name, so a save sends the
        // name unchanged.
        if(companyItems.getArrayitem().get(position).getCpName().equals("본사")){
            dlg_company_nameET.setEnabled(false);
        }
        dlg_company_addrTV.setText(companyItems.getArrayitem().get(position).getCpAddr());
        dlg_company_addr_subET.setText(companyItems.getArrayitem().get(position).getCpAddrSub());
        dlg_company_running_timeET.setText(companyItems.getArrayitem().get(position).getCpRunningTime());
        dlg_company_running_dayET.setText(companyItems.getArrayitem().get(position).getCpRunningDay());
        // These null checks leave the fields as they were, which is null on first load. A missing
        // value then forces an address search before saving.
        if(companyItems.getArrayitem().get(position).getCpZip()!=null){
            cp_zip = companyItems.getArrayitem().get(position).getCpZip();
        }
        if(companyItems.getArrayitem().get(position).getCpMapx()!=null){
            map_x = companyItems.getArrayitem().get(position).getCpMapx();
        }
        if(companyItems.getArrayitem().get(position).getCpMapy()!=null){
            map_y = companyItems.getArrayitem().get(position).getCpMapy();
        }
    }

    void init_Listener() {
        dlg_company_saveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cp_name = dlg_company_nameET.getText().toString();
                String cp_addr = dlg_company_addrTV.getText().toString();
                String cp_addr_sub = dlg_company_addr_subET.getText().toString();
                String cp_running_time = dlg_company_running_timeET.getText().toString();
                String cp_running_day = dlg_company_running_dayET.getText().toString();

                // TextUtils.isEmpty treats null and "" alike, so any blank field stops the save
                // with a toast.
                if (TextUtils.isEmpty(cp_name) || TextUtils.isEmpty(cp_addr) || TextUtils.isEmpty(cp_addr_sub) || TextUtils.isEmpty(cp_running_time) || TextUtils.isEmpty(cp_running_day)) {
                    Common.getInstance().toastShow(getContext(), "전체 항목을 입력해주세요.");
                    return;
                }
                // The zip code and coordinates have no form field of their own. They come only
                // from SearchAddressDialog or the loaded entry, so address text alone cannot pass
                // this check.
                if(TextUtils.isEmpty(cp_zip)||TextUtils.isEmpty(map_x)||TextUtils.isEmpty(map_y)){
                    Common.getInstance().toastShow(getContext(), "주소가 올바르지 않습니다. 주소검색을 통해 주소를 다시 입력해주세요.");
                    return;
                }
                HashMap<String, String> data = new HashMap<>();
                data.put("ag_idx", ag_idx);
                data.put("pt_idx", pt_idx);
                data.put("cp_name", cp_name);
                data.put("cp_addr", cp_addr);
                data.put("cp_addr_sub", cp_addr_sub);
                data.put("cp_zip", cp_zip);
                data.put("cp_running_time", cp_running_time);
                data.put("cp_running_day", cp_running_day);
                data.put("cp_mapx", map_x);
                data.put("cp_mapy", map_y);
                // A new company sends a default airline value. In edit mode it is replaced by the
                // entry's own airline value, converted with toString, when that value exists.
                data.put("cp_airline", "기본값");
                if(position>-1){
                    // Reads companyItems, so saving in edit mode depends on the load having
                    // finished.
                    data.put("cp_idx", companyItems.get(position).getCpIdx());
                    if(companyItems.get(position).getCpAirline()!=null){
                        data.put("cp_airline", companyItems.get(position).getCpAirline().toString());
                    }
                }

                Log.d("데이터 확인@@@@", data.toString());
                new ApiClient(data, "proc_admin_add_company", hdr);
            }
        });
        dlg_company_addrTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search result map supplies zonecode for cp_zip, lnt for map_x and lot for
                // map_y. It also fills the address text from Address and the detail field from
                // buildingName.
                SearchAddressDialog dialog = new SearchAddressDialog(getContext(), new SearchAddressDialog.SearchAddressListener() {
                    @Override
                    public void clickBtn(HashMap<String, String> data) {
                        cp_zip = data.get("zonecode");
                        map_x = data.get("lnt");
                        map_y = data.get("lot");
                        dlg_company_addrTV.setText(data.get("Address"));
                        dlg_company_addr_subET.setText(data.get("buildingName"));
                    }
                });
                dialog.show();
            }
        });
    }

    void Get_partner(){
        HashMap<String,String> data = new HashMap<>();
        data.put("ag_idx", ag_idx);
        data.put("pt_idx",pt_idx);
        data.put("type", "COMPANY");

        // The COMPANY type selects the list whose entry at position is shown. The reply is handled
        // under this same url in init_Handler.
        new ApiClient(data, "proc_admin_partner_view", hdr);
    }

    void init_Handler() {
        hdr = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String url = msg.getData().getString("url");
                // A reply whose what is not 1 is ignored here, so such a request shows no message.
                if (msg.what == 1) {
                    if (url.equals("proc_admin_partner_view")) {
                        JsonElement element = new JsonParser().parse(msg.obj.toString());
                        JsonObject result_item = element.getAsJsonObject();
                        Gson gson = new Gson();
                        // The TypeToken keeps the generic ArrayItem<CompanyData> type, which Gson
                        // could not otherwise recover at run time because of type erasure.
                        companyItems = gson.fromJson(result_item, new TypeToken<ArrayItem<CompanyData>>() {
                        }.getType());
                        if (companyItems.isSuccess()) {
                            Set_Contents();
                        } else {
                            // On failure the raw JSON is shown with its double quotes removed.
                            Toast.makeText(getContext(), msg.obj.toString().replace("\"", ""), Toast.LENGTH_SHORT).show();
                        }
                    } else if (url.equals("proc_admin_add_company")) {
                        JsonElement element = new JsonParser().parse(msg.obj.toString());
                        JsonObject result_item = element.getAsJsonObject();
                        // Success and failure both show the server's message and close this
                        // dialog. No result is passed back to the caller.
                        if (result_item.get("resultItem").getAsJsonObject().get("result").getAsString().equals("Y")) {
                            Toast.makeText(getContext(), result_item.get("resultItem").getAsJsonObject().get("message").getAsString(), Toast.LENGTH_SHORT).show();
                            AddPlaceDialog.this.dismiss();
                        } else {
                            Toast.makeText(getContext(), result_item.get("resultItem").getAsJsonObject().get("message").getAsString(), Toast.LENGTH_SHORT).show();
                            AddPlaceDialog.this.dismiss();
                        }
                    } else {
                        // A reply for any other url shows obj as plain text.
                        Toast.makeText(getContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }

}
