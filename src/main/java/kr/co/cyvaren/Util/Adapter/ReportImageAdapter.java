/*
 * Passes the context and item height straight to ServiceImageAdapter and adds no behaviour of its
 * own.
 */
package kr.co.cyvaren.Util.Adapter;

import android.content.Context;

/**
 * Editable photo grid of the work report dialogs: ServiceImageAdapter's grid with its remove
 * buttons.
 */
public class ReportImageAdapter extends ServiceImageAdapter {

    public ReportImageAdapter(Context context, int itemHeight) {
        super(context, itemHeight);
    }
}
