// Stand-in for the app's HTTP server (and MQTT broker / devices), written for tests and the start.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

/** Places, lines and products: the address search, place edit and add, line changes, products. */
public final class PlaceProcs {

    private static final String[] PARTNER_KEYS = {"pt_name", "pt_code", "pt_ceo", "pt_condition", "pt_field", "pt_type", "pt_gu"};
    private static final String[] COMPANY_KEYS = {"cp_airline", "cp_name", "cp_addr", "cp_addr_sub", "cp_zip", "cp_tel", "cp_fax",
            "cp_email", "cp_mapx", "cp_mapy"};
    private static final String[] ADD_COMPANY_KEYS = {"ag_idx", "pt_idx", "cp_name", "cp_addr", "cp_addr_sub", "cp_zip",
            "cp_running_time", "cp_running_day", "cp_mapx", "cp_mapy", "cp_airline"};
    private static final String[] PRODUCT_KEYS = {"ag_idx", "pd_ttype", "pd_type", "pd_short_name", "pd_gu", "pd_oil_type",
            "pd_pressure", "pd_cold", "pd_play", "pd_voltage", "pd_frequency", "pd_size", "pd_weight", "pd_inout", "pd_memo"};

    private PlaceProcs() {
    }

    public static void register(Map<String, Proc> procs) {
        procs.put("proc_address_search", PlaceProcs::addressSearch);
        procs.put("proc_place_modify", PlaceProcs::placeModify);
        procs.put("proc_admin_partner_view", PlaceProcs::partnerView);
        procs.put("proc_admin_add_company", PlaceProcs::addCompany);
        procs.put("proc_admin_add_airline", PlaceProcs::addAirline);
        procs.put("proc_admin_management_airline", PlaceProcs::manageAirline);
        procs.put("proc_admin_product_list", PlaceProcs::productList);
        procs.put("proc_machine_product_add", PlaceProcs::productAdd);
    }

    /** keyword -> the rows of the address table whose Address or buildingName holds it. */
    static JsonObject addressSearch(Request req) {
        String keyword = req.text("keyword").trim();
        JsonArray list = new JsonArray();
        for (JsonObject address : StubServer.store().rows("address")) {
            if (!keyword.isEmpty() && (Store.str(address, "Address") + " " + Store.str(address, "buildingName")).contains(keyword)) {
                list.add(address.deepCopy());
            }
        }
        return list.size() == 0 ? Proc.fail("검색 결과가 없습니다.") : Proc.ok("", list);
    }

    /** pt_idx, cp_idx, partner_pt_* and company_cp_* -> the partner's and the place's fields saved. */
    static JsonObject placeModify(Request req) {
        JsonObject partner = StubServer.store().find("partner", "pt_idx", req.get("pt_idx"));
        JsonObject company = StubServer.store().find("company", "cp_idx", req.get("cp_idx"));
        if (partner == null || company == null || !req.text("pt_idx").equals(Store.str(company, "pt_idx"))) {
            return Proc.fail("지점 정보를 찾을 수 없습니다.");
        }
        copy(req, "partner_", PARTNER_KEYS, partner);
        copy(req, "company_", COMPANY_KEYS, company);
        return Proc.ok("지점 정보가 수정되었습니다.", null);
    }

    /** ag_idx, pt_idx (type COMPANY) -> the partner's places (CompanyData), in the order of the company list. */
    static JsonObject partnerView(Request req) {
        JsonArray list = new JsonArray();
        for (JsonObject company : StubServer.store().findAll("company", "pt_idx", req.get("pt_idx"))) {
            list.add(CompanyProcs.company(company));
        }
        return Proc.ok("", list);
    }

    /** The place's fields -> a new place, or with cp_idx the place's fields saved. */
    static JsonObject addCompany(Request req) {
        Store store = StubServer.store();
        if (req.get("cp_idx") == null) {
            JsonObject company = copy(req, "", ADD_COMPANY_KEYS, new JsonObject());
            company.addProperty("cp_order", store.nextIdx("company", "cp_order"));
            store.insert("company", "cp_idx", company);
            return Proc.ok("지점이 등록되었습니다.", null);
        }
        JsonObject company = store.find("company", "cp_idx", req.get("cp_idx"));
        if (company == null) {
            return Proc.fail("지점 정보를 찾을 수 없습니다.");
        }
        copy(req, "", ADD_COMPANY_KEYS, company);
        return Proc.ok("지점이 수정되었습니다.", null);
    }

    /** cp_idx, cp_airline (the whole list), and for a rename old_airline and new_airline. */
    static JsonObject addAirline(Request req) {
        return saveLines(req, req.get("old_airline"), req.get("new_airline"), "라인이 저장되었습니다.");
    }

    /** cp_idx, cp_airline, type A (add mc_airline), B (old_airline renamed mc_airline) or C (old_airline deleted). */
    static JsonObject manageAirline(Request req) {
        String type = req.text("type");
        String message = type.equals("B") ? "라인이 수정되었습니다." : type.equals("C") ? "라인이 삭제되었습니다." : "라인이 추가되었습니다.";
        return saveLines(req, type.equals("A") ? null : req.get("old_airline"), type.equals("B") ? req.get("mc_airline") : null, message);
    }

    /** Saves the place's line list; the machines on old move to renamed, or lose their line when renamed is null. */
    private static JsonObject saveLines(Request req, String old, String renamed, String message) {
        JsonObject company = StubServer.store().find("company", "cp_idx", req.get("cp_idx"));
        if (company == null) {
            return Proc.fail("지점 정보를 찾을 수 없습니다.");
        }
        company.addProperty("cp_airline", req.text("cp_airline"));
        for (JsonObject machine : StubServer.store().findAll("machine", "cp_idx", req.get("cp_idx"))) {
            if (old != null && old.equals(Store.str(machine, "mc_airline"))) {
                machine.remove("mc_airline");
                if (renamed != null) {
                    machine.addProperty("mc_airline", renamed);
                }
            }
        }
        return Proc.ok(message, null);
    }

    /** ag_idx, pd_ttype -> the agency's products of that type (ProductData). */
    static JsonObject productList(Request req) {
        JsonArray list = new JsonArray();
        for (JsonObject product : StubServer.store().findAll("product", "ag_idx", req.get("ag_idx"))) {
            if (req.text("pd_ttype").equals(Store.str(product, "pd_ttype")) && !"Y".equals(Store.str(product, "del_flag"))) {
                list.add(product.deepCopy());
            }
        }
        return Proc.ok("", list);
    }

    /** The product's fields -> the new product (ProductData). */
    static JsonObject productAdd(Request req) {
        if (req.text("pd_short_name").isEmpty()) {
            return Proc.fail("제품명을 입력해주세요.");
        }
        JsonObject product = copy(req, "", PRODUCT_KEYS, new JsonObject());
        product.addProperty("pd_name", req.get("pd_short_name"));
        product.addProperty("del_flag", "N");
        return Proc.ok("제품이 등록되었습니다.", StubServer.store().insert("product", "pd_idx", product).deepCopy());
    }

    /** Copies the sent fields prefix + key into the row under key. */
    private static JsonObject copy(Request req, String prefix, String[] keys, JsonObject row) {
        for (String key : keys) {
            if (req.get(prefix + key) != null) {
                row.addProperty(key, req.get(prefix + key));
            }
        }
        return row;
    }
}
