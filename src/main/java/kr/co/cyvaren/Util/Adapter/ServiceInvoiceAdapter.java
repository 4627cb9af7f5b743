/*
 * Shows a list of InvoiceData as rows of name, count and total. The list changes only through
 * addItem, which replaces all rows and redraws. Each holder looks up its three TextViews once, and
 * onBind writes the row's getters into them.
 */
package kr.co.cyvaren.Util.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kr.co.cyvaren.Data.Product.InvoiceData;
import kr.co.cyvaren.R;

/** The invoice lines of one service: product, count and amount. */
public class ServiceInvoiceAdapter extends RecyclerView.Adapter<ServiceInvoiceAdapter.ItemViewHolder> {
    private ArrayList<InvoiceData> items = new ArrayList<>();

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_invoice, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.onBind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The given list's elements are copied into the adapter's own list, so later additions to or
     * removals from lst show only after another addItem call.
     */
    public void addItem(ArrayList<InvoiceData> lst) {
        items.clear();
        items.addAll(lst);
        notifyDataSetChanged();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView item_invoice_nameTV, item_invoice_cntTV, item_invoice_priceTV;

        ItemViewHolder(View itemView) {
            super(itemView);
            item_invoice_nameTV = itemView.findViewById(R.id.item_invoice_nameTV);
            item_invoice_cntTV = itemView.findViewById(R.id.item_invoice_cntTV);
            item_invoice_priceTV = itemView.findViewById(R.id.item_invoice_priceTV);
        }

        void onBind(InvoiceData data) {
            item_invoice_nameTV.setText(data.getPdName());
            // Values appear as the server sends them plus one suffix: 개 after the count and 원
            // (won) after the sum, e.g. "3" becomes "3개".
            item_invoice_cntTV.setText(data.getPdCnt() + "개");
            item_invoice_priceTV.setText(data.getSumPrice() + "원");
        }
    }
}
