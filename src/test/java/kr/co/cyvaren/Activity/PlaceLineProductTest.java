/*
 * Drives the place, line and product menus of the main screen against the test server. Each menu
 * entry either opens a screen or a dialog. After a save, the main screen's tabs, line headings and
 * ActivityBasic.companyItem are expected to reload from the server. The helpers read the tabs and
 * card headings back as plain strings so whole lists can be compared.
 */
package kr.co.cyvaren.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kr.co.cyvaren.AppTestBase;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.CustomView.AirLineModifyDialog;
import stub.server.Store;
import stub.server.StubServer;

/** Places, lines and products, from the main screen's menu for the selected place. */
public class PlaceLineProductTest extends AppTestBase {

    /**
     * Opens the menu and taps the named entry by its index in MainActivity.MENU. A name not in
     * MENU gives -1, and getView then fails. settle(100) lets the entry's screen or dialog come
     * up.
     */
    static void menu(MainActivity main, String item) {
        click(main.getWindow().getDecorView(), R.id.main_menuTV);
        ListView list = ((AlertDialog) latestDialog()).getListView();
        int i = Arrays.asList(MainActivity.MENU).indexOf(item);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        settle(100);
    }

    static Dialog menuDialog(MainActivity main, String item) {
        menu(main, item);
        return latestDialog();
    }

    /**
     * Waits until companyItem marks the tapped place as selected, because the selection and its
     * card reload happen asynchronously.
     */
    static void selectTab(MainActivity main, int position) {
        rows(main.findViewById(R.id.main_tabRV)).get(position).findViewById(R.id.item_tap_listLL).performClick();
        waitFor("the place's cards", () -> ActivityBasic.companyItem.get(position).isSelected());
    }

    static List<String> tabs(MainActivity main) {
        List<String> names = new ArrayList<>();
        for (View tab : rows(main.findViewById(R.id.main_tabRV))) {
            names.add(((TextView) tab.findViewById(R.id.item_tap_listTV)).getText().toString());
        }
        return names;
    }

    /** Each card's line heading: its name, "." under the group's first card, "-" for "no line". */
    static List<String> cardLines(MainActivity main) {
        List<String> lines = new ArrayList<>();
        for (View card : rows(main.findViewById(R.id.main_contentRV))) {
            TextView line = card.findViewById(R.id.content_air_lineTV);
            // The "no line" label takes precedence. A card in the same line as the card before it
            // has its name hidden and reads ".".
            lines.add(card.findViewById(R.id.content_none_lineTV).isShown() ? "-" : line.isShown() ? line.getText().toString() : ".");
        }
        return lines;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * settle lets the spinner's posted onItemSelected run, which fills the linked fields.
     */
    static void select(View root, int id, int position) {
        ((Spinner) root.findViewById(id)).setSelection(position);
        settle(100);
    }

    /** Searches the address dialog for the keyword and picks the first match. */
    static void searchAddress(String keyword) {
        View search = latestDialog().getWindow().getDecorView();
        type(search, R.id.dlg_search_address_keywordET, keyword);
        click(search, R.id.dlg_search_address_searchTV);
        ListView found = search.findViewById(R.id.dlg_search_addressLV);
        waitFor("the matches", () -> found.getCount() > 0);
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
    }

    @Test
    public void placeScreenSavesTheSearchedAddressAndTheMainScreenShowsTheNewName() {
        MainActivity main = login();
        selectTab(main, 1);
        menu(main, "지점 관리");
        Activity screen = next(main);
        View root = screen.getWindow().getDecorView();
        assertEquals("지점 관리", text(root, R.id.title));
        assertEquals("2공장", text(root, R.id.place));
        // The company name cannot be edited on this screen. Only the place's own fields can be.
        assertFalse(root.findViewById(R.id.company_name).isEnabled());

        click(root, R.id.search_addrTV);
        searchAddress("샘플산단");
        // The postal code and address fields are filled from the picked search result.
        assertEquals("46729", text(root, R.id.zipcode));
        assertEquals("부산광역시 강서구 샘플산단로 77 샘플산단 3공장", text(root, R.id.adress));
        // Picking an address empties the detail field, so an old detail is not kept with a new
        // address.
        assertEquals("", text(root, R.id.adress_detail));
        type(root, R.id.place, "부산공장");
        click(root, R.id.btn_modify);
        waitFor("the save", screen::isFinishing);
        assertEquals("지점 정보가 수정되었습니다.", latestToast());
        waitFor("the reload", () -> tabs(main).equals(Arrays.asList("본사", "부산공장")));
        // The map x coordinate came with the searched address and is saved with the place.
        assertEquals("128.8740", ActivityBasic.companyItem.get(1).getCpMapx());
    }

    @Test
    public void headOfficeKeepsItsNameTellsAMissingPhoneAndSavesTheType() {
        MainActivity main = login();
        menu(main, "지점 관리");
        Activity screen = next(main);
        View root = screen.getWindow().getDecorView();
        // The head office's place name cannot be changed.
        assertFalse(root.findViewById(R.id.place).isEnabled());
        // The head office starts with the second type entry, and radio A is checked.
        assertEquals("법인", ((Spinner) root.findViewById(R.id.pt_type_spinner)).getSelectedItem());
        assertTrue(((RadioButton) root.findViewById(R.id.radio_A)).isChecked());

        select(root, R.id.pt_type_spinner, 0);
        type(root, R.id.company_tel, "");
        click(root, R.id.btn_modify);
        // An empty phone number is refused, and after 300 ms the screen is still open.
        assertEquals("연락처를 입력해주세요", latestToast());
        settle(300);
        assertFalse(screen.isFinishing());

        type(root, R.id.company_tel, "031-300-0009");
        click(root, R.id.btn_modify);
        waitFor("the save", screen::isFinishing);
        // Spinner position 0 was saved as the type "PER". The reload shows it, along with the
        // unchanged gu and the new phone number.
        waitFor("the reload", () -> "PER".equals(ActivityBasic.companyItem.get(0).getPtType()));
        assertEquals("A", ActivityBasic.companyItem.get(0).getPtGu());
        assertEquals("031-300-0009", ActivityBasic.companyItem.get(0).getCpTel());
    }

    @Test
    public void addPlaceNeedsEveryFieldAndASearchedAddressThenShowsANewTab() {
        MainActivity main = login();
        Dialog dialog = menuDialog(main, "지점 추가");
        View root = dialog.getWindow().getDecorView();
        click(root, R.id.dlg_company_saveTV);
        // An empty form is refused before any request is sent.
        assertEquals("전체 항목을 입력해주세요.", latestToast());

        click(root, R.id.dlg_company_addrTV);
        View search = latestDialog().getWindow().getDecorView();
        type(search, R.id.dlg_search_address_keywordET, "없는동네");
        click(search, R.id.dlg_search_address_searchTV);
        // A keyword with no matches shows a toast and leaves the list empty.
        waitFor("no match", () -> "검색 결과가 없습니다.".equals(latestToast()));
        searchAddress("예시물류");
        // The picked result fills the address field and the detail field with its building name.
        assertEquals("경기도 화성시 예시로 120", text(root, R.id.dlg_company_addrTV));
        assertEquals("예시물류센터", text(root, R.id.dlg_company_addr_subET));
        type(root, R.id.dlg_company_nameET, "3공장");
        type(root, R.id.dlg_company_running_timeET, "10");
        type(root, R.id.dlg_company_running_dayET, "25");
        click(root, R.id.dlg_company_saveTV);
        waitFor("the save", () -> !dialog.isShowing());
        assertEquals("지점이 등록되었습니다.", latestToast());
        waitFor("the new tab", () -> tabs(main).equals(Arrays.asList("본사", "2공장", "3공장")));
    }

    @Test
    public void editPlaceFillsTheSelectedPlaceAndRenamesItsTab() {
        MainActivity main = login();
        Dialog head = menuDialog(main, "지점 수정");
        // The dialog fills from the server after it opens, so the test waits for the name. The
        // head office's name field is disabled.
        waitFor("the head office", () -> text(head.getWindow().getDecorView(), R.id.dlg_company_nameET).equals("본사"));
        assertFalse(head.findViewById(R.id.dlg_company_nameET).isEnabled());
        head.cancel();

        selectTab(main, 1);
        Dialog dialog = menuDialog(main, "지점 수정");
        View root = dialog.getWindow().getDecorView();
        waitFor("the place", () -> text(root, R.id.dlg_company_nameET).equals("2공장"));
        assertEquals("2공장동", text(root, R.id.dlg_company_addr_subET));
        type(root, R.id.dlg_company_nameET, "2공장 신관");
        click(root, R.id.dlg_company_saveTV);
        waitFor("the save", () -> !dialog.isShowing());
        assertEquals("지점이 수정되었습니다.", latestToast());
        waitFor("the renamed tab", () -> tabs(main).equals(Arrays.asList("본사", "2공장 신관")));
        // Renaming the place keeps its comma-separated line list unchanged.
        assertEquals("A라인,B라인", ActivityBasic.companyItem.get(1).getCpAirline());
    }

    @Test
    public void addLineAddsToThePlaceAndRenamingMovesItsMachines() {
        MainActivity main = login();
        // Three cards: the first two are in their own lines, and the third shares the second's
        // line.
        assertEquals(Arrays.asList("1라인", "2라인", "."), cardLines(main));
        Dialog dialog = menuDialog(main, "라인 추가");
        View root = dialog.getWindow().getDecorView();
        click(root, R.id.dlg_air_line_saveTV);
        // An empty line name is refused.
        assertEquals("에어라인명을 입력하세요.", latestToast());
        type(root, R.id.dlg_air_line_nameET, "3라인");
        click(root, R.id.dlg_air_line_saveTV);
        waitFor("the save", () -> !dialog.isShowing());
        waitFor("the new line", () -> ActivityBasic.companyItem.get(0).getCpAirlineArr().contains("3라인"));

        Dialog rename = menuDialog(main, "라인 추가");
        View form = rename.getWindow().getDecorView();
        // Selecting index 1 puts the first listed line's name into the field. Saving then renames
        // that line instead of adding one.
        select(form, R.id.dlg_air_line_selectSN, 1);
        assertEquals("1라인", text(form, R.id.dlg_air_line_nameET));
        type(form, R.id.dlg_air_line_nameET, "조립라인");
        click(form, R.id.dlg_air_line_saveTV);
        waitFor("the rename", () -> cardLines(main).contains("조립라인"));
        assertFalse(cardLines(main).contains("1라인"));
        // The rename leaves the count at three: the renamed line, 2라인 and the added 3라인.
        assertEquals(3, ActivityBasic.companyItem.get(0).getCpAirlineArr().size());
    }

    @Test
    public void manageLinesRenamesAndDeletesAndTheCardsRegroup() {
        MainActivity main = login();
        Dialog dialog = menuDialog(main, "라인 관리");
        View root = dialog.getWindow().getDecorView();
        ((RadioGroup) root.findViewById(R.id.dlg_airline_modify_typeRG)).getChildAt(1).performClick();
        select(root, R.id.dlg_air_line_selectSN, 1);
        assertEquals("2라인", text(root, R.id.dlg_air_line_nameET));
        type(root, R.id.dlg_air_line_nameET, "도장라인");
        click(root, R.id.dlg_air_line_saveTV);
        waitFor("the rename", () -> cardLines(main).equals(Arrays.asList("1라인", "도장라인", ".")));
        assertEquals("라인이 수정되었습니다.", latestToast());

        Dialog delete = menuDialog(main, "라인 관리");
        View form = delete.getWindow().getDecorView();
        ((RadioGroup) form.findViewById(R.id.dlg_airline_modify_typeRG)).getChildAt(2).performClick();
        assertTrue(form.findViewById(R.id.dlg_airline_deleteLL).isShown());
        // Delete mode starts on the first line.
        assertEquals("1라인", ((Spinner) form.findViewById(R.id.dlg_air_line_selectSN)).getSelectedItem());
        click(form, R.id.dlg_air_line_saveTV);
        // Deleting the first line leaves its machine with no line, shown as "-". The cards
        // regroup, so the renamed line comes first.
        waitFor("the delete", () -> cardLines(main).equals(Arrays.asList("도장라인", ".", "-")));
        assertEquals(Arrays.asList("도장라인"), ActivityBasic.companyItem.get(0).getCpAirlineArr());
    }

    @Test
    public void renamingALineListedAfterAHiddenEntryRenamesThatLine() {
        // Seeds a line list whose first entry the spinner does not offer, so spinner index 2 lands
        // on the second listed line.
        StubServer.store().find("company", "cp_idx", "1").addProperty("cp_airline", "임시 에어라인,1라인,2라인");
        MainActivity main = login();
        Dialog dialog = menuDialog(main, "라인 추가");
        View root = dialog.getWindow().getDecorView();
        select(root, R.id.dlg_air_line_selectSN, 2);
        assertEquals("2라인", text(root, R.id.dlg_air_line_nameET));
        type(root, R.id.dlg_air_line_nameET, "도장라인");
        click(root, R.id.dlg_air_line_saveTV);
        waitFor("the rename", () -> cardLines(main).contains("도장라인"));
        // Compared as a set, because only membership matters, not the order the server writes
        // back.
        Set<String> lines = new HashSet<>(Arrays.asList(Store.str(StubServer.store().find("company", "cp_idx", "1"), "cp_airline").split(",")));
        assertEquals(new HashSet<>(Arrays.asList("임시 에어라인", "1라인", "도장라인")), lines);
    }

    @Test
    public void manageLinesWithoutAListAddsALineAndSwitchesModes() {
        MainActivity main = login();
        String ag_idx = ActivityBasic.userItem.getArrayitem().getAgIdx();
        // Built directly with a null line list for place 2, so the dialog starts with nothing to
        // modify or delete.
        Dialog dialog = new AirLineModifyDialog(main, new Handler(Looper.getMainLooper()), ag_idx, "2", null, () -> { });
        dialog.show();
        settle(100);
        View root = dialog.getWindow().getDecorView();
        type(root, R.id.dlg_air_line_nameET, "C라인");
        click(root, R.id.dlg_air_line_saveTV);
        waitFor("the save", () -> !dialog.isShowing());
        assertEquals("라인이 추가되었습니다.", latestToast());
        // The new line is appended after the entry already stored for place 2.
        assertEquals("기본값,C라인", Store.str(StubServer.store().find("company", "cp_idx", "2"), "cp_airline"));

        Dialog modes = new AirLineModifyDialog(main, new Handler(Looper.getMainLooper()), ag_idx, "2", null, () -> { });
        modes.show();
        settle(100);
        View form = modes.getWindow().getDecorView();
        ((RadioGroup) form.findViewById(R.id.dlg_airline_modify_typeRG)).getChildAt(1).performClick();
        click(form, R.id.dlg_air_line_saveTV);
        // With no lines, modify mode is refused with its own toast, and delete mode below with
        // another.
        assertEquals("수정할 에어라인이 없습니다.", latestToast());
        ((RadioGroup) form.findViewById(R.id.dlg_airline_modify_typeRG)).getChildAt(2).performClick();
        click(form, R.id.dlg_air_line_saveTV);
        assertEquals("삭제할 에어라인이 없습니다.", latestToast());
        ((RadioGroup) form.findViewById(R.id.dlg_airline_modify_typeRG)).getChildAt(0).performClick();
        // Back in add mode, the name field is editable again.
        assertTrue(form.findViewById(R.id.dlg_air_line_nameET).isEnabled());
    }

    @Test
    public void aListedProductNameEditedInTheFieldIsSavedAsEdited() {
        MainActivity main = login();
        Dialog dialog = menuDialog(main, "제품 등록");
        Spinner names = dialog.findViewById(R.id.dlg_product_nameSN);
        // Three entries: one leading entry and the two stored products. settle(500) lets the
        // spinner's initial selection finish so it cannot overwrite the selection made next.
        waitFor("the names", () -> names.getAdapter() != null && names.getCount() == 3);
        settle(500);
        View root = dialog.getWindow().getDecorView();
        select(root, R.id.dlg_product_nameSN, 1);
        assertEquals("SC-22I", text(root, R.id.dlg_product_nameET));
        type(root, R.id.dlg_product_nameET, "SC-22I 개량형");
        click(root, R.id.dlg_product_saveTV);
        waitFor("the save", () -> !dialog.isShowing());
        // The edited name is saved as a new product, and the listed one is kept as it was.
        assertEquals(1, StubServer.store().findAll("product", "pd_short_name", "SC-22I 개량형").size());
        assertEquals(1, StubServer.store().findAll("product", "pd_short_name", "SC-22I").size());
    }

    @Test
    public void registeredProductIsListedOnTheNextOpen() {
        MainActivity main = login();
        Dialog dialog = menuDialog(main, "제품 등록");
        Spinner names = dialog.findViewById(R.id.dlg_product_nameSN);
        waitFor("the names", () -> names.getAdapter() != null && names.getCount() == 3);
        assertEquals(Arrays.asList("SC-22I", "SC-37Y"), Arrays.asList(names.getItemAtPosition(1), names.getItemAtPosition(2)));
        View root = dialog.getWindow().getDecorView();
        type(root, R.id.dlg_product_nameET, "SC-55I");
        click(root, R.id.dlg_product_saveTV);
        waitFor("the save", () -> !dialog.isShowing());
        assertEquals("제품이 등록되었습니다.", latestToast());

        Dialog again = menuDialog(main, "제품 등록");
        Spinner listed = again.findViewById(R.id.dlg_product_nameSN);
        // Reopening loads four entries, with the newly registered product last.
        waitFor("the names", () -> listed.getAdapter() != null && listed.getCount() == 4);
        assertEquals("SC-55I", listed.getItemAtPosition(3));
    }

    @Test
    public void tankNeedsSizeWeightAndPorts() {
        MainActivity main = login();
        Dialog dialog = menuDialog(main, "제품 등록");
        View root = dialog.getWindow().getDecorView();
        // Type position 1 shows the tank fields. A name alone is then refused, and the dialog
        // stays open.
        select(root, R.id.dlg_product_typeSN, 1);
        assertTrue(root.findViewById(R.id.show_type_bLL).isShown());
        type(root, R.id.dlg_product_nameET, "TK-1000");
        click(root, R.id.dlg_product_saveTV);
        assertEquals("비고란을 제외한 전체 항목을 입력해주세요.", latestToast());
        settle(300);
        assertTrue(dialog.isShowing());
    }
}
