/*
 * Loads service work items for the logged-in user's ag_idx and pt_idx from
 * "proc_admin_get_work_list2" into a RecyclerView, ten rows per request. The offset lastIndex, the
 * last page size count and the type filter sort are shared by the load-more callback, the filter
 * dialog, onResume and the handler. Get_Service_List sends a request built from that state. The
 * handler replaces the list when the offset is 0 and appends to it otherwise. Tapping a row opens
 * ServiceDetailDialog; the registration button opens FragmentActivity in "service_registration"
 * mode with companyData.
 */
package kr.co.cyvaren.Fragment.Main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import kr.co.cyvaren.Activity.FragmentActivity;
import kr.co.cyvaren.Data.ArrayItem;
import kr.co.cyvaren.Data.Company.CompanyData;
import kr.co.cyvaren.Data.Company.WorkData;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Adapter.ServiceListAdapter;
import kr.co.cyvaren.Util.Api.ApiClient;
import kr.co.cyvaren.Util.CustomView.ServiceDetailDialog;

public class Service_List_Fragment extends Fragment {
    private FragmentActivity fa;
    private TextView service_registrationTV;
    private RecyclerView service_listRV;
    private TextView service_stateTV;
    private ServiceListAdapter workAdapter;
    private LinearLayoutManager layoutManager;
    private ProgressBar servicePB;
    private Handler handler;
    private ArrayItem<WorkData> workArray;
    /**
     * Offset of the next page; 0 means the reply replaces the list instead of appending.
     */
    private int lastIndex = 0;
    /**
     * Sent as the page size; a reply of exactly this many rows means more may follow.
     */
    private int limitCount = 10;
    /**
     * Size of the last successful page. For example, a page of 10 lets scrolling load offset 10,
     * while a page of 7 stops further loads.
     */
    private int count = 0;

    /**
     * Parallel arrays indexed by dialog position: label and the type code sent to the server (""
     * means no filter). sortText holds the current label so the dialog can preselect it.
     */
    String[] sortTexts = {"전체", "접수", "완료"};
    String sortText = "전체";
    String[] sortType = {"", "C", "M"};
    String sort = "";

    private CompanyData companyData;


    public Service_List_Fragment() {}

    public Service_List_Fragment(Handler handler, CompanyData companyData) {
        this.handler = handler;
        this.companyData = companyData;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        fa = (FragmentActivity)getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fa = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_service_list, container, false);

        service_registrationTV = (TextView)v.findViewById(R.id.service_registrationTV);
        service_listRV = (RecyclerView)v.findViewById(R.id.service_listRV);
        service_stateTV = (TextView)v.findViewById(R.id.service_stateTV);
        servicePB = (ProgressBar)v.findViewById(R.id.servicePB);

        workAdapter = new ServiceListAdapter(getContext(), new ServiceListAdapter.clickListener() {
            @Override
            public void clickBtn(Bundle bundle) {
                // Passes the handler field as it is at click time, which is the one built by
                // init_Handler.
                ServiceDetailDialog dialog = new ServiceDetailDialog(getContext(), handler, bundle.getString("wo_idx"));
                dialog.show();
            }
        }, new ServiceListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int position) {
                // Requests the next page only when the previous one was full, advancing the offset
                // by one page.
                if(count == limitCount) {
                    lastIndex = lastIndex + limitCount;
                    Get_Service_List();
                }
            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        service_listRV.setLayoutManager(layoutManager);
        service_listRV.setAdapter(workAdapter);


        // init_Handler runs before the first load so the request carries this fragment's handler.
        init_Handler();
        init_Listener();
        Get_Service_List();
        return v;
    }

    void Get_Service_List(){
        // The spinner is hidden again in the handler when a what == 1 reply arrives.
        servicePB.setVisibility(View.VISIBLE);

        HashMap<String, String> data = new HashMap<>();
        data.put("ag_idx", FragmentActivity.userItem.getArrayitem().getAgIdx());
        data.put("pt_idx", FragmentActivity.userItem.getArrayitem().getPtIdx());
        data.put("type", sort);
        data.put("off_set", "" + lastIndex);
        data.put("limit", "" + limitCount);
        new ApiClient(data, "proc_admin_get_work_list2", handler);
    }
    void init_Listener(){
        service_stateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0: 전체, 1: 접수, 2: 완료
                int sortWhich = 0;
                // Finds the index of the current label for preselection, defaulting to 0 if none
                // matches.
                for(int i = 0; i<sortTexts.length; i++){
                    if(sortText.equals(sortTexts[i])){
                        sortWhich = i;
                    }
                }

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

                alertDialogBuilder.setSingleChoiceItems(sortTexts, sortWhich, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // A new filter resets offset and count and reloads from the start, so the
                        // reply replaces the current list.
                        service_stateTV.setText("서비스일정(" + sortTexts[which]+")▼");
                        sortText = sortTexts[which];
                        sort = sortType[which];
                        lastIndex = 0; //offset
                        count = 0;
                        Get_Service_List();
                        dialog.dismiss();
                    }
                });
                alertDialogBuilder.show();
            }
        });

        service_registrationTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Opens another FragmentActivity with a title, a mode string and the company data
               // as extras.
               Intent intent = new Intent(getContext(), FragmentActivity.class);
               intent.putExtra("title", "서비스 접수");
               intent.putExtra("type", "service_registration");
               intent.putExtra("value1", companyData);
               startActivity(intent);
            }
        });
    }

    void init_Handler(){
        handler = new Handler(){
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if(msg.what == 1){
                    if(msg.getData().getString("url").equals("proc_admin_get_work_list2")){
                        JsonElement element = new JsonParser().parse(msg.obj.toString());
                        JsonObject result_item = element.getAsJsonObject();

                        Gson gson = new Gson();
                        workArray = gson.fromJson(result_item, new TypeToken<ArrayItem<WorkData>>(){}.getType());

                        // On success the page size goes into count and is appended or replaces the
                        // list depending on the offset. A failed first page clears the list; a
                        // failed later page sets count to 0 so scrolling stops requesting more.
                        if(workArray.isSuccess()){
                            count = workArray.size();
                            if(lastIndex != 0) {
                                workAdapter.addItemMore(workArray.getArrayitem());
                            }else {
                                workAdapter.addItem(workArray.getArrayitem());
                            }
                        }else if(lastIndex == 0){
                            workAdapter.clearItem();
                        }else{
                            count = 0;
                        }
                    }else{
                        // A reply for any other url is shown as raw text.
                        Toast.makeText(getContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    }
                    // Hides the spinner for every what == 1 reply, whatever the url.
                    servicePB.setVisibility(View.GONE);
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the offset so the reload replaces the list; count is left for the reply to set.
        lastIndex = 0;
        Get_Service_List();
    }
}
