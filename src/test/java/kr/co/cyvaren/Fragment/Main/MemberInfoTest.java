/*
 * Drives the member-information screen against the stub server. A logged-in main screen's menu
 * opens the form, the test switches it to editing, types a new password, name and email, and then
 * saves. fillMemberInfo stops before the save so a test can alter fields first, and editMemberInfo
 * adds the save click. The checks read the app-wide user in ActivityBasic.userItem, the stub
 * server's member row, the latest toast and whether the screen finishes. Holding the store's
 * monitor while clicking save lets a test leave the screen before the server can answer.
 */
package kr.co.cyvaren.Fragment.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import kr.co.cyvaren.Activity.ActivityBasic;
import kr.co.cyvaren.Activity.MainActivity;
import kr.co.cyvaren.AppTestBase;
import kr.co.cyvaren.Fragment.Join.JoinTest;
import kr.co.cyvaren.R;
import stub.server.Store;
import stub.server.StubServer;

/**
 * The unqualified helpers used below (login, click, type, next, waitFor, settle, latestToast,
 * controller) come from AppTestBase, and ID is the account that login signs in with.
 */
public class MemberInfoTest extends AppTestBase {

    /** Opens 회원정보 from the main screen's menu, switches to editing and fills the form. */
    static Activity fillMemberInfo(String name, String email) {
        MainActivity main = login();
        click(main.getWindow().getDecorView(), R.id.main_menuTV);
        ListView items = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Item 0 of the menu dialog's list opens the member-information screen, which next(main)
        // then returns as the activity started from main.
        items.performItemClick(null, 0, 0);
        Activity info = next(main);
        View root = info.getWindow().getDecorView();
        // The form must arrive prefilled with the logged-in account's ID and its seeded name, so
        // these checks fail early if the menu opened some other screen.
        assertEquals(ID, JoinTest.text(root, R.id.info_idET));
        assertEquals("김민수", JoinTest.text(root, R.id.info_nameET));
        // Editing is switched on before typing, so the values typed next go into the form the save
        // reads.
        click(root, R.id.info_modifyTV);
        // Both password fields get the same valid value, so only the name and email decide whether
        // a plain save is accepted; the password test later overwrites the first field.
        type(root, R.id.info_pwET, "changed1!");
        type(root, R.id.info_pw_checkET, "changed1!");
        type(root, R.id.info_nameET, name);
        type(root, R.id.info_emailET, email);
        return info;
    }

    /** Fills the form and saves it. */
    static Activity editMemberInfo(String name, String email) {
        Activity info = fillMemberInfo(name, email);
        click(info.getWindow().getDecorView(), R.id.info_saveTV);
        return info;
    }

    @Test
    public void savedInfoReplacesTheUserAndTheNewPasswordLogsIn() {
        Activity info = editMemberInfo("김민준", "minjun@example.com");
        // The save is answered asynchronously, and the screen finishing is what shows the reply
        // came back accepted.
        waitFor("the save", info::isFinishing);
        assertEquals("회원정보가 수정되었습니다.", latestToast());
        assertEquals("김민준", ActivityBasic.userItem.getArrayitem().getMbName());
        assertEquals("minjun@example.com", ActivityBasic.userItem.getArrayitem().getMbEmail());

        // Logging in again with the new password shows the server stored it, and the user loaded
        // by that login still carries the new name.
        JoinTest.loginAs(ID, "changed1!");
        assertEquals("김민준", ActivityBasic.userItem.getArrayitem().getMbName());
    }

    @Test
    public void aBadEmailIsRefusedBeforeSaving() {
        Activity info = editMemberInfo("김민준", "minjun.example.com");
        assertEquals("이메일 형식이 올바르지 않습니다.", latestToast());
        // The pause gives any stray request time to finish the screen; the screen staying open and
        // userItem keeping the old name show that the email check stopped the save.
        settle(300);
        assertFalse(info.isFinishing());
        assertEquals("김민수", ActivityBasic.userItem.getArrayitem().getMbName());
    }

    @Test
    public void aWeakOrUnconfirmedPasswordIsRefusedBeforeSaving() {
        Activity info = fillMemberInfo("김민준", "minjun@example.com");
        View root = info.getWindow().getDecorView();
        // The password is changed again after it was confirmed.
        type(root, R.id.info_pwET, "changed");
        // "changed" has no digit and no special character, so the strength rule refuses it before
        // the two fields are compared.
        click(root, R.id.info_saveTV);
        assertEquals("비밀번호는 문자, 숫자, 특수문자를 포함한 8자리 이상으로 입력해주세요.", latestToast());
        // "changed2!" passes the strength rule but no longer equals the confirmation "changed1!",
        // so the next refusal is the mismatch message.
        type(root, R.id.info_pwET, "changed2!");
        click(root, R.id.info_saveTV);
        assertEquals("비밀번호가 일치하지 않습니다.", latestToast());
        settle(300);
        assertFalse(info.isFinishing());
        // This reads the stub store rather than userItem, to show that nothing reached the server.
        assertEquals("김민수", Store.str(StubServer.store().find("member", "mb_id", ID), "mb_name"));
    }

    @Test
    public void aSaveAnsweredAfterTheScreenIsLeftIsDropped() {
        Activity info = fillMemberInfo("김민준", "minjun@example.com");
        // While this thread holds the store's monitor, the stub server cannot handle the save, so
        // the activity is destroyed before any reply exists.
        synchronized (StubServer.store()) {
            click(info.getWindow().getDecorView(), R.id.info_saveTV);
            controller(info).pause().stop().destroy();
        }
        // Once the monitor is released, the server stores the new name; waiting for that makes
        // sure the reply has been produced before the settle below lets it arrive.
        waitFor("the save on the server", () -> "김민준".equals(Store.str(StubServer.store().find("member", "mb_id", ID), "mb_name")));
        // The reply reaches a screen that is gone: nothing is thrown.
        settle(500);
    }
}
