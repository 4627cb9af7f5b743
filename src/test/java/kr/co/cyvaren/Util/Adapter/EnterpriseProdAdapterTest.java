/*
 * Builds EnterpriseProdAdapter on a plain Activity with a RecyclerView and feeds it two machines
 * parsed from JSON, recording the Bundle each callback receives in its own list. The logged-in
 * user with partner machine password "1234" is set before any row binds, because switching a
 * machine off asks for that password. Tests then click views in the bound rows and check what the
 * callbacks received and what the rebound rows show.
 */
package kr.co.cyvaren.Util.Adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import kr.co.cyvaren.Activity.ActivityBasic;
import kr.co.cyvaren.AppTestBase;
import kr.co.cyvaren.Data.ArrayItem_;
import kr.co.cyvaren.Data.Login.UserItem;
import kr.co.cyvaren.Data.Product.MachineItem;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.CustomView.MachinePasswordDialog;

/** The machine rows of EnterpriseProdAdapter: run switch, time and chart taps, maintenance bar. */
public class EnterpriseProdAdapterTest extends AppTestBase {

    /**
     * Builds one machine's JSON; the QR code is "QR000" plus mc_idx, so it matches the other
     * tests' codes only for one-digit indexes. Running time 1250 and cycle 3000 are the values the
     * maintenance bar shows.
     */
    static String machine(String mc_idx, String cp_idx, String mac) {
        return "{\"mc_idx\":\"" + mc_idx + "\",\"pt_idx\":\"1\",\"cp_idx\":\"" + cp_idx + "\",\"qr_code\":\"QR000" + mc_idx + "\","
                + "\"mc_iot_mac\":\"" + mac + "\",\"del_flag\":\"MM\",\"mc_runningtime\":\"1250\",\"mc_cycle\":\"3000\","
                + "\"product_data\":{\"pd_name\":\"스크류 공기압축기 22kW\",\"pd_ttype_str\":\"인버터형\"}}";
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    final List<Bundle> switched = new ArrayList<>();
    final List<Bundle> timed = new ArrayList<>();
    final List<Bundle> charted = new ArrayList<>();
    EnterpriseProdAdapter adapter;
    RecyclerView list;

    @Before
    public void setUpRows() {
        // Set first because the adapter and the password dialog read the logged-in user while rows
        // bind.
        ActivityBasic.userItem = new Gson().fromJson("{\"arrayItem\":{\"mb_id\":\"" + ID + "\",\"partner\":{\"pt_idx\":\"1\",\"pt_machine_pw\":\"1234\"}}}",
                new TypeToken<ArrayItem_<UserItem>>() { }.getType());
        Activity host = start(Activity.class, new Intent());
        // The callbacks are, in order, the run switch, the chart tap and the time tap; the last
        // one is ignored.
        adapter = new EnterpriseProdAdapter(host, "1", ID, switched::add, charted::add, timed::add, bundle -> { });
        list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        ArrayList<MachineItem> machines = new Gson().fromJson("[" + machine("1", "1", "A0:B1:C2:00:00:01") + ","
                + machine("4", "2", "A0:B1:C2:00:00:03") + "]", new TypeToken<ArrayList<MachineItem>>() { }.getType());
        adapter.addItem(machines);
        // Forces a layout so both rows are bound before each test reads them.
        rows(list);
    }

    @Test
    public void switchedOffRowStaysOffWhenRebound() {
        View row = rows(list).get(0);
        ToggleButton sw = row.findViewById(R.id.sw);
        // A machine whose del_flag is "MM" starts switched on.
        assertTrue(sw.isChecked());
        // Switching off asks for the machine password; entering the partner's "1234" sends a
        // Bundle with del_flag "STOP".
        click(row, R.id.sw);
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof MachinePasswordDialog);
        type(dialog.getWindow().getDecorView(), R.id.dlg_pwET, "1234");
        click(dialog.getWindow().getDecorView(), R.id.dlg_confirmTV);
        assertEquals("STOP", switched.get(0).getString("del_flag"));

        // Rebinding must keep the switch off and show the stopped state, not restore the value
        // loaded at the start.
        adapter.notifyDataSetChanged();
        row = rows(list).get(0);
        assertFalse(((ToggleButton) row.findViewById(R.id.sw)).isChecked());
        assertEquals("[가동중지]", text(row, R.id.machine_stateTV));
    }

    @Test
    public void timeAndChartTapsSendTheTappedRowsPlace() {
        View first = rows(list).get(0);
        click(first, R.id.time);
        // Row 0 is machine 1 in place 1, so both taps must carry that row's own indexes.
        assertEquals("1", timed.get(0).getString("mc_idx"));
        assertEquals("1", timed.get(0).getString("cp_idx"));
        click(first, R.id.currentLL1);
        assertEquals("1", charted.get(0).getString("cp_idx"));
        assertEquals("1", charted.get(0).getString("pt_idx"));
    }

    @Test
    public void maintenanceBarShowsTheMachinesHoursAndCycle() {
        // Row 1 is machine 4 in place 2.
        View row = rows(list).get(1);
        assertEquals("1250", text(row, R.id.min));
        assertEquals("3000", text(row, R.id.max));
    }
}
