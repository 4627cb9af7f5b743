// Stand-in for the app's HTTP server (and MQTT broker / devices), written for tests and the start.
package stub.server;

import com.google.gson.JsonObject;

import java.util.Map;

/** Sign-up, a new password and the member's own data. */
public final class MemberProcs {

    private static final String[] MEMBER_KEYS = {"mb_id", "mb_name", "mb_phone", "mb_email", "mb_type", "ag_idx", "pt_idx"};

    private MemberProcs() {
    }

    public static void register(Map<String, Proc> procs) {
        procs.put("proc_join_partner", MemberProcs::joinPartner);
        procs.put("proc_join_company", MemberProcs::joinCompany);
        procs.put("proc_admin_check_member", MemberProcs::checkMember);
        procs.put("proc_admin_set_temp_password", MemberProcs::setTempPassword);
        procs.put("proc_member_info_modify", MemberProcs::infoModify);
    }

    /** pt_code -> the partner (Partner keys). */
    static JsonObject joinPartner(Request req) {
        JsonObject partner = StubServer.store().find("partner", "pt_code", req.get("pt_code"));
        if (partner == null) {
            return Proc.fail("등록되지 않은 회사코드입니다.");
        }
        return Proc.ok("", partner.deepCopy());
    }

    /** mb_id alone: message "999" when taken, "777" when free. With mb_password: a new member of pt_idx. */
    static JsonObject joinCompany(Request req) {
        Store store = StubServer.store();
        boolean taken = store.find("member", "mb_id", req.get("mb_id")) != null;
        if (req.get("mb_password") == null) {
            return Proc.ok(taken ? "999" : "777", null);
        }
        if (taken) {
            return Proc.fail("이미 사용중인 아이디입니다.");
        }
        JsonObject member = new JsonObject();
        for (String key : MEMBER_KEYS) {
            member.addProperty(key, req.text(key));
        }
        member.addProperty("mb_denied", "N");
        setPassword(member, req.get("mb_password"));
        store.insert("member", "mb_idx", member);
        return Proc.ok("가입이 완료되었습니다.", null);
    }

    /** mb_id, mb_email: whether they belong to one member. */
    static JsonObject checkMember(Request req) {
        JsonObject member = StubServer.store().find("member", "mb_id", req.get("mb_id"));
        if (member == null || !req.text("mb_email").equalsIgnoreCase(Store.str(member, "mb_email"))) {
            return Proc.fail("아이디 또는 이메일이 일치하지 않습니다.");
        }
        return Proc.ok("", null);
    }

    /** mb_id, mb_password (plain): the temporary password. */
    static JsonObject setTempPassword(Request req) {
        JsonObject member = StubServer.store().find("member", "mb_id", req.get("mb_id"));
        if (member == null) {
            return Proc.fail("존재하지 않는 아이디입니다.");
        }
        setPassword(member, req.get("mb_password"));
        return Proc.ok("임시 비밀번호가 저장되었습니다.", null);
    }

    /** mb_id, mb_name, mb_phone, mb_email, mb_password (hash), mb_salt -> the member as proc_login gives it. */
    static JsonObject infoModify(Request req) {
        JsonObject member = StubServer.store().find("member", "mb_id", req.get("mb_id"));
        if (member == null) {
            return Proc.fail("존재하지 않는 아이디입니다.");
        }
        for (String key : new String[]{"mb_name", "mb_phone", "mb_email", "mb_password", "mb_salt"}) {
            member.addProperty(key, req.text(key));
        }
        return Proc.ok("회원정보가 수정되었습니다.", AccountProcs.user(member));
    }

    private static void setPassword(JsonObject member, String password) {
        String salt = Passwords.newSalt();
        member.addProperty("mb_password", Passwords.hash(password, salt));
        member.addProperty("mb_salt", salt);
    }
}
