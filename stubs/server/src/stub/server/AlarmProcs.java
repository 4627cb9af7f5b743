// Stand-in for the app's HTTP server (and MQTT broker / devices), written for tests and the start.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Alarms, their work reports, the report history and the machine log: the "alarm" table (AlarmData
 * keys, raised by {@link AlarmSink}), "alarm_report" (AlarmReportData keys, photos under
 * report_photo_data, files in uploads/alarm_report/) and "machine_log" (MachineLogData keys).
 */
public final class AlarmProcs {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(Devices.KOREA);

    private AlarmProcs() {
    }

    public static void register(Map<String, Proc> procs) {
        procs.put("proc_alarm_list", AlarmProcs::alarmList);
        procs.put("proc_alarm_stop", AlarmProcs::alarmStop);
        procs.put("proc_alarm_report_write2", AlarmProcs::reportWrite);
        procs.put("proc_get_alarm_inform2", AlarmProcs::reportInform);
        procs.put("proc_alarm_report_modify", AlarmProcs::reportModify);
        procs.put("proc_report_list", AlarmProcs::reportList);
        procs.put("proc_get_dlg_alarm_list2", AlarmProcs::dlgAlarmList);
        procs.put("proc_admin_get_machine_with_mac", AlarmProcs::machineWithMac);
        procs.put("proc_machine_log", AlarmProcs::machineLog);
    }

    /** Now in Korean time, "yyyy-MM-dd HH:mm:ss". */
    static String now() {
        return TIME.format(Instant.now());
    }

    /** A copy of the alarm with machine_data and the machine's names, as AlarmData reads it. */
    static JsonObject alarm(JsonObject row) {
        JsonObject item = row.deepCopy();
        JsonObject machine = StubServer.store().find("machine", "mc_idx", Store.str(row, "mc_idx"));
        if (machine != null) {
            JsonObject data = CompanyProcs.machine(machine);
            item.add("machine_data", data);
            for (String key : new String[]{"mc_airline", "qr_code", "pd_name", "cp_name", "mc_iot_mac", "mc_lot"}) {
                if (data.has(key)) {
                    item.add(key, data.get(key).deepCopy());
                }
            }
        }
        return item;
    }

    /** The rows of the table whose key holds the value, newest (last stored) first. */
    static List<JsonObject> newestFirst(String table, String key, String value) {
        List<JsonObject> rows = StubServer.store().findAll(table, key, value);
        Collections.reverse(rows);
        return rows;
    }

    /** pt_idx -> the partner's alarms, newest first. */
    static JsonObject alarmList(Request req) {
        JsonArray list = new JsonArray();
        for (JsonObject row : newestFirst("alarm", "pt_idx", req.get("pt_idx"))) {
            list.add(alarm(row));
        }
        return Proc.ok("", list);
    }

    /** mcl_idx, mac, mb_id -> the alarm released: read_yn "Y", read_time, who (mb_id, mb_name). */
    static JsonObject alarmStop(Request req) {
        Store store = StubServer.store();
        JsonObject row = store.find("alarm", "mcl_idx", req.get("mcl_idx"));
        if (row == null) {
            return Proc.fail("알람 정보를 찾을 수 없습니다.");
        }
        row.addProperty("read_yn", "Y");
        row.addProperty("read_time", now());
        row.addProperty("mb_id", req.text("mb_id"));
        row.addProperty("mb_name", Store.str(store.find("member", "mb_id", req.get("mb_id")), "mb_name"));
        return Proc.ok("알람을 해제했습니다.", null);
    }

    /** The uploaded files, moved to uploads/alarm_report/, as FileDatum rows. */
    static JsonArray photos(Request req) {
        JsonArray photos = new JsonArray();
        Path dir = Request.UPLOADS.resolve("alarm_report");
        try {
            Files.createDirectories(dir);
            for (Request.FileItem file : req.files) {
                Files.move(Request.UPLOADS.resolve(file.stored), dir.resolve(file.stored));
                JsonObject photo = new JsonObject();
                photo.addProperty("pfi_filename", file.stored);
                photo.addProperty("pfi_originname", file.fileName);
                photo.addProperty("pfi_filesize", String.valueOf(file.bytes.length));
                photos.add(photo);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return photos;
    }

    /**
     * ar_worker, ar_content, ar_content_quick, ar_work_date, ag_idx, pt_idx, cp_idx, mc_airline,
     * mem_id and files[] -> a new report, which covers the unreported alarms of that place's line.
     */
    static JsonObject reportWrite(Request req) {
        Store store = StubServer.store();
        JsonObject report = new JsonObject();
        for (String key : new String[]{"ag_idx", "pt_idx", "cp_idx", "mc_airline", "ar_worker", "ar_content",
                "ar_content_quick", "ar_work_date", "mem_id"}) {
            report.addProperty(key, req.text(key));
        }
        report.addProperty("ar_ins_dt", now());
        report.add("report_photo_data", photos(req));
        store.insert("alarm_report", "ar_idx", report);
        for (JsonObject row : store.findAll("alarm", "cp_idx", req.get("cp_idx"))) {
            JsonObject machine = store.find("machine", "mc_idx", Store.str(row, "mc_idx"));
            if ("N".equals(Store.str(row, "report_yn")) && req.text("pt_idx").equals(Store.str(row, "pt_idx"))
                    && req.text("mc_airline").equals(Store.str(machine, "mc_airline"))) {
                row.addProperty("report_yn", "Y");
                row.addProperty("ar_idx", Store.str(report, "ar_idx"));
            }
        }
        return Proc.ok("작업일지를 등록했습니다.", null);
    }

    /** The partner's report with this ar_idx, or null. */
    static JsonObject report(Request req) {
        JsonObject report = StubServer.store().find("alarm_report", "ar_idx", req.get("ar_idx"));
        return report != null && req.text("pt_idx").equals(Store.str(report, "pt_idx")) ? report : null;
    }

    /** The alarms a report covers. */
    static JsonArray reportAlarms(JsonObject report) {
        JsonArray alarms = new JsonArray();
        for (JsonObject row : StubServer.store().findAll("alarm", "ar_idx", Store.str(report, "ar_idx"))) {
            alarms.add(alarm(row));
        }
        return alarms;
    }

    /** ar_idx, pt_idx -> the report (AlarmReportData) with alarm_data, machine_data and report_photo_data. */
    static JsonObject reportInform(Request req) {
        JsonObject report = report(req);
        if (report == null) {
            return Proc.fail("작업일지를 찾을 수 없습니다.");
        }
        JsonObject item = report.deepCopy();
        JsonArray alarms = reportAlarms(report);
        item.add("alarm_data", alarms);
        if (alarms.size() > 0 && alarms.get(0).getAsJsonObject().has("machine_data")) {
            item.add("machine_data", alarms.get(0).getAsJsonObject().get("machine_data"));
        }
        return Proc.ok("", item);
    }

    /** ar_idx, pt_idx, ar_worker, ar_content, ar_content_quick, ar_work_date, ar_modify_id, files[] -> the report changed, the new photos added. */
    static JsonObject reportModify(Request req) {
        JsonObject report = report(req);
        if (report == null) {
            return Proc.fail("작업일지를 찾을 수 없습니다.");
        }
        for (String key : new String[]{"ar_worker", "ar_content", "ar_content_quick", "ar_work_date", "ar_modify_id"}) {
            report.addProperty(key, req.text(key));
        }
        report.addProperty("ar_modify_dt", now());
        report.getAsJsonArray("report_photo_data").addAll(photos(req));
        return Proc.ok("작업일지를 수정했습니다.", null);
    }

    /**
     * pt_idx, off_set, limit -> one page of the partner's history (ReportData), newest first: the
     * alarm reports with sensor_arr, photo_list and their first alarm's machine, and the done work
     * orders (work_order with a work_report) with wr_enddt and their sensor ("" but for a fault's).
     */
    static JsonObject reportList(Request req) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject report : newestFirst("alarm_report", "pt_idx", req.get("pt_idx"))) {
            JsonObject item = report.deepCopy();
            JsonArray alarms = reportAlarms(report);
            item.add("sensor_arr", alarms);
            item.add("photo_list", item.remove("report_photo_data"));
            if (alarms.size() > 0) {
                JsonObject first = alarms.get(0).getAsJsonObject();
                for (String key : new String[]{"cp_name", "pd_name", "mc_lot", "mc_iot_mac"}) {
                    if (first.has(key)) {
                        item.add(key, first.get(key));
                    }
                }
            }
            rows.add(item);
        }
        for (JsonObject order : StubServer.store().findAll("work_order", "pt_idx", req.get("pt_idx"))) {
            JsonObject work = StubServer.store().find("work_report", "wo_idx", Store.str(order, "wo_idx"));
            if ("M".equals(Store.str(order, "wo_status")) && work != null) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"wo_idx", "cp_idx", "cp_name", "wo_memo", "wo_calldt", "mc_iot_mac"}) {
                    item.addProperty(key, Store.str(order, key));
                }
                item.addProperty("sensor", Store.str(order, "sensor") == null ? "" : Store.str(order, "sensor"));
                item.addProperty("wr_enddt", Store.str(work, "wr_enddt_day") + " " + Store.str(work, "wr_enddt_time") + ":00");
                rows.add(item);
            }
        }
        rows.sort((x, y) -> date(y).compareTo(date(x)));
        int offset = Integer.parseInt(req.text("off_set").isEmpty() ? "0" : req.text("off_set"));
        int limit = Integer.parseInt(req.text("limit").isEmpty() ? "10" : req.text("limit"));
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(rows.size(), offset + limit); i++) {
            page.add(rows.get(i));
        }
        return Proc.ok("", page);
    }

    /** When a history row happened: a report's writing, a work's end ("yyyy-MM-dd HH:mm:ss"). */
    private static String date(JsonElement row) {
        String date = Store.str(row.getAsJsonObject(), "ar_ins_dt");
        return date != null ? date : Store.str(row.getAsJsonObject(), "wr_enddt");
    }

    /** ar_idx (or wo_idx), cp_idx, mc_iot_mac -> the alarms of that report on that machine. */
    static JsonObject dlgAlarmList(Request req) {
        String key = req.get("ar_idx") != null ? "ar_idx" : "wo_idx";
        JsonArray list = new JsonArray();
        for (JsonObject row : StubServer.store().findAll("alarm", key, req.get(key))) {
            if (req.text("mc_iot_mac").isEmpty() || req.text("mc_iot_mac").equals(Store.str(row, "mc_iot_mac"))) {
                list.add(alarm(row));
            }
        }
        return list.size() == 0 ? Proc.fail("알람 내역이 없습니다.") : Proc.ok("", list);
    }

    /** mc_iot_mac -> the machine (MachineItem) with that MAC, in a list. */
    static JsonObject machineWithMac(Request req) {
        for (JsonObject machine : StubServer.store().findAll("machine", "mc_iot_mac", req.get("mc_iot_mac"))) {
            if (!"Y".equals(Store.str(machine, "del_flag"))) {
                JsonArray list = new JsonArray();
                list.add(CompanyProcs.machine(machine));
                return Proc.ok("", list);
            }
        }
        return Proc.fail("기계 정보를 찾을 수 없습니다.");
    }

    /** pt_idx -> the partner's machine log (MachineLogData), newest first, with the machine's names. */
    static JsonObject machineLog(Request req) {
        JsonArray list = new JsonArray();
        for (JsonObject row : newestFirst("machine_log", "pt_idx", req.get("pt_idx"))) {
            JsonObject item = row.deepCopy();
            JsonObject machine = StubServer.store().find("machine", "mc_idx", Store.str(row, "mc_idx"));
            if (machine != null) {
                JsonObject data = CompanyProcs.machine(machine);
                for (String key : new String[]{"pd_name", "qr_code", "mc_iot_mac", "cp_idx"}) {
                    if (!item.has(key) && data.has(key)) {
                        item.add(key, data.get(key));
                    }
                }
            }
            list.add(item);
        }
        return Proc.ok("", list);
    }
}
