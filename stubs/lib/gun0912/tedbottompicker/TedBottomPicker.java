// Small stand-in for the TedBottomPicker library (gun0912), written from how this app calls it: only the called members.
package gun0912.tedbottompicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A dialog at the bottom of the screen with a grid of the image files (jpg, jpeg, png) in the
 * device's Pictures folder, newest first. Tapping a cell selects or unselects it, up to the select
 * max count; the complete button hands the selected files to the listener as file:// Uris, in the
 * order they were picked.
 */
public class TedBottomPicker {

    /** Draws one image into a grid cell. */
    public interface ImageProvider {
        void onProvideImage(ImageView imageView, Uri imageUri);
    }

    /** Receives the selected images when the complete button is pressed. */
    public interface OnMultiImageSelectedListener {
        void onImagesSelected(ArrayList<Uri> uriList);
    }

    private static final int COLUMNS = 3;
    private static final int SELECTED_COLOR = Color.parseColor("#9134A1");

    private final Builder builder;
    private final ArrayList<Uri> imageList = new ArrayList<>();
    private final ArrayList<Uri> selectedList = new ArrayList<>();

    private Dialog dialog;
    private TextView titleTV;

    private TedBottomPicker(Builder builder) {
        this.builder = builder;
    }

    /**
     * Shows the picker. The fragment manager is not used: the picker is a plain Dialog on the
     * builder's context.
     */
    public void show(FragmentManager fragmentManager) {
        // The library's TedBottomPicker is itself a BottomSheetDialogFragment that this call adds
        // through the manager; here a plain Dialog takes its place.
        Context context = builder.context;
        load_images();
        selectedList.clear();

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        // Header: the selection count and the complete button
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(context, 12);
        header.setPadding(pad, pad / 2, pad, pad / 2);

        titleTV = new TextView(context);
        titleTV.setTextColor(Color.BLACK);
        titleTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        header.addView(titleTV, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        Button completeBT = new Button(context);
        completeBT.setText(builder.completeButtonText);
        completeBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complete();
            }
        });
        header.addView(completeBT, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (imageList.isEmpty()) {
            TextView emptyTV = new TextView(context);
            emptyTV.setText("사진이 없습니다.");
            emptyTV.setTextColor(Color.GRAY);
            emptyTV.setGravity(Gravity.CENTER);
            root.addView(emptyTV, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        } else {
            // The grid holds only images; the library's grid starts with a camera tile and a
            // gallery tile by default.
            GridView grid = new GridView(context);
            grid.setNumColumns(COLUMNS);
            grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            grid.setAdapter(new ImageAdapter(context));
            root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }

        update_title();
        dialog.setContentView(root);

        // The sheet spans the screen width and is peekHeight tall, or the whole screen if that is
        // shorter.
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        int height = builder.peekHeight > 0 ? Math.min(builder.peekHeight, screenHeight) : screenHeight / 2;
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }

        dialog.show();
    }

    // The image files in the Pictures folder, newest first, at most previewMaxCount of them
    private void load_images() {
        imageList.clear();
        // Only the public Pictures folder is listed, filtered by file name ending, whereas the
        // library queries MediaStore for the device's images.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : files) {
            if (imageList.size() >= builder.previewMaxCount) {
                break;
            }
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                imageList.add(Uri.fromFile(file));
            }
        }
    }

    private void toggle(Uri uri) {
        if (selectedList.contains(uri)) {
            selectedList.remove(uri);
        } else if (selectedList.size() >= builder.selectMaxCount) {
            Toast.makeText(builder.context, "최대 " + builder.selectMaxCount + "장까지 선택할 수 있습니다.", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selectedList.add(uri);
        }
        update_title();
    }

    private void update_title() {
        titleTV.setText("사진 선택 (" + selectedList.size() + "/" + builder.selectMaxCount + ")");
    }

    private void complete() {
        if (builder.onMultiImageSelectedListener != null) {
            builder.onMultiImageSelectedListener.onImagesSelected(new ArrayList<>(selectedList));
        }
        dialog.dismiss();
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    // Square cells; a selected cell gets a purple frame and its image is dimmed a little
    private class ImageAdapter extends BaseAdapter {
        private final Context context;

        ImageAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public Object getItem(int position) {
            return imageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell;
            ImageView imageView;
            if (convertView == null) {
                cell = new FrameLayout(context);
                imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                cell = (FrameLayout) convertView;
                imageView = (ImageView) cell.getChildAt(0);
            }

            int size = parent.getWidth() > 0 ? parent.getWidth() / COLUMNS : context.getResources().getDisplayMetrics().widthPixels / COLUMNS;
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));

            final Uri uri = imageList.get(position);
            boolean selected = selectedList.contains(uri);
            int frame = selected ? dp(context, 4) : dp(context, 1);
            cell.setPadding(frame, frame, frame, frame);
            cell.setBackgroundColor(selected ? SELECTED_COLOR : Color.WHITE);
            imageView.setAlpha(selected ? 0.7f : 1f);

            if (builder.imageProvider != null) {
                builder.imageProvider.onProvideImage(imageView, uri);
            } else {
                imageView.setImageURI(uri);
            }

            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(uri);
                    notifyDataSetChanged();
                }
            });
            return cell;
        }
    }

    public static class Builder {
        private final Context context;
        private ImageProvider imageProvider;
        private OnMultiImageSelectedListener onMultiImageSelectedListener;
        private String completeButtonText = "Done";
        private int peekHeight = -1;
        private int previewMaxCount = 25;
        private int selectMaxCount = Integer.MAX_VALUE;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setImageProvider(ImageProvider imageProvider) {
            this.imageProvider = imageProvider;
            return this;
        }

        public Builder setOnMultiImageSelectedListener(OnMultiImageSelectedListener onMultiImageSelectedListener) {
            this.onMultiImageSelectedListener = onMultiImageSelectedListener;
            return this;
        }

        public Builder setCompleteButtonText(String completeButtonText) {
            this.completeButtonText = completeButtonText;
            return this;
        }

        public Builder setPeekHeight(int peekHeight) {
            this.peekHeight = peekHeight;
            return this;
        }

        public Builder setPreviewMaxCount(int previewMaxCount) {
            this.previewMaxCount = previewMaxCount;
            return this;
        }

        public Builder setSelectMaxCount(int selectMaxCount) {
            this.selectMaxCount = selectMaxCount;
            return this;
        }

        public TedBottomPicker create() {
            return new TedBottomPicker(this);
        }
    }
}
