/*
 * Edits an existing alarm work report. The dialog loads the report from the server, fills the
 * form, lets the user change the date, the text, the quick-status choice and the photos, and then
 * posts the edit back. Every server call goes through ApiClient with the handler built in
 * init_Handler. Replies come back to that handler and are routed by the procedure name stored
 * under "url" in the message data. onCreate must run init_Handler before Get_Alarms, because the
 * request takes hdr when it is made, and arr and photo_adapter must keep the same photos in the
 * same order.
 */
package kr.co.cyvaren.Util.CustomView;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import gun0912.tedbottompicker.TedBottomPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import kr.co.cyvaren.Activity.FragmentActivity;
import kr.co.cyvaren.Data.ArrayItem;
import kr.co.cyvaren.Data.ArrayItem_;
import kr.co.cyvaren.Data.BaseResult;
import kr.co.cyvaren.Data.FileDatum;
import kr.co.cyvaren.Data.Product.AlarmData;
import kr.co.cyvaren.Data.Product.AlarmReportData;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Adapter.ReportAdapter;
import kr.co.cyvaren.Util.Adapter.ReportImageAdapter;
import kr.co.cyvaren.Util.Api.ApiClient;
import kr.co.cyvaren.Util.Common;

public class ReportModifyDialog extends Dialog {

    /**
     * Request keys that are sent with both the load call and the save call; on save, mem_id is
     * sent as ar_modify_id.
     */
    private String ar_idx, pt_idx, ag_idx, mem_id;

    /**
     * The handler given to every ApiClient call. init_Handler replaces the one passed to the
     * constructor before any request is made.
     */
    private Handler hdr;
    Context context;

    private TextView dlg_workerTV, dlg_work_dateTV, dlg_saveTV, dlg_closeTV;
    private EditText dlg_workerET, dlg_contentET;
    /**
     * Set in init_Listener and read only when the date view is clicked, so it already exists when
     * the picker opens.
     */
    private DatePickerDialog.OnDateSetListener callbackMethod;
    private LinearLayout dlg_photo_addLL;
    private RecyclerView dlg_photoRV, dlg_reportRV;
    /**
     * Photo strings in the same order as photo_adapter: server URLs for stored files and local URI
     * strings for newly picked ones. Removal by position depends on this order matching.
     */
    private ArrayList<String> arr = new ArrayList<>();
    private ReportImageAdapter photo_adapter;
    private ReportAdapter report_adapter;
    /**
     * Shown when a request starts and hidden after any reply message, whether it reports success
     * or not.
     */
    private ProgressBar dlg_alarm_reportPB;

    private RadioButton reportRB1, reportRB2, reportRB3, reportRB4;
    private RadioGroup reportRG;


    private ArrayItem<AlarmData> alarmArray;
    private ArrayItem_<AlarmReportData> alarm_report;
    private ArrayItem<FileDatum> alarm_photo;

    /**
     * Provides the fragment manager that the photo picker is shown with.
     */
    private FragmentActivity frag;

    public ReportModifyDialog(Context context, Handler hdr, String ar_idx, String pt_idx, String ag_idx, String mem_id, FragmentActivity frag) {
        super(context);
        this.context = context;
        this.hdr = hdr;

        this.ar_idx = ar_idx;
        this.pt_idx = pt_idx;
        this.ag_idx = ag_idx;
        this.mem_id = mem_id;
        this.frag = frag;
    }

    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or the platform throws, so
        // the title is removed and the background made transparent first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.dlg_alarm_report_new);

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();

        display.getSize(size);
        Window window = getWindow();
        // The dialog takes 95% of the display width and 90% of its height. On a 1080 x 2400
        // display that gives 1026 x 2160.
        int x = (int) (size.x * 0.95f);
        int y = (int) (size.y * 0.9f);
        window.setLayout(x, y);

        dlg_workerTV = (TextView) findViewById(R.id.dlg_workerTV);
        dlg_workerET = (EditText) findViewById(R.id.dlg_workerET);
        dlg_work_dateTV = (TextView) findViewById(R.id.dlg_work_dateTV);
        dlg_contentET = (EditText) findViewById(R.id.dlg_contentET);
        dlg_photo_addLL = (LinearLayout) findViewById(R.id.dlg_photo_addLL);
        dlg_photoRV = (RecyclerView) findViewById(R.id.dlg_photoRV);

        dlg_saveTV = (TextView) findViewById(R.id.dlg_saveTV);
        dlg_closeTV = (TextView) findViewById(R.id.dlg_closeTV);

        dlg_reportRV = (RecyclerView) findViewById(R.id.dlg_reportRV);
        reportRG = (RadioGroup) findViewById(R.id.reportRG);
        reportRB1 = (RadioButton) findViewById(R.id.reportRB1);
        reportRB2 = (RadioButton) findViewById(R.id.reportRB2);
        reportRB3 = (RadioButton) findViewById(R.id.reportRB3);
        reportRB4 = (RadioButton) findViewById(R.id.reportRB4);

        dlg_alarm_reportPB = findViewById(R.id.dlg_alarm_reportPB);
        // Six dp converted to pixels for the current screen density; it goes into the tile size
        // handed to the photo adapter.
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0f, getContext().getResources().getDisplayMetrics());
        int imageSize = x - (dlg_photoRV.getPaddingLeft() + dlg_photoRV.getPaddingRight() - spacing * 3) / 4;

        // Four columns, which matches the four-photo limit that the add button enforces.
        this.dlg_photoRV.setLayoutManager(new GridLayoutManager(getContext(), 4));
        photo_adapter = new ReportImageAdapter(getContext(), imageSize);
        this.dlg_photoRV.setAdapter(photo_adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Reverse layout combined with stack-from-end fills the report list from the bottom
        // upward.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        dlg_reportRV.setLayoutManager(layoutManager);
        report_adapter = new ReportAdapter(getContext());
        dlg_reportRV.setAdapter(report_adapter);

        dlg_contentET.requestFocus();

        init_Handler();
        init_Listener();
        Get_Alarms();
    }

    /**
     * Starts loading the report identified by ar_idx and pt_idx. The reply is handled under
     * "proc_get_alarm_inform2" in init_Handler, which fills in the photos and then calls
     * Set_Contents. The progress bar shows until that reply arrives.
     */
    void Get_Alarms(){
        dlg_alarm_reportPB.setVisibility(View.VISIBLE);
        HashMap<String, String> data = new HashMap<>();
        data.put("ar_idx", ar_idx);
        data.put("pt_idx", pt_idx);
        new ApiClient(data, "proc_get_alarm_inform2", hdr);
    }

    /**
     * Copies the loaded report into the form. The worker name goes into the read-only TextView and
     * the editable field is hidden, so the save step reads the name from the TextView. The quick
     * status is matched by substring in a fixed order and only the first match is checked, so text
     * holding both "(점검완료)" and "(기타)" selects the first button. If nothing matches, no button is
     * changed.
     */
    @SuppressLint("SetTextI18n")
    void Set_Contents(){
       dlg_workerTV.setText(alarm_report.getArrayitem().getArWorker());
       dlg_workerTV.setVisibility(View.VISIBLE);
       dlg_workerET.setVisibility(View.GONE);
       dlg_work_dateTV.setText(alarm_report.getArrayitem().getArWorkDate());
       dlg_contentET.setText(alarm_report.getArrayitem().getArContent());
       if(alarm_report.getArrayitem().getArContentQuick().contains("(점검완료)")){
           reportRB1.setChecked(true);
       }else if(alarm_report.getArrayitem().getArContentQuick().contains("(사후조치)")){
           reportRB2.setChecked(true);
       }else if(alarm_report.getArrayitem().getArContentQuick().contains("(A/S 요청)")){
           reportRB3.setChecked(true);
       }else if(alarm_report.getArrayitem().getArContentQuick().contains("(기타)")){
           reportRB4.setChecked(true);
       }

    }


    void init_Listener() {

        // The picker opens only while fewer than four photos are shown, and it is capped at the
        // slots that remain. With one stored photo, selectSize is 1, so at most 3 can be picked.
        // At four photos an alert explains the limit instead.
        this.dlg_photo_addLL.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                int selectSize = photo_adapter.getItemCount();
                if (selectSize < 4) {
                    TedBottomPicker tedBottomPicker = new TedBottomPicker.Builder(getContext())
                            .setImageProvider(new TedBottomPicker.ImageProvider()  {
                                @Override
                                public void onProvideImage(ImageView imageView, Uri imageUri) {
                                    // Glide loads each picker thumbnail and center-crops it to
                                    // fill its tile.
                                    Glide.with(getContext()).load(imageUri)
                                            .apply(RequestOptions.centerCropTransform())
                                            .into(imageView);
                                }
                            }).setOnMultiImageSelectedListener(new TedBottomPicker.OnMultiImageSelectedListener() {
                                @Override
                                public void onImagesSelected(ArrayList<Uri> uriList) {
                                    // Picked URIs are stored as strings so they can share arr with
                                    // the server URLs of stored photos.
                                    for (int i = 0; i < uriList.size(); i++) {
                                        arr.add(uriList.get(i).toString());
                                    }
                                    photo_adapter.addItem(arr);
                                }
                            }).setCompleteButtonText("저장")
                            .setPeekHeight(2400)
                            .setPreviewMaxCount(1000)
                            .setSelectMaxCount(4 - selectSize)
                            .create();

                    tedBottomPicker.show(frag.getSupportFragmentManager());
                } else {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
                    dialogBuilder.setTitle("한빛앱 작업자");
                    dialogBuilder.setMessage("사진은 최대 4장까지 등록가능합니다.");
                    dialogBuilder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                        }
                    });
                    dialogBuilder.show();
                }
            }
        });

        // Tapping a photo removes it. The same position is removed from arr so both lists stay
        // aligned for the upload filter in the save step.
        photo_adapter.setOnItemClickListener(new ReportImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                photo_adapter.removeItem(position);
                arr.remove(position);
            }
        });



        this.dlg_closeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Reads the form, checks it and sends the edit. The worker name comes from the TextView
        // that Set_Contents filled, not from the hidden edit field.
        this.dlg_saveTV.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                String name = dlg_workerTV.getText().toString();
                String work_day = dlg_work_dateTV.getText().toString();
                String content = dlg_contentET.getText().toString();
                String content_quick ="";
                // content_quick stays empty when no radio button is checked. If more than one were
                // checked, each later test would overwrite the earlier one.
                if(reportRB1.isChecked()){
                    content_quick = "(점검완료)";
                }
                if(reportRB2.isChecked()){
                    content_quick =  "(사후조치)";
                }
                if(reportRB3.isChecked()){
                    content_quick = "(A/S 요청)";
                }
                if(reportRB4.isChecked()){
                    content_quick = "(기타)";
                }

                // A worker name is required. Content may be empty only when a quick status is
                // chosen, and either one alone is enough to pass.
                if (TextUtils.isEmpty(name)) {
                    Common.getInstance().toastShow(getContext(), "작업자 이름을 입력해주세요.");
                } else if(TextUtils.isEmpty(content) && TextUtils.isEmpty(content_quick)) {
                    Common.getInstance().toastShow(getContext(), "작업 내용을 입력하거나 선택하세요.");
                } else {
                    HashMap<String, String> data = new HashMap<>();
                    data.put("ar_worker", name);
                    data.put("ar_content", content);
                    data.put("ar_content_quick", content_quick);
                    data.put("ar_work_date", work_day);
                    data.put("ar_idx", ar_idx);
                    data.put("ar_modify_id", mem_id);
                    data.put("ag_idx", ag_idx);
                    data.put("pt_idx", pt_idx);

                    // Only newly picked local images are uploaded; already stored ones are remote URLs
                    ArrayList<Uri> data_photo_uri = new ArrayList<>();
                    for (int i = 0; i<arr.size(); i++) {
                        // Stored photos were given the server's base URL when loaded, so only local
                        // picks pass this test.
                        if(!arr.get(i).startsWith(ApiClient.BASE_URL)) {
                            data_photo_uri.add(Uri.parse(arr.get(i)));
                        }
                    }

                    // When no new local photos remain, the overload without a URI list is used, so
                    // the request carries only the form fields.
                    if(data_photo_uri.size()>0) {
                        new ApiClient(data, "proc_alarm_report_modify", data_photo_uri, hdr);
                    } else {
                        new ApiClient(data, "proc_alarm_report_modify", hdr);
                    }
                    // The progress bar is shown after the request is created, and the handler
                    // hides it when the reply comes in.
                    dlg_alarm_reportPB.setVisibility(View.VISIBLE);
                }

            }
        });



        this.dlg_work_dateTV.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                // It is given today's YEAR, MONTH (zero-based) and DAY_OF_MONTH, so the
                // picker opens on today.
                DatePickerDialog dialog = new DatePickerDialog(getContext(), callbackMethod, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                // The latest date that can be chosen is the current time, so a work date in the
                // future cannot be picked.
                dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                dialog.show();
            }
        });

        // Formats the chosen date as year.MM.dd. DatePicker months are zero-based, so monthOfYear
        // 2 becomes m = 3 and then "03", and dayOfMonth 5 becomes "05", giving the year followed
        // by ".03.05". The save step sends this same text as ar_work_date.
        this.callbackMethod = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String con_month;
                int m = monthOfYear + 1;
                String con_m = "" + m;
                if (m < 10) {
                    con_month = "0" + con_m;
                } else {
                    con_month = con_m;
                }
                String con_day = "";
                String d = dayOfMonth + "";
                if (dayOfMonth < 10) {
                    con_day = "0" + d;
                } else con_day = d;
                dlg_work_dateTV.setText(year + "." + con_month + "." + con_day);
            }
        };



    }


    void init_Handler() {
        // A Handler built without arguments binds to the looper of the thread that creates it.
        // Here that is the UI thread running onCreate, so handleMessage can update views directly.
        // When what is 1, msg.obj is parsed as JSON and routed by the "url" string; any other
        // value shows msg.obj as a toast.
        this.hdr = new Handler() {
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                String url = msg.getData().getString("url");

                if (msg.what == 1) {
                    if (url.equals("proc_get_alarm_inform2")) {
                        JsonElement element = new JsonParser().parse(msg.obj.toString());
                        JsonObject result_item = element.getAsJsonObject();
                        Gson gson = new Gson();
                        alarm_report = gson.fromJson(result_item, new TypeToken<ArrayItem_<AlarmReportData>>() {}.getType());
                        if (alarm_report.isSuccess()) {
                            // Each stored file name gets BASE_URL plus the upload folder as its
                            // prefix. The save step relies on that prefix to skip these photos
                            // when it uploads.
                            String manager_uri = ApiClient.BASE_URL + "uploads/alarm_report/";

                            ArrayList<String> photo_uri = new ArrayList<>();
                            // Each URL goes into photo_uri for the adapter and into arr, in the
                            // same order. A report with no files leaves both lists unchanged.
                            for (int i = 0; i<alarm_report.getArrayitem().getFileDatum().size(); i++){
                                photo_uri.add(manager_uri + alarm_report.getArrayitem().getFileDatum().get(i).getPfiFilename());
                                arr.add(photo_uri.get(i));
                            }
                            photo_adapter.addItem(photo_uri);

                            // Set_Contents runs only on success. On failure the form stays blank
                            // and only a toast is shown.
                            Set_Contents();
                        } else {
                            Common.getInstance().toastShow(getContext(), "작업일지 가져오기를 실패했습니다.");
                        }
                    } else if (url.equals("proc_alarm_report_modify")) {
                        // The modify reply is read as a BaseResult, and only its success flag and
                        // message are used.
                        JsonElement element = new JsonParser().parse(msg.obj.toString());
                        BaseResult result = new Gson().fromJson(element.getAsJsonObject(), BaseResult.class);
                        // Only a saved edit closes the dialog; otherwise the server's message is
                        // shown and the edit stays in place for another try.
                        if (result.isSuccess()) {
                            Common.getInstance().toastShow(getContext(), "작업일지를 수정했습니다.");
                            dismiss();
                        } else {
                            Common.getInstance().toastShow(getContext(), result.getMessage());
                        }

                    }
                } else {
                    Toast.makeText(getContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                }
                // This runs for every message, so the progress bar is hidden after both success
                // and error replies.
                dlg_alarm_reportPB.setVisibility(View.GONE);
            }
        };
    }

}
