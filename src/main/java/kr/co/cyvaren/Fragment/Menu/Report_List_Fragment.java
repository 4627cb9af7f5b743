/*
 * Loads the work history in pages of limitCount rows. The first request uses off_set 0, and each
 * later request is triggered by the adapter's load-more callback only when the previous reply
 * filled a whole page. The reply handler stores the page size in count, passes the first page to
 * addItem and later pages to addItemMore, and hides the progress bar on every reply. The handler
 * is created before the adapter, so the adapter receives this fragment's handler instead of the
 * one given to the constructor.
 */
package kr.co.cyvaren.Fragment.Menu;

import android.content.Context;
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
import kr.co.cyvaren.Data.Product.ReportData;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Adapter.MachineManagementReportContentAdapter;
import kr.co.cyvaren.Util.Api.ApiClient;

/** The partner's work history, a page at a time: alarm reports and work logs. */
public class Report_List_Fragment extends Fragment {
    private FragmentActivity fa;
    private Handler handler;
    private RecyclerView report_listRV;
    private ProgressBar reportPB;
    private MachineManagementReportContentAdapter reportAdapter;
    /**
     * Offset of the next request; it grows by limitCount per page, e.g. 0, 10, 20.
     */
    private int lastIndex = 0;
    private int limitCount = 10;
    /**
     * Number of rows in the last reply. A short page, e.g. 7 rows, leaves count at 7, so
     * onLoadMore never asks again.
     */
    private int count = 0;

    public Report_List_Fragment(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // fa is set here, before onCreateView, so the adapter is built with the activity rather
        // than null.
        fa = (FragmentActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fa = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_report_list, container, false);
        report_listRV = v.findViewById(R.id.report_listRV);
        reportPB = v.findViewById(R.id.reportPB);

        // This must come before the adapter is constructed, because the adapter takes the handler
        // field as it is at that moment.
        init_Handler();
        reportAdapter = new MachineManagementReportContentAdapter(getContext(), handler, new MachineManagementReportContentAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int position) {
                // A full page means there may be more; count is cleared so the next page is asked once.
                if (count == limitCount) {
                    count = 0;
                    lastIndex = lastIndex + limitCount;
                    Get_Report_List();
                }
            }
        }, null, null, fa);
        report_listRV.setLayoutManager(new LinearLayoutManager(getContext()));
        report_listRV.setAdapter(reportAdapter);

        Get_Report_List();
        return v;
    }

    void Get_Report_List() {
        reportPB.setVisibility(View.VISIBLE);
        HashMap<String, String> data = new HashMap<>();
        data.put("pt_idx", FragmentActivity.userItem.getArrayitem().getPtIdx());
        // The offset and limit are sent as decimal strings, e.g. "10" and "10" for the second
        // page.
        data.put("off_set", "" + lastIndex);
        data.put("limit", "" + limitCount);
        new ApiClient(data, "proc_report_list", handler);
    }

    void init_Handler() {
        handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // Successful replies for any other url are ignored; they only hide the progress
                // bar below.
                if (msg.what == 1 && msg.getData().getString("url").equals("proc_report_list")) {
                    ArrayItem<ReportData> reportArray = new Gson().fromJson(msg.obj.toString(), new TypeToken<ArrayItem<ReportData>>() {}.getType());
                    if (reportArray.isSuccess()) {
                        count = reportArray.size();
                        // lastIndex tells the pages apart: 0 means the first page, which goes to
                        // addItem, and any later offset goes to addItemMore.
                        if (lastIndex != 0) {
                            reportAdapter.addItemMore(reportArray.getArrayitem());
                        } else {
                            reportAdapter.addItem(reportArray.getArrayitem());
                        }
                    } else {
                        // On failure count stays at the 0 set before the request, so no further
                        // pages are requested.
                        Toast.makeText(getContext(), reportArray.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else if (msg.what != 1) {
                    Toast.makeText(getContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                }
                reportPB.setVisibility(View.GONE);
            }
        };
    }
}
