/*
 * Shows alarm records as rows of a RecyclerView. The owner passes a list to addItem, which copies
 * it into the adapter's own list and redraws, or empties it with clearItem. For each row,
 * onBindViewHolder hands one AlarmData to the holder. The holder turns the alarm's sensor code
 * into a label, a unit and a check-list text, decides which rows to show, and fills them in.
 */
package kr.co.cyvaren.Util.Adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kr.co.cyvaren.Data.Product.AlarmData;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Common;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ItemViewHolder> {
    /**
     * The adapter's own list: addItem copies the caller's elements in, so later changes to the
     * caller's list do not show until addItem is called again.
     */
    private ArrayList<AlarmData> items = new ArrayList<>();
    Context context;
    Handler handler;
    public ReportAdapter(Context context) {
        this.context= context;
    }

    @Override
    public ReportAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm_report_new, parent, false);
        return new ReportAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReportAdapter.ItemViewHolder holder, int position) {
        holder.onBind(items.get(position));
    }

    /**
     * Every position is its own view type, so a holder is only rebound to the same position. When
     * addItem replaces the list, that position may hold another alarm, so onBind sets back the
     * rows its branches hide.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears first and then copies, so a null argument throws only after the old rows are gone.
     */
    public void addItem(ArrayList<AlarmData> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
    public void clearItem() {
        this.items.clear();
        notifyDataSetChanged();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView item_macTV;
        TextView item_product_nameTV;
        TextView item_sensor_informTV;
        TextView item_valueTV;
        TextView item_sensorTV;
        TextView item_timeTV;
        TextView item_read_timeTV;
        LinearLayout item_read_timeLL;
        TextView item_check_listTV;
        LinearLayout item_check_listLL;
        TextView item_product_qrTV;
        ItemViewHolder(View itemView) {
            super(itemView);
            item_macTV = (TextView) itemView.findViewById(R.id.item_macTV);
            item_product_nameTV = (TextView) itemView.findViewById(R.id.item_product_nameTV);
            item_sensor_informTV = (TextView) itemView.findViewById(R.id.item_sensor_informTV);
            item_valueTV = (TextView) itemView.findViewById(R.id.item_valueTV);
            item_sensorTV = (TextView) itemView.findViewById(R.id.item_sensorTV);
            item_timeTV = (TextView) itemView.findViewById(R.id.item_timeTV);
            item_read_timeTV = (TextView) itemView.findViewById(R.id.item_read_timeTV);
            item_read_timeLL = (LinearLayout) itemView.findViewById(R.id.item_read_timeLL);
            item_check_listTV = (TextView) itemView.findViewById(R.id.item_check_listTV);
            item_check_listLL = (LinearLayout) itemView.findViewById(R.id.item_check_listLL);
            item_product_qrTV = (TextView) itemView.findViewById(R.id.item_product_qrTV);
        }
        /**
         * Runs on each bind. It writes every text view it shows and resets visibility, because a
         * holder can be rebound to a different alarm after addItem.
         */
        void onBind(AlarmData item) {
            String sensor = "";
            String unit = "";
            item_macTV.setText(item.getMcIotMac());
            item_timeTV.setText(item.getPushDt());
            item_product_nameTV.setText(item.getPdName());
            item_product_qrTV.setText(item.getQrCode());
            // The switch branches can only hide these two views, never show them, so they are made
            // visible again here. Otherwise a row hidden for code "500" would stay hidden when the
            // same holder later shows code "4".
            item_valueTV.setVisibility(View.VISIBLE);
            item_check_listLL.setVisibility(View.VISIBLE);

            // Switching on a String throws NullPointerException if getSensor returns null.
            switch (item.getSensor()) {
                // Codes "100" to "600" and "0" get a label only. The value and check list are
                // hidden and the check-list text is left as it was.
                case "500":
                    // 메인모터 오버로드
                    sensor = "메인모터 오버로드";
                    item_valueTV.setVisibility(View.GONE);
                    item_check_listLL.setVisibility(View.GONE);
                    break;
                case "600":
                    // 팬모터 오버로드
                    sensor = "팬모터 오버로드";
                    item_valueTV.setVisibility(View.GONE);
                    item_check_listLL.setVisibility(View.GONE);
                    break;
                case "400":
                    // 메인 3상 전원 차단으로 서비스 접수
                    sensor = "메인 3상 전원 차단으로 서비스 접수";
                    item_valueTV.setVisibility(View.GONE);
                    item_check_listLL.setVisibility(View.GONE);
                    break;
                case "300":
                    // 메인 모터 과부하로 서비스 접수
                    sensor = "메인 모터 과부하로 서비스 접수";
                    item_valueTV.setVisibility(View.GONE);
                    item_check_listLL.setVisibility(View.GONE);
                    break;
                case "200":
                    // 소모품 만료
                    sensor = "소모품 만료";
                    item_valueTV.setVisibility(View.GONE);
                    item_check_listLL.setVisibility(View.GONE);
                    break;
                case "100":
                    // 기계 한계값 초과로 서비스 접수
                    sensor = "기계 한계값 초과로 서비스 접수";
                    item_valueTV.setVisibility(View.GONE);
                    item_check_listLL.setVisibility(View.GONE);
                    break;
                // Codes "1" to "9" show a reading with a unit and a check list. Codes "7" to "9"
                // use " ℃", "4" to "6" use " Bar" and "1" to "3" use " A". Each group of three
                // shares one check-list text.
                case "9":
                    sensor = "온도NTC_2";
                    unit = " ℃";
                    item_check_listTV.setText("오일량 체크, 쿨러먼지 청소 확인");
                    break;
                case "8":
                    sensor = "온도PT100";
                    unit = " ℃";
                    item_check_listTV.setText("오일량 체크, 쿨러먼지 청소 확인");
                    break;
                case "7":
                    sensor = "온도NTC";
                    unit = " ℃";
                    item_check_listTV.setText("오일량 체크, 쿨러먼지 청소 확인");
                    break;
                case "6":
                    sensor = "압력3";
                    unit = " Bar";
                    item_check_listTV.setText("토출밸브 체크, 토출밸브 막힘 확인");
                    break;
                case "5":
                    sensor = "압력2";
                    unit = " Bar";
                    item_check_listTV.setText("토출밸브 체크, 토출밸브 막힘 확인");
                    break;
                case "4":
                    sensor = "압력1";
                    unit = " Bar";
                    item_check_listTV.setText("토출밸브 체크, 토출밸브 막힘 확인");
                    break;
                case "3":
                    sensor = "전류3";
                    unit = " A";
                    item_check_listTV.setText("마그넷트 접촉 체크, 차단기 전선 체크, 모터저항이 높아짐");
                    break;
                case "2":
                    sensor = "전류2";
                    unit = " A";
                    item_check_listTV.setText("마그넷트 접촉 체크, 차단기 전선 체크, 모터저항이 높아짐");
                    break;
                case "1":
                    sensor = "전류1";
                    unit = " A";
                    item_check_listTV.setText("마그넷트 접촉 체크, 차단기 전선 체크, 모터저항이 높아짐");
                    break;
                case "0":
                    sensor = "IoT 재시작";
                    unit = "";
                    item_valueTV.setVisibility(View.GONE);
                    item_check_listLL.setVisibility(View.GONE);
                    break;
                // Any other code, such as "42", is shown as its own label with no unit, together
                // with a fixed check-list text.
                default:
                    sensor = item.getSensor();
                    unit = "";
                    item_check_listTV.setText("미확인 알람");
                    break;
            }

            item_sensorTV.setText(sensor);
            // Set on every bind, even when the value view is hidden. The raw value goes through
            // isNullToZero and then valueConvert1, and the unit is appended, so code "4" ends in "
            // Bar".
            item_valueTV.setText(Common.getInstance().valueConvert1(Common.getInstance().isNullToZero(item.getSensorValue())) + unit);
            // The read-time row is hidden only for null. An empty string still shows the row with
            // no text in it.
            if (item.getReadTime() != null) {
                item_read_timeTV.setText(item.getReadTime());
                item_read_timeLL.setVisibility(View.VISIBLE);
            } else {
                item_read_timeLL.setVisibility(View.GONE);
            }
        }
    }

}
