/*
 * Tests the find-password flow reached from Intro. askForAPassword opens the find screen, types
 * the seed ID and an email, and presses check, leaving the waiting to each test. The tests then
 * read StubServer's mailbox, the latest toast and which views are shown. serverTakes asks the
 * server's log-in directly, without the app, to prove that the mailed temporary password was
 * stored.
 */
package kr.co.cyvaren.Fragment.Join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kr.co.cyvaren.Activity.Intro;
import kr.co.cyvaren.AppTestBase;
import kr.co.cyvaren.R;
import stub.server.Mailbox;
import stub.server.StubServer;

public class FindPasswordTest extends AppTestBase {

    /**
     * Returns right after the click; the answer and the mail arrive later on the server's threads.
     */
    static Activity askForAPassword(String email) {
        Intro intro = start(Intro.class, new Intent());
        click(intro.getWindow().getDecorView(), R.id.intro_findTV);
        Activity find = next(intro);
        View root = find.getWindow().getDecorView();
        type(root, R.id.mb_idET, ID);
        type(root, R.id.mb_emailET, email);
        click(root, R.id.checkTV);
        return find;
    }

    /** Whether the server takes the password at log-in (asked directly, to know it was stored). */
    static boolean serverTakes(String password) {
        try {
            // setDoOutput turns the request into a POST with a form body. Success is a substring
            // match on "result":"Y" in the reply.
            HttpURLConnection http = (HttpURLConnection) new URL(StubServer.BASE_URL + "proc_login").openConnection();
            http.setDoOutput(true);
            http.getOutputStream().write(("mb_id=" + ID + "&mb_password=" + password).getBytes(StandardCharsets.UTF_8));
            try (InputStream in = http.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"result\":\"Y\"");
            }
        } catch (IOException e) {
            // Rethrown unchecked so that a failure escapes the BooleanSupplier in waitFor and
            // fails the test instead of being retried.
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void aTemporaryPasswordIsMailedAndLogsIn() {
        Activity find = askForAPassword("company01@example.com");
        waitFor("the mail", () -> StubServer.get().mails().size() == 1);
        Mailbox.Mail mail = StubServer.get().mails().get(0);
        assertEquals("company01@example.com", mail.to);
        assertEquals("임시 비밀번호 발송", mail.subject);
        // Captures the non-blank token in the mail body as the temporary password; group(1) is
        // reused for the server check and for logging in.
        Matcher code = Pattern.compile("임시 비밀번호는 (\\S+) 입니다").matcher(mail.text);
        assertTrue(code.find());
        waitFor("the notice", () -> find.findViewById(R.id.loginTV).isShown());
        // Polled rather than checked once, so the test does not depend on whether storing finishes
        // before the mail is seen.
        waitFor("the temporary password stored", () -> serverTakes(code.group(1)));
        assertEquals("임시 비밀번호가 이메일로 발송되었습니다.", latestToast());
        click(find.getWindow().getDecorView(), R.id.loginTV);
        // Tapping loginTV on the notice finishes the find screen, and loginAs then proves the
        // mailed password works in the app.
        assertTrue(find.isFinishing());
        JoinTest.loginAs(ID, code.group(1));
    }

    @Test
    public void aWrongEmailShowsTheServersMessage() {
        askForAPassword("other@example.com");
        waitFor("the refusal", () -> "아이디 또는 이메일이 일치하지 않습니다.".equals(latestToast()));
        // Gives a late mail 300 ms to arrive before asserting that a refused email sends none.
        settle(300);
        assertEquals(0, StubServer.get().mails().size());
    }

    @Test
    public void theScreenComesBackAfterItIsRecreated() {
        Intro intro = start(Intro.class, new Intent());
        click(intro.getWindow().getDecorView(), R.id.intro_findTV);
        // recreate() returns the same controller, whose get() now yields the new instance, and the
        // form is filled on that new instance.
        Activity find = (Activity) controller(next(intro)).recreate().get();
        View root = find.getWindow().getDecorView();
        type(root, R.id.mb_idET, ID);
        type(root, R.id.mb_emailET, "other@example.com");
        click(root, R.id.checkTV);
        waitFor("the refusal", () -> "아이디 또는 이메일이 일치하지 않습니다.".equals(latestToast()));
    }

    @Test
    public void leavingBeforeTheAnswerOrTheMailDropsTheirNotices() throws InterruptedException {
        Activity find = askForAPassword("company01@example.com");
        waitFor("the mail", () -> StubServer.get().mails().size() == 1);
        // The screen is destroyed 500 ms after the mail arrives. The latest toast must still be
        // the waiting notice, so no success toast is shown for a destroyed screen.
        Thread.sleep(500);
        controller(find).pause().stop().destroy();
        settle(500);
        assertEquals("아이디와 이메일을 확인하고 있습니다.\n잠시 기다려주세요.", latestToast());

        // The same check for a refusal: the screen is destroyed straight after the click, and for
        // a full second the refusal toast must not replace the waiting notice.
        controller(askForAPassword("other@example.com")).pause().stop().destroy();
        settle(1000);
        assertEquals("아이디와 이메일을 확인하고 있습니다.\n잠시 기다려주세요.", latestToast());
    }
}
