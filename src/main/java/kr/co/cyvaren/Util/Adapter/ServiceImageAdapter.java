/*
 * Shows a grid of image thumbnails, each with a remove button, sized from a height given to the
 * constructor. addItem replaces the list, addMoreItem appends to it and clearItem empties it. A
 * tap on remove only reports the position to the registered OnItemClickListener; the owner decides
 * whether to call removeItem. A tap on a cell loads the full image through Picasso and opens a
 * dialog once the bitmap arrives.
 */
package kr.co.cyvaren.Util.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ortiz.touchview.TouchImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.util.ArrayList;

import kr.co.cyvaren.R;

public class ServiceImageAdapter extends RecyclerView.Adapter<ServiceImageAdapter.ItemViewHolder> {
    public ArrayList<String> items = new ArrayList<>();
    public ArrayList<String> dataImgNo = new ArrayList<>();
    Context context;
    Handler handler;
    int itemHeight;
    String type;
    /**
     * While null, taps on the remove button do nothing.
     */
    private OnItemClickListener mListener = null;
    public ServiceImageAdapter(Context context, int itemHeight) {
        this.context= context;
        this.itemHeight = itemHeight;

    }
    /**
     * A non-empty type hides the remove button in every holder, because the holder reads the field
     * when it is built.
     */
    public ServiceImageAdapter(Context context, int itemHeight, String type, String type2) {
        this.context= context;
        this.itemHeight = itemHeight;
        this.type = type;

    }
    public ServiceImageAdapter(Context context, Handler handler, int itemHeight) {
        this.context= context;
        this.handler = handler;
        this.itemHeight = itemHeight;

    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_image, parent, false);
        return new ServiceImageAdapter.ItemViewHolder(view);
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
     * Appends without clearing, so passing the same list twice shows each image twice.
     */
    public void addMoreItem(ArrayList<String> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addItem(ArrayList<String> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Not called by the remove button itself. The owner's listener must call it with the reported
     * position. An out-of-range index throws from items before dataImgNo is touched.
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
        Button remove;
        ImageView img;
        // Picasso holds a Target weakly, so the holder keeps the last tapped one alive while it
        // loads.
        Target target;

        ItemViewHolder(View itemView) {
            super(itemView);

            img = (ImageView) itemView.findViewById(R.id.img);
            remove = (Button) itemView.findViewById(R.id.remove);
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns NO_POSITION while a layout is pending after notifyDataSetChanged, so
                    // a tap in that window is ignored rather than reporting a stale index.
                    final int pos = getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        if (mListener != null) {
                            mListener.onItemClick(v, pos);
                        }
                    }
                }
            });

            if (!TextUtils.isEmpty(type)) {
                remove.setVisibility(View.GONE);
            }
        }

        void onBind(String item) {
            itemView.getLayoutParams().height= itemHeight/4;

            // The cast throws ClassCastException if the resource does not inflate to a
            // GradientDrawable. clipToOutline then clips the image to this background's outline.
            GradientDrawable drawable = (GradientDrawable) context.getDrawable(R.drawable.border_black_round);
            img.setBackground(drawable);

            img.setClipToOutline(true);

            try {
                // The shared instance shows no_img for a path or URL that fails to load.
                Picasso.with(context).load(item).error(R.drawable.no_img).into(img);

            }catch (Exception e){
                img.setImageResource(R.drawable.no_img);

            }

            // Each tap starts a fresh Picasso load of the bound string. The dialog appears only
            // from onBitmapLoaded.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RequestCreator requestCreator = Picasso.with(context).load(item);
                    try {
                        // Each tap replaces the field, so only the newest request is kept
                        // reachable. A failed load calls onBitmapFailed, which shows nothing.
                        requestCreator.into(target = new Target() {
                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                            }

                            @Override
                            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

                                View view = LayoutInflater.from(context).inflate(R.layout.dlg_image, null);

                                TouchImageView iv = view.findViewById(R.id.imageview);
                                iv.setImageBitmap(bitmap);
                                dialogBuilder.setView(view);
                                // The builder creates and shows a new dialog for each loaded
                                // bitmap, so repeated taps stack dialogs.
                                dialogBuilder.show();
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {

                            }
                        });

                    } catch (Exception e) {

                    }
                }
            });
        }
    }


    /**
     * Receives the tapped remove button and the adapter position taken when it was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
