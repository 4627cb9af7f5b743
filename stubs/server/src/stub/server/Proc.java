// Stand-in for the app's HTTP server (and MQTT broker / devices), written for tests and the start.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** One server procedure, called by the path of the POST (e.g. /proc_login), and its reply envelope. */
public interface Proc {

    JsonObject handle(Request req);

    /** {"resultItem":{"result":"Y","message":...},"arrayItem":...}; arrayItem is left out when null. */
    static JsonObject ok(String message, JsonElement arrayItem) {
        JsonObject reply = envelope("Y", message);
        if (arrayItem != null) {
            reply.add("arrayItem", arrayItem);
        }
        return reply;
    }

    /** {"resultItem":{"result":"N","message":...}} without arrayItem. */
    static JsonObject fail(String message) {
        return envelope("N", message);
    }

    private static JsonObject envelope(String result, String message) {
        JsonObject item = new JsonObject();
        item.addProperty("result", result);
        item.addProperty("message", message == null ? "" : message);
        JsonObject reply = new JsonObject();
        reply.add("resultItem", item);
        return reply;
    }
}
