/*
 * MPAndroidChart calls refreshContent for each highlighted entry. It finds the time label by the
 * entry's x, picks the displayed reading and its unit, sets the two text views, and then lets
 * MarkerView measure and lay them out. The lists are read as given and never changed here.
 */
package kr.co.cyvaren.Util.CustomView;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;

import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Common;

/**
 * Marker of MonitoringDialog's line chart: the touched point's time and its reading with the unit
 * of chart_type. The entry's x is its index in time_list. marker_list holds the readings as the
 * dialog shows them; it can be longer than time_list, and then the entry's own value is shown.
 */
public class CustomMarkerView extends MarkerView {

    private TextView marker_timeTV, marker_valueTV;
    private ArrayList<String> time_list;
    private ArrayList<String> marker_list;
    private String chart_type;

    public CustomMarkerView(Context context, int layoutResource, ArrayList<String> time_list, String chart_type, ArrayList<String> marker_list) {
        super(context, layoutResource);
        this.time_list = time_list;
        this.chart_type = chart_type;
        this.marker_list = marker_list;

        marker_timeTV = (TextView) findViewById(R.id.marker_timeTV);
        marker_valueTV = (TextView) findViewById(R.id.marker_valueTV);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // x is truncated, so 3.0 gives index 3; an index outside time_list leaves the time blank
        // rather than throwing.
        int index = (int) e.getX();

        String time = "";
        if (index >= 0 && index < time_list.size()) {
            time = time_list.get(index);
        }

        String value;
        // marker_list is trusted only when it lines up one-to-one with time_list; otherwise the
        // entry's y is shown with one decimal, so 23.46 shows as "23.5".
        if (marker_list.size() == time_list.size() && index >= 0 && index < marker_list.size()) {
            value = marker_list.get(index);
        } else {
            value = Common.getInstance().valueConvert1("" + e.getY());
        }

        marker_timeTV.setText(time);
        marker_valueTV.setText(value + unit());

        // The superclass call must come last, since it measures and lays out the marker for the
        // text just set.
        super.refreshContent(e, highlight);
    }

    // 차트 종류별 단위
    private String unit() {
        // Prefix matching gives every chart_type beginning with current, pressure or temperature
        // the same unit, while power_consumption must match exactly; any other type shows a bare
        // number.
        if (chart_type == null) {
            return "";
        } else if (chart_type.startsWith("current")) {
            return "A";
        } else if (chart_type.startsWith("pressure")) {
            return "Bar";
        } else if (chart_type.startsWith("temperature")) {
            return "℃";
        } else if (chart_type.equals("power_consumption")) {
            return "kW";
        }
        return "";
    }
}
