// Stand-in for the app's HTTP server (and MQTT broker / devices), written for tests and the start.
package stub.server;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Where alarms are raised: {@link Devices} calls {@link #checkLimits} after every reading it
 * writes (the 3 s readings and the ones pushed by hand, not the history written at start).
 */
public final class AlarmSink {

    /** Reading key, sensor code (as the app's adapters read it), the machine's max key, the name. */
    static final String[][] SENSORS = {
            {"current1", "1", "mc_current1_max", "전류1"}, {"current2", "2", "mc_current2_max", "전류2"},
            {"current3", "3", "mc_current3_max", "전류3"}, {"pressure1", "4", "mc_pressure1_max", "압력1"},
            {"pressure2", "5", "mc_pressure2_max", "압력2"}, {"pressure3", "6", "mc_pressure3_max", "압력3"},
            {"temp_ntc", "7", "mc_temp_ntc_max", "온도NTC"}, {"temp_pt100", "8", "mc_temp_pt_max", "온도PT100"},
            {"temp_ntc2", "9", "mc_temp_ntc_2_max", "온도NTC_2"}};

    private AlarmSink() {
    }

    /**
     * Checks one reading of the machine with this MAC against its max values: each value over its
     * max is stored as an alarm row (AlarmData keys) and published on alarm/<pt_idx> as
     * {"title","message","cp_idx","pt_idx"}. Nothing before the server is up.
     */
    public static void checkLimits(String mac, Map<String, String> reading) {
        StubServer server = StubServer.get();
        if (server == null) {
            return;
        }
        Store store = server.store;
        List<JsonObject> messages = new ArrayList<>();
        synchronized (store) {
            JsonObject machine = null;
            for (JsonObject row : store.findAll("machine", "mc_iot_mac", mac)) {
                if (!"Y".equals(Store.str(row, "del_flag"))) {
                    machine = row;
                }
            }
            if (machine == null) {
                return;
            }
            JsonObject company = store.find("company", "cp_idx", Store.str(machine, "cp_idx"));
            for (String[] sensor : SENSORS) {
                double value = number(reading.get(sensor[0]));
                double max = number(Store.str(machine, sensor[2]));
                if (max <= 0 || value <= max) {
                    continue;
                }
                JsonObject alarm = new JsonObject();
                for (String key : new String[]{"pt_idx", "cp_idx", "mc_idx", "mc_iot_mac"}) {
                    alarm.addProperty(key, Store.str(machine, key));
                }
                alarm.addProperty("sensor", sensor[1]);
                alarm.addProperty("sensor_value", reading.get(sensor[0]));
                alarm.addProperty("max_sensor_value", Store.str(machine, sensor[2]));
                alarm.addProperty("push_dt", AlarmProcs.TIME.format(Instant.parse(reading.get("time"))));
                alarm.addProperty("read_yn", "N");
                alarm.addProperty("report_yn", "N");
                store.insert("alarm", "mcl_idx", alarm);

                JsonObject message = new JsonObject();
                message.addProperty("title", "[" + Store.str(company, "cp_name") + "] " + Store.str(machine, "mc_airline")
                        + " " + Store.str(machine, "qr_code") + " " + sensor[3] + " 한계값 초과");
                message.addProperty("message", sensor[3] + " " + reading.get(sensor[0]) + " (최대 " + Store.str(machine, sensor[2]) + ")");
                message.addProperty("cp_idx", Store.str(machine, "cp_idx"));
                message.addProperty("pt_idx", Store.str(machine, "pt_idx"));
                messages.add(message);
            }
        }
        for (JsonObject message : messages) {
            server.publish("alarm/" + message.get("pt_idx").getAsString(), message.toString());
        }
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }
}
