/*
 * Logs in through the Intro screen against the test server, once with the right password and once
 * with a wrong one. The first test checks the session user, the saved id, the main title and the
 * MQTT connection. The second checks the refusal toast and that no screen opens.
 */
package kr.co.cyvaren.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import kr.co.cyvaren.AppTestBase;
import kr.co.cyvaren.MyApplication;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Common;

public class IntroTest extends AppTestBase {

    @Test
    public void logInOpensTheMainScreenWithTheUser() {
        // login() comes from AppTestBase and returns the MainActivity that opens after a good
        // login.
        MainActivity main = login();
        assertEquals(ID, ActivityBasic.userItem.getArrayitem().getMbId());
        assertEquals(ID, Common.getInstance().getPref(main, "id"));
        assertEquals("예시회사", ((android.widget.TextView) main.findViewById(R.id.main_titleTV)).getText().toString());
        // The process came to the foreground, so MyApplication connected the alarm channel.
        waitFor("the MQTT connection", () -> MyApplication.mqttAndroidClient != null && MyApplication.mqttAndroidClient.isConnected());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        Intro intro = start(Intro.class, new Intent());
        View root = intro.getWindow().getDecorView();
        type(root, R.id.intro_idET, ID);
        type(root, R.id.intro_pwET, "wrong-password1!");
        click(root, R.id.intro_loginTV);
        // The refusal comes back asynchronously, so the test waits for any toast before comparing
        // its text.
        waitFor("the refusal", () -> latestToast() != null);
        assertEquals("아이디 또는 비밀번호가 일치하지 않습니다.", latestToast());
        // No activity was started and userItem stayed null, which shows a refused login never
        // fills the session.
        assertNull(shadowOf(intro).peekNextStartedActivity());
        assertNull(ActivityBasic.userItem);
    }
}
