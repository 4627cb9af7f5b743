// Stand-in for the app's HTTP server (and MQTT broker / devices), written for tests and the start.
package stub.server;

import com.google.gson.JsonObject;

import java.util.Map;

/** The machine of the monitoring report: proc_admin_get_machine. */
public final class MonitoringReportProcs {

    private MonitoringReportProcs() {
    }

    public static void register(Map<String, Proc> procs) {
        procs.put("proc_admin_get_machine", MonitoringReportProcs::getMachine);
    }

    /** mc_idx -> the machine (MachineItem with product_data and cp_name) as one object. */
    static JsonObject getMachine(Request req) {
        JsonObject machine = StubServer.store().find("machine", "mc_idx", req.get("mc_idx"));
        if (machine == null || "Y".equals(Store.str(machine, "del_flag"))) {
            return Proc.fail("기계 정보가 없습니다.");
        }
        return Proc.ok("", CompanyProcs.machine(machine));
    }
}
