/*
 * Checks list adapters built on a plain Activity through list(). Each list test calls addItem
 * twice and checks the rows show the second list, not values left over from the first. The photo
 * tests watch the image loader: rebinding must not start more Picasso dispatcher threads, and a
 * tapped cell must open its full view even when the photo has to be loaded again from the server.
 * waitOnClock advances shadow time because the loader hands over results in timed batches.
 */
package kr.co.cyvaren.Util.Adapter;

import static kr.co.cyvaren.Fragment.Menu.Alarm_List_FragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import kr.co.cyvaren.AppTestBase;
import kr.co.cyvaren.Data.Company.MachineLogData;
import kr.co.cyvaren.Data.Product.AlarmData;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Api.ApiClient;

/**
 * The list adapters that no screen refills, built on a plain screen: a list replaced through
 * addItem, rows rebound in place, photo cells loaded and tapped.
 */
public class ListAdaptersTest extends AppTestBase {

    /**
     * Accepts a null adapter so the photo tests can take the list's context first and set their
     * adapter afterwards; the idle lets the first layout pass run.
     */
    static RecyclerView list(RecyclerView.Adapter<?> adapter) {
        Activity activity = start(Activity.class, new Intent());
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    static ArrayList<AlarmData> alarms(String json) {
        return new Gson().fromJson(json, new TypeToken<ArrayList<AlarmData>>() {}.getType());
    }

    @Test
    public void theAlarmDetailRowOfAnUnreadAlarmShowsNoReadTime() {
        // texts joins each view's text followed by "|". A read alarm shows its read time with a
        // two-digit year and no seconds.
        DlgAlarmListDetailAdapter adapter = new DlgAlarmListDetailAdapter(null, "report", bundle -> { });
        RecyclerView list = list(adapter);
        adapter.addItem(alarms("[{\"sensor\":\"7\",\"sensor_value\":\"93\",\"push_dt\":\"2024-11-18 14:05:40\",\"read_time\":\"2024-11-18 14:20:03\",\"mb_name\":\"김민수\"}]"));
        assertEquals("24-11-18 14:20|", texts(rows(list).get(0), R.id.alarm_remove_timeTV));
        adapter.addItem(alarms("[{\"sensor\":\"4\",\"sensor_value\":\"11.26\",\"push_dt\":\"2024-11-21 10:00:00\"}]"));
        // The replacing alarm has no read time or reader, so both show "-", and the old row's read
        // time must not carry over.
        assertEquals("24-11-21 10:00|압력1\n11.26Bar|-|-|", texts(rows(list).get(0),
                R.id.alarm_push_timeTV, R.id.alarm_sensorTV, R.id.alarm_remove_timeTV, R.id.alarm_remove_mb_nameTV));
    }

    @Test
    public void aReplacedReportListShowsEachRowsValueCheckListAndReadTime() {
        ReportAdapter adapter = new ReportAdapter(null);
        RecyclerView list = list(adapter);
        adapter.addItem(alarms("[{\"sensor\":\"300\",\"push_dt\":\"2024-11-21 09:00:00\"},"
                + "{\"sensor\":\"7\",\"sensor_value\":\"93\",\"push_dt\":\"2024-11-18 14:05:40\",\"read_time\":\"2024-11-18 14:20:03\"}]"));
        rows(list);
        // The replaced list puts the pressure entry first; its value 11.26 is shown rounded to one
        // decimal, "11.3 Bar".
        adapter.addItem(alarms("[{\"sensor\":\"4\",\"sensor_value\":\"11.26\",\"push_dt\":\"2024-11-21 10:00:00\"},"
                + "{\"sensor\":\"300\",\"push_dt\":\"2024-11-21 09:00:00\"}]"));
        List<View> rows = rows(list);
        int[] ids = {R.id.item_sensorTV, R.id.item_valueTV, R.id.item_check_listTV, R.id.item_read_timeTV};
        assertEquals("압력1|11.3 Bar|토출밸브 체크, 토출밸브 막힘 확인|-|", texts(rows.get(0), ids));
        // The sensor "300" entry has no value, so value and read time show "-".
        assertEquals("메인 모터 과부하로 서비스 접수|-|-|-|", texts(rows.get(1), ids));
    }

    @Test
    public void theMachineAlarmRowsShowTheirOwnSensorAndOpenItsChart() {
        List<Bundle> clicked = new ArrayList<>();
        MachineManagementDetailAdapter adapter = new MachineManagementDetailAdapter(clicked::add);
        RecyclerView list = list(adapter);
        adapter.addItem(alarms("[{\"sensor\":\"300\",\"push_dt\":\"2024-11-21 09:00:00\"},"
                + "{\"sensor\":\"8\",\"sensor_value\":\"95\",\"push_dt\":\"2024-11-19 11:00:00\"}]"));
        rows(list);
        adapter.addItem(alarms("[{\"sensor\":\"9\",\"sensor_value\":\"93\",\"push_dt\":\"2024-11-21 10:00:00\"},"
                + "{\"push_dt\":\"2024-11-20 07:58:12\"}]"));
        List<View> rows = rows(list);
        int[] ids = {R.id.alarm_sensorTV, R.id.alarm_valueTV};
        assertEquals("온도 NTC 2|93 ℃|", texts(rows.get(0), ids));
        assertEquals("-|-|", texts(rows.get(1), ids));
        click(rows.get(0), R.id.alarm_detailIV);
        assertEquals("temperatureNtc2", clicked.get(0).getString("type"));
        click(rows.get(1), R.id.alarm_detailIV);
        assertFalse(clicked.get(1).containsKey("type"));
    }

    @Test
    public void aReplacedMachineLogShowsEachRecordsTitlesAndWorker() {
        MachineLogAdapter adapter = new MachineLogAdapter(null);
        RecyclerView list = list(adapter);
        adapter.addItem(new Gson().fromJson("[{\"ins_dt\":\"2024-11-20 07:58:12\"},"
                + "{\"mb_name\":\"김민수\",\"mc_schedule_yn\":\"Y\",\"ins_dt\":\"2024-11-15 09:00:00\"}]",
                new TypeToken<ArrayList<MachineLogData>>() {}.getType()));
        rows(list);
        // A "MM" record shows ON and a "STOP" record shows OFF, under the same power title.
        adapter.addItem(new Gson().fromJson("[{\"mb_name\":\"김민수\",\"del_flag\":\"MM\",\"ins_dt\":\"2024-11-21 08:00:00\"},"
                + "{\"mb_name\":\"김민수\",\"del_flag\":\"STOP\",\"ins_dt\":\"2024-11-21 18:00:00\"}]",
                new TypeToken<ArrayList<MachineLogData>>() {}.getType()));
        List<View> rows = rows(list);
        int[] ids = {R.id.item_log_date_titleTV, R.id.item_log_titleTV, R.id.item_log_stateTV, R.id.item_log_nameTV};
        assertEquals("작동 일시|기계 전원|ON|김민수|", texts(rows.get(0), ids));
        assertEquals("작동 일시|기계 전원|OFF|김민수|", texts(rows.get(1), ids));
    }

    static long loaderThreads() {
        // Picasso starts one dispatcher thread per instance, so a count that grows would mean a
        // new loader was built for a rebind.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("Picasso-Dispatcher")).count();
    }

    @Test
    public void photoCellsLoadThroughOneSharedLoader() {
        String photo = ApiClient.BASE_URL + "uploads/machine/machine_3_2.png";
        RecyclerView list = list(null);
        // The list's context is used so the adapter loads into the screen the list is shown in.
        ReportImageAdapter2 adapter = new ReportImageAdapter2(list.getContext(), 800);
        list.setAdapter(adapter);
        adapter.addItem(new ArrayList<>(Arrays.asList(photo, photo, photo)));
        rows(list);
        long threads = loaderThreads();
        for (int i = 0; i < 3; i++) {
            adapter.notifyDataSetChanged();
            rows(list);
        }
        // Three full rebinds of three cells must leave the thread count as it was after the first
        // bind.
        assertEquals(threads, loaderThreads());
    }

    /** Runs the main looper and the clock until the condition holds: the loader hands its results over in timed batches. */
    static void waitOnClock(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            // Each poll advances 250 ms of shadow time so the loader's batched handoff reaches the
            // main thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return condition.getAsBoolean();
        });
    }

    @Test
    public void tappingAPhotoWhileItLoadsOpensItsFullView() {
        String photo = ApiClient.BASE_URL + "uploads/machine/machine_3_2.png";
        RecyclerView list = list(null);
        ServiceImageAdapter adapter = new ServiceImageAdapter(list.getContext(), 800);
        list.setAdapter(adapter);
        adapter.addItem(new ArrayList<>(Arrays.asList(photo)));
        View cell = rows(list).get(0);
        ImageView image = cell.findViewById(R.id.img);
        // The cell's own photo must be on screen before the cached copy is dropped.
        waitOnClock("the cell's photo", () -> image.getDrawable() != null);
        // Loaded again from the server, as when the memory cache has let it go.
        Picasso.with(list.getContext()).invalidate(photo);
        assertTrue(cell.performClick());
        // Prompts a collection while the full view is loading, so the view must be kept reachable
        // by more than the loader's weak reference to its target.
        System.gc();
        waitOnClock("the full view", () -> latestDialog() != null && latestDialog().isShowing());
        // The shown dialog must be the full view, holding the imageview.
        assertNotNull(latestDialog().findViewById(R.id.imageview));
    }
}
