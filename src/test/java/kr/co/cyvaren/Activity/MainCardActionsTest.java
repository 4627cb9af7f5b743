/*
 * Drives the machine cards on the main screen against the test server. The tests cover live IoT
 * values and thread cleanup, the power toggle guarded by the machine password, IoT registration,
 * the photo grid and the option limits screen. The helpers read and change the server's stored
 * rows through reflection and JSON text, because that store uses its own Gson classes. Many steps
 * wait on a condition instead of a fixed time, because server replies and monitoring results
 * arrive on other threads.
 */
package kr.co.cyvaren.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import kr.co.cyvaren.AppTestBase;
import kr.co.cyvaren.MyApplication;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Adapter.ContentAdapter;
import kr.co.cyvaren.Util.Adapter.ReportImageAdapter2;
import kr.co.cyvaren.Fragment.Menu.ServiceRegistrationTest;
import kr.co.cyvaren.Util.CustomView.MachinePasswordDialog;
import stub.server.Devices;
import stub.server.Store;
import stub.server.StubServer;

/** The machine cards: live values, power switch, machine password, IoT, photos and options. */
public class MainCardActionsTest extends AppTestBase {

    /**
     * The IoT MAC address of the first card's machine. The power tests check this device in
     * Devices.
     */
    static final String MAC1 = "A0:B1:C2:00:00:01";

    /**
     * rows(...) comes from AppTestBase. Index i is the card's position in the adapter's current
     * list.
     */
    static View card(MainActivity main, int i) {
        return rows(main.findViewById(R.id.main_contentRV)).get(i);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String state(MainActivity main, int i) {
        return text(card(main, i), R.id.content_mc_stateTV);
    }

    /**
     * The running-state label on the first card shows that at least one round of live values has
     * been applied.
     */
    static MainActivity loginLive() {
        MainActivity main = login();
        waitFor("live values", () -> state(main, 0).equals("[원격 기동중]"));
        return main;
    }

    /**
     * Depth-first search. It checks the view itself first, then each child in order, and returns
     * the first match, or null if no view in the tree has the type.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * performClick returns true only when a click listener ran. Idling the main looper then runs
     * whatever that listener posted, such as opening a new screen.
     */
    static void press(Dialog dialog, int button) {
        assertTrue(((AlertDialog) dialog).getButton(button).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stored row (the store's Gson classes are the plain JVM's, so rows pass here as JSON text). */
    static Object stored(String table, String key, String value) {
        // Looks up Store.find(String, String, String) at runtime and calls it on the live store.
        // Any reflective failure becomes an AssertionError so the test fails with its cause.
        try {
            return Store.class.getMethod("find", String.class, String.class, String.class).invoke(StubServer.store(), table, key, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static JsonObject row(String table, String key, String value) {
        Object row = stored(table, key, value);
        // The row's toString is its JSON text, which is parsed again with the test's Gson. A
        // missing row stays null.
        return row == null ? null : JsonParser.parseString(row.toString()).getAsJsonObject();
    }

    static String value(String table, String key, String value, String field) {
        // A missing row throws here, failing the test. A missing field returns null.
        JsonElement element = row(table, key, value).get(field);
        return element == null ? null : element.getAsString();
    }

    /** Sets a field of a stored row to the JSON value. */
    static void put(String table, String key, String value, String field, String json) {
        // JsonParser and JsonElement are loaded through the store's class loader so the parsed
        // value has the exact type the row's add method accepts.
        ClassLoader server = Store.class.getClassLoader();
        try {
            Object parsed = server.loadClass("com.google.gson.JsonParser").getMethod("parseString", String.class).invoke(null, json);
            // Holds the store's monitor while the row is found and changed, so the edit does not
            // interleave with other code that synchronizes on the store.
            synchronized (StubServer.store()) {
                Object row = stored(table, key, value);
                row.getClass().getMethod("add", String.class, server.loadClass("com.google.gson.JsonElement")).invoke(row, field, parsed);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void setMachinePassword(String pw) {
        // Wrapped in quotes so it is stored as a JSON string. "1234" goes in as "\"1234\"", not as
        // the number 1234.
        put("partner", "pt_idx", "1", "pt_machine_pw", "\"" + pw + "\"");
    }

    /** Confirms the machine password dialog of the first card with the given password. */
    static void switchFirstCard(MainActivity main, String pw) {
        // With a machine password set, tapping the power icon should open MachinePasswordDialog.
        // The assertion below fails on any other dialog.
        click(card(main, 0), R.id.content_mc_powerIV);
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof MachinePasswordDialog);
        type(dialog.getWindow().getDecorView(), R.id.dlg_pwET, pw);
        click(dialog.getWindow().getDecorView(), R.id.dlg_confirmTV);
    }

    @Test
    public void cardsShowLiveValuesAndThePlacesReloadUntilTheScreenGoes() throws Exception {
        MainActivity main = loginLive();
        View card = card(main, 0);
        // Requires a positive whole number with no leading zero followed by the unit, so "0A" or
        // an empty value fails.
        assertTrue(text(card, R.id.current1_valueTV).matches("[1-9]\\d*A"));
        assertTrue(text(card, R.id.power_consumption_valueTV).matches("[1-9]\\d*kW"));
        // my_thread is keyed by IoT MAC address, with one entry for each machine that has an IoT
        // across all places, not only the shown tab.
        assertEquals(new HashSet<>(Arrays.asList(MAC1, "A0:B1:C2:00:00:02", "A0:B1:C2:00:00:03", "A0:B1:C2:00:00:04",
                "AC:67:B2:75:57:B7")), MyApplication.my_thread.keySet());

        // Renames the place on the server only. The new tab text can only come from the screen
        // reloading the places by itself.
        put("company", "cp_idx", "1", "cp_name", "\"본점\"");
        RecyclerView tabs = main.findViewById(R.id.main_tabRV);
        waitFor("the reloaded places", () -> text(rows(tabs).get(0), R.id.item_tap_listTV).equals("본점"));

        // Copied before destroy, because destroying the screen empties my_thread and the threads
        // could no longer be reached.
        List<Thread> threads = new ArrayList<>(MyApplication.my_thread.values());
        threads.add(main.scheduleThread);
        controller(main).pause().stop().destroy();
        assertTrue(MyApplication.my_thread.isEmpty());
        for (Thread thread : threads) {
            // Each thread gets up to 5 s to end. A thread still alive after that fails the test.
            thread.join(5000);
            assertFalse(thread.isAlive());
        }
    }

    @Test
    public void cardsHoldWhileUiChangesAreStoppedAndPowerNeedsLiveData() {
        // Set before login so the cards never receive live values.
        MyApplication.stop_ui_change = true;
        MainActivity main = login();
        // Gives 3.5 s for live values to arrive. With UI changes stopped, the monitoring list must
        // stay empty and the card stays in the stopped state.
        settle(3500);
        assertTrue(main.monitoring.isEmpty());
        assertEquals("[기동중지]", state(main, 0));
        click(card(main, 0), R.id.content_mc_powerIV);
        // Without live data the power icon refuses with a toast and never opens the password
        // dialog.
        assertEquals("IoT 데이터가 없습니다. 잠시 후 다시 시도해주세요.", latestToast());

        // Clearing the flag lets values flow again, and the first card reaches the running state.
        MyApplication.stop_ui_change = false;
        waitFor("live values", () -> state(main, 0).equals("[원격 기동중]"));
    }

    @Test
    public void powerSwitchTurnsTheMachineOffAndLogsIt() {
        setMachinePassword("1234");
        MainActivity main = loginLive();
        switchFirstCard(main, "1234");
        // While the toggle is in flight, doing_toggle is true and position holds the card index,
        // here 0. Once it ends, position goes back to -1.
        assertTrue(MyApplication.doing_toggle);
        assertEquals(0, MyApplication.position);

        waitFor("the machine off", () -> !Devices.isOn(MAC1));
        waitFor("the toggle over", () -> !MyApplication.doing_toggle);
        assertEquals(-1, MyApplication.position);
        assertEquals("기계를 정지했습니다.", latestToast());
        waitFor("the card off", () -> state(main, 0).equals("[기동중지]"));
        // The switch leaves one machine_log row for machine 1 with the user id, STOP and an insert
        // time.
        assertEquals("company01", value("machine_log", "mc_idx", "1", "mb_id"));
        assertEquals("STOP", value("machine_log", "mc_idx", "1", "del_flag"));
        assertNotNull(value("machine_log", "mc_idx", "1", "ins_dt"));
    }

    @Test
    public void wrongMachinePasswordSwitchesNothing() {
        setMachinePassword("1234");
        MainActivity main = loginLive();
        switchFirstCard(main, "4321");
        assertEquals("기계보안 비밀번호가 일치하지 않습니다.", latestToast());
        // A wrong password never starts a toggle. After a second the device is still on and no log
        // row exists.
        assertFalse(MyApplication.doing_toggle);
        settle(1000);
        assertTrue(Devices.isOn(MAC1));
        assertTrue(StubServer.store().rows("machine_log").isEmpty());
    }

    @Test
    public void withoutAMachinePasswordTheCardOffersToSetOne() {
        MainActivity main = loginLive();
        click(card(main, 0), R.id.content_mc_powerIV);
        // With no machine password stored, the power icon shows a prompt instead, and its positive
        // button opens the machine-security password screen.
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        FragmentActivity screen = (FragmentActivity) next(main);
        View root = screen.getWindow().getDecorView();
        assertEquals("기계보안", text(root, R.id.title));

        type(root, R.id.password_pwET, "2580");
        type(root, R.id.password_pw_checkET, "2581");
        click(root, R.id.password_saveTV);
        // Different entries in the two fields are refused before anything is sent.
        assertEquals("비밀번호가 일치하지 않습니다.", latestToast());
        type(root, R.id.password_pw_checkET, "2580");
        click(root, R.id.password_saveTV);
        waitFor("the password saved", screen::isFinishing);
        // The saved password is also written into the session's userItem. That is why the next tap
        // opens the password dialog without a new login.
        assertEquals("2580", ActivityBasic.userItem.getArrayitem().getPartner().getPtMachinePw());

        click(card(main, 0), R.id.content_mc_powerIV);
        assertTrue(latestDialog() instanceof MachinePasswordDialog);
    }

    @Test
    public void addingAnIotShowsTheMachinesLiveValues() {
        MainActivity main = login();
        View card = card(main, 2);
        assertEquals("IoT가 설치되지 않았습니다.", text(card, R.id.content_none_iotTV));
        click(card, R.id.content_mc_add_iotTV);
        Dialog dialog = latestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText("ac:67:b2:00:00:99");
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        waitFor("the IoT registered", () -> "IoT가 등록되었습니다.".equals(latestToast()));
        assertEquals("AC:67:B2:00:00:99", value("machine", "mc_idx", "3", "mc_iot_mac"));
        waitFor("its live values", () -> state(main, 2).equals("[원격 기동중]"));
        assertTrue(card(main, 2).findViewById(R.id.content_chartLL).isShown());
    }

    @Test
    public void photoIconShowsTheMachinesPhotosInAGrid() {
        MainActivity main = login();
        click(card(main, 2), R.id.content_mc_photoIV);
        RecyclerView grid = find(latestDialog().getWindow().getDecorView(), RecyclerView.class);
        // The grid's adapter holds the full URLs of the machine's two uploaded photos, in order.
        assertEquals(Arrays.asList(StubServer.BASE_URL + "uploads/machine/machine_3_1.png", StubServer.BASE_URL
                + "uploads/machine/machine_3_2.png"), ((ReportImageAdapter2) grid.getAdapter()).items);

        ImageView second = rows(grid).get(1).findViewById(R.id.serviceIV);
        waitFor("the served photo", () -> ServiceRegistrationTest.loaded(second));
        // Reading a pixel of the bitmap shows the served image itself was decoded, not the
        // placeholder.
        assertEquals(0xFF3C8D5A, ((BitmapDrawable) second.getDrawable()).getBitmap().getPixel(5, 5));

        assertTrue(rows(grid).get(1).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(latestDialog().findViewById(R.id.imageview));
    }

    @Test
    public void optionScreenStoresTheTappedMachinesLimits() {
        MainActivity main = loginLive();
        click(card(main, 0), R.id.content_optionLL);
        FragmentActivity screen = (FragmentActivity) next(main);
        View root = screen.getWindow().getDecorView();
        assertEquals("기계 옵션설정", text(root, R.id.title));

        // The 16 limits are typed as 1 to 16 in this order. So ct1_up (2nd) gets 2, tp1_down (7th)
        // gets 7, which is stored as mc_temp_ntc_down, and pr3_up (16th) gets 16.
        int[] ids = {R.id.ct1_down, R.id.ct1_up, R.id.ct2_down, R.id.ct2_up, R.id.ct3_down, R.id.ct3_up, R.id.tp1_down,
                R.id.tp1_up, R.id.tp2_down, R.id.tp2_up, R.id.pr1_down, R.id.pr1_up, R.id.pr2_down, R.id.pr2_up,
                R.id.pr3_down, R.id.pr3_up};
        for (int i = 0; i < ids.length; i++) {
            type(root, ids[i], String.valueOf(i + 1));
        }
        click(root, R.id.sendTV);
        waitFor("the reply", () -> latestToast() != null && latestToast().contains("기계 옵션이 저장되었습니다."));
        assertEquals("2.0", value("machine", "mc_idx", "1", "mc_current1_up"));
        assertEquals("7.0", value("machine", "mc_idx", "1", "mc_temp_ntc_down"));
        assertEquals("16.0", value("machine", "mc_idx", "1", "mc_pressure3_up"));
        // Machine 6 keeps its 25, which shows only the tapped machine's row is updated.
        assertEquals("25", value("machine", "mc_idx", "6", "mc_current1_up"));
    }

    @Test
    public void optionTapSendsTheMachinesPlace() {
        login();
        List<Bundle> sent = new ArrayList<>();
        Activity host = start(Activity.class, new Intent());
        // sent::add is the option callback, so each option tap's Bundle lands in sent. The other
        // callbacks are null because this test never uses them.
        ContentAdapter adapter = new ContentAdapter(host, false, sent::add, null, null, null, null, null, null);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        adapter.addItem(ActivityBasic.companyItem.get(0).getMachineAll());
        click(rows(list).get(1), R.id.content_optionLL);
        // The second card of the first place is machine 2 of partner 1.
        assertEquals("2", sent.get(0).getString("mc_idx"));
        assertEquals("1", sent.get(0).getString("pt_idx"));
    }

    static final int[] OPTION_IDS = {R.id.ct1_down, R.id.ct1_up, R.id.ct2_down, R.id.ct2_up, R.id.ct3_down, R.id.ct3_up,
            R.id.tp1_down, R.id.tp1_up, R.id.tp2_down, R.id.tp2_up, R.id.pr1_down, R.id.pr1_up, R.id.pr2_down,
            R.id.pr2_up, R.id.pr3_down, R.id.pr3_up};

    /** The option screen of the first machine, as its card opens it. */
    static FragmentActivity optionScreen() {
        // The extras match what tapping the first card's options opens: machine 1 with MAC1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class)
                .putExtra("title", "기계 옵션설정").putExtra("type", "machine_option").putExtra("value1", "1").putExtra("value2", MAC1);
        return start(FragmentActivity.class, intent);
    }

    /** Types 1, 2, ... into the limits, in the order of OPTION_IDS. */
    static View fillOptions(FragmentActivity screen) {
        View root = screen.getWindow().getDecorView();
        for (int i = 0; i < OPTION_IDS.length; i++) {
            type(root, OPTION_IDS[i], String.valueOf(i + 1));
        }
        return root;
    }

    @Test
    public void optionScreenComesBackAfterItIsRecreated() {
        // The screen is recreated before the fields are filled, so the send uses state set up
        // again after recreation.
        View root = fillOptions((FragmentActivity) controller(optionScreen()).recreate().get());
        click(root, R.id.sendTV);
        waitFor("the reply", () -> latestToast() != null && latestToast().contains("기계 옵션이 저장되었습니다."));
        assertEquals("2.0", value("machine", "mc_idx", "1", "mc_current1_up"));
    }

    @Test
    public void optionScreenWithAnEmptyLimitSendsNothing() {
        String before = value("machine", "mc_idx", "1", "mc_current1_up");
        View root = fillOptions(optionScreen());
        // One empty field out of 16 is enough to block the send.
        type(root, R.id.pr3_up, "");
        click(root, R.id.sendTV);
        assertEquals("상한값과 하한값을 전부 숫자로 입력해주세요.", latestToast());
        settle(500);
        // After half a second the stored value is still the old one, so no request was sent.
        assertEquals(before, value("machine", "mc_idx", "1", "mc_current1_up"));
    }

    @Test
    public void leavingTheOptionScreenBeforeItsReplyDropsTheReply() {
        FragmentActivity screen = optionScreen();
        assertTrue(fillOptions(screen).findViewById(R.id.sendTV).performClick());
        // Destroyed right after the tap. The request still reaches the server, and the extra 500
        // ms lets the late reply arrive with no screen left to update.
        controller(screen).pause().stop().destroy();
        waitFor("the stored limits", () -> "2.0".equals(value("machine", "mc_idx", "1", "mc_current1_up")));
        settle(500);
        assertTrue(screen.isDestroyed());
    }
}
