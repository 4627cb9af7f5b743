/*
 * Binding works row by row: each call reads the row at its position, recomputes the time text and
 * the value, and sets both text and colour, so a recycled holder never keeps an earlier row's red.
 * chart_type picks, through a fixed switch, which row getter is compared with which machineItem
 * max getter. Any name outside the switch falls through to power consumption, which has no max.
 * addItems swaps in a whole new list.
 */
package kr.co.cyvaren.Util.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.util.ArrayList;

import kr.co.cyvaren.Data.Product.MachineItem;
import kr.co.cyvaren.Data.Product.MonitoringData;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Common;
import kr.co.cyvaren.Util.ConvertTimeZone;

/**
 * The rows of MonitoringDialog: each reading's Korean time (the day only in month mode) and the
 * value of chart_type with its unit, in red above the machine's max. A null or "0" reading shows
 * "-".
 */
public class MonitoringAdapter extends RecyclerView.Adapter<MonitoringAdapter.ItemViewHolder> {
    Context context;
    private String type, chart_type;
    private MachineItem machineItem;
    private ArrayList<MonitoringData> items = new ArrayList<>();

    public MonitoringAdapter(Context context, String type, String chart_type, MachineItem machineItem) {
        this.context = context;
        this.type = type;
        this.chart_type = chart_type;
        this.machineItem = machineItem;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_monitoring, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        MonitoringData data = items.get(position);
        ConvertTimeZone ctz = new ConvertTimeZone();
        // A ParseException from either conversion shows "-" instead of failing the bind.
        try {
            holder.item_monitoring_timeTV.setText("month".equals(type) ? ctz.convertKoreaTimeD(data.getTime()) : ctz.convertKoreaTimeS(data.getTime()));
        } catch (ParseException e) {
            holder.item_monitoring_timeTV.setText("-");
        }

        // Every case sets value, max and unit, which the compiler requires before they are read
        // below.
        String value, max, unit;
        switch (chart_type) {
            case "current1":
                value = data.getCurrent1(); max = machineItem.getMcCurrent1Max(); unit = "A";
                break;
            case "current2":
                value = data.getCurrent2(); max = machineItem.getMcCurrent2Max(); unit = "A";
                break;
            case "current3":
                value = data.getCurrent3(); max = machineItem.getMcCurrent3Max(); unit = "A";
                break;
            case "pressure1":
                value = data.getPressure1(); max = machineItem.getMcPressure1Max(); unit = "Bar";
                break;
            case "pressure2":
                value = data.getPressure2(); max = machineItem.getMcPressure2Max(); unit = "Bar";
                break;
            case "pressure3":
                value = data.getPressure3(); max = machineItem.getMcPressure3Max(); unit = "Bar";
                break;
            case "temperatureNtc":
                value = data.getTempNtc(); max = machineItem.getMcTempNtcMax(); unit = "℃";
                break;
            case "temperatureNtc2":
                value = data.getTempNtc2(); max = machineItem.getMcTempNtc2Max(); unit = "℃";
                break;
            case "temperaturePt":
                value = data.getTempPt100(); max = machineItem.getMcTempPtMax(); unit = "℃";
                break;
            // An unlisted chart_type lands here. A null power reading stays null and takes the "-"
            // branch; otherwise "2500" becomes 2500f / 1000 = 2.5, shown as "2.5".
            default:
                // 전력: W -> kW
                value = data.getPowerConsumption() == null ? null : "" + Float.parseFloat(data.getPowerConsumption()) / 1000;
                max = null; unit = "kW";
                break;
        }

        // A zero reading counts as missing: "0" and "0.0" both show "-", while "0.01" shows a
        // value.
        if (value == null || Float.parseFloat(value) == 0) {
            holder.item_monitoring_valueTV.setText("-");
            holder.item_monitoring_valueTV.setTextColor(Color.parseColor("#222222"));
            // Returning here skips the max parse, so a missing reading never depends on max.
            return;
        }
        holder.item_monitoring_valueTV.setText(Common.getInstance().valueConvert1(value) + unit);
        // max passes through Common.isNullToZero before parsing, since power's max is always null.
        // The limit > 0 guard means a max of 0 marks nothing red, and the test is strict: with max
        // "8", the value "9.2" is red but "8" is not.
        float limit = Float.parseFloat(Common.getInstance().isNullToZero(max));
        holder.item_monitoring_valueTV.setTextColor(limit > 0 && Float.parseFloat(value) > limit ? Color.RED : Color.parseColor("#222222"));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * This replaces rather than appends: earlier rows are dropped, the new ones are added, and the
     * whole list redraws.
     */
    public void addItems(ArrayList<MonitoringData> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView item_monitoring_timeTV, item_monitoring_valueTV;

        ItemViewHolder(View itemView) {
            super(itemView);
            item_monitoring_timeTV = itemView.findViewById(R.id.item_monitoring_timeTV);
            item_monitoring_valueTV = itemView.findViewById(R.id.item_monitoring_valueTV);
        }
    }
}
