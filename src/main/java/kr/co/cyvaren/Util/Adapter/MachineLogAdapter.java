/*
 * Shows machine log records in a RecyclerView, one row per MachineLogData. addItem replaces the
 * adapter's list and redraws it, and each bind passes the record to the holder's onBind. onBind
 * picks one of three row kinds from delFlag and mcScheduleYn: a power on/off entry, a schedule
 * toggle entry or a restart notice. Each kind sets its own titles, state text and colour.
 */
package kr.co.cyvaren.Util.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kr.co.cyvaren.Data.Company.MachineLogData;
import kr.co.cyvaren.R;

public class MachineLogAdapter extends RecyclerView.Adapter<MachineLogAdapter.ItemViewHolder> {
    Context context;
    Handler handler;
    /**
     * Changed only by addItem and clearItem; getItemCount and onBindViewHolder read it.
     */
    private ArrayList<MachineLogData> items = new ArrayList<>();

    public MachineLogAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_machine_log, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MachineLogAdapter.ItemViewHolder holder, final int position) {
        holder.onBind(items.get(position));
    }

    /**
     * One view type per position, so a holder is only rebound to the same position. When addItem
     * replaces the list, that position may hold another record, so onBind sets back what its
     * branches change.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The id is the index, so after addItem the same id can refer to a different record.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the list rather than appending and copies the element references into the adapter's
     * own list. A null argument throws from addAll.
     */
    public void addItem(ArrayList<MachineLogData> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void clearItem() {
        items.clear();
        notifyDataSetChanged();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView item_log_dateTV;
        TextView item_log_product_nameTV;
        TextView item_log_macTV;
        TextView item_log_stateTV;
        TextView item_log_nameTV;
        TextView item_log_titleTV;
        TextView item_log_date_titleTV;
        LinearLayout item_log_nameLL;
        TextView item_log_product_qrTV;

        ItemViewHolder(View itemView) {
            super(itemView);
            item_log_dateTV = itemView.findViewById(R.id.item_log_dateTV);
            item_log_product_nameTV = itemView.findViewById(R.id.item_log_product_nameTV);
            item_log_macTV = itemView.findViewById(R.id.item_log_macTV);
            item_log_stateTV = itemView.findViewById(R.id.item_log_stateTV);
            item_log_nameTV = itemView.findViewById(R.id.item_log_nameTV);
            item_log_titleTV = itemView.findViewById(R.id.item_log_titleTV);
            item_log_nameLL = itemView.findViewById(R.id.item_log_nameLL);
            item_log_date_titleTV = itemView.findViewById(R.id.item_log_date_titleTV);
            item_log_product_qrTV = itemView.findViewById(R.id.item_log_product_qrTV);
        }

        /**
         * Only the date, product, MAC and QR fields are set the same way for every row kind; the
         * titles and name row are reset here and the branches below change them.
         */
        void onBind(MachineLogData data) {

            item_log_dateTV.setText(data.getInsDt());
            item_log_product_nameTV.setText(data.getPdName());
            item_log_macTV.setText(data.getMcIotMac());
            item_log_product_qrTV.setText(data.getQrCode());
            item_log_nameLL.setVisibility(View.VISIBLE);
            item_log_date_titleTV.setText("작동 일시");
            item_log_titleTV.setText("기계 전원");
            item_log_nameTV.setText("-");

            // A null delFlag means the record is not a power entry, and mcScheduleYn then tells a
            // schedule toggle from a restart notice.
            if (data.getDelFlag() == null) {
                if (data.getMcScheduleYn() != null) {
                    item_log_titleTV.setText("스케줄 활성화");
                    // Only "Y" counts as enabled and is shown in red; any other non-null value
                    // shows disabled in black.
                    if (data.getMcScheduleYn().equals("Y")) {
                        item_log_stateTV.setText("활성");
                        item_log_stateTV.setTextColor(Color.RED);
                    } else {

                        item_log_stateTV.setText("비활성");
                        item_log_stateTV.setTextColor(Color.BLACK);
                    }
                } else {

                    // The name row is hidden for restart notices.
                    item_log_nameLL.setVisibility(View.GONE);
                    item_log_date_titleTV.setText("알림 발생일시");
                    item_log_titleTV.setText("알림 내용");
                    item_log_stateTV.setText("IoT 재시작");
                    item_log_stateTV.setTextColor(Color.BLACK);
                }
            } else {
                // Only "MM" shows ON in red; any other non-null flag shows OFF in black. The state
                // colour is set in every branch, so no reset is needed for it.
                if (data.getDelFlag().equals("MM")) {
                    item_log_stateTV.setText("ON");
                    item_log_stateTV.setTextColor(Color.RED);
                } else {
                    item_log_stateTV.setText("OFF");
                    item_log_stateTV.setTextColor(Color.BLACK);
                }
            }

            // A null name shows "-".
            if (data.getMbName() != null) {
                // This runs for all three kinds, so a restart notice with a name still sets the
                // text of its hidden name row.
                item_log_nameTV.setText(data.getMbName());
            }
        }
    }
}
