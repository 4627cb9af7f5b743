/*
 * Shows a service's stored photos as a grid of cells and opens a tapped photo in a zoomable
 * dialog. addItem swaps in the full list of FileDatum and redraws everything. onBindViewHolder
 * turns each entry into an absolute URL under ApiClient.BASE_URL, and the holder sizes the cell
 * and loads the URL with Picasso. The holder reads the adapter's context and image_size fields, so
 * it is an inner class rather than a static one.
 */
package kr.co.cyvaren.Util.CustomView;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ortiz.touchview.TouchImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import kr.co.cyvaren.Data.FileDatum;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Api.ApiClient;

/**
 * Read-only photo grid of a service (ServiceDetailDialog): each cell shows the server's
 * uploads/<pfi_filename>, a fifth of image_size high, and a tap opens it in the zoom view.
 */
public class ServiceImageGridAdapter extends RecyclerView.Adapter<ServiceImageGridAdapter.ItemViewHolder> {
    /**
     * Owned by the adapter. Its contents are replaced by addItem and never appended to.
     */
    private ArrayList<FileDatum> items = new ArrayList<>();
    Context context;
    int image_size;

    public ServiceImageGridAdapter(Context context, int image_size) {
        this.context = context;
        this.image_size = image_size;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_image_grid, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.onBind(ApiClient.BASE_URL + "uploads/" + items.get(position).getPfiFilename());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears the list first, so each call replaces the whole grid, and an empty list shows no
     * cells.
     */
    public void addItem(ArrayList<FileDatum> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView item_service_gridIV;

        ItemViewHolder(View itemView) {
            super(itemView);
            item_service_gridIV = itemView.findViewById(R.id.item_service_gridIV);
        }

        void onBind(String url) {
            // Sets the height on every bind, before the image arrives, so a recycled cell always
            // has the right size. Integer division: an image_size of 1000 gives cells 200 px high,
            // and 4 gives 0.
            itemView.getLayoutParams().height = image_size / 5;
            // If the download fails, the cell shows no_img instead of staying blank.
            Picasso.with(context).load(url).error(R.drawable.no_img).into(item_service_gridIV);

            // The listener is set again on each bind, so a recycled cell opens the URL of its
            // current item, not of the item it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View view = LayoutInflater.from(context).inflate(R.layout.dlg_image, null);
                    TouchImageView iv = view.findViewById(R.id.imageview);
                    // The zoom view loads the same URL with no error image, so a failed load shows
                    // an empty viewer.
                    Picasso.with(context).load(url).into(iv);
                    new AlertDialog.Builder(context).setView(view).show();
                }
            });
        }
    }
}
