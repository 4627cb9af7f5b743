/*
 * Binds a list of machine rows to cards that show a machine's name, spec, QR label and
 * maintenance-cycle progress, plus a run/stop switch. Rows with an IoT MAC also get live gauges:
 * three current bars, two temperature half-rings and three pressure rings. Data enters through
 * addItem, and each bind runs ItemViewHolder.onBind, which stores the row's monitoring array in an
 * adapter field that get_MonitoringArray then reads to draw the gauges through setBarChart and
 * setPieChart. Each tap handler packs the tapped row's ids into a Bundle and hands it to one of
 * the four listener interfaces given to the constructor. The run/stop switch is gated by a machine
 * password held on ActivityBasic.userItem, and its result is kept on the item as a del flag so a
 * later bind repaints the row the same way.
 */
package kr.co.cyvaren.Util.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;

import kr.co.cyvaren.Activity.ActivityBasic;
import kr.co.cyvaren.Activity.FragmentActivity;
import kr.co.cyvaren.Data.ArrayItem;
import kr.co.cyvaren.Data.Product.MachineItem;
import kr.co.cyvaren.Data.Product.MonitoringData;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Common;
import kr.co.cyvaren.Util.CustomView.MachinePasswordDialog;
import kr.co.cyvaren.Util.RoundedBarChart;

/**
 * Holders are recycled, so onBind sets every view it touches in both branches of each state.
 * Fields such as monitoringArray, mac, current_max and pop_type live on the adapter, not the
 * holder, so all rows share them and they keep whatever the last bind or tap wrote.
 */
public class EnterpriseProdAdapter extends RecyclerView.Adapter<EnterpriseProdAdapter.ItemViewHolder> {
    private Context context;
    private String agency_id, user_id;
    private String mc_idx, pt_idx, cp_idx;
    /**
     * Each callback receives a Bundle of string keys built in onBindViewHolder, and each is read
     * from the row captured at bind time.
     */
    private clickListener clickListener;
    private chartClickListener chartClickListener;
    private timeClickListener timeClickListener;
    private liveClickListener liveClickListener;
    /**
     * Written by the touch and click handlers just before they build the chart Bundle, so it
     * always carries the chart that was tapped.
     */
    private String pop_type;
    /**
     * Reused by setLineChart as its entry list and cleared at the start of each call.
     */
    private ArrayList<Entry> entries = new ArrayList<>();
    /**
     * Scratch values written gauge by gauge in get_MonitoringArray. setLineChart later reads
     * current_max, which holds the max from the latest current branch that found a non-zero
     * reading.
     */
    private Float current;
    private String current_max, pressure_max, temperature_max;
    private String temperature, pressure;
    private TextView lastDt;
    private String mac;
    private MonitoringData monitoringData;
    /**
     * Set by onBind from the bound item and read right after by get_MonitoringArray, so the two
     * must run in that order.
     */
    ArrayItem<MonitoringData> monitoringArray;
    /**
     * Source of the x-axis labels drawn by TimeAxisValueFormatter.
     */
    private ArrayList<String> time_list = new ArrayList<>();

    boolean btnState = true ;
    /**
     * Replaced wholesale by addItem and emptied by clearItem; handlers index it with their
     * bind-time position.
     */
    private ArrayList<MachineItem> items = new ArrayList<>();
    /**
     * Stores the context used for resources, dialogs and Glide, along with the four callbacks;
     * every handler set in onBindViewHolder calls one of them.
     */
    EnterpriseProdAdapter(final Context context, String agency_id, String user_id, final clickListener clickListener, final chartClickListener chartClickListener, final timeClickListener timeClickListener, final liveClickListener liveClickListener
    ) {
        this.context = context;
        this.agency_id = agency_id;
        this.user_id = user_id;
        this.clickListener = clickListener;
        this.chartClickListener = chartClickListener;
        this.timeClickListener = timeClickListener;
        this.liveClickListener = liveClickListener;
    }
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is
        // passed only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_enterprise_prod, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // The sequence label is 1-based, so position 0 shows "1.".
        holder.onBind(items.get(position));
        holder.seq.setText((position + 1) + ".");

        holder.sw.setOnCheckedChangeListener(null);

        // Flips the item's running flag and restyles the button at once, without waiting for a
        // rebind, then reports the new flag as do_monitoring. onBind reads the same flag to style
        // the button the next time the row is bound.
        holder.enterprise_prod_playLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean do_monitoring;
                if (!items.get(position).isRunning()) {
                    items.get(position).setRunning(true);
                    do_monitoring = true;
                    holder.enterprise_prod_playLL.setBackgroundResource(R.drawable.border_blue_fill_white_round_30_stroke_2);
                    holder.enterprise_prod_playIV.setImageResource(R.drawable.icon_play_blue);
                    holder.enterprise_prod_playTV.setTextColor(context.getResources().getColor(R.color.light_blue));
                } else {
                    items.get(position).setRunning(false);
                    do_monitoring = false;
                    holder.enterprise_prod_playLL.setBackgroundResource(R.drawable.border_gray_fill_white_round_30_stroke_2);
                    holder.enterprise_prod_playIV.setImageResource(R.drawable.icon_play_gray);
                    holder.enterprise_prod_playTV.setTextColor(context.getResources().getColor(R.color.gray));
                }

                Bundle bundle = new Bundle();
                bundle.putString("mac", items.get(position).getMcIotMac());
                bundle.putString("del_flag", items.get(position).getDelFlag());
                bundle.putString("air_line", items.get(position).getMcAirline());
                // "k" carries the row position as a string so the receiver can find the row again.
                bundle.putString("k", position + "");
                bundle.putBoolean("do_monitoring", do_monitoring);

                liveClickListener.clickBtn(bundle);

            }
        });

        // A ToggleButton flips its checked state before onClick runs, so isChecked here is already
        // the requested state. Every path that does not accept the change calls toggle() to undo
        // that flip.
        holder.sw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 비밀번호 입력 다이얼로그
                if (ActivityBasic.userItem.getArrayitem().getPartner().getPtMachinePw() == null || ActivityBasic.userItem.getArrayitem().getPartner().getPtMachinePw().equals("")) {
                    // With no machine password set, this offers to open the password setup screen
                    // instead of the password dialog, and the switch goes back to its state.
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                    dialogBuilder.setTitle("예제앱 작업자");
                    dialogBuilder.setMessage("설정된 기계보안 비밀번호가 없습니다.\n바로 설정하시겠습니까?");
                    dialogBuilder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            Intent intent = new Intent(context, FragmentActivity.class);
                            intent.putExtra("title", "기계보안");
                            intent.putExtra("type", "password_setting");
                            intent.putExtra("value1", ActivityBasic.userItem.getArrayitem().getPartner().getPtMachinePw());
                            context.startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    dialogBuilder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialogBuilder.show();
                    holder.sw.toggle();
                    return;
                }

                // The dialog is given the stored password and reports through the lambda whether
                // the entry matched. The switch stays flipped while the dialog is open.
                MachinePasswordDialog dialog = new MachinePasswordDialog(context, ActivityBasic.userItem.getArrayitem().getPartner().getPtMachinePw(), (boolean matched_pw) -> {
                    if (matched_pw) {
                        // mac 값 있을 때만 작동
                        if (!TextUtils.isEmpty(items.get(position).getMcIotMac()) && items.get(position).getMcIotMac() != null) {
                            String del_flag;
                            // With the password matched, the flipped state is kept: checked maps
                            // to "MM" and running text, unchecked to "STOP" and the
                            // consumable-remaining text.
                            if (holder.sw.isChecked()) {
                                // "MM" and "STOP" are the del-flag codes that onBind reads back.
                                // The chosen one is kept on the item and sent to clickListener
                                // along with mc_idx and mac.
                                del_flag = "MM";
                                holder.machine_stateTV.setText("[가동중]");
                                holder.machine_remain_timeTV.setText(Common.getInstance().isNullToZero(items.get(position).getMcRunningtime()) + "시간 사용중");
                                holder.sw.setChecked(true);
                                items.get(position).setSelected(true);
                                holder.graphLL.setVisibility(View.VISIBLE);
                                Glide.with(context).load(R.drawable.icon_state2).into(holder.machine_stateIV);
                            } else {
                                del_flag = "STOP";
                                holder.machine_stateTV.setText("[가동중지]");
                                holder.machine_remain_timeTV.setText("소모품 교환까지 " + Common.getInstance().isNullToZero(items.get(position).getMcRunningtime()) + "시간 남음");
                                holder.sw.setChecked(false);
                                items.get(position).setSelected(false);
                                holder.graphLL.setVisibility(View.VISIBLE);
                                holder.machine_stateIV.setImageResource(R.drawable.icon_stop);
                            }
                            // Storing the flag on the item is what keeps the change across
                            // recycling, because onBind derives the switch state and labels from
                            // getDelFlag().
                            items.get(position).setDelFlag(del_flag);
                            Bundle bundle = new Bundle();
                            bundle.putString("mc_idx", items.get(position).getMcIdx());
                            bundle.putString("mac", items.get(position).getMcIotMac());
                            bundle.putString("del_flag", del_flag);
                            clickListener.clickBtn(bundle);
                        }
                    } else {
                        // On a wrong password the flip is undone and the labels are repainted for
                        // the restored state. clickListener is not called, so nothing is reported.
                        holder.sw.toggle();
                        if (!holder.sw.isChecked()) {
                            holder.machine_stateTV.setText("[가동중지]");
                            holder.machine_remain_timeTV.setText("소모품 교환까지 " + Common.getInstance().isNullToZero(items.get(position).getMcRunningtime()) + "시간 남음");
                            items.get(position).setSelected(false);
                            holder.graphLL.setVisibility(View.VISIBLE);
                            holder.machine_stateIV.setImageResource(R.drawable.icon_stop);
                        } else {
                            holder.machine_stateTV.setText("[가동중]");
                            holder.machine_remain_timeTV.setText(Common.getInstance().isNullToZero(items.get(position).getMcRunningtime()) + "시간 사용중");
                            items.get(position).setSelected(true);
                            holder.graphLL.setVisibility(View.VISIBLE);
                            Glide.with(context).load(R.drawable.icon_state2).into(holder.machine_stateIV);
                        }
                    }
                });
                dialog.show();
            }
        });
        // Sends only the three ids of the row this holder was bound to.
        holder.time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("mc_idx", items.get(position).getMcIdx());
                bundle.putString("pt_idx", items.get(position).getPtIdx());
                bundle.putString("cp_idx", items.get(position).getCpIdx());

                timeClickListener.clickBtn(bundle);
            }
        });

        // Acts only on ACTION_UP, so a tap yields one callback. Returning true for the release
        // keeps the chart's own onTouchEvent from handling it, while other actions pass through
        // with false. The five pie charts map to chart_type values temperatureNtc, temperaturePt
        // and pressure1 to pressure3.
        View.OnTouchListener touch = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (v == holder.temperaturePC1) {
                        pop_type = "temperatureNtc";
                    } else if (v == holder.temperaturePC2) {
                        pop_type = "temperaturePt";
                    } else if (v == holder.pressurePC1) {
                        pop_type = "pressure1";
                    } else if (v == holder.pressurePC2) {
                        pop_type = "pressure2";
                    } else if (v == holder.pressurePC3) {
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
                return false;
            }
        };

        // The current gauges are reached through currentLL1 to currentLL3 with a plain click
        // listener, since setBarChart turns touch off on the bar charts themselves. The layouts
        // map to chart_type current1, current2 and current3.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == holder.currentLL1) {
                    pop_type = "current1";
                } else if (v == holder.currentLL2) {
                    pop_type = "current2";
                } else if (v == holder.currentLL3) {
                    pop_type = "current3";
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

        // The same two listener instances serve all their views, and each tells the views apart by
        // identity.
        holder.currentLL1.setOnClickListener(click);
        holder.currentLL2.setOnClickListener(click);
        holder.currentLL3.setOnClickListener(click);
        holder.pressurePC1.setOnTouchListener(touch);
        holder.pressurePC2.setOnTouchListener(touch);
        holder.pressurePC3.setOnTouchListener(touch);
        holder.temperaturePC1.setOnTouchListener(touch);
        holder.temperaturePC2.setOnTouchListener(touch);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Run/stop changes, sent only after a matched password and a non-empty MAC; keys mc_idx, mac
     * and del_flag ("MM" or "STOP").
     */
    public interface clickListener {
        void clickBtn(Bundle bundle);
    }

    /**
     * Gauge taps; keys mc_idx, pt_idx, cp_idx, mac and chart_type, one of the eight pop_type
     * strings.
     */
    public interface chartClickListener {
        void clickBtn(Bundle bundle);
    }

    /**
     * Taps on the time area; keys mc_idx, pt_idx and cp_idx.
     */
    public interface timeClickListener {
        void clickBtn(Bundle bundle);
    }

    /**
     * Play-button taps; keys mac, del_flag, air_line, k (row position) and do_monitoring (the new
     * running flag).
     */
    public interface liveClickListener {
        void clickBtn(Bundle bundle);
    }

    /**
     * Non-static inner class, so it can write the adapter's shared fields and call setBarChart and
     * setPieChart directly.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView temperature_titleTV;
        int viewWidth;
        TextView seq, name, spec, qr, min, max;
        ToggleButton sw;
        RelativeLayout time;
        LinearLayout progressFrame, graphLL;
        LinearLayout enterprise_prodLL;
        ProgressBar progress;
        BarChart currentBC1, currentBC2, currentBC3;
        PieChart pressurePC1, pressurePC2, pressurePC3;
        PieChart temperaturePC1, temperaturePC2;
        TextView temperature_maxTV1, temperature_maxTV2, current_valueTV1, current_valueTV2, current_valueTV3;
        LinearLayout currentLL1, currentLL2, currentLL3;

        LinearLayout enterprise_prod_playLL;

        ImageView enterprise_prod_playIV;
        TextView enterprise_prod_playTV;

        TextView enterprise_prod_machine_stopTV;
        TextView machine_stateTV;
        TextView machine_remain_timeTV;
        ImageView machine_stateIV;
        LinearLayout time_marginLL;

        String temp_time;

        /**
         * View lookups run once per holder; recycled holders reuse these references for every row
         * they show later.
         */
        ItemViewHolder(View v) {
            super(v);
            seq = (TextView) v.findViewById(R.id.seq);
            name = (TextView) v.findViewById(R.id.name);
            spec = (TextView) v.findViewById(R.id.spec);
            qr = (TextView) v.findViewById(R.id.qr);
            time = (RelativeLayout) v.findViewById(R.id.time);
            sw = (ToggleButton) v.findViewById(R.id.sw);
            progressFrame = (LinearLayout) v.findViewById(R.id.progressFrame);
            progress = (ProgressBar) v.findViewById(R.id.progress);
            min = (TextView) v.findViewById(R.id.min);
            max = (TextView) v.findViewById(R.id.max);
            graphLL = (LinearLayout) v.findViewById(R.id.graphLL);
            currentBC1 = (BarChart) v.findViewById(R.id.currentBC1);
            currentBC2 = (BarChart) v.findViewById(R.id.currentBC2);
            currentBC3 = (BarChart) v.findViewById(R.id.currentBC3);
            pressurePC1 = (PieChart) v.findViewById(R.id.pressurePC1);
            pressurePC2 = (PieChart) v.findViewById(R.id.pressurePC2);
            pressurePC3 = (PieChart) v.findViewById(R.id.pressurePC3);
            temperaturePC1 = (PieChart) v.findViewById(R.id.temperaturePC1);
            temperaturePC2 = (PieChart) v.findViewById(R.id.temperaturePC2);
            temperature_maxTV1 = (TextView) v.findViewById(R.id.temperature_maxTV1);
            temperature_maxTV2 = (TextView) v.findViewById(R.id.temperature_maxTV2);
            current_valueTV1 = (TextView) v.findViewById(R.id.current_valueTV1);
            current_valueTV2 = (TextView) v.findViewById(R.id.current_valueTV2);
            current_valueTV3 = (TextView) v.findViewById(R.id.current_valueTV3);
            currentLL1 = (LinearLayout) v.findViewById(R.id.currentLL1);
            currentLL2 = (LinearLayout) v.findViewById(R.id.currentLL2);
            currentLL3 = (LinearLayout) v.findViewById(R.id.currentLL3);
            enterprise_prodLL = (LinearLayout) v.findViewById(R.id.enterprise_prodLL);
            enterprise_prod_machine_stopTV = (TextView) v.findViewById(R.id.enterprise_prod_machine_stopTV);
            machine_stateTV = (TextView) v.findViewById(R.id.machine_stateTV);
            machine_remain_timeTV = (TextView) v.findViewById(R.id.machine_remain_timeTV);
            machine_stateIV = (ImageView) v.findViewById(R.id.machine_stateIV);
            enterprise_prod_playIV = (ImageView) v.findViewById(R.id.enterprise_prod_playIV);
            enterprise_prod_playTV = (TextView) v.findViewById(R.id.enterprise_prod_playTV);
            enterprise_prod_playLL = (LinearLayout) v.findViewById(R.id.enterprise_prod_playLL);

            time_marginLL = (LinearLayout) v.findViewById(R.id.time_marginLL);
        }

        /**
         * Order matters: monitoringArray is set before get_MonitoringArray reads it. After the
         * gauges, the IoT visibility, labels, switch and progress bar are set in turn, and pt_idx
         * and cp_idx are copied to the adapter last.
         */
        void onBind(final MachineItem data) {

            // The explicit null branch is needed because the field outlives this bind. Without it,
            // a row with no monitoring data would draw the previous row's readings instead of the
            // zero defaults.
            if (data.getMonitoring() != null) {
                monitoringArray = data.getMonitoring();
            } else {
                monitoringArray = null;
            }

            // Both branches set all three views, so a recycled holder never keeps another row's
            // play-button look.
            if (data.isRunning() == false) {
                enterprise_prod_playIV.setImageResource(R.drawable.icon_play_gray);
                enterprise_prod_playTV.setTextColor(itemView.getResources().getColor(R.color.gray));
                enterprise_prod_playLL.setBackgroundResource(R.drawable.border_gray_fill_white_round_30_stroke_2);
            } else {
                enterprise_prod_playLL.setBackgroundResource(R.drawable.border_blue_fill_white_round_30_stroke_2);
                enterprise_prod_playIV.setImageResource(R.drawable.icon_play_blue);
                enterprise_prod_playTV.setTextColor(context.getResources().getColor(R.color.light_blue));
            }

            // 게이지 차트 설정
            get_MonitoringArray();
            // iot 장비 설치 유무 판별
            if (data.getMcIotMac() != null) {
                // iot 장비 설치 유, btn 노출, 차트 노출, 내용 숨김
                sw.setVisibility(View.VISIBLE);
                mac = data.getMcIotMac();
                enterprise_prod_playLL.setVisibility(View.VISIBLE);
                time_marginLL.setVisibility(View.GONE);
                progressFrame.setVisibility(View.VISIBLE);
                enterprise_prod_machine_stopTV.setVisibility(View.GONE);

                // getDelFlag() must not be null here. "MM" shows the running state, and any other
                // value, "STOP" included, shows the stopped state.
                if (data.getDelFlag().equals("MM")) {
                    machine_stateTV.setText("[가동중]");
                    graphLL.setVisibility(View.VISIBLE);
                    Glide.with(context).load(R.drawable.icon_state2).into(machine_stateIV);
                    machine_remain_timeTV.setText(Common.getInstance().isNullToZero(data.getMcRunningtime()) + "시간 사용중");

                } else {
                    machine_stateTV.setText("[가동중지]");
                    graphLL.setVisibility(View.VISIBLE);
                    machine_stateIV.setImageResource(R.drawable.icon_stop);
                    machine_remain_timeTV.setText("소모품 교환까지 " + Common.getInstance().isNullToZero(data.getMcRunningtime()) + "시간 남음");
                }
            } else {
                // iot 장비 미설치, btn 숨김, 차트 미노출, 내용 노출
                enterprise_prod_playLL.setVisibility(View.GONE);
                progressFrame.setVisibility(View.GONE);
                graphLL.setVisibility(View.GONE);
                time_marginLL.setVisibility(View.VISIBLE);
                sw.setVisibility(View.GONE);
                enterprise_prod_machine_stopTV.setText("IoT가 설치되지 않았습니다.");
                enterprise_prod_machine_stopTV.setVisibility(View.VISIBLE);
            }


            name.setText(data.getProductData().getPdTtypeStr());
            spec.setText(data.getProductData().getPdName());


            // Wraps the code in brackets and falls back to the literal "[QR]" when the item has
            // none.
            if (data.getQrCode() != null) {
                qr.setText("[" + data.getQrCode().toString() + "]");
            } else {
                qr.setText("[QR]");
            }

            // 가동엔진 시작 스위치
            sw.setOnCheckedChangeListener(null);

            // The selected flag is derived from the del flag on every bind. setChecked runs while
            // no listener is attached, so restoring the state fires no callback.
            if (data.getDelFlag().equals("MM")) {
                data.setSelected(true);
            } else {
                data.setSelected(false);
            }
            sw.setChecked(data.isSelected());

            // While attached, this keeps the item's selected and del flags in step with the
            // switch, with no password and no callback. The text labels are left as they are and
            // only the icon and graph visibility change.
            sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    data.setSelected(isChecked);
                    if (isChecked) {
                        data.setDelFlag("MM");

                        graphLL.setVisibility(View.VISIBLE);
                        Glide.with(context).load(R.drawable.icon_state2).into(machine_stateIV);
                        data.setSelected(true);
                    } else {
                        data.setDelFlag("STOP");
                        graphLL.setVisibility(View.VISIBLE);
                        machine_stateIV.setImageResource(R.drawable.icon_stop);
                        data.setSelected(false);
                    }
                }
            });

            // 정비 주기 progress ui 설정
            int total_time = Integer.parseInt(Common.getInstance().isNullToZero(data.getMcRunningtime()));
            // Both values go through Integer.parseInt, so they must be whole-number strings; text
            // such as "12.5" would throw NumberFormatException.
            int cycle = Integer.parseInt(Common.getInstance().isNullToZero(data.getMcCycle()));
            // For example, 998 / 2000 * 100 = 49.9, shown as progress 49. A cycle of 0 shows 100
            // unless total_time is also 0; in that case the division yields NaN, which the int
            // cast turns into 0.
            double progressPercent = (cycle == 0 && total_time != 0) ? 100 : ((double) total_time / (double) cycle) * 100;
            // ProgressBar clamps to its max, so an overdue machine at 2500 of 2000 hours shows a
            // full bar while the min and max labels still read 2500 and 2000.
            progress.setMax(100);
            progress.setProgress((int) progressPercent);
            min.setText(total_time + "");
            max.setText(cycle + "");

            // These are adapter fields, overwritten on every bind, so they hold the values of the
            // most recently bound row. The time and chart handlers send the tapped row's own.
            pt_idx = data.getPtIdx();
            cp_idx = data.getCpIdx();
        }

        /**
         * Only index 0 of the monitoring array is read. With no array, an all-"0" MonitoringData
         * is built, so every gauge takes its zero branch. Each gauge is drawn from its reading
         * when that reading is non-null and not "0", with a default max of 75 for current, 120 for
         * temperature and 10 for pressure whenever the reported max is "0" or below 1. For
         * example, current1 "30" with max "0.5" becomes a bar of 30 against 75.
         */
        public void get_MonitoringArray() {
            MonitoringData monitoringData;
            if (monitoringArray != null) {
                monitoringData = monitoringArray.get(0);
            } else {
                monitoringData = new MonitoringData("0", "0", "0", "0", "0", "0", "0", "0", "0", "0", mac);
            }

            // current1 영역
            if (monitoringData.getCurrent1() != null && !monitoringData.getCurrent1().equals("0")) {
                // The reading goes through Float and back to text, so "30" becomes "30.0" before
                // valueConvert. setBarChart later needs integer text from it.
                current = Float.parseFloat(monitoringData.getCurrent1());
                current_max = monitoringData.getCurrent1Max();
                // The max string must be non-null and numeric here, because both equals and
                // parseFloat run on it directly.
                if (current_max.equals("0") || Float.parseFloat(current_max) < 1) {
                    current_max = "75";
                }
                setBarChart(currentBC1, Common.getInstance().valueConvert("" + String.valueOf(current)), current_max, current_valueTV1);

            } else {
                setBarChart(currentBC1, "0", "75", current_valueTV1);
            }

            // current2 영역
            if (monitoringData.getCurrent2() != null && !monitoringData.getCurrent2().equals("0")) {
                current = Float.parseFloat(monitoringData.getCurrent2());
                current_max = monitoringData.getCurrent2Max();
                if (current_max.equals("0") || Float.parseFloat(current_max) < 1) {
                    current_max = "75";
                }
                setBarChart(currentBC2, Common.getInstance().valueConvert("" + String.valueOf(current)), current_max, current_valueTV2);

            } else {
                setBarChart(currentBC2, "0", "75", current_valueTV2);
            }

            // current3 영역
            if (monitoringData.getCurrent3() != null && !monitoringData.getCurrent3().equals("0")) {
                current = Float.parseFloat(monitoringData.getCurrent3());
                current_max = monitoringData.getCurrent3Max();
                if (current_max.equals("0") || Float.parseFloat(current_max) < 1) {
                    current_max = "75";
                }
                setBarChart(currentBC3, Common.getInstance().valueConvert("" + String.valueOf(current)), current_max, current_valueTV3);

            } else {
                setBarChart(currentBC3, "0", "75", current_valueTV3);
            }

            // 온도 ntc 영역
            if (monitoringData.getTempNtc() != null && !monitoringData.getTempNtc().equals("0")) {
                // Both the reading and the max go through valueConvert here, and the max text is
                // also shown beside the half-ring.
                temperature = Common.getInstance().valueConvert(monitoringData.getTempNtc());
                temperature_max = Common.getInstance().valueConvert(monitoringData.getTempNtcMax());
                if (temperature_max.equals("0") || Float.parseFloat(temperature_max) < 1) {
                    temperature_max = "120";
                }
                temperature_maxTV1.setText(temperature_max);
                setPieChart(temperature, Float.parseFloat(temperature_max), temperaturePC1);
            } else {
                temperature_maxTV1.setText("120");
                setPieChart("0", 120, temperaturePC1);
            }

            // 온도 pt 영역
            if (monitoringData.getTempPt100() != null && !monitoringData.getTempPt100().equals("0")) {
                temperature = Common.getInstance().valueConvert(monitoringData.getTempPt100());
                temperature_max = Common.getInstance().valueConvert(monitoringData.getTempPt100Max());
                if (temperature_max.equals("0") || Float.parseFloat(temperature_max) < 1) {
                    temperature_max = "120";
                }
                temperature_maxTV2.setText(temperature_max);
                setPieChart(temperature, Float.parseFloat(temperature_max), temperaturePC2);
            } else {
                temperature_maxTV2.setText("120");
                setPieChart("0", 120, temperaturePC2);
            }

            // 압력1 영역
            if (monitoringData.getPressure1() != null && !monitoringData.getPressure1().equals("0")) {
                // Pressure readings use valueConvert1 while the max is used as received;
                // setPieChart parses the max as a float.
                pressure = Common.getInstance().valueConvert1(monitoringData.getPressure1());
                pressure_max = monitoringData.getPressure1Max();
                if (pressure_max.equals("0") || Float.parseFloat(pressure_max) < 1) {
                    pressure_max = "10";
                }
                setPieChart(pressure, Float.parseFloat(pressure_max), pressurePC1);

            } else {
                setPieChart("0", 10, pressurePC1);
            }

            // 압력2 영역
            if (monitoringData.getPressure2() != null && !monitoringData.getPressure2().equals("0")) {
                pressure = Common.getInstance().valueConvert1(monitoringData.getPressure2());
                pressure_max = monitoringData.getPressure2Max();
                if (pressure_max.equals("0") || Float.parseFloat(pressure_max) < 1) {
                    pressure_max = "10";
                }
                setPieChart(pressure, Float.parseFloat(pressure_max), pressurePC2);

            } else {
                setPieChart("0", 10, pressurePC2);
            }

            // 압력3 영역
            if (monitoringData.getPressure3() != null && !monitoringData.getPressure3().equals("0")) {
                pressure = Common.getInstance().valueConvert1(monitoringData.getPressure3());
                pressure_max = monitoringData.getPressure3Max();
                if (pressure_max.equals("0") || Float.parseFloat(pressure_max) < 1) {
                    pressure_max = "10";
                }
                setPieChart(pressure, Float.parseFloat(pressure_max), pressurePC3);
            } else {
                setPieChart("0", 10, pressurePC3);
            }
        }

    }

    // adapter에 들어갈 list 입니다.
    void addItem(ArrayList<MachineItem> data) {
        // Replaces the whole list instead of appending, then repaints every row.
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }


    /**
     * Empties the list and repaints, leaving no rows bound.
     */
    public void clearItem() {
        items.clear();
        notifyDataSetChanged();
    }

    // 실시간 차트 설정
    private void setBarChart(BarChart barChart, String value, String max, TextView textView) {
        // The label is set from the unclamped value, so a reading of 80 against a max of 75 shows
        // "80A" while the bar stops at 75. Only the "A" suffix is drawn black, bold and at 80%
        // size.
        String current_valueTV = value + "A";
        SpannableString spannableString = new SpannableString(current_valueTV);
        int start = current_valueTV.indexOf("A");
        int end = start + "A".length();
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.8f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);

        // Clamping swaps in the max string. Integer.parseInt below then requires both the value
        // and, when clamped, the max to be whole-number text.
        if (Float.parseFloat(value) >= Float.parseFloat(max)) {
            value = max;
        }

        ArrayList<BarEntry> bar_entries = new ArrayList<>();
        if(TextUtils.isEmpty(value)){
            barChart.setNoDataText("데이터 없음");
            barChart.invalidate();
        }else{
            bar_entries.add(new BarEntry(0, Integer.parseInt(value)));
        }


        BarDataSet bar_dataSet = new BarDataSet(bar_entries, "");
        // The bar follows the right axis, whose range is fixed to 0..max below, so the bar height
        // is the reading as a share of max.
        bar_dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);


        // With max 75: 80 (clamped to 75) is red; 64 is dark yellow because 64 ≥ 63.75 (85%); 60
        // is green. Only the yellow and green branches set the rounded renderer.
        if (Float.parseFloat(value) >= Float.parseFloat(max)) {
            bar_dataSet.setColor(ContextCompat.getColor(context, R.color.red));
        } else if (Float.parseFloat(value) >= Float.parseFloat(max) * 0.85) {
            bar_dataSet.setColor(ContextCompat.getColor(context, R.color.dark_yellow));
            barChart.setRenderer(new RoundedBarChart(barChart, barChart.getAnimator(), barChart.getViewPortHandler()));
        } else {
            bar_dataSet.setColor(ContextCompat.getColor(context, R.color.bar_chart_green));
            barChart.setRenderer(new RoundedBarChart(barChart, barChart.getAnimator(), barChart.getViewPortHandler()));
        }
        bar_dataSet.setBarShadowColor(Color.parseColor("#EAEAEA"));
        bar_dataSet.setDrawValues(false);

        BarData data = new BarData(bar_dataSet);
        data.setBarWidth(0.55f); // set custom bar width

        barChart.setDrawBarShadow(true);

        // With touch disabled, the chart does not consume touches.
        barChart.setTouchEnabled(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setPinchZoom(false);

        barChart.setDrawGridBackground(false);
        barChart.setDescription(null);

        barChart.getLegend().setEnabled(false);

        barChart.setExtraOffsets(5.f, -50.f, 0.f, -50.f);
        barChart.setNoDataText("데이터 없음");

        XAxis xAxis = barChart.getXAxis();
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
        // Forcing exactly two labels over the 0..max range makes the right axis show only 0 and
        // the max, for example 0 and 75.
        yAxisR.setLabelCount(2, true);

        yAxisR.setXOffset(-10);

        yAxisR.setAxisMaximum(Float.parseFloat(max));
        yAxisR.setAxisMinimum(0f);

        barChart.setData(data);
        barChart.invalidate();
    }

    // 라인 차트 설정
    private void setLineChart(LineChart lineChart, ArrayList<String> number) {
        // The list must not be empty, since the y-axis bounds read number_sort[0] and its last
        // element. Each value goes through valueConvert and must then parse as an int. Example:
        // values 10, 40 and 25 with current_max "75" give entries at x 0..2 and a y range of
        // 5..45. The first value, 10, is at most 63.75, so the fill is light green and the line
        // keeps #82bb6b.
        lineChart.clear();
        entries.clear();

        String line_color = "#82bb6b";

        Integer[] number_sort = new Integer[number.size()];
        for (int i = 0; i < number.size(); i++) {
            String value = Common.getInstance().valueConvert(number.get(i));
            entries.add(new Entry(i, Integer.parseInt(value)));
            number_sort[i] = Integer.parseInt(value);
        }
        LineDataSet lineDataSet = new LineDataSet(entries, null);
        lineDataSet.setLineWidth(1.0f);
        lineDataSet.setCircleRadius(1.0f);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.setCubicIntensity(0.2f);
        lineDataSet.setDrawFilled(true);


        // 선 그래프 밑 부분 채우기 (첫 번째 값 기준)
        if (number.size() > 0) {

            // These thresholds use a strict greater-than, unlike setBarChart's ≥. Only the red
            // case also recolors the line; the other two change just the fill.
            if (Integer.parseInt(Common.getInstance().valueConvert(number.get(0))) > Float.parseFloat(current_max)) {
                line_color = "#CC2828";
                lineDataSet.setFillColor(Color.parseColor("#CC2828"));
            } else if (Integer.parseInt(Common.getInstance().valueConvert(number.get(0))) > Float.parseFloat(current_max) * 0.85) {
                lineDataSet.setFillColor(Color.parseColor("#FFC300"));
            } else {
                lineDataSet.setFillColor(Color.parseColor("#e9ffe0"));
            }
        }

        // 선 그래프색, 동그라미 색
        lineDataSet.setCircleColor(Color.parseColor("#368dd2"));
        lineDataSet.setColor(Color.parseColor(line_color));
        lineDataSet.setDrawCircleHole(false); // 동그라미 내부 원 제거
        // 동그라미 삭제
        lineDataSet.setDrawCircles(false);
        // 누르고 있을 때 표시되는 하이라이트 선 제거
        lineDataSet.setDrawHorizontalHighlightIndicator(false);
        lineDataSet.setDrawHighlightIndicators(false);
        lineDataSet.setDrawValues(false);

        LineData lineData = new LineData(lineDataSet);
        lineChart.setData(lineData);

        // x축
        XAxis xAxis = lineChart.getXAxis();
        // The formatter keeps no reference to the chart; it reads the adapter's time_list.
        ValueFormatter xAxisFormatter = new TimeAxisValueFormatter(lineChart);
        xAxis.setGranularityEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setGridDashedLine(new DashPathEffect(new float[]{3, 3}, 0));
        // Three forced labels land on the first, middle and last x positions. That matches the
        // three cases TimeAxisValueFormatter fills in, and the others return an empty string.
        xAxis.setLabelCount(3, true);
        xAxis.setValueFormatter(xAxisFormatter);
        xAxis.setAxisLineColor(Color.BLACK);
        xAxis.setGranularity(0f);

        // y axis
        Arrays.sort(number_sort);
        YAxis yLAxis = lineChart.getAxisLeft();
        yLAxis.setTextColor(Color.BLACK);
        yLAxis.setAxisMaximum(number_sort[number_sort.length - 1] + 5f);
        yLAxis.setAxisMinimum(number_sort[0] - 5f);
        yLAxis.setDrawAxisLine(false);
        yLAxis.setDrawGridLines(false);
        yLAxis.setAxisLineColor(Color.BLACK);
        yLAxis.setLabelCount(5, true);

        YAxis yRAxis = lineChart.getAxisRight();
        yRAxis.setDrawLabels(false);
        yRAxis.setDrawAxisLine(false);
        yRAxis.setDrawGridLines(false);

        lineChart.setVisibleXRange(305, 305);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setScaleXEnabled(false);
        lineChart.setScaleYEnabled(false);
        lineChart.setDescription(null);

        lineChart.getAxisRight().setEnabled(false);
        lineChart.setTouchEnabled(true);

        lineChart.invalidate();
    }

    // 파이 차트 설정
    private void setPieChart(String number, float max, PieChart pieChart) {

        // The two temperature charts, matched by view id, are drawn as 180° half-rings with
        // integer readings. Every other chart is drawn as a full ring with float readings. In both
        // styles the chart gets two slices, the reading and max minus reading, so the filled arc
        // is reading/max of the ring.
        PieDataSet pie_dataSet;
        ArrayList<PieEntry> values = new ArrayList<>();

        // Only these two ids get the half-ring settings. A recycled pressure chart never passes
        // through here, so it never inherits them.
        if (pieChart.getId() == R.id.temperaturePC1 || pieChart.getId() == R.id.temperaturePC2) {
            pieChart.setMaxAngle(180f);
            pieChart.setRotationAngle(180f);
            pieChart.setTransparentCircleRadius(70f);
            pieChart.setHoleRadius(65.f);
            pieChart.setExtraOffsets(10.f, -50.f, 10.f, -90.f);
            pieChart.setCenterTextOffset(0, -10f);
            pieChart.setCenterTextSize(25f);
            // Only positive input is converted, so "0" or a negative value draws an empty gauge.
            // The centre text still shows the raw input, for example "-5℃".
            int reading = 0;
            if (Integer.parseInt(number) > 0) {
                reading = Integer.parseInt(Common.getInstance().valueConvert(number));
            }
            if (reading >= max) {
                reading = (int) max;
            }
            values.add(new PieEntry(reading));
            values.add(new PieEntry(max - reading));

            pie_dataSet = new PieDataSet(values, "");
            // With max 120: 120 or more is red, 100 to 119 is yellow (within 20 of max), and below
            // 100 is blue.
            if (reading >= max) {
                pie_dataSet.setColors(Color.parseColor("#CC2828"), Color.parseColor("#EAEAEA"));
            } else if (reading >= max - 20) {
                pie_dataSet.setColors(Color.parseColor("#FFC300"), Color.parseColor("#EAEAEA"));
            } else {
                pie_dataSet.setColors(Color.parseColor("#0075BF"), Color.parseColor("#EAEAEA"));
            }

            String centerTemp = number + "℃";
            SpannableString spannableString = new SpannableString(centerTemp);
            int start = centerTemp.indexOf("℃");
            int end = start + "℃".length();
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.7f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            pieChart.setCenterText(spannableString);
        } else {

            // Pressure readings are floats after valueConvert1 and are clamped to max like
            // temperature.
            pieChart.setHoleRadius(80f);
            pieChart.setCenterTextSize(27f);
            float reading = Float.parseFloat(Common.getInstance().valueConvert1(number));

            if (reading >= max) {
                reading = max;
            }
            values.add(new PieEntry(reading));
            values.add(new PieEntry(max - reading));
            pie_dataSet = new PieDataSet(values, "");
            // The yellow band is only 1 unit wide here: with max 10, a reading of 9.2 is yellow
            // and 8.9 is blue.
            if (reading >= max) {
                pie_dataSet.setColors(Color.parseColor("#CC2828"), Color.parseColor("#EAEAEA"));
            } else if (reading >= max - 1) {
                pie_dataSet.setColors(Color.parseColor("#FFC300"), Color.parseColor("#EAEAEA"));
            } else {
                pie_dataSet.setColors(Color.parseColor("#0075BF"), Color.parseColor("#EAEAEA"));
            }
            // The max is a float, so it prints with a decimal, for example "7.5Bar\nMAX 10.0".
            // Everything from "Bar" to the end is bold at 30% size, leaving the reading large.
            String centerTemp = number + "Bar\n" + "MAX " + max;
            SpannableString spannableString = new SpannableString(centerTemp);
            int start = centerTemp.indexOf("Bar");
            int end = centerTemp.length();
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.3f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            pieChart.setCenterText(spannableString);

        }

        pie_dataSet.setSliceSpace(1f);
        // A zero selection shift stops a highlighted slice from moving out of the ring.
        pie_dataSet.setSelectionShift(0f);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setRotationEnabled(false);
        pieChart.setDrawCenterText(true);
        pieChart.setNoDataText("데이터 없음");

        pieChart.setCenterTextColor(Color.BLACK);
        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.getLegend().setEnabled(false);

        PieData data = new PieData(pie_dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setDrawValues(false);

        pieChart.setData(data);
        pieChart.invalidate();
    }

    /**
     * Turns an x position into a time label from the adapter's time_list, naming only the first,
     * middle and last positions.
     */
    public class TimeAxisValueFormatter extends ValueFormatter {

        TimeAxisValueFormatter(BarLineChartBase<?> chart) {
        }


        /**
         * middle and last come from the list size, and the value is truncated to an int. Example
         * with 10 labels: middle is 5 and last is 9, so x 0 gives time_list[0], x 4, 5 or 6 gives
         * time_list[5], x 9 gives time_list[9], and anything else gives "". The ±1 window lets the
         * forced middle label at 4.5, truncated to 4, still find the middle entry.
         */
        @Override
        public String getFormattedValue(float value) {
            String set_time = "";
            int middle = time_list.size() / 2;
            int last = time_list.size() - 1;
            int match = (int) value;

            if (match == 0) {
                set_time = time_list.get(0);
            } else if (match == middle - 1 || match == middle || match == middle + 1) {
                set_time = time_list.get(middle);
            } else if (match == last) {
                set_time = time_list.get(last);
            }
            return set_time;
        }
    }

}
