// Stand-in for the app's HTTP server (and MQTT broker / devices), written for tests and the start.
package stub.server;

import com.google.gson.JsonObject;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/**
 * The machine cards' actions: proc_machine_onoff (switches the device and logs it in the table
 * machine_log with MachineLogData's keys), proc_machine_iot_add, proc_machine_password (the
 * partner's machine password, kept plain as the app compares it) and proc_mqtt_machine_care_value
 * (the limits of the machine with that MAC).
 */
public final class MachineProcs {

    private static final String[] LIMITS = {"mc_current1_up", "mc_current1_down", "mc_current2_up", "mc_current2_down",
            "mc_current3_up", "mc_current3_down", "mc_temp_ntc_up", "mc_temp_ntc_down", "mc_temp_pt_up", "mc_temp_pt_down",
            "mc_pressure1_up", "mc_pressure1_down", "mc_pressure2_up", "mc_pressure2_down", "mc_pressure3_up", "mc_pressure3_down"};

    private MachineProcs() {
    }

    public static void register(Map<String, Proc> procs) {
        procs.put("proc_machine_onoff", MachineProcs::onoff);
        procs.put("proc_machine_iot_add", MachineProcs::iotAdd);
        procs.put("proc_machine_password", MachineProcs::password);
        procs.put("proc_mqtt_machine_care_value", MachineProcs::careValue);
    }

    /** mc_idx, mac, del_flag ("MM" on, "STOP" off), mb_id. */
    static JsonObject onoff(Request req) {
        Store store = StubServer.store();
        JsonObject machine = store.find("machine", "mc_idx", req.get("mc_idx"));
        String mac = req.text("mac");
        if (machine == null || mac.isEmpty() || !mac.equals(Store.str(machine, "mc_iot_mac"))) {
            return Proc.fail("기계 정보가 올바르지 않습니다.");
        }
        boolean on = "MM".equals(req.get("del_flag"));
        Devices.setPower(mac, on);
        log(machine, req.get("mb_id"), "del_flag", on ? "MM" : "STOP");
        return Proc.ok(on ? "기계를 가동했습니다." : "기계를 정지했습니다.", null);
    }

    /**
     * A machine_log row: an on/off switch (del_flag), a schedule change (mc_schedule_yn), or with
     * no key an IoT restart.
     */
    static void log(JsonObject machine, String mbId, String key, String value) {
        Store store = StubServer.store();
        JsonObject member = store.find("member", "mb_id", mbId);
        JsonObject log = new JsonObject();
        for (String field : new String[]{"mc_idx", "pt_idx", "cp_idx", "mc_iot_mac"}) {
            log.addProperty(field, Store.str(machine, field));
        }
        if (member != null) {
            log.addProperty("mb_id", mbId);
            log.addProperty("mb_idx", Store.str(member, "mb_idx"));
            log.addProperty("mb_name", Store.str(member, "mb_name"));
        }
        if (key != null) {
            log.addProperty(key, value);
        }
        log.addProperty("ins_dt", ZonedDateTime.now(Devices.KOREA).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        store.insert("machine_log", "mol_idx", log);
    }

    /** mc_idx, mc_iot_mac: the machine's IoT device; the device thread writes its readings from then on. */
    static JsonObject iotAdd(Request req) {
        Store store = StubServer.store();
        JsonObject machine = store.find("machine", "mc_idx", req.get("mc_idx"));
        String mac = req.text("mc_iot_mac").trim().toUpperCase();
        if (machine == null || mac.isEmpty()) {
            return Proc.fail("IoT MAC 주소를 확인해주세요.");
        }
        JsonObject other = store.find("machine", "mc_iot_mac", mac);
        if (other != null && other != machine) {
            return Proc.fail("이미 등록된 IoT입니다.");
        }
        machine.addProperty("mc_iot_mac", mac);
        // The new device starts up: an IoT restart in the machine's log.
        log(machine, null, null, null);
        return Proc.ok("IoT가 등록되었습니다.", null);
    }

    /** pt_idx, pt_machine_pw (and mb_id) -> the member as proc_login gives it. */
    static JsonObject password(Request req) {
        Store store = StubServer.store();
        JsonObject partner = store.find("partner", "pt_idx", req.get("pt_idx"));
        JsonObject member = store.find("member", "mb_id", req.get("mb_id"));
        if (partner == null || member == null || !req.text("pt_idx").equals(Store.str(member, "pt_idx"))
                || req.text("pt_machine_pw").isEmpty()) {
            return Proc.fail("기계보안 비밀번호를 설정하지 못했습니다.");
        }
        partner.addProperty("pt_machine_pw", req.get("pt_machine_pw"));
        return Proc.ok("기계보안 비밀번호가 설정되었습니다.", AccountProcs.user(member));
    }

    /** mac and the 16 limits (LIMITS) -> stored on the machine with that MAC. */
    static JsonObject careValue(Request req) {
        JsonObject machine = StubServer.store().find("machine", "mc_iot_mac", req.get("mac"));
        if (machine == null) {
            return Proc.fail("등록되지 않은 기계입니다.");
        }
        for (String key : LIMITS) {
            if (req.get(key) != null) {
                machine.addProperty(key, req.get(key));
            }
        }
        return Proc.ok("기계 옵션이 저장되었습니다.", null);
    }
}
