/*
 * Shows a report-period picker dialog where the user chooses weekly or monthly type, a year from
 * 2020 to the current year, a month and a week of that month. Any choice later than today is
 * rejected with a toast and the spinner is reset to the current month or week. The year, month and
 * week spinner listeners keep the year, month and week strings in step, and each year or month
 * change rebuilds the week list through init_week. Confirm closes the dialog and opens
 * FragmentActivity, passing the chosen values as string extras.
 */
package kr.co.cyvaren.Util.CustomView;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;

import kr.co.cyvaren.Activity.FragmentActivity;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Common;

/**
 * Picker state lives in the String fields type, year, month and week, which the listeners update
 * and the confirm button reads.
 */
public class MonitoringReportDialog extends Dialog {

    private Context context;

    private Handler hdr;

    private TextView select_cancelTV, select_confirmTV;

    /**
     * One-based number of the current month, fixed when the dialog is created and used as the
     * upper bound for months in the current year.
     */
    private int this_month;

    private int this_week; // 이번주 몇주차인지 확인용


    private Spinner select_monthSN, select_weekSN;

    private RadioButton select_type_weekRB, select_type_monthRB;

    private Spinner select_yearSN;

    /**
     * year holds digits only, such as "2024", because the year listener strips the "년" suffix from
     * the spinner text before storing it.
     */
    private String type, year;

    private String mc_idx, cp_name;

    /**
     * mc_idx and cp_name are not used in the dialog itself; they are passed unchanged to the
     * activity started on confirm.
     */
    public MonitoringReportDialog(Context context, Handler hdr, String mc_idx, String cp_name){
        super(context);
        this.context = context;
        this.hdr = hdr;
        this.mc_idx = mc_idx;
        this.cp_name = cp_name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dlg_monitoring_report);

        // Sizes the window from the display: on a 1080 by 2340 pixel display it becomes 1026 by
        // 2106.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        Window thisWindow = getWindow();
        int x = (int)(size.x * 0.95f);
        int y = (int)(size.y * 0.9f);
        thisWindow.setLayout(x, y);

        select_monthSN = (Spinner) findViewById(R.id.select_monthSN);
        select_weekSN = (Spinner) findViewById(R.id.select_weekSN);
        select_cancelTV = (TextView) findViewById(R.id.select_cancelTV);
        select_confirmTV = (TextView) findViewById(R.id.select_confirmTV);

        select_type_weekRB = (RadioButton) findViewById(R.id.select_type_weekRB);
        select_type_monthRB = (RadioButton) findViewById(R.id.select_type_monthRB);

        select_yearSN = (Spinner) findViewById(R.id.select_yearSN);

        // Weekly is the starting type, so confirming without touching the radio buttons sends
        // "week".
        type = "week";

        // 현재 날짜 기준 설정
        Calendar calendar = Calendar.getInstance();
        // Week of the month for today, counted with the default locale's first day of week;
        // today's week is the last one that can be picked in the current month.
        this_week = calendar.get(Calendar.WEEK_OF_MONTH);
        this_month = calendar.get(Calendar.MONTH) + 1;           // 달은 0부터 시작하므로 +1 해야됨 !!

        // (1) 연도별 처리
        int last_day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Moving to the last day of the month makes WEEK_OF_MONTH equal the number of weeks the
        // month spans. For example, a 31-day month starting on a Saturday, with Sunday as first
        // day, ends in week 6.
        calendar.set(calendar.get(Calendar.YEAR), this_month-1 , last_day);
        total_week = calendar.get(Calendar.WEEK_OF_MONTH);

        year = calendar.get(Calendar.YEAR) + "";
        // month is one-based, like the value stored by the month listener.
        month = this_month + "";

        ArrayAdapter<String> year_adapter = new ArrayAdapter<>(this.getContext(), R.layout.custom_spinner_item_black);
        // One entry per year from 2020 through the current year, so the last index is always the
        // current year.
        for(int i = 2020; i <= calendar.get(Calendar.YEAR); i++){
            year_adapter.add(i + "년");
        }

        select_yearSN.setAdapter(year_adapter);
        select_yearSN.setSelection(year_adapter.getCount() - 1);    // 마지막 년도 자동세팅

        // (2) 월별 처리
        ArrayAdapter<CharSequence> month_adapter = ArrayAdapter.createFromResource(this.getContext(), R.array.month, R.layout.custom_spinner_item_purple);
        select_monthSN.setAdapter(month_adapter);
        select_monthSN.setSelection(this_month - 1);                // 현재 달로 자동세팅

        // (3) 주별 처리
        ArrayAdapter<CharSequence> week_adapter;
        // Picks a 4-, 5- or 6-entry week list to match total_week; any count under 5 uses the
        // 4-entry list.
        if(total_week < 5){
            week_adapter = ArrayAdapter.createFromResource(this.getContext(), R.array.select_week_4, R.layout.custom_spinner_item_black);
        }else if(total_week == 5){
            week_adapter = ArrayAdapter.createFromResource(this.getContext(), R.array.select_week_5, R.layout.custom_spinner_item_black);
        }else{
            week_adapter = ArrayAdapter.createFromResource(this.getContext(), R.array.select_week_6, R.layout.custom_spinner_item_black);
        }

        select_weekSN.setAdapter(week_adapter);
        select_weekSN.setSelection(this_week - 1);

        // Listeners are attached only after the initial selections, so those selections cause no
        // toast or rebuild while the spinners are set up.
        init_Listener();

    }

    // 선택한 년도, 선택한 월에 따른 주차 설정
    private int total_week; // 이번달의 총 주차를 구하기 위한 변수

    private String month, week;
    /**
     * Rebuilds the week spinner for the year and month currently stored in the string fields; both
     * must already hold plain digits, or parseInt throws.
     */
    void init_week(){
        Calendar calendar = Calendar.getInstance();
        // 선택한 달의 마지막 날을 구하기 위한 과정
        int select_year = Integer.parseInt(year);
        int select_month = Integer.parseInt(month);

        // Day 1 is set first so that today's day of month cannot roll the date into the next
        // month. For example, on the 31st, picking April with day 31 would leniently become May 1,
        // and getActualMaximum would then return 31 instead of 30.
        calendar.set(select_year,select_month - 1,1);   // 연, 월, 일 (January is 0, not 1 !!!)

        int last_day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(select_year,select_month - 1,last_day);   // 연, 월, 일(January is 0, not 1 !!!)

        // Same week count as in onCreate, but for the selected month. For example, a 28-day
        // February starting on Sunday gives 4, which selects the 4-entry list.
        total_week = calendar.get(Calendar.WEEK_OF_MONTH);
        Log.d("토탈@@@@", total_week + "..." + calendar.getTime() + "..." + select_month + "..." + select_year);

        ArrayAdapter<CharSequence> week_adapter;

        if(total_week < 5){
            week_adapter = ArrayAdapter.createFromResource(this.getContext(), R.array.select_week_4, R.layout.custom_spinner_item_black);
        }else if(total_week == 5){
            week_adapter = ArrayAdapter.createFromResource(this.getContext(), R.array.select_week_5, R.layout.custom_spinner_item_black);
        }else{
            week_adapter = ArrayAdapter.createFromResource(this.getContext(), R.array.select_week_6, R.layout.custom_spinner_item_black);
        }

        select_weekSN.setAdapter(week_adapter);
        // Any change of year or month resets the week to the first entry, or to the current week
        // in the current month. This is needed because the previous index may not exist in the new
        // list.
        select_weekSN.setSelection(select_year == Calendar.getInstance().get(Calendar.YEAR) && select_month == this_month ? this_week - 1 : 0);


    }

    // 리스너의 모음
    void init_Listener(){

        // (1) 연도 선택에 따른 리스너
        select_yearSN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner text carries the "년" suffix, which is removed so parseInt and the
                // confirm extras get the bare number.
                year = select_yearSN.getSelectedItem().toString();
                year = year.replace("년", "");
                // Back in the current year, a month later than now goes back to the current one.
                if(Integer.parseInt(year) == Calendar.getInstance().get(Calendar.YEAR) && Integer.parseInt(month) > this_month){
                    Common.getInstance().toastShow(context, "현재보다 미래의 일자는 선택할 수 없습니다.");
                    month = this_month + "";
                    // month is reset directly as well as through the spinner, so init_week below
                    // already uses the corrected month.
                    select_monthSN.setSelection(this_month - 1);
                }
                init_week();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // (2) 월 선택에 따른 리스너
        select_monthSN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Calendar calendar = Calendar.getInstance();

                // position is zero-based, so position+1 is the month number. In the current year,
                // picking month 9 while this_month is 7 is rejected.
                if(Integer.parseInt(year) == calendar.get(Calendar.YEAR) && position+1 > this_month){
                    Common.getInstance().toastShow(context, "현재보다 미래의 일자는 선택할 수 없습니다.");
                    // On rejection, month keeps its old value; the reset selection fires this
                    // listener again with a valid position, which then stores the month and
                    // rebuilds the weeks.
                    select_monthSN.setSelection(this_month - 1);
                }else{
                    month = position + 1 + "";
                    init_week();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // (3) 주 선택에 따른 리스너
        select_weekSN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Calendar calendar = Calendar.getInstance();

                // Weeks are limited only when the current year and current month are both
                // selected. In earlier months every listed week is allowed.
                if(Integer.parseInt(year) == calendar.get(Calendar.YEAR) && Integer.parseInt(month) == calendar.get(Calendar.MONTH) + 1 && position+1 > this_week){
                    Common.getInstance().toastShow(context, "현재보다 미래의 일자는 선택할 수 없습니다.");
                    select_weekSN.setSelection(this_week - 1);
                }else{
                    // week is assigned only in this listener, from the zero-based position plus
                    // one.
                    week = position+1 + "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // (4) 종류 선택에 따른 리스너
        select_type_weekRB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each radio listener forces the other button into the opposite state. setChecked
                // notifies only on a real state change, so the two listeners call each other at
                // most once more and then stop.
                if(isChecked){
                    select_type_weekRB.setChecked(true);
                    select_type_monthRB.setChecked(false);
                    type = "week";
                    select_weekSN.setVisibility(View.VISIBLE);
                }else{
                    select_type_weekRB.setChecked(false);
                    select_type_monthRB.setChecked(true);
                }
            }
        });

        select_type_monthRB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    select_type_monthRB.setChecked(true);
                    select_type_weekRB.setChecked(false);
                    type = "month";
                    // Monthly reports hide the week spinner, but week keeps its last value and is
                    // still sent on confirm.
                    select_weekSN.setVisibility(View.GONE);
                }else{
                    // If month is unchecked by any route, week is checked again, so one of the two
                    // types always stays selected.
                    select_type_weekRB.setChecked(true);
                    select_type_monthRB.setChecked(false);
                }
            }
        });

        select_cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        select_confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the activity starts; context must be able to
                // start activities, since no new-task flag is set.
                dismiss();
                Intent intent = new Intent(context, FragmentActivity.class);
                intent.putExtra("title","모니터링 레포트");
                intent.putExtra("type","monitoring_report");
                // mc_idx is sent under the generic key "value1", next to the "monitoring_report"
                // type key that the receiving activity reads.
                intent.putExtra("value1",mc_idx);
                intent.putExtra("select_type", type);
                intent.putExtra("year", year);
                intent.putExtra("month", month);
                intent.putExtra("week", week);
                intent.putExtra("cp_name", cp_name);

                context.startActivity(intent);
            }
        });


    }

}
