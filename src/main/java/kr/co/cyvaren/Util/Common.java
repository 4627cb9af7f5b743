/*
 * A lazily created singleton with no state of its own that gathers small helpers. Preferences all
 * live in one private SharedPreferences file named by PREF_NAME. Every calendar helper starts from
 * calendar(), which takes a 1-12 month and fixes Sunday as the first day of the week, so their
 * week numbers agree with one another. mqtt_connect keeps the client and the alarm thread in
 * MyApplication's static fields, so every screen shares them. Only the first call to mqtt_connect
 * builds and connects a client.
 */
package kr.co.cyvaren.Util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.Patterns;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Pattern;

import kr.co.cyvaren.Activity.ActivityBasic;
import kr.co.cyvaren.MyApplication;
import kr.co.cyvaren.Util.Service.AlarmThread;

/**
 * Shared helpers: toasts, preferences, value formats, calendar weeks, password hashing and the
 * MQTT connection for alarms.
 */
public class Common {

    /** The MQTT broker that publishes alarms (a setting: this machine). */
    public static String MQTT_URI = "tcp://localhost:18830";

    private static final String PREF_NAME = "cyvaren";
    /**
     * Three lookaheads need an ASCII letter, a digit and a character that is neither; the total
     * length must be at least eight. So "abc12345" fails for lack of a special character, while
     * "abc1234!" passes.
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*[0-9])(?=.*[^A-Za-z0-9]).{8,}$");
    private static Common instance;

    public static synchronized Common getInstance() {
        if (instance == null) {
            instance = new Common();
        }
        return instance;
    }

    public void toastShow(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void setPref(Context context, String key, String value) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public String getPref(Context context, String key) {
        // A missing key gives "" rather than null.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public int getWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public String isNullToZero(String value) {
        // Blank or null gives "0"; any other value comes back untrimmed, so " 12" stays " 12".
        return value == null || value.trim().isEmpty() ? "0" : value;
    }

    public boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** Letters, digits and a special character, eight or more in all. */
    public boolean validationPassword(String password) {
        // A null password throws from matcher instead of returning false.
        return PASSWORD.matcher(password).matches();
    }

    /** A reading rounded to a whole number; a missing or unreadable value is "0". */
    public String valueConvert(String value) {
        return format(value, "%.0f");
    }

    /** A reading with one decimal place; a missing or unreadable value is "0". */
    public String valueConvert1(String value) {
        return format(value, "%.1f");
    }

    private String format(String value, String pattern) {
        try {
            // Locale.US fixes '.' as the decimal mark whatever the device language, and the value
            // is trimmed before parsing. Formatter rounds half up, so "12.5" becomes "13" with
            // %.0f and "12.46" becomes "12.5" with %.1f.
            return String.format(Locale.US, pattern, Double.parseDouble(value.trim()));
        } catch (NullPointerException | NumberFormatException e) {
            return "0";
        }
    }

    /** {hash, salt}: the SHA-256 of the password followed by a new random salt, both in hex. */
    public String[] encrypt(String password) throws NoSuchAlgorithmException {
        // 16 random bytes give a 32-character hex salt. The hex text of the salt, not its bytes,
        // is appended to the password, so a check must hash password + stored salt the same way to
        // get the 64-character hash.
        byte[] salt_bytes = new byte[16];
        new SecureRandom().nextBytes(salt_bytes);
        String salt = hex(salt_bytes);
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        String hash = hex(digest.digest((password + salt).getBytes(StandardCharsets.UTF_8)));
        return new String[]{hash, salt};
    }

    private String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Formatter widens a negative byte without its sign, so (byte) -1 becomes "ff" and
            // every byte gives exactly two digits.
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }

    private Calendar calendar(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // Clearing removes the current time of day, so dates built from here fall at 00:00.
        cal.clear();
        cal.setFirstDayOfWeek(Calendar.SUNDAY);
        // With a minimum of one day, the week holding the 1st is always week 1, even when the 1st
        // is a Saturday.
        cal.setMinimalDaysInFirstWeek(1);
        // Calendar months start at 0, so month 1 (January) becomes 0.
        cal.set(year, month - 1, 1);
        return cal;
    }

    /** Day of the week of the month's first day, Sunday 1 to Saturday 7. */
    public int getOrderOfWeek(int year, int month) {
        return calendar(year, month).get(Calendar.DAY_OF_WEEK);
    }

    /** How many Sunday-to-Saturday weeks the month touches. */
    public int getWeekOfMonth(int year, int month) {
        // A 31-day month whose 1st is a Saturday touches 6 weeks: day 1 alone, then 2-8, 9-15,
        // 16-22, 23-29 and 30-31.
        return calendar(year, month).getActualMaximum(Calendar.WEEK_OF_MONTH);
    }

    /** The first or last day of the month, as yyyy-MM-dd. */
    public String getDateOfMonth(int year, int month, String type) throws ParseException {
        Calendar cal = calendar(year, month);
        // Any type other than "last" returns the 1st; a null type throws.
        if (type.equals("last")) {
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(cal.getTime());
    }

    /** The Sunday ("first") or Saturday ("last") of the month's given week, as yyyy-MM-dd. */
    public String getDateOfWeek(int year, int month, int week, String type) throws ParseException {
        Calendar cal = calendar(year, month);
        // 1 - DAY_OF_WEEK steps back to the Sunday on or before the 1st, so week 1's Sunday can
        // fall in the previous month. If the 1st is a Wednesday (4), the offset is -3; week 2 adds
        // 7, landing on the 5th. "last" then adds 6 to reach that week's Saturday.
        cal.add(Calendar.DAY_OF_MONTH, 1 - cal.get(Calendar.DAY_OF_WEEK) + (week - 1) * 7);
        if (type.equals("last")) {
            cal.add(Calendar.DAY_OF_MONTH, 6);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(cal.getTime());
    }

    /**
     * Connects the shared MQTT client and subscribes to the alarms. An alarm for the logged-in
     * partner replaces the running AlarmThread with a new one.
     */
    public void mqtt_connect(final Context context) {
        // Any running terminate_thread is stopped and dropped on every call, even when a client
        // already exists and the method returns just below.
        if (MyApplication.terminate_thread != null) {
            MyApplication.terminate_thread.stopForever();
            MyApplication.terminate_thread.interrupt();
            MyApplication.terminate_thread = null;
        }
        // The client is stored before connect is even tried, so any later call returns here
        // whatever that connect's outcome was.
        if (MyApplication.mqttAndroidClient != null) {
            return;
        }
        // A new random client id on each build, so two devices never share a session id.
        final MqttAndroidClient client = new MqttAndroidClient(context, MQTT_URI, MqttClient.generateClientId());
        MyApplication.mqttAndroidClient = client;
        client.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                Log.d("mqtt", "connection lost");
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                // The payload must be a UTF-8 JSON object with pt_idx, title, message and cp_idx
                // as strings; a missing field makes get return null and the getAsString call
                // throw.
                JsonObject alarm = JsonParser.parseString(new String(message.getPayload(), StandardCharsets.UTF_8)).getAsJsonObject();
                // Alarms arriving while no user is logged in, or addressed to another partner, are
                // ignored; pt_idx is compared as text.
                if (ActivityBasic.userItem == null || !alarm.get("pt_idx").getAsString().equals(ActivityBasic.userItem.getArrayitem().getPtIdx())) {
                    return;
                }
                // Only one alarm thread runs at a time: the previous one is stopped and
                // interrupted before a newer alarm replaces it.
                if (MyApplication.alarm_thread != null) {
                    MyApplication.alarm_thread.stopForever();
                    MyApplication.alarm_thread.interrupt();
                }
                MyApplication.alarm_thread = new AlarmThread(context, alarm.get("title").getAsString(),
                        alarm.get("message").getAsString(), alarm.get("cp_idx").getAsString());
                MyApplication.alarm_thread.start();
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        MqttConnectOptions options = new MqttConnectOptions();
        // A clean session keeps no subscriptions on the broker, so the subscribe in onSuccess is
        // what makes alarms arrive after each connect.
        options.setCleanSession(true);
        options.setAutomaticReconnect(true);
        try {
            client.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    try {
                        // "alarm/#" covers every topic under alarm/. QoS 1 is at-least-once, so a
                        // repeated delivery restarts the alarm thread again.
                        client.subscribe("alarm/#", 1);
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.d("mqtt", "connect failed: " + exception);
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }
}
