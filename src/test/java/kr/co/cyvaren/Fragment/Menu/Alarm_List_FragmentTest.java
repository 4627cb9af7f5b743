/*
 * Tests the alarm list opened from the main menu: releasing an alarm, writing and editing reports
 * with photos, an edit the server refuses, and how rows show sensor and event codes. The helpers
 * open menu items by their label, write rows into the stub server's store and read them back as
 * JSON text, collect a row's shown texts, and create PNG files for the photo picker to list. Each
 * test sets up server rows and device readings before opening the screen, then checks both what
 * the rows show and what the server stored.
 */
package kr.co.cyvaren.Fragment.Menu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kr.co.cyvaren.Activity.FragmentActivity;
import kr.co.cyvaren.Activity.MainActivity;
import kr.co.cyvaren.AppTestBase;
import kr.co.cyvaren.MyApplication;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Adapter.ServiceImageAdapter;
import kr.co.cyvaren.Util.Api.ApiClient;
import kr.co.cyvaren.Util.CustomView.ReportDialog;
import kr.co.cyvaren.Util.CustomView.ReportModifyDialog;
import kr.co.cyvaren.Util.Service.AlarmThread;
import stub.server.Devices;
import stub.server.StubServer;

public class Alarm_List_FragmentTest extends AppTestBase {

    /** Opens the main screen's menu item, which starts a FragmentActivity. */
    public static FragmentActivity openMenu(MainActivity main, String item) {
        click(main.getWindow().getDecorView(), R.id.main_menuTV);
        ShadowAlertDialog menu = shadowOf((AlertDialog) latestDialog());
        // The item is looked up by its label among the menu's items, so a label missing from the
        // menu gives index -1.
        menu.clickOnItem(Arrays.asList(menu.getItems()).indexOf(item));
        return (FragmentActivity) next(main);
    }

    /** Appends a row (JSON) to a table of the server's store. */
    public static void insert(String table, String idxKey, String json) {
        // The text is parsed to a JsonObject first, so malformed JSON throws before anything is
        // stored.
        StubServer.store().insert(table, idxKey, JsonParser.parseString(json).getAsJsonObject());
    }

    /** The server's stored row, as JSON text. */
    public static String stored(String table, String key, String value) {
        // The row comes back as its JSON text, and tests check its fields with contains on quoted
        // key-value pairs.
        return StubServer.store().find(table, key, value).toString();
    }

    /** The texts of the row's views, those shown only. */
    public static String texts(View row, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            TextView view = row.findViewById(id);
            // A hidden view reads as "-", so the expected strings also fix which views are shown;
            // every entry ends with '|'.
            text.append(view.isShown() ? view.getText() : "-").append('|');
        }
        return text.toString();
    }

    static RecyclerView alarms(FragmentActivity screen, int count) {
        RecyclerView list = screen.findViewById(R.id.alarm_listRV);
        // This waits for the exact adapter count, since the row assertions that follow depend on
        // that number.
        waitFor(count + " alarms", () -> list.getAdapter().getItemCount() == count);
        return list;
    }

    /** Writes small PNGs into the Pictures folder, which the photo picker lists. */
    static byte[] pictures(String... names) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (String name : names) {
            // Each name gets its own 8×8 red PNG in the public Pictures folder.
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // Only the first file's bytes are returned, for comparing with what the server later
        // serves back.
        return Files.readAllBytes(new File(dir, names[0]).toPath());
    }

    /** In the report dialog: the photo picker, the first count pictures ticked, then its save button. */
    static void pickPhotos(Dialog report, int count) {
        click(report.getWindow().getDecorView(), R.id.dlg_photo_addLL);
        ViewGroup picker = (ViewGroup) latestDialog().getWindow().getDecorView();
        GridView grid = find(picker, GridView.class);
        for (int i = 0; i < count; i++) {
            // Clicks a cell view made by the grid's adapter for each of the first count positions,
            // rather than the grid's laid-out children.
            grid.getAdapter().getView(i, null, grid).performClick();
        }
        // The first Button found in the picker is taken as its save button.
        find(picker, Button.class).performClick();
    }

    static <T extends View> T find(View root, Class<T> type) {
        // Depth-first search: it returns the root itself if it matches, otherwise the first match
        // among the children in order, or null.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void stopReleasesTheAlarmAndStopsTheRingingThread() throws InterruptedException {
        MainActivity main = login();
        // current1 35.0 is pushed for the first machine; the first row shows it below as 35.0 A.
        Devices.push("A0:B1:C2:00:00:01", Map.of("current1", "35.0"));
        AlarmThread ringing = new AlarmThread(main.getApplicationContext(), "알람", "전류1", "1");
        // Registering the thread in MyApplication.alarm_thread lets the test see the release clear
        // that field and the thread end.
        MyApplication.alarm_thread = ringing;
        ringing.start();

        RecyclerView list = alarms(openMenu(main, "알람 현황"), 3);
        View row = rows(list).get(0);
        assertEquals("전류1|35.0 A|QR0001|A0:B1:C2:00:00:01|마그넷트 접촉 체크, 차단기 전선 체크, 모터저항이 높아짐|",
                texts(row, R.id.item_alarm_typeTV, R.id.item_alarm_valueTV, R.id.item_alarm_qrTV, R.id.item_alarm_macTV, R.id.item_check_listTV));
        click(row, R.id.item_alarm_stopTV);
        waitFor("the release", () -> "알람을 해제했습니다.".equals(latestToast()));
        assertNull(MyApplication.alarm_thread);
        // The join has a timeout, so a thread that keeps running fails the next assertion instead
        // of hanging the test.
        ringing.join(3000);
        assertFalse(ringing.isAlive());

        // The stop button hiding marks the row as redrawn after the release.
        waitFor("the released row", () -> !rows(list).get(0).findViewById(R.id.item_alarm_stopTV).isShown());
        String released = stored("alarm", "mcl_idx", "3");
        // The stored row is passed as the assertion message, so a failure prints it.
        assertTrue(released, released.contains("\"read_yn\":\"Y\"") && released.contains("\"mb_name\":\"김민수\""));
        assertTrue(rows(list).get(0).findViewById(R.id.item_read_timeLL).isShown());
    }

    @Test
    public void theReportLabelOfAnUnreportedAlarmWritesAReportWithPhotos() throws IOException {
        pictures("a.png", "b.png");
        FragmentActivity screen = openMenu(login(), "알람 현황");
        RecyclerView list = alarms(screen, 2);
        View restart = rows(list).get(1);
        // The unreported restart row shows the write-report label and no stop button.
        assertEquals("IoT 재시작|작업일지 작성|-|", texts(restart, R.id.item_alarm_typeTV, R.id.report_statusTV, R.id.item_alarm_stopTV));
        click(restart, R.id.report_statusTV);
        Dialog report = latestDialog();
        assertTrue(report instanceof ReportDialog);
        View root = report.getWindow().getDecorView();
        assertEquals("김민수", ((TextView) root.findViewById(R.id.dlg_workerET)).getText().toString());
        // Saving with neither typed content nor a chosen tag is refused before any request is
        // sent.
        click(root, R.id.dlg_saveTV);
        assertEquals("작업 내용을 입력하거나 선택하세요.", latestToast());

        type(root, R.id.dlg_contentET, "IoT 모듈 재부팅 확인");
        ((RadioButton) root.findViewById(R.id.reportRB3)).setChecked(true);
        pickPhotos(report, 2);
        assertEquals(2, ((RecyclerView) root.findViewById(R.id.dlg_photoRV)).getAdapter().getItemCount());
        click(root, R.id.dlg_saveTV);
        waitFor("the report", () -> "작업일지를 등록했습니다.".equals(latestToast()) && !report.isShowing());

        String written = stored("alarm_report", "ar_idx", "2");
        assertTrue(written, written.contains("\"ar_content_quick\":\"(A/S 요청)\"") && written.contains("\"mc_airline\":\"A라인\""));
        // Splitting on pfi_filename and subtracting one counts how many times it occurs, which is
        // one per uploaded photo.
        assertEquals(2, written.split("pfi_filename").length - 1);
        String covered = stored("alarm", "mcl_idx", "1");
        // The alarm row is now linked to the new report, index 2.
        assertTrue(covered, covered.contains("\"report_yn\":\"Y\"") && covered.contains("\"ar_idx\":\"2\""));

        // Once reported, the row's checkbox hides and the same label opens the edit dialog
        // instead.
        waitFor("the row reported", () -> !rows(list).get(1).findViewById(R.id.alarmCB).isShown());
        click(rows(list).get(1), R.id.report_statusTV);
        assertTrue(latestDialog() instanceof ReportModifyDialog);
    }

    @Test
    public void aWrittenReportOpensWithItsTagAndPhotosAndSavesTheEdit() throws IOException {
        byte[] picture = pictures("c.png");
        FragmentActivity screen = openMenu(login(), "알람 현황");
        RecyclerView list = alarms(screen, 2);
        click(rows(list).get(0), R.id.report_statusTV);
        Dialog modify = latestDialog();
        View root = modify.getWindow().getDecorView();
        TextView worker = root.findViewById(R.id.dlg_workerTV);
        // The edit dialog loads the report from the server; the worker text being filled in marks
        // it as loaded.
        waitFor("the report", () -> "김민수".contentEquals(worker.getText()));
        assertTrue(((RadioButton) root.findViewById(R.id.reportRB1)).isChecked());
        assertEquals("2024.11.18", ((TextView) root.findViewById(R.id.dlg_work_dateTV)).getText().toString());

        pickPhotos(modify, 1);
        ((RadioButton) root.findViewById(R.id.reportRB3)).setChecked(true);
        click(root, R.id.dlg_saveTV);
        waitFor("the edit", () -> "작업일지를 수정했습니다.".equals(latestToast()) && !modify.isShowing());
        assertTrue(stored("alarm_report", "ar_idx", "1").contains("\"ar_content_quick\":\"(A/S 요청)\""));

        click(rows(list).get(0), R.id.report_statusTV);
        View again = latestDialog().getWindow().getDecorView();
        RecyclerView photos = again.findViewById(R.id.dlg_photoRV);
        // On reopening, the dialog lists one photo URL, the one just uploaded.
        waitFor("the report again", () -> photos.getAdapter().getItemCount() == 1);
        assertTrue(((RadioButton) again.findViewById(R.id.reportRB3)).isChecked());
        String url = ((ServiceImageAdapter) photos.getAdapter()).items.get(0);
        assertTrue(url, url.startsWith(ApiClient.BASE_URL + "uploads/alarm_report/"));
        // Downloads the photo and compares its bytes with the PNG written earlier, which shows the
        // upload was stored byte for byte.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
        // Saving again without touching the photos leaves exactly one file on the report.
        click(again, R.id.dlg_saveTV);
        waitFor("the second edit", () -> !latestDialog().isShowing());
        assertEquals(1, stored("alarm_report", "ar_idx", "1").split("pfi_filename").length - 1);
    }

    @Test
    public void anEditTheServerRefusesKeepsTheDialogOpenWithTheServersMessage() {
        FragmentActivity screen = openMenu(login(), "알람 현황");
        RecyclerView list = alarms(screen, 2);
        click(rows(list).get(0), R.id.report_statusTV);
        Dialog modify = latestDialog();
        View root = modify.getWindow().getDecorView();
        TextView worker = root.findViewById(R.id.dlg_workerTV);
        waitFor("the report", () -> "김민수".contentEquals(worker.getText()));

        // Meanwhile the report is gone from the server.
        StubServer.store().remove("alarm_report", "ar_idx", "1");
        ((RadioButton) root.findViewById(R.id.reportRB3)).setChecked(true);
        click(root, R.id.dlg_saveTV);
        waitFor("the refusal", () -> "작업일지를 찾을 수 없습니다.".equals(latestToast()));
        // The refused edit leaves the dialog open, so the user's input stays.
        assertTrue(modify.isShowing());
    }

    @Test
    public void rowsReadTheirSensorAndEventCodes() {
        // The list shows newest first, so the 10:00 alarm inserted next is rows.get(0) and this
        // 09:00 one is rows.get(1).
        insert("alarm", "mcl_idx", "{\"pt_idx\":\"1\",\"mc_idx\":\"1\",\"sensor\":\"300\",\"push_dt\":\"2024-11-21 09:00:00\",\"read_yn\":\"N\",\"report_yn\":\"N\"}");
        insert("alarm", "mcl_idx", "{\"pt_idx\":\"1\",\"mc_idx\":\"5\",\"sensor\":\"4\",\"sensor_value\":\"11.26\",\"push_dt\":\"2024-11-21 10:00:00\",\"read_yn\":\"N\",\"report_yn\":\"N\",\"delay_time\":\"90\"}");
        RecyclerView list = alarms(openMenu(login(), "알람 현황"), 4);
        List<View> rows = rows(list);
        int[] ids = {R.id.item_alarm_typeTV, R.id.item_alarm_valueTV, R.id.item_check_listTV, R.id.item_alarm_stopTV, R.id.item_alarm_delayTV};
        // 11.26 is shown to one decimal as 11.3 Bar, and delay_time 90 shows as 1, the whole
        // minutes in 90 / 60.
        assertEquals("압력1|11.3 Bar|토출밸브 체크, 토출밸브 막힘 확인|알람 해제|1 분 후 재알림|", texts(rows.get(0), ids));
        assertEquals("메인 모터 과부하로 서비스 접수|-|-|-|-|", texts(rows.get(1), ids));
        // The event row's checkbox is disabled.
        assertFalse(rows.get(1).findViewById(R.id.alarmCB).isEnabled());
        assertEquals("온도NTC|93.0 ℃|오일량 체크, 쿨러먼지 청소 확인|-|-|", texts(rows.get(2), ids));
        assertTrue(rows.get(2).findViewById(R.id.report_statusTV).isShown());
    }

    @Test
    public void aReloadedListShowsEachRowAsItsOwnAlarm() {
        insert("alarm", "mcl_idx", "{\"pt_idx\":\"1\",\"mc_idx\":\"1\",\"sensor\":\"300\",\"push_dt\":\"2024-11-21 09:00:00\",\"read_yn\":\"N\",\"report_yn\":\"N\"}");
        RecyclerView list = alarms(openMenu(login(), "알람 현황"), 3);
        rows(list);
        // This alarm is inserted after the first layout, so it can only show up through the
        // reload; opening and dismissing a report dialog triggers that reload, and a count of 4
        // confirms it.
        insert("alarm", "mcl_idx", "{\"pt_idx\":\"1\",\"mc_idx\":\"5\",\"sensor\":\"4\",\"sensor_value\":\"11.26\",\"push_dt\":\"2024-11-21 10:00:00\",\"read_yn\":\"N\",\"report_yn\":\"N\"}");
        click(rows(list).get(1), R.id.report_statusTV);
        latestDialog().dismiss();
        waitFor("the reloaded list", () -> list.getAdapter().getItemCount() == 4);

        List<View> rows = rows(list);
        // After the reload each position must show the alarm now at that position: the new
        // pressure row on top with an enabled checkbox, then the event row without a read time.
        assertEquals("압력1|11.3 Bar|토출밸브 체크, 토출밸브 막힘 확인|알람 해제|",
                texts(rows.get(0), R.id.item_alarm_typeTV, R.id.item_alarm_valueTV, R.id.item_check_listTV, R.id.item_alarm_stopTV));
        assertTrue(rows.get(0).findViewById(R.id.alarmCB).isEnabled());
        assertEquals("메인 모터 과부하로 서비스 접수|-|", texts(rows.get(1), R.id.item_alarm_typeTV, R.id.item_read_timeTV));
        assertEquals("온도NTC|작업일지 확인|", texts(rows.get(2), R.id.item_alarm_typeTV, R.id.report_statusTV));
    }
}
