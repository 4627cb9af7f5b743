/*
 * Shows alarm rows in a RecyclerView, each with push time, sensor label, read time and member
 * name. addItem or clearItem replaces the backing list and asks for a full redraw.
 * onCreateViewHolder inflates one row layout per holder, and onBindViewHolder hands each AlarmData
 * to ItemViewHolder.onBind, which fills the four text views.
 */
package kr.co.cyvaren.Util.Adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kr.co.cyvaren.Data.Product.AlarmData;
import kr.co.cyvaren.R;

public class AlarmRemoveListAdapter extends RecyclerView.Adapter<AlarmRemoveListAdapter.ItemViewHolder>{
    Context context;
    Handler handler; //핸들러 선언
    /**
     * Backing list owned by the adapter; addItem copies the caller's elements into it, so later
     * changes to the caller's list do not show until addItem is called again.
     */
    private ArrayList<AlarmData> items = new ArrayList<>();

    public AlarmRemoveListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.item_alarm_remove_list, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AlarmRemoveListAdapter.ItemViewHolder contactViewHolder, int position) {
        AlarmData item = items.get(position);
        contactViewHolder.onBind(item);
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

    public void addItem(ArrayList<AlarmData> item) {
        // Replaces rather than appends: old rows are cleared first, then the given list is copied
        // in; a null list makes addAll throw NullPointerException.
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
                alarm_remove_mb_nameTV;

        ItemViewHolder(View itemView) {
            super(itemView);

            alarm_push_timeTV = itemView.findViewById(R.id.alarm_push_timeTV);
            alarm_sensorTV = itemView.findViewById(R.id.alarm_sensorTV);
            alarm_remove_timeTV = itemView.findViewById(R.id.alarm_remove_timeTV);
            alarm_remove_mb_nameTV = itemView.findViewById(R.id.alarm_remove_mb_nameTV);
        }

        void onBind(AlarmData item) {
            // Drops the first two characters of the push and read times; both must be non-null
            // with at least two characters or substring throws.
            alarm_push_timeTV.setText(item.getPushDt().substring(2));
            alarm_remove_timeTV.setText(item.getReadTime().substring(2));
            // A missing member name shows as "-".
            if(item.getMbName() != null){
                alarm_remove_mb_nameTV.setText(item.getMbName());
            }else {
                alarm_remove_mb_nameTV.setText("-");
            }
            String type = "";
            // Maps codes "1" to "9" to Korean sensor labels; any other code leaves the label
            // empty, and a null code throws NullPointerException from the String switch.
            switch (item.getSensor()){
                case "1":
                    type = "전류1";
                    break;
                case "2":
                    type = "전류2";
                    break;
                case "3":
                    type = "전류3";
                    break;
                case "4":
                    type = "압력1";
                    break;
                case "5":
                    type = "압력2";
                    break;
                case "6":
                    type = "압력3";
                    break;
                case "7":
                    type = "온도NTC";
                    break;
                case "8":
                    type = "온도PT100";
                    break;
                case "9":
                    type = "온도NTC_2";
                    break;
            }
            alarm_sensorTV.setText(type);
        }

    }

}
