/*
 * Shows machine alarms in a RecyclerView, one row per AlarmData, and turns two kinds of tap per
 * row into Bundles for the caller. addItem replaces the adapter's list and redraws it.
 * onBindViewHolder hands each item to the holder's onBind, which resets the row and then sets
 * labels, visibility and the checklist text from the alarm's sensor code. A tap on the stop label
 * goes to the MyOnItemClick callback and a tap on the report label goes to the reportListener. The
 * checkbox writes its state back into the AlarmData so the state is restored when the row is bound
 * again.
 */
package kr.co.cyvaren.Util.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kr.co.cyvaren.Data.Product.AlarmData;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Common;
import kr.co.cyvaren.Util.MyOnItemClick;

public class MachineAlarmAdapter extends RecyclerView.Adapter<MachineAlarmAdapter.ItemViewHolder> {
    Context context;
    Handler handler;
    /**
     * The adapter's own list of rows. Only addItem and clearItem change which alarms it holds, and
     * the click listeners read from it when a tap happens, not when the row is bound.
     */
    private ArrayList<AlarmData> items = new ArrayList<>();

    /**
     * Receives the report-label Bundle. The constructor stores it as given, and it must be
     * non-null by the time a report label is tapped.
     */
    private reportListener reportListener;

    /**
     * Receives the stop-label Bundle; the same non-null rule holds for stop-label taps.
     */
    MyOnItemClick callback;

    public MachineAlarmAdapter(Context context, MyOnItemClick callback,reportListener reportListener) {
        this.context = context;
        this.callback = callback;
        this.reportListener = reportListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the layout's params are resolved against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_machine_alarm, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MachineAlarmAdapter.ItemViewHolder holder, final int position) {

        // The row is filled before the listeners are attached, so onBind's visibility changes
        // decide which of these tappable views the user can reach.
        holder.onBind(items.get(position));

        // The Bundle is built at tap time from items.get(position). "msg" carries the sensor code,
        // and "mac" comes from AlarmData's own getMcIotMac, not from the machine data whose MAC
        // the row displays.
        holder.item_alarm_stopTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("mcl_idx", items.get(position).getMclIdx());
                bundle.putString("mac", items.get(position).getMcIotMac());
                bundle.putString("msg", items.get(position).getSensor());
                callback.onClick(bundle);
            }
        });

        // The old listener is removed first so that restoring the state on the next line does not
        // fire it and write into the item this holder showed before.
        holder.alarmCB.setOnCheckedChangeListener(null);
        // This restores the state that the listener below saved into the AlarmData, so a checked
        // row stays checked after it scrolls out and back.
        holder.alarmCB.setChecked(items.get(position).isChecked());
        holder.alarmCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The choice is kept on the data object rather than on the view, so it outlives
                // this holder.
                items.get(position).setChecked(b);
            }
        });

        // A report tap sends the row's identifiers "mcl_idx" and "ar_idx", its sensor code, and
        // its report flag "report_yn", which the receiver can use to tell an existing report from
        // a new one.
        holder.report_statusTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("mcl_idx", items.get(position).getMclIdx());
                bundle.putString("ar_idx", items.get(position).getArIdx());
                bundle.putString("sensor", items.get(position).getSensor());
                bundle.putString("report_yn", items.get(position).getReportYn());
                reportListener.clickBtn(bundle);
            }
        });



    }

    /**
     * Each position is its own view type, so a holder is only reused for the same position. When
     * addItem replaces the list, that position may hold another alarm, so onBind sets back what
     * its branches change.
     */
    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder ignores viewType and always inflates the same layout, so this value
        // only keeps holders apart per position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The id follows the index, not the alarm, so after addItem the same id can name a
        // different alarm.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the list rather than appending to it. For example, with 3 rows shown, addItem with
     * 2 alarms leaves getItemCount at 2. The element references are copied into the adapter's own
     * list, so later changes to the caller's list are not seen until addItem is called again. A
     * null argument throws from addAll.
     */
    public void addItem(ArrayList<AlarmData> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Empties the list; getItemCount then returns 0 and the RecyclerView shows no rows.
     */
    public void clearItem() {
        items.clear();
        notifyDataSetChanged();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView report_writeTV;

        TextView item_alarm_macTV;
        TextView report_statusTV;
        TextView item_alarm_typeTV;
        TextView item_push_timeTV;
        TextView item_alarm_stopTV;
        TextView item_alarm_delayTV;
        TextView item_alarm_valueTV;
        TextView item_alarm_informTV;
        TextView item_read_timeTV;
        TextView item_check_listTV;
        LinearLayout item_read_timeLL;
        LinearLayout item_check_listLL;
        TextView item_alarm_qrTV;
        LinearLayout item_btnLL;
        TextView item_machine_nameTV;
        CheckBox alarmCB;

        ItemViewHolder(View itemView) {
            super(itemView);

            alarmCB = itemView.findViewById(R.id.alarmCB);
            item_alarm_macTV = itemView.findViewById(R.id.item_alarm_macTV);
            item_alarm_typeTV = itemView.findViewById(R.id.item_alarm_typeTV);
            item_push_timeTV = itemView.findViewById(R.id.item_push_timeTV);
            item_alarm_stopTV = itemView.findViewById(R.id.item_alarm_stopTV);
            item_alarm_delayTV = itemView.findViewById(R.id.item_alarm_delayTV);
            item_alarm_valueTV = itemView.findViewById(R.id.item_alarm_valueTV);
            report_statusTV = itemView.findViewById(R.id.report_statusTV);
            item_alarm_informTV = itemView.findViewById(R.id.item_alarm_informTV);
            item_machine_nameTV = itemView.findViewById(R.id.item_machine_nameTV);
            item_read_timeTV = itemView.findViewById(R.id.item_read_timeTV);
            item_read_timeLL = itemView.findViewById(R.id.item_read_timeLL);
            item_check_listTV = itemView.findViewById(R.id.item_check_listTV);
            item_check_listLL = itemView.findViewById(R.id.item_check_listLL);
            item_btnLL = itemView.findViewById(R.id.item_btnLL);
            item_alarm_qrTV = itemView.findViewById(R.id.item_alarm_qrTV);

        }

        /**
         * getReadYn, getReportYn, getSensor and getMachineData must be non-null; each is
         * dereferenced without a check and a null throws NullPointerException.
         */
        void onBind(AlarmData data) {

            item_push_timeTV.setText(data.getPushDt());

            // The holder may have shown another alarm: the views the branches below change start
            // from the layout's state.
            item_alarm_stopTV.setVisibility(View.VISIBLE);
            alarmCB.setEnabled(true);
            item_alarm_valueTV.setVisibility(View.VISIBLE);
            item_check_listLL.setVisibility(View.VISIBLE);
            item_btnLL.setVisibility(View.VISIBLE);
            item_read_timeLL.setVisibility(View.GONE);
            report_statusTV.setText("작업일지 확인");
            item_alarm_macTV.setText("-");
            item_alarm_qrTV.setText("-");
            item_machine_nameTV.setText("제품명");
            item_alarm_delayTV.setText("-");

            // A read alarm hides the stop label.
            if (data.getReadYn().equals("Y")) {
                item_alarm_stopTV.setVisibility(View.GONE);
            }

            // Only "Y" shows the report label and hides the checkbox. Any other value, including
            // an empty string, shows the checkbox instead. Case "0" below shows the report label
            // regardless of this flag.
            if (data.getReportYn().equals("Y")) {
                report_statusTV.setVisibility(View.VISIBLE);
                alarmCB.setVisibility(View.GONE);
            } else {
                report_statusTV.setVisibility(View.GONE);
                alarmCB.setVisibility(View.VISIBLE);
            }


            // A null or empty MAC leaves the "-" set above; the QR code check below follows the
            // same rule.
            if (data.getMachineData().getMcIotMac() != null && !data.getMachineData().getMcIotMac().equals("")) {
                item_alarm_macTV.setText(data.getMachineData().getMcIotMac());
            }

            if (data.getMachineData().getQrCode() != null && !data.getMachineData().getQrCode().equals("")) {
                item_alarm_qrTV.setText(data.getMachineData().getQrCode().toString());
            }

            // Only null is tested here, so an empty product name replaces the default label with
            // blank text.
            if (data.getMachineData().getPdName() != null) {
                item_machine_nameTV.setText(data.getMachineData().getPdName());
            }

            // These keep their empty defaults only if no case assigns them; every case below sets
            // both.
            String typeStr = "";
            String unit = "";

            // The threshold values are parsed only to validate them; a malformed value throws here
            switch (data.getSensor()) {
                // Codes "1" to "3" are currents shown in A, "4" to "6" pressures in Bar, and "7"
                // to "9" temperatures in ℃. Each reads its own up/down pair and sets a checklist
                // text shared within its group. A null sensor code throws at the switch.
                case "1":
                    typeStr = "전류1";
                    unit = " A";
                    float c1u_value = Float.parseFloat(data.getMachineData().getMcCurrent1Up());
                    float c1d_value = Float.parseFloat(data.getMachineData().getMcCurrent1Down());

                    item_check_listTV.setText("마그넷트 접촉 체크, 차단기 전선 체크, 모터저항이 높아짐");
                    break;
                case "2":
                    // 전류2
                    typeStr = "전류2";
                    unit = " A";
                    float c2u_value = Float.parseFloat(data.getMachineData().getMcCurrent2Up());
                    float c2d_value = Float.parseFloat(data.getMachineData().getMcCurrent2Down());

                    item_check_listTV.setText("마그넷트 접촉 체크, 차단기 전선 체크, 모터저항이 높아짐");
                    break;

                case "3":
                    // 전류3
                    typeStr = "전류3";
                    unit = " A";
                    float c3u_value = Float.parseFloat(data.getMachineData().getMcCurrent3Up());
                    float c3d_value = Float.parseFloat(data.getMachineData().getMcCurrent3Down());

                    item_check_listTV.setText("마그넷트 접촉 체크, 차단기 전선 체크, 모터저항이 높아짐");
                    break;
                case "4":
                    // 압력1
                    typeStr = "압력1";
                    unit = " Bar";
                    float p1u_value = Float.parseFloat(data.getMachineData().getMcPressure1Up());
                    float p1d_value = Float.parseFloat(data.getMachineData().getMcPressure1Down());

                    item_check_listTV.setText("토출밸브 체크, 토출밸브 막힘 확인");
                    break;
                case "5":
                    // 압력2
                    typeStr = "압력2";
                    unit = " Bar";
                    float p2u_value = Float.parseFloat(data.getMachineData().getMcPressure2Up());
                    float p2d_value = Float.parseFloat(data.getMachineData().getMcPressure2Down());

                    item_check_listTV.setText("토출밸브 체크, 토출밸브 막힘 확인");
                    break;
                case "6":
                    // 압력3
                    typeStr = "압력3";
                    unit = " Bar";
                    float p3u_value = Float.parseFloat(data.getMachineData().getMcPressure3Up());
                    float p3d_value = Float.parseFloat(data.getMachineData().getMcPressure3Down());

                    item_check_listTV.setText("토출밸브 체크, 토출밸브 막힘 확인");
                    break;
                case "7":
                    typeStr = "온도NTC";
                    unit = " ℃";
                    float t1u_value = Float.parseFloat(data.getMachineData().getMcTempNtcUp());
                    float t1d_value = Float.parseFloat(data.getMachineData().getMcTempNtcDown());

                    item_check_listTV.setText("오일량 체크, 쿨러먼지 청소 확인");
                    break;
                case "8":
                    typeStr = "온도PT100";
                    unit = " ℃";
                    float t2u_value = Float.parseFloat(data.getMachineData().getMcTempPtUp());
                    float t2d_value = Float.parseFloat(data.getMachineData().getMcTempPtDown());

                    item_check_listTV.setText("오일량 체크, 쿨러먼지 청소 확인");
                    break;

                case "9":
                    // 온도NTC_2
                    typeStr = "온도NTC_2";
                    unit = " ℃";
                    float t3u_value = Float.parseFloat(data.getMachineData().getMcTempNtc2Up());
                    float t3d_value = Float.parseFloat(data.getMachineData().getMcTempNtc2Down());

                    item_check_listTV.setText("오일량 체크, 쿨러먼지 청소 확인");
                    break;

                // A restart notice has no reading or actions. The value, stop label, checklist and
                // button row are hidden, the checkbox is disabled, and the report label is forced
                // visible even when getReportYn is "N".
                case "0":
                    typeStr = "IoT 재시작";
                    unit = "";
                    alarmCB.setEnabled(false);
                    item_alarm_valueTV.setVisibility(View.GONE);
                    item_alarm_stopTV.setVisibility(View.GONE);
                    item_check_listLL.setVisibility(View.GONE);
                    report_statusTV.setVisibility(View.VISIBLE);
                    item_btnLL.setVisibility(View.GONE);

                    // With "N" the label asks for a new work log. With any other value it keeps
                    // the view-log text set at the top of onBind.
                    if(data.getReportYn().equals("N")){
                        report_statusTV.setText("작업일지 작성");
                    }

                    break;

                // Cases "100" to "600" each hide the value, stop label, checklist and button row
                // and disable the checkbox. Unlike case "0", they leave the report label's
                // visibility as the getReportYn branch set it.
                case "100":
                    typeStr = "기계 한계값 초과로 서비스 접수";
                    unit = "";
                    alarmCB.setEnabled(false);
                    item_alarm_valueTV.setVisibility(View.GONE);
                    item_alarm_stopTV.setVisibility(View.GONE);
                    item_check_listLL.setVisibility(View.GONE);
                    item_btnLL.setVisibility(View.GONE);

                    break;

                case "200":
                    typeStr = "소모품 만료";
                    unit = "";
                    alarmCB.setEnabled(false);
                    item_alarm_valueTV.setVisibility(View.GONE);
                    item_alarm_stopTV.setVisibility(View.GONE);
                    item_check_listLL.setVisibility(View.GONE);
                    item_btnLL.setVisibility(View.GONE);
                    break;

                case "300":
                    typeStr = "메인 모터 과부하로 서비스 접수";
                    unit = "";
                    alarmCB.setEnabled(false);
                    item_alarm_valueTV.setVisibility(View.GONE);
                    item_alarm_stopTV.setVisibility(View.GONE);
                    item_check_listLL.setVisibility(View.GONE);
                    item_btnLL.setVisibility(View.GONE);
                    break;

                case "400":
                    typeStr = "메인 3상 전원 차단으로 서비스 접수";
                    unit = "";
                    alarmCB.setEnabled(false);
                    item_alarm_valueTV.setVisibility(View.GONE);
                    item_alarm_stopTV.setVisibility(View.GONE);
                    item_check_listLL.setVisibility(View.GONE);
                    item_btnLL.setVisibility(View.GONE);
                    break;

                case "500":
                    typeStr = "메인모터 오버로드";
                    unit = "";
                    alarmCB.setEnabled(false);
                    item_alarm_valueTV.setVisibility(View.GONE);
                    item_alarm_stopTV.setVisibility(View.GONE);
                    item_check_listLL.setVisibility(View.GONE);
                    item_btnLL.setVisibility(View.GONE);
                    break;

                case "600":
                    typeStr = "팬모터 오버로드";
                    unit = "";
                    alarmCB.setEnabled(false);
                    item_alarm_valueTV.setVisibility(View.GONE);
                    item_alarm_stopTV.setVisibility(View.GONE);
                    item_check_listLL.setVisibility(View.GONE);
                    item_btnLL.setVisibility(View.GONE);
                    break;

                // An unknown code is shown raw as the type and shown without a unit. The value and
                // action views stay visible, and the checklist shows an unknown-alarm text.
                default:
                    typeStr = data.getSensor();
                    unit = "";
                    item_check_listTV.setText("미확인 알람");
                    break;

            }


            item_alarm_typeTV.setText(typeStr);
            // The sensor value passes through Common's isNullToZero and then valueConvert1 before
            // the unit is appended; for codes with an empty unit nothing is appended.
            item_alarm_valueTV.setText(Common.getInstance().valueConvert1(Common.getInstance().isNullToZero(data.getSensorValue())) + unit);

            if (data.getDelayTime() != null && !data.getDelayTime().equals("")) {
                // The delay is treated as whole seconds and shown in whole minutes, and integer
                // division drops the remainder: "300" shows 5 and "90" shows 1. A non-numeric
                // value throws NumberFormatException, while null or empty keeps the "-".
                int delay_time = Integer.parseInt(data.getDelayTime()) / 60;
                item_alarm_delayTV.setText(delay_time + " 분 후 재알림");
            }

            // The read-time row is only shown when a read time exists.
            if (data.getReadTime() != null && !data.getReadTime().equals("")) {
                item_read_timeLL.setVisibility(View.VISIBLE);

                // The text is only set when the row is shown, so a hidden row may still hold an
                // earlier alarm's time.
                item_read_timeTV.setText(data.getReadTime());
            }
        }
    }

    /**
     * Implemented by the screen that creates the adapter; clickBtn gets the Bundle built in the
     * report label's click listener.
     */
    public interface reportListener{

        void clickBtn(Bundle data);

    }

}
