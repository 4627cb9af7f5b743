/*
 * Builds and submits a service request for the company passed in at construction. onCreateView
 * binds the views, builds the engineer radio group inside a horizontal scroll view, then sets up
 * the response handler and listeners before requesting the engineer list. The engineer-list reply
 * fills the radio group and only then calls Set_Contents, which fills the form defaults and
 * attaches the register, add-picture and remove-picture listeners. Both server calls go through
 * ApiClient and answer on the same Handler, which routes each reply by the "url" string in the
 * message data. The chosen engineer and the attached pictures live in fields shared between the
 * listeners and the register request.
 */
package kr.co.cyvaren.Fragment.Menu;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import gun0912.tedbottompicker.TedBottomPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import kr.co.cyvaren.Activity.FragmentActivity;
import kr.co.cyvaren.Data.ArrayItem;
import kr.co.cyvaren.Data.Company.CompanyData;
import kr.co.cyvaren.Data.Company.EngineerData;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Adapter.ServiceImageAdapter;
import kr.co.cyvaren.Util.Api.ApiClient;
import kr.co.cyvaren.Util.Common;

/**
 * One instance holds the whole form's state in fields, so the listeners, the response handler and
 * the register click all read and write the same values.
 */
public class Service_registration_Fragment extends Fragment {

    /**
     * Set in onAttach from getActivity() and cleared in onDetach, so it is non-null only while the
     * fragment is attached.
     */
    FragmentActivity fa;
    HorizontalScrollView scrollView;
    TextView service_pt_nameTV, cp_nameTV;
    TextView service_dateTV;
    EditText service_nameEV, service_telEV, service_memoET;
    RadioGroup serviceRG, engineerRG;
    RadioButton serviceRB_01, serviceRB_02, serviceRB_03, serviceRB_04, serviceRB_05, serviceRB_06;
    RadioButton serviceRB_07, serviceRB_08, serviceRB_09, serviceRB_10, serviceRB_11, serviceRB_12;
    RadioButton serviceRB_13, serviceRB_14, serviceRB_15, serviceRB_16, serviceRB_17, serviceRB_18;
    RadioButton serviceRB_19, serviceRB_20, serviceRB_21, serviceRB_22, serviceRB_23, serviceRB_24;
    CheckBox check_01, check_02, check_03, check_04, check_05, check_06;
    CheckBox check_07, check_08, check_09, check_10, check_11, check_12;
    RelativeLayout service_registerRL;
    LinearLayout engineerLL;
    TextView service_date_pickerTV;
    private DatePickerDialog.OnDateSetListener callbackMethod;
    HorizontalScrollView service_timeHSV;

    LinearLayout service_add_pictureLL;
    RecyclerView service_pictureRV;
    ServiceImageAdapter service_img_adapter;
    public ArrayList<Uri> imageUriArray;
    /**
     * String forms of every picked image URI, kept in the same order as the adapter's items so
     * that an index points to the same picture in both.
     */
    ArrayList<String> pictureUris = new ArrayList();

    Handler handler;
    /**
     * Receives the replies to both ApiClient calls. It is created in init_Handler, which
     * onCreateView runs before Get_Engineer passes it on.
     */
    Handler hdr;

    CompanyData companyData;

    ArrayItem<EngineerData> engineer_array;
    EngineerData engineer_data;

    /**
     * Engineer ids indexed by list position. Each engineer's radio button gets that position as
     * its view id, so a checked id is also an index into this array.
     */
    String[] engineer_id;
    /**
     * wr_worker_name and wr_worker_id are set by the radio group's listener and sent by the
     * register request. select_engineer_id and engineer_name are set by the per-button click
     * listener and by the preselection.
     */
    String wr_worker_name , select_engineer_id, engineer_name, wr_worker_id;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        fa = (FragmentActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fa = null;
    }

    public Service_registration_Fragment() {}

    /**
     * The form reads companyData in Set_Contents and in the register click, so this constructor is
     * the one that supplies the company.
     */
    public Service_registration_Fragment(Handler handler, CompanyData companyData) {
        this.handler = handler;
        this.companyData = companyData;
    }

    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_service_registration, container, false);
        service_nameEV = v.findViewById(R.id.service_nameEV);
        service_telEV = v.findViewById(R.id.service_telEV);
        service_memoET = v.findViewById(R.id.service_memoET);
        service_dateTV = v.findViewById(R.id.service_dateTV);
        service_date_pickerTV = v.findViewById(R.id.service_date_pickerTV);
        service_timeHSV = v.findViewById(R.id.service_timeHSV);
        cp_nameTV = v.findViewById(R.id.cp_nameTV);
        service_pt_nameTV = v.findViewById(R.id.service_pt_nameTV);
        serviceRG = v.findViewById(R.id.serviceRG);

        serviceRB_01 = v.findViewById(R.id.serviceRB_01);
        serviceRB_02 = v.findViewById(R.id.serviceRB_02);
        serviceRB_03 = v.findViewById(R.id.serviceRB_03);
        serviceRB_04 = v.findViewById(R.id.serviceRB_04);
        serviceRB_05 = v.findViewById(R.id.serviceRB_05);
        serviceRB_06 = v.findViewById(R.id.serviceRB_06);
        serviceRB_07 = v.findViewById(R.id.serviceRB_07);
        serviceRB_08 = v.findViewById(R.id.serviceRB_08);
        serviceRB_09 = v.findViewById(R.id.serviceRB_09);
        serviceRB_10 = v.findViewById(R.id.serviceRB_10);
        serviceRB_11 = v.findViewById(R.id.serviceRB_11);
        serviceRB_12 = v.findViewById(R.id.serviceRB_12);
        serviceRB_13 = v.findViewById(R.id.serviceRB_13);
        serviceRB_14 = v.findViewById(R.id.serviceRB_14);
        serviceRB_15 = v.findViewById(R.id.serviceRB_15);
        serviceRB_16 = v.findViewById(R.id.serviceRB_16);
        serviceRB_17 = v.findViewById(R.id.serviceRB_17);
        serviceRB_18 = v.findViewById(R.id.serviceRB_18);
        serviceRB_19 = v.findViewById(R.id.serviceRB_19);
        serviceRB_20 = v.findViewById(R.id.serviceRB_20);
        serviceRB_21 = v.findViewById(R.id.serviceRB_21);
        serviceRB_22 = v.findViewById(R.id.serviceRB_22);
        serviceRB_23 = v.findViewById(R.id.serviceRB_23);
        serviceRB_24 = v.findViewById(R.id.serviceRB_24);
        service_add_pictureLL = v.findViewById(R.id.service_add_pictureLL);
        service_pictureRV = v.findViewById(R.id.service_pictureRV);
        check_01 = v.findViewById(R.id.check_01);
        check_02 = v.findViewById(R.id.check_02);
        check_03 = v.findViewById(R.id.check_03);
        check_04 = v.findViewById(R.id.check_04);
        check_05 = v.findViewById(R.id.check_05);
        check_06 = v.findViewById(R.id.check_06);
        check_07 = v.findViewById(R.id.check_07);
        check_08 = v.findViewById(R.id.check_08);
        check_09 = v.findViewById(R.id.check_09);
        check_10 = v.findViewById(R.id.check_10);
        check_11 = v.findViewById(R.id.check_11);
        check_12 = v.findViewById(R.id.check_12);
        service_registerRL = v.findViewById(R.id.service_registerRL);
        // Passes half of the width reported by Common.getWidth to the adapter as the item height
        // for picture thumbnails.
        int itemHeight = Common.getInstance().getWidth(getActivity()) / 2;
        service_img_adapter = new ServiceImageAdapter(getActivity(),itemHeight);
        service_pictureRV.setAdapter(service_img_adapter);
        imageUriArray = new ArrayList<Uri>();

        engineerLL = v.findViewById(R.id.engineerLL);
        // The engineer group is built in code, not inflated: a RadioGroup inside a
        // HorizontalScrollView added to engineerLL, so a long row of engineers scrolls sideways.
        // It must exist before init_Listener attaches its change listener.
        engineerRG = new RadioGroup(getContext());
        engineerRG.setOrientation(LinearLayout.HORIZONTAL);
        scrollView = new HorizontalScrollView(getContext());
        scrollView.setHorizontalScrollBarEnabled(false);
        engineerLL.addView(scrollView);
        scrollView.addView(engineerRG);

        // Order matters here. init_Handler creates hdr, which Get_Engineer hands to ApiClient, and
        // init_Listener needs engineerRG from above. Set_Contents is not called here; it runs when
        // the engineer list arrives.
        init_Handler();
        init_Listener();
        Get_Engineer();

        return v;
    }

    /**
     * Asks for the engineers under the signed-in user's ag_idx. The reply reaches hdr with url
     * "proc_engineer_view".
     */
    public void Get_Engineer() {

        HashMap<String, String> data = new HashMap<>();
        data.put("mb_type", "ENGINEER");
        data.put("ag_idx", FragmentActivity.userItem.getArrayitem().getAgIdx());
        new ApiClient(data, "proc_engineer_view", hdr);
    }

    /**
     * Runs from hdr after a successful engineer reply. It fills the read-only names and defaults
     * and attaches the remaining click listeners, so those controls do nothing until the list has
     * loaded.
     */
    void Set_Contents() {

        service_pt_nameTV.setText(companyData.getPtName());
        cp_nameTV.setText(companyData.getCpName());

        service_nameEV.setText(FragmentActivity.userItem.getArrayitem().getMbName());
        service_telEV.setText(FragmentActivity.userItem.getArrayitem().getMbPhone());

        // Today's date is written in the same "yyyy년 MM월 dd일" text that the date picker writes and
        // the register click converts back.
        Date currentTime = Calendar.getInstance().getTime();
        String today = new SimpleDateFormat("yyyy년 MM월 dd일", Locale.getDefault()).format(currentTime);
        service_dateTV.setText(today);

        String time = new SimpleDateFormat("HH", Locale.getDefault()).format(currentTime);

        // The default visit hour is the next hour, wrapping at midnight, and the index into
        // timeRbtn is used as that hour. At 14:xx set_time is 15 and serviceRB_16 is checked; at
        // 23:xx it wraps to 0 and serviceRB_01 is checked.
        int set_time = Integer.parseInt(time);
        set_time = set_time + 1;
        if (set_time == 24) {
            set_time = 0;
        }

        RadioButton[] timeRbtn = {serviceRB_01, serviceRB_02, serviceRB_03, serviceRB_04, serviceRB_05, serviceRB_06, serviceRB_07, serviceRB_08, serviceRB_09, serviceRB_10, serviceRB_11, serviceRB_12, serviceRB_13, serviceRB_14, serviceRB_15, serviceRB_16, serviceRB_17, serviceRB_18, serviceRB_19, serviceRB_20, serviceRB_21, serviceRB_22, serviceRB_23, serviceRB_24};
        timeRbtn[set_time].setChecked(true);

        // Each time button is treated as 100dp wide with a 15dp gap, so the scroll offset is
        // set_time × 115dp in pixels; for example, set_time 15 gives 1725dp. The scroll is posted
        // with a 100 ms delay, so it runs later on the UI thread rather than during this call.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        final int finalSet_time = set_time;
        service_timeHSV.postDelayed(new Runnable() {
            @Override
            public void run() {
                service_timeHSV.scrollTo((width * finalSet_time) + (margin * finalSet_time), 0);
            }
        }, 100);

        service_registerRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Holds the symptom text: the label of each checked box in parentheses, joined in
                // check_01 to check_12 order. Labels A and C checked give "(A)(C)". An empty
                // result means nothing was checked and blocks the request.
                String detail = "";

                CheckBox[] checked = {check_01, check_02, check_03, check_04, check_05, check_06, check_07, check_08, check_09, check_10, check_11, check_12};
                for(int i = 0; i < checked.length; i++){

                    if(checked[i].isChecked()){
                        detail = detail + "("+checked[i].getText().toString()+")" ;
                    }
                }

                if(TextUtils.isEmpty(detail) || detail.equals("")){
                    Toast.makeText(getContext(),"상세증상을 선택하세요.",Toast.LENGTH_SHORT).show();
                }else{
                    String visit_time = "";

                    RadioButton[] visit_timeRbtn = {serviceRB_01, serviceRB_02, serviceRB_03, serviceRB_04, serviceRB_05, serviceRB_06, serviceRB_07, serviceRB_08, serviceRB_09, serviceRB_10, serviceRB_11, serviceRB_12, serviceRB_13, serviceRB_14, serviceRB_15, serviceRB_16, serviceRB_17, serviceRB_18, serviceRB_19, serviceRB_20, serviceRB_21, serviceRB_22, serviceRB_23, serviceRB_24};
                    String time = new SimpleDateFormat("HH", Locale.getDefault()).format(currentTime);

                    int set_time = Integer.parseInt(time);
                    set_time = set_time + 1;
                    if (set_time == 24) {
                        set_time = 0;
                    }

                    // Takes the label of the checked time button. If none were checked, visit_time
                    // stays "" and becomes just ":00".
                    for (int i = 0; i < visit_timeRbtn.length; i++) {
                        if (visit_timeRbtn[i].isChecked()) {
                            visit_time = visit_timeRbtn[i].getText().toString();
                        }
                    }
                    visit_time = visit_time + ":00";

                    // Convert the displayed Korean date/time into "yyyy-MM-dd HH:00"
                    String visit_date = service_dateTV.getText().toString();
                    // Removes a morning or afternoon prefix if the label has one. The hour text is
                    // otherwise used as it is, with no 12-to-24 hour change here.
                    visit_time = visit_time.replace("오전 ", "").replace("오후 ", "");
                    // "yyyy년 MM월 dd일" becomes "yyyy-MM-dd " with a trailing space that separates
                    // it from the time in call_date. Dates set by the picker are not zero-padded,
                    // so month 3 comes out as "-3-".
                    visit_date = visit_date.replace("년 ", "-").replace("월 ", "-").replace("일", " ");

                    String call_date = visit_date + visit_time;

                    String memo = service_memoET.getText().toString();

                    // Checks run in order: symptoms, then memo, then engineer. The first one
                    // missing shows a toast and nothing is sent.
                    if(TextUtils.isEmpty(memo)){
                        Common.getInstance().toastShow(getContext(), "접수 내용을 입력하세요.");
                    }else{

                        if (TextUtils.isEmpty(wr_worker_name)) {
                            Common.getInstance().toastShow(getContext(), "방문을 원하는 기사를 선택하세요.");
                        } else {

                            HashMap<String, String> data = new HashMap<>();

                            data.put("ag_idx", companyData.getAgIdx());
                            data.put("mb_id", FragmentActivity.userItem.getArrayitem().getMbId());
                            data.put("pt_idx", companyData.getPtIdx());
                            data.put("cp_idx", companyData.getCpIdx());
                            // cp_airline falls back to the fixed text "기본값" when the company has
                            // none, so the key is always present.
                            if(companyData.getCpAirline() != null){
                                data.put("cp_airline", companyData.getCpAirline()+"");
                            }else{
                                data.put("cp_airline", "기본값");
                            }
                            data.put("wr_startdt", call_date);
                            // wo_memo carries the parenthesized symptom list, while wo_memo_orders
                            // carries the free-text memo.
                            data.put("wo_memo", detail);
                            data.put("wo_man", service_nameEV.getText().toString());
                            data.put("wo_tel", service_telEV.getText().toString());
                            data.put("wr_worker_name", wr_worker_name);
                            data.put("wr_worker_id", wr_worker_id);
                            data.put("wo_memo_orders", memo );

                            // Attachments come from pictureUris, which accumulates string URIs across
                            // picker batches. They do not come from imageUriArray, which holds
                            // only the latest batch.
                            ArrayList<Uri> uriData = new ArrayList<>();
                            for(int i = 0; i < pictureUris.size() ; i++){
                                uriData.add(Uri.parse(pictureUris.get(i)));
                            }

                            Log.d("데이터 확인@@@", data.toString());
                            // Sends the fields together with the picture URIs. The reply reaches
                            // hdr with url "proc_admin_service_registration".
                            new ApiClient(data, "proc_admin_service_registration", uriData, hdr);

                        }
                    }
                }
            }
        });

        service_add_pictureLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pictures are capped at 15. The picker is limited to the remaining slots, so 4
                // already attached allows 11 more; at 15 a dialog is shown instead.
                int selectSize = service_img_adapter.getItemCount();

                if (selectSize < 15) {
                    TedBottomPicker tedBottomPicker = new TedBottomPicker.Builder(getContext())
                            .setImageProvider(new TedBottomPicker.ImageProvider() {
                                @Override
                                public void onProvideImage(ImageView imageView, Uri imageUri) {
                                    // Thumbnails inside the picker are loaded with Glide,
                                    // center-cropped to the picker's image views.
                                    Glide.with(getContext())
                                            .load(imageUri)
                                            .apply(RequestOptions.centerCropTransform())
                                            .into(imageView);
                                }
                            })
                            .setOnMultiImageSelectedListener(new TedBottomPicker.OnMultiImageSelectedListener() {
                                @Override
                                public void onImagesSelected(ArrayList<Uri> uriList) {
                                    // imageUriArray is replaced with this batch only. pictureUris keeps
                                    // growing across batches and is passed whole to the adapter.
                                    imageUriArray.clear();
                                    imageUriArray.addAll(uriList);

                                    for (int i = 0; i < uriList.size(); i++) {
                                        pictureUris.add(uriList.get(i).toString());
                                    }

                                    service_img_adapter.addItem(pictureUris);
                                }
                            })
                            .setCompleteButtonText("저장")
                            .setPeekHeight(2400)
                            .setPreviewMaxCount(1000)
                            .setSelectMaxCount(15 - selectSize)
                            .create();
                    tedBottomPicker.show(getActivity().getSupportFragmentManager());
                } else {
                    // Shown only when 15 pictures are already attached; its single button just
                    // dismisses it.
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
                    dialogBuilder.setTitle("한빛서비스 작업자");
                    dialogBuilder.setMessage("사진은 최대 15개까지 등록가능합니다.");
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

        service_img_adapter.setOnItemClickListener(new ServiceImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The same position is removed from the adapter and from pictureUris. This keeps both
                // lists aligned, since uploads are built from pictureUris.
                service_img_adapter.removeItem(position);
                pictureUris.remove(position);
            }
        });

    }

    private void init_Listener() {

        service_date_pickerTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callbackMethod is read when the label is clicked, after the assignment below has
                // run. The minimum date is the current time, so past days cannot be picked.
                DatePickerDialog dialog = new DatePickerDialog(getContext(), callbackMethod, 1, 2, 5);
                dialog.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis());
                dialog.show();
            }
        });

        callbackMethod = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, hence the +1. The text uses the same 년/월/일
                // pattern as Set_Contents so the register click can convert it, but without zero
                // padding.
                int month = monthOfYear + 1;
                service_dateTV.setText(year + "년 " + month + "월 " + dayOfMonth + "일");
                Log.e("DatePicker ===", year + "년" + month + "월" + dayOfMonth + "일");
            }
        };

        // Reformats the phone number as it is typed, using the platform formatter for the current
        // locale.
        service_telEV.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        // The checked id is the engineer's list index, set by setId(i), so engineer_id[checkedId]
        // is that engineer's id. It also fires when the preselection calls setChecked, not only on
        // taps.
        engineerRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton selectRB = group.findViewById(checkedId);
                wr_worker_name = selectRB.getText().toString();
                wr_worker_id = engineer_id[checkedId];
            }
        });

    }

    void init_Handler() {

        // Created in onCreateView, so the no-argument Handler is bound to the UI thread's looper.
        // The null-context check drops replies that arrive after the fragment has detached.
        hdr = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (getContext() == null) {
                    return;
                }

                String url = msg.getData().getString("url");

                // what == 1 is handled as a JSON reply in msg.obj and routed by url. Any other
                // value shows msg.obj's text as a toast.
                if (msg.what == 1) {
                    if (url.equals("proc_engineer_view")) {

                        JsonParser parser = new JsonParser();
                        JsonElement element = parser.parse(msg.obj.toString());
                        JsonObject result_item = element.getAsJsonObject();

                        Gson gson = new Gson();
                        // The TypeToken keeps the generic parameter so that Gson can fill
                        // ArrayItem with EngineerData elements.
                        engineer_array = gson.fromJson(result_item, new TypeToken<ArrayItem<EngineerData>>() {
                        }.getType());

                        // A failed reply shows the server message and closes the host activity. A
                        // successful reply with no engineers still reaches Set_Contents, leaving
                        // the group empty.
                        if (engineer_array.isSuccess()) {
                            if (engineer_array.size() > 0) {
                                engineer_id = new String[engineer_array.getArrayitem().size()];

                                for (int i = 0; i < engineer_array.getArrayitem().size(); i++) {
                                    engineer_data = engineer_array.getArrayitem().get(i);
                                    engineer_id[i] = engineer_data.getEngineerId();
                                    RadioButton radioButton = new RadioButton(getContext());
                                    // The view id is the list index i, which both the group
                                    // listener and the click listener use to look up engineer_id.
                                    radioButton.setId(i);
                                    radioButton.setGravity(Gravity.CENTER);
                                    radioButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.radio_selector));
                                    radioButton.setText(engineer_data.getMbName());
                                    radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                                    radioButton.setButtonDrawable(null);

                                    int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
                                    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
                                    int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());

                                    RadioGroup.LayoutParams childParams = new RadioGroup.LayoutParams(width, height);
                                    childParams.setMargins(0, 0, right, 0);
                                    radioButton.setLayoutParams(childParams);

                                    // Unchecked maps to gray and pressed to yellow. With the
                                    // button drawable removed, the visible state comes from the
                                    // radio_selector background.
                                    int[][] states = new int[][]{
                                            new int[]{-android.R.attr.state_checked},
                                            new int[]{android.R.attr.state_pressed}
                                    };

                                    int[] colors = new int[]{
                                            Color.GRAY,
                                            Color.YELLOW,
                                    };

                                    ColorStateList tintList = new ColorStateList(states, colors);
                                    radioButton.setButtonTintList(tintList);

                                    String name = engineer_data.getMbName();
                                    // Records the tapped engineer in engineer_name and
                                    // select_engineer_id, fields separate from the wr_worker
                                    // values set by the group listener.
                                    radioButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            engineer_name = radioButton.getText().toString();
                                            select_engineer_id = engineer_id[radioButton.getId()];
                                        }
                                    });

                                    engineerRG.addView(radioButton, childParams);
                                    // Preselects the engineer whose name matches the signed-in
                                    // user's name, once the button is in engineerRG: checking it
                                    // notifies the group's listener, which fills wr_worker_name and
                                    // wr_worker_id without a tap.
                                    if (name.equals(FragmentActivity.userItem.getArrayitem().getMbName())) {
                                        radioButton.setChecked(true);
                                        select_engineer_id = engineer_id[i];
                                        engineer_name = name ;
                                    }

                                }

                            }

                            // Runs after every button is added, so a preselected engineer has
                            // already filled wr_worker_name and wr_worker_id through the group
                            // listener.
                            Set_Contents();

                        } else {
                            Toast.makeText(getContext(), engineer_array.getMessage(), Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        }

                    }else if(url.equals("proc_admin_service_registration")){
                        JsonParser parser = new JsonParser();
                        JsonElement element = parser.parse(msg.obj.toString());
                        JsonObject result_item = element.getAsJsonObject();

                        // A result of "Y" shows the server message and closes the activity. Any
                        // other result shows the message and leaves the form filled so it can be
                        // sent again.
                        if(result_item.get("resultItem").getAsJsonObject().get("result").getAsString().equals("Y")){
                            Toast.makeText(getContext(), result_item.get("resultItem").getAsJsonObject().get("message").getAsString(), Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        }else{
                            Toast.makeText(getContext(), result_item.get("resultItem").getAsJsonObject().get("message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    }

                }else{
                    Toast.makeText(getContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                }

            }
        };

    }

}
