/*
 * Checks the machine log menu against rows in the server's machine_log table. The first test seeds
 * four rows with insert, logs in, opens the menu and waits until the list's adapter holds all
 * four. The second test creates its two rows through server procs sent with post. Both tests then
 * compare each row's texts, joined by texts, and expect the rows newest first.
 */
package kr.co.cyvaren.Fragment.Menu;

import static kr.co.cyvaren.Fragment.Menu.Alarm_List_FragmentTest.insert;
import static kr.co.cyvaren.Fragment.Menu.Alarm_List_FragmentTest.openMenu;
import static kr.co.cyvaren.Fragment.Menu.Alarm_List_FragmentTest.texts;
import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;

import kr.co.cyvaren.AppTestBase;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Api.ApiClient;

public class Machine_Log_FragmentTest extends AppTestBase {

    @Test
    public void theLogShowsSwitchesScheduleChangesAndIotRestarts() {
        // With mc_schedule_yn set and no del_flag, this row is expected as the schedule-activation
        // entry at the bottom of the list.
        insert("machine_log", "mol_idx", "{\"mc_idx\":\"1\",\"pt_idx\":\"1\",\"cp_idx\":\"1\",\"mb_idx\":\"1\",\"mb_name\":\"김민수\",\"mc_schedule_yn\":\"Y\",\"ins_dt\":\"2024-11-15 09:00:00\"}");
        // This row has no member fields, so it is expected as an IoT restart under the alert-time
        // title, with a dash for the name.
        insert("machine_log", "mol_idx", "{\"mc_idx\":\"4\",\"pt_idx\":\"1\",\"cp_idx\":\"2\",\"ins_dt\":\"2024-11-20 07:58:12\"}");
        // del_flag MM is expected to show as power ON, and STOP on the next row as OFF.
        insert("machine_log", "mol_idx", "{\"mc_idx\":\"2\",\"pt_idx\":\"1\",\"cp_idx\":\"1\",\"mb_idx\":\"1\",\"mb_name\":\"김민수\",\"del_flag\":\"MM\",\"ins_dt\":\"2024-11-21 08:00:00\"}");
        insert("machine_log", "mol_idx", "{\"mc_idx\":\"2\",\"pt_idx\":\"1\",\"cp_idx\":\"1\",\"mb_idx\":\"1\",\"mb_name\":\"김민수\",\"del_flag\":\"STOP\",\"ins_dt\":\"2024-11-21 18:00:00\"}");
        RecyclerView list = openMenu(login(), "기계 로그").findViewById(R.id.machine_logRV);
        // Rows load asynchronously, so polling on the adapter's count keeps the row lookups below
        // from reading an empty list.
        waitFor("the log", () -> list.getAdapter().getItemCount() == 4);
        List<View> rows = rows(list);
        int[] ids = {R.id.item_log_date_titleTV, R.id.item_log_dateTV, R.id.item_log_product_qrTV, R.id.item_log_macTV,
                R.id.item_log_titleTV, R.id.item_log_stateTV, R.id.item_log_nameTV};
        assertEquals("작동 일시|2024-11-21 18:00:00|QR0002|A0:B1:C2:00:00:02|기계 전원|OFF|김민수|", texts(rows.get(0), ids));
        assertEquals("작동 일시|2024-11-21 08:00:00|QR0002|A0:B1:C2:00:00:02|기계 전원|ON|김민수|", texts(rows.get(1), ids));
        assertEquals("알림 발생일시|2024-11-20 07:58:12|QR0004|A0:B1:C2:00:00:03|알림 내용|IoT 재시작|-|", texts(rows.get(2), ids));
        assertEquals("작동 일시|2024-11-15 09:00:00|QR0001|A0:B1:C2:00:00:01|스케줄 활성화|활성|김민수|", texts(rows.get(3), ids));
    }

    /** Sends a proc through the app's client and waits for its reply. */
    static void post(String proc, HashMap<String, String> data) {
        // A one-element array is used because the anonymous Handler cannot assign a captured
        // local, and the waitFor condition reads the same slot.
        String[] reply = new String[1];
        // Building the client sends the request. Its reply comes back as a Message on a
        // main-looper handler, so it is stored only once that looper runs.
        new ApiClient(data, proc, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reply[0] = msg.obj.toString();
            }
        });
        // Returns only after the reply, so the server's side effects exist before the caller opens
        // the log.
        waitFor(proc, () -> reply[0] != null);
    }

    @Test
    public void theServerLogsScheduleChangesAndIotRestarts() {
        HashMap<String, String> schedule = new HashMap<>();
        schedule.put("mc_idx", "1");
        schedule.put("schedules", "[{\"rs_start_day\":\"1\",\"rs_start_time\":\"08:00\",\"rs_end_day\":\"1\",\"rs_end_time\":\"09:00\"}]");
        post("proc_relay_schedule_save", schedule);
        HashMap<String, String> iot = new HashMap<>();
        iot.put("mc_idx", "3");
        // The MAC is given in lower case, and the log row is expected in upper case.
        iot.put("mc_iot_mac", "a0:b1:c2:00:00:09");
        post("proc_machine_iot_add", iot);

        RecyclerView list = openMenu(login(), "기계 로그").findViewById(R.id.machine_logRV);
        waitFor("the log", () -> list.getAdapter().getItemCount() == 2);
        List<View> rows = rows(list);
        int[] ids = {R.id.item_log_product_qrTV, R.id.item_log_macTV, R.id.item_log_titleTV, R.id.item_log_stateTV};
        // mc_idx 3 is expected with an empty product QR, so the joined text starts with an empty
        // field.
        assertEquals("|A0:B1:C2:00:00:09|알림 내용|IoT 재시작|", texts(rows.get(0), ids));
        assertEquals("QR0001|A0:B1:C2:00:00:01|스케줄 활성화|활성|", texts(rows.get(1), ids));
    }
}
