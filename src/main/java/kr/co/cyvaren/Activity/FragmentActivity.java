package kr.co.cyvaren.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import androidx.fragment.app.Fragment;

import kr.co.cyvaren.Data.Company.CompanyData;
import kr.co.cyvaren.Fragment.Join.Find_Password_Fragment;
import kr.co.cyvaren.Fragment.Join.Join_Step_First_Fragment;
import kr.co.cyvaren.Fragment.Join.Join_Step_Second_Fragment;
import kr.co.cyvaren.Fragment.Main.Member_Info_Fragment;
import kr.co.cyvaren.Fragment.Main.Monitoring_Report_Fragment;
import kr.co.cyvaren.Fragment.Menu.Place_Modify_Fragment;
import kr.co.cyvaren.Fragment.Main.Password_Setting_Fragment;
import kr.co.cyvaren.Fragment.Main.Service_List_Fragment;
import kr.co.cyvaren.Fragment.Menu.Service_registration_Fragment;
import kr.co.cyvaren.Fragment.Test_Bit_Fragment;
import kr.co.cyvaren.MyApplication;
import kr.co.cyvaren.R;

/**
 * Hosts one fragment under a top bar: the title comes from the extra "title", the fragment from
 * the extra "type", built with this screen's handler and the extras "value1", "value2", ...
 */
public class FragmentActivity extends ActivityBasic {

    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fragment, getIntent().getStringExtra("title"));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.myActivity = this;
    }

    @Override
    protected void init() {
        type = getIntent().getStringExtra("type");
        Intent intent = getIntent();
        Fragment fragment = null;
        switch (type) {
            case "join_step_first":
                fragment = new Join_Step_First_Fragment(handler, intent.getExtras());
                break;
            case "join_step_second":
                fragment = new Join_Step_Second_Fragment(handler, intent.getStringExtra("value1"), intent.getStringExtra("value2"));
                break;
            case "find_password":
                fragment = new Find_Password_Fragment(handler);
                break;
            case "member_info":
                fragment = new Member_Info_Fragment(handler);
                break;
            case "service_list":
                fragment = new Service_List_Fragment(handler, (CompanyData) intent.getSerializableExtra("value1"));
                break;
            case "service_registration":
                fragment = new Service_registration_Fragment(handler, (CompanyData) intent.getSerializableExtra("value1"));
                break;
            case "place_modify":
                fragment = new Place_Modify_Fragment(handler, (CompanyData) intent.getSerializableExtra("value1"));
                break;
            case "monitoring_report":
                fragment = new Monitoring_Report_Fragment(handler, intent.getStringExtra("value1"), intent.getStringExtra("select_type"),
                        intent.getStringExtra("year"), intent.getStringExtra("month"), intent.getStringExtra("week"), intent.getStringExtra("cp_name"));
                break;
            case "password_setting":
                fragment = new Password_Setting_Fragment(handler, intent.getStringExtra("value1"));
                break;
            case "machine_option":
                fragment = new TestActivity(handler);
                break;
            case "test_bit":
                fragment = new Test_Bit_Fragment(handler);
                break;
        }
        if (fragment != null) {
            showFragment(fragment);
        }
    }

    void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitNow();
    }

    @Override
    protected void init_Listener() {
    }

    @Override
    protected void getMessage(Message msg) {
    }
}
