/*
 * Shows company names as a row of tabs in a RecyclerView, styling each tab by its selected flag
 * and passing taps to a MyOnItemClick callback. A tap sends a Bundle whose "item_position" holds
 * the row position as a string. Selection is not changed here, so the callback's owner must update
 * the data and rebind. The list is filled by addItem, which replaces it with one company, or by
 * addItems, which appends.
 */
package kr.co.cyvaren.Util.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kr.co.cyvaren.Data.Company.CompanyData;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.MyOnItemClick;

public class MainTapListAdapter extends RecyclerView.Adapter<MainTapListAdapter.ItemViewHolder> {
    private ArrayList<CompanyData> items = new ArrayList<>();
    Handler handler;
    Context context;
    MyOnItemClick callback;

    /**
     * callback must be non-null, because every tap calls it without a check.
     */
    public MainTapListAdapter(Context context, MyOnItemClick callback) {
        this.context = context;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tablist, viewGroup, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder itemViewHolder, @SuppressLint("RecyclerView") final int position) {
        itemViewHolder.onBind(items.get(position));

        // The divider is shown after every row except the last, and only when there are two or
        // more rows; a reused row starts hidden, as in the layout.
        itemViewHolder.divideTV.setVisibility(View.GONE);
        if (items.size() > 1) {
            if (position < items.size()-1) {
                itemViewHolder.divideTV.setVisibility(View.VISIBLE);
            }
        }


        // 상위 tap item
        itemViewHolder.item_tap_listLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("item_position", position + "");
                callback.onClick(bundle);
            }
        });
    }


    /**
     * The id equals the position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears first, so the list ends up with exactly one company.
     */
    public void addItem(CompanyData data) {
        this.items.clear();
        this.items.add(data);
        notifyDataSetChanged();
    }


    /**
     * Appends without clearing, so calling it twice with the same list doubles the tabs.
     */
    public void addItems(ArrayList<CompanyData> data) {
        this.items.addAll(data);
        notifyDataSetChanged();
    }

    public void clearItem() {
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * ViewHolder
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout item_tap_listLL;
        TextView item_tap_listTV, divideTV;

        ItemViewHolder(View itemView) {
            super(itemView);
            item_tap_listLL = itemView.findViewById(R.id.item_tap_listLL);
            item_tap_listTV = itemView.findViewById(R.id.item_tap_listTV);
            divideTV = itemView.findViewById(R.id.divideTV);
        }

        /**
         * Selected tabs get the purple rounded background with white text and all others the white
         * one with purple text. Both cases are set, so a reused holder drops its old styling.
         */
        void onBind(CompanyData data) {
            item_tap_listTV.setText(data.getCpName());
            if (data.isSelected()) {
                item_tap_listLL.setBackgroundResource(R.drawable.bg_round_purple_top);
                item_tap_listTV.setTextColor(Color.WHITE);
            } else {
                item_tap_listLL.setBackgroundResource(R.drawable.bg_round_white_top);
                item_tap_listTV.setTextColor(Color.parseColor("#9134A1"));
            }
        }
    }

}
