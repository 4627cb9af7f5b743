// Stand-in for the app's HTTP server (and MQTT broker / devices), written for tests and the start.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

/** The partner's places (companies) with their lines and machines: proc_admin_company_list. */
public final class CompanyProcs {

    /** Partner keys copied into each company, as CompanyData names them. */
    private static final String[] PARTNER_KEYS = {"pt_name", "pt_ceo", "pt_code", "pt_hp", "pt_man", "pt_machine_pw",
            "pt_memo", "pt_field", "pt_condition", "pt_tel", "pt_gu", "pt_type"};

    private CompanyProcs() {
    }

    public static void register(Map<String, Proc> procs) {
        procs.put("proc_admin_company_list", CompanyProcs::companyList);
    }

    /** ag_idx, pt_idx -> the partner's companies (CompanyData), each with machine_all and cp_airline_arr. */
    static JsonObject companyList(Request req) {
        Store store = StubServer.store();
        JsonArray list = new JsonArray();
        for (JsonObject company : store.findAll("company", "pt_idx", req.get("pt_idx"))) {
            String agIdx = req.get("ag_idx");
            if (agIdx == null || agIdx.isEmpty() || agIdx.equals(Store.str(company, "ag_idx"))) {
                list.add(company(company));
            }
        }
        return Proc.ok("", list);
    }

    /**
     * A copy of the company with the partner's fields, cp_airline_arr and cp_airline_str (from the
     * comma-separated cp_airline) and machine_all (its machines that are not deleted, del_flag "Y").
     */
    public static JsonObject company(JsonObject company) {
        Store store = StubServer.store();
        JsonObject item = company.deepCopy();
        JsonObject partner = store.find("partner", "pt_idx", Store.str(company, "pt_idx"));
        for (String key : PARTNER_KEYS) {
            if (partner != null && partner.has(key)) {
                item.add(key, partner.get(key).deepCopy());
            }
        }
        JsonArray lines = new JsonArray();
        String airline = Store.str(company, "cp_airline");
        if (airline != null) {
            for (String line : airline.split(",")) {
                if (!line.trim().isEmpty()) {
                    lines.add(line.trim());
                }
            }
        }
        item.add("cp_airline_arr", lines);
        item.addProperty("cp_airline_str", airline == null ? "" : String.join(", ", airline.split(",")));
        JsonArray machines = new JsonArray();
        for (JsonObject machine : store.findAll("machine", "cp_idx", Store.str(company, "cp_idx"))) {
            if (!"Y".equals(Store.str(machine, "del_flag"))) {
                machines.add(machine(machine));
            }
        }
        item.add("machine_all", machines);
        if (!item.has("alarm_count")) {
            item.addProperty("alarm_count", "0");
        }
        if (!item.has("service_count")) {
            item.addProperty("service_count", "0");
        }
        return item;
    }

    /** A copy of the machine with product_data (ProductData), pd_name and cp_name filled in. */
    public static JsonObject machine(JsonObject machine) {
        Store store = StubServer.store();
        JsonObject item = machine.deepCopy();
        JsonObject product = store.find("product", "pd_idx", Store.str(machine, "pd_idx"));
        if (product != null) {
            item.add("product_data", product.deepCopy());
            item.addProperty("pd_name", Store.str(product, "pd_name"));
        }
        JsonObject company = store.find("company", "cp_idx", Store.str(machine, "cp_idx"));
        if (company != null) {
            item.addProperty("cp_name", Store.str(company, "cp_name"));
        }
        return item;
    }
}
