/*
 * Tests of the alarm path from a device reading to the app. Devices.push sends readings to the
 * stub server, where a reading over the machine's max is stored as an alarm row; the app's MQTT
 * client, once it is subscribed under alarm/, posts a notification and sets
 * MyApplication.alarm_thread. Every test calls waitForSubscription before it pushes or publishes.
 * The last test destroys main screens to drive the client's teardown, and in finally it stops any
 * TerminateThread so none outlives the test.
 */
package kr.co.cyvaren.Util.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;

import io.moquette.broker.subscriptions.ISubscriptionsDirectory;
import io.moquette.broker.subscriptions.Subscription;
import io.moquette.broker.subscriptions.Topic;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import kr.co.cyvaren.Activity.ActivityBasic;
import kr.co.cyvaren.Activity.Intro;
import kr.co.cyvaren.Activity.MainActivity;
import kr.co.cyvaren.AppTestBase;
import kr.co.cyvaren.MyApplication;
import kr.co.cyvaren.R;
import stub.server.Devices;
import stub.server.Store;
import stub.server.StubServer;

public class AlarmThreadTest extends AppTestBase {

    /**
     * getDeclaredField on the runtime class finds only fields declared there, not inherited ones;
     * the method is public and static so other tests can use it.
     */
    public static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The app's MQTT client is connected and the broker holds its alarm/# subscription. */
    public static void waitForSubscription() {
        // Both checks are needed: a connected client does not prove that the broker has recorded
        // its subscription, and a message published before that reaches no subscriber.
        waitFor("the alarm subscription", () -> {
            MqttAndroidClient client = MyApplication.mqttAndroidClient;
            if (client == null || !client.isConnected()) {
                return false;
            }
            try {
                // Reaches through the stub server's broker and its dispatcher to the subscriptions
                // directory by private field names, so it depends on those names.
                ISubscriptionsDirectory subscriptions = (ISubscriptionsDirectory) field(field(field(StubServer.get(), "broker"), "dispatcher"), "subscriptions");
                // Matching the concrete topic alarm/1 finds any subscription that covers it, such
                // as alarm/#, and the client id picks out the app's own.
                for (Subscription subscription : subscriptions.matchWithoutQosSharpening(Topic.asTopic("alarm/1"))) {
                    if (subscription.getClientId().equals(client.getClientId())) {
                        return true;
                    }
                }
                return false;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void aReadingOverTheMachinesMaxRingsTheAlarmWhichOpensIntro() throws Exception {
        login();
        waitForSubscription();
        // Two limits are passed at once: current1 35.0 is over 30 and temp_ntc 95 is over its max.
        Devices.push("A0:B1:C2:00:00:01", Map.of("current1", "35.0", "temp_ntc", "95"));

        List<JsonObject> stored = StubServer.store().findAll("alarm", "mc_iot_mac", "A0:B1:C2:00:00:01");
        assertEquals(2, stored.size());
        // The fields are joined as sensor/value/max/read_yn; the first stored row is sensor 1,
        // still unread ("N").
        assertEquals("1/35.0/30/N", Store.str(stored.get(0), "sensor") + "/" + Store.str(stored.get(0), "sensor_value")
                + "/" + Store.str(stored.get(0), "max_sensor_value") + "/" + Store.str(stored.get(0), "read_yn"));
        // temp_ntc is stored as sensor 7.
        assertEquals("7", Store.str(stored.get(1), "sensor"));

        // Both alarms use notification id 0, so the wait is for the title of the second one, the
        // temperature alarm, which replaces the first.
        waitFor("the notification of the last alarm", () -> shadowOf(MyApplication.notify_manager).getNotification(0) != null
                && "[본사] 1라인 QR0001 온도NTC 한계값 초과".equals(shadowOf(MyApplication.notify_manager).getNotification(0).extras.getString(Notification.EXTRA_TITLE)));
        assertEquals("1", MyApplication.alarm_thread.get_alarmThread_cpIdx());
        Notification notification = shadowOf(MyApplication.notify_manager).getNotification(0);

        PendingIntent tap = notification.contentIntent;
        // Sending the content intent starts Intro, which Robolectric records as the next started
        // activity.
        tap.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intro.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aReadingWithinTheMaxOrAnAlarmOfAnotherPartnerRingsNothing() {
        login();
        waitForSubscription();
        // Every value is at or under its limit; current1 30.0 equals the max of 30 and rings
        // nothing, so a value equal to the max is not over it.
        Devices.push("A0:B1:C2:00:00:01", Map.of("current1", "30.0", "current2", "12", "current3", "12", "pressure1", "9.99",
                "pressure2", "6", "pressure3", "6", "temp_ntc", "90", "temp_ntc2", "40", "temp_pt100", "50"));
        assertTrue(StubServer.store().findAll("alarm", "mc_iot_mac", "A0:B1:C2:00:00:01").isEmpty());

        // The alarm/2 message carries another partner (pt_idx 2, cp_idx 9); the assertion below
        // sees only the cp_idx 2 of the alarm/1 message.
        StubServer.get().publish("alarm/2", "{\"title\":\"t\",\"message\":\"m\",\"cp_idx\":\"9\",\"pt_idx\":\"2\"}");
        StubServer.get().publish("alarm/1", "{\"title\":\"t\",\"message\":\"m\",\"cp_idx\":\"2\",\"pt_idx\":\"1\"}");
        waitFor("the partner's alarm", () -> MyApplication.alarm_thread != null);
        assertEquals("2", MyApplication.alarm_thread.get_alarmThread_cpIdx());
    }

    @Test
    public void leavingTheMainScreenForGoodTearsTheMqttClientDownAndTheNextSessionsClientLives() throws InterruptedException {
        // Logs in through Intro by hand, so MainActivity starts from the Intent that Intro really
        // sent.
        ActivityController<Intro> intro = Robolectric.buildActivity(Intro.class, new Intent()).setup();
        View root = intro.get().getWindow().getDecorView();
        type(root, R.id.intro_idET, ID);
        type(root, R.id.intro_pwET, PASSWORD);
        click(root, R.id.intro_loginTV);
        waitFor("log-in", () -> shadowOf(intro.get()).peekNextStartedActivity() != null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(intro.get()).getNextStartedActivity()).setup();
        intro.pause().stop().destroy();
        waitFor("the company list", () -> ActivityBasic.companyItem != null);
        waitForSubscription();

        // Destroying the main screen without finish() must not start the teardown.
        main.pause().stop().destroy();
        assertFalse(terminating());

        // A MainActivity that is finished and then destroyed is the case that starts it.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().finish();
        main.pause().stop().destroy();
        try {
            // Polled without running the main looper: Robolectric answers the client's unbindService
            // with onServiceDisconnected (a device does not), which would null its service midway.
            long end = System.currentTimeMillis() + 15000;
            while (MyApplication.mqttAndroidClient != null && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            assertNull(MyApplication.mqttAndroidClient);

            // Back in the app, in the same process: the new session's client outlives the teardown.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            login();
            waitForSubscription();
            // The alarm below is pushed only once no TerminateThread is alive, so a late teardown
            // step cannot still cut the new client off afterwards.
            waitFor("the teardown stopped", () -> !terminating());
            Devices.push("A0:B1:C2:00:00:01", Map.of("current1", "35.0"));
            waitFor("the alarm", () -> MyApplication.alarm_thread != null);
        } finally {
            // Any TerminateThread still running is told to stop forever and is interrupted, which
            // wakes it from a sleep or wait, so it cannot act on a later test's client.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread instanceof TerminateThread) {
                    ((TerminateThread) thread).stopForever();
                    thread.interrupt();
                }
            }
        }
    }

    /**
     * Any live TerminateThread counts as a teardown in progress.
     */
    private static boolean terminating() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof TerminateThread && thread.isAlive()) {
                return true;
            }
        }
        return false;
    }
}
