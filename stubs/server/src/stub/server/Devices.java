// Stand-in for the app's HTTP server (and MQTT broker / devices), written for tests and the start.
package stub.server;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The IoT devices of the machines. Every machine row with an mc_iot_mac (and del_flag not "Y") gets
 * one reading every 3 s; at start the last 31 days are written too, one reading per 10 minutes,
 * the machines running 08:00-20:00 Korean time in that history. A reading has the keys of
 * {@link #KEYS}, all strings: currents in A (one decimal), pressures in bar (two decimals),
 * temperatures in degrees (whole numbers), power_consumption in W (whole number), flags "1"/"0";
 * every value is "0" while the machine is off. Readings are kept compactly in memory per MAC.
 */
public final class Devices {

    public static final String[] KEYS = {"time", "mac", "current1", "current2", "current3",
            "pressure1", "pressure2", "pressure3", "temp_ntc", "temp_ntc2", "temp_pt100",
            "power_consumption", "running", "remote1", "eco_stop", "inverter_error", "power_error"};
    /** The keys after time and mac, in the order of {@link Reading#values}. */
    private static final int FIRST_VALUE = 2;
    public static final long STEP_MS = 3000;
    public static final long HISTORY_STEP_MS = 10 * 60 * 1000;
    public static final int HISTORY_DAYS = 31;
    public static final ZoneId KOREA = ZoneId.of("Asia/Seoul");

    private static final class Reading {
        final long time;
        final String[] values;

        /** Stamped on the whole second, as the alarms' push_dt. */
        Reading(long time, String[] values) {
            this.time = time / 1000 * 1000;
            this.values = values;
        }
    }

    /** MAC -> readings, oldest first. Guarded by Devices.class. */
    private static final Map<String, List<Reading>> READINGS = new HashMap<>();
    /** MAC -> on/off; a MAC not in it is on. */
    private static final Map<String, Boolean> POWER = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random(7);
    private static Thread thread;
    private static Store store;

    private Devices() {
    }

    /** Writes the 31 days of history for the store's MACs, one reading now, and starts the 3 s device thread. */
    static void start(Store source) {
        store = source;
        List<String> macs = machineMacs();
        long now = System.currentTimeMillis();
        long first = (now - HISTORY_DAYS * 24L * 3600 * 1000) / HISTORY_STEP_MS * HISTORY_STEP_MS;
        Random history = new Random(31);
        synchronized (Devices.class) {
            READINGS.clear();
            for (String mac : macs) {
                List<Reading> list = readings(mac);
                for (long t = first; t < now; t += HISTORY_STEP_MS) {
                    int hour = Instant.ofEpochMilli(t).atZone(KOREA).getHour();
                    list.add(new Reading(t, generate(mac, t, hour >= 8 && hour < 20, history)));
                }
            }
        }
        tick();
        synchronized (Devices.class) {
            thread = new Thread(Devices::run, "stub-devices");
            thread.setDaemon(true);
            thread.start();
        }
    }

    static synchronized void stop() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    /** Every machine on again. */
    public static void resetPower() {
        POWER.clear();
    }

    /** Switches the machine with this MAC on or off and writes a reading that shows it. */
    public static void setPower(String mac, boolean on) {
        POWER.put(mac, on);
        write(mac, System.currentTimeMillis());
    }

    public static boolean isOn(String mac) {
        return POWER.getOrDefault(mac, Boolean.TRUE);
    }

    /**
     * Writes one reading by hand: the latest reading of the MAC (or a fresh one) with the given
     * values over it; "time" (ISO-8601) may be given, else now. The alarm check runs on it.
     */
    public static Map<String, String> push(String mac, Map<String, String> values) {
        long time = values.containsKey("time") ? Instant.parse(values.get("time")).toEpochMilli() : System.currentTimeMillis();
        Reading reading;
        synchronized (Devices.class) {
            List<Reading> list = readings(mac);
            String[] base = list.isEmpty() ? generate(mac, time, isOn(mac), RANDOM) : list.get(list.size() - 1).values.clone();
            for (int i = FIRST_VALUE; i < KEYS.length; i++) {
                if (values.containsKey(KEYS[i])) {
                    base[i - FIRST_VALUE] = values.get(KEYS[i]);
                }
            }
            reading = new Reading(time, base);
            add(list, reading);
        }
        Map<String, String> map = toMap(mac, reading);
        AlarmSink.checkLimits(mac, map);
        return map;
    }

    /** The readings of the MAC with from <= time <= to (epoch ms), oldest first. */
    public static synchronized List<Map<String, String>> readings(String mac, long from, long to) {
        List<Map<String, String>> found = new ArrayList<>();
        List<Reading> list = READINGS.get(mac);
        if (list != null) {
            for (Reading reading : list) {
                if (reading.time >= from && reading.time <= to) {
                    found.add(toMap(mac, reading));
                }
            }
        }
        return found;
    }

    /** The newest reading of the MAC, or null. */
    public static synchronized Map<String, String> latest(String mac) {
        List<Reading> list = READINGS.get(mac);
        return list == null || list.isEmpty() ? null : toMap(mac, list.get(list.size() - 1));
    }

    /** A reading as a JSON row with the MonitoringData keys. */
    public static JsonObject toJson(Map<String, String> reading) {
        JsonObject row = new JsonObject();
        for (Map.Entry<String, String> entry : reading.entrySet()) {
            row.addProperty(entry.getKey(), entry.getValue());
        }
        return row;
    }

    /** "2026-12-15T01:23:45Z". */
    public static String iso(long millis) {
        return Instant.ofEpochMilli(millis).truncatedTo(ChronoUnit.SECONDS).toString();
    }

    private static void run() {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                Thread.sleep(STEP_MS);
            } catch (InterruptedException e) {
                return;
            }
            try {
                tick();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /** One reading now for every machine with a MAC. */
    private static void tick() {
        long now = System.currentTimeMillis();
        for (String mac : machineMacs()) {
            write(mac, now);
        }
    }

    private static void write(String mac, long time) {
        Reading reading;
        synchronized (Devices.class) {
            reading = new Reading(time, generate(mac, time, isOn(mac), RANDOM));
            add(readings(mac), reading);
        }
        AlarmSink.checkLimits(mac, toMap(mac, reading));
    }

    /** The MACs of the store's machines that have one and are not deleted. */
    private static List<String> machineMacs() {
        List<String> macs = new ArrayList<>();
        synchronized (store) {
            for (JsonObject machine : store.rows("machine")) {
                String mac = Store.str(machine, "mc_iot_mac");
                if (mac != null && !mac.isEmpty() && !"Y".equals(Store.str(machine, "del_flag")) && !macs.contains(mac)) {
                    macs.add(mac);
                }
            }
        }
        return macs;
    }

    private static List<Reading> readings(String mac) {
        return READINGS.computeIfAbsent(mac, k -> new ArrayList<>());
    }

    private static void add(List<Reading> list, Reading reading) {
        int i = list.size();
        while (i > 0 && list.get(i - 1).time > reading.time) {
            i--;
        }
        list.add(i, reading);
    }

    private static Map<String, String> toMap(String mac, Reading reading) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("time", iso(reading.time));
        map.put("mac", mac);
        for (int i = FIRST_VALUE; i < KEYS.length; i++) {
            map.put(KEYS[i], reading.values[i - FIRST_VALUE]);
        }
        return map;
    }

    /** Plausible values: a slow wave per machine plus a little noise; all "0" when off. */
    private static String[] generate(String mac, long time, boolean on, Random random) {
        String[] v = new String[KEYS.length - FIRST_VALUE];
        if (!on) {
            java.util.Arrays.fill(v, "0");
            return v;
        }
        double k = (mac.hashCode() & 0xff) / 255.0;
        double wave = 0.7 * Math.sin(2 * Math.PI * time / (40 * 60 * 1000.0) + k * 6)
                + 0.5 * Math.sin(2 * Math.PI * time / (5.3 * 24 * 3600 * 1000.0) + k * 3);
        double current = 12 + 4 * k + 2.5 * wave + random.nextDouble() - 0.5;
        double pressure = 6.6 + 0.7 * wave + random.nextDouble() * 0.2 - 0.1;
        long ntc = Math.round(40 + 8 * k + 5 * wave + random.nextDouble() * 2 - 1);
        v[0] = fixed("%.1f", current);
        v[1] = fixed("%.1f", current + 0.4);
        v[2] = fixed("%.1f", current - 0.3);
        v[3] = fixed("%.2f", pressure);
        v[4] = fixed("%.2f", pressure - 0.35);
        v[5] = fixed("%.2f", pressure - 0.7);
        v[6] = String.valueOf(ntc).intern();
        v[7] = String.valueOf(ntc - 6).intern();
        v[8] = String.valueOf(ntc + 8).intern();
        v[9] = String.valueOf(Math.round((3000 + (current - 9) * 450) / 10) * 10).intern();
        v[10] = "1";
        v[11] = "1";
        v[12] = "0";
        v[13] = "0";
        v[14] = "0";
        return v;
    }

    private static String fixed(String pattern, double value) {
        return String.format(Locale.US, pattern, value).intern();
    }

    /** Midnight (Korean time) of the day holding the instant, as epoch ms. */
    public static long koreanDayStart(long millis) {
        ZonedDateTime day = Instant.ofEpochMilli(millis).atZone(KOREA).truncatedTo(ChronoUnit.DAYS);
        return day.toInstant().toEpochMilli();
    }
}
