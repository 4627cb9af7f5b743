/*
 * Tests sign-up: the company-code dialog at Intro, the first step that shows the partner company,
 * and the second step's id check, password confirmation and join. The warnings are read from
 * TextViews, which the form's text watchers update synchronously as type sets text. The later
 * tests open the second step directly through secondStepIntent, and one confirms on the server
 * side through StubServer.store(). loginAs is shared with FindPasswordTest to prove that the new
 * credentials work.
 */
package kr.co.cyvaren.Fragment.Join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import kr.co.cyvaren.Activity.ActivityBasic;
import kr.co.cyvaren.Activity.FragmentActivity;
import kr.co.cyvaren.Activity.Intro;
import kr.co.cyvaren.Activity.MainActivity;
import kr.co.cyvaren.AppTestBase;
import kr.co.cyvaren.R;
import stub.server.StubServer;

public class JoinTest extends AppTestBase {

    /** Logs in at Intro with the id and password and returns the main screen it opens. */
    public static MainActivity loginAs(String id, String password) {
        // Unlike AppTestBase.login, it does not wait for the company list. It only checks that
        // ActivityBasic.userItem holds the logged-in id once the main screen has been started.
        Intro intro = start(Intro.class, new Intent());
        View root = intro.getWindow().getDecorView();
        type(root, R.id.intro_idET, id);
        type(root, R.id.intro_pwET, password);
        click(root, R.id.intro_loginTV);
        waitFor("log-in", () -> shadowOf(intro).peekNextStartedActivity() != null);
        MainActivity main = (MainActivity) next(intro);
        assertEquals(id, ActivityBasic.userItem.getArrayitem().getMbId());
        return main;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static Intro enterCompanyCode(String code) {
        Intro intro = start(Intro.class, new Intent());
        click(intro.getWindow().getDecorView(), R.id.intro_joinTV);
        // The code is entered in the dialog's custom view, which is cast to EditText, and the
        // positive button is pressed without idling the looper.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return intro;
    }

    static Intent secondStepIntent() {
        // Opens the second step on its own, skipping Intro and the first step, with the extras
        // that FragmentActivity reads to pick the screen.
        return new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class)
                .putExtra("title", "회원가입").putExtra("type", "join_step_second").putExtra("value1", "1").putExtra("value2", "1");
    }

    static View secondStep() {
        return start(FragmentActivity.class, secondStepIntent()).getWindow().getDecorView();
    }

    static void checkId(View root, String id, String answer) {
        type(root, R.id.join_2nd_idET, id);
        click(root, R.id.join_2nd_id_checkTV);
        // Waits until the warning text equals the expected answer, so a different answer times out
        // rather than failing at once.
        waitFor("the id check", () -> text(root, R.id.join_2nd_id_warnTV).equals(answer));
    }

    static void fillAndJoin(View root, String pw, String pwCheck) {
        type(root, R.id.join_2nd_pwET, pw);
        type(root, R.id.join_2nd_pw_checkET, pwCheck);
        type(root, R.id.join_2nd_nameET, "홍길동");
        type(root, R.id.join_2nd_telET, "010-5555-6666");
        type(root, R.id.join_2nd_emailET, "hong@example.com");
        // Fills every other field with fixed values and taps join; the caller decides what to wait
        // for.
        click(root, R.id.join_2nd_joinTV);
    }

    @Test
    public void aNewMemberJoinsTheCompanyOfTheCodeAndLogsIn() {
        // The seed company for code 1234 must come back with the name, code and address asserted
        // below, taken from the server.
        Intro intro = enterCompanyCode("1234");
        waitFor("the partner", () -> shadowOf(intro).peekNextStartedActivity() != null);
        Activity first = next(intro);
        View root = first.getWindow().getDecorView();
        assertEquals("예시회사", text(root, R.id.join_pt_nameTV));
        assertEquals("1234", text(root, R.id.join_pt_codeTV));
        assertEquals("경기도 화성시 예시로 12 예시회사 본관", text(root, R.id.join_pt_addressTV));
        click(root, R.id.join_nextTV);
        Activity second = next(first);
        View form = second.getWindow().getDecorView();
        checkId(form, "newuser01", "*사용가능한 아이디 입니다.");
        fillAndJoin(form, "newpass1!", "newpass1!");
        // The second step finishes itself once the server has accepted the join.
        waitFor("the join", second::isFinishing);
        assertEquals("가입이 완료되었습니다.\n로그인 해주세요.", latestToast());

        loginAs("newuser01", "newpass1!");
        assertEquals("홍길동", ActivityBasic.userItem.getArrayitem().getMbName());
        assertEquals("예시회사", ActivityBasic.userItem.getArrayitem().getPartner().getPtName());
    }

    @Test
    public void anUnknownCompanyCodeIsTold() {
        Intro intro = enterCompanyCode("0000");
        waitFor("the refusal", () -> "등록되지 않은 회사코드입니다.".equals(latestToast()));
        assertNull(shadowOf(intro).peekNextStartedActivity());
    }

    @Test
    public void anEmptyOrTakenIdBlocksTheJoin() {
        View root = secondStep();
        // An empty id still gets the "available" answer, but the join is then refused with the
        // message about filling in every field.
        checkId(root, "", "*사용가능한 아이디 입니다.");
        fillAndJoin(root, "newpass1!", "newpass1!");
        assertEquals("전체 항목을 입력해 주세요.", latestToast());

        // A taken id clears the id field. Typing a new id without checking it again makes join ask
        // for the id check.
        checkId(root, ID, "!중복되는 아이디 입니다.");
        assertEquals("", text(root, R.id.join_2nd_idET));
        type(root, R.id.join_2nd_idET, "newuser02");
        fillAndJoin(root, "newpass1!", "newpass1!");
        assertEquals("아이디 중복확인을 해주세요.", latestToast());
    }

    @Test
    public void passwordsThatDifferAreShownAndBlockTheJoin() {
        View root = secondStep();
        checkId(root, "newuser03", "*사용가능한 아이디 입니다.");
        fillAndJoin(root, "newpass1!", "newpass2!");
        assertEquals("!비밀번호가 일치하지 않습니다.", text(root, R.id.join_2nd_pw_check_warnTV));
        assertEquals("비밀번호가 일치하지 않습니다.", latestToast());
    }

    @Test
    public void aPasswordChangedAfterItsConfirmationBlocksTheJoin() {
        View root = secondStep();
        checkId(root, "newuser04", "*사용가능한 아이디 입니다.");
        type(root, R.id.join_2nd_pwET, "newpass1!");
        type(root, R.id.join_2nd_pw_checkET, "newpass1!");
        assertEquals("*비밀번호가 일치합니다.", text(root, R.id.join_2nd_pw_check_warnTV));
        // Changing the first password after confirming updates the warning at once, and join is
        // still refused even though the warning was shown.
        type(root, R.id.join_2nd_pwET, "newpass2!");
        assertEquals("!비밀번호가 일치하지 않습니다.", text(root, R.id.join_2nd_pw_check_warnTV));
        type(root, R.id.join_2nd_nameET, "홍길동");
        type(root, R.id.join_2nd_telET, "010-5555-6666");
        type(root, R.id.join_2nd_emailET, "hong@example.com");
        click(root, R.id.join_2nd_joinTV);
        assertEquals("비밀번호가 일치하지 않습니다.", latestToast());
    }

    @Test
    public void anIdChangedAfterItsCheckMustBeCheckedAgain() {
        View root = secondStep();
        checkId(root, "newuser05", "*사용가능한 아이디 입니다.");
        // Editing the id after a successful check voids the check, so join asks for it again.
        type(root, R.id.join_2nd_idET, ID);
        fillAndJoin(root, "newpass1!", "newpass1!");
        assertEquals("아이디 중복확인을 해주세요.", latestToast());
    }

    @Test
    public void leavingBeforeTheJoinIsAnsweredDropsTheAnswer() {
        Activity second = start(FragmentActivity.class, secondStepIntent());
        View root = second.getWindow().getDecorView();
        checkId(root, "newuser07", "*사용가능한 아이디 입니다.");
        fillAndJoin(root, "newpass1!", "newpass1!");
        // The screen is destroyed right after join is tapped. The member is still stored on the
        // server, but no toast may follow within 500 ms.
        controller(second).pause().stop().destroy();
        waitFor("the member stored", () -> StubServer.store().find("member", "mb_id", "newuser07") != null);
        settle(500);
        assertNull(latestToast());
    }

    @Test
    public void bothSignUpStepsComeBackAfterTheScreenIsRecreated() {
        Bundle partner = new Bundle();
        // Partner extras for the first step: every value is "1" except pt_name.
        for (String key : new String[]{"ag_idx", "pt_idx", "pt_name", "pt_code"}) {
            partner.putString(key, key.equals("pt_name") ? "예시회사" : "1");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class)
                .putExtra("title", "회원가입").putExtra("type", "join_step_first").putExtras(partner);
        Activity first = (Activity) controller(start(FragmentActivity.class, intent)).recreate().get();
        View root = first.getWindow().getDecorView();
        assertEquals("예시회사", text(root, R.id.join_pt_nameTV));
        click(root, R.id.join_nextTV);
        // After recreation, the next tap must still open the second step.
        assertEquals("join_step_second", shadowOf(first).getNextStartedActivity().getStringExtra("type"));

        // The second step is recreated before its id check, so its form still works on the new
        // instance.
        Activity second = (Activity) controller(start(FragmentActivity.class, secondStepIntent())).recreate().get();
        checkId(second.getWindow().getDecorView(), "newuser06", "*사용가능한 아이디 입니다.");
    }
}
