/*
 * Shows alarm rows in either a report layout or a work layout, chosen by the type string given at
 * construction, and forwards a tap on a row's detail icon to a detailClickListener. addItem or
 * clearItem swaps the backing list and redraws everything. onBindViewHolder fills the holder
 * through ItemViewHolder.onBind, toggles the layouts, and attaches a click handler that packs the
 * row's push time, mc_iot_mac value and sensor key into a Bundle for the listener's clickBtn.
 */
package kr.co.cyvaren.Util.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kr.co.cyvaren.Data.Product.AlarmData;
import kr.co.cyvaren.R;

public class DlgAlarmListDetailAdapter extends RecyclerView.Adapter<DlgAlarmListDetailAdapter.ItemViewHolder>{
    private Context context;
    /**
     * Receives the Bundle built when a row's detail icon is tapped; it is called without a null
     * check, so it must be supplied.
     */
    private detailClickListener detailClickListener;
    private ArrayList<AlarmData> items = new ArrayList<>();
    /**
     * Layout mode fixed at construction; equals is called on it during every bind, so it must not
     * be null.
     */
    private String type;

    public DlgAlarmListDetailAdapter(Context context, String type, detailClickListener detailClickListener) {
        this.context = context;
        this.type = type;
        this.detailClickListener = detailClickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.item_dlg_alarm_list_detail, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DlgAlarmListDetailAdapter.ItemViewHolder contactViewHolder, int position) {
        AlarmData item = items.get(position);
        contactViewHolder.onBind(item);
        // Only the "work" mode hides reportLL and shows workLL; any other value leaves both as the
        // inflated layout sets them.
        if (this.type.equals("work")){
            contactViewHolder.reportLL.setVisibility(View.GONE);
            contactViewHolder.workLL.setVisibility(View.VISIBLE);
        }
        // Each bind replaces the previous listener; it captures position and reads items at click
        // time, so the Bundle reflects whatever AlarmData sits at that index when tapped.
        contactViewHolder.alarm_detailIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("time", items.get(position).getPushDt());
                bundle.putString("mc_iot_mac", items.get(position).getMcIotMac());
                // Codes "1" to "9" become English sensor keys, such as "pressure1" for code "4";
                // event codes like "100" or any other value add no "type" key to the Bundle.
                switch (items.get(position).getSensor()){
                    case "1":
                        bundle.putString("type", "current1");
                        break;
                    case "2":
                        bundle.putString("type", "current2");
                        break;
                    case "3":
                        bundle.putString("type", "current3");
                        break;
                    case "4":
                        bundle.putString("type", "pressure1");
                        break;
                    case "5":
                        bundle.putString("type", "pressure2");
                        break;
                    case "6":
                        bundle.putString("type", "pressure3");
                        break;
                    case "7":
                        bundle.putString("type", "temperatureNtc");
                        break;
                    case "8":
                        bundle.putString("type", "temperaturePt");
                        break;
                    case "9":
                        bundle.putString("type", "temperatureNtc2");
                        break;
                }

                detailClickListener.clickBtn(bundle);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears then copies the given list in, replacing all rows; addAll throws NullPointerException
     * on a null list.
     */
    public void addItem(ArrayList<AlarmData> item) {
        items.clear();
        items.addAll(item);
        notifyDataSetChanged();
    }

    public void clearItem() {
        items.clear();
        notifyDataSetChanged();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView alarm_push_timeTV,
                alarm_sensorTV,
                alarm_remove_timeTV,
                alarm_remove_mb_nameTV,
                work_push_timeTV,
                work_memoTV;

        LinearLayout reportLL,
                workLL;

        ImageView alarm_detailIV;

        ItemViewHolder(View itemView) {
            super(itemView);

            alarm_push_timeTV = itemView.findViewById(R.id.alarm_push_timeTV);
            alarm_sensorTV = itemView.findViewById(R.id.alarm_sensorTV);
            alarm_remove_timeTV = itemView.findViewById(R.id.alarm_remove_timeTV);
            alarm_remove_mb_nameTV = itemView.findViewById(R.id.alarm_remove_mb_nameTV);
            alarm_detailIV = itemView.findViewById(R.id.alarm_detailIV);

            reportLL = itemView.findViewById(R.id.reportLL);
            workLL = itemView.findViewById(R.id.workLL);
            work_push_timeTV = itemView.findViewById(R.id.work_push_timeTV);
            work_memoTV = itemView.findViewById(R.id.work_memoTV);
        }

        void onBind(AlarmData item) {
            // Trims two characters from the front and three from the end; for a 19-character value
            // the shown text is characters 2 through 15, 14 in all. The value needs at least five
            // characters or substring throws.
            alarm_push_timeTV.setText(item.getPushDt().substring(2, item.getPushDt().length()-3));
            // The same trimmed time goes to the work layout, so whichever layout is visible shows
            // it.
            work_push_timeTV.setText(item.getPushDt().substring(2, item.getPushDt().length()-3));
            // When read time is null, the field shows "-".
            if (item.getReadTime() != null){
                alarm_remove_timeTV.setText(item.getReadTime().substring(2, item.getReadTime().length()-3));
            }else {
                alarm_remove_timeTV.setText("-");
            }

            if(item.getMbName() != null){
                alarm_remove_mb_nameTV.setText(item.getMbName());
            }else {
                alarm_remove_mb_nameTV.setText("-");
            }
            String type = "";
            // Sensor codes "1" to "9" show the label, a line break, then the value with its unit:
            // A for current, Bar for pressure, ℃ for temperature, so code "4" with value 2.5 gives
            // "압력1\n2.5Bar". Codes "100" to "600" show a fixed message without a value; other
            // codes show nothing.
            switch (item.getSensor()){
                case "1":
                    type = "전류1\n"+item.getSensorValue() + "A";
                    break;
                case "2":
                    type = "전류2\n"+item.getSensorValue() + "A";
                    break;
                case "3":
                    type = "전류3\n"+item.getSensorValue() + "A";
                    break;
                case "4":
                    type = "압력1\n"+item.getSensorValue() + "Bar";
                    break;
                case "5":
                    type = "압력2\n"+item.getSensorValue() + "Bar";
                    break;
                case "6":
                    type = "압력3\n"+item.getSensorValue() + "Bar";
                    break;
                case "7":
                    type = "온도NTC\n"+item.getSensorValue() + "℃";
                    break;
                case "8":
                    type = "온도PT100\n"+item.getSensorValue() + "℃";
                    break;
                case "9":
                    type = "온도NTC_2\n"+item.getSensorValue() + "℃";
                    break;

                case "100":
                    type = "기계 한계값 초과";
                    break;
                case "300":
                    type = "인버터 전류 과부하 발생";
                    break;
                case "400":
                    type = "기계 전원 정전 발생";
                    break;
                case "500":
                    type = "메인모터 오버로드";
                    break;
                case "600":
                    type = "팬모터 오버로드";
                    break;
            }
            // Both text views get the same label, so the report and work layouts stay in step.
            alarm_sensorTV.setText(type);
            work_memoTV.setText(type);
        }

    }

    /**
     * Callback implemented by the host to handle a detail tap; clickBtn receives the Bundle with
     * "time", "mc_iot_mac" and, for codes "1" to "9", "type".
     */
    public interface detailClickListener{
        void clickBtn(Bundle bundle);
    }

}
