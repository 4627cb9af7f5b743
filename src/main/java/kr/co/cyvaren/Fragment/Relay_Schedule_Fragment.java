/*
 * Shows a weekly relay schedule. The view hosts a MyCanvas chart drawn from the RelayData list
 * given at construction, and a tap on the chart opens a ScheduleDetailDialog for the tapped entry.
 * The Handler passed in is only handed on to each dialog.
 */
package kr.co.cyvaren.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import kr.co.cyvaren.Activity.FragmentActivity;
import kr.co.cyvaren.Data.Product.RelayData;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.CustomView.MyCanvas;
import kr.co.cyvaren.Util.CustomView.ScheduleDetailDialog;

public class Relay_Schedule_Fragment extends Fragment {
    private FragmentActivity fa;

    private RelativeLayout totalRL;
    private LinearLayout totalLL;
    private FrameLayout sunFL;
    private ScaleGestureDetector scaleGestureDetector;
    private float scale_factor = 1.0f;
    private Handler handler;
    private ArrayList<RelayData> relayData;

    public Relay_Schedule_Fragment() {
        // Restored by the system: an empty week until the screen shows the machine's list again.
        this.relayData = new ArrayList<>();
    }

    /**
     * Stores the caller's list object, not a copy, and that same object is what init_Listener
     * passes to MyCanvas.
     */
    public Relay_Schedule_Fragment(Handler handler, ArrayList<RelayData> relayData) {
        this.handler = handler;
        this.relayData = relayData;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host activity is this app's
        // FragmentActivity; fa is cleared again in onDetach.
        fa = (FragmentActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fa = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_relay_schedule, container, false);

        sunFL = v.findViewById(R.id.sunFL);
        totalRL = v.findViewById(R.id.totalRL);
        totalLL = v.findViewById(R.id.totalLL);
        // Must run after sunFL is looked up, since init_Listener adds the canvas into it.
        init_Listener();
        init_chart();
        return v;
    }

    public void init_Listener() {
        MyCanvas sun_canvas = new MyCanvas(getContext(), relayData, new MyCanvas.chartClickListener() {
            @Override
            public void clickBtn(Bundle bundle) {
                // The bundle entry under schedule_info is cast to RelayData; this local variable
                // shadows the field list.
                RelayData relayData = (RelayData) bundle.get("schedule_info");

                // handler is null when the fragment was built by the no-argument constructor.
                ScheduleDetailDialog detailDialog = new ScheduleDetailDialog(getContext(),handler, relayData);
                detailDialog.show();
            }
        });
        sunFL.addView(sun_canvas);
    }

    private void init_chart() {
    }


    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector){
            scale_factor *= scaleGestureDetector.getScaleFactor();
            // Clamps the accumulated zoom to the range 0.5 to 3.0: at 2.5, a pinch factor of 1.5
            // gives 3.75, which is stored as 3.0.
            scale_factor = Math.max(0.5f, Math.min(scale_factor, 3.0f));

            totalRL.setScaleX(scale_factor);
            totalRL.setScaleY(scale_factor);

            return true;
        }
    }
}
