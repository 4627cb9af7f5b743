// Small stand-in for the TouchImageView library (MikeOrtiz), written from how this app calls it: only the called members.
package com.ortiz.touchview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view of the photo dialog (dlg_image). The app only inflates it and sets its image
 * (setImageBitmap, Glide), so it is a plain ImageView.
 */
public class TouchImageView extends ImageView {

    /**
     * No pinch zoom or panning, unlike the library's TouchImageView.
     */
    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
