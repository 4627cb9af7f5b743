/*
 * Provides a dialog for entering one weekly schedule span (start and end weekday, hour, minute and
 * a memo), with each stored schedule from the supplied RelayData list counted against the weekday
 * it starts on. onCreate sizes the window, fills the pickers, counts schedules per start day and
 * preselects the first weekday with fewer than five, then init_Listener wires the widgets. A tap
 * on add_scheduleTV checks the day limit and the same-day ordering, then calls check_section to
 * test for overlap with every stored span. Only when all checks pass does the span go to
 * clickListener as a string map, after which the dialog is dismissed.
 */
package kr.co.cyvaren.Util.CustomView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.ArraySet;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.co.cyvaren.Data.Product.RelayData;
import kr.co.cyvaren.R;

public class AddScheduleDialog extends Dialog {

    /**
     * Both adapters read the same R.array.week resource, so a spinner position 0 to 6 doubles as
     * the day index that the stored data writes as "0" to "6".
     */
    private ArrayAdapter<CharSequence> start_day_adapter;
    private ArrayAdapter<CharSequence> end_day_adapter;

    private Spinner start_daySN;
    private Spinner end_daySN;
    private NumberPicker start_timeNP, end_timeNP;
    private NumberPicker start_minNP, end_minNP;

    private TextView start_divideTV, end_divideTV, add_scheduleTV;
    private EditText schedule_memoET;

    private ArraySet<String> start_day_set;
    private ArraySet<String> end_day_set;

    /**
     * Last accepted spinner positions, both starting at 0; start_position is where the start
     * spinner snaps back when a full day is picked, and both index the day counts and fill the
     * result map.
     */
    private int start_position, end_position;
    private String[] end_day_array = null;

    private Handler hdr;
    /**
     * Receives the map built in onClick under the keys rs_start_day, rs_end_day, rs_start_hour,
     * rs_start_min, rs_end_hour, rs_end_min and rs_memo.
     */
    public interface clickListener {
        void clickBtn(HashMap<String, String> data);
    }
    private clickListener clickListener;

    /**
     * Replaced by the constructor argument; it is read in onCreate to count schedules per day and
     * in check_section to test overlap, and nothing in this class adds to it.
     */
    ArrayList<RelayData> relay_array = new ArrayList<>();
    /**
     * Number of stored schedules per start day, Sunday first to match spinner positions; filled
     * once in onCreate, and a span that merely runs into a day is not counted for that day.
     */
    int sun, mon, tue, wen, thu, fri, sat;

    Context context;

    /**
     * Only stores references; every view lookup and listener needs the content view, so that work
     * waits for onCreate.
     */
    public AddScheduleDialog(Context context, Handler hdr, ArrayList<RelayData> relay_array, clickListener clickListener) {
        super(context);
        this.context = context;
        this.hdr = hdr;
        this.clickListener = clickListener;
        this.relay_array = relay_array;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, which the framework
        // enforces by throwing when it is requested later.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setContentView(R.layout.dlg_add_schedule);
        //화면 사이즈 조절을 위함.
        Display display = getWindow().getWindowManager().getDefaultDisplay(); // get Width/Height of screen.
        Point size = new Point();
        display.getSize(size);
        Window window = getWindow();
        // Sizes the dialog from the display in pixels, truncated by the int cast; a 1080 by 1920
        // display gives 1026 by 1728.
        int x = (int) (size.x * 0.95f), y = (int) (size.y * 0.90f);
        window.setLayout(x, y);
        add_scheduleTV = (TextView)findViewById(R.id.add_scheduleTV);
        schedule_memoET = (EditText) findViewById(R.id.schedule_memoET);
        end_minNP = (NumberPicker)findViewById(R.id.end_minNP);
        end_timeNP = (NumberPicker)findViewById(R.id.end_timeNP);
        end_daySN = (Spinner)findViewById(R.id.end_daySN);
        start_minNP = (NumberPicker)findViewById(R.id.start_minNP);
        start_timeNP = (NumberPicker)findViewById(R.id.start_timeNP);
        start_daySN = (Spinner)findViewById(R.id.start_daySN);

        start_divideTV = (TextView)findViewById(R.id.start_divideTV);
        end_divideTV = (TextView)findViewById(R.id.end_divideTV);

        start_day_set = new ArraySet<>();
        end_day_set = new ArraySet<>();

        start_day_adapter = ArrayAdapter.createFromResource(getContext(), R.array.week, R.layout.custom_spinner_item_blue);
        start_day_adapter.setDropDownViewResource(R.layout.custom_spinner_item_blue);
        start_daySN.setAdapter(start_day_adapter);

        end_day_adapter = ArrayAdapter.createFromResource(getContext(), R.array.week, R.layout.custom_spinner_item_blue);
        end_day_adapter.setDropDownViewResource(R.layout.custom_spinner_item_blue);
        end_daySN.setAdapter(end_day_adapter);

        // Hour labels are zero-padded, "00" to "23", and the 24 entries match the 0 to 23 range
        // set on both hour pickers.
        List<String> list = new ArrayList<>();
        for (int j = 0; j < 24; j++) {
            list.add(String.format("%02d", j));
        }

        start_timeNP.setDisplayedValues(list.toArray(new String[list.size()]));
        start_timeNP.setMinValue(0);
        start_timeNP.setMaxValue(23);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values change only by scrolling and no keyboard opens.
        start_timeNP.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        List<String> list2 = new ArrayList<>();
        // Minute labels are not padded, "0" to "59"; the values sent onward get their padding in
        // onClick instead.
        for (int j = 0; j < 60; j++) {
            list2.add(j + "");
        }

        start_minNP.setDisplayedValues(list2.toArray(new String[list2.size()]));
        start_minNP.setMinValue(0);
        start_minNP.setMaxValue(59);
        start_minNP.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        end_timeNP.setDisplayedValues(list.toArray(new String[list.size()]));
        end_timeNP.setMinValue(0);
        end_timeNP.setMaxValue(23);
        end_timeNP.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        end_minNP.setMinValue(0);
        end_minNP.setMaxValue(59);
        end_minNP.setDisplayedValues(list2.toArray(new String[list2.size()]));
        end_minNP.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // A day string outside "0" to "6" matches no case and is not counted, while a null day
        // would make the string switch throw a NullPointerException.
        if (relay_array.size() > 0) {
            for (int i = 0; i < relay_array.size(); i++) {
                String day = relay_array.get(i).getRsStartDay();
                switch (day) {
                    case "0":
                        sun = sun+1;
                        break;
                    case "1":
                        mon = mon+1;
                        break;
                    case "2":
                        tue = tue+1;
                        break;
                    case "3":
                        wen = wen+1;
                        break;
                    case "4":
                        thu = thu+1;
                        break;
                    case "5":
                        fri = fri+1;
                        break;
                    case "6":
                        sat = sat+1;
                        break;
                }
            }
        }

        // Selects the first weekday with fewer than five schedules; with sun at 5 and mon at 2,
        // Monday (position 1) is chosen, and if all seven are full no selection is made, so the
        // spinner stays on Sunday.
        if (sun < 5) {
            start_daySN.setSelection(0);
        } else if (mon < 5) {
            start_daySN.setSelection(1);
        } else if (tue < 5) {
            start_daySN.setSelection(2);
        } else if (wen < 5) {
            start_daySN.setSelection(3);
        } else if (thu < 5) {
            start_daySN.setSelection(4);
        } else if (fri < 5) {
            start_daySN.setSelection(5);
        } else if (sat < 5) {
            start_daySN.setSelection(6);
        }

        init_Listener();
    }

    /**
     * Called at the end of onCreate, once every view field and the day counts are set, since the
     * handlers read both.
     */
    void init_Listener(){
        start_daySN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every case follows one pattern: a day with five or more schedules shows the
                // limit toast and snaps back to start_position; any other day moves the end
                // spinner to the same day and becomes start_position. With mon at 5 and
                // start_position 0, picking Monday returns the spinner to Sunday.
                switch (position) {
                    case 0:
                        if (sun > 4) {
                            Toast.makeText(getContext(), "하루에 최대 다섯개의 스케줄 등록이 가능합니다.\n새로운 스케줄을 추가하려면 기존 스케줄을 삭제 후 진행해주세요.", Toast.LENGTH_SHORT).show();
                            start_daySN.setSelection(start_position);
                        } else {
                            end_daySN.setSelection(0);
                            start_position = 0;
                        }
                        break;
                    case 1:
                        if (mon > 4) {
                            Toast.makeText(getContext(), "하루에 최대 다섯개의 스케줄 등록이 가능합니다.\n새로운 스케줄을 추가하려면 기존 스케줄을 삭제 후 진행해주세요.", Toast.LENGTH_SHORT).show();
                            start_daySN.setSelection(start_position);
                        } else {
                            end_daySN.setSelection(1);
                            start_position = 1;
                        }
                        break;
                    case 2:
                        if (tue > 4) {
                            Toast.makeText(getContext(), "하루에 최대 다섯개의 스케줄 등록이 가능합니다.\n새로운 스케줄을 추가하려면 기존 스케줄을 삭제 후 진행해주세요.", Toast.LENGTH_SHORT).show();
                            start_daySN.setSelection(start_position);
                        } else {
                            end_daySN.setSelection(2);
                            start_position = 2;
                        }
                        break;
                    case 3:
                        if (wen > 4) {
                            Toast.makeText(getContext(), "하루에 최대 다섯개의 스케줄 등록이 가능합니다.\n새로운 스케줄을 추가하려면 기존 스케줄을 삭제 후 진행해주세요.", Toast.LENGTH_SHORT).show();
                            start_daySN.setSelection(start_position);
                        } else {
                            end_daySN.setSelection(3);
                            start_position = 3;
                        }
                        break;
                    case 4:
                        if (thu > 4) {
                            Toast.makeText(getContext(), "하루에 최대 다섯개의 스케줄 등록이 가능합니다.\n새로운 스케줄을 추가하려면 기존 스케줄을 삭제 후 진행해주세요.", Toast.LENGTH_SHORT).show();
                            start_daySN.setSelection(start_position);
                        } else {
                            end_daySN.setSelection(4);
                            start_position = 4;
                        }
                        break;
                    case 5:
                        if (fri > 4) {
                            Toast.makeText(getContext(), "하루에 최대 다섯개의 스케줄 등록이 가능합니다.\n새로운 스케줄을 추가하려면 기존 스케줄을 삭제 후 진행해주세요.", Toast.LENGTH_SHORT).show();
                            start_daySN.setSelection(start_position);
                        } else {
                            end_daySN.setSelection(5);
                            start_position = 5;
                        }
                        break;
                    case 6:
                        if (sat > 4) {
                            Toast.makeText(getContext(), "하루에 최대 다섯개의 스케줄 등록이 가능합니다.\n새로운 스케줄을 추가하려면 기존 스케줄을 삭제 후 진행해주세요.", Toast.LENGTH_SHORT).show();
                            start_daySN.setSelection(start_position);
                        } else {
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

        // Hours 12 to 23 give start_divideTV one label and 0 to 11 the other, so 13 and 1 show
        // different labels.
        start_timeNP.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (newVal > 11) {
                    start_divideTV.setText("오후");
                } else {
                    start_divideTV.setText("오전");
                }
                // The end hour is moved to the new start hour so that a same-day span starts out
                // non-negative. setValue does not call the end picker's listener, so its label
                // follows here.
                end_timeNP.setValue(newVal);
                end_divideTV.setText(start_divideTV.getText());
            }
        });
        // The end hour can still be moved on its own after the start hour has pulled it along, and
        // its label is kept in step here.
        end_timeNP.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (newVal > 11) {
                    end_divideTV.setText("오후");
                } else {
                    end_divideTV.setText("오전");
                }
            }
        });
        // Also fires when the start spinner moves this spinner, so end_position follows the start
        // day unless the user picks another end day.
        end_daySN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                end_position = position;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        add_scheduleTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are padded to two digits, 9 becoming "09" and 30 staying "30", which
                // gives the map fixed-width strings; check_section parses them back to ints.
                int start_time = start_timeNP.getValue();
                int start_min = start_minNP.getValue();
                int end_time = end_timeNP.getValue();
                int end_min = end_minNP.getValue();
                String con_start_time = "" + start_time;
                String con_start_min = "" + start_min;
                String con_end_time = "" + end_time;
                String con_end_min = "" + end_min;
                if (start_time<10){
                    con_start_time = "0"+ con_start_time;
                }
                if (start_min<10){
                    con_start_min = "0" + con_start_min;
                }
                if (end_time<10){
                    con_end_time = "0"+con_end_time;
                }
                if (end_min<10){
                    con_end_min = "0"+con_end_min;
                }
                // Start and end order is only checked when both days are the same. With different
                // days, the end day is not compared with the start day here.
                // The start day may still be a full one, when every day is full.
                if (new int[]{sun, mon, tue, wen, thu, fri, sat}[start_position] > 4){
                    Toast.makeText(getContext(), "하루에 최대 다섯개의 스케줄 등록이 가능합니다.\n새로운 스케줄을 추가하려면 기존 스케줄을 삭제 후 진행해주세요.", Toast.LENGTH_SHORT).show();
                } else if (start_position == end_position && start_time == end_time && start_min == end_min){
                    Toast.makeText(getContext(), "기계를 동작할 구간을 설정해주세요.", Toast.LENGTH_SHORT).show();
                } else if (start_position == end_position && start_time > end_time){
                    Toast.makeText(getContext(), "끝나는 시간이 시작 시간보다 이전일 수 없습니다.", Toast.LENGTH_SHORT).show();
                } else if (start_position == end_position && start_time == end_time && start_min > end_min){
                    Toast.makeText(getContext(), "끝나는 시간이 시작 시간보다 이전일 수 없습니다.", Toast.LENGTH_SHORT).show();
                } else{
                    // Days go into the map as "0" to "6" and times as two-digit strings; the memo
                    // is sent as typed, empty text included.
                    if (!check_section(start_position, end_position,
                            con_start_time, con_start_min, con_end_time, con_end_min)) {
                        HashMap<String, String> data = new HashMap<>();
                        data.put("rs_start_day", start_position+"");
                        data.put("rs_end_day", end_position+"");
                        data.put("rs_start_hour", con_start_time);
                        data.put("rs_start_min", con_start_min);
                        data.put("rs_end_hour", con_end_time);
                        data.put("rs_end_min", con_end_min);
                        data.put("rs_memo", schedule_memoET.getText().toString());
                        // The listener runs before dismiss, and since relay_array is left
                        // unchanged here, storing the new schedule is the callback's job.
                        clickListener.clickBtn(data);
                        dismiss();
                    } else {
                        Toast.makeText(getContext(), "기존에 저장한 스케줄과 겹치는 구간이 있습니다.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Returns true when the new span overlaps any stored schedule, and false when relay_array is
     * empty. Times become minutes from the start of the week, day * 1440 + hour * 60 + min. For
     * example, day 2 at 09:30 is (2 * 24 + 9) * 60 + 30 = 3450, and the range is 0 to 10079. A span
     * that ends on an earlier weekday runs on into the next week, as MyCanvas draws it: its end
     * gets a week (10080) added.
     */
    boolean check_section(int s_day, int e_day, String s_time, String s_min, String e_time, String e_min){
        // Both the new span and each stored span use the same minute-of-week scale, so they can be
        // compared directly.
        int new_s_time = (s_day * 24 + Integer.parseInt(s_time)) * 60 + Integer.parseInt(s_min);
        int new_e_time = (e_day * 24 + Integer.parseInt(e_time)) * 60 + Integer.parseInt(e_min);
        if (new_e_time < new_s_time){
            new_e_time += 7 * 24 * 60;
        }
        for (int i=0; i<relay_array.size(); i++){
            // Stored times are read as fixed-width text, hour from characters 0 to 1 and minute
            // from 3 to 4; a string shorter than five characters throws
            // StringIndexOutOfBoundsException, and a non-numeric part throws
            // NumberFormatException.
            int start_day = Integer.parseInt(relay_array.get(i).getRsStartDay());
            int end_day = Integer.parseInt(relay_array.get(i).getRsEndDay());
            int start_time = Integer.parseInt(relay_array.get(i).getRsStartTime().substring(0,2));
            int start_min = Integer.parseInt(relay_array.get(i).getRsStartTime().substring(3,5));
            int end_time = Integer.parseInt(relay_array.get(i).getRsEndTime().substring(0,2));
            int end_min = Integer.parseInt(relay_array.get(i).getRsEndTime().substring(3,5));
            int start = (start_day * 24 + start_time) * 60 + start_min;
            int end = (end_day * 24 + end_time) * 60 + end_min;
            // A stored span from Friday 23:00 to Monday 01:00 gives start 8580 and end 1500, so
            // its end becomes 11580.
            if (end < start){
                end += 7 * 24 * 60;
            }
            // Where one span runs into the next week, the other is moved a week on or back to meet it.
            if (new_e_time >= 7 * 24 * 60 && end < new_s_time){
                // Example: a new span from Saturday 22:00 to Sunday 02:00 runs 9960 to 10200, and
                // a stored Sunday 01:00 to 03:00 span at 60 to 180 is moved to 10140 to 10260, so
                // the new end 10200 falls inside it.
                start += 7 * 24 * 60;
                end += 7 * 24 * 60;
            } else if (end >= 7 * 24 * 60 && new_e_time < start){
                start -= 7 * 24 * 60;
                end -= 7 * 24 * 60;
            }
            // All bounds are inclusive, so spans that only touch count as overlapping: a stored
            // span ending at 10:00 blocks a new one starting at 10:00 that day. The last test
            // catches a new span that encloses a stored one.
            if (start <= new_s_time && new_s_time <= end){
                return true;
            } else if (start<= new_e_time && new_e_time <= end){
                return true;
            } else if (start<=new_s_time && new_e_time <=end){
                return true;
            } else if (start>=new_s_time && new_e_time >= end){
                return true;
            }
        }
        // Reached only after every stored span has been compared without a match.
        return false;
    }

}
