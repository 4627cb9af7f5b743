/*
 * Opens Test_Bit_Fragment from the main menu and checks that its save button toasts the
 * switched-on weekdays as a binary number with Monday as the highest bit and Sunday as the lowest.
 * Monday, Wednesday and Sunday give "1010001"; turning Monday off again gives "10001", since
 * leading zeros are dropped, and no days give "0". The second test recreates the screen first and
 * checks that Friday alone still gives "100".
 */
package kr.co.cyvaren.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import kr.co.cyvaren.Activity.FragmentActivity;
import kr.co.cyvaren.Activity.MainActivity;
import kr.co.cyvaren.AppTestBase;
import kr.co.cyvaren.R;

/** The main menu's "요일 테스트": the weekday switches shown as a bit mask, Monday highest. */
public class TestBitFragmentTest extends AppTestBase {

    @Test
    public void theMenuOpensTheWeekdayTest_andSaveShowsTheChosenDaysAsBits() {
        MainActivity main = login();
        click(main.getWindow().getDecorView(), R.id.main_menuTV);
        // Menu item 10 is the weekday test.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(10);
        FragmentActivity fa = (FragmentActivity) next(main);
        assertTrue(fa.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof Test_Bit_Fragment);
        View root = fa.getWindow().getDecorView();

        click(root, R.id.bit_saveTV);
        // With no switch on, the mask is "0".
        assertEquals("0", latestToast());
        for (int id : new int[]{R.id.monSW, R.id.wenSW, R.id.sunSW}) {
            root.findViewById(id).performClick();
        }
        click(root, R.id.bit_saveTV);
        assertEquals("1010001", latestToast());
        root.findViewById(R.id.monSW).performClick();
        click(root, R.id.bit_saveTV);
        // Switching Monday off drops its leading 1, and the zeros before Wednesday vanish with it.
        assertEquals("10001", latestToast());
    }

    @Test
    public void theWeekdayTestComesBackAfterItIsRecreated() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class)
                .putExtra("title", "요일 테스트").putExtra("type", "test_bit");
        // The screen is recreated before any switch is touched, so the switches and save button
        // must still be wired afterwards.
        FragmentActivity fa = (FragmentActivity) controller(start(FragmentActivity.class, intent)).recreate().get();
        View root = fa.getWindow().getDecorView();
        root.findViewById(R.id.friSW).performClick();
        click(root, R.id.bit_saveTV);
        assertEquals("100", latestToast());
    }
}
