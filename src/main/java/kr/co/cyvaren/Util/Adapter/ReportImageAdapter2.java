/*
 * Shows a grid of images given as path or URL strings, each cell a quarter of the height passed to
 * the constructor. addItem replaces the list and clearItem empties it. Binding loads a thumbnail
 * with Picasso and sets a tap handler. A tap opens a dialog that loads the same string with Glide
 * into a zoomable view.
 */
package kr.co.cyvaren.Util.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ortiz.touchview.TouchImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Objects;

import kr.co.cyvaren.R;

public class ReportImageAdapter2 extends RecyclerView.Adapter<ReportImageAdapter2.ItemViewHolder> {
    public ArrayList<String> items = new ArrayList<>();
    /**
     * Parallel to items only through removeItem. addItem and clearItem leave it unchanged, so its
     * size can differ from items.
     */
    public ArrayList<String> dataImgNo = new ArrayList<>();
    Context context;
    int itemHeight;

    public ReportImageAdapter2(Context context, int itemHeight) {
        this.context= context;
        this.itemHeight = itemHeight;

    }

    @Override
    public ReportImageAdapter2.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_image_grid, parent, false);
        return new ReportImageAdapter2.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReportImageAdapter2.ItemViewHolder holder, int position) {
        holder.onBind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    public void addItem(ArrayList<String> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * ArrayList.remove throws for an index outside items before anything else changes. dataImgNo
     * loses the same index only if it is long enough to have it.
     */
    public void removeItem(int position) {
        items.remove(position);
        if(dataImgNo.size() > position){
            dataImgNo.remove(position);
        }
        notifyDataSetChanged();
    }

    public void clearItem() {
        this.items.clear();
        notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView serviceIV;

        ItemViewHolder(View itemView) {
            super(itemView);

            serviceIV = (ImageView) itemView.findViewById(R.id.serviceIV);
        }

        void onBind(String item) {
            // Integer division: an itemHeight of 1003 gives cells 250 pixels tall.
            itemView.getLayoutParams().height= itemHeight/4;

            try {
                // The shared instance shows no_img for a path or URL that fails to load.
                Picasso.with(context).load(item).error(R.drawable.no_img).into(serviceIV);

            }catch (Exception e){
                serviceIV.setImageResource(R.drawable.no_img);
            }

            // Set again on every bind, so the listener always captures the string currently bound
            // to this cell.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.Theme_Transparent_Permission);
                    final AlertDialog dialog = dialogBuilder.create();
                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

                    View view = LayoutInflater.from(context).inflate(R.layout.dlg_image, null);

                    TouchImageView iv = view.findViewById(R.id.imageview);
                    dialog.setView(view);

                    // Glide gets the string parsed as a Uri, while the thumbnail gets it as a
                    // plain string through Picasso.
                    Glide.with(Objects.requireNonNull(context)).load(Uri.parse(item)).into(iv);

                    dialog.show();
                }
            });

        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
