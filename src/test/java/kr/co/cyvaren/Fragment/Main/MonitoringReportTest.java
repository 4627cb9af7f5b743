/*
 * Checks the monitoring report. A card's report button on the main screen opens a period dialog,
 * and confirming it starts a FragmentActivity that loads the machine's readings and draws bar
 * charts and averages. openDialog must run before confirm, because both share the main and dialog
 * fields. The monthly test recomputes the expected weekly means itself: it fetches the same
 * proc_monitoring rows through ApiClient, groups them with Common's calendar helpers, and compares
 * the result bar by bar. Other tests cover the weekly layout, sub-zero means from pushed readings,
 * leaving before the data arrives, refusing future periods, an empty month and Common's
 * Sunday-start week arithmetic.
 */
package kr.co.cyvaren.Fragment.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.HashMap;

import kr.co.cyvaren.Activity.FragmentActivity;
import kr.co.cyvaren.Activity.MainActivity;
import kr.co.cyvaren.AppTestBase;
import kr.co.cyvaren.Data.ArrayItem;
import kr.co.cyvaren.Data.Product.MonitoringData;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Api.ApiClient;
import kr.co.cyvaren.Util.Common;
import stub.server.Devices;
import stub.server.StubServer;

public class MonitoringReportTest extends AppTestBase {

    /**
     * The MAC address of the first card's machine, used both for device control and for the report
     * query.
     */
    static final String MAC = "A0:B1:C2:00:00:01";
    MainActivity main;
    View dialog;
    /**
     * Captured once per test. month is 1-based, unlike Calendar.MONTH, and the expected titles
     * assume the clock does not cross into a new month while a test runs.
     */
    final Calendar now = Calendar.getInstance();
    final int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH) + 1;

    /** The report button of the first card (QR0001 of 본사, line 1라인). */
    void openDialog() {
        main = login();
        click(rows(main.findViewById(R.id.main_contentRV)).get(0), R.id.monitor_reportLL);
        dialog = latestDialog().getWindow().getDecorView();
    }

    FragmentActivity confirm() {
        click(dialog, R.id.select_confirmTV);
        FragmentActivity report = (FragmentActivity) next(main);
        // The report's progress bar turning GONE marks the end of loading; reading the charts
        // before that would find them without data.
        waitFor("the report", () -> report.findViewById(R.id.reportPB).getVisibility() == View.GONE);
        return report;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The Y value of entry i in the chart's first data set, which is the bar for the i-th week, or
     * for the i-th day in a weekly chart.
     */
    static float bar(BarChart chart, int i) {
        return chart.getData().getDataSets().get(0).getEntryForIndex(i).getY();
    }

    /** The report rows of the machine for the days, as the server gives them. */
    static ArrayItem<MonitoringData> reportRows(String first, String last) {
        // The one-element array lets the anonymous main-looper handler hand the reply out; it
        // stays null until ApiClient posts a message, and waitFor polls for that.
        String[] reply = new String[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reply[0] = msg.obj.toString();
            }
        };
        HashMap<String, String> data = new HashMap<>();
        data.put("mac", MAC);
        // The range goes in two keys: period holds its first day and group_period its last, both
        // as date strings from Common.
        data.put("period", first);
        data.put("group_period", last);
        data.put("type", "pdf");
        new ApiClient(data, "proc_monitoring", handler);
        waitFor("the rows", () -> reply[0] != null);
        return new Gson().fromJson(reply[0], new TypeToken<ArrayItem<MonitoringData>>() {}.getType());
    }

    @Test
    public void theMonthlyReportAveragesTheDaysBySundayStartingWeeks() throws Exception {
        openDialog();
        // Off, the machine's means stay as they are while the report and this test read them.
        Devices.setPower(MAC, false);
        // Choosing the monthly type hides the week spinner, which the next assertion checks.
        dialog.findViewById(R.id.select_type_monthRB).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.select_weekSN).getVisibility());
        View report = confirm().getWindow().getDecorView();

        assertEquals(year + "년 " + month + "월 월간 보고서", text(report, R.id.report_titleTV));
        assertEquals("[ 본사 - ", text(report, R.id.report_cp_nameTV));
        assertEquals("1라인 ]", text(report, R.id.report_airlineTV));
        assertEquals("SC-22I", text(report, R.id.report_pd_nameTV));

        Common common = Common.getInstance();
        ArrayItem<MonitoringData> rows = reportRows(common.getDateOfMonth(year, month, "first"), common.getDateOfMonth(year, month, "last"));
        int weeks = common.getWeekOfMonth(year, month);
        // Six slots cover the most Sunday-start weeks a month can touch, as in March 2024 in the
        // last test.
        float[] sums = new float[6];
        int[] counts = new int[6];
        int dayOfWeek = common.getOrderOfWeek(year, month);
        // The loop starts at 1 and treats the index as the day of the month, so row 0 is never
        // added in.
        for (int day = 1; day < rows.size(); day++) {
            String current = rows.get(day).getCurrent1();
            // A null or "0" current counts as no reading and adds to neither the sum nor the
            // count, so empty days do not pull a week's mean down.
            if (current != null && !current.equals("0")) {
                // Sunday-start week index, where dayOfWeek is the 1st's position with Sunday as 1.
                // For March 2024 (dayOfWeek 6, a Friday), day 1 gives (1+6-2)/7 = 0, day 2
                // (Saturday) gives 6/7 = 0, and day 3 (Sunday) gives 7/7 = 1.
                sums[(day + dayOfWeek - 2) / 7] += Float.parseFloat(common.valueConvert(current));
                counts[(day + dayOfWeek - 2) / 7]++;
            }
        }
        BarChart currents = report.findViewById(R.id.currentBC);
        assertEquals(weeks, currents.getData().getEntryCount());
        for (int week = 0; week < weeks; week++) {
            // A week with no readings is expected as a 0 bar. Any other week's mean goes through
            // valueConvert before being compared with the chart within 0.001.
            float mean = counts[week] == 0 ? 0f : Float.parseFloat(common.valueConvert("" + sums[week] / counts[week]));
            assertEquals("week " + (week + 1), mean, bar(currents, week), 0.001f);
        }
        // formatLabel takes the bar's x index, so index 0 is labelled as week 1.
        assertEquals("1주차", currents.getXAxis().formatLabel(0));

        // The shown average power is stripped to a bare integer in kW. The expected fee is that
        // integer × 8 × 110, so 10 kW gives 8800, formatted by valueConvert.
        String power = text(report, R.id.average_powerTV).replace("평균전력 : ", "").replace("kW", "");
        assertTrue(text(report, R.id.report_contentTV).endsWith("예상 전기요금은 " + common.valueConvert("" + (float) (Integer.parseInt(power) * 8 * 110)) + "원 입니다."));
        screenshot(report, "monitoring_report_month");
    }

    @Test
    public void theWeeklyReportHasADayABarUnderTheMachinesMax() throws Exception {
        openDialog();
        ((Spinner) dialog.findViewById(R.id.select_weekSN)).setSelection(0);
        settle(100);
        View report = confirm().getWindow().getDecorView();

        assertEquals(year + "년 " + month + "월 1주차 주간 보고서", text(report, R.id.report_titleTV));
        BarChart currents = report.findViewById(R.id.currentBC);
        assertEquals(7, currents.getData().getEntryCount());
        // Daily bars are labelled from Sunday at index 0 to Saturday at index 6, matching the
        // Sunday-start weeks.
        assertEquals("일", currents.getXAxis().formatLabel(0));
        assertEquals("토", currents.getXAxis().formatLabel(6));
        screenshot(currents, "monitoring_report_week_current");
        // The limit line at the machine's current max (30) sets the axis top at 30 + 20.
        assertEquals(50f, currents.getAxisLeft().getAxisMaximum(), 0.001f);
        assertTrue(text(report, R.id.average_currentTV).startsWith("평균전류 : "));
    }

    @Test
    public void theWeeklyAndMonthlyAveragesOfSubZeroReadingsAreTheirMean() throws Exception {
        openDialog();
        ((Spinner) dialog.findViewById(R.id.select_yearSN)).setSelection(1);
        settle(100);
        ((Spinner) dialog.findViewById(R.id.select_weekSN)).setSelection(1);
        settle(100);
        // The second week of this month in 2021 (the first whose days all lie in the month), a
        // year that no other test reads (pushed readings stay for the run), has no readings but
        // these two: -5 and -3 degrees.
        LocalDate first = LocalDate.parse(Common.getInstance().getDateOfWeek(2021, month, 2, "first"));
        String[] temperatures = {"-5", "-3"};
        for (int day = 1; day <= 2; day++) {
            HashMap<String, String> values = new HashMap<>();
            // Noon in Devices.KOREA is turned into an ISO instant, so the pushed reading falls on
            // the intended day whatever the JVM's default zone is.
            values.put("time", first.plusDays(day).atTime(12, 0).atZone(Devices.KOREA).toInstant().toString());
            values.put("running", "1");
            values.put("temp_ntc", temperatures[day - 1]);
            Devices.push(MAC, values);
        }
        View report = confirm().getWindow().getDecorView();

        assertEquals("2021년 " + month + "월 2주차 주간 보고서", text(report, R.id.report_titleTV));
        // (-5 + -3) / 2 = -4: both below-zero readings enter the weekly mean.
        assertEquals("평균온도 : -4℃", text(report, R.id.average_temperatureTV));

        // The month of those readings: their week's bar and the month's average are their mean too.
        click(rows(main.findViewById(R.id.main_contentRV)).get(0), R.id.monitor_reportLL);
        dialog = latestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.select_type_monthRB).performClick();
        ((Spinner) dialog.findViewById(R.id.select_yearSN)).setSelection(1);
        settle(100);
        View monthly = confirm().getWindow().getDecorView();
        assertEquals("2021년 " + month + "월 월간 보고서", text(monthly, R.id.report_titleTV));
        // Index 1 is the second week's bar, the week the two readings were pushed into.
        assertEquals(-4f, bar(monthly.findViewById(R.id.temperatureBC), 1), 0.001f);
        assertEquals("평균온도 : -4℃", text(monthly, R.id.average_temperatureTV));
    }

    @Test
    public void aReportLeftBeforeItsDataArrivesDropsIt() {
        openDialog();
        settle(100);
        FragmentActivity report;
        // Holding the store's monitor keeps the stub server from answering until the report
        // activity has been destroyed.
        synchronized (StubServer.store()) {
            click(dialog, R.id.select_confirmTV);
            report = (FragmentActivity) next(main);
            controller(report).pause().stop().destroy();
        }
        // The replies reach a report that is gone: nothing is thrown.
        settle(2000);
        assertTrue(report.isDestroyed());
    }

    @Test
    public void aFutureMonthOrWeekIsRefused() {
        openDialog();
        Spinner months = dialog.findViewById(R.id.select_monthSN);
        Spinner weeks = dialog.findViewById(R.id.select_weekSN);
        // Calendar.WEEK_OF_MONTH is 1-based, so used as a 0-based spinner position it names next
        // week; month used as a position likewise names next month.
        int thisWeek = now.get(Calendar.WEEK_OF_MONTH);
        // In December there is no later month in the spinner, so this half is skipped; the week
        // half is likewise skipped when the current week is the last one listed.
        if (month < 12) {
            months.setSelection(month);
            settle(100);
            assertEquals("현재보다 미래의 일자는 선택할 수 없습니다.", latestToast());
            // After refusing, the listener puts the selection back to the current month, which is
            // position month - 1.
            assertEquals(month - 1, months.getSelectedItemPosition());
        }
        if (thisWeek < weeks.getCount()) {
            weeks.setSelection(thisWeek);
            settle(100);
            assertEquals("현재보다 미래의 일자는 선택할 수 없습니다.", latestToast());
            assertEquals(thisWeek - 1, weeks.getSelectedItemPosition());
        }
    }

    @Test
    public void aMonthWithoutReadingsClosesTheReport() {
        openDialog();
        ((Spinner) dialog.findViewById(R.id.select_yearSN)).setSelection(0);
        settle(100);
        FragmentActivity report = confirm();
        assertEquals("데이터가 없습니다.", latestToast());
        assertTrue(report.isFinishing());
    }

    @Test
    public void weeksRunFromSundayToSaturday() throws Exception {
        Common common = Common.getInstance();
        // March 2024 starts on a Friday and ends on a Sunday: six weeks.
        assertEquals(6, common.getOrderOfWeek(2024, 3));
        assertEquals(6, common.getWeekOfMonth(2024, 3));
        // Week 1 starts on the Sunday before the 1st, so it begins in February and ends on
        // Saturday 2 March; week 6 ends on the Saturday after the 31st.
        assertEquals("2024-02-25", common.getDateOfWeek(2024, 3, 1, "first"));
        assertEquals("2024-03-02", common.getDateOfWeek(2024, 3, 1, "last"));
        assertEquals("2024-04-06", common.getDateOfWeek(2024, 3, 6, "last"));
        // February 2026 starts on a Sunday: exactly four weeks.
        assertEquals(1, common.getOrderOfWeek(2026, 2));
        assertEquals(4, common.getWeekOfMonth(2026, 2));
        // 2024 is a leap year, so February's last day is the 29th.
        assertEquals("2024-02-29", common.getDateOfMonth(2024, 2, "last"));
        assertEquals("2024-02-01", common.getDateOfMonth(2024, 2, "first"));
    }
}
