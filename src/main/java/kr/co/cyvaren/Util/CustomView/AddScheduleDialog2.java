/*
 * Collects one weekly schedule entry (start day, end day, start time, end time and a memo) and
 * hands it to the caller's callback. When the dialog is created, it counts the existing entries by
 * their start day so it can enforce at most five per day and preselect the first day with room.
 * The day spinners and time pickers write into shared fields and text views. The add button reads
 * those values back, runs the validation chain and calls check_section against the same list. Only
 * when every check passes is a map of zero-padded strings sent to the callback and the dialog
 * closed.
 */
package kr.co.cyvaren.Util.CustomView;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import kr.co.cyvaren.Data.Product.RelayData;
import kr.co.cyvaren.R;

public class AddScheduleDialog2 extends Dialog {
    private EditText schedule_memoET;
    Context context;
    private Spinner start_daySN, end_daySN;
    private ArrayAdapter<CharSequence> start_day_adapter, end_day_adapter;
    private TextView start_timeTV, start_minTV, end_timeTV, end_minTV, add_scheduleTV;
    private TextView start_divideTV, end_divideTV;
    private LinearLayout startLL, endLL;
    /**
     * Last start day the user was allowed to pick, 0 to 6; the start spinner falls back to it when
     * a full day is chosen, and it indexes the day counters at submit time.
     */
    private int start_position = 0;
    /**
     * Mirrors the end spinner's current position on every selection, so it can differ from
     * start_position when the user picks a range that crosses days.
     */
    private int end_position = 0;
    /**
     * Number of existing entries whose start day is each weekday, filled once in onCreate and only
     * read afterwards; a count above four marks that day as full.
     */
    private int sun = 0, mon = 0, tue = 0, wen = 0, thu = 0, fri = 0, sat = 0;
    /**
     * Existing entries, used for the per-day counts and for the overlap scan; the constructor
     * replaces this empty list with the caller's list.
     */
    private ArrayList<RelayData> relay_array = new ArrayList<RelayData>();

    private Handler hdr;
    private clickListener clickListener;

    public AddScheduleDialog2(Context context, Handler handler, ArrayList<RelayData> relay_array, final clickListener clickListener) {
        super(context);
        this.context = context;
        this.hdr = handler;
        this.clickListener = clickListener;
        this.relay_array = relay_array;
    }

    /**
     * Receives the validated entry as string keys and values; it is called just before the dialog
     * dismisses itself.
     */
    public interface clickListener {
        void clickBtn(HashMap<String, String> data_hashmap);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dlg_add_schedule2);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        Window thisWindow = getWindow();
        // Sizes the window relative to the screen; for example, a 1080x1920 display gives a
        // 1026x1728 dialog after the float products are truncated to int.
        thisWindow.setLayout((int) (size.x * 0.95f), (int) (size.y * 0.9f));

        add_scheduleTV = findViewById(R.id.add_scheduleTV);
        schedule_memoET = findViewById(R.id.schedule_memoET);
        end_daySN = findViewById(R.id.end_daySN);
        start_daySN = findViewById(R.id.start_daySN);
        start_divideTV = findViewById(R.id.start_divideTV);
        end_divideTV = findViewById(R.id.end_divideTV);

        startLL = findViewById(R.id.startLL);
        start_timeTV = findViewById(R.id.start_timeTV);
        start_minTV = findViewById(R.id.start_minTV);
        endLL = findViewById(R.id.endLL);
        end_timeTV = findViewById(R.id.end_timeTV);
        end_minTV = findViewById(R.id.end_minTV);

        // Both spinners list the same week array, so a position doubles as the day number 0 to 6
        // compared against getRsStartDay.
        start_day_adapter = ArrayAdapter.createFromResource(getContext(), R.array.week, R.layout.custom_spinner_item_blue);
        start_day_adapter.setDropDownViewResource(R.layout.custom_spinner_item_blue);
        start_daySN.setAdapter(start_day_adapter);

        end_day_adapter = ArrayAdapter.createFromResource(getContext(), R.array.week, R.layout.custom_spinner_item_blue);
        end_day_adapter.setDropDownViewResource(R.layout.custom_spinner_item_blue);
        end_daySN.setAdapter(end_day_adapter);

        //기존 등록된 시간대 영역
        if(relay_array.size() > 0){
            for(int i = 0; i < relay_array.size(); i++){
                // Only the start day is counted, so an entry that runs from Saturday into Sunday
                // counts toward Saturday alone; a value outside "0" to "6" matches no case and is
                // not counted.
                switch(relay_array.get(i).getRsStartDay()){
                    case "0": sun++; break;
                    case "1": mon++; break;
                    case "2": tue++; break;
                    case "3": wen++; break;
                    case "4": thu++; break;
                    case "5": fri++; break;
                    case "6": sat++; break;
                }
            }
        }

        // Preselects the first day, from Sunday on, with fewer than five entries; if all seven are
        // full, no branch runs and the spinner keeps its default first item.
        if(sun < 5){
            start_daySN.setSelection(0);
        }else if(mon < 5){
            start_daySN.setSelection(1);
        }else if(tue < 5){
            start_daySN.setSelection(2);
        }else if(wen < 5){
            start_daySN.setSelection(3);
        }else if(thu < 5){
            start_daySN.setSelection(4);
        }else if(fri < 5){
            start_daySN.setSelection(5);
        }else if(sat < 5){
            start_daySN.setSelection(6);
        }


        // Listeners are attached after the initial selection and the counters are set, so every
        // handler sees the final counts.
        init_Listener();
    }

    void init_Listener(){
        start_daySN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each case either rejects a full day or accepts it and moves the end spinner to
                // the same day, so a new range starts on one day by default.
                switch(position){
                    case 0: //일요일
                        if(sun > 4){
                            Toast.makeText(getContext(), "하루에 최대 다섯개의 스케줄 등록이 가능합니다.\n새로운 스케줄을 추가하려면 기존 스케줄을 삭제 후 진행해주세요.", Toast.LENGTH_SHORT).show();
                            // Resetting to the last accepted position puts a valid day back in the
                            // spinner; start_position is unchanged, so the rejected day is never
                            // stored.
                            start_daySN.setSelection(start_position);
                        }else{
                            end_daySN.setSelection(0);
                            start_position = 0;
                        }
                        break;
                    case 1: //월요일
                        if(mon > 4){
                            Toast.makeText(getContext(), "하루에 최대 다섯개의 스케줄 등록이 가능합니다.\n새로운 스케줄을 추가하려면 기존 스케줄을 삭제 후 진행해주세요.", Toast.LENGTH_SHORT).show();
                            start_daySN.setSelection(start_position);
                        }else{
                            end_daySN.setSelection(1);
                            start_position = 1;
                        }
                        break;
                    case 2: //화요일
                        if(tue > 4){
                            Toast.makeText(getContext(), "하루에 최대 다섯개의 스케줄 등록이 가능합니다.\n새로운 스케줄을 추가하려면 기존 스케줄을 삭제 후 진행해주세요.", Toast.LENGTH_SHORT).show();
                            start_daySN.setSelection(start_position);
                        }else{
                            end_daySN.setSelection(2);
                            start_position = 2;
                        }
                        break;
                    case 3: //수요일
                        if(wen > 4){
                            Toast.makeText(getContext(), "하루에 최대 다섯개의 스케줄 등록이 가능합니다.\n새로운 스케줄을 추가하려면 기존 스케줄을 삭제 후 진행해주세요.", Toast.LENGTH_SHORT).show();
                            start_daySN.setSelection(start_position);
                        }else{
                            end_daySN.setSelection(3);
                            start_position = 3;
                        }
                        break;
                    case 4: //목요일
                        if(thu > 4){
                            Toast.makeText(getContext(), "하루에 최대 다섯개의 스케줄 등록이 가능합니다.\n새로운 스케줄을 추가하려면 기존 스케줄을 삭제 후 진행해주세요.", Toast.LENGTH_SHORT).show();
                            start_daySN.setSelection(start_position);
                        }else{
                            end_daySN.setSelection(4);
                            start_position = 4;
                        }
                        break;
                    case 5: //금요일
                        if(fri > 4){
                            Toast.makeText(getContext(), "하루에 최대 다섯개의 스케줄 등록이 가능합니다.\n새로운 스케줄을 추가하려면 기존 스케줄을 삭제 후 진행해주세요.", Toast.LENGTH_SHORT).show();
                            start_daySN.setSelection(start_position);
                        }else{
                            end_daySN.setSelection(5);
                            start_position = 5;
                        }
                        break;
                    case 6: //토요일
                        if(sat > 4){
                            Toast.makeText(getContext(), "하루에 최대 다섯개의 스케줄 등록이 가능합니다.\n새로운 스케줄을 추가하려면 기존 스케줄을 삭제 후 진행해주세요.", Toast.LENGTH_SHORT).show();
                            start_daySN.setSelection(start_position);
                        }else{
                            end_daySN.setSelection(6);
                            start_position = 6;
                        }
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The end day is not limited by the counters; only the start day decides which day an
        // entry belongs to.
        end_daySN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                end_position = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        startLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // The chosen start time is copied into the end fields too, so the end
                        // starts equal to the start; submitting without changing it triggers the
                        // empty-range toast.
                        if(hourOfDay < 10){
                            start_timeTV.setText("0" + hourOfDay);
                            end_timeTV.setText("0" + hourOfDay);
                        }else{
                            start_timeTV.setText("" + hourOfDay);
                            end_timeTV.setText("" + hourOfDay);
                        }
                        if(minute < 10){
                            start_minTV.setText("0" + minute);
                            end_minTV.setText("0" + minute);
                        }else{
                            start_minTV.setText("" + minute);
                            end_minTV.setText("" + minute);
                        }

                    }
                };
                // The start picker always opens at 00:00 and follows the device's 12- or 24-hour
                // setting.
                TimePickerDialog alert = new TimePickerDialog(getContext(), mTimeSetListener, 00, 00, DateFormat.is24HourFormat(getContext()));
                alert.setTitle("시작시간 설정");
                alert.show();
            }
        });

        endLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        if(hourOfDay < 10){
                            end_timeTV.setText("0" + hourOfDay);
                        }else{
                            end_timeTV.setText("" + hourOfDay);
                        }
                        if(minute < 10){
                            end_minTV.setText("0" + minute);
                        }else{
                            end_minTV.setText("" + minute);
                        }
                    }
                };
                // The end picker opens at the current start time read back from the text views, so
                // it relies on those views holding plain numbers; it always uses the 24-hour
                // format.
                TimePickerDialog alert = new TimePickerDialog(getContext(), mTimeSetListener, Integer.parseInt(start_timeTV.getText().toString()), Integer.parseInt(start_minTV.getText().toString()), true);
                alert.setTitle("종료시간 설정");
                alert.show();
            }
        });

        add_scheduleTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The times come back from the text views rather than from stored fields, so the
                // displayed text is the one source of truth.
                int start_time = Integer.parseInt(start_timeTV.getText().toString());
                int start_min = Integer.parseInt(start_minTV.getText().toString());
                int end_time = Integer.parseInt(end_timeTV.getText().toString());
                int end_min = Integer.parseInt(end_minTV.getText().toString());

                String con_start_time = start_time + "";
                String con_start_min = start_min + "";
                String con_end_time = end_time + "";
                String con_end_min = end_min + "";
                // Re-pads each part to two digits, for example 7 becomes "07", so the map and
                // check_section both get the same fixed-width text.
                if(start_time < 10){ con_start_time = "0" + con_start_time; }
                if(start_min < 10){ con_start_min = "0" + con_start_min; }
                if(end_time < 10){ con_end_time = "0" + con_end_time; }
                if(end_min < 10){ con_end_min = "0" + con_end_min; }


                // The order checks apply only when the start and end day match. A different end
                // day goes straight to the overlap check without any ordering check.
                // The start day may still be a full one, when every day is full.
                if(new int[]{sun, mon, tue, wen, thu, fri, sat}[start_position] > 4){
                    Toast.makeText(getContext(), "하루에 최대 다섯개의 스케줄 등록이 가능합니다.\n새로운 스케줄을 추가하려면 기존 스케줄을 삭제 후 진행해주세요.", Toast.LENGTH_SHORT).show();
                }else if(start_position == end_position && start_time == end_time && start_min == end_min){
                    Toast.makeText(getContext(), "기계를 동작할 구간을 설정해주세요.", Toast.LENGTH_SHORT).show();
                }else if(start_position == end_position && start_time > end_time){
                    Toast.makeText(getContext(), "끝나는 시간이 시작 시간보다 이전일 수 없습니다.", Toast.LENGTH_SHORT).show();
                }else if(start_position == end_position && start_time == end_time && start_min > end_min){
                    Toast.makeText(getContext(), "끝나는 시간이 시작 시간보다 이전일 수 없습니다.", Toast.LENGTH_SHORT).show();
                }else if(check_section(start_position, end_position, con_start_time, con_start_min, con_end_time, con_end_min)){
                    Toast.makeText(getContext(), "기존에 저장한 스케줄과 겹치는 구간이 있습니다.", Toast.LENGTH_SHORT).show();
                }else{
                    // Day values go in as single digits 0 to 6, and times go in as two-digit
                    // strings taken from the padded values above.
                    HashMap<String, String> data = new HashMap<String, String>();
                    data.put("rs_start_day", start_position + "");
                    data.put("rs_end_day", end_position + "");
                    data.put("rs_start_hour", con_start_time);
                    data.put("rs_start_min" , con_start_min);
                    data.put("rs_end_hour", con_end_time);
                    data.put("rs_end_min", con_end_min);
                    data.put("rs_memo",schedule_memoET.getText().toString());
                    // The callback runs before dismiss, so the caller gets the data while the
                    // dialog is still showing.
                    clickListener.clickBtn(data);
                    dismiss();
                }
            }
        });
    }

    /**
     * Returns true if the new range overlaps any existing one. Both ranges are measured in minutes
     * from the start of day 0. Example: day 2 at 13:30 gives (2*24+13)*60+30 = 3690. The largest
     * value is day 6 at 23:59, which gives 10079. A range that ends on an earlier weekday runs on
     * into the next week, as MyCanvas draws it: its end gets a week (10080) added.
     */
    boolean check_section(int s_day, int e_day, String s_time, String s_min, String e_time, String e_min){
        // The strings are parsed back to ints here, so leading zeros from the padding do no harm.
        int new_s_time = ((s_day * 24) + Integer.parseInt(s_time)) * 60 + Integer.parseInt(s_min);
        int new_e_time = ((e_day * 24) + Integer.parseInt(e_time)) * 60 + Integer.parseInt(e_min);
        // An end that falls before the start only happens when the end day is an earlier weekday,
        // because same-day ordering was already enforced. For example, day 6 22:00 to day 0 02:00
        // gives 9960 and 120, and the end becomes 10200.
        if(new_e_time < new_s_time){
            new_e_time += 7 * 24 * 60;
        }

        for(int i = 0; i < relay_array.size(); i++){
            int start_day = Integer.parseInt(relay_array.get(i).getRsStartDay());
            int end_day = Integer.parseInt(relay_array.get(i).getRsEndDay());
            // Stored times are read as fixed-width text, with hours from characters 0 and 1 and
            // minutes from 3 and 4, so "13:30" yields 13 and 30 and character 2 is skipped.
            int start_time = Integer.parseInt(relay_array.get(i).getRsStartTime().substring(0, 2));
            int start_min = Integer.parseInt(relay_array.get(i).getRsStartTime().substring(3, 5));
            int end_time = Integer.parseInt(relay_array.get(i).getRsEndTime().substring(0, 2));
            int end_min = Integer.parseInt(relay_array.get(i).getRsEndTime().substring(3, 5));

            int start = ((start_day * 24) + start_time) * 60 + start_min;
            int end = ((end_day * 24) + end_time) * 60 + end_min;
            // Stored ranges are unwrapped with the same one-week rule as the new range, so both
            // sit on the same minute scale.
            if(end < start){
                end += 7 * 24 * 60;
            }
            // Where one range runs into the next week, the other is moved a week on or back to meet it.
            if(new_e_time >= 7 * 24 * 60 && end < new_s_time){
                start += 7 * 24 * 60;
                end += 7 * 24 * 60;
            }else if(end >= 7 * 24 * 60 && new_e_time < start){
                start -= 7 * 24 * 60;
                end -= 7 * 24 * 60;
            }
            /*
                1.새로 등록하려는 스케줄의 시작요일과 시간, 끝나는 요일과 시간을 분 단위로 바꾸어 모두 포함시키는지에 대해 검사
                2. O.K -> 새로 등록하려는 스케줄의 시작요일과 시간을 확인하여 기존 스케줄 안에 포해되는지에 대해 검사
                3. O.K -> 새로 등록하려는 스케줄의 끝나는 요일과 시간을 확인하여 기존 스케줄 안에 포함되는지에 대해 검사
                4. O.K -> 새로 등록하려는 스케줄의 시작요일과 시간, 끝나는 요일과 시간을 확인하여 기존 스케줄 안에 모두 포함되는지에 대해 검사
                5. O.K -> 새로 등록하려는 스케줄의 시작요일과 시간, 끝나는 요일과 시간을 확인하여 기존 스케줄을 모두 포함하는지에 대해 검사
            */
            if((start <= new_s_time) && (new_s_time <= end)){
                return true;
            }else if((start <= new_e_time) && (new_e_time <= end)){
                return true;
            }else if((start <= new_s_time) && (new_e_time <= end)){
                return true;
            }else if((start >= new_s_time) && (new_e_time >= end)){
                return true;
            }
        }
        // Reached only after every stored range was checked without a match, including when the
        // list is empty.
        return false;
    }
}
