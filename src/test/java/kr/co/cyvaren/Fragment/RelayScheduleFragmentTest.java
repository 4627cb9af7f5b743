/*
 * Drives the relay-schedule screen end to end from MainActivity: each test logs in, waits for a
 * machine's live monitoring values, opens the schedule screen from that machine's card, and works
 * the week canvas with synthesized touches. tap returns the detail dialog for the period under a
 * touch, or null for an empty cell. The add and modify dialogs are filled through pick, type and
 * setTime, and refusals are read back from the latest toast. saveAndGetRows presses save, waits
 * for the success toast and returns the rows the stub server stored, so tests check both the
 * canvas and what was persisted. Two tests build dialogs directly on an Intro screen to check the
 * list they are handed.
 */
package kr.co.cyvaren.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import kr.co.cyvaren.Activity.ActivityBasic;
import kr.co.cyvaren.Activity.FragmentActivity;
import kr.co.cyvaren.Activity.Intro;
import kr.co.cyvaren.Activity.MainActivity;
import kr.co.cyvaren.AppTestBase;
import kr.co.cyvaren.Data.Company.CompanyData;
import kr.co.cyvaren.Data.Product.MachineItem;
import kr.co.cyvaren.Data.Product.RelayData;
import kr.co.cyvaren.MyApplication;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.CustomView.AddScheduleDialog;
import kr.co.cyvaren.Util.CustomView.AddScheduleDialog2;
import kr.co.cyvaren.Util.CustomView.ModifyScheduleDialog;
import kr.co.cyvaren.Util.CustomView.ScheduleDetailDialog;
import stub.server.Devices;
import stub.server.StubServer;

/** The card's schedule button, the week canvas, the detail, add and modify dialogs, and saving. */
public class RelayScheduleFragmentTest extends AppTestBase {

    /**
     * Walks every company's machines in ActivityBasic.companyItem and compares the QR code through
     * String.valueOf. Returns the first match, or null when no loaded company holds that code,
     * which is why waitFor can poll it before the list arrives.
     */
    static MachineItem machine(String qr) {
        for (CompanyData company : ActivityBasic.companyItem.getArrayitem()) {
            for (MachineItem machine : company.getMachineAll()) {
                if (qr.equals(String.valueOf(machine.getQrCode()))) {
                    return machine;
                }
            }
        }
        return null;
    }

    /**
     * Matches the card's QR label, which is shown in brackets, e.g. "[QR0001]". It throws instead
     * of returning null so callers can chain findViewById on the result.
     */
    static View card(MainActivity main, String qr) {
        for (View card : rows(main.findViewById(R.id.main_contentRV))) {
            if (("[" + qr + "]").equals(text(card, R.id.content_mc_qrTV))) {
                return card;
            }
        }
        throw new AssertionError("no card " + qr);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Runs main-looper tasks due within the next 100 ms of shadow time, so posted work such as
     * showing a dialog, redrawing the canvas or a Spinner's selection callback has finished before
     * the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits for the machine's live values, presses its card's schedule button and returns the screen with its schedules. */
    static FragmentActivity openSchedule(MainActivity main, String qr) {
        // Both conditions are needed: without live values the schedule button only toasts (see the
        // last button test), so clicking earlier would start no screen.
        waitFor("live values of " + qr, () -> machine(qr) != null && machine(qr).getMonitoring() != null);
        assertTrue(card(main, qr).findViewById(R.id.machine_scheduleLL).performClick());
        FragmentActivity fa = (FragmentActivity) next(main);
        assertEquals("작동 스케줄", text(fa.getWindow().getDecorView(), R.id.title));
        // The fragment is attached after the screen starts, so this polls the container; idle then
        // lets the canvas lay out and draw before any tap.
        waitFor("the schedules", () -> fa.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof Relay_Schedule_Fragment);
        idle();
        return fa;
    }

    /** Taps the canvas at the day's column and the hour's row; the detail dialog it opened, or null. */
    static ScheduleDetailDialog tap(FragmentActivity fa, int day, float hour) {
        // The week canvas is the first child of sunFL; every tap and test reads it from there.
        View canvas = ((ViewGroup) fa.findViewById(R.id.sunFL)).getChildAt(0);
        // A zero size would put every computed touch at the top-left corner, so taps would
        // silently land in the header cell instead of the intended one.
        assertTrue(canvas.getWidth() > 0 && canvas.getHeight() > 0);
        // Remembered so that a dialog still open from an earlier step is not mistaken for one this
        // tap opened.
        Dialog before = latestDialog();
        // The canvas is split into 8 columns and 25 rows; day d maps to the middle of column d+1,
        // and hour h maps h+1 rows down. With width 800, day 2 gives 100 × 3.5 = 350; with height
        // 1000, hour 10.5 gives 40 × 11.5 = 460. Day -1 or hour -0.5 lands in the first column or
        // row, which holds no period.
        float x = canvas.getWidth() / 8f * (day + 1.5f), y = canvas.getHeight() / 25f * (hour + 1);
        // Both events share one down time so the canvas sees them as a single gesture.
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        Dialog after = latestDialog();
        // Only a new, showing ScheduleDetailDialog counts, so a tap on an empty cell yields null
        // even if another dialog is still open.
        return after != before && after instanceof ScheduleDetailDialog && after.isShowing() ? (ScheduleDetailDialog) after : null;
    }

    static String period(Dialog detail) {
        // Produces the form the tests compare against, e.g. "시작 : 화요일 09:00 ~ 종료 : 화요일 17:30".
        return text(detail.getWindow().getDecorView(), R.id.detail_startTV) + " ~ " + text(detail.getWindow().getDecorView(), R.id.detail_endTV);
    }

    /**
     * Day fields are Spinners, set by position (0 is Sunday, as the Tuesday result for 2 shows);
     * hour and minute fields are NumberPickers, set by value.
     */
    static void pick(Dialog dialog, int id, int value) {
        View view = dialog.findViewById(id);
        if (view instanceof Spinner) {
            ((Spinner) view).setSelection(value);
        } else {
            ((NumberPicker) view).setValue(value);
        }
        // Spinner selection callbacks are posted, so without this idle the end day would not yet
        // have followed the start day when pick returns.
        idle();
    }

    /**
     * Builds a period with string day codes and "HH:mm" times and an empty memo, the shape the
     * dialogs are handed in the direct-construction tests.
     */
    static RelayData relay(String startDay, String startTime, String endDay, String endTime) {
        RelayData relay = new RelayData();
        relay.setRsStartDay(startDay);
        relay.setRsStartTime(startTime);
        relay.setRsEndDay(endDay);
        relay.setRsEndTime(endTime);
        relay.setRsMemo("");
        return relay;
    }

    /** Opens the time picker behind the dialog's view and sets the time on it. */
    static void setTime(Dialog dialog, int id, int hour, int minute) {
        // Clicking the start or end row opens a TimePickerDialog, which then becomes the latest
        // dialog; updating it and pressing the positive button delivers the time to the schedule
        // dialog.
        click(dialog.getWindow().getDecorView(), id);
        TimePickerDialog picker = (TimePickerDialog) latestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Waits for the success toast before reading the store, because the save reaches the stub
     * server asynchronously. The result is the stored rows as a string, "[]" when none are left.
     */
    static String saveAndGetRows(FragmentActivity fa, String mcIdx) {
        click(fa.getWindow().getDecorView(), R.id.fragment_saveTV);
        waitFor("the save", () -> "스케줄이 저장되었습니다.".equals(latestToast()));
        return String.valueOf(StubServer.store().findAll("relay_schedule", "mc_idx", mcIdx));
    }

    static void backToCardShowing(FragmentActivity fa, MainActivity main, String qr, String mark) {
        // Back must finish the schedule screen; the card's mark changes only after the main list
        // reloads, hence the wait.
        click(fa.getWindow().getDecorView(), R.id.back);
        assertTrue(fa.isFinishing());
        waitFor("the card's mark " + mark, () -> mark.equals(text(card(main, qr), R.id.machine_scheduleTV)));
    }

    @Test
    public void addsASchedule_savesIt_andTheCardShowsTheSchedule() {
        MainActivity main = login();
        // QR0001 starts with no schedule: the card shows the stopped mark and Tuesday noon is
        // empty.
        assertEquals("스케줄 정지", text(card(main, "QR0001"), R.id.machine_scheduleTV));
        FragmentActivity fa = openSchedule(main, "QR0001");
        assertNull(tap(fa, 2, 12));

        click(fa.getWindow().getDecorView(), R.id.fragment_addTV);
        Dialog add = latestDialog();
        assertTrue(add instanceof AddScheduleDialog);
        // Choosing start day position 2 must move the end day to the same position, as the next
        // assertion checks.
        pick(add, R.id.start_daySN, 2);
        assertEquals(2, ((Spinner) add.findViewById(R.id.end_daySN)).getSelectedItemPosition());
        pick(add, R.id.start_timeNP, 9);
        pick(add, R.id.end_timeNP, 17);
        pick(add, R.id.end_minNP, 30);
        type(add.getWindow().getDecorView(), R.id.schedule_memoET, "주간 가동");
        click(add.getWindow().getDecorView(), R.id.add_scheduleTV);
        // A valid period closes the add dialog; a refused one stays open, as the refusal test
        // shows.
        assertFalse(add.isShowing());

        assertEquals("시작 : 화요일 09:00 ~ 종료 : 화요일 17:30", period(tap(fa, 2, 12)));
        // Closes the detail opened by the check above so it does not linger over the save.
        latestDialog().dismiss();
        String saved = saveAndGetRows(fa, "1");
        // Day position 2 is stored as "2", and the minute picker's 30 becomes "17:30".
        assertTrue(saved, saved.contains("\"rs_start_day\":\"2\",\"rs_start_time\":\"09:00\",\"rs_end_day\":\"2\",\"rs_end_time\":\"17:30\",\"rs_memo\":\"주간 가동\""));
        // Saving at least one period marks the machine scheduled, and the save also writes a
        // machine_log row under the logged-in member's name.
        assertTrue(String.valueOf(StubServer.store().findAll("machine", "mc_idx", "1")).contains("\"mc_schedule_yn\":\"Y\""));
        assertTrue(String.valueOf(StubServer.store().findAll("machine_log", "mc_idx", "1")).contains("\"mb_name\":\"김민수\""));
        backToCardShowing(fa, main, "QR0001", "스케줄 운전");
    }

    @Test
    public void editsAPeriodFromItsDetail_andACancelledEditLosesNothing() {
        MainActivity main = login();
        FragmentActivity fa = openSchedule(main, "QR0002");
        ScheduleDetailDialog detail = tap(fa, 1, 10);
        // QR0002 already holds a Monday 08:00–12:00 period; day 1 at hour 10 lies inside it.
        assertEquals("시작 : 월요일 08:00 ~ 종료 : 월요일 12:00", period(detail));
        click(detail.getWindow().getDecorView(), R.id.detail_modifyTV);
        Dialog modify = latestDialog();
        assertTrue(modify instanceof ModifyScheduleDialog);
        // Cancelling the edit must leave the period exactly as it was.
        modify.cancel();
        idle();
        assertEquals("시작 : 월요일 08:00 ~ 종료 : 월요일 12:00", period(tap(fa, 1, 10)));

        // tap leaves the detail dialog showing, so it is the latest dialog here.
        click(latestDialog().getWindow().getDecorView(), R.id.detail_modifyTV);
        modify = latestDialog();
        assertEquals("오전 가동", text(modify.getWindow().getDecorView(), R.id.schedule_memoET));
        // Only the end hour changes; the start time and memo must be carried over from the detail.
        pick(modify, R.id.end_timeNP, 11);
        click(modify.getWindow().getDecorView(), R.id.add_scheduleTV);
        assertFalse(modify.isShowing());
        // After shortening the period to 11:00, 11:30 on Monday is empty.
        assertNull(tap(fa, 1, 11.5f));

        String saved = saveAndGetRows(fa, "2");
        assertTrue(saved, saved.contains("\"rs_start_time\":\"08:00\",\"rs_end_day\":\"1\",\"rs_end_time\":\"11:00\",\"rs_memo\":\"오전 가동\""));
        // The edit replaces the period rather than adding one, so the machine keeps its six rows.
        assertEquals(6, StubServer.store().findAll("relay_schedule", "mc_idx", "2").size());
    }

    @Test
    public void deletingTheLastPeriod_savesNoSchedule_andTheCardShowsItStopped() {
        MainActivity main = login();
        ((View) ((ViewGroup) main.findViewById(R.id.main_tabRV)).getChildAt(1).findViewById(R.id.item_tap_listLL)).performClick();
        // The second tab switches the shown place; QR0006 belongs to place "2".
        waitFor("the second place", () -> "2".equals(ActivityBasic.cp_idx));
        assertEquals("스케줄 운전", text(card(main, "QR0006"), R.id.machine_scheduleTV));
        FragmentActivity fa = openSchedule(main, "QR0006");
        // QR0006's only period covers Wednesday at 10:30.
        ScheduleDetailDialog detail = tap(fa, 3, 10.5f);
        assertEquals("점검 전 가동", text(detail.getWindow().getDecorView(), R.id.detail_memoTV));
        click(detail.getWindow().getDecorView(), R.id.detail_deleteTV);
        assertNull(tap(fa, 3, 10.5f));

        // Deleting the last period saves no rows at all, and the machine is then marked
        // unscheduled.
        assertEquals("[]", saveAndGetRows(fa, "6"));
        assertTrue(String.valueOf(StubServer.store().findAll("machine", "mc_idx", "6")).contains("\"mc_schedule_yn\":\"N\""));
        backToCardShowing(fa, main, "QR0006", "스케줄 정지");
    }

    @Test
    public void theCanvasMapsATouchToThePeriodUnderIt() {
        MainActivity main = login();
        FragmentActivity fa = openSchedule(main, "QR0002");
        // A Friday 22:00 to Saturday 02:00 period is drawn across both columns, so a tap on
        // Saturday 01:00 and one on Friday 23:30 both open it.
        assertEquals("시작 : 금요일 22:00 ~ 종료 : 토요일 02:00", period(tap(fa, 6, 1)));
        assertEquals("시작 : 금요일 22:00 ~ 종료 : 토요일 02:00", period(tap(fa, 5, 23.5f)));
        // 17.9 is still inside 13:00–18:00; 12.5 falls in the gap between the two Monday periods,
        // and 21.5 lies before the Friday period starts.
        assertEquals("시작 : 월요일 13:00 ~ 종료 : 월요일 18:00", period(tap(fa, 1, 17.9f)));
        assertNull(tap(fa, 1, 12.5f));
        assertNull(tap(fa, 5, 21.5f));
        // Day -1 and hour -0.5 land in the header column and row, which must open nothing.
        assertNull(tap(fa, -1, 10));
        assertNull(tap(fa, 1, -0.5f));
    }

    @Test
    public void theAddDialogRefusesAFullDay_anEndBeforeTheStart_andAnOverlap() {
        MainActivity main = login();
        FragmentActivity fa = openSchedule(main, "QR0002");
        click(fa.getWindow().getDecorView(), R.id.fragment_addTV);
        Dialog add = latestDialog();
        // Monday (position 1) already holds the most periods a day may have, so choosing it is
        // refused with a toast and the selection reverts to Sunday.
        pick(add, R.id.start_daySN, 1);
        assertEquals("하루에 최대 다섯개의 스케줄 등록이 가능합니다.\n새로운 스케줄을 추가하려면 기존 스케줄을 삭제 후 진행해주세요.", latestToast());
        assertEquals(0, ((Spinner) add.findViewById(R.id.start_daySN)).getSelectedItemPosition());

        pick(add, R.id.start_timeNP, 10);
        // End 09:00 before start 10:00 on the same day must be refused.
        pick(add, R.id.end_timeNP, 9);
        click(add.getWindow().getDecorView(), R.id.add_scheduleTV);
        assertEquals("끝나는 시간이 시작 시간보다 이전일 수 없습니다.", latestToast());

        // Friday 23:00–23:30 lies inside the Friday 22:00 to Saturday 02:00 period.
        pick(add, R.id.start_daySN, 5);
        pick(add, R.id.start_timeNP, 23);
        pick(add, R.id.end_timeNP, 23);
        pick(add, R.id.end_minNP, 30);
        click(add.getWindow().getDecorView(), R.id.add_scheduleTV);
        assertEquals("기존에 저장한 스케줄과 겹치는 구간이 있습니다.", latestToast());
        // A refused period keeps the dialog open so the user can correct it.
        assertTrue(add.isShowing());
        add.cancel();
        // Nothing from the refused attempts reached the canvas: Sunday 10:00 is still empty.
        assertNull(tap(fa, 0, 10));
    }

    @Test
    public void editingAPeriodIntoTheNextDayKeepsItsEndDay() {
        MainActivity main = login();
        FragmentActivity fa = openSchedule(main, "QR0002");
        click(tap(fa, 6, 1).getWindow().getDecorView(), R.id.detail_modifyTV);
        Dialog modify = latestDialog();
        // Lets the Spinners' posted callbacks run, so the end-day position read next is what the
        // dialog settled on, not the initial one.
        idle();
        // The end day stays Saturday (6) even though loading the start day, Friday, would
        // otherwise move the end day along with it.
        assertEquals(6, ((Spinner) modify.findViewById(R.id.end_daySN)).getSelectedItemPosition());
        click(modify.getWindow().getDecorView(), R.id.add_scheduleTV);
        assertFalse(modify.isShowing());
        // Confirming without changes keeps the period spanning both days.
        assertEquals("시작 : 금요일 22:00 ~ 종료 : 토요일 02:00", period(tap(fa, 6, 1)));
    }

    @Test
    public void theEditDialogLeavesTheListItIsGivenWholeWhenCancelled() {
        Intro intro = start(Intro.class, new Intent());
        RelayData morning = relay("1", "08:00", "1", "12:00");
        ArrayList<RelayData> relays = new ArrayList<>(List.of(morning));
        // The dialog is handed the list and the period at index 0; the callback is left empty
        // because only the list's state is checked.
        ModifyScheduleDialog modify = new ModifyScheduleDialog(intro, new Handler(Looper.getMainLooper()), relays, morning, 0, (data, modified) -> { });
        modify.show();
        idle();
        modify.cancel();
        idle();
        // Cancelling must leave the handed list holding exactly the original period.
        assertEquals(List.of(morning), relays);
    }

    @Test
    public void aSpanAcrossTheWeeksEndIsCheckedAgainstEarlySunday() {
        MainActivity main = login();
        FragmentActivity fa = openSchedule(main, "QR0002");
        click(fa.getWindow().getDecorView(), R.id.fragment_addTV);
        Dialog add = latestDialog();
        // With the start day left at position 0, this adds Sunday 01:00–02:00.
        pick(add, R.id.start_timeNP, 1);
        pick(add, R.id.end_timeNP, 2);
        click(add.getWindow().getDecorView(), R.id.add_scheduleTV);
        assertFalse(add.isShowing());

        click(fa.getWindow().getDecorView(), R.id.fragment_addTV);
        Dialog night = latestDialog();
        // Saturday 23:00 to Sunday 03:00 wraps past the week's end and covers Sunday 01:00–02:00,
        // so it must be refused.
        pick(night, R.id.start_daySN, 6);
        pick(night, R.id.start_timeNP, 23);
        pick(night, R.id.end_daySN, 0);
        pick(night, R.id.end_timeNP, 3);
        click(night.getWindow().getDecorView(), R.id.add_scheduleTV);
        assertEquals("기존에 저장한 스케줄과 겹치는 구간이 있습니다.", latestToast());
        assertTrue(night.isShowing());

        // Ending at 00:30 instead stops before the Sunday period, so it is accepted and shows
        // across Saturday and Sunday.
        pick(night, R.id.end_timeNP, 0);
        pick(night, R.id.end_minNP, 30);
        click(night.getWindow().getDecorView(), R.id.add_scheduleTV);
        assertFalse(night.isShowing());
        assertEquals("시작 : 토요일 23:00 ~ 종료 : 일요일 00:30", period(tap(fa, 6, 23.5f)));
    }

    @Test
    public void theSecondAddDialogChecksASpanAcrossTheWeeksEndAgainstEarlySunday() {
        Intro intro = start(Intro.class, new Intent());
        ArrayList<RelayData> relays = new ArrayList<>(List.of(relay("0", "01:00", "0", "02:00")));
        List<HashMap<String, String>> added = new ArrayList<>();
        // AddScheduleDialog2 takes times through time pickers rather than NumberPickers; every
        // period it accepts is delivered to added.
        AddScheduleDialog2 add = new AddScheduleDialog2(intro, new Handler(Looper.getMainLooper()), relays, added::add);
        add.show();
        idle();
        pick(add, R.id.start_daySN, 6);
        pick(add, R.id.end_daySN, 0);
        setTime(add, R.id.startLL, 23, 0);
        setTime(add, R.id.endLL, 3, 0);
        click(add.getWindow().getDecorView(), R.id.add_scheduleTV);
        assertEquals("기존에 저장한 스케줄과 겹치는 구간이 있습니다.", latestToast());
        // The overlap refusal must deliver nothing to the callback.
        assertTrue(added.isEmpty());
    }

    @Test
    public void theScheduleButtonOnlyToastsWithoutLiveValuesOrWithAnInverterError() {
        // With this flag set, the card's machine has no live values after settling, so the
        // schedule button can only toast.
        MyApplication.stop_ui_change = true;
        MainActivity main = login();
        settle(3500);
        assertTrue(card(main, "QR0001").findViewById(R.id.machine_scheduleLL).performClick());
        assertEquals("IoT 데이터가 없습니다. 잠시 후 다시 시도해주세요.", latestToast());

        MyApplication.stop_ui_change = false;
        String mac = "A0:B1:C2:00:00:01";
        // Pushes an inverter error for the card's device until the machine's first monitoring
        // entry reports it; it pushes only when the device's latest value is not already "1", so
        // repeated polls do not stack pushes.
        waitFor("the inverter error on the card", () -> {
            if (!"1".equals(Devices.latest(mac).get("inverter_error"))) {
                Devices.push(mac, Collections.singletonMap("inverter_error", "1"));
            }
            return machine("QR0001").getMonitoring() != null && "1".equals(machine("QR0001").getMonitoring().get(0).getInverterError());
        });
        assertTrue(card(main, "QR0001").findViewById(R.id.machine_scheduleLL).performClick());
        assertEquals("기계 고장이 발생하여 제어할 수 없습니다.", latestToast());
        // Neither refusal may start the schedule screen.
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void theScheduleComesBackAfterTheScreenIsRecreated() {
        // Opens the schedule screen directly for machine "2", with the same extras the card's
        // button would supply.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class)
                .putExtra("title", "작동 스케줄").putExtra("type", "relay_schedule").putExtra("value1", "2");
        FragmentActivity shown = start(FragmentActivity.class, intent);
        waitFor("the schedules", () -> shown.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof Relay_Schedule_Fragment);
        Bundle state = new Bundle();
        // The saved state carries the shown schedule into the recreated screen.
        controller(shown).saveInstanceState(state).pause().stop().destroy();

        // The restored schedule is on screen until the list comes again.
        ActivityController<FragmentActivity> again = Robolectric.buildActivity(FragmentActivity.class, intent).create(state).start();
        FragmentActivity fa = again.get();
        View restored = ((ViewGroup) fa.findViewById(R.id.sunFL)).getChildAt(0);
        // The restored canvas is laid out and drawn at 400 × 800 before resume, so drawing from
        // restored state alone must work.
        restored.layout(0, 0, 400, 800);
        restored.draw(new Canvas(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888)));
        again.postCreate(state).resume().visible();
        // Once the list is loaded again the fragment replaces the canvas with a new view; the
        // restored one must not remain.
        waitFor("the schedules again", () -> ((ViewGroup) fa.findViewById(R.id.sunFL)).getChildAt(0) != restored);
        idle();
        assertEquals("시작 : 월요일 08:00 ~ 종료 : 월요일 12:00", period(tap(fa, 1, 10)));
        // Tears the second screen down so its work does not run into later tests.
        again.pause().stop().destroy();
    }
}
