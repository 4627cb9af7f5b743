/*
 * Shows a near-full-screen form for writing an alarm work report: worker name, work date, free
 * text or one of four quick-result choices, and up to four photos. onCreate sizes the window,
 * binds views and fills defaults, then installs the response handler and all listeners, in that
 * order, so a save click sends its reply to the handler made there. Saving checks the fields and
 * packs them, with the identifiers given to the constructor, into a string map. It sends that map
 * and the photo URIs through ApiClient. The reply arrives on hdr, which shows the server message
 * and closes the dialog on success. The arr list and photo_adapter are kept in step as photos are
 * added and removed.
 */
package kr.co.cyvaren.Util.CustomView;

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
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gun0912.tedbottompicker.TedBottomPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import kr.co.cyvaren.Activity.FragmentActivity;
import kr.co.cyvaren.Data.ArrayItem;
import kr.co.cyvaren.Data.ArrayItem_;
import kr.co.cyvaren.Data.FileDatum;
import kr.co.cyvaren.Data.Product.AlarmData;
import kr.co.cyvaren.Data.Product.AlarmReportData;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Adapter.ReportAdapter;
import kr.co.cyvaren.Util.Adapter.ReportImageAdapter;
import kr.co.cyvaren.Util.Api.ApiClient;
import kr.co.cyvaren.Util.Common;

/**
 * Constructor arguments are kept as fields and copied into every save request; the layout is built
 * only in onCreate, so the view fields stay null until the dialog is first created.
 */
public class ReportDialog extends Dialog {

    private EditText dlg_workerET;
    private TextView dlg_work_dateTV;
    private EditText dlg_contentET;
    private LinearLayout dlg_photo_addLL;
    private RecyclerView dlg_photoRV;
    private TextView dlg_saveTV;
    private TextView dlg_closeTV;
    private RecyclerView dlg_reportRV;

    private TextView dlg_product_nameTV;
    private TextView dlg_sensorTV;
    private TextView dlg_timeTV;
    private TextView dlg_macTV;
    private TextView dlg_valueTV;

    private TextView dlg_sensor_informTV;

    private RadioGroup reportRG;
    private RadioButton reportRB1;
    private RadioButton reportRB2;
    private RadioButton reportRB3;
    private RadioButton reportRB4;

    private ReportImageAdapter photo_adapter;
    private ReportAdapter report_adapter;

    /**
     * Content URI strings of the picked photos, in the same order as photo_adapter's items;
     * removal by position relies on that shared order, and save turns each string back into a Uri.
     */
    private ArrayList<String> arr = new ArrayList<>();

    /**
     * Receives the reply to a save. The handler passed to the constructor is replaced in
     * init_Handler during onCreate, so save replies go to that replacement.
     */
    private Handler hdr;

    Context context;
    private String ag_idx;
    private String pt_idx;
    private String mc_airline;
    private String cp_idx;
    private String mem_id;

    private String mcl_idx;

    //history
    private ArrayList<String> mc_idx_list;

    /**
     * Set at the end of init_Listener and read only when the date text is clicked, so it is
     * non-null by the time a picker opens.
     */
    private DatePickerDialog.OnDateSetListener callbackMethod;

    private FragmentActivity frag;

    /**
     * Only stores the arguments; ag_idx, pt_idx, mem_id, mc_airline and cp_idx are sent unchanged
     * with each report.
     */
    public ReportDialog(Context context, Handler handler, String ag_idx, String pt_idx, String mem_id, String mc_airline, String cp_idx, FragmentActivity frag) {
        super(context);
        this.context = context;
        this.hdr = handler;
        this.ag_idx = ag_idx;
        this.pt_idx = pt_idx;
        this.mem_id = mem_id;
        this.mc_airline = mc_airline;
        this.cp_idx = cp_idx;

        this.frag = frag;
    }

    //알람 제품리스트 보고서
    private ArrayItem<AlarmData> alarmArray;
    private ArrayList<AlarmData> alarm_data = new ArrayList<>();

    //경보 상세 보고서 히스토리 수정
    private ArrayItem_<AlarmReportData> alarm_report;
    private ArrayItem<FileDatum> alarm_photo;
    /**
     * Set to true in onCreate when any checked alarm item has sensor "200".
     */
    private boolean is_product_alarm = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the framework throws if a window feature is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dlg_alarm_report_new);

        //크기 설정
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The dialog takes 95% of the display width and 90% of its height; on a 1080×2340 display
        // that is 1026×2106 pixels, truncated by the int casts.
        int dialogWidth = (int) (size.x * 0.95f);
        getWindow().setLayout(dialogWidth, (int) (size.y * 0.9f));

        //findid dialog
        dlg_workerET = findViewById(R.id.dlg_workerET);
        dlg_work_dateTV = findViewById(R.id.dlg_work_dateTV);
        dlg_contentET = findViewById(R.id.dlg_contentET);
        dlg_photo_addLL = findViewById(R.id.dlg_photo_addLL);
        dlg_photoRV = findViewById(R.id.dlg_photoRV);
        dlg_saveTV = findViewById(R.id.dlg_saveTV);
        dlg_closeTV = findViewById(R.id.dlg_closeTV);
        dlg_reportRV = findViewById(R.id.dlg_reportRV);
        reportRG = findViewById(R.id.reportRG);
        reportRB1 = findViewById(R.id.reportRB1);
        reportRB2 = findViewById(R.id.reportRB2);
        reportRB3 = findViewById(R.id.reportRB3);
        reportRB4 = findViewById(R.id.reportRB4);

        dlg_workerET.requestFocus();

        // The worker name defaults to the name held in the shared FragmentActivity.userItem; the
        // user can overwrite it, and save rejects it only when empty.
        dlg_workerET.setText(FragmentActivity.userItem.getArrayitem().getMbName());

        // 6dp converted to pixels for this display, e.g. 18 px at density 3.0.
        int MARGIN = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, this.getContext().getResources().getDisplayMetrics());

        int picSize = dialogWidth - (dlg_photoRV.getPaddingLeft() + dlg_photoRV.getPaddingRight() - (MARGIN * 3)) / 4;

        // Photos are laid out four per row, matching the four-photo limit.
        dlg_photoRV.setLayoutManager(new GridLayoutManager(this.getContext(), 4));

        photo_adapter = new ReportImageAdapter(this.getContext(), picSize);
        dlg_photoRV.setAdapter(photo_adapter);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // With reverse layout, the last adapter item is drawn at the top of the history list.
        manager.setReverseLayout(true);
        manager.setStackFromEnd(true);

        dlg_reportRV.setLayoutManager(manager);
        report_adapter = new ReportAdapter(this.getContext());
        dlg_reportRV.setAdapter(report_adapter);

        mc_idx_list = new ArrayList<>();
        // Collects the checked alarm items, their machine mc_idx values and the product-alarm
        // flag; clearing first keeps alarm_data from holding items left by an earlier onCreate.
        if (alarmArray != null) {
            // 초기화
            alarm_data.clear();
            for (int i = 0; i < alarmArray.getArrayitem().size(); i++) {
                if ((alarmArray.getArrayitem().get(i)).isChecked()) {
                    alarm_data.add(alarmArray.getArrayitem().get(i));

                    mc_idx_list.add((alarmArray.getArrayitem().get(i)).getMachineData().getMcIdx());

                    if ((alarmArray.getArrayitem().get(i)).getSensor().equals("200")) {
                        is_product_alarm = true;
                    }
                }
            }
        }

        // The work date defaults to today in the same yyyy.MM.dd form that onDateSet writes, so
        // save reads one format either way.
        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        String formatDate = simpleDateFormat.format(currentTime);
        dlg_work_dateTV.setText(formatDate);

        //handler 등록
        init_Handler();
        //listener 등록
        init_Listener();

    }

    void init_Listener() {
        //photo
        dlg_photo_addLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectSize = photo_adapter.getItemCount();

                // At most four photos: the picker may select only the remaining slots, e.g. with
                // one photo already added setSelectMaxCount gets 3; at four, an alert is shown
                // instead.
                if (selectSize < 4) {
                    TedBottomPicker tedBottomPicker = new TedBottomPicker.Builder(ReportDialog.this.getContext())
                            .setImageProvider(new TedBottomPicker.ImageProvider() {
                                @Override
                                public void onProvideImage(ImageView imageView, Uri imageUri) {
                                    Glide.with(ReportDialog.this.getContext())
                                            .load(imageUri)
                                            .apply(RequestOptions.centerCropTransform())
                                            .into(imageView);
                                }
                            })
                            .setOnMultiImageSelectedListener(new TedBottomPicker.OnMultiImageSelectedListener() {
                                @Override
                                public void onImagesSelected(ArrayList<Uri> uriList) {
                                    // Appends the newly picked URIs to arr, then hands the whole
                                    // list to the adapter.
                                    for (int index = 0; index < uriList.size(); index++) {
                                        arr.add(uriList.get(index).toString());
                                    }
                                    photo_adapter.addItem(arr);
                                }
                            })
                            .setCompleteButtonText("저장")
                            .setPeekHeight(2400)
                            .setPreviewMaxCount(1000)
                            .setSelectMaxCount(4 - selectSize)
                            .create();
                    // The picker is a bottom sheet shown through the host activity's fragment
                    // manager, which a plain Dialog does not have, hence frag.
                    tedBottomPicker.show(frag.getSupportFragmentManager());
                } else {


                    final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ReportDialog.this.getContext());
                    dialogBuilder.setTitle("예시앱 작업자");
                    dialogBuilder.setMessage("사진은 최대 4장까지 등록가능합니다.");

                    dialogBuilder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    dialogBuilder.show();
                }
            }
        });

        //사진삭제
        photo_adapter.setOnItemClickListener(new ReportImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Removes the same position from the adapter and from arr so the two stay aligned,
                // since save sends arr.
                photo_adapter.removeItem(position);
                arr.remove(position);
            }
        });

        //close
        dlg_closeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //save
        dlg_saveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = dlg_workerET.getText().toString();
                String work_day = dlg_work_dateTV.getText().toString();
                String content = dlg_contentET.getText().toString();
                String content_quick = "";

                // The radio checks run in order, so if more than one were checked the last would
                // win; with none checked, content_quick stays empty.
                if (reportRB1.isChecked()) {
                    content_quick = "(점검완료)";
                }
                if (reportRB2.isChecked()) {
                    content_quick = "(사후조치)";
                }
                if (reportRB3.isChecked()) {
                    content_quick = "(A/S 요청)";
                }
                if (reportRB4.isChecked()) {
                    content_quick = "(기타)";
                }


                //custom toast

                if (TextUtils.isEmpty(name)) {
                    Common.getInstance().toastShow(ReportDialog.this.getContext(), "작업자 이름을 입력해주세요.");
                    return;
                }
                // A report needs free text or a quick choice; either one alone passes this check.
                if (TextUtils.isEmpty(content) && TextUtils.isEmpty(content_quick)) {
                    Common.getInstance().toastShow(ReportDialog.this.getContext(), "작업 내용을 입력하거나 선택하세요.");
                    return;
                }

                // Request body for proc_alarm_report_write2. All values are strings, and content
                // and content_quick are sent separately even when one is empty.
                HashMap<String, String> data = new HashMap<>();
                data.put("ar_worker", name);
                data.put("ar_content", content);
                data.put("ar_content_quick", content_quick);
                data.put("ag_idx", ReportDialog.this.ag_idx);
                data.put("pt_idx", ReportDialog.this.pt_idx);
                data.put("ar_work_date", work_day);
                data.put("mc_airline", ReportDialog.this.mc_airline);
                data.put("cp_idx", ReportDialog.this.cp_idx);
                data.put("mem_id", mem_id);

                Log.d("데이터확인@@@@", data.toString());

                // Rebuilds Uri objects from arr in order; an empty arr sends an empty photo list.
                ArrayList<Uri> photo_uri = new ArrayList<>();
                for (int idx = 0; idx < arr.size(); idx++) {
                    photo_uri.add(Uri.parse(arr.get(idx)));
                }

                // hdr is passed so the reply can be handled in handleMessage, which looks for this
                // same url name.
                new ApiClient(data, "proc_alarm_report_write2", photo_uri, hdr);
            }
        });

        dlg_work_dateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar cal = Calendar.getInstance();

                // The picker always opens on today, not on the date currently shown;
                // Calendar.MONTH is zero-based, as DatePickerDialog expects.
                DatePickerDialog pickerDialog = new DatePickerDialog(
                        ReportDialog.this.getContext(),
                        callbackMethod,
                        cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH));

                // The maximum date is now, so future work dates cannot be picked.
                pickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());

                pickerDialog.show();
            }
        });

        callbackMethod = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // monthOfYear is zero-based and both parts are zero-padded; month index 2 and day
                // 5 become "03" and "05", giving year.03.05 to match the default format.
                int plus_month = monthOfYear + 1;

                String con_month = "" + plus_month;
                if (plus_month < 10) {
                    con_month = "0" + con_month;
                }

                String con_day = "" + dayOfMonth;
                if (dayOfMonth < 10) {
                    con_day = "0" + con_day;
                }

                dlg_work_dateTV.setText(year + "." + con_month + "." + con_day);
            }
        };
    }

    void init_Handler() {
        // A Handler made with no looper binds to the thread running onCreate, the UI thread, so
        // its toasts and dismiss run there.
        hdr = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                //response 받은 후 처리
                String url = msg.getData().getString("url");

                // what == 1 is the success path, with a JSON body in msg.obj; any other value
                // shows msg.obj's text as a message and leaves the dialog open.
                if (msg.what == 1) {
                    //json파싱
                    if (url.equals("proc_alarm_report_write2")) {
                        // Expected shape: {"resultItem":{"result":...,"message":...}}. Only result
                        // "Y" closes the dialog; any other result shows the message and keeps the
                        // form so it can be sent again.
                        JsonElement resultJson = new JsonParser().parse(msg.obj.toString());
                        JsonObject resultObj = resultJson.getAsJsonObject();

                        JsonObject item = resultObj.get("resultItem").getAsJsonObject();

                        String result = item.get("result").getAsString();

                        if (result.equals("Y")) {
                            Toast.makeText(ReportDialog.this.getContext(), item.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                            dismiss();
                        } else {
                            Toast.makeText(ReportDialog.this.getContext(), item.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    Toast.makeText(ReportDialog.this.getContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        };
    }


}
