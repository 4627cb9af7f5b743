/*
 * Exercises the work-history menu: its report rows, the alarm-list dialog each row opens, the
 * monitoring chart an alarm opens, the report and service dialogs, and paging. Each test seeds or
 * edits rows in the server store. history then logs in, opens the menu and waits for an exact row
 * count, after which rows are read with texts over ROW.
 */
package kr.co.cyvaren.Fragment.Menu;

import static kr.co.cyvaren.Fragment.Menu.Alarm_List_FragmentTest.insert;
import static kr.co.cyvaren.Fragment.Menu.Alarm_List_FragmentTest.openMenu;
import static kr.co.cyvaren.Fragment.Menu.Alarm_List_FragmentTest.texts;
import static kr.co.cyvaren.Util.Service.AlarmThreadTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kr.co.cyvaren.AppTestBase;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Adapter.ReportImageAdapter2;
import kr.co.cyvaren.Util.Api.ApiClient;
import kr.co.cyvaren.Util.CustomView.AlarmListDialog;
import kr.co.cyvaren.Util.CustomView.MonitoringDialog;
import kr.co.cyvaren.Util.CustomView.ReportModifyDialog;
import kr.co.cyvaren.Util.CustomView.ServiceDetailDialog;
import stub.server.Devices;
import stub.server.Store;
import stub.server.StubServer;

public class Report_List_FragmentTest extends AppTestBase {

    /**
     * View ids read for each row, in this order: work date, product name, lot and memo.
     */
    static final int[] ROW = {R.id.work_dateTV, R.id.pd_nameTV, R.id.mc_lotTV, R.id.work_memoTV};

    static RecyclerView history(int count) {
        RecyclerView list = openMenu(login(), "작업 이력").findViewById(R.id.report_listRV);
        waitFor(count + " rows", () -> list.getAdapter().getItemCount() == count);
        return list;
    }

    @Test
    public void aReportsAlarmsOpenTheChartAtTheirTimeAndTheRowsOpenTheirDetails() throws Exception {
        // Pushes a current1 reading of 45.0 for this device; the chart must later show this value
        // as its maximum.
        Devices.push("A0:B1:C2:00:00:02", Map.of("current1", "45.0"));
        JsonObject raised = StubServer.store().find("alarm", "mcl_idx", "3");
        // Linking alarm 3 to report 1 gives that report a second alarm, which is why the alarm
        // list below waits for 2.
        raised.addProperty("report_yn", "Y");
        raised.addProperty("ar_idx", "1");
        List<View> rows = rows(history(2));
        assertTrue(texts(rows.get(0), ROW).startsWith("2024.11.18|스크류 공기압축기 37kW|L2401-002|(주의) 온도 NTC 1 : 90℃ 초과"));
        assertEquals("2024.05.10||-||", texts(rows.get(1), ROW));
        assertEquals(1, ((TextView) rows.get(0).findViewById(R.id.mc_lotTV)).getLineCount());

        click(rows.get(0), R.id.alarm_listIV);
        Dialog alarms = latestDialog();
        assertTrue(alarms instanceof AlarmListDialog);
        RecyclerView list = alarms.findViewById(R.id.dlg_alarm_listRV);
        waitFor("the report's alarms", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("[ 2라인 ]|본사|", texts(alarms.getWindow().getDecorView(), R.id.mc_airlineTV, R.id.cp_nameTV));
        // Index 1 is the alarm just linked, so its push_dt sets the chart's time window.
        click(rows(list).get(1), R.id.alarm_detailIV);
        waitFor("the chart", () -> latestDialog() instanceof MonitoringDialog);
        long time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA).parse(Store.str(raised, "push_dt")).getTime();
        // period is the push time in milliseconds with six zeros appended (that is, nanoseconds),
        // followed by a 30-minute span. For example, 1000 ms would give "1000000000 - 30m".
        assertEquals(time + "000000 - 30m", field(latestDialog(), "period"));
        assertEquals("current1", field(latestDialog(), "chart_type"));
        LineChart chart = latestDialog().findViewById(R.id.monitorLC);
        waitFor("the alarm's reading on its chart", () -> chart.getLineData() != null && chart.getLineData().getYMax() == 45f);

        // A row with a report opens the modify dialog, and the row without one opens the service
        // detail dialog.
        click(rows.get(0), R.id.reportIV);
        assertTrue(latestDialog() instanceof ReportModifyDialog);
        click(rows.get(1), R.id.reportIV);
        assertTrue(latestDialog() instanceof ServiceDetailDialog);
        click(rows.get(1), R.id.alarm_listIV);
        Dialog none = latestDialog();
        // With no alarms, the row only shows a toast, and the dialog it opened is closed again.
        waitFor("no alarms", () -> "알람 내역이 없습니다.".equals(latestToast()) && !none.isShowing());
    }

    @Test
    public void aSensorLabelTappedBeforeAWorkOrdersAlarmsArriveDoesNothingUntilThen() throws Exception {
        // An alarm tied to work order 1 with sensor 1 over its maximum, so the work-order row gets
        // exactly one alarm.
        insert("alarm", "mcl_idx", "{\"pt_idx\":\"1\",\"cp_idx\":\"1\",\"mc_idx\":\"1\",\"mc_iot_mac\":\"A0:B1:C2:00:00:01\",\"sensor\":\"1\","
                + "\"sensor_value\":\"40\",\"max_sensor_value\":\"30\",\"push_dt\":\"2024-05-10 09:30:00\",\"wo_idx\":\"1\"}");
        List<View> rows = rows(history(2));
        assertTrue(rows.get(1).findViewById(R.id.alarm_listIV).performClick());
        Dialog alarms = latestDialog();
        View label = alarms.findViewById(R.id.ct1TV);
        assertTrue(label.isShown());
        // This tap comes before the list loads: the dialog must stay open and no chart may open
        // yet.
        assertTrue(label.performClick());
        RecyclerView list = alarms.findViewById(R.id.dlg_alarm_listRV);
        waitFor("the work order's alarms", () -> list.getAdapter().getItemCount() == 1);
        assertTrue(alarms.isShowing());
        // Once the alarm has arrived, the same tap opens the chart, with sensor 1 read as
        // current1.
        assertTrue(label.performClick());
        waitFor("the chart", () -> latestDialog() instanceof MonitoringDialog);
        assertEquals("current1", field(latestDialog(), "chart_type"));
    }

    @Test
    public void anAlarmOlderThanTheReadingsOpensAChartWhoseMaxLineStillToggles() {
        List<View> rows = rows(history(2));
        click(rows.get(0), R.id.alarm_listIV);
        RecyclerView list = latestDialog().findViewById(R.id.dlg_alarm_listRV);
        waitFor("the report's alarm", () -> list.getAdapter().getItemCount() == 1);
        click(rows(list).get(0), R.id.alarm_detailIV);
        // The alarm predates every reading, so the chart opens empty and a no-data toast is shown.
        waitFor("no readings at its time", () -> latestDialog() instanceof MonitoringDialog && "데이터가 없습니다.".equals(latestToast()));
        Dialog chart = latestDialog();
        View root = chart.getWindow().getDecorView();
        // Hiding and then showing the max line must work on an empty chart without closing it.
        click(root, R.id.max_goneTV);
        click(root, R.id.max_visibleTV);
        assertTrue(chart.isShowing());
    }

    @Test
    public void rowsReadTheirSensorAndEventCodesAndShowTheirPhotos() {
        // A report with one photo, whose file name is expected under BASE_URL plus
        // uploads/alarm_report/.
        insert("alarm_report", "ar_idx", "{\"pt_idx\":\"1\",\"ar_work_date\":\"2024.12.02\",\"ar_ins_dt\":\"2024-12-02 09:00:00\","
                + "\"report_photo_data\":[{\"pfi_filename\":\"p.png\"}]}");
        for (String sensor : new String[]{"1", "4", "9"}) {
            // Sensors 1, 4 and 9 with limits 30, 10 and 30 are expected to read as current 1 in A,
            // pressure 1 in Bar with one decimal, and NTC temperature 2 in ℃, joined by slashes.
            insert("alarm", "mcl_idx", "{\"pt_idx\":\"1\",\"mc_idx\":\"4\",\"mc_iot_mac\":\"A0:B1:C2:00:00:03\",\"sensor\":\"" + sensor
                    + "\",\"max_sensor_value\":\"" + (sensor.equals("4") ? "10" : "30") + "\",\"report_yn\":\"Y\",\"ar_idx\":\"2\"}");
        }
        // Setting the stored work order's sensor code to 300 is expected to turn row 2's memo into
        // the event text asserted below.
        StubServer.store().find("work_order", "wo_idx", "1").addProperty("sensor", "300");
        List<View> rows = rows(history(3));
        assertEquals("2024.12.02|스크류 공기압축기 22kW|L2402-021|(주의) 전류 1 : 30A 초과/ 압력 1 : 10.0Bar 초과/ 온도 NTC 2 : 30℃ 초과|",
                texts(rows.get(0), ROW));
        ReportImageAdapter2 photos = (ReportImageAdapter2) ((RecyclerView) rows.get(0).findViewById(R.id.report_photoRV)).getAdapter();
        assertEquals(List.of(ApiClient.BASE_URL + "uploads/alarm_report/p.png"), photos.items);
        // A report without photos hides the photo block entirely.
        assertFalse(rows.get(1).findViewById(R.id.report_photoLL).isShown());
        assertEquals("(기계 고장) 인버터 전류 과부하 발생", texts(rows.get(2), R.id.work_memoTV).replace("|", ""));
    }

    @Test
    public void theHistoryComesAPageAtATime() {
        // Eleven reports, days 10 to 20, join the two already stored for 13 rows in total. The
        // first page shows 10 of them, newest first.
        for (int i = 10; i < 21; i++) {
            insert("alarm_report", "ar_idx", "{\"pt_idx\":\"1\",\"ar_work_date\":\"2024.12." + i + "\",\"ar_ins_dt\":\"2024-12-" + i + " 09:00:00\"}");
        }
        RecyclerView list = history(10);
        assertEquals("2024.12.20|", texts(rows(list).get(0), R.id.work_dateTV));
        // The next page appends the remaining three, with the oldest stored report last.
        waitFor("the next page", () -> rows(list).size() == 13);
        assertEquals("2024.12.10|", texts(rows(list).get(10), R.id.work_dateTV));
        assertEquals("2024.05.10|", texts(rows(list).get(12), R.id.work_dateTV));
        // After a pause the count is still 13, so no further page is requested once the list is
        // exhausted.
        settle(300);
        assertEquals(13, list.getAdapter().getItemCount());
    }
}
