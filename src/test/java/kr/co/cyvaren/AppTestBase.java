/*
 * Each test first points ApiClient.BASE_URL, Common.MQTT_URI and GMailSender.SMTP_PORT at
 * StubServer, starts and resets that server, and then does what the host would do: it clears
 * AppInitializer's singleton, runs the startup provider and binds MqttService. Activities opened
 * through start are recorded in one static list. The teardown drives them to destroyed, lets the
 * looper run, detaches the application's observer from ProcessLifecycleOwner, stops the monitoring
 * threads and puts the shared statics back. waitFor and settle pump the main looper in 20 ms steps
 * while server replies come in on other threads. The remaining helpers type, click, follow started
 * intents and read back what a screen shows.
 */
package kr.co.cyvaren;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LifecycleObserver;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import org.eclipse.paho.android.service.MqttService;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import kr.co.cyvaren.Activity.ActivityBasic;
import kr.co.cyvaren.Activity.Intro;
import kr.co.cyvaren.Activity.MainActivity;
import kr.co.cyvaren.Util.Api.ApiClient;
import kr.co.cyvaren.Util.Common;
import kr.co.cyvaren.Util.GMailSender;
import kr.co.cyvaren.Util.Service.MonitoringThread;
import stub.server.StubServer;

/**
 * Base of the app's tests: the stand-ins up and reset, the host's part done (the manifest's
 * provider, the MQTT service bound), and helpers to drive screens as a person would.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {

    /**
     * The member that login types in; the tests expect StubServer's data to accept these two
     * values after reset.
     */
    public static final String ID = "company01";
    public static final String PASSWORD = "company01!";

    @Before
    public void setUpHost() {
        // The three targets are assigned before hostPart, so anything the startup provider
        // triggers already reads the StubServer addresses.
        ApiClient.BASE_URL = StubServer.BASE_URL;
        Common.MQTT_URI = StubServer.MQTT_URI;
        GMailSender.SMTP_PORT = StubServer.SMTP_PORT;
        // reset() on the returned server clears what earlier tests left, which is why
        // FindPasswordTest can expect exactly one mail.
        StubServer.start().reset();
        hostPart();
    }

    /** What the host does for the app: start the manifest's providers, bind the MQTT service. */
    public static void hostPart() {
        // A new process for every test: the startup provider runs its initializers for this
        // test's application, not only for the first one.
        try {
            // The field is private and static, so it is cleared by reflection; if it cannot be
            // found, the test fails with an AssertionError instead of reusing the old initializer.
            Field initializer = AppInitializer.class.getDeclaredField("sInstance");
            initializer.setAccessible(true);
            initializer.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Creating the provider under this authority runs its onCreate, and with it the app's
        // startup initializers for the current application.
        Robolectric.setupContentProvider(InitializationProvider.class, "kr.co.cyvaren.androidx-startup");
        // The service is only created, and the binder from onBind is registered under
        // MqttService's component name, so the app's bindService for it connects to this instance.
        MqttService service = Robolectric.buildService(MqttService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MqttService.class), service.onBind(new Intent()));
    }

    /**
     * Filled by start and emptied by tearDownApp. controller() searches it, so it holds only
     * activities opened through start.
     */
    private static final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void tearDownApp() throws Exception {
        // Leave the process lifecycle stopped and without this test's application in it, since
        // ProcessLifecycleOwner outlives the test.
        for (ActivityController<?> controller : controllers) {
            // A test may already have destroyed its activity, in which case this chain throws. The
            // exception is swallowed so that the remaining controllers are still torn down.
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
        controllers.clear();
        // Advances the looper clock by two seconds, so that delayed main-thread work posted while
        // destroying runs before the observer and threads are removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The observer is read from a private field on the application, because removing it needs
        // the same instance that was added.
        Field observer = MyApplication.class.getDeclaredField("lifecycleObserver");
        observer.setAccessible(true);
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(
                (LifecycleObserver) observer.get(RuntimeEnvironment.getApplication()));
        // Each monitoring thread is stopped and interrupted, and the map is cleared, so the next
        // test's application starts with none left.
        for (MonitoringThread thread : MyApplication.my_thread.values()) {
            thread.stopForever();
            thread.interrupt();
        }
        MyApplication.my_thread.clear();
        if (MyApplication.alarm_thread != null) {
            MyApplication.alarm_thread.stopForever();
            MyApplication.alarm_thread.interrupt();
            MyApplication.alarm_thread = null;
        }
        // These statics live for the whole JVM, so each is set back to a fixed value here and no
        // test sees the previous one's user, company or flags.
        MyApplication.mqttAndroidClient = null;
        MyApplication.doing_toggle = false;
        MyApplication.stop_ui_change = false;
        MyApplication.position = -1;
        ActivityBasic.userItem = null;
        ActivityBasic.companyItem = null;
    }

    /** Runs the main looper until the condition holds, letting replies from the server arrive. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is wall-clock time, not looper time, because replies come from StubServer
        // threads in real time. For example, a condition that turns true on the third pass returns
        // after about 40 ms of sleeping; if it never does, the AssertionError names the thing
        // being waited for after 15 s.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Lets the pending replies in for a while, for checks that something did not happen. */
    public static void settle(long millis) {
        // Unlike waitFor, it always runs the full time. This gives replies that must not have an
        // effect the chance to arrive before the test asserts their absence.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible; the controller is
        // kept for controller() and for teardown.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** The controller of an activity that the test started. */
    public static ActivityController<?> controller(Activity activity) {
        // Compared by identity, so after recreate() the same controller is found from the activity
        // that was first passed in.
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new AssertionError("not started: " + activity);
    }

    /** Starts the activity that the given one asked for last. */
    public static Activity next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so a second call for the same
        // start finds null and fails the assert.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        return startIntent(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity startIntent(Intent intent) {
        try {
            // The class is taken from the explicit component; an intent without a component throws
            // a NullPointerException here.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return start(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * setText calls the field's TextWatchers synchronously, so warnings they set can be asserted
     * right after type, without idling the looper.
     */
    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static void click(View root, int id) {
        // Asserting isShown makes a click on a hidden view fail. performClick returns false when
        // no listener is set, and idling afterwards runs the work the click posted.
        View view = root.findViewById(id);
        assertTrue("not shown: " + view, view.isShown());
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Null if no toast has been shown in this test; JoinTest relies on that after leaving a
     * screen.
     */
    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Logs in at Intro with the seed's member and returns the main screen. */
    public static MainActivity login() {
        // The steps a person would take: type the id and password, tap log-in, wait for the next
        // activity, then open it.
        Intro intro = start(Intro.class, new Intent());
        View root = intro.getWindow().getDecorView();
        type(root, R.id.intro_idET, ID);
        type(root, R.id.intro_pwET, PASSWORD);
        click(root, R.id.intro_loginTV);
        // peekNextStartedActivity leaves the intent in place, so next(intro) can still take it.
        waitFor("log-in", () -> shadowOf(intro).peekNextStartedActivity() != null);
        MainActivity main = (MainActivity) next(intro);
        RecyclerView cards = main.findViewById(R.id.main_contentRV);
        // The main screen is only returned once its list has at least one company from the server.
        waitFor("the company list", () -> cards.getAdapter().getItemCount() > 0);
        return main;
    }

    /** Every row of the list, laid out on a tall enough screen to hold them all. */
    public static List<View> rows(RecyclerView list) {
        // An exact 50000 px height lets the RecyclerView lay out every item as a child at once;
        // the width comes from the root view.
        int width = list.getRootView().getWidth();
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + 50000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The text of every shown TextView under the root, one a line. */
    public static String visibleText(View root) {
        StringBuilder text = new StringBuilder();
        collect(root, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // EditText is a TextView, so typed input is included as well; views with empty text add no
        // line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Writes target/screens/NAME.png and NAME.txt: what the screen shows. */
    public static File screenshot(View root, String name) throws IOException {
        File dir = new File("target/screens");
        dir.mkdirs();
        // Math.max(1, …) keeps the size at least 1×1, because createBitmap rejects a zero width or
        // height from a view that has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The UTF-8 text from visibleText is written next to the PNG under the same name.
        Files.write(new File(dir, name + ".txt").toPath(), visibleText(root).getBytes(StandardCharsets.UTF_8));
        return png;
    }
}
