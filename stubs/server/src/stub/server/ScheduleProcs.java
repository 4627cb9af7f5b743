// Stand-in for the app's HTTP server (and MQTT broker / devices), written for tests and the start.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/** A machine's relay schedules (table relay_schedule, RelayData keys): proc_relay_schedule_list and _save. */
public final class ScheduleProcs {

    private static final String[] KEYS = {"rs_start_day", "rs_start_time", "rs_end_day", "rs_end_time", "rs_memo"};

    private ScheduleProcs() {
    }

    public static void register(Map<String, Proc> procs) {
        procs.put("proc_relay_schedule_list", ScheduleProcs::list);
        procs.put("proc_relay_schedule_save", ScheduleProcs::save);
    }

    /** mc_idx -> the machine's schedules, in stored order. */
    static JsonObject list(Request req) {
        JsonArray list = new JsonArray();
        for (JsonObject row : StubServer.store().findAll("relay_schedule", "mc_idx", req.get("mc_idx"))) {
            list.add(row.deepCopy());
        }
        return Proc.ok("", list);
    }

    /** mc_idx, schedules (a JSON array of RelayData) -> replaces the machine's schedules; mc_schedule_yn is "Y" while any is left. */
    static JsonObject save(Request req) {
        Store store = StubServer.store();
        JsonObject machine = store.find("machine", "mc_idx", req.get("mc_idx"));
        if (machine == null) {
            return Proc.fail("기계 정보를 찾을 수 없습니다.");
        }
        JsonArray schedules;
        try {
            schedules = JsonParser.parseString(req.text("schedules")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Proc.fail("스케줄 형식이 올바르지 않습니다.");
        }
        store.remove("relay_schedule", "mc_idx", Store.str(machine, "mc_idx"));
        for (JsonElement element : schedules) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"ag_idx", "pt_idx", "mc_idx"}) {
                row.addProperty(key, Store.str(machine, key));
            }
            for (String key : KEYS) {
                row.addProperty(key, Store.str(element.getAsJsonObject(), key));
            }
            store.insert("relay_schedule", "rs_idx", row);
        }
        machine.addProperty("mc_schedule_yn", schedules.size() > 0 ? "Y" : "N");
        MachineProcs.log(machine, req.get("mb_id"), "mc_schedule_yn", Store.str(machine, "mc_schedule_yn"));
        return Proc.ok("스케줄이 저장되었습니다.", null);
    }
}
