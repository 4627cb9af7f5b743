// Stand-in for the app's HTTP server (and MQTT broker / devices), written for tests and the start.
package stub.server;

import com.google.gson.JsonObject;

import java.util.Map;

/** Log-in: proc_login. */
public final class AccountProcs {

    private AccountProcs() {
    }

    public static void register(Map<String, Proc> procs) {
        procs.put("proc_login", AccountProcs::login);
    }

    /** mb_id, mb_password (plain) -> the member (UserItem keys) with its "partner" and "agency". */
    static JsonObject login(Request req) {
        Store store = StubServer.store();
        JsonObject member = store.find("member", "mb_id", req.get("mb_id"));
        if (member == null || !Passwords.matches(req.get("mb_password"),
                Store.str(member, "mb_password"), Store.str(member, "mb_salt"))) {
            return Proc.fail("아이디 또는 비밀번호가 일치하지 않습니다.");
        }
        return Proc.ok("로그인 되었습니다.", user(member));
    }

    /** A copy of the member with its partner and agency nested, as UserItem reads it. */
    public static JsonObject user(JsonObject member) {
        Store store = StubServer.store();
        JsonObject user = member.deepCopy();
        JsonObject partner = store.find("partner", "pt_idx", Store.str(member, "pt_idx"));
        JsonObject agency = store.find("agency", "ag_idx", Store.str(member, "ag_idx"));
        if (partner != null) {
            user.add("partner", partner.deepCopy());
        }
        if (agency != null) {
            user.add("agency", agency.deepCopy());
        }
        return user;
    }
}
