/*
 * Shows alarm records as RecyclerView rows and hands a tapped row's chart details to a listener.
 * onBindViewHolder first lets the holder fill the date, sensor and value views, then rewrites the
 * re-alarm text from the read time and delay when no type was given, or hides it for "report".
 * Tapping the detail icon builds a Bundle holding the push time, the IoT MAC and a chart key, and
 * passes it to the listener. addItem replaces the whole list and redraws every row.
 */
package kr.co.cyvaren.Util.Adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import kr.co.cyvaren.Data.Product.AlarmData;
import kr.co.cyvaren.R;

public class MachineManagementDetailAdapter extends RecyclerView.Adapter<MachineManagementDetailAdapter.ItemViewHolder>  {

    // Adapter에 들어갈 list 입니다.
    private ArrayList<AlarmData> items              = new ArrayList<>();
    /**
     * Only the listener constructor sets this; it receives the Bundle built when a row's detail
     * icon is tapped.
     */
    private detailClickListener detailClickListener;
    /**
     * A null type turns on the re-alarm countdown; "report" hides the restart view; any other
     * value leaves that view at the "-" onBind set.
     */
    String type     = null;

    //이벤트 심기
    public interface detailClickListener {
        void clickBtn(Bundle data);
    }

    MachineManagementDetailAdapter(){
    }

    /**
     * Sets only the type, so the listener stays null with this constructor.
     */
    MachineManagementDetailAdapter(String _type){
        this.type = _type;
    }

    MachineManagementDetailAdapter(detailClickListener _detailClickListener){
        this.detailClickListener = _detailClickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_management_detail, parent, false);

        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // onBind runs first and resets the restart text to "-", so the countdown branch below then
        // overwrites it.
        holder.onBind(items.get(position));
        // The countdown needs both a delay and a read time and no type; otherwise the restart view
        // keeps onBind's "-".
        if(items.get(position).getDelayTime() != null && type == null && items.get(position).getReadTime() != null) {
            String date_str = items.get(position).getReadTime();

            // The read time must match this pattern; it is parsed in the device's default time
            // zone.
            SimpleDateFormat transFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                date = transFormat.parse(date_str);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Date now = new Date();
            Calendar cal1 = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();
            cal1.setTime(now);
            cal2.setTime(date);

            // Whole minutes since the alarm was read, truncated: read at 10:00:00 and now 10:07:30
            // gives 450000 ms / 60000 = 7.
            long deffMin = (now.getTime() - date.getTime()) / 60000;
            // The delay is a string of seconds turned into whole minutes: "600" gives 10, so with
            // 7 minutes elapsed the row reads "3분 후 재알림". A non-numeric delay makes Long.parseLong
            // throw NumberFormatException.
            long delayMin = Long.parseLong(items.get(position).getDelayTime()) / 60;

            // The comparison is strict, so once elapsed minutes equal the delay the row shows the
            // cleared text in onBind's default colour.
            if(deffMin < delayMin){
                holder.alarm_restartTV.setText((delayMin - deffMin) + "분 후 재알림");
                holder.alarm_restartTV.setTextColor(Color.RED);
            } else {
                holder.alarm_restartTV.setText("알람해제 완료");
            }
        } else if(type != null && type.equals("report")){
            holder.alarm_restartTV.setVisibility(View.GONE);
        }

        // The click handler is set again on each bind and uses the position passed to this bind.
        holder.alarm_detailIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                // Time and MAC are always put, even when the getters return null.
                data.putString("time",items.get(position).getPushDt());
                data.putString("mc_iot_mac",items.get(position).getMcIotMac());
                // Sensor codes "1" to "9" become the chart type key. Any other code, or none, leaves
                // "type" out of the bundle.
                if (items.get(position).getSensor() != null) switch (items.get(position).getSensor()){
                    case "1":
                        data.putString("type","current1");
                        break;
                    case "2":
                        data.putString("type","current2");
                        break;
                    case "3":
                        data.putString("type","current3");
                        break;
                    case "4":
                        data.putString("type","pressure1");
                        break;
                    case "5":
                        data.putString("type","pressure2");
                        break;
                    case "6":
                        data.putString("type","pressure3");
                        break;
                    case "7":
                        data.putString("type","temperatureNtc");
                        break;
                    case "8":
                        data.putString("type","temperaturePt");
                        break;
                    case "9":
                        data.putString("type","temperatureNtc2");
                        break;
                }

                // Called on every tap of the icon, with whatever keys were put above.
                detailClickListener.clickBtn(data);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView never reuses a holder across
        // positions. When addItem replaces the list, that position may hold another alarm, so
        // onBind sets back what its branches change.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so they name row slots, not particular alarms.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItem(ArrayList<AlarmData> data) {
        // Clearing before adding makes the list match the new data exactly instead of growing.
        items.clear();
        items.addAll(data);
        // Every row is rebound, which also reruns the countdown against the current time.
        notifyDataSetChanged();
    }

    public void clearItem() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once when it is inflated, so binds do no view searches.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView alarm_dateTV, alarm_sensorTV, alarm_valueTV, alarm_restartTV;
        ImageView alarm_detailIV;

        ItemViewHolder(View itemView) {
            super(itemView);
            this.alarm_dateTV       = itemView.findViewById(R.id.alarm_dateTV);
            this.alarm_sensorTV     = itemView.findViewById(R.id.alarm_sensorTV);
            this.alarm_valueTV      = itemView.findViewById(R.id.alarm_valueTV);
            this.alarm_restartTV    = itemView.findViewById(R.id.alarm_restartTV);
            this.alarm_detailIV     = itemView.findViewById(R.id.alarm_detailIV);
        }

        void onBind(final AlarmData data) {
            // For a push time in yyyy-MM-dd HH:mm:ss form, dropping two characters removes the
            // first two year digits; a string shorter than two characters throws.
            alarm_dateTV.setText(data.getPushDt().substring(2));
            // The holder may have shown another alarm: the views the branches below change start
            // from the layout's state.
            alarm_sensorTV.setText("-");
            alarm_valueTV.setText("-");
            alarm_valueTV.setVisibility(View.VISIBLE);
            alarm_detailIV.setVisibility(View.VISIBLE);
            alarm_restartTV.setText("-");
            alarm_restartTV.setTextColor(Color.parseColor("#222222"));
            // Without a sensor code, the sensor and value views show "-".
            if(data.getSensor() == null){
                return;
            }

            // Unknown codes leave the sensor and value views at "-".
            switch (data.getSensor()){
                // Codes 1–3 are shown in A, 4–6 in Bar and 7–9 in ℃, each with the raw sensor
                // value put before the unit.
                case "1":
                    alarm_sensorTV.setText("전류 1");
                    alarm_valueTV.setText(data.getSensorValue() + " A");
                    break;
                case "2":
                    alarm_sensorTV.setText("전류 2");
                    alarm_valueTV.setText(data.getSensorValue() + " A");
                    break;
                case "3":
                    alarm_sensorTV.setText("전류 3");
                    alarm_valueTV.setText(data.getSensorValue() + " A");
                    break;
                case "4":
                    alarm_sensorTV.setText("압력 1");
                    alarm_valueTV.setText(data.getSensorValue() + " Bar");
                    break;
                case "5":
                    alarm_sensorTV.setText("압력 2");
                    alarm_valueTV.setText(data.getSensorValue() + " Bar");
                    break;
                case "6":
                    alarm_sensorTV.setText("압력 3");
                    alarm_valueTV.setText(data.getSensorValue() + " Bar");
                    break;
                case "7":
                    alarm_sensorTV.setText("온도 NTC 1");
                    alarm_valueTV.setText(data.getSensorValue() + " ℃");
                    break;
                case "8":
                    alarm_sensorTV.setText("온도 PT100");
                    alarm_valueTV.setText(data.getSensorValue() + " ℃");
                    break;
                case "9":
                    alarm_sensorTV.setText("온도 NTC 2");
                    alarm_valueTV.setText(data.getSensorValue() + " ℃");
                    break;
                // These machine-fault codes hide both the value and the detail icon, so no chart
                // can be opened from such a row.
                case "100":
                case "300":
                case "400":
                case "500":
                case "600":
                    alarm_sensorTV.setText("기계 고장으로 기사 호출");
                    alarm_valueTV.setVisibility(View.GONE);
                    alarm_detailIV.setVisibility(View.GONE);
                    break;
                // Only the icon is hidden here, so the value view stays visible showing "-".
                case "200":
                    alarm_sensorTV.setText("소모품 만료");
                    alarm_detailIV.setVisibility(View.GONE);
                    break;
                // Like 200, this hides the icon and leaves the value view at "-".
                case "0":
                    alarm_sensorTV.setText("IoT 재시작");
                    alarm_detailIV.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
