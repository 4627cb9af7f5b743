/*
 * Tests the service-order list reached from the main menu's second item: paged loading ten rows at
 * a time, reloading on return, filtering by state, the detail dialog and an order that has
 * vanished. openList holds the stub store's monitor while it starts the screen, so its adapter
 * observer is registered before any reply arrives, and then waits for both first loads. register
 * posts orders straight to the stub server over HTTP, as a separate client would, so the list only
 * sees them by asking the server. The seed data holds two orders, which sort after every
 * registered one.
 */
package kr.co.cyvaren.Fragment.Main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import kr.co.cyvaren.Activity.FragmentActivity;
import kr.co.cyvaren.Activity.MainActivity;
import kr.co.cyvaren.AppTestBase;
import kr.co.cyvaren.R;
import stub.server.StubServer;

public class ServiceListTest extends AppTestBase {

    /**
     * Opens "서비스 접수 내역" from the main menu and waits for the list's two first loads (onCreateView
     * and onResume both ask for page one); the server is held until the screen counts its replies.
     */
    public static FragmentActivity openList(MainActivity main) {
        // The array lets the anonymous observer count the adapter's onChanged calls.
        int[] loads = {0};
        FragmentActivity screen;
        synchronized (StubServer.store()) {
            click(main.getWindow().getDecorView(), R.id.main_menuTV);
            // Item 1 of the main menu is the service list.
            shadowOf((AlertDialog) latestDialog()).clickOnItem(1);
            screen = (FragmentActivity) next(main);
            list(screen).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    loads[0]++;
                }
            });
        }
        waitFor("the service list", () -> loads[0] == 2);
        return screen;
    }

    public static RecyclerView list(FragmentActivity screen) {
        return screen.findViewById(R.id.service_listRV);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String memos(FragmentActivity screen) {
        StringBuilder memos = new StringBuilder();
        // The rows' memos are joined by single spaces and trim removes the trailing one, so an
        // empty list gives an empty string.
        for (View row : rows(list(screen))) {
            memos.append(text(row, R.id.item_service_memoTV)).append(' ');
        }
        return memos.toString().trim();
    }

    /** Registers an order the way another user's app would (form post, no photos). */
    static void register(String memo) throws Exception {
        // Only the Korean values need URL encoding; in the start time, + stands for the space
        // between date and hour.
        String form = "ag_idx=1&pt_idx=1&cp_idx=1&mb_id=company01&wr_startdt=2024-07-01+09:00&wr_worker_name="
                + URLEncoder.encode("이준호", "UTF-8") + "&wo_memo=" + URLEncoder.encode(memo, "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(StubServer.BASE_URL + "proc_admin_service_registration").openConnection();
        // setDoOutput makes the connection send a request body, which turns the request into a
        // POST.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and waits for the answer, so the order exists on the
        // server before the test goes on.
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    @Test
    public void listsTheOrdersTenAtATimeAndFiltersThem() throws Exception {
        // Ten new orders plus the seed's two make 12, so page one is full and page two holds two.
        for (int i = 1; i <= 10; i++) {
            register("(추가" + i + ")");
        }
        MainActivity main = login();
        FragmentActivity screen = openList(main);
        assertEquals("서비스 접수 내역", text(screen.getWindow().getDecorView(), R.id.title));
        assertEquals(10, list(screen).getAdapter().getItemCount());

        // Laying out every row reaches the last one, which asks for the next page.
        rows(list(screen));
        waitFor("the second page", () -> list(screen).getAdapter().getItemCount() == 12);
        // Newest first: the registered orders in reverse order of registration, then the two
        // seeded ones.
        assertEquals("(추가10) (추가9) (추가8) (추가7) (추가6) (추가5) (추가4) (추가3) (추가2) (추가1) (소음 발생) (압력 저하)", memos(screen));

        // Back from another screen, after a registration: the list starts again at its first page.
        controller(screen).pause().stop();
        register("(추가11)");
        controller(screen).restart().resume();
        waitFor("the first page again", () -> list(screen).getAdapter().getItemCount() == 10);
        rows(list(screen));
        // 13 = 11 registered plus the 2 seeded: ten on page one and three on page two.
        waitFor("the second page", () -> list(screen).getAdapter().getItemCount() == 13);
        assertEquals("(추가11) (추가10) (추가9) (추가8) (추가7) (추가6) (추가5) (추가4) (추가3) (추가2) (추가1) (소음 발생) (압력 저하)", memos(screen));

        click(screen.getWindow().getDecorView(), R.id.service_stateTV);
        // Item 2 of the state menu filters to done orders, and only one seeded order is done.
        shadowOf((AlertDialog) latestDialog()).clickOnItem(2);
        waitFor("the done orders", () -> list(screen).getAdapter().getItemCount() == 1);
        assertEquals("(압력 저하)", memos(screen));
        assertEquals("서비스일정(완료)▼", text(screen.getWindow().getDecorView(), R.id.service_stateTV));
        View row = rows(list(screen)).get(0);
        assertEquals("완료 2024-05-10 10:00 본사 이준호", text(row, R.id.item_service_stateTV) + " " + text(row, R.id.item_service_dateTV)
                + " " + text(row, R.id.item_service_companyTV) + " " + text(row, R.id.item_service_workerTV));
    }

    @Test
    public void aFullLastPageStaysWhenTheServerHasNoMore() throws Exception {
        // With the seed's two, ten orders: one full page, after which the server has none.
        for (int i = 1; i <= 8; i++) {
            register("(추가" + i + ")");
        }
        FragmentActivity screen = openList(login());
        rows(list(screen));
        // The progress bar hiding marks the end of the page-two request, which comes back empty;
        // the count staying at 10 shows that an empty page adds no rows.
        waitFor("the empty next page", () -> screen.findViewById(R.id.servicePB).getVisibility() == View.GONE);
        assertEquals(10, list(screen).getAdapter().getItemCount());
    }

    @Test
    public void aRowOpensTheOrderWithTheEngineersReportAndTheInvoice() {
        FragmentActivity screen = openList(login());
        List<View> rows = rows(list(screen));
        // Row 1 is the older seeded order, the one that has an engineer's report and an invoice.
        rows.get(1).performClick();
        Dialog dialog = latestDialog();
        View root = dialog.getWindow().getDecorView();
        // The dialog appears before its data arrives, so the company text changing from its
        // placeholder marks the order as loaded.
        waitFor("the order", () -> text(root, R.id.dlg_service_companyTV).equals("본사"));

        assertEquals("2024-05-10 10:00", text(root, R.id.dlg_service_call_dateTV));
        assertEquals("(압력 저하)", text(root, R.id.dlg_service_memoTV));
        assertEquals(View.VISIBLE, root.findViewById(R.id.dlg_service_reportLL).getVisibility());
        // wr_worker_name2 "0" leaves the order's engineer; both report texts are joined.
        assertEquals("이준호", text(root, R.id.dlg_service_workerTV));
        assertEquals("2024-05-10 15:30", text(root, R.id.dlg_service_dateTV));
        assertEquals("압력 스위치 교체 배관 누설 점검", text(root, R.id.dlg_service_reportTV));
        // Neither the order nor its report has photos, so both no-photo notices are shown.
        assertEquals(View.VISIBLE, root.findViewById(R.id.dlg_service_photo_noneTV).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.dlg_service_report_photo_noneTV).getVisibility());

        List<View> lines = rows(root.findViewById(R.id.dlg_service_invoice_listRV));
        assertEquals(2, lines.size());
        assertEquals("압력 스위치 1개 49500원", text(lines.get(0), R.id.item_invoice_nameTV) + " "
                + text(lines.get(0), R.id.item_invoice_cntTV) + " " + text(lines.get(0), R.id.item_invoice_priceTV));
        // The second invoice line is the trip fee; only its name is checked.
        assertEquals("출장비", text(lines.get(1), R.id.item_invoice_nameTV));

        click(root, R.id.dlg_service_closeTV);
        assertEquals(false, dialog.isShowing());
    }

    @Test
    public void anOrderGoneFromTheServerIsTold() {
        FragmentActivity screen = openList(login());
        // The row still shows the order removed here, so opening it sends a detail request that
        // finds nothing.
        StubServer.store().remove("work_order", "wo_idx", "2");
        rows(list(screen)).get(0).performClick();
        waitFor("the refusal", () -> "서비스 정보 가져오기를 실패했습니다.".equals(latestToast()));
        // After the failure the dialog stays up with its "-" placeholder.
        assertEquals("-", text(latestDialog().getWindow().getDecorView(), R.id.dlg_service_companyTV));
    }
}
