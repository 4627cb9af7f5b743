/*
 * Lets the user search addresses by keyword and pick one. The search button sends the keyword to
 * the server through an ApiClient request. The reply comes back on hdr, a main-looper handler,
 * which parses it into addresses and refills the list. onCreate sets up the adapter before
 * init_Handler and init_Listener because both use it. A tapped row's position indexes into the
 * same addresses object the rows were built from.
 */
package kr.co.cyvaren.Util.CustomView;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import kr.co.cyvaren.Data.ArrayItem;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Api.ApiClient;
import kr.co.cyvaren.Util.Common;

/**
 * Searches addresses by keyword (proc_address_search) and hands the picked one to the listener
 * with the keys zonecode, Address, buildingName, lnt and lot.
 */
public class SearchAddressDialog extends Dialog {

    public interface SearchAddressListener {
        void clickBtn(HashMap<String, String> data);
    }

    private SearchAddressListener listener;
    private Handler hdr;
    /**
     * Replaced by every reply, even a failed one, so it always belongs to the rows currently in
     * address_adapter (or to an empty list).
     */
    private ArrayItem<HashMap<String, String>> addresses;
    private ArrayAdapter<String> address_adapter;
    EditText dlg_search_address_keywordET;
    TextView dlg_search_address_searchTV;
    ListView dlg_search_addressLV;

    public SearchAddressDialog(Context context, SearchAddressListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_search_address);
        dlg_search_address_keywordET = findViewById(R.id.dlg_search_address_keywordET);
        dlg_search_address_searchTV = findViewById(R.id.dlg_search_address_searchTV);
        dlg_search_addressLV = findViewById(R.id.dlg_search_addressLV);
        address_adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        dlg_search_addressLV.setAdapter(address_adapter);
        init_Handler();
        init_Listener();
    }

    void init_Listener() {
        dlg_search_address_searchTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> data = new HashMap<>();
                data.put("keyword", dlg_search_address_keywordET.getText().toString());
                new ApiClient(data, "proc_address_search", hdr);
            }
        });
        dlg_search_addressLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows were added in the order of addresses.getArrayitem(), so the tapped position
                // is the index of that row's map. The listener runs before dismiss, while the
                // dialog still exists.
                listener.clickBtn(addresses.get(position));
                dismiss();
            }
        });
    }

    void init_Handler() {
        hdr = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A what other than 1 means the request itself failed, and obj carries the text to
                // show. The list and addresses are left as they were.
                if (msg.what != 1) {
                    Common.getInstance().toastShow(getContext(), msg.obj.toString());
                    return;
                }
                addresses = new Gson().fromJson(msg.obj.toString(), new TypeToken<ArrayItem<HashMap<String, String>>>() {}.getType());
                // Cleared before the success check so that a refused search leaves an empty list,
                // not old rows whose positions would now point into the new, failed addresses.
                address_adapter.clear();
                if (!addresses.isSuccess()) {
                    Common.getInstance().toastShow(getContext(), addresses.getMessage());
                    return;
                }
                for (HashMap<String, String> address : addresses.getArrayitem()) {
                    // Each row reads "(zonecode) Address buildingName", for example "(12345) Some
                    // Road 1 Some Building". A missing key shows as the text "null", because
                    // HashMap.get returns null and string concatenation prints it.
                    address_adapter.add("(" + address.get("zonecode") + ") " + address.get("Address") + " " + address.get("buildingName"));
                }
            }
        };
    }
}
