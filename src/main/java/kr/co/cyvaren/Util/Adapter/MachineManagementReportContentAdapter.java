/*
 * Shows a list of machine reports and work logs in a RecyclerView, one row per ReportData. A row
 * counts as a report when its ArIdx is non-null and as a work log otherwise. That choice picks the
 * date and memo text built in ItemViewHolder.onBind, the photo folder and photo cap in
 * onBindViewHolder, and which dialog each icon opens. Callers fill the list with addItem, which
 * replaces it, or addItemMore, which appends, and binding the last row calls the load-more
 * listener, so paging comes from that listener feeding addItemMore. The Context, Handler and
 * FragmentActivity given to the constructor are passed on to the dialogs.
 */
package kr.co.cyvaren.Util.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import kr.co.cyvaren.Activity.FragmentActivity;
import kr.co.cyvaren.Data.Product.ReportData;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Api.ApiClient;
import kr.co.cyvaren.Util.Common;
import kr.co.cyvaren.Util.CustomView.AlarmListDialog;
import kr.co.cyvaren.Util.CustomView.ReportModifyDialog;
import kr.co.cyvaren.Util.CustomView.ServiceDetailDialog;

public class MachineManagementReportContentAdapter extends RecyclerView.Adapter<MachineManagementReportContentAdapter.ItemViewHolder> {
    private ArrayList<ReportData> items = new ArrayList<>();
    private OnLoadMoreListener OnLoadMoreListener;
    private OnReportListener OnReportListener;
    private OnAlarmListener OnAlarmListener;
    private Context context;
    private Handler handler;
    private FragmentActivity fa;
    /**
     * Replaced by a new adapter on every bind, so it only ever holds the photo adapter of the row
     * bound most recently.
     */
    private ReportImageAdapter2 photo_adapter;

    /**
     * The load-more listener may be null, which turns paging off; fa must have userItem filled
     * before the edit icon of a report row is tapped.
     */
    public MachineManagementReportContentAdapter(Context context, Handler handler, OnLoadMoreListener onLoadMoreListener, OnReportListener onReportListener, OnAlarmListener onAlarmListener, FragmentActivity fa) {
        this.context = context;
        this.handler = handler;
        this.OnLoadMoreListener = onLoadMoreListener;
        this.OnReportListener = onReportListener;
        this.OnAlarmListener = onAlarmListener;
        this.fa = fa;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_alarm_report_content, viewGroup, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder itemViewHolder, @SuppressLint("RecyclerView") int position) {
        // A ParseException comes only from parsing a work log's end date; it is logged and binding
        // goes on, so photos and click handlers are still set while the date view keeps whatever
        // text it had.
        try {
            itemViewHolder.onBind(items.get(position));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reaching the last row asks for more data: with 20 rows, binding position 19 calls
        // onLoadMore(19). This fires on every bind of that row, so the listener must cope with
        // repeat calls until new rows arrive.
        if (position == getItemCount() - 1) {
            if (OnLoadMoreListener != null) {
                OnLoadMoreListener.onLoadMore(position);
            }
        }


        // 6dp converted to pixels, times 30, is the second argument for the photo adapter; at a
        // density of 2.0 that is 12 * 30 = 360 pixels.
        int spacingInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
        photo_adapter = new ReportImageAdapter2(context, spacingInPixels * 30);
        // Report rows list every photo from the alarm_report upload folder, while work-log rows
        // below use the work folder and at most four photos.
        if (items.get(position).getArIdx() != null) {
            if (items.get(position).getPhotoList() != null && items.get(position).getPhotoList().size() > 0) {
                itemViewHolder.report_photoLL.setVisibility(View.VISIBLE);
                itemViewHolder.report_photoRV.setAdapter(photo_adapter);
                // 보고서 첨부 사진
                String manager_uri = ApiClient.BASE_URL + "uploads/alarm_report/";
                ArrayList<String> photo_uri = new ArrayList<>();
                for (int i = 0; i < items.get(position).getPhotoList().size(); i++) {
                    photo_uri.add(manager_uri + items.get(position).getPhotoList().get(i).getPfiFilename());
                }
                photo_adapter.addItem(photo_uri);

            } else {
                // A null or empty photo list hides the whole photo area.
                itemViewHolder.report_photoLL.setVisibility(View.GONE);
            }
        } else {
            if (items.get(position).getPhotoList() != null && items.get(position).getPhotoList().size() > 0) {
                itemViewHolder.report_photoLL.setVisibility(View.VISIBLE);
                itemViewHolder.report_photoRV.setAdapter(photo_adapter);
                // 작업일보 첨부 사진
                String manager_uri = ApiClient.BASE_URL + "uploads/work/";
                ArrayList<String> photo_uri = new ArrayList<>();
                int size = items.get(position).getPhotoList().size();
                // Caps the URL list: 7 photos give the first 4 URLs, 3 photos give all 3.
                if (items.get(position).getPhotoList().size() > 4) {
                    size = 4;
                }
                for (int i = 0; i < size; i++) {
                    photo_uri.add(manager_uri + items.get(position).getPhotoList().get(i).getPfiFilename());
                }
                photo_adapter.addItem(photo_uri);

            } else {
                itemViewHolder.report_photoLL.setVisibility(View.GONE);
            }
        }


        // 알람 list 보기
        itemViewHolder.alarm_listIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (items.get(position).getArIdx() != null) {
                    new AlarmListDialog(context, handler, items.get(position).getArIdx(), null, items.get(position).getCpIdx(), items.get(position).getMcIotMac(), "report").show();
                } else {
                    new AlarmListDialog(context, handler, null, items.get(position).getWo_idx(), items.get(position).getCpIdx(), items.get(position).getMcIotMac(), "work").show();
                }
            }
        });

        // 보고서 수정 보기
        itemViewHolder.reportIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (items.get(position).getArIdx() != null) {
                    new ReportModifyDialog(context, handler, items.get(position).getArIdx(), fa.userItem.getArrayitem().getPtIdx(), fa.userItem.getArrayitem().getAgIdx(), fa.userItem.getArrayitem().getMbId(), fa).show();
                } else {
                    new ServiceDetailDialog(context, handler, items.get(position).getWo_idx()).show();
                }
            }
        });

    }


    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position; onCreateViewHolder ignores the type and inflates the same layout for all of
        // them.
        return position;
    }


    @Override
    public long getItemId(int position) {
        // The id equals the position, so it moves with the row when rows shift.
        return position;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Replaces the whole list rather than appending and redraws every row; passing an empty list
     * clears the adapter.
     */
    public void addItem(ArrayList<ReportData> data) {
        this.items.clear();
        this.items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows and notifies them as inserted.
     */
    public void addItemMore(ArrayList<ReportData> lst){
        this.items.addAll(lst);
        // The range starts at the old size: with 10 rows and 5 appended, the size becomes 15 and
        // rows 10 to 14 are notified; an empty list notifies a range of zero.
        notifyItemRangeInserted(this.items.size() - lst.size(), lst.size());
    }

    public void clearItem() {
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * Called with the last row's position each time that row binds.
     */
    public interface OnLoadMoreListener {
        void onLoadMore(int position);
    }

    public interface OnReportListener {
        void onClick(int position);
    }

    public interface OnAlarmListener {
        void onClick(int position);
    }


    /**
     *  ViewHolder
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView pd_nameTV, mc_lotTV, work_dateTV, work_memoTV;
        ImageView reportIV, alarm_listIV;
        LinearLayout report_photoLL;
        RecyclerView report_photoRV;


        ItemViewHolder(View itemView) {
            super(itemView);
            pd_nameTV = itemView.findViewById(R.id.pd_nameTV);      // 제품명
            mc_lotTV = itemView.findViewById(R.id.mc_lotTV);        // 기계이름
            work_dateTV = itemView.findViewById(R.id.work_dateTV);  // 일자
            work_memoTV = itemView.findViewById(R.id.work_memoTV);  // 작업일보 메모
            reportIV = itemView.findViewById(R.id.reportIV);
            alarm_listIV = itemView.findViewById(R.id.alarm_listIV);
            report_photoRV = itemView.findViewById(R.id.report_photoRV);
            report_photoLL = itemView.findViewById(R.id.report_photoLL);
        }

        /**
         * Fills the text views from one row; throws ParseException only when a work log's end date
         * does not match the expected pattern.
         */
        void onBind(ReportData data) throws ParseException {

            pd_nameTV.setText(data.getPdName());
            // A null machine lot leaves the view's earlier text in place.
            if (data.getMcLot() != null) {
                mc_lotTV.setText(data.getMcLot());
            }
            if (data.getArIdx() != null) {
                // 보고서
                work_dateTV.setText(data.getArWorkDate());
                // Builds one warning line from the sensor list. Each known code adds its label,
                // the maximum value and a unit: A for codes 1 to 3, Bar after valueConvert1 for
                // codes 4 to 6, and ℃ for codes 7 to 9. Entries are joined by "/ " and "초과"
                // follows each one, so codes 1 and 4 give "(주의) 전류 1 : 12A 초과/ 압력 1 :
                // <converted>Bar 초과". An empty list leaves only the prefix.
                String wo_memo = "(주의) ";
                for (int i = 0; i < data.getSensorArr().size(); i++) {
                    switch (data.getSensorArr().get(i).getSensor()) {
                        case "1":
                            // Matching the bare prefix detects the first entry, so that entry gets
                            // no separator. After any pass, even one with an unknown code, the
                            // appended "초과" makes every later entry get a separator.
                            if (!wo_memo.equals("(주의) ")) {
                                wo_memo = wo_memo + "/ ";
                            }
                            wo_memo = wo_memo + "전류 1 : " + data.getSensorArr().get(i).getMaxSensorValue() + "A ";
                            break;
                        case "2":
                            if (!wo_memo.equals("(주의) ")) {
                                wo_memo = wo_memo + "/ ";
                            }
                            wo_memo = wo_memo + "전류 2 : " + data.getSensorArr().get(i).getMaxSensorValue() + "A ";
                            break;
                        case "3":
                            if (!wo_memo.equals("(주의) ")) {
                                wo_memo = wo_memo + "/ ";
                            }
                            wo_memo = wo_memo + "전류 3 : " + data.getSensorArr().get(i).getMaxSensorValue() + "A ";
                            break;
                        case "4":
                            if (!wo_memo.equals("(주의) ")) {
                                wo_memo = wo_memo + "/ ";
                            }
                            wo_memo = wo_memo + "압력 1 : " + Common.getInstance().valueConvert1(data.getSensorArr().get(i).getMaxSensorValue()) + "Bar ";
                            break;
                        case "5":
                            if (!wo_memo.equals("(주의) ")) {
                                wo_memo = wo_memo + "/ ";
                            }
                            wo_memo = wo_memo + "압력 2 : " + Common.getInstance().valueConvert1(data.getSensorArr().get(i).getMaxSensorValue()) + "Bar ";
                            break;
                        case "6":
                            if (!wo_memo.equals("(주의) ")) {
                                wo_memo = wo_memo + "/ ";
                            }
                            wo_memo = wo_memo + "압력 3 : " + Common.getInstance().valueConvert1(data.getSensorArr().get(i).getMaxSensorValue()) + "Bar ";
                            break;
                        case "7":
                            if (!wo_memo.equals("(주의) ")) {
                                wo_memo = wo_memo + "/ ";
                            }
                            wo_memo = wo_memo + "온도 NTC 1 : " + data.getSensorArr().get(i).getMaxSensorValue() + "℃ ";
                            break;
                        case "8":
                            if (!wo_memo.equals("(주의) ")) {
                                wo_memo = wo_memo + "/ ";
                            }
                            wo_memo = wo_memo + "온도 PT100 : " + data.getSensorArr().get(i).getMaxSensorValue() + "℃ ";
                            break;
                        case "9":
                            if (!wo_memo.equals("(주의) ")) {
                                wo_memo = wo_memo + "/ ";
                            }
                            wo_memo = wo_memo + "온도 NTC 2 : " + data.getSensorArr().get(i).getMaxSensorValue() + "℃ ";
                            break;
                    }
                    wo_memo = wo_memo + "초과";
                }
                work_memoTV.setText(wo_memo);
            } else {
                // 작업일보
                if (data.getWrEnddt() != null) {
                    // Converts the end timestamp from "yyyy-MM-dd HH:mm:ss" to "yyyy.MM.dd"; a
                    // null end date leaves the date view unchanged.
                    SimpleDateFormat beforeSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date beforeDate = beforeSDF.parse(data.getWrEnddt());
                    SimpleDateFormat afterSDF = new SimpleDateFormat("yyyy.MM.dd");
                    String afterDate = afterSDF.format(beforeDate);
                    work_dateTV.setText(afterDate);
                }
                String wo_memo = "";
                // Maps the work log's fault code to a fixed message; any code not listed here
                // shows an empty memo.
                switch (data.getSensor()) {
                    case "100":
                        wo_memo = "(기계 고장) 기계 한계값 초과";
                        break;
                    case "300":
                        wo_memo = "(기계 고장) 인버터 전류 과부하 발생";
                        break;
                    case "400":
                        wo_memo = "(기계 고장) 기계 전원 정전 발생";
                        break;
                    case "500":
                        wo_memo = "(기계 고장) 메인모터 오버로드";
                        break;
                    case "600":
                        wo_memo = "(기계 고장) 팬모터 오버로드";
                        break;
                }
                work_memoTV.setText(wo_memo);
            }
        }
    }
}
