/*
 * Tests of MonitoringDialog that open it by tapping a sensor on the first card of the main list,
 * wait until its progress bar monitorPB is gone, and then check its list rows, its LineChart and
 * its private window fields (start_date, period, group_period, data_max), which are read by
 * reflection. The MainActivity from login() is kept for the whole test, so a second open() reuses
 * it, while dialog and root are replaced on every open(). One test swaps the stub server's
 * proc_monitoring handler and puts the original back in finally. The last test checks
 * ConvertTimeZone on its own.
 */
package kr.co.cyvaren.Util.CustomView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;

import org.junit.Test;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kr.co.cyvaren.Activity.MainActivity;
import kr.co.cyvaren.AppTestBase;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.ConvertTimeZone;
import stub.server.Devices;
import stub.server.Proc;
import stub.server.StubServer;

public class MonitoringDialogTest extends AppTestBase {

    /**
     * One minute in epoch milliseconds; the dialog's windows are 30 * MIN = 1,800,000 ms or a
     * single MIN.
     */
    static final long MIN = 60_000L;
    MainActivity main;
    MonitoringDialog dialog;
    View root;

    /**
     * The field is looked up on MonitoringDialog itself, so only fields it declares are found; a
     * wrong name becomes an AssertionError that fails the test.
     */
    static Object field(Object owner, String name) {
        try {
            Field field = MonitoringDialog.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the sensor on the first card (QR0001, currents max 30) and waits for its chart. */
    void open(int sensor, boolean gauge) {
        // Logs in only on the first open() of a test; later calls reuse the same activity and its
        // card list.
        if (main == null) {
            main = login();
        }
        // The card at adapter position 0 must exist, or get(0) throws.
        View card = rows(main.findViewById(R.id.main_contentRV)).get(0);
        if (gauge) {
            // Gauge sensors get a lone ACTION_UP at (5, 5) in the view's own coordinates, with no
            // ACTION_DOWN before it, instead of going through click().
            View view = card.findViewById(sensor);
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        } else {
            click(card, sensor);
        }
        // The cast throws ClassCastException if the tap opened some other dialog.
        dialog = (MonitoringDialog) latestDialog();
        root = dialog.getWindow().getDecorView();
        loaded();
    }

    void loaded() {
        // A hidden progress bar is the only sign that a load has finished, so every step that
        // reloads must call this before it reads fields, rows or the chart.
        waitFor("the readings", () -> root.findViewById(R.id.monitorPB).getVisibility() == View.GONE);
    }

    String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    LineChart chart() {
        return root.findViewById(R.id.monitorLC);
    }

    /** The list's rows as {time, value}, in the order of the reply. */
    List<String[]> listed() {
        RecyclerView list = root.findViewById(R.id.monitorRV);
        // Called only for its effect before the holders are read; findViewHolderForAdapterPosition
        // gives null for a position with no laid-out view, which would throw in the loop below.
        rows(list);
        List<String[]> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.add(new String[]{((TextView) row.findViewById(R.id.item_monitoring_timeTV)).getText().toString(),
                    ((TextView) row.findViewById(R.id.item_monitoring_valueTV)).getText().toString()});
        }
        return rows;
    }

    /** Every listed reading lies in [from, to] (epoch ms), read as Korean time. */
    void listedWithin(long from, long to) throws Exception {
        // Same pattern as the list's time column, for example "2025.01.01 00:30:05" as
        // ConvertTimeZone.convertKoreaTimeS returns it.
        SimpleDateFormat korea = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.KOREA);
        List<String[]> rows = listed();
        // An empty list fails here, so the range check below cannot pass with no rows.
        assertTrue(rows.size() > 0);
        for (String[] row : rows) {
            long time = korea.parse(row[0]).getTime();
            // Shown times drop the milliseconds, so a reading can parse up to 999 ms before from:
            // with from at 10:00:05.700, a reading at 10:00:05.900 shows 10:00:05 and parses to
            // 10:00:05.000. Dropping milliseconds only lowers a time, so the upper bound needs no
            // slack.
            assertTrue(row[0], time >= from - 1000 && time <= to);
        }
    }

    @Test
    public void aCurrentBarOpensItsLastHalfHourWithTheMachinesMax() throws Exception {
        open(R.id.current1LL, false);
        long opened = (long) field(dialog, "start_date");
        assertEquals("전류", text(R.id.value_typeTV));
        listedWithin(opened - 30 * MIN, opened);
        int readings = 0;
        for (String[] row : listed()) {
            // A "-" row is a listed slot without a reading; the count of the other rows must equal
            // the chart entries below, so dash rows are listed but never plotted.
            readings += row[1].equals("-") ? 0 : 1;
            assertTrue(row[1], row[1].equals("-") || row[1].endsWith("A"));
        }
        assertEquals(readings, chart().getLineData().getEntryCount());
        String first = listed().get(0)[0];
        // The date label is the first row's day plus hour and minute, e.g. "2025.01.01 00:30:05"
        // gives "2025.01.01" + ". " + "00:30" = "2025.01.01. 00:30", the shape convertKoreaTimeM
        // returns.
        assertEquals(first.substring(0, 10) + ". " + first.substring(11, 16), text(R.id.monitor_select_dateTV));

        // The max line: the axis runs from 0 to the machine's max (30) + 15; hidden, it follows the data.
        LineChart chart = chart();
        // In the stub chart a press at mid width highlights the nearest entry, so the screenshot
        // shows the marker.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, chart.getWidth() / 2f, 50, 0));
        screenshot(root, "monitoring_current1");
        assertEquals(45f, chart.getAxisLeft().getAxisMaximum(), 0.01f);
        click(root, R.id.max_goneTV);
        screenshot(root, "monitoring_current1_nomax");
        // With the max line hidden the top follows the data: a data max of 12 gives 17.
        assertEquals(chart.getLineData().getYMax() + 5f, chart.getAxisLeft().getAxisMaximum(), 0.01f);
        dialog.dismiss();

        open(R.id.temperature1PC, true);
        assertEquals("온도", text(R.id.value_typeTV));
        screenshot(root, "monitoring_temperature");
        assertEquals(90f + 15f, chart().getAxisLeft().getAxisMaximum(), 0.01f);
    }

    @Test
    public void stepsMoveTheWindowByItsLengthAndByAnHourButNotPastTheOpening() throws Exception {
        open(R.id.current2LL, false);
        long opened = (long) field(dialog, "start_date");
        // Appending six zeros multiplies the epoch ms by 1,000,000 (ms to ns); the first window is
        // " - 30m", the thirty minutes back from opening.
        assertEquals(opened + "000000 - 30m", field(dialog, "period"));

        // One hour back: period becomes opened - 60 min and group_period reads 30m forward from
        // there, so the rows must lie in [opened - 60 min, opened - 30 min].
        click(root, R.id.pri_hour_dataIV);
        loaded();
        assertEquals((opened - 60 * MIN) + "000000", field(dialog, "period"));
        assertEquals((opened - 60 * MIN) + "000000 + 30m", field(dialog, "group_period"));
        listedWithin(opened - 60 * MIN, opened - 30 * MIN);

        // This arrow steps by the window length: opened - 60 min + 30 min = opened - 30 min.
        click(root, R.id.next_min_dataIV);
        loaded();
        assertEquals((opened - 30 * MIN) + "000000", field(dialog, "period"));

        // An hour on would pass the opening moment: the window stops there.
        click(root, R.id.next_hour_dataIV);
        loaded();
        assertEquals(opened + "000000 + 30m", field(dialog, "group_period"));

        // The 1-minute window only takes effect with the next step.
        click(root, R.id.monitor_dayTV);
        assertEquals("날짜를 선택하세요.", text(R.id.monitor_select_dateTV));
        // Two extra readings 40 s and 20 s before opening, on the first card's device, so the
        // one-minute window must list at least two rows.
        Devices.push("A0:B1:C2:00:00:01", Map.of("time", Devices.iso(opened - 40_000)));
        Devices.push("A0:B1:C2:00:00:01", Map.of("time", Devices.iso(opened - 20_000)));
        click(root, R.id.pri_min_dataIV);
        loaded();
        // One minute back from opened, with a 1m group instead of 30m, gives the window [opened -
        // 1 min, opened].
        assertEquals((opened - MIN) + "000000 + 1m", field(dialog, "group_period"));
        // Every reading of the minute, not only the newest.
        listedWithin(opened - MIN, opened);
        assertTrue(listed().size() >= 2);
    }

    /** Picks the day (month from 0) and the hour in MyPickerDialog. */
    void pick(int year, int month, int day, int hour) {
        // Opens MyPickerDialog from the date label; the minute is always set to 0, so only whole
        // hours are picked.
        click(root, R.id.monitor_select_dateLL);
        View view = ((MyPickerDialog) latestDialog()).getWindow().getDecorView();
        ((DatePicker) view.findViewById(R.id.picker_dateDP)).updateDate(year, month, day);
        ((TimePicker) view.findViewById(R.id.picker_timeTP)).setHour(hour);
        ((TimePicker) view.findViewById(R.id.picker_timeTP)).setMinute(0);
        click(view, R.id.picker_confirmTV);
        loaded();
    }

    @Test
    public void aPickedDateAndTimeShowsTheHalfHourFromThere() throws Exception {
        open(R.id.pressure1PC, true);
        pick(2021, Calendar.MARCH, 2, 10);
        assertEquals("데이터가 없습니다.", latestToast());

        // Yesterday the machines ran from 8 to 20 o'clock: at 2 every reading is 0.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        // Calendar's month is already 0-based, as pick() expects.
        pick(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 2);
        for (String[] row : listed()) {
            // Rows still exist for the hours when the machines are off, each shown as "-", and
            // none of them is plotted.
            assertEquals("-", row[1]);
        }
        assertEquals(0, chart().getLineData().getEntryCount());
        screenshot(root, "monitoring_off");

        // Zeroing minute, second and millisecond makes day yesterday at exactly 10:00:00.000, the
        // moment the picker gives with minute 0.
        day.set(Calendar.HOUR_OF_DAY, 10);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        pick(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 10);
        // A picked moment opens the window forward from it: the epoch ns of 10:00 followed by " +
        // 30m".
        assertEquals(day.getTimeInMillis() + "000000 + 30m", field(dialog, "group_period"));
        assertEquals("압력", text(R.id.value_typeTV));
        listedWithin(day.getTimeInMillis(), day.getTimeInMillis() + 30 * MIN);
        // At 10 the machines run, so every listed row has a value and is plotted.
        assertEquals(listed().size(), chart().getLineData().getEntryCount());
    }

    @Test
    public void theMonthViewShowsThisMonthsDailyMeans() throws Exception {
        open(R.id.power_consumptionLL, false);
        click(root, R.id.monitor_monthTV);
        loaded();
        // The month mode asks for "31d" whatever the length of the month.
        assertEquals("31d", field(dialog, "period"));
        assertEquals("전력(1일 평균)", text(R.id.value_typeTV));
        Calendar today = Calendar.getInstance();
        // One daily mean per day so far, e.g. 14 entries on the 14th.
        assertEquals(today.get(Calendar.DAY_OF_MONTH), chart().getLineData().getEntryCount());
        String month = new SimpleDateFormat("yyyy.MM.", Locale.KOREA).format(today.getTime());
        List<String[]> rows = listed();
        // Month rows show only the date, and they start with day 01 of the current month.
        assertEquals(month + "01", rows.get(0)[0]);
        assertTrue(rows.get(rows.size() - 1)[1].endsWith("kW"));
        screenshot(root, "monitoring_month");
        // x 0 is labelled "01", so x counts days from the first of the month.
        assertEquals("01", chart().getXAxis().formatLabel(0));
    }

    /** proc_monitoring answering the dialog's 30-minute windows with the rows, the cards' polls as before. */
    static Proc windowsAnswered(Proc monitoring, JsonArray rows) {
        // Only requests whose period or group_period ends in "30m" get the fixed rows; the cards'
        // polls and the 1m and 31d windows still reach the original handler.
        return req -> req.text("period").endsWith("30m") || req.text("group_period").endsWith("30m")
                ? Proc.ok("", rows) : monitoring.handle(req);
    }

    @Test
    public void aReplyWithoutReadableRowsLeavesAnEmptyChartUnderTheMachinesMax() throws Exception {
        // The original handler is kept to answer normally again, and to be put back in finally
        // even when an assertion fails.
        Proc monitoring = StubServer.get().procs.get("proc_monitoring");
        JsonArray nullRow = new JsonArray();
        // The reply then holds one JSON null and no readable row.
        nullRow.add(JsonNull.INSTANCE);
        try {
            // The first load has only a null row: the max line still comes from the machine.
            StubServer.get().procs.put("proc_monitoring", windowsAnswered(monitoring, nullRow));
            open(R.id.current1LL, false);
            assertEquals(0, chart().getLineData().getEntryCount());
            // data_max is a String, and it still comes from the machine (30) when there is no
            // readable data.
            assertEquals("30", field(dialog, "data_max"));
            assertEquals(0, listed().size());

            // A later step answered with no rows at all.
            StubServer.get().procs.put("proc_monitoring", monitoring);
            click(root, R.id.pri_hour_dataIV);
            loaded();
            assertTrue(chart().getLineData().getEntryCount() > 0);
            StubServer.get().procs.put("proc_monitoring", windowsAnswered(monitoring, new JsonArray()));
            click(root, R.id.pri_hour_dataIV);
            loaded();
            assertEquals(0, chart().getLineData().getEntryCount());
            assertEquals(0, listed().size());
            // An empty reply leaves the dialog open.
            assertTrue(dialog.isShowing());
        } finally {
            StubServer.get().procs.put("proc_monitoring", monitoring);
        }
    }

    @Test
    public void serverTimesAreShownInKoreanTime() throws Exception {
        ConvertTimeZone ctz = new ConvertTimeZone();
        // Korea is UTC+9 with no daylight time, so 15:30:05Z is 00:30:05 on the next day.
        assertEquals("2025.01.01 00:30:05", ctz.convertKoreaTimeS("2024-12-31T15:30:05Z"));
        assertEquals("2025.01.01. 00:30", ctz.convertKoreaTimeM("2024-12-31T15:30:05Z"));
        // 14:59:59Z plus 9 hours is 23:59:59, still 31 December; one second later it would be 1
        // January.
        assertEquals("2024.12.31", ctz.convertKoreaTimeD("2024-12-31T14:59:59Z"));
    }
}
