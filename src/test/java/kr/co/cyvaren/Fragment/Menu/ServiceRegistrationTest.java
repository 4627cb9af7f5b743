/*
 * Tests the service registration form opened from the service list: photo picking, the order in
 * which missing fields are reported, engineer preselection, surviving activity recreation, and a
 * late server reply. The helpers build on the list helpers from ServiceListTest. openForm waits
 * for the engineers the form loads, picture writes image files for the gallery picker, find walks
 * a view tree, and loaded advances the main looper while a test waits on an image.
 */
package kr.co.cyvaren.Fragment.Menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static kr.co.cyvaren.Fragment.Main.ServiceListTest.list;
import static kr.co.cyvaren.Fragment.Main.ServiceListTest.openList;
import static kr.co.cyvaren.Fragment.Main.ServiceListTest.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kr.co.cyvaren.Activity.FragmentActivity;
import kr.co.cyvaren.Activity.MainActivity;
import kr.co.cyvaren.AppTestBase;
import kr.co.cyvaren.R;
import stub.server.StubServer;

public class ServiceRegistrationTest extends AppTestBase {

    /** The list's register button opens the form; returns it once the engineers are in. */
    static FragmentActivity openForm(MainActivity main) {
        FragmentActivity list = openList(main);
        click(list.getWindow().getDecorView(), R.id.service_registrationTV);
        FragmentActivity form = (FragmentActivity) next(list);
        // Engineers load from the server after the form appears, so returning earlier would leave
        // the radio group empty.
        waitFor("the engineers", () -> engineers(form).getChildCount() > 0);
        return form;
    }

    static RadioGroup engineers(FragmentActivity form) {
        // Relies on the layout nesting: the first child of engineerLL is a scrolling container
        // whose first child is the RadioGroup. Any other shape fails the casts.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) form.findViewById(R.id.engineerLL)).getChildAt(0);
        return (RadioGroup) scroll.getChildAt(0);
    }

    /**
     * Depth-first, pre-order search. Returns the view itself when it matches, otherwise the first
     * match among its children in child order, or null when nothing matches.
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

    /** Picasso hands its results over in batches 200 ms apart on the device's clock: let it run. */
    public static boolean loaded(ImageView view) {
        // Each call moves the main looper's clock forward 100 ms, so a waitFor loop polling this
        // keeps advancing time until the image is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return view.getDrawable() instanceof BitmapDrawable;
    }

    static void picture(String name, int color, long age) throws Exception {
        // The picker is expected to list the public Pictures directory; mkdirs makes sure that
        // directory exists before the write.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // A 40 by 30 image of a single color, so any pixel, such as (5, 5), identifies which file
        // it came from.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Backdates the modification time by age ms, giving each file a distinct age.
        file.setLastModified(System.currentTimeMillis() - age);
    }

    /** What the system does on a rotation or a restore: the screen saved, destroyed and made again. */
    static Activity recreate(Activity screen) {
        // The old instance is destroyed, so callers must use the returned activity.
        ActivityController<?> controller = controller(screen);
        controller.recreate();
        return controller.get();
    }

    @Test
    public void registersAnOrderWithPhotosThatThenShowsInTheListAndItsDetail() throws Exception {
        // The files are 0, 1 and 2 minutes old. The detail later expects red then blue after index
        // 1 is removed, which means the green file is the one taken off.
        picture("a.png", Color.RED, 0);
        picture("b.png", Color.GREEN, 60000);
        picture("c.png", Color.BLUE, 120000);
        MainActivity main = login();
        FragmentActivity form = openForm(main);
        View root = form.getWindow().getDecorView();
        assertEquals("예시회사 본사 김민수", text(root, R.id.service_pt_nameTV) + " " + text(root, R.id.cp_nameTV) + " " + text(root, R.id.service_nameEV));

        // Three photos from the picker, then one of them taken off again.
        click(root, R.id.service_add_pictureLL);
        Dialog picker = latestDialog();
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        waitFor("the pictures", () -> grid.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            grid.getChildAt(i).performClick();
        }
        // The picker's first Button confirms the selection and closes the picker.
        find(picker.getWindow().getDecorView(), Button.class).performClick();
        assertFalse(picker.isShowing());
        List<View> photos = rows(form.findViewById(R.id.service_pictureRV));
        assertEquals(3, photos.size());
        // The photo fills its cell; the remove button sits over a corner.
        View cell = photos.get(0);
        assertEquals(cell.getHeight() - cell.getPaddingTop() - cell.getPaddingBottom(), cell.findViewById(R.id.img).getHeight());
        photos.get(1).findViewById(R.id.remove).performClick();
        waitFor("two photos", () -> ((RecyclerView) form.findViewById(R.id.service_pictureRV)).getAdapter().getItemCount() == 2);

        // check_02 and check_04 are expected on the list row as two parenthesised symptom labels,
        // ahead of the engineer's name.
        root.findViewById(R.id.check_02).performClick();
        root.findViewById(R.id.check_04).performClick();
        type(root, R.id.service_memoET, "소음과 압력 저하가 같이 있습니다.");
        engineers(form).getChildAt(1).performClick();
        // serviceRB_24 is expected to show as 23:00 on the chosen day.
        root.findViewById(R.id.serviceRB_24).performClick();
        // The visit day is read back from the form, so the list assertion does not depend on
        // today's date.
        Date day = new SimpleDateFormat("yyyy년 MM월 dd일", Locale.getDefault()).parse(text(root, R.id.service_dateTV));
        click(root, R.id.service_registerRL);
        // The form finishing signals that the registration request succeeded.
        waitFor("the registration", form::isFinishing);
        assertEquals("서비스 접수가 완료되었습니다.", latestToast());

        FragmentActivity list = openList(main);
        View row = rows(list(list)).get(0);
        assertEquals("접수 " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(day) + " 23:00 (압력 저하)(소음 발생) 박성민", text(row, R.id.item_service_stateTV) + " "
                + text(row, R.id.item_service_dateTV) + " " + text(row, R.id.item_service_memoTV) + " " + text(row, R.id.item_service_workerTV));

        row.performClick();
        View detail = latestDialog().getWindow().getDecorView();
        waitFor("the order", () -> text(detail, R.id.dlg_service_companyTV).equals("본사"));
        // An order that is not yet reported keeps the report section hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.dlg_service_reportLL).getVisibility());
        List<View> cells = rows(detail.findViewById(R.id.dlg_service_photoRV));
        // Two cells, matching the photos left after the removal.
        assertEquals(2, cells.size());
        ImageView first = cells.get(0).findViewById(R.id.item_service_gridIV);
        waitFor("the uploaded photo", () -> loaded(first));
        // Red is a.png, written with age 0, and it is still first after the upload.
        assertEquals(Color.RED, ((BitmapDrawable) first.getDrawable()).getBitmap().getPixel(5, 5));

        // A tap opens the photo in the zoom view.
        cells.get(1).performClick();
        Dialog zoom = latestDialog();
        ImageView zoomed = zoom.findViewById(R.id.imageview);
        waitFor("the zoomed photo", () -> loaded(zoomed));
        assertEquals(Color.BLUE, ((BitmapDrawable) zoomed.getDrawable()).getBitmap().getPixel(5, 5));
    }

    @Test
    public void symptomsMemoAndEngineerAreAskedForInTurn() {
        // Removing this engineer leaves no one matching the user, so the checked id starts at -1.
        StubServer.store().remove("engineer", "mb_id", "engineer03");
        FragmentActivity form = openForm(login());
        View root = form.getWindow().getDecorView();
        assertEquals(-1, engineers(form).getCheckedRadioButtonId());

        // Each tap reports only the first missing field, in this order: symptoms, then memo, then
        // engineer.
        click(root, R.id.service_registerRL);
        assertEquals("상세증상을 선택하세요.", latestToast());
        root.findViewById(R.id.check_01).performClick();
        click(root, R.id.service_registerRL);
        assertEquals("접수 내용을 입력하세요.", latestToast());
        type(root, R.id.service_memoET, "전원이 들어오지 않습니다.");
        click(root, R.id.service_registerRL);
        assertEquals("방문을 원하는 기사를 선택하세요.", latestToast());
        // Gives any request time to run. The form stays open and the store still holds only its
        // two orders, showing nothing was sent.
        settle(300);
        assertFalse(form.isFinishing());
        assertEquals(2, StubServer.store().rows("work_order").size());
    }

    @Test
    public void theEngineerWithTheUsersNameIsPreselectedAndSent() {
        MainActivity main = login();
        FragmentActivity form = openForm(main);
        View root = form.getWindow().getDecorView();
        RadioGroup engineers = engineers(form);
        // There are three engineers. The third matches the user's name and is checked, and its
        // button id equals its index, 2.
        assertEquals(3, engineers.getChildCount());
        assertTrue(((RadioButton) engineers.getChildAt(2)).isChecked());
        assertEquals(2, engineers.getCheckedRadioButtonId());

        // check_12 is expected to show as the (기타) label on the list row.
        root.findViewById(R.id.check_12).performClick();
        type(root, R.id.service_memoET, "정기 점검 요청");
        // No engineer is tapped, so the preselected one is sent and appears on the list row.
        click(root, R.id.service_registerRL);
        waitFor("the registration", form::isFinishing);
        View row = rows(list(openList(main))).get(0);
        assertEquals("(기타) 김민수", text(row, R.id.item_service_memoTV) + " " + text(row, R.id.item_service_workerTV));
    }

    @Test
    public void theScreensComeBackWhenTheSystemRecreatesThem() {
        MainActivity main = login();
        // The recreated list must reload its two orders instead of keeping the destroyed
        // instance's data.
        FragmentActivity again = (FragmentActivity) recreate(openList(main));
        waitFor("the list again", () -> list(again).getAdapter().getItemCount() == 2);

        FragmentActivity form = (FragmentActivity) recreate(openForm(main));
        waitFor("the engineers again", () -> engineers(form).getChildCount() == 3);
        assertEquals("예시회사 본사", text(form.getWindow().getDecorView(), R.id.service_pt_nameTV) + " " + text(form.getWindow().getDecorView(), R.id.cp_nameTV));

        click(main.getWindow().getDecorView(), R.id.main_menuTV);
        // The first main-menu entry opens the screen that shows the login ID.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Activity info = recreate(next(main));
        assertEquals(ID, text(info.getWindow().getDecorView(), R.id.info_idET));

        click(rows(main.findViewById(R.id.main_contentRV)).get(0), R.id.monitor_reportLL);
        // Confirming the selection dialog opens the report screen for the first main row.
        click(latestDialog().getWindow().getDecorView(), R.id.select_confirmTV);
        Activity report = recreate(next(main));
        // The progress bar disappearing marks the end of the reload after recreation.
        waitFor("the report again", () -> report.findViewById(R.id.reportPB).getVisibility() == View.GONE);
        assertEquals("[ 본사 - ", text(report.getWindow().getDecorView(), R.id.report_cp_nameTV));
    }

    @Test
    public void theEngineersAnsweredAfterTheFormIsLeftAreDropped() {
        FragmentActivity list = openList(login());
        FragmentActivity form;
        // Holding the store's monitor keeps any server code that locks the same store from
        // answering the engineers request until the form has been paused, stopped and destroyed.
        synchronized (StubServer.store()) {
            click(list.getWindow().getDecorView(), R.id.service_registrationTV);
            form = (FragmentActivity) next(list);
            controller(form).pause().stop().destroy();
        }
        // The reply reaches a form that is gone: nothing is thrown.
        settle(1500);
        assertTrue(form.isDestroyed());
    }
}
