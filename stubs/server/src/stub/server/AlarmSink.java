// Stand-in for the app's HTTP server (and MQTT broker / devices), written for tests and the start.
package stub.server;

import java.util.Map;

/**
 * Where alarms will be raised: {@link Devices} calls {@link #checkLimits} after every reading it
 * writes (the 3 s readings and the ones pushed by hand, not the history written at start).
 */
public final class AlarmSink {

    private AlarmSink() {
    }

    /** Checks one reading of the machine with this MAC against its limits. Nothing yet. */
    public static void checkLimits(String mac, Map<String, String> reading) {
    }
}
