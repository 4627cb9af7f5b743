/*
 * Shows one card per MachineItem in a RecyclerView, with live sensor charts and controls for
 * machines that have an IoT MAC. addItem replaces the list. onBindViewHolder first calls the
 * holder's onBind, which sets the texts, visibility and status colours and then calls
 * get_MonitoringArray. That method turns the item's first monitoring record, or a record of zeros,
 * into bar charts for current and power and pie charts for temperature and pressure.
 * onBindViewHolder then applies layout overrides and wires the click handlers, which pack item
 * fields into Bundles for the caller's callbacks. The adapter fields monitoringArray and mac are
 * shared by every holder and written during each bind, so onBind must set them before the charts
 * are built.
 */
package kr.co.cyvaren.Util.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;

import kr.co.cyvaren.Activity.ActivityBasic;
import kr.co.cyvaren.Activity.FragmentActivity;
import kr.co.cyvaren.Data.ArrayItem;
import kr.co.cyvaren.Data.FileDatum;
import kr.co.cyvaren.Data.Product.MachineItem;
import kr.co.cyvaren.Data.Product.MonitoringData;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Common;
import kr.co.cyvaren.Util.CustomView.MachinePasswordDialog;
import kr.co.cyvaren.Util.RoundedBarChart;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ItemViewHolder> {
    /**
     * Owned by the adapter: addItem copies the caller's elements into it, so later changes to the
     * caller's list are not seen until addItem runs again.
     */
    private ArrayList<MachineItem> items = new ArrayList<>();
    private ContentAdapter.optionListener optionListener;
    private chartClickListener chartClickListener;
    private powerClickListener powerClickListener;
    private iotClickListener iotClickListener;
    private scheduleClickListener scheduleClickListener;
    private imageClickListener imageClickListener;
    private reportClickListener reportClickListener;
    /**
     * When true, onBindViewHolder forces the top-rounded background and shows the air-line label
     * on every card, overriding the choice made in onBind.
     */
    private boolean is_horizontal;
    Context context;
    /**
     * Written in onBind whenever a bound item has a non-null IoT MAC, so it holds the last such
     * MAC seen by any holder; get_MonitoringArray puts it into the all-zero placeholder record.
     */
    private String mac;
    private ContentAdapter.ItemViewHolder holder;
    /**
     * The current item's monitoring list, or null. onBind sets it before calling
     * get_MonitoringArray and before the status checks, and both read element 0 only.
     */
    private ArrayItem<MonitoringData> monitoringArray;


    /**
     * Receives mc_idx, mc_iot_mac, mc_schedule_yn and "return" ("true" when the item has no
     * monitoring data), plus inverter_error or power_error set to "true" only when the first
     * record flags that error with "1".
     */
    public interface scheduleClickListener {
        public void clickBtn(Bundle bundle);
    }

    /**
     * Receives mc_idx, pt_idx, cp_idx and mc_airline when the add-IoT label is tapped.
     */
    public interface iotClickListener {
        public void clickBtn(Bundle bundle);
    }

    /**
     * Receives mc_idx, pt_idx, cp_idx, mac and "return", plus the same optional inverter_error and
     * power_error keys that the schedule callback gets.
     */
    public interface optionListener {
        public void clickBtn(Bundle bundle);
    }

    /**
     * Gets either a one-key Bundle ("return", "inverter_error" or "power_error") when the power
     * button is blocked, or the full toggle Bundle with pt_idx, cp_idx, mc_idx, mac, del_flag and
     * position after a matched password.
     */
    public interface powerClickListener {
        public void clickBtn(Bundle bundle);
    }

    /**
     * Receives the item ids, its mac and a chart_type string naming the bar or pie chart that was
     * tapped.
     */
    public interface chartClickListener {
        public void clickBtn(Bundle bundle);
    }

    /**
     * Receives the item's machine photo list as returned by getMachinePhoto.
     */
    public interface imageClickListener {
        public void clickBtn(ArrayList<FileDatum> photo);
    }

    /**
     * Receives the whole MachineItem, not a Bundle.
     */
    public interface reportClickListener {
        public void clickBtn(MachineItem item);
    }

    
    /**
     * Stores the context and the seven callbacks. The click handlers call the callbacks directly,
     * so each one is used as given.
     */
    public ContentAdapter(Context c, boolean is_horizontal, ContentAdapter.optionListener OptionListener,
                          ContentAdapter.chartClickListener ChartClickListener, ContentAdapter.powerClickListener PowerClickListener,
                          ContentAdapter.iotClickListener IotClickListener,ContentAdapter.scheduleClickListener ScheduleClickListener, ContentAdapter.imageClickListener ImageClickListener, ContentAdapter.reportClickListener ReportClickListener) {
        // RecyclerView refuses to change this flag once the adapter has registered observers, so
        // it is set here, before the adapter can be attached. The ids come from getItemId, which
        // returns the position.
        setHasStableIds(true);
        this.context = c;
        this.is_horizontal = is_horizontal;
        this.optionListener = OptionListener;
        this.chartClickListener = ChartClickListener;
        this.powerClickListener = PowerClickListener;
        this.iotClickListener = IotClickListener;
        this.scheduleClickListener = ScheduleClickListener;
        this.imageClickListener = ImageClickListener;
        this.reportClickListener = ReportClickListener;
        
    }

    /**
     * Inflates item_content against the parent so its layout params resolve, but with attachToRoot
     * false because RecyclerView attaches the view itself.
     */
    @NonNull
    @Override
    public ContentAdapter.ItemViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_content, viewGroup, false);
        return new ContentAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ContentAdapter.ItemViewHolder holder, final int position) {
        holder.onBind(items.get(position));

        // In horizontal mode this runs after onBind and shows the air-line label even for items
        // where onBind returned early with no air line.
        if(is_horizontal){
            holder.content_air_lineTV.setVisibility(View.VISIBLE);
            holder.divideTV.setVisibility(View.VISIBLE);
            holder.contentLL.setBackgroundResource(R.drawable.bg_round_white_top);
            holder.item_divideTV.setVisibility(View.GONE);
        }

        // A reused card starts without the top margin, as in the layout.
        holder.contentLL.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if(position>0){ //두번째 포지션부터 상단 10dp 여백
            if(items.get(position).isShow_position()==true){
                // Converts 10dp to pixels with the screen density; for example, a density of 2.75
                // gives 27.5, rounded to 28 px. Only items after the first that start a group get
                // the margin.
                int px = Math.round(10 * context.getResources().getDisplayMetrics().density);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = px;
                holder.contentLL.setLayoutParams(params);
            }
        }

        // The first card gets its own background. If it is also the last of its group, the other
        // variant is used. This replaces any background set earlier in this bind.
        if(position==0&&items.get(position).isLast_position()==false){
            holder.contentLL.setBackgroundResource(R.drawable.bg_round_white_only_right_top);
        }else if(position==0&&items.get(position).isLast_position()==true){
            holder.contentLL.setBackgroundResource(R.drawable.bg_round_white_except_left_top);
        }

        // Handlers are created again on every bind and capture the bind-time position. The item is
        // read with items.get(position) when the tap happens, not when the handler is created.
        holder.content_mc_add_iotTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("mc_idx", items.get(position).getMcIdx());
                bundle.putString("pt_idx", items.get(position).getPtIdx());
                bundle.putString("cp_idx", items.get(position).getCpIdx());
                bundle.putString("mc_airline", items.get(position).getMcAirline());
                iotClickListener.clickBtn(bundle);

            }
        });

        // "return" tells the caller whether monitoring data is missing. The error keys are added
        // only when the first record's field equals "1" exactly, so callers should treat a missing
        // key as no error.
        holder.content_optionLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();

                bundle.putString("mc_idx", items.get(position).getMcIdx());
                bundle.putString("pt_idx", items.get(position).getPtIdx());
                bundle.putString("cp_idx", items.get(position).getCpIdx());
                bundle.putString("mac",items.get(position).getMcIotMac());
                if(items.get(position).getMonitoring()==null){
                    bundle.putString("return","true");
                }else{
                    bundle.putString("return","false");
                }
                if(items.get(position).getMonitoring() !=null && items.get(position).getMonitoring().get(0).getInverterError() != null && items.get(position).getMonitoring().get(0).getInverterError().equals("1")){
                    bundle.putString("inverter_error", "true");
                }
                if(items.get(position).getMonitoring() !=null && items.get(position).getMonitoring().get(0).getPowerError() != null && items.get(position).getMonitoring().get(0).getPowerError().equals("1")){
                    bundle.putString("power_error", "true");
                }
                optionListener.clickBtn(bundle);


            }
        });

        //기계보안
        holder.content_mc_powerIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Three checks run in a fixed order before any password prompt: no monitoring
                // data, inverter error, then power error. The first one that matches sends a
                // one-key Bundle and stops the click.
                if(items.get(position).getMonitoring()==null){
                    Bundle return_bundle = new Bundle();
                    return_bundle.putString("return","true");
                    powerClickListener.clickBtn(return_bundle);
                    return;
                }
                if(items.get(position).getMonitoring() !=null && items.get(position).getMonitoring().get(0).getInverterError() != null && items.get(position).getMonitoring().get(0).getInverterError().equals("1")){
                    Bundle return_bundle = new Bundle();
                    return_bundle.putString("inverter_error","true");
                    powerClickListener.clickBtn(return_bundle);
                    return;
                }
                if(items.get(position).getMonitoring() !=null && items.get(position).getMonitoring().get(0).getPowerError() != null && items.get(position).getMonitoring().get(0).getPowerError().equals("1")){
                    Bundle return_bundle = new Bundle();
                    return_bundle.putString("power_error","true");
                    powerClickListener.clickBtn(return_bundle);
                    return;
                }




                // Needs a non-empty machine password on the logged-in partner. The dialog is given
                // that password and reports through matched_pw whether the user's entry matched.
                if (ActivityBasic.userItem.getArrayitem().getPartner().getPtMachinePw() != null && !ActivityBasic.userItem.getArrayitem().getPartner().getPtMachinePw().equals("")) {
                    MachinePasswordDialog cdd = new MachinePasswordDialog(context, ActivityBasic.userItem.getArrayitem().getPartner().getPtMachinePw(), new MachinePasswordDialog.MachinePasswordDialogListener() {
                        @Override
                        public void clickBtn(boolean matched_pw) {


                            // The toggle goes ahead only on a matched password and a non-empty
                            // MAC; TextUtils.isEmpty already covers null.
                            if (matched_pw && !TextUtils.isEmpty(items.get(position).getMcIotMac()) && items.get(position).getMcIotMac() != null) {


                                // Asks for the opposite of the current state: "MM" becomes "STOP"
                                // and anything else becomes "MM". The item's selected flag changes
                                // to match, but the next onBind resets delFlag and selected from
                                // the remote1 value in the monitoring data.
                                String del_flag;
                                if(items.get(position).getDelFlag().equals("MM")) {
                                    del_flag = "STOP";
                                    items.get(position).setSelected(false);
                                    holder.content_chartLL.setVisibility(View.VISIBLE);
                                }else {
                                    del_flag = "MM";
                                    items.get(position).setSelected(true);
                                    holder.content_chartLL.setVisibility(View.VISIBLE);
                                }

                                Bundle bundle = new Bundle();

                                bundle.putString("pt_idx", items.get(position).getPtIdx());
                                bundle.putString("cp_idx", items.get(position).getCpIdx());
                                bundle.putString("mc_idx", items.get(position).getMcIdx());
                                bundle.putString("mac",items.get(position).getMcIotMac());
                                bundle.putString("del_flag",del_flag);
                                // The position is sent as a string, so the caller can tell which
                                // row the command came from.
                                bundle.putString("position",""+position);
                                powerClickListener.clickBtn(bundle);

                            }

                        }
                    });
                    cdd.show();



                }else{
                    // Runs when no machine password is set. Confirming opens FragmentActivity in
                    // password_setting mode. value1 therefore carries the current value, which is
                    // null or empty here.
                    AlertDialog.Builder dialog_list = new AlertDialog.Builder(context);
                    dialog_list.setTitle("예시회사 작업자");
                    dialog_list.setMessage("설정된 기계보안 비밀번호가 없습니다.\n바로 설정하시겠습니까?");


                    dialog_list.setPositiveButton("확인",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    Intent intent = new Intent(context, FragmentActivity.class);
                                    intent.putExtra("title","기계보안");
                                    intent.putExtra("type","password_setting");
                                    intent.putExtra("value1",  ActivityBasic.userItem.getArrayitem().getPartner().getPtMachinePw());
                                    context.startActivity(intent);
                                    dialog.dismiss();

                                }
                            });

                    dialog_list.setNegativeButton("취소",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });
                    dialog_list.show();
                }


            }
        });

        //작동 스케줄 버튼
        holder.machine_scheduleLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the schedule state with the item, so the callback sees whether the
                // schedule is on ("Y") along with the same data and error flags the option button
                // uses.
                Bundle bundle = new Bundle();

                bundle.putString("mc_idx", items.get(position).getMcIdx());
                bundle.putString("mc_iot_mac", items.get(position).getMcIotMac());
                bundle.putString("mc_schedule_yn", items.get(position).getMcScheduleYn());
                if(items.get(position).getMonitoring()==null){
                    bundle.putString("return","true");
                }else{
                    bundle.putString("return","false");
                }
                if(items.get(position).getMonitoring() !=null && items.get(position).getMonitoring().get(0).getInverterError() != null && items.get(position).getMonitoring().get(0).getInverterError().equals("1")){
                    bundle.putString("inverter_error", "true");
                }
                if(items.get(position).getMonitoring() !=null && items.get(position).getMonitoring().get(0).getPowerError() != null && items.get(position).getMonitoring().get(0).getPowerError().equals("1")){
                    bundle.putString("power_error", "true");
                }

                scheduleClickListener.clickBtn(bundle);
            }
        });


        //차트선택
        View.OnTouchListener touch = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only ACTION_UP opens a chart and consumes the event. Every other action returns
                // false, so the chart's own touch handling still sees it.
                int eventAction = motionEvent.getAction();
                String pop_type = "";
                switch (eventAction) {
                    case MotionEvent.ACTION_UP: {

                        // The view is matched by identity against this holder's pie charts. Each
                        // of the six charts has this listener, so pop_type is always set to one of
                        // them.
                        if(view == holder.temperature1PC){
                            pop_type = "temperatureNtc";
                        }else if(view == holder.temperature3PC){
                            pop_type = "temperatureNtc2";
                        }else if(view == holder.temperature2PC){
                            pop_type = "temperaturePt";
                        }else if(view == holder.pressure1PC){
                            pop_type = "pressure1";
                        }else if(view == holder.pressure2PC){
                            pop_type = "pressure2";
                        }else if(view == holder.pressure3PC){
                            pop_type = "pressure3";
                        }


                        Bundle bundle = new Bundle();

                        bundle.putString("mc_idx", items.get(position).getMcIdx());
                        bundle.putString("pt_idx", items.get(position).getPtIdx());
                        bundle.putString("cp_idx", items.get(position).getCpIdx());
                        bundle.putString("mac", items.get(position).getMcIotMac());
                        bundle.putString("chart_type", pop_type);
                        chartClickListener.clickBtn(bundle);


                        return true;
                    }
                }
                return false;
            }
        };


        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A single listener is shared by the four container layouts, and view identity
                // picks the chart_type. The bar charts themselves have touch turned off in
                // setBarChart.
                String pop_type = "";


                if(view == holder.current1LL){
                    pop_type = "current1";
                }else if(view == holder.current2LL){
                    pop_type = "current2";
                }else if(view == holder.current3LL){
                    pop_type = "current3";
                }else if(view == holder.power_consumptionLL){
                    pop_type = "power_consumption";
                }

                        Bundle bundle = new Bundle();

                        bundle.putString("mc_idx", items.get(position).getMcIdx());
                        bundle.putString("pt_idx", items.get(position).getPtIdx());
                        bundle.putString("cp_idx", items.get(position).getCpIdx());
                        bundle.putString("mac", items.get(position).getMcIotMac());
                        bundle.putString("chart_type", pop_type);
                        chartClickListener.clickBtn(bundle);

            }
        };

        // Passes the photo list straight through; the icon is visible only for items without an
        // IoT MAC that have a non-zero photo count.
        holder.content_mc_photoIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageClickListener.clickBtn(items.get(position).getMachinePhoto());
            }
        });
        holder.monitor_reportLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportClickListener.clickBtn(items.get(position));

            }
        });



        // The same two listener objects are attached to several views. They tell the views apart
        // by the view argument, so adding a chart means adding a case to the matching if-chain.
        holder.current1LL.setOnClickListener(click);
        holder.current2LL.setOnClickListener(click);
        holder.current3LL.setOnClickListener(click);
        holder.power_consumptionLL.setOnClickListener(click);
        holder.pressure1PC.setOnTouchListener(touch);
        holder.pressure2PC.setOnTouchListener(touch);
        holder.pressure3PC.setOnTouchListener(touch);
        holder.temperature1PC.setOnTouchListener(touch);
        holder.temperature2PC.setOnTouchListener(touch);
        holder.temperature3PC.setOnTouchListener(touch);



    }

    @Override
    public int getItemCount() {
        // The count is the size of the adapter's own copy of the list.
        return items.size();
    }

    /**
     * Replaces the contents instead of adding to them: the list is cleared and refilled, and then
     * every row is rebound, because notifyDataSetChanged carries no change detail.
     */
    public void addItem(ArrayList<MachineItem> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids move with the rows whenever the list is replaced.
        return position;
    }

    /**
     * Empties the list and redraws, which leaves an empty RecyclerView.
     */
    public void clearItem() {
        items.clear();
        notifyDataSetChanged();
    }


    /**
     * An inner class, not a static one, so onBind and the chart helpers can read the adapter's
     * context, mac and monitoringArray directly.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {


        LinearLayout content_mcLL,content_mc_qrLL,content_chart_liveLL,content_mc_runningLL
                ,content_chartLL, current1LL, current2LL , current3LL ,content_optionLL , content_lotLL, monitor_reportLL
                ,machine_scheduleLL,power_consumptionLL;
        TextView content_mc_indexTV,content_mc_typeTV,content_mc_qrTV,content_mc_nameTV;
        TextView content_mc_stateTV ,content_none_iotTV ,content_mc_add_iotTV , content_mc_running_minTV, content_mc_running_maxTV;
        TextView current1_valueTV , current2_valueTV , current3_valueTV , current1_nameTV , current2_nameTV , current3_nameTV ,pressure1_nameTV,
                pressure2_nameTV, pressure3_nameTV,temperature1_maxTV,temperature2_maxTV,temperature3_maxTV
                ,content_mc_inverter_modeTV ,content_chart_liveTV ,content_exchange_dtTV ,content_none_lineTV,content_air_lineTV;
        ImageView content_chart_liveIV,content_optionIV,content_liveIV,machine_scheduleIV;
        BarChart current1BC, current2BC, current3BC , power_consumptionBC;
        PieChart pressure1PC , pressure2PC , pressure3PC , temperature1PC, temperature2PC ,temperature3PC ;
        ProgressBar content_mc_runningPB, content_chartPB;
        View itemView;
        LinearLayout contentLL;
        TextView divideTV,remain_timeTV,machine_scheduleTV,content_kwTV,item_divideTV,content_mc_lotTV;
        ToggleButton  content_mc_powerTBtn;
        ImageView content_mc_powerIV,content_mc_photoIV ;
        TextView machine_onTV,machine_offTV,power_consumption_valueTV;


        
        /**
         * Looks up each child view once per holder. Bind then only changes contents and
         * visibility, and never searches the view tree again.
         */
        ItemViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            content_mcLL = (LinearLayout) itemView.findViewById(R.id.content_mcLL);
            content_mc_qrLL = (LinearLayout) itemView.findViewById(R.id.content_mc_qrLL);
            content_chart_liveLL = (LinearLayout) itemView.findViewById(R.id.content_chart_liveLL);
            content_mc_runningLL = (LinearLayout) itemView.findViewById(R.id.content_mc_runningLL);
            content_chartLL = (LinearLayout) itemView.findViewById(R.id.content_chartLL);
            current1LL = (LinearLayout) itemView.findViewById(R.id.current1LL);
            current2LL = (LinearLayout) itemView.findViewById(R.id.current2LL);
            current3LL = (LinearLayout) itemView.findViewById(R.id.current3LL);
            content_optionLL = (LinearLayout) itemView.findViewById(R.id.content_optionLL);

            content_none_iotTV = (TextView) itemView.findViewById(R.id.content_none_iotTV);
            content_air_lineTV = (TextView) itemView.findViewById(R.id.content_air_lineTV);
            content_none_lineTV = (TextView) itemView.findViewById(R.id.content_none_lineTV);
            content_mc_indexTV = (TextView) itemView.findViewById(R.id.content_mc_indexTV);
            content_mc_typeTV = (TextView) itemView.findViewById(R.id.content_mc_typeTV);
            content_mc_qrTV = (TextView) itemView.findViewById(R.id.content_mc_qrTV);
            content_mc_nameTV = (TextView) itemView.findViewById(R.id.content_mc_nameTV);
            content_mc_stateTV = (TextView) itemView.findViewById(R.id.content_mc_stateTV);
            content_mc_running_minTV = (TextView) itemView.findViewById(R.id.content_mc_running_minTV);
            content_mc_running_maxTV = (TextView) itemView.findViewById(R.id.content_mc_running_maxTV);
            current1_valueTV = (TextView) itemView.findViewById(R.id.current1_valueTV);
            current2_valueTV = (TextView) itemView.findViewById(R.id.current2_valueTV);
            current3_valueTV = (TextView) itemView.findViewById(R.id.current3_valueTV);
            current1_nameTV = (TextView) itemView.findViewById(R.id.current1_nameTV);
            current2_nameTV = (TextView) itemView.findViewById(R.id.current2_nameTV);
            current3_nameTV = (TextView) itemView.findViewById(R.id.current3_nameTV);
            pressure1_nameTV = (TextView) itemView.findViewById(R.id.pressure1_nameTV);
            pressure2_nameTV = (TextView) itemView.findViewById(R.id.pressure2_nameTV);
            pressure3_nameTV = (TextView) itemView.findViewById(R.id.pressure3_nameTV);
            temperature1_maxTV = (TextView) itemView.findViewById(R.id.temperature1_maxTV);
            temperature2_maxTV = (TextView) itemView.findViewById(R.id.temperature2_maxTV);
            temperature3_maxTV = (TextView) itemView.findViewById(R.id.temperature3_maxTV);
            content_chart_liveIV = (ImageView) itemView.findViewById(R.id.content_chart_liveIV);
            content_optionIV = (ImageView) itemView.findViewById(R.id.content_optionIV);

            content_mc_add_iotTV = (TextView) itemView.findViewById(R.id.content_mc_add_iotTV);

            current1BC = itemView.findViewById(R.id.current1BC);
            current2BC = itemView.findViewById(R.id.current2BC);
            current3BC = itemView.findViewById(R.id.current3BC);
            pressure1PC = itemView.findViewById(R.id.pressure1PC);
            pressure2PC = itemView.findViewById(R.id.pressure2PC);
            pressure3PC = itemView.findViewById(R.id.pressure3PC);
            temperature1PC = itemView.findViewById(R.id.temperature1PC);
            temperature2PC = itemView.findViewById(R.id.temperature2PC);
            temperature3PC = itemView.findViewById(R.id.temperature3PC);
            content_mc_runningPB = (ProgressBar) itemView.findViewById(R.id.content_mc_runningPB);
            content_chartPB = (ProgressBar) itemView.findViewById(R.id.content_chartPB);
            contentLL = (LinearLayout) itemView.findViewById(R.id.contentLL);
            divideTV = (TextView) itemView.findViewById(R.id.divideTV);
            content_kwTV = (TextView) itemView.findViewById(R.id.content_kwTV);
            item_divideTV = (TextView) itemView.findViewById(R.id.item_divideTV);
            remain_timeTV = (TextView) itemView.findViewById(R.id.remain_timeTV);
            content_liveIV = (ImageView) itemView.findViewById(R.id.content_liveIV);
            machine_scheduleTV = (TextView) itemView.findViewById(R.id.machine_scheduleTV);
            machine_scheduleLL = (LinearLayout) itemView.findViewById(R.id.machine_scheduleLL);
            machine_scheduleIV = (ImageView) itemView.findViewById(R.id.machine_scheduleIV);
            content_mc_powerIV = (ImageView) itemView.findViewById(R.id.content_mc_powerIV);
            content_lotLL = (LinearLayout) itemView.findViewById(R.id.content_lotLL);
            content_mc_photoIV = (ImageView) itemView.findViewById(R.id.content_mc_photoIV);
            content_mc_inverter_modeTV = (TextView) itemView.findViewById(R.id.content_mc_inverter_modeTV);
            power_consumption_valueTV = (TextView) itemView.findViewById(R.id.power_consumption_valueTV);
            power_consumptionBC = itemView.findViewById(R.id.power_consumptionBC);
            power_consumptionLL = (LinearLayout) itemView.findViewById(R.id.power_consumptionLL);

            monitor_reportLL = (LinearLayout) itemView.findViewById(R.id.monitor_reportLL);

        }


        void onBind(MachineItem data) {


            // The index label is set before the air-line check, so it updates even for items that
            // return early.
            content_mc_indexTV.setText(data.getIndex()+". ");
            // Items with no air line show only the no-line label and return here. The status,
            // charts, QR, progress bar and backgrounds below are not touched for them.
            if(data.getMcAirline()==null){
                content_none_lineTV.setVisibility(View.VISIBLE);
                content_air_lineTV.setVisibility(View.GONE);
                return;
            }else {
                content_none_lineTV.setVisibility(View.GONE);
                content_air_lineTV.setVisibility(View.VISIBLE);
                content_air_lineTV.setText(data.getMcAirline());
            }


            // monitoringArray must be set before get_MonitoringArray and the status checks below,
            // which read it. Setting it to null here keeps a recycled card from using the previous
            // item's data.
            if(data.getMonitoring()!=null){
                monitoringArray = data.getMonitoring();
                content_liveIV.setImageResource(R.drawable.icon_iot);
            }else{
                monitoringArray = null;
                content_liveIV.setImageResource(R.drawable.icon_iot_stop);
            }

            // Fades the schedule icon from opaque to transparent over 1.5 s, restarting forever.
            // It is started only when scheduling is "Y", and cleared otherwise.
            Animation animation  = new AlphaAnimation(1, 0);
            animation.setDuration(1500);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.RESTART);

            // clearAnimation in the other branch matters because a recycled view may still carry
            // the blinking animation from an item whose schedule was on.
            if(data.getMcScheduleYn().equals("Y")){
                machine_scheduleIV.setImageResource(R.drawable.icon_power_green);
                machine_scheduleTV.setText("스케줄 운전");
                machine_scheduleIV.startAnimation(animation);

            }else{
                machine_scheduleTV.setText("스케줄 정지");
                machine_scheduleIV.setImageResource(R.drawable.icon_power_red);
                machine_scheduleIV.clearAnimation();

            }


            // Builds all the gauges at this point. It reads monitoringArray, set above, and mac,
            // which is updated only in the branch below.
            get_MonitoringArray(data);

            // With a MAC, the charts, live and running rows and report button show and the photo
            // icon hides. The power and schedule controls also need the remote flag to be "Y".
            if (data.getMcIotMac()!=null) {
                mac =  data.getMcIotMac();
                content_mc_photoIV.setVisibility(View.GONE);
                content_none_iotTV.setVisibility(View.GONE);
                content_chartLL.setVisibility(View.VISIBLE);
                content_chart_liveLL.setVisibility(View.VISIBLE);
                content_mc_runningLL.setVisibility(View.VISIBLE);
                monitor_reportLL.setVisibility(View.VISIBLE);


                if (data.getMcRemoteYn()!=null&&data.getMcRemoteYn().equals("Y")) {
                    content_mc_powerIV.setVisibility(View.VISIBLE);
                    machine_scheduleLL.setVisibility(View.VISIBLE);
                } else {
                    content_mc_powerIV.setVisibility(View.GONE);
                    machine_scheduleLL.setVisibility(View.GONE);
                }





                // Any value other than "N", including an empty one, is labelled INVERTER; only "N"
                // gives the Y-D label.
                if (!data.getMcInverterYn().equals("N")) {
                    content_mc_inverter_modeTV.setText("INVERTER");
                } else {
                    content_mc_inverter_modeTV.setText("Y-D");
                }
            }else{
                // The photo icon shows only here, in the branch without an IoT MAC. It is
                // hidden when the count is null or "0".
                if(data.getMachinePhotoCnt()==null||data.getMachinePhotoCnt().equals("0")){
                    content_mc_photoIV.setVisibility(View.GONE);
                }else{
                    content_mc_photoIV.setVisibility(View.VISIBLE);
                }
                content_none_iotTV.setVisibility(View.VISIBLE);
                content_none_iotTV.setText("IoT가 설치되지 않았습니다.");
                content_chartLL.setVisibility(View.GONE);
                content_chart_liveLL.setVisibility(View.GONE);
                content_mc_runningLL.setVisibility(View.GONE);
                content_mc_powerIV.setVisibility(View.GONE);
                machine_scheduleLL.setVisibility(View.GONE);
                monitor_reportLL.setVisibility(View.GONE);

            }



            // Uses the type's display string when it has one and falls back to the raw type
            // otherwise.
            if (data.getProductData().getPdTtypeStr()==null || data.getProductData().getPdTtypeStr().isEmpty()) {
                content_mc_typeTV.setText(data.getProductData().getPdTtype());
            } else {
                content_mc_typeTV.setText(data.getProductData().getPdTtypeStr());
            }
            content_mc_nameTV.setText(data.getProductData().getPdName());


            // A QR code shows the bracketed code and hides the add-IoT action. Without a QR code
            // the add-IoT action is offered.
            if (data.getQrCode()!=null) {
                content_mc_qrTV.setText("[" + data.getQrCode().toString() + "]");
                content_mc_qrTV.setVisibility(View.VISIBLE);
                content_mc_add_iotTV.setVisibility(View.GONE);
            } else {
                content_mc_qrTV.setVisibility(View.GONE);
                content_mc_add_iotTV.setVisibility(View.VISIBLE);

            }


            // The hours come through isNullToZero before Integer.parseInt, which throws
            // NumberFormatException on any string that is not an integer, such as "12.5".
            int running_time = Integer.parseInt(Common.getInstance().isNullToZero(data.getMcRunningtime()));


            // Status precedence, using only the first record: inverter fault, then power-supply
            // fault, then running "1" (remote or local by remote1), then running "0" (power-saving
            // or stopped by ecoStop), and otherwise stopped. Fault states colour the state and
            // mode red, running makes them light blue, and the rest are grey or green.
            if(monitoringArray!=null &&monitoringArray.get(0).getInverterError()!=null&&monitoringArray.get(0).getInverterError().equals("1")){

                content_mc_stateTV.setText("[기계 고장발생]");
                content_mc_stateTV.setTextColor(Color.parseColor("#D71010"));
                remain_timeTV.setText(running_time+"시간 사용함");
                remain_timeTV.setTextColor(context.getResources().getColor(R.color.gray));
                content_chart_liveIV.setImageResource(R.drawable.icon_play_red);
                content_kwTV.setTextColor(context.getResources().getColor(R.color.gray));
                content_mc_inverter_modeTV.setTextColor(Color.parseColor("#D71010"));





            }else if(monitoringArray!=null&&monitoringArray.get(0).getPowerError()!=null&&monitoringArray.get(0).getPowerError().equals("1")){

                content_mc_stateTV.setText("[전력공급 이상발생]");
                content_mc_stateTV.setTextColor(Color.parseColor("#D71010"));
                remain_timeTV.setText(running_time+"시간 사용함");
                remain_timeTV.setTextColor(context.getResources().getColor(R.color.gray));
                content_chart_liveIV.setImageResource(R.drawable.icon_play_red);
                content_kwTV.setTextColor(context.getResources().getColor(R.color.gray));
                content_mc_inverter_modeTV.setTextColor(Color.parseColor("#D71010"));


            }else if(monitoringArray!=null && monitoringArray.get(0).getRunning()!=null && monitoringArray.get(0).getRunning().equals("1")){

                if(monitoringArray.get(0).getRemote1()!=null && monitoringArray.get(0).getRemote1().equals("1")){
                content_mc_stateTV.setText("[원격 기동중]");
                } else {
                    content_mc_stateTV.setText("[로컬 기동중]");
                }
                remain_timeTV.setText(running_time+"시간 사용중");
                content_mc_stateTV.setTextColor(context.getResources().getColor(R.color.light_blue));
                remain_timeTV.setTextColor(context.getResources().getColor(R.color.light_blue));
                content_chart_liveIV.setImageResource(R.drawable.icon_play_blue);
                content_kwTV.setTextColor(context.getResources().getColor(R.color.light_blue));
                content_mc_stateTV.setTextColor(context.getResources().getColor(R.color.light_blue));
                content_mc_inverter_modeTV.setTextColor(context.getResources().getColor(R.color.light_blue));

            }else if(monitoringArray!=null && monitoringArray.get(0).getRunning()!=null && monitoringArray.get(0).getRunning().equals("0")){


                if(monitoringArray.get(0).getEcoStop()!=null && monitoringArray.get(0).getEcoStop().equals("1")){
                    content_mc_stateTV.setText("[절전모드]");
                    content_chart_liveIV.setImageResource(R.drawable.icon_play_green);
                    content_mc_stateTV.setTextColor(Color.parseColor("#32ae0d"));
                }else{

                    content_mc_stateTV.setText("[기동중지]");
                    content_mc_stateTV.setTextColor(context.getResources().getColor(R.color.gray));
                    content_chart_liveIV.setImageResource(R.drawable.icon_play_gray);
                }

                remain_timeTV.setText(running_time+"시간 사용함");
                remain_timeTV.setTextColor(context.getResources().getColor(R.color.gray));
                content_kwTV.setTextColor(context.getResources().getColor(R.color.gray));
                content_mc_inverter_modeTV.setTextColor(context.getResources().getColor(R.color.gray));


            }else{
                content_mc_stateTV.setText("[기동중지]");
                remain_timeTV.setText(running_time+"시간 사용함");
                remain_timeTV.setTextColor(context.getResources().getColor(R.color.gray));
                content_mc_stateTV.setTextColor(context.getResources().getColor(R.color.gray));
                content_chart_liveIV.setImageResource(R.drawable.icon_play_gray);
                content_kwTV.setTextColor(context.getResources().getColor(R.color.gray));
                content_mc_stateTV.setTextColor(context.getResources().getColor(R.color.gray));
                content_mc_inverter_modeTV.setTextColor(context.getResources().getColor(R.color.gray));


            }



            // The power icon, delFlag and selected are set from remote1 on every bind: no data or
            // a null remote1 means STOP and off, "1" means MM and on, and "0" means STOP and off.
            // Any other value leaves all three as they were.
            if (monitoringArray == null) {
                data.setDelFlag("STOP");
                content_mc_powerIV.setImageResource(R.drawable.icon_power_off);
                data.setSelected(false);
            } else {
                 if (monitoringArray.get(0).getRemote1() == null){
                    data.setDelFlag("STOP");
                    content_mc_powerIV.setImageResource(R.drawable.icon_power_off);
                    data.setSelected(false);
                }else if (monitoringArray.get(0).getRemote1().equals("1")) {
                    content_mc_powerIV.setImageResource(R.drawable.icon_power_on);
                    data.setDelFlag("MM");
                    data.setSelected(true);
                } else if (monitoringArray.get(0).getRemote1().equals("0")) {
                     data.setDelFlag("STOP");
                    content_mc_powerIV.setImageResource(R.drawable.icon_power_off);
                     data.setSelected(false);
                 }
            }

            // The cycle length in hours goes through the same null-to-zero parsing as the running
            // time; 0 means no cycle is set.
            int alert = Integer.parseInt(Common.getInstance().isNullToZero(data.getMcCycle()));
            double per = 0;
            // Past the cycle, the min label keeps the real hours (e.g. 1200) but the bar value is
            // clamped to the cycle (e.g. 1000), so the bar shows full. Without a cycle (0) the
            // hours stay, and the check below shows the bar full.
            if(running_time>alert){
                // Running past the cycle turns the progress tint red and replaces the usage text
                // with the expired-consumable message.
                content_mc_runningPB.setProgressTintList(ColorStateList.valueOf(context.getColor(R.color.red)));
                remain_timeTV.setText("소모품 만료");
                remain_timeTV.setTextColor(context.getResources().getColor(R.color.red));
                content_mc_running_minTV.setText(running_time+"");
                if(alert != 0){
                    running_time = alert;
                }
            }else{
                content_mc_running_minTV.setText(running_time+"");
            }


            // Progress is scaled to 1000. For example, 500 h of a 1000 h cycle gives 500, half
            // full. With a cycle of 0 and some hours the bar is full. With both at 0, 0.0/0 is
            // NaN, which casts to 0, so the bar is empty.
            if(alert == 0 && running_time != 0){
                per  = 1000;
            }else {
                per = ((double) running_time / alert) * 1000;
            }





            // A max of 1000 gives the bar a resolution of 0.1 % of the cycle; the label shows the
            // cycle itself, for example "MAX : 1000".
            content_mc_runningPB.setMax(1000);
            content_mc_runningPB.setProgress((int) per);
            content_mc_running_maxTV.setText("MAX : " + alert);


            // Four layouts: a group start that is not last gets a top-rounded card with the
            // header, a single-item group gets a fully rounded card, a group end gets bottom
            // rounding and the item divider, and a middle item is plain white. onBindViewHolder
            // may override these.
            if (data.isShow_position() && !data.isLast_position()) {
                content_air_lineTV.setVisibility(View.VISIBLE);
                divideTV.setVisibility(View.VISIBLE);
                contentLL.setBackgroundResource(R.drawable.bg_round_white_top);
                item_divideTV.setVisibility(View.GONE);

            } else if (data.isShow_position() && data.isLast_position()) {
                content_air_lineTV.setVisibility(View.VISIBLE);
                divideTV.setVisibility(View.VISIBLE);
                contentLL.setBackgroundResource(R.drawable.bg_round_white);
                item_divideTV.setVisibility(View.GONE);
            } else if (data.isLast_position()) {
                content_air_lineTV.setVisibility(View.GONE);
                divideTV.setVisibility(View.GONE);
                contentLL.setBackgroundResource(R.drawable.bg_round_white_bottom);
                item_divideTV.setVisibility(View.VISIBLE);
            } else {
                content_air_lineTV.setVisibility(View.GONE);
                divideTV.setVisibility(View.GONE);
                contentLL.setBackgroundResource(R.color.white);
                item_divideTV.setVisibility(View.VISIBLE);

            }
        }

        /**
         * Fills every gauge from one MonitoringData. Without monitoring data it uses a placeholder
         * with all readings zero, so each chart is still drawn at zero instead of being left with
         * stale data.
         */
        void get_MonitoringArray(MachineItem data){


            String current_Max;
            MonitoringData monitoringData;

            if(monitoringArray == null){
                monitoringData =new MonitoringData("0","0","0"
                        , "0" , "0", "0"
                        ,"0" , "0.0","0.0"
                        , "0.0",mac);

            }else{
                monitoringData = monitoringArray.get(0);
            }




            // The reading is divided by 1000 before display, so "2500" becomes 2.5. The axis top
            // is fixed at 100, and readings at or above it are drawn as a full red bar.
            if(monitoringData.getPowerConsumption()!=null&&!monitoringData.getPowerConsumption().equals("0")){
                Float power_consumption = Float.parseFloat(monitoringData.getPowerConsumption())/1000;
                setBarChart(power_consumptionBC,power_consumption,"100", power_consumption_valueTV,"100000",  "100000");

            }else{
                setBarChart(power_consumptionBC,0f,"100", power_consumption_valueTV,"100000",  "100000");
            }




            // A null or "0" current draws an empty bar on the default 75 scale. Otherwise the
            // configured maximum is used unless it is null, "0" or below 1; for example, "0.5"
            // falls back to 75.
            if (monitoringData.getCurrent1()!=null&&!monitoringData.getCurrent1().equals("0")){

                Float current1 = Float.parseFloat(monitoringData.getCurrent1());
                current_Max = data.getMcCurrent1Max();

                if(current_Max==null||current_Max.equals("0")||Float.parseFloat(current_Max)<1){
                    current_Max = "75";
                }

                setBarChart(current1BC,current1,current_Max, current1_valueTV, data.getMcCurrent1Up(), data.getMcCurrent1Down());

            }else{
                setBarChart(current1BC,0f,"75", current1_valueTV,data.getMcCurrent1Up(),  data.getMcCurrent1Down());
            }
            if (monitoringData.getCurrent2() !=null&&!monitoringData.getCurrent2().equals("0")){

                Float current2 = Float.parseFloat(monitoringData.getCurrent2());
                current_Max = data.getMcCurrent2Max();
                if(current_Max==null||current_Max.equals("0")||Float.parseFloat(current_Max)<1){
                    current_Max = "75";
                }
                setBarChart(current2BC,current2,current_Max, current2_valueTV, data.getMcCurrent2Up(), data.getMcCurrent2Down());

            }else{
                setBarChart(current2BC,0f,"75", current2_valueTV, data.getMcCurrent2Up(), data.getMcCurrent2Down());
            }
            if (monitoringData.getCurrent3()!=null&&!monitoringData.getCurrent3().equals("0")){

                Float current3 = Float.parseFloat(monitoringData.getCurrent3());
                current_Max = data.getMcCurrent3Max();
                if(current_Max==null||current_Max.equals("0")||Float.parseFloat(current_Max)<1){
                    current_Max = "75";
                }
                setBarChart(current3BC,current3,current_Max, current3_valueTV, data.getMcCurrent3Up(), data.getMcCurrent3Down());

            }else{
                setBarChart(current3BC,0f,"75", current3_valueTV, data.getMcCurrent3Up(), data.getMcCurrent3Down());
            }

            // Temperatures use a default maximum of 120 under the same rule as currents. The
            // maximum label is written here because setPieChart puts only the value in the centre
            // of temperature charts.
            if (monitoringData.getTempNtc()!=null&&!monitoringData.getTempNtc().equals("0")){


                String temperature = Common.getInstance().valueConvert(monitoringData.getTempNtc());
                String max = Common.getInstance().valueConvert(data.getMcTempNtcMax());

                if(max==null||max.equals("0")||Float.parseFloat(max)<1){
                    max = "120";
                }
                // The label shows the maximum as converted, while the chart receives it parsed to
                // float.
                temperature1_maxTV.setText(max);
                setPieChart(temperature,Float.parseFloat(max),temperature1PC, data.getMcTempNtcUp(), data.getMcTempNtcDown());



            }else{
                temperature1_maxTV.setText("120");
                setPieChart("0",120,temperature1PC, data.getMcTempNtcUp(), data.getMcTempNtcDown());
            }


            // Uses the same rule as the first temperature, but this reading drives temperature3PC
            // and its label, not temperature2PC.
            if (monitoringData.getTempNtc2()!=null&&!monitoringData.getTempNtc2().equals("0")){


                String temperature = Common.getInstance().valueConvert(monitoringData.getTempNtc2());                    String max = Common.getInstance().valueConvert(data.getMcTempNtc2Max());

                if(max==null||max.equals("0")||Float.parseFloat(max)<1){
                    max = "120";
                }
                temperature3_maxTV.setText(max);
                setPieChart(temperature,Float.parseFloat(max),temperature3PC, data.getMcTempNtc2Up(), data.getMcTempNtc2Down());


            }else{
                temperature3_maxTV.setText("120");
                setPieChart("0",120,temperature3PC, data.getMcTempNtc2Up(), data.getMcTempNtc2Down());
            }
            // The Pt100 reading drives temperature2PC, matching the "temperaturePt" chart type in
            // the touch handler.
            if (monitoringData.getTempPt100()!=null&&!monitoringData.getTempPt100().equals("0")){


                String temperature = Common.getInstance().valueConvert(monitoringData.getTempPt100());                    String max = Common.getInstance().valueConvert(data.getMcTempPtMax());

                if(max==null||max.equals("0")||Float.parseFloat(max)<1){
                    max = "120";
                }
                temperature2_maxTV.setText(max);
                setPieChart(temperature,Float.parseFloat(max),temperature2PC, data.getMcTempPtUp(), data.getMcTempPtDown());


            }else{
                temperature2_maxTV.setText("120");
                setPieChart("0",120,temperature2PC, data.getMcTempPtUp(), data.getMcTempPtDown());
            }
            // Pressures fall back to a maximum of "10.0" and have no separate max label, because
            // setPieChart writes "MAX" into the centre text of pressure charts.
            if (monitoringData.getPressure1()!=null&&!monitoringData.getPressure1().equals("0")){


                String pressure = Common.getInstance().valueConvert1(monitoringData.getPressure1());                    String max = data.getMcPressure1Max();

                if(max==null||max.equals("0")||Float.parseFloat(max)<1){
                    max = "10.0";
                }
                setPieChart(pressure,Float.parseFloat(max),pressure1PC, data.getMcPressure1Up(), data.getMcPressure1Down());


            }else{
                // A zero reading is passed as "0.0", so setPieChart's float parsing and centre
                // text show a decimal.
                setPieChart("0.0",10f,pressure1PC, data.getMcPressure1Up(), data.getMcPressure1Down());

            }
            if (monitoringData.getPressure2()!=null&&!monitoringData.getPressure2().equals("0")){


                String pressure = Common.getInstance().valueConvert1(monitoringData.getPressure2());                    String max = data.getMcPressure2Max();

                if(max==null||max.equals("0")||Float.parseFloat(max)<1){
                    max = "10.0";
                }
                setPieChart( pressure,Float.parseFloat(max),pressure2PC, data.getMcPressure2Up(), data.getMcPressure2Down());


            }else{
                setPieChart("0.0", 10,pressure2PC, data.getMcPressure2Up(), data.getMcPressure2Down());

            }
            if (monitoringData.getPressure3()!=null&&!monitoringData.getPressure3().equals("0")){


                String pressure = Common.getInstance().valueConvert1(monitoringData.getPressure3());                    String max = data.getMcPressure3Max();

                if(max==null||max.equals("0")||Float.parseFloat(max)<1){
                    max = "10.0";
                }
                setPieChart(pressure,Float.parseFloat(max),pressure3PC, data.getMcPressure3Up(), data.getMcPressure3Down());


            }else{
                setPieChart("0.0",10f,pressure3PC, data.getMcPressure3Up(), data.getMcPressure3Down());
            }

        }
        /**
         * Draws one horizontal gauge bar. The label uses the unclamped reading, and the bar is
         * then capped at max. Colour is red at or above max, dark yellow when outside the caution
         * range, and green otherwise.
         */
        private void setBarChart(BarChart barChart, Float input_value, String max, TextView tv, String caution_up, String caution_down) {

            // The power chart is told apart by its view id and gets a "kW" suffix; the current
            // charts get "A".
            if(barChart.getId() == R.id.power_consumptionBC){
                String temp_kw = Common.getInstance().valueConvert(""+input_value) + "kW";
                SpannableString ssb = new SpannableString(temp_kw);
                String found_kw = "kW";
                // indexOf finds the first occurrence of the unit, so the black, bold, 0.8-size
                // span covers only the suffix as long as the number part contains no "kW".
                int find_index_kw = temp_kw.indexOf(found_kw);
                int end_index_kw = (find_index_kw+found_kw.length());
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), find_index_kw, end_index_kw, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new StyleSpan(Typeface.BOLD), find_index_kw, end_index_kw, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new RelativeSizeSpan(0.8f), find_index_kw, end_index_kw, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(ssb);
            }else{
                String temp_a = Common.getInstance().valueConvert(""+input_value) + "A";
                SpannableString ssb = new SpannableString(temp_a);
                String found_a = "A";
                // For a converted value such as "12.5", the text is "12.5A" and the span covers
                // index 4 to 5, which is only the "A".
                int find_index_a = temp_a.indexOf(found_a);
                int end_index_a = (find_index_a+found_a.length());

                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), find_index_a, end_index_a, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new StyleSpan(Typeface.BOLD), find_index_a, end_index_a, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new RelativeSizeSpan(0.8f), find_index_a, end_index_a, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(ssb);
            }


            // Clamping makes the bar stop at the axis end. For example, 80 A against a max of 75
            // shows "80" in the label, but the bar is drawn at 75 and coloured red by the next
            // check.
            if(input_value>=Float.parseFloat(max)){
                input_value = Float.parseFloat(max);
            }

            ArrayList<BarEntry> entryList = new ArrayList<>();
            entryList.add(new BarEntry(0,  input_value));


            BarDataSet temp_set = new BarDataSet(entryList, "");
            temp_set.setAxisDependency(YAxis.AxisDependency.RIGHT);



            if(input_value>=Float.parseFloat(max)){
                temp_set.setColor(ContextCompat.getColor(ContentAdapter.this.context,R.color.red));

            }else if(input_value>Float.parseFloat(caution_up)||input_value<Float.parseFloat(caution_down)){
                temp_set.setColor(ContextCompat.getColor(ContentAdapter.this.context,R.color.dark_yellow));
                barChart.setRenderer(new RoundedBarChart(barChart, barChart.getAnimator(), barChart.getViewPortHandler()));



            }else{
                // Normal readings use a different green for the power chart than for the current
                // charts.
                if(barChart.getId() == R.id.power_consumptionBC){
                    temp_set.setColor(ContextCompat.getColor(ContentAdapter.this.context, R.color.pie_chart_green));
                }else{
                    temp_set.setColor(ContextCompat.getColor(ContentAdapter.this.context, R.color.bar_chart_green));
                }

                barChart.setRenderer(new RoundedBarChart(barChart, barChart.getAnimator(), barChart.getViewPortHandler()));

            }


            // With the bar shadow on, the full track to the axis maximum is drawn in light grey
            // behind the coloured bar.
            temp_set.setBarShadowColor(Color.parseColor("#EAEAEA"));

            temp_set.setDrawValues(false);
            barChart.setDrawBarShadow(true);
            // Touch is turned off on the chart, so taps reach the surrounding layout's click
            // listener, which opens the detail chart.
            barChart.setTouchEnabled(false);
            barChart.setDrawValueAboveBar(true);
            barChart.setPinchZoom(false);
            barChart.setDrawGridBackground(false);

            barChart.setDescription(null);
            Legend l = barChart.getLegend();
            l.setEnabled(false);
            // Negative top and bottom offsets shrink the vertical padding around the single bar.
            barChart.setExtraOffsets(5f, -50f, 0f, -50f);

            barChart.setNoDataText("데이터 없음");



            XAxis xAxis = barChart.getXAxis();
            // The x axis is hidden because each chart has a single entry at x = 0.
            xAxis.setEnabled(false);

            xAxis.setDrawGridLines(false);
            xAxis.setDrawAxisLine(false);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);



            YAxis yAxisL = barChart.getAxisLeft();
            YAxis yAxisR = barChart.getAxisRight();
            yAxisL.setDrawAxisLine(false);
            yAxisL.setDrawLabels(false);
            yAxisL.setDrawGridLines(false);
            yAxisR.setDrawGridLines(false);
            yAxisR.setDrawAxisLine(false);

            yAxisR.setDrawLabels(true);
            // Forcing exactly two labels puts them at the axis ends, for example 0 and 75 for a
            // current chart.
            yAxisR.setLabelCount(2,true);

            BarData temp_data = new BarData(temp_set);

            // Both kinds of chart fix the axis from 0 to max, so bar length is the value divided
            // by max. They differ only in label offset and bar width.
            if(barChart.getId() == R.id.power_consumptionBC){
                yAxisR.setXOffset(-5f);
                temp_data.setBarWidth(0.65f);
                yAxisR.setAxisMaximum(Float.parseFloat(max));
                yAxisR.setAxisMinimum(0f);
            }else{

                yAxisR.setAxisMaximum(Float.parseFloat(max));

                        yAxisR.setXOffset(-9f);

                yAxisR.setAxisMinimum(0f);

                temp_data.setBarWidth(0.45f);
            }

            // Assigning new data and invalidating forces a redraw, because a recycled chart would
            // otherwise keep showing the previous item's bar.
            barChart.setData(temp_data);
            barChart.invalidate();


        }
        /**
         * Draws a donut gauge as two slices, the value and the rest up to max, so the coloured arc
         * is value divided by max. Temperature charts are half donuts with the value and "℃" in
         * the centre; pressure charts are full donuts with the value, "Bar" and the maximum.
         */
        private void setPieChart(String input_value,
                                 float max, PieChart chart,
                                 String caution_up, String caution_down) {


            ArrayList<PieEntry> pieEntries = new ArrayList<>();



            PieDataSet dataSet;

            // The three temperature charts are recognised by view id. Every other chart passed in
            // takes the pressure branch.
            if(chart.getId() == R.id.temperature1PC||chart.getId() == R.id.temperature2PC||chart.getId() == R.id.temperature3PC){

                //Y축부분나오는 부분 반원으로 만드는 작업
                chart.setMaxAngle(180f);
                // With a 180° span and the start rotated to 180°, the slices sweep across the top
                // half only. The negative extra offsets trim the empty lower half.
                chart.setRotationAngle(180f);
                chart.setHoleRadius(65);
                chart.setExtraOffsets(5,-55,5,-95);
                chart.setCenterTextOffset(0f,-10f);
                chart.setCenterTextSize(20f);



                float number = 0;
                // Only positive values are used; zero or negative input leaves the value at 0.
                // Both parses are Integer.parseInt, so the input must be an integer string.
                if(Integer.parseInt(input_value)>0){
                    number = Integer.parseInt(Common.getInstance().valueConvert(input_value));
                }
                // Capping at max uses an int cast, so a max of 120.5 caps the slice at 120.
                if(number>=max){
                    number = (int) max;
                }

                // For example, 30 against a max of 120 gives slices of 30 and 90, which fill a
                // quarter of the half circle.
                pieEntries.add(new PieEntry(number));
                pieEntries.add(new PieEntry(max-number));
                dataSet = new PieDataSet(pieEntries, "");


                // Same colour rule as the bar charts: red at or above max, amber outside the
                // caution range, blue otherwise. The second slice is always the grey track.
                if(number>=max){
                    dataSet.setColors(Color.parseColor("#CC2828"), Color.parseColor("#EAEAEA"));
                }else if(number>Float.parseFloat(caution_up)||number<Float.parseFloat(caution_down)){
                    dataSet.setColors(Color.parseColor("#FFC300"), Color.parseColor("#EAEAEA"));
                }else{
                    dataSet.setColors(Color.parseColor("#0075BF"), Color.parseColor("#EAEAEA"));
                }



                // The centre shows the input string unchanged plus "℃". The span makes only the
                // degree sign black, bold and 0.7 size.
                String temp1 = input_value+"℃";
                SpannableString ssb = new SpannableString(temp1);
                String found = "℃";
                int find_index = temp1.indexOf(found);
                int end_index = (find_index+found.length());

                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), find_index, end_index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new StyleSpan(Typeface.BOLD), find_index, end_index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new RelativeSizeSpan(0.7f), find_index, end_index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                chart.setCenterText(ssb);
            }else {


                // Pressure charts keep a full circle with a larger hole and larger centre text
                // than temperature charts.
                chart.setHoleRadius(80);
                chart.setCenterTextSize(27f);


                // The value goes through valueConvert1 and is parsed as a float, so decimal
                // pressures keep their fraction, unlike the integer parsing used for temperatures.
                float number = Float.parseFloat(Common.getInstance().valueConvert1(input_value));

                if(number>=max){
                    number = max;
                }

                // For example, 3.5 against a max of 10 gives slices of 3.5 and 6.5, so 35 % of the
                // ring is coloured.
                pieEntries.add(new PieEntry(number));
                pieEntries.add(new PieEntry(max-number));
                dataSet = new PieDataSet(pieEntries, "");



                if(number>=max){
                    dataSet.setColors(Color.parseColor("#CC2828"), Color.parseColor("#EAEAEA"));
                }else if(number>Float.parseFloat(caution_up)||number<Float.parseFloat(caution_down)){
                    dataSet.setColors(Color.parseColor("#FFC300"), Color.parseColor("#EAEAEA"));
                }else{
                    dataSet.setColors(Color.parseColor("#0075BF"), Color.parseColor("#EAEAEA"));
                }


                // The centre text is, for example, "3.5Bar\nMAX 10.0", since a float max prints
                // with a decimal. Everything from "Bar" to the end is bold at 0.3 size.
                String temp1 = input_value+"Bar"+"\n"+"MAX"+" "+max;
                SpannableString ssb = new SpannableString(temp1);
                String found = "Bar";

                int find_index = temp1.indexOf(found);
                int end_index = temp1.length();

                ssb.setSpan(new StyleSpan(Typeface.BOLD), find_index, end_index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new RelativeSizeSpan(0.3f), find_index, end_index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                chart.setCenterText(ssb);
            }




            // A selection shift of 0 keeps a tapped slice from moving outward, and the 1-pixel
            // slice space leaves a small gap between value and track.
            dataSet.setSliceSpace(1f);
            dataSet.setSelectionShift(0f);
            chart.setDrawHoleEnabled(true);

            chart.setHoleColor(Color.WHITE);
            // Percent mode and the formatter are set, but value drawing is turned off below, so no
            // percentages appear on the slices.
            chart.setUsePercentValues(true);
            Description description = chart.getDescription();
            description.setEnabled(false);
            chart.setRotationEnabled(false);

            chart.setDrawCenterText(true);

            chart.setNoDataText("데이터 없음");
            chart.setCenterTextColor(Color.BLACK);

            chart.setEntryLabelColor(Color.WHITE);

            Legend l = chart.getLegend();

            l.setEnabled(false);

            // New data replaces whatever the recycled chart showed before, and invalidate redraws
            // it straight away.
            PieData pieData = new PieData(dataSet);
            pieData.setValueFormatter(new PercentFormatter());

            pieData.setDrawValues(false);
            chart.setData(pieData);
            chart.invalidate();

        }
    }
}
