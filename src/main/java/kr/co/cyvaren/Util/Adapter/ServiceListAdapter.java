/*
 * Keeps its own list of WorkData and replaces it with addItem, extends it with addItemMore or
 * empties it with clearItem, and each of these redraws every row. onCreateViewHolder inflates
 * item_service_list, and ItemViewHolder looks up its layout and five text views once.
 * onBindViewHolder fills those views from the row's data. The paging and tap callbacks run on the
 * main thread while views bind or are clicked, so the listeners should return quickly.
 */
package kr.co.cyvaren.Util.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kr.co.cyvaren.Data.Company.WorkData;
import kr.co.cyvaren.R;

/**
 * Rows of the service (A/S) list. A tap hands the row's wo_idx to clickListener; binding the last
 * row asks OnLoadMoreListener for the next page.
 */
public class ServiceListAdapter extends RecyclerView.Adapter<ServiceListAdapter.ItemViewHolder> {
    /**
     * Starts empty, so getItemCount is 0 until addItem runs; callers' lists are copied in with
     * addAll, so later changes to them are not seen.
     */
    private ArrayList<WorkData> items = new ArrayList<>();
    private Context context;
    private clickListener clickListener;
    private OnLoadMoreListener onLoadMoreListener;

    public ServiceListAdapter(Context context, clickListener clickListener, OnLoadMoreListener onLoadMoreListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_list, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.onBind(items.get(position));
        // Fires every time the last position is bound, including rebinds after
        // notifyDataSetChanged or scrolling back, so the listener can be asked more than once for
        // the same position; with 20 rows, binding position 19 calls onLoadMore(19), and a null
        // listener turns paging off.
        if (position == getItemCount() - 1 && onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItem(ArrayList<WorkData> lst) {
        // Replaces rather than appends: the clear comes first, so a refresh shows only lst's rows.
        items.clear();
        items.addAll(lst);
        notifyDataSetChanged();
    }

    public void addItemMore(ArrayList<WorkData> lst) {
        // Appends after the current rows with no check for duplicates, so paging must not hand
        // back rows already shown.
        items.addAll(lst);
        notifyDataSetChanged();
    }

    public void clearItem() {
        items.clear();
        notifyDataSetChanged();
    }

    public interface clickListener {
        void clickBtn(Bundle bundle);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout item_serviceLL;
        TextView item_service_stateTV, item_service_dateTV, item_service_companyTV, item_service_memoTV, item_service_workerTV;

        ItemViewHolder(View itemView) {
            super(itemView);
            item_serviceLL = itemView.findViewById(R.id.item_serviceLL);
            item_service_stateTV = itemView.findViewById(R.id.item_service_stateTV);
            item_service_dateTV = itemView.findViewById(R.id.item_service_dateTV);
            item_service_companyTV = itemView.findViewById(R.id.item_service_companyTV);
            item_service_memoTV = itemView.findViewById(R.id.item_service_memoTV);
            item_service_workerTV = itemView.findViewById(R.id.item_service_workerTV);
        }

        /**
         * The click listener is set again on every bind, so a recycled holder always reports the
         * WorkData it currently shows, not the one it was first bound to.
         */
        void onBind(WorkData data) {
            item_service_stateTV.setText(data.getWoStatusStr());
            item_service_dateTV.setText(data.getWoCalldt());
            item_service_companyTV.setText(data.getCpName());
            item_service_memoTV.setText(data.getWoMemo());
            item_service_workerTV.setText(data.getWoWorkerName());

            item_serviceLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("wo_idx", data.getWoIdx());
                    clickListener.clickBtn(bundle);
                }
            });
        }
    }
}
