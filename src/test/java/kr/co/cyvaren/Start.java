/*
 * Starts the launcher Intro, writes a screenshot of it and prints the path and visible text. When
 * both start.id and start.pw system properties are set, it types them in, presses log-in and waits
 * until either a new screen starts or a toast appears; a toast with no started screen means the
 * log-in was refused. On success it lets MainActivity settle for 4 seconds, then captures and
 * prints that screen too.
 */
package kr.co.cyvaren;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import java.io.File;

import kr.co.cyvaren.Activity.Intro;
import kr.co.cyvaren.Activity.MainActivity;

/**
 * The program's start: the launcher Intro under Robolectric with the stand-ins up. Writes
 * target/screens/intro.png and intro.txt; with -Dstart.id and -Dstart.pw it also logs in and
 * writes main.png and main.txt.
 */
public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intro intro = start(Intro.class, new Intent());
        View root = intro.getWindow().getDecorView();
        File png = screenshot(root, "intro");
        System.out.println("screen: " + png.getAbsolutePath() + "\n" + visibleText(root));

        String id = System.getProperty("start.id");
        String pw = System.getProperty("start.pw");
        // Both properties are required; with either missing only the Intro screen is captured.
        if (id != null && pw != null) {
            type(root, R.id.intro_idET, id);
            type(root, R.id.intro_pwET, pw);
            click(root, R.id.intro_loginTV);
            waitFor("log-in", () -> org.robolectric.Shadows.shadowOf(intro).peekNextStartedActivity() != null || latestToast() != null);
            // No started screen after the wait means the log-in was refused, so the toast is
            // printed and the main screen is skipped.
            if (org.robolectric.Shadows.shadowOf(intro).peekNextStartedActivity() == null) {
                System.out.println("log-in refused: " + latestToast());
                return;
            }
            MainActivity main = (MainActivity) next(intro);
            // Gives the main screen 4 seconds to load its lists before the capture.
            settle(4000);
            View mainRoot = main.getWindow().getDecorView();
            png = screenshot(mainRoot, "main");
            System.out.println("screen: " + png.getAbsolutePath() + "\n" + visibleText(mainRoot));
        }
    }
}
