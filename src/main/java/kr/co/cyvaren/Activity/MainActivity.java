/*
 * Shows the partner's places as horizontal tabs and, under them, the selected place's machine
 * cards grouped by line. Card actions go through ContentAdapter's listeners to screens in
 * FragmentActivity, dialogs or requests. Every request uses the shared handler and comes back in
 * getMessage. A company list replaces companyItem, redraws through showCompanies and starts one
 * MonitoringThread per MAC; their readings are cached in monitoring and redrawn. The list is
 * reloaded on each scheduleThread message and when the place, line and product dialogs finish. A
 * power switch raises MyApplication.doing_toggle, which blocks redraws from readings until
 * toggleHandler lowers it.
 */
package kr.co.cyvaren.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import kr.co.cyvaren.Data.ArrayItem;
import kr.co.cyvaren.Data.BaseResult;
import kr.co.cyvaren.Data.Company.CompanyData;
import kr.co.cyvaren.Data.FileDatum;
import kr.co.cyvaren.Data.Product.MachineItem;
import kr.co.cyvaren.Data.Product.MonitoringData;
import kr.co.cyvaren.MyApplication;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Adapter.ContentAdapter;
import kr.co.cyvaren.Util.Adapter.MainTapListAdapter;
import kr.co.cyvaren.Util.Adapter.ReportImageAdapter2;
import kr.co.cyvaren.Util.Api.ApiClient;
import kr.co.cyvaren.Util.Common;
import kr.co.cyvaren.Util.CustomView.AddAirLineDialog;
import kr.co.cyvaren.Util.CustomView.AddPlaceDialog;
import kr.co.cyvaren.Util.CustomView.AddProductDialog;
import kr.co.cyvaren.Util.CustomView.AirLineModifyDialog;
import kr.co.cyvaren.Util.CustomView.MonitoringDialog;
import kr.co.cyvaren.Util.CustomView.MonitoringReportDialog;
import kr.co.cyvaren.Util.MyOnItemClick;
import kr.co.cyvaren.Util.Service.MonitoringThread;
import kr.co.cyvaren.Util.Service.ScheduleThread;
import kr.co.cyvaren.Util.Service.TerminateThread;
import kr.co.cyvaren.Util.Service.TestThread;

/**
 * The main screen: the partner's places as tabs over the selected place's machine cards, grouped
 * by line, with live values and a menu to the other screens.
 */
public class MainActivity extends ActivityBasic {

    TextView main_titleTV, main_menuTV;
    RecyclerView main_tabRV, main_contentRV;
    MainTapListAdapter tapListAdapter;
    ContentAdapter contentAdapter;
    /**
     * Index into companyItem of the marked tab; showCompanies resets it to 0 when a reload returns
     * fewer places.
     */
    int selected_position = 0;
    /** The last readings of each MAC, kept across reloads of the company list. */
    HashMap<String, ArrayItem<MonitoringData>> monitoring = new HashMap<>();
    ScheduleThread scheduleThread;
    Handler scheduleHandler;
    /** Lowers doing_toggle and position a while after a power switch. */
    TestThread toggleThread;
    Handler toggleHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main, "메인화면");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        main_titleTV = findViewById(R.id.main_titleTV);
        main_menuTV = findViewById(R.id.main_menuTV);
        main_tabRV = findViewById(R.id.main_tabRV);
        main_contentRV = findViewById(R.id.main_contentRV);
        // userItem must already hold the logged-in member, as Intro sets it after log-in; the
        // title is the partner's name.
        main_titleTV.setText(userItem.getArrayitem().getPartner().getPtName());

        tapListAdapter = new MainTapListAdapter(context, new MyOnItemClick() {
            @Override
            public void onClick(Bundle bundle) {
                // The adapter passes the tapped position as a String in the Bundle, which is
                // parsed back to an int before redrawing.
                selected_position = Integer.parseInt(bundle.getString("item_position"));
                showCompanies();
            }
        });
        main_tabRV.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        main_tabRV.setAdapter(tapListAdapter);

        // Each card action is forwarded to one of the on... methods below, with the card's Bundle
        // or data.
        contentAdapter = new ContentAdapter(context, false,
                new ContentAdapter.optionListener() {
                    @Override
                    public void clickBtn(Bundle bundle) {
                        onOption(bundle);
                    }
                }, new ContentAdapter.chartClickListener() {
                    @Override
                    public void clickBtn(Bundle bundle) {
                        onChart(bundle);
                    }
                }, new ContentAdapter.powerClickListener() {
                    @Override
                    public void clickBtn(Bundle bundle) {
                        onPower(bundle);
                    }
                }, new ContentAdapter.iotClickListener() {
                    @Override
                    public void clickBtn(Bundle bundle) {
                        onIot(bundle);
                    }
                }, new ContentAdapter.scheduleClickListener() {
                    @Override
                    public void clickBtn(Bundle bundle) {
                        onSchedule(bundle);
                    }
                }, new ContentAdapter.imageClickListener() {
                    @Override
                    public void clickBtn(ArrayList<FileDatum> photo) {
                        onImage(photo);
                    }
                }, new ContentAdapter.reportClickListener() {
                    @Override
                    public void clickBtn(MachineItem item) {
                        onReport(item);
                    }
                });
        main_contentRV.setLayoutManager(new LinearLayoutManager(context));
        main_contentRV.setAdapter(contentAdapter);

        // Built on the main looper so loadCompanies runs on the UI thread. Every message from
        // scheduleThread triggers a reload whatever it holds; init itself sends no list request.
        scheduleHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                loadCompanies();
            }
        };
        scheduleThread = new ScheduleThread(scheduleHandler);
        scheduleThread.start();
        // Ends the power-switch guard: msg.obj must be a Boolean and becomes doing_toggle,
        // position goes back to -1, and the sending thread is stopped.
        toggleHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                MyApplication.doing_toggle = (boolean) msg.obj;
                MyApplication.position = -1;
                toggleThread.stopForever();
                toggleThread.interrupt();
            }
        };
    }

    @Override
    protected void init_Listener() {
        main_menuTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMenu();
            }
        });
    }

    /**
     * Asks for the places of the logged-in member's ag_idx and pt_idx; the reply is handled in
     * getMessage under proc_admin_company_list.
     */
    void loadCompanies() {
        HashMap<String, String> data = new HashMap<>();
        data.put("ag_idx", userItem.getArrayitem().getAgIdx());
        data.put("pt_idx", userItem.getArrayitem().getPtIdx());
        new ApiClient(data, "proc_admin_company_list", handler);
    }

    /** Draws the tabs with the selected place marked, and that place's machines grouped by line. */
    void showCompanies() {
        // There is nothing to draw before the first list reply or when the partner has no places.
        if (companyItem == null || companyItem.size() == 0) {
            return;
        }
        // A reload may return fewer places; for example, with 2 places and selected_position 3,
        // the first tab is selected.
        if (selected_position >= companyItem.size()) {
            selected_position = 0;
        }
        // Exactly one tab is marked, and the tab adapter is refilled with all places so the mark
        // is drawn.
        for (int i = 0; i < companyItem.size(); i++) {
            companyItem.get(i).setSelected(i == selected_position);
        }
        tapListAdapter.clearItem();
        tapListAdapter.addItems(companyItem.getArrayitem());

        CompanyData company = companyItem.get(selected_position);
        // cp_idx, a base-class field, is what the line dialogs in openDialog act on.
        cp_idx = company.getCpIdx();
        ArrayList<MachineItem> machines = new ArrayList<>();
        ArrayList<String> lines = new ArrayList<>();
        // The place's own lines come first in their order, and any line that appears only on a
        // machine is added after them. With lines [A, B] and a machine on C, the order becomes A,
        // B, C.
        if (company.getCpAirlineArr() != null) {
            lines.addAll(company.getCpAirlineArr());
        }
        ArrayList<MachineItem> all = company.getMachineAll() == null ? new ArrayList<MachineItem>() : company.getMachineAll();
        for (MachineItem machine : all) {
            if (machine.getMcAirline() != null && !lines.contains(machine.getMcAirline())) {
                lines.add(machine.getMcAirline());
            }
        }
        // Each line's machines are numbered from 1 in list order; only the first shows its
        // position and only the last is flagged last. For example, three machines on A get 1, 2,
        // 3, with the flags on the first and third. A line with no machines adds nothing.
        for (String line : lines) {
            ArrayList<MachineItem> group = new ArrayList<>();
            for (MachineItem machine : all) {
                if (line.equals(machine.getMcAirline())) {
                    group.add(machine);
                }
            }
            for (int i = 0; i < group.size(); i++) {
                group.get(i).setIndex(i + 1);
                group.get(i).setShow_position(i == 0);
                group.get(i).setLast_position(i == group.size() - 1);
            }
            machines.addAll(group);
        }
        // Machines without a line go at the end and are not numbered.
        for (MachineItem machine : all) {
            if (machine.getMcAirline() == null) {
                machines.add(machine);
            }
        }
        // Cached readings are matched by MAC, so a reload keeps the last values on the cards.
        for (MachineItem machine : machines) {
            if (machine.getMcIotMac() != null && monitoring.containsKey(machine.getMcIotMac())) {
                machine.setMonitoring(monitoring.get(machine.getMcIotMac()));
            }
        }
        contentAdapter.addItem(machines);
    }

    /** One MonitoringThread for each MAC of the partner's machines. */
    void startMonitoring() {
        // The list reply can arrive after the screen is destroyed; no thread is started then.
        if (isDestroyed()) {
            return;
        }
        // Every place is scanned, not only the selected tab, so machines on other tabs also get
        // readings.
        for (int i = 0; i < companyItem.size(); i++) {
            ArrayList<MachineItem> all = companyItem.get(i).getMachineAll();
            if (all == null) {
                continue;
            }
            for (MachineItem machine : all) {
                String mac = machine.getMcIotMac();
                // MyApplication.my_thread is keyed by MAC, so repeated reloads never start a
                // second thread for the same MAC. A null or empty MAC gets no thread.
                if (mac != null && !mac.isEmpty() && !MyApplication.my_thread.containsKey(mac)) {
                    MonitoringThread thread = new MonitoringThread(handler, mac);
                    MyApplication.my_thread.put(mac, thread);
                    thread.start();
                }
            }
        }
    }

    /**
     * Stops the reload thread and every monitoring thread, then clears the map so a later
     * startMonitoring starts fresh ones.
     */
    void stopThreads() {
        if (scheduleThread != null) {
            scheduleThread.stopForever();
            scheduleThread.interrupt();
        }
        for (MonitoringThread thread : MyApplication.my_thread.values()) {
            thread.stopForever();
            thread.interrupt();
        }
        MyApplication.my_thread.clear();
    }

    @Override
    protected void onDestroy() {
        stopThreads();
        // The terminate thread starts only when the screen is really finishing, not when it is
        // destroyed for recreation.
        if (isFinishing()) {
            MyApplication.terminate_thread = new TerminateThread();
            MyApplication.terminate_thread.start();
        }
        super.onDestroy();
    }

    /**
     * The labels are matched by string in onMenu and openDialog, so a renamed label must be
     * renamed there too. A label matched in neither switch does nothing.
     */
    static final String[] MENU = {"회원정보", "서비스 접수 내역", "지점 관리", "지점 추가", "라인 추가", "라인 관리",
            "제품 등록", "알람 현황", "작업 이력", "기계 로그", "요일 테스트", "지점 수정"};

    /** The menu: the screens in FragmentActivity for the selected place, and the place, line and product dialogs. */
    void openMenu() {
        new AlertDialog.Builder(context)
                .setTitle("메뉴")
                .setItems(MENU, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped entry, so it maps straight into MENU.
                        onMenu(MENU[which]);
                    }
                })
                .show();
    }

    void onMenu(String item) {
        // company is null before the first list reply; the screens then open without value1.
        CompanyData company = companyItem == null || companyItem.size() == 0 ? null : companyItem.get(selected_position);
        switch (item) {
            case "회원정보":
                openScreen("회원정보", "member_info", null);
                break;
            case "서비스 접수 내역":
                openScreen("서비스 접수 내역", "service_list", company);
                break;
            case "지점 관리":
                openScreen("지점 관리", "place_modify", company);
                break;
            case "알람 현황":
                openScreen("알람 현황", "alarm_list", null);
                break;
            case "작업 이력":
                openScreen("작업 이력", "report_list", null);
                break;
            case "기계 로그":
                openScreen("기계 로그", "machine_log", null);
                break;
            case "요일 테스트":
                openScreen("요일 테스트", "test_bit", null);
                break;
            default:
                openDialog(item, company);
        }
    }

    void openScreen(String title, String type, CompanyData company) {
        Intent intent = new Intent(context, FragmentActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        // CompanyData travels as a Serializable extra, which FragmentActivity reads back with
        // getSerializableExtra.
        if (company != null) {
            intent.putExtra("value1", company);
        }
        startActivity(intent);
    }

    /** The place, line and product dialogs. */
    void openDialog(String item, CompanyData company) {
        String ag_idx = userItem.getArrayitem().getAgIdx();
        String pt_idx = userItem.getArrayitem().getPtIdx();
        // The selected place's lines as an array, empty when there is no place or no line list.
        String[] lines = company == null || company.getCpAirlineArr() == null ? new String[0] : company.getCpAirlineArr().toArray(new String[0]);
        Dialog dialog = null;
        switch (item) {
            case "지점 추가":
                dialog = new AddPlaceDialog(context, handler, ag_idx, pt_idx);
                // The place dialogs reload the list however they are closed; the line and product
                // dialogs reload through their own callbacks.
                dialog.setOnDismissListener(d -> loadCompanies());
                break;
            case "지점 수정":
                // The edit form receives the selected tab's index rather than the CompanyData.
                dialog = new AddPlaceDialog(context, handler, ag_idx, pt_idx, selected_position);
                dialog.setOnDismissListener(d -> loadCompanies());
                break;
            case "라인 추가":
                dialog = new AddAirLineDialog(context, handler, cp_idx, lines, data -> loadCompanies());
                break;
            case "라인 관리":
                dialog = new AirLineModifyDialog(context, handler, ag_idx, cp_idx, lines, () -> loadCompanies());
                break;
            case "제품 등록":
                dialog = new AddProductDialog(context, handler, ag_idx, pt_idx, data -> loadCompanies());
                break;
        }
        if (dialog != null) {
            dialog.show();
        }
    }

    /** The card's error bundles (no IoT data, inverter error, power error): a toast, and true. */
    boolean machineError(Bundle bundle) {
        // The flags are checked in this order and compared as the String "true", so only the first
        // true flag is reported. For example, with inverter_error and power_error both "true",
        // only the machine-fault toast is shown.
        if ("true".equals(bundle.getString("return"))) {
            Common.getInstance().toastShow(context, "IoT 데이터가 없습니다. 잠시 후 다시 시도해주세요.");
        } else if ("true".equals(bundle.getString("inverter_error"))) {
            Common.getInstance().toastShow(context, "기계 고장이 발생하여 제어할 수 없습니다.");
        } else if ("true".equals(bundle.getString("power_error"))) {
            Common.getInstance().toastShow(context, "전력공급 이상이 발생하여 제어할 수 없습니다.");
        } else {
            return false;
        }
        return true;
    }

    void onOption(Bundle bundle) {
        if (machineError(bundle)) {
            return;
        }
        Intent intent = new Intent(context, FragmentActivity.class);
        intent.putExtra("title", "기계 옵션설정");
        intent.putExtra("type", "machine_option");
        // The option screen receives mc_idx as value1 and the MAC as value2.
        intent.putExtra("value1", bundle.getString("mc_idx"));
        intent.putExtra("value2", bundle.getString("mac"));
        startActivity(intent);
    }

    /** The tapped sensor's chart (MonitoringDialog) for the machine of the bundle's mc_idx. */
    void onChart(Bundle bundle) {
        // The machine is found by mc_idx in the selected place; if none matches, no dialog opens.
        for (MachineItem machine : companyItem.get(selected_position).getMachineAll()) {
            if (machine.getMcIdx().equals(bundle.getString("mc_idx"))) {
                new MonitoringDialog(context, userItem.getArrayitem().getAgIdx(), userItem.getArrayitem().getPtIdx(), bundle.getString("cp_idx"),
                        bundle.getString("mc_idx"), bundle.getString("chart_type"), bundle.getString("mac"), machine).show();
                return;
            }
        }
    }

    void onPower(Bundle bundle) {
        if (machineError(bundle)) {
            return;
        }
        // The guard is raised before the request, so readings that arrive meanwhile are ignored in
        // getMessage and do not redraw the card being switched. position holds the card position
        // from the bundle.
        MyApplication.doing_toggle = true;
        MyApplication.position = Integer.parseInt(bundle.getString("position"));
        HashMap<String, String> data = new HashMap<>();
        data.put("mc_idx", bundle.getString("mc_idx"));
        data.put("mac", bundle.getString("mac"));
        data.put("del_flag", bundle.getString("del_flag"));
        data.put("mb_id", userItem.getArrayitem().getMbId());
        new ApiClient(data, "proc_machine_onoff", handler);
        // Only one timer runs: a quick second switch stops the earlier timer, so the guard is
        // lowered by the latest switch's timer.
        if (toggleThread != null) {
            toggleThread.stopForever();
            toggleThread.interrupt();
        }
        toggleThread = new TestThread(toggleHandler, "3000", false);
        toggleThread.start();
    }

    /** Asks the MAC of the machine's IoT and registers it. */
    void onIot(final Bundle bundle) {
        final EditText macET = new EditText(context);
        macET.setHint("예) AC:67:B2:00:00:01");
        new AlertDialog.Builder(context)
                .setTitle("IoT 등록")
                .setMessage("등록할 IoT의 MAC 주소를 입력해주세요.")
                .setView(macET)
                .setPositiveButton("등록", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HashMap<String, String> data = new HashMap<>();
                        data.put("mc_idx", bundle.getString("mc_idx"));
                        // Surrounding spaces are trimmed, but the format shown in the hint is not
                        // checked here.
                        data.put("mc_iot_mac", macET.getText().toString().trim());
                        new ApiClient(data, "proc_machine_iot_add", handler);
                    }
                })
                .setNegativeButton("취소", null)
                .show();
    }

    void onSchedule(Bundle bundle) {
        if (machineError(bundle)) {
            return;
        }
        Intent intent = new Intent(context, FragmentActivity.class);
        intent.putExtra("title", "작동 스케줄");
        intent.putExtra("type", "relay_schedule");
        intent.putExtra("value1", bundle.getString("mc_idx"));
        startActivity(intent);
    }

    /** The machine's photos in a grid; a photo opens zoomed. */
    void onImage(ArrayList<FileDatum> photo) {
        ArrayList<String> urls = new ArrayList<>();
        if (photo != null) {
            for (FileDatum file : photo) {
                // Each URL is ApiClient.BASE_URL, then "uploads/", then the stored file name; a
                // null photo list gives an empty grid.
                urls.add(ApiClient.BASE_URL + "uploads/" + file.getPfiFilename());
            }
        }
        RecyclerView photoRV = new RecyclerView(context);
        // The grid has four columns, and the adapter is given the screen width from Common.
        photoRV.setLayoutManager(new GridLayoutManager(context, 4));
        ReportImageAdapter2 photoAdapter = new ReportImageAdapter2(context, Common.getInstance().getWidth(this));
        photoRV.setAdapter(photoAdapter);
        photoAdapter.addItem(urls);
        new AlertDialog.Builder(context).setTitle("기계 사진").setView(photoRV).setPositiveButton("닫기", null).show();
    }

    void onReport(MachineItem item) {
        new MonitoringReportDialog(context, handler, item.getMcIdx(), item.getCpName()).show();
    }

    @Override
    protected void getMessage(Message msg) {
        String url = msg.getData().getString("url");
        // Failed monitoring requests are dropped without a toast, while a failure of any other
        // request shows obj as text.
        if (msg.what != 1) {
            if (!"proc_monitoring".equals(url)) {
                Common.getInstance().toastShow(context, msg.obj.toString());
            }
            return;
        }
        switch (url) {
            case "proc_admin_company_list": {
                ArrayItem<CompanyData> companies = new Gson().fromJson(msg.obj.toString(), new TypeToken<ArrayItem<CompanyData>>() {}.getType());
                if (!companies.isSuccess()) {
                    Common.getInstance().toastShow(context, companies.getMessage());
                    return;
                }
                // companyItem must be replaced before showCompanies and startMonitoring, since
                // both read it.
                companyItem = companies;
                showCompanies();
                startMonitoring();
                break;
            }
            case "proc_machine_onoff":
            case "proc_machine_iot_add": {
                BaseResult result = new Gson().fromJson(msg.obj.toString(), BaseResult.class);
                Common.getInstance().toastShow(context, result.getMessage());
                // Only a successful IoT registration reloads the list, so the card gets its MAC
                // and startMonitoring starts a thread for it. A power switch only reports the
                // server message.
                if (result.isSuccess() && url.equals("proc_machine_iot_add")) {
                    loadCompanies();
                }
                break;
            }
            case "proc_monitoring": {
                ArrayItem<MonitoringData> readings = new Gson().fromJson(msg.obj.toString(), new TypeToken<ArrayItem<MonitoringData>>() {}.getType());
                // Readings are discarded on failed or empty replies, and whenever stop_ui_change
                // or doing_toggle is set.
                if (!readings.isSuccess() || readings.getArrayitem() == null || readings.size() == 0
                        || MyApplication.stop_ui_change || MyApplication.doing_toggle) {
                    return;
                }
                // The card reads the first row as the current one: keep only the latest.
                MonitoringData latest = readings.get(readings.size() - 1);
                // For example, a reply with three rows keeps only the third, stored as a one-row
                // list under its MAC and replacing that MAC's previous reading.
                readings.clear();
                readings.add(latest);
                monitoring.put(latest.getMac(), readings);
                // Every reading redraws the whole selected place, with cached values for all of
                // its machines.
                showCompanies();
                break;
            }
        }
    }
}
