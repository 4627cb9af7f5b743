/*
 * Dialog that edits one weekly relay schedule entry, checks the new section against the other
 * entries and hands the changed list back through clickListener. The constructor keeps a copy of
 * the caller's list. onCreate removes the edited entry from that copy, counts the remaining
 * entries per start day, sets up the day spinners and the hour and minute pickers, then calls
 * set_Contents to load the entry and init_Listener to attach the handlers. The shared fields
 * start_position and end_position follow the spinners and feed both the click checks and
 * check_section. On a valid click the new entry is added to the copy, the list is sorted with
 * cmpAsc and passed, with the original entry, to clickBtn before the dialog closes.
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
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import kr.co.cyvaren.Data.Product.RelayData;
import kr.co.cyvaren.R;

public class ModifyScheduleDialog extends Dialog {


    private NumberPicker end_minNP, end_timeNP ,start_minNP,start_timeNP;
    private  TextView add_scheduleTV,start_divideTV,end_divideTV, schedule_dlg_titleTV;
    private Spinner start_daySN,end_daySN;

    private  EditText schedule_memoET;
    private  ArrayAdapter<CharSequence> start_day_adapter,end_day_adapter;
    private  ArraySet<String> start_day_set, end_day_set;

    /**
     * Spinner indices last accepted for the start and end day; the click handler uses them
     * directly as the saved day numbers.
     */
    private int start_position, end_position;


    /**
     * The empty list given here is replaced in the constructor by a copy of the caller's list, so
     * it is never used as it stands.
     */
    private ArrayList<RelayData> relay_array = new ArrayList<>();

    /**
     * Orders entries by start day string, then by start time string, both compared as text. With
     * single-digit days and zero-padded "HH:mm" times this is chronological: "1"/"09:30" sorts
     * before "1"/"13:00", and both sort before "2"/"00:00".
     */
    private static Comparator<RelayData> cmpAsc = new Comparator<RelayData>() {
        @Override
        public int compare(RelayData item1, RelayData item2) {
            if(item1.getRsStartDay().equals(item2.getRsStartDay())) {
                return item1.getRsStartTime().compareTo(item2.getRsStartTime());
            }else {
                return item1.getRsStartDay().compareTo(item2.getRsStartDay());
            }
        }
    };
    /**
     * Number of other entries that start on each weekday, from Sunday (day "0") to Saturday (day
     * "6"). They are filled once in onCreate and read by the start-day spinner's limit check.
     */
    private int sun, mon, tue, wen, thu, fri, sat;
    Context context;
    /**
     * The entry whose values fill the pickers in set_Contents. It is read only there, separately
     * from the list element at position.
     */
    private  RelayData relayData;
    /**
     * The edited entry as it sits in the list. It is set only when that entry has an index,
     * otherwise it stays null and clickBtn receives null under "modify_data".
     */
    private RelayData oriData;
    private  int position;
    private Handler hdr;
    private clickListener clickListener;
    /**
     * Callback that receives the sorted list under key "relay" and the original entry under key
     * "modify_data".
     */
    public interface clickListener{
        void clickBtn(HashMap<String, ArrayList<RelayData>> data, HashMap<String, RelayData> modify_data);
    }

    /**
     * relay_array is copied, so the removal and insertion done later change only the list handed
     * to the listener, and a cancelled edit leaves the caller's list whole.
     */
    public ModifyScheduleDialog(Context context, Handler hdr, ArrayList<RelayData> relay_array, RelayData relayData, int position, clickListener ck) {
        super(context);
        this.context = context;
        this.hdr = hdr;
        this.clickListener = ck;
        this.relay_array = new ArrayList<>(relay_array);
        this.relayData = relayData;
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.dlg_add_schedule);


        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        Window thisWindow = getWindow();
        // Sizes the window to 95% of the display width and 90% of its height, e.g. a 1080x1920
        // display gives 1026x1728.
        thisWindow.setLayout((int)(size.x * 0.95f), (int)(size.y * 0.9f));


        add_scheduleTV= findViewById(R.id.add_scheduleTV);
        schedule_memoET=findViewById(R.id.schedule_memoET);
        end_minNP=findViewById(R.id.end_minNP);
        end_timeNP=findViewById(R.id.end_timeNP);
        end_daySN=findViewById(R.id.end_daySN);
        start_minNP=findViewById(R.id.start_minNP);
        start_timeNP=findViewById(R.id.start_timeNP);
        start_daySN=findViewById(R.id.start_daySN);
        start_divideTV=findViewById(R.id.start_divideTV);
        end_divideTV =findViewById(R.id.end_divideTV);
        schedule_dlg_titleTV= findViewById(R.id.schedule_dlg_titleTV);

        start_day_set=new ArraySet<>();
        end_day_set=new ArraySet<>();

        // get and the remove below both throw IndexOutOfBoundsException if position is outside the
        // list.
        if(relay_array.get(position).getRsIdx() != null){
            oriData = relay_array.get(position);
        }

        // Taking the edited entry out of the copy stops it from counting toward its own day's
        // limit and from being reported as overlapping itself in check_section.
        relay_array.remove(position);

        start_day_adapter= ArrayAdapter.createFromResource(getContext(), R.array.week, R.layout.custom_spinner_item_blue);
        start_day_adapter.setDropDownViewResource(R.layout.custom_spinner_item_blue);
        start_daySN.setAdapter(start_day_adapter);

        end_day_adapter= ArrayAdapter.createFromResource(getContext(), R.array.week, R.layout.custom_spinner_item_blue);
        end_day_adapter.setDropDownViewResource(R.layout.custom_spinner_item_blue);
        end_daySN.setAdapter(end_day_adapter);



        // Labels "00" to "23" at indices 0 to 23, so a picker value equals the hour it shows.
        List<String> hour_list = new ArrayList<>();

        for(int i=0;i<24;i++){
            hour_list.add(String.format("%02d",i));
        }
        start_timeNP.setDisplayedValues(hour_list.toArray(new String[hour_list.size()]));
        start_timeNP.setMinValue(0);
        start_timeNP.setMaxValue(hour_list.size()-1);
        start_timeNP.setWrapSelectorWheel(false);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values change only by scrolling.
        start_timeNP.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // Labels "00" to "59", so a minute picker's value equals the minute it shows.
        List<String> min_list = new ArrayList<>();
        for(int i=0;i<60;i++){
            min_list.add(String.format("%02d", i));
        }
        start_minNP.setDisplayedValues(min_list.toArray(new String[min_list.size()]));
        start_minNP.setMinValue(0);
        start_minNP.setMaxValue(min_list.size()-1);
        start_minNP.setWrapSelectorWheel(false);
        start_minNP.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        end_timeNP.setDisplayedValues(hour_list.toArray(new String[hour_list.size()]));
        end_timeNP.setMinValue(0);
        end_timeNP.setMaxValue(hour_list.size()-1);
        end_timeNP.setWrapSelectorWheel(false);
        end_timeNP.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        end_minNP.setMinValue(0);
        end_minNP.setMaxValue(min_list.size()-1);
        end_minNP.setDisplayedValues(min_list.toArray(new String[min_list.size()]));
        end_minNP.setWrapSelectorWheel(false);
        end_minNP.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // Counts only by start day: an entry from Monday to Wednesday adds to mon alone. Day
        // strings outside "0" to "6" are skipped, and a null start day makes the switch throw
        // NullPointerException.
        if(relay_array.size() > 0){
            for(int i=0; i<relay_array.size(); i++){
                switch (relay_array.get(i).getRsStartDay()){
                    case "0":
                        sun++;
                        break;
                    case "1":
                        mon++;
                        break;
                    case "2":
                        tue++;
                        break;
                    case "3":
                        wen++;
                        break;
                    case "4":
                        thu++;
                        break;
                    case "5":
                        fri++;
                        break;
                    case "6":
                        sat++;
                        break;
                    default:
                        break;
                }

            }
        }

        // set_Contents runs before init_Listener, so start_position already holds the loaded day
        // when the start spinner first reports its selection and that callback returns early.
        set_Contents();
        init_Listener();
    }


    void set_Contents(){
        // Days must parse as integers that are valid spinner indices. Times are read as "HH:mm":
        // "09:30" gives 9 from substring(0,2) and 30 from substring(3,5).
        int start_day= Integer.parseInt(relayData.getRsStartDay());
        int end_day = Integer.parseInt(relayData.getRsEndDay());
        int start_time= Integer.parseInt(relayData.getRsStartTime().substring(0,2));
        int start_min= Integer.parseInt(relayData.getRsStartTime().substring(3,5));
        int end_time= Integer.parseInt(relayData.getRsEndTime().substring(0,2));
        int end_min= Integer.parseInt(relayData.getRsEndTime().substring(3,5));

        add_scheduleTV.setText("수정");
        schedule_dlg_titleTV.setText("스케줄 수정");
        schedule_memoET.setText(relayData.getRsMemo());
        start_daySN.setSelection(start_day);
        end_daySN.setSelection(end_day);
        start_position= start_day;
        end_position=end_day;

        // Hours 12 to 23 get the afternoon label and 0 to 11 the morning label; the labels are set
        // here because the value-change listeners are attached only later.
        if(start_time> 11){
            start_divideTV.setText("오후");
        }else{
            start_divideTV.setText("오전");
        }

        if(end_time> 11){
            end_divideTV.setText("오후");
        }else{
            end_divideTV.setText("오전");
        }


        start_timeNP.setValue(start_time);
        start_minNP.setValue(start_min);
        end_timeNP.setValue(end_time);
        end_minNP.setValue(end_min);
    }



    void init_Listener(){
        start_daySN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A day that already has five other entries (count > 4) is refused. The spinner
                // goes back to the last accepted day. Otherwise the end day is moved to match the
                // new start day. The day already accepted, as the loaded entry's day reported at
                // the first layout, keeps its end day.
                if (i == start_position) {
                    return;
                }
                switch (i){
                    case 0:
                        if(sun>4){
                            Toast.makeText(getContext(),"하루에 최대 다섯개의 스케줄 등록이 가능합니다.\n새로운 스케줄을 추가하려면 기존 스케줄을 삭제 후 진행해주세요.", Toast.LENGTH_SHORT).show();
                            // Resetting the selection fires onItemSelected again with
                            // start_position, which returns at once, so the toast shows only once.
                            start_daySN.setSelection(start_position);
                            break;
                        }
                        // Accepting a new start day moves the end spinner to the same day, so the
                        // section begins as a same-day one; the end listener then records that day
                        // in end_position.
                        end_daySN.setSelection(0);
                        start_position=0;
                        break;
                    case 1:
                        if(mon>4){
                            Toast.makeText(getContext(),"하루에 최대 다섯개의 스케줄 등록이 가능합니다.\n새로운 스케줄을 추가하려면 기존 스케줄을 삭제 후 진행해주세요.", Toast.LENGTH_SHORT).show();
                            start_daySN.setSelection(start_position);
                            break;
                        }
                        end_daySN.setSelection(1);
                        start_position=1;
                        break;
                    case 2:
                        if(tue>4){
                            Toast.makeText(getContext(),"하루에 최대 다섯개의 스케줄 등록이 가능합니다.\n새로운 스케줄을 추가하려면 기존 스케줄을 삭제 후 진행해주세요.", Toast.LENGTH_SHORT).show();
                            start_daySN.setSelection(start_position);
                            break;
                        }
                        end_daySN.setSelection(2);
                        start_position=2;
                        break;
                    case 3:
                        if(wen>4){
                            Toast.makeText(getContext(),"하루에 최대 다섯개의 스케줄 등록이 가능합니다.\n새로운 스케줄을 추가하려면 기존 스케줄을 삭제 후 진행해주세요.", Toast.LENGTH_SHORT).show();
                            start_daySN.setSelection(start_position);
                            break;
                        }
                        end_daySN.setSelection(3);
                        start_position=3;
                        break;
                    case 4:
                        if(thu>4){
                            Toast.makeText(getContext(),"하루에 최대 다섯개의 스케줄 등록이 가능합니다.\n새로운 스케줄을 추가하려면 기존 스케줄을 삭제 후 진행해주세요.", Toast.LENGTH_SHORT).show();
                            start_daySN.setSelection(start_position);
                            break;
                        }
                        end_daySN.setSelection(4);
                        start_position=4;
                        break;
                    case 5:
                        if(fri>4){
                            Toast.makeText(getContext(),"하루에 최대 다섯개의 스케줄 등록이 가능합니다.\n새로운 스케줄을 추가하려면 기존 스케줄을 삭제 후 진행해주세요.", Toast.LENGTH_SHORT).show();
                            start_daySN.setSelection(start_position);
                            break;
                        }
                        end_daySN.setSelection(5);
                        start_position=5;
                        break;
                    case 6:
                        if(sat>4){
                            Toast.makeText(getContext(),"하루에 최대 다섯개의 스케줄 등록이 가능합니다.\n새로운 스케줄을 추가하려면 기존 스케줄을 삭제 후 진행해주세요.", Toast.LENGTH_SHORT).show();
                            start_daySN.setSelection(start_position);
                            break;
                        }
                        end_daySN.setSelection(6);
                        start_position=6;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The morning or afternoon label follows the hour picker, e.g. moving from 11 to 12
        // switches it to the afternoon label.
        start_timeNP.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if(newVal>11){
                    start_divideTV.setText("오후");
                }else{
                    start_divideTV.setText("오전");
                }
            }
        });

        end_timeNP.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if(newVal>11){
                    end_divideTV.setText("오후");
                }else{
                    end_divideTV.setText("오전");
                }
            }
        });

        // The end day takes no limit check; any day is accepted and recorded for the click checks.
        end_daySN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                end_position=position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        add_scheduleTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Values are padded to two digits below, e.g. hour 7 becomes "07", so saved times
                // keep the "HH:mm" form that set_Contents and check_section parse by position.
                int start_time = start_timeNP.getValue();
                int start_min = start_minNP.getValue();
                int end_time = end_timeNP.getValue();
                int end_min = end_minNP.getValue();

                String con_start_time = start_time+"";
                String con_start_min = start_min+"";
                String con_end_time = end_time+"";
                String con_end_min = end_min+"";

                if(start_time<10) con_start_time = "0"+con_start_time;
                if(start_min<10) con_start_min = "0"+con_start_min;
                if(end_time<10) con_end_time = "0"+con_end_time;
                if(end_min<10) con_end_min = "0"+con_end_min;

                // These three checks apply only when both days match: an empty section, or a
                // same-day end before the start, is refused. With different days no order is
                // checked, and an end day before the start day is treated in check_section as
                // running into the next week.
                if((start_position==end_position)&&(start_time==end_time)&&(start_min==end_min)) {
                    Toast.makeText(getContext(),"기계를 동작할 구간을 설정해주세요.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if((start_position==end_position)&&(start_time>end_time)){
                    Toast.makeText(getContext(),"끝나는 시간이 시작 시간보다 이전일 수 없습니다.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if((start_position==end_position)&&(start_time==end_time)&&(start_min>end_min)){
                    Toast.makeText(getContext(),"끝나는 시간이 시작 시간보다 이전일 수 없습니다.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Checked against the other entries only, since the edited one was removed in
                // onCreate.
                if(check_section(start_position,end_position,con_start_time,con_start_min,con_end_time,con_end_min)){
                    Toast.makeText(getContext(),"기존에 저장한 스케줄과 겹치는 구간이 있습니다.", Toast.LENGTH_SHORT).show();
                    return;
                }

                HashMap<String, ArrayList<RelayData>> data = new HashMap<>();
                // Only days, times and memo are set on this new object; the original entry's data
                // reaches the listener through data2. The local name hides the relayData field.
                RelayData relayData = new RelayData();
                relayData.setRsStartDay(start_position+"");
                relayData.setRsEndDay(end_position+"");
                relayData.setRsStartTime(con_start_time+":"+con_start_min);
                relayData.setRsEndTime(con_end_time+":"+con_end_min);
                relayData.setRsMemo(schedule_memoET.getText().toString());
                relay_array.add(relayData);
                // The list is sorted after adding, so the new entry takes its place by start day
                // and time and not at its old position.
                Collections.sort(relay_array,cmpAsc);

                data.put("relay",relay_array);

                HashMap<String, RelayData> data2 = new HashMap<>();
                data2.put("modify_data",oriData);

                // The listener runs before dismiss; a null listener passed to the constructor
                // throws here and the dialog stays open.
                clickListener.clickBtn(data,data2);

                dismiss();
            }
        });
    }

    /**
     * Returns true if the new section touches or overlaps any entry in relay_array. Each time
     * becomes minutes from the start of the week, e.g. day 2 at 09:30 is (2*24+9)*60+30 = 3450.
     * Bounds are inclusive, so a section that starts exactly where another ends counts as
     * overlapping. A section that ends on an earlier weekday runs on into the next week, as MyCanvas
     * draws it: its end gets a week (10080) added.
     */
    boolean check_section(int start_pos, int end_pos, String con_start_time, String con_start_min, String con_end_time, String con_end_min ){
        int new_s_time=(start_pos*24+Integer.parseInt(con_start_time))*60+Integer.parseInt(con_start_min);
        int new_e_time=(end_pos*24+Integer.parseInt(con_end_time))*60+Integer.parseInt(con_end_min);
        // E.g. Friday (5) 20:00 to Monday (1) 06:00 gives start 8400 and end 1800, so the end
        // becomes 1800+10080 = 11880.
        if(new_e_time < new_s_time) new_e_time += 7*24*60;

        // Stops at the first conflict found; an empty list gives false.
        for(int i=0; i<relay_array.size(); i++){
            int ex_s_day = Integer.parseInt(relay_array.get(i).getRsStartDay());
            int ex_e_day = Integer.parseInt(relay_array.get(i).getRsEndDay());

            int ex_s_time = Integer.parseInt(relay_array.get(i).getRsStartTime().substring(0,2));
            int ex_s_min = Integer.parseInt(relay_array.get(i).getRsStartTime().substring(3,5));
            int ex_e_time = Integer.parseInt(relay_array.get(i).getRsEndTime().substring(0,2));
            int ex_e_min = Integer.parseInt(relay_array.get(i).getRsEndTime().substring(3,5));
            ex_s_time = (ex_s_day*24+ex_s_time)*60+ex_s_min;
            ex_e_time = (ex_e_day*24+ex_e_time)*60+ex_e_min;
            // Existing entries that end on an earlier weekday get the same one-week extension as
            // the new section.
            if(ex_e_time < ex_s_time) ex_e_time += 7*24*60;
            // Where one section runs into the next week, the other is moved a week on or back to meet it.
            if((new_e_time >= 7*24*60)&&(ex_e_time < new_s_time)){
                // E.g. new Saturday 22:00 to Sunday 02:00 is 9960 to 10200; existing Sunday 01:00
                // to 03:00 is 60 to 180, which ends before 9960, so it moves to 10140 to 10260 and
                // the check below finds 10200 inside it.
                ex_s_time += 7*24*60;
                ex_e_time += 7*24*60;
            }else if((ex_e_time >= 7*24*60)&&(new_e_time < ex_s_time)){
                ex_s_time -= 7*24*60;
                ex_e_time -= 7*24*60;
            }

            // These two checks catch the new start or end falling inside an existing section. E.g.
            // existing 09:00 to 10:00 and new 10:00 to 11:00 on the same day give new_s_time equal
            // to ex_e_time, so the result is true.
            if((ex_s_time <= new_s_time)&&(new_s_time <= ex_e_time)) return true;
            if((ex_s_time <= new_e_time)&&(new_e_time <= ex_e_time)) return true;
            // the new section fully covers an existing one
            if((new_s_time <= ex_s_time)&&(ex_e_time <= new_e_time)) return true;

        }

        return false;
    }
}
