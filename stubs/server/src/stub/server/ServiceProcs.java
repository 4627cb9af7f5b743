// Stand-in for the app's HTTP server (and MQTT broker / devices), written for tests and the start.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Service (A/S) work orders: the list, one order, the engineers and the registration with photos.
 * Tables: work_order (WorkData keys; wo_status "C" received, "M" done), work_report (WorkerData keys
 * and wo_idx), work_file (FileDatum keys; post_id = wo_idx, table_type "work_order" for the request's
 * photos or "work_report" with post_id2 = wr_idx for the engineer's), invoice_item (InvoiceData keys
 * and wo_idx), engineer (EngineerData keys).
 */
public final class ServiceProcs {

    private ServiceProcs() {
    }

    public static void register(Map<String, Proc> procs) {
        procs.put("proc_admin_get_work_list2", ServiceProcs::workList);
        procs.put("proc_admin_get_service", ServiceProcs::service);
        procs.put("proc_engineer_view", ServiceProcs::engineers);
        procs.put("proc_admin_service_registration", ServiceProcs::registration);
    }

    /** ag_idx, pt_idx, type ("" all, or a wo_status), off_set, limit -> the partner's orders, newest first; none (a page past the last) fails. */
    static JsonObject workList(Request req) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : StubServer.store().findAll("work_order", "pt_idx", req.get("pt_idx"))) {
            if (req.text("type").isEmpty() || req.text("type").equals(Store.str(order, "wo_status"))) {
                orders.add(order);
            }
        }
        Collections.reverse(orders);
        int offSet = Integer.parseInt(req.text("off_set").isEmpty() ? "0" : req.get("off_set"));
        int limit = Integer.parseInt(req.text("limit").isEmpty() ? "10" : req.get("limit"));
        JsonArray list = new JsonArray();
        for (int i = offSet; i < Math.min(orders.size(), offSet + limit); i++) {
            list.add(orders.get(i).deepCopy());
        }
        return list.size() == 0 ? Proc.fail("서비스 내역이 없습니다.") : Proc.ok("", list);
    }

    /** wo_idx -> ServiceData: the order with worker_data, file_data_before, file_data_after, invoice_list. */
    static JsonObject service(Request req) {
        Store store = StubServer.store();
        JsonObject order = store.find("work_order", "wo_idx", req.get("wo_idx"));
        if (order == null) {
            return Proc.fail("서비스 정보가 없습니다.");
        }
        JsonObject item = order.deepCopy();
        JsonArray workers = new JsonArray();
        JsonArray after = new JsonArray();
        for (JsonObject report : store.findAll("work_report", "wo_idx", Store.str(order, "wo_idx"))) {
            workers.add(report.deepCopy());
            JsonArray photos = files(Store.str(order, "wo_idx"), "work_report", Store.str(report, "wr_idx"));
            if (!photos.isEmpty()) {
                JsonObject group = new JsonObject();
                group.addProperty("wr_idx", Store.str(report, "wr_idx"));
                group.add("items", photos);
                after.add(group);
            }
        }
        item.add("worker_data", workers);
        item.add("file_data_before", files(Store.str(order, "wo_idx"), "work_order", null));
        item.add("file_data_after", after);
        JsonArray invoice = new JsonArray();
        for (JsonObject line : store.findAll("invoice_item", "wo_idx", Store.str(order, "wo_idx"))) {
            invoice.add(line.deepCopy());
        }
        item.add("invoice_list", invoice);
        return Proc.ok("", item);
    }

    private static JsonArray files(String woIdx, String tableType, String wrIdx) {
        JsonArray list = new JsonArray();
        for (JsonObject file : StubServer.store().findAll("work_file", "post_id", woIdx)) {
            if (tableType.equals(Store.str(file, "table_type")) && (wrIdx == null || wrIdx.equals(Store.str(file, "post_id2")))) {
                list.add(file.deepCopy());
            }
        }
        return list;
    }

    /** mb_type, ag_idx -> the agency's engineers (EngineerData). */
    static JsonObject engineers(Request req) {
        JsonArray list = new JsonArray();
        for (JsonObject engineer : StubServer.store().findAll("engineer", "ag_idx", req.get("ag_idx"))) {
            if (req.text("mb_type").equals(Store.str(engineer, "mb_type"))) {
                list.add(engineer.deepCopy());
            }
        }
        return Proc.ok("", list);
    }

    /**
     * The registration form (wr_startdt "yyyy-MM-dd HH:mm", wo_memo the symptoms, wo_memo_orders the
     * text, wr_worker_name / wr_worker_id, ...) and the files[] parts -> a new received order with
     * its photos.
     */
    static JsonObject registration(Request req) {
        Store store = StubServer.store();
        JsonObject company = store.find("company", "cp_idx", req.get("cp_idx"));
        JsonObject partner = store.find("partner", "pt_idx", req.get("pt_idx"));
        JsonObject order = new JsonObject();
        for (String key : new String[]{"ag_idx", "pt_idx", "cp_idx", "cp_airline", "wo_memo", "wo_memo_orders", "wo_man", "wo_tel"}) {
            order.addProperty(key, req.text(key));
        }
        String call = req.text("wr_startdt");
        order.addProperty("cp_name", Store.str(company, "cp_name"));
        order.addProperty("pt_name", Store.str(partner, "pt_name"));
        order.addProperty("writer_id", req.text("mb_id"));
        order.addProperty("wo_calldt", call);
        order.addProperty("wo_calldt_day", call.contains(" ") ? call.substring(0, call.indexOf(' ')) : call);
        order.addProperty("wo_calldt_time", call.contains(" ") ? call.substring(call.indexOf(' ') + 1) : "");
        order.addProperty("wo_worker_id", req.text("wr_worker_id"));
        order.addProperty("wo_worker_name", req.text("wr_worker_name"));
        order.addProperty("wo_status", "C");
        order.addProperty("wo_status_str", "접수");
        order.addProperty("ins_dt", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        String woIdx = Store.str(store.insert("work_order", "wo_idx", order), "wo_idx");
        for (Request.FileItem file : req.files) {
            JsonObject row = new JsonObject();
            row.addProperty("post_id", woIdx);
            row.addProperty("table_type", "work_order");
            row.addProperty("pfi_filename", file.stored);
            row.addProperty("pfi_originname", file.fileName);
            row.addProperty("pfi_filesize", String.valueOf(file.bytes.length));
            row.addProperty("pfi_is_image", "1");
            store.insert("work_file", "pfi_idx", row);
        }
        return Proc.ok("서비스 접수가 완료되었습니다.", null);
    }
}
