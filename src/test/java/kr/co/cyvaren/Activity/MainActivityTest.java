/*
 * Checks that the main screen lists the company's places as tabs and shows the machine cards of
 * the selected place. It also checks that tapping another tab swaps the cards and updates
 * ActivityBasic.cp_idx.
 */
package kr.co.cyvaren.Activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import kr.co.cyvaren.AppTestBase;
import kr.co.cyvaren.R;

public class MainActivityTest extends AppTestBase {

    /**
     * Joins each card's QR label with spaces and uses "-" for a card whose label is hidden. Three
     * cards where the last has no QR give "[QR0001] [QR0002] -".
     */
    static String cardQrs(MainActivity main) {
        RecyclerView cards = main.findViewById(R.id.main_contentRV);
        StringBuilder qrs = new StringBuilder();
        for (View card : rows(cards)) {
            TextView qr = card.findViewById(R.id.content_mc_qrTV);
            // isShown is used rather than getText, so a hidden label with leftover text still
            // counts as "-".
            qrs.append(qr.isShown() ? qr.getText() : "-").append(' ');
        }
        return qrs.toString().trim();
    }

    @Test
    public void showsThePlacesAsTabsAndTheSelectedPlacesMachines() {
        MainActivity main = login();
        RecyclerView tabs = main.findViewById(R.id.main_tabRV);
        assertEquals(2, tabs.getChildCount());
        assertEquals("본사", ((TextView) tabs.getChildAt(0).findViewById(R.id.item_tap_listTV)).getText().toString());
        assertEquals("2공장", ((TextView) tabs.getChildAt(1).findViewById(R.id.item_tap_listTV)).getText().toString());
        assertEquals("[QR0001] [QR0002] -", cardQrs(main));

        View second = tabs.getChildAt(1).findViewById(R.id.item_tap_listLL);
        second.performClick();
        // Switching the tab reloads the cards asynchronously. Waiting for the new first QR avoids
        // comparing while the old cards are still in place.
        waitFor("the second place", () -> cardQrs(main).startsWith("[QR0004]"));
        assertEquals("[QR0004] [QR0005] [QR0006]", cardQrs(main));
        assertEquals("2", ActivityBasic.cp_idx);
    }
}
