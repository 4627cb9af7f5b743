/*
 * Shows the details of one service request, identified by wo_idx, in a dialog sized to 95% by 90%
 * of the screen. onCreate binds the views and adapters and installs its own Handler. It then asks
 * ApiClient for the record under the name "proc_admin_get_service", and the reply arrives as a
 * Message on that Handler. On success the handler parses the JSON with Gson into service_data and
 * fills the request-photo, report-photo and invoice lists, each swapped with its "none"
 * placeholder. It then calls Set_Contents for the text fields, which read service_data and so can
 * only run after that reply.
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
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import kr.co.cyvaren.Data.ArrayItem_;
import kr.co.cyvaren.Data.Company.ServiceData;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Adapter.ServiceInvoiceAdapter;
import kr.co.cyvaren.Util.Api.ApiClient;
import kr.co.cyvaren.Util.Common;

public class ServiceDetailDialog extends Dialog {

    private TextView dlg_service_companyTV, dlg_service_memoTV, dlg_service_workerTV, dlg_service_dateTV, dlg_service_reportTV;
    private RecyclerView dlg_service_photoRV, dlg_service_report_photoRV;
    private TextView dlg_service_closeTV, dlg_service_call_dateTV;
    LinearLayout dlg_service_reportLL, dlg_service_invoice_existLL;
    private TextView dlg_service_photo_noneTV, dlg_service_report_photo_noneTV, dlg_service_invoice_noneTV;

    /**
     * Starts as the handler passed to the constructor, but init_Handler replaces it in onCreate,
     * so ApiClient replies go to the dialog's own handler.
     */
    private Handler hdr;
    private String wo_idx;

    /**
     * Assigned from every what == 1 reply for the service request, before its success flag is
     * checked; it stays null until then.
     */
    private ArrayItem_<ServiceData> service_data;
    ServiceImageGridAdapter photo_adapter;
    ServiceImageGridAdapter report_photo_adapter;

    private RecyclerView dlg_service_invoice_listRV;
    ServiceInvoiceAdapter invoiceAdapter;

    public ServiceDetailDialog(Context context, Handler hdr, String wo_idx) {
        super(context);

        this.hdr = hdr;
        this.wo_idx = wo_idx;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clears the default dialog background, so only what the layout itself draws is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.dlg_service_detail );

        // The window size comes from the display size: on a 1080 by 1920 pixel display the dialog
        // is 1026 by 1728 pixels.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        Window window = getWindow();
        int x = (int)(size.x * 0.95f);
        int y = (int)(size.y * 0.9f);
        window.setLayout(x,y);

        dlg_service_companyTV = findViewById(R.id.dlg_service_companyTV);
        dlg_service_memoTV = findViewById(R.id.dlg_service_memoTV);
        dlg_service_photoRV = findViewById(R.id.dlg_service_photoRV);
        dlg_service_workerTV = findViewById(R.id.dlg_service_workerTV);
        dlg_service_dateTV = findViewById(R.id.dlg_service_dateTV);
        dlg_service_reportTV = findViewById(R.id.dlg_service_reportTV);
        dlg_service_report_photoRV = findViewById(R.id.dlg_service_report_photoRV);
        dlg_service_closeTV = findViewById(R.id.dlg_service_closeTV);
        dlg_service_call_dateTV = findViewById(R.id.dlg_service_call_dateTV);
        dlg_service_reportLL = findViewById(R.id.dlg_service_reportLL);
        dlg_service_photo_noneTV = findViewById(R.id.dlg_service_photo_noneTV);
        dlg_service_report_photo_noneTV = findViewById(R.id.dlg_service_report_photo_noneTV);
        dlg_service_invoice_listRV = findViewById(R.id.dlg_service_invoice_listRV);
        dlg_service_invoice_existLL = findViewById(R.id.dlg_service_invoice_existLL);
        dlg_service_invoice_noneTV = findViewById(R.id.dlg_service_invoice_noneTV);

        // Converts 6dp to pixels for the current density and truncates the result to a whole
        // number; four such gaps are counted across a grid row.
        float dp_spacing = 6;
        float px_value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp_spacing, getContext().getResources().getDisplayMetrics());
        int _padding = dlg_service_photoRV.getPaddingLeft() + dlg_service_photoRV.getPaddingRight();
        int _spacing = 4 * (int)px_value;
        int item_space = _padding - _spacing;
        int image_size = x - item_space / 5;

        // Both photo grids use five columns and are built with the same image_size.
        dlg_service_photoRV.setLayoutManager(new GridLayoutManager(getContext(), 5));
        photo_adapter = new ServiceImageGridAdapter(getContext(), image_size);
        dlg_service_photoRV.setAdapter(photo_adapter);

        dlg_service_report_photoRV.setLayoutManager(new GridLayoutManager(getContext(), 5));
        report_photo_adapter = new ServiceImageGridAdapter(getContext(), image_size);
        dlg_service_report_photoRV.setAdapter(report_photo_adapter);

        invoiceAdapter = new ServiceInvoiceAdapter();
        dlg_service_invoice_listRV.setAdapter(invoiceAdapter);

        // init_Handler must run before Get_Service_Data, because ApiClient is given hdr and would
        // otherwise get the constructor's handler instead of the one that fills this dialog.
        init_Handler();
        init_Listener();

        Get_Service_Data();
    }


    /**
     * wo_idx is the only parameter sent, and the result comes back as a Message on hdr, not as a
     * return value.
     */
    void Get_Service_Data() {
        HashMap<String, String> data_map = new HashMap<>();
        data_map.put("wo_idx", wo_idx);

        new ApiClient(data_map, "proc_admin_get_service", hdr);
    }

    /**
     * Fills the header fields and, for a completed request, the report section. It reads index 0
     * of the worker list, so a completed record must carry at least one worker entry.
     */
    void Set_Contents() {
        dlg_service_companyTV.setText(service_data.getArrayitem().getCpName());
        dlg_service_memoTV.setText(service_data.getArrayitem().getWoMemo());
        dlg_service_call_dateTV.setText(service_data.getArrayitem().getWoCalldtDay() + " " + service_data.getArrayitem().getWoCalldtTime());

        if(service_data.getArrayitem().getWoStatus().equals("M")) {             //조치완료
            dlg_service_reportLL.setVisibility(View.VISIBLE);

            dlg_service_dateTV.setText ( service_data.getArrayitem().getWorkerData().get(0).getWrEnddtDay() + " " + service_data.getArrayitem().getWorkerData().get(0).getWrEnddtTime () );

            // The worker name prefers the second worker name unless it is null or the text "0",
            // and otherwise uses the request's worker name. If both are absent, the view keeps
            // whatever text it had.
            if(service_data.getArrayitem().getWorkerData().get(0).getWrWorkerName2() != null && !service_data.getArrayitem().getWorkerData().get(0).getWrWorkerName2().equals("0"))
                dlg_service_workerTV.setText ( service_data.getArrayitem().getWorkerData().get(0).getWrWorkerName2 () );
            else if(service_data.getArrayitem().getWoWorkerName() != null)
                dlg_service_workerTV.setText ( service_data.getArrayitem().getWoWorkerName() );

            String report = service_data.getArrayitem().getWorkerData().get(0).getWrMemoReport();
            String report_sub = service_data.getArrayitem().getWorkerData().get(0).getWrMemoReportSub();
            // TextUtils.isEmpty treats null and "" alike. When both texts exist they are joined
            // with a space, so "Filter replaced" and "retest ok" become "Filter replaced retest
            // ok". A single text is shown as is, and with neither the fixed completion label is
            // used.
            if(TextUtils.isEmpty(report) && !TextUtils.isEmpty(report_sub))
                dlg_service_reportTV.setText ( report_sub );
            else if(!TextUtils.isEmpty(report) && TextUtils.isEmpty(report_sub))
                dlg_service_reportTV.setText ( report );
            else if(!TextUtils.isEmpty(report) && !TextUtils.isEmpty(report_sub))
                dlg_service_reportTV.setText ( report + " " + report_sub );
            else
                dlg_service_reportTV.setText ( "조치완료" );
        } else
            dlg_service_reportLL.setVisibility(View.GONE);
    }

    //리스너
    void init_Listener(){

        dlg_service_closeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    //핸들러
    void init_Handler() {
        // The no-argument Handler binds to the looper of the thread running onCreate, normally the
        // main thread, so handleMessage can update the views directly.
        hdr = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // The request name is read from the "url" key of the message data to tell replies
                // apart; only "proc_admin_get_service" is acted on.
                String url = msg.getData().getString("url");

                // what == 1 means obj holds a JSON reply body; any other value shows obj's text as
                // a toast.
                if (msg.what == 1) {
                    if(url.equals("proc_admin_get_service")) {
                        JsonParser jsonParser = new JsonParser();
                        JsonElement jsonElement = jsonParser.parse(msg.obj.toString());
                        JsonObject result_item = jsonElement.getAsJsonObject();

                        Log.d("가져왔다@@@@", result_item.toString());

                        // The TypeToken keeps the generic parameter ServiceData, which a plain
                        // class literal would lose to type erasure.
                        service_data = new Gson().fromJson(result_item, new TypeToken<ArrayItem_<ServiceData>>(){}.getType());

                        if(service_data.isSuccess()) {

                            // A null list and an empty list are treated alike: the grid is hidden
                            // and the placeholder text is shown.
                            if(service_data.getArrayitem().getFileDataBefore() != null && service_data.getArrayitem().getFileDataBefore().size() > 0) {         //요청시 이미지가 있는 경우
                                photo_adapter.addItem ( service_data.getArrayitem().getFileDataBefore() );

                                dlg_service_photoRV.setVisibility(View.VISIBLE);
                                dlg_service_photo_noneTV.setVisibility(View.GONE); }
                            else {
                                dlg_service_photoRV.setVisibility(View.GONE);
                                dlg_service_photo_noneTV.setVisibility(View.VISIBLE); }

                            if(service_data.getArrayitem().getFileDataAfter() != null && service_data.getArrayitem().getFileDataAfter().size() > 0) {          //기사 리포트 사진이 있는 경우
                                // Only the items of the first after-photo group are shown; any
                                // further groups are not read.
                                report_photo_adapter.addItem ( service_data.getArrayitem().getFileDataAfter().get(0).getItems() );

                                dlg_service_report_photoRV.setVisibility(View.VISIBLE);
                                dlg_service_report_photo_noneTV.setVisibility(View.GONE); }
                            else {
                                dlg_service_report_photoRV.setVisibility(View.GONE);
                                dlg_service_report_photo_noneTV.setVisibility(View.VISIBLE); }

                            if(service_data.getArrayitem().getInvoiceList() != null && service_data.getArrayitem().getInvoiceList().size() > 0) {          //명세서 목록이 있는 경우
                                invoiceAdapter.addItem(service_data.getArrayitem().getInvoiceList());

                                dlg_service_invoice_existLL.setVisibility(View.VISIBLE);
                                dlg_service_invoice_noneTV.setVisibility(View.GONE); }
                            else {
                                dlg_service_invoice_existLL.setVisibility(View.GONE);
                                dlg_service_invoice_noneTV.setVisibility(View.VISIBLE); }


                            // Runs last, after the three lists are filled, and only when the reply
                            // reports success.
                            Set_Contents();
                        } else
                            Common.getInstance().toastShow(getContext(), "서비스 정보 가져오기를 실패했습니다.");
                    }
                } else
                    Toast.makeText(getContext(), msg.obj.toString (), Toast.LENGTH_SHORT).show();
            }
        };

    }

}
