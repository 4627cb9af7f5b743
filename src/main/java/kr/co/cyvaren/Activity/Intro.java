/*
 * Shows the log-in screen with the id field pre-filled from the stored preference "id". It sends
 * proc_login or proc_join_partner through ApiClient, and the replies come back through handler
 * into getMessage, keyed by "url". A successful log-in stores the user in userItem, saves the id,
 * opens MainActivity and closes this screen. A valid company code opens the first sign-up step in
 * FragmentActivity, with the partner's fields as separate extras. Password recovery goes straight
 * to FragmentActivity with type find_password.
 */
package kr.co.cyvaren.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import kr.co.cyvaren.Data.ArrayItem_;
import kr.co.cyvaren.Data.Company.Partner;
import kr.co.cyvaren.Data.Login.UserItem;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Api.ApiClient;
import kr.co.cyvaren.Util.Common;

/**
 * The launcher: log-in with id and password, and the links to sign-up and to a new password.
 */
public class Intro extends ActivityBasic {

    EditText intro_idET, intro_pwET;
    TextView intro_loginTV, intro_joinTV, intro_findTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_intro, "인트로");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        intro_idET = findViewById(R.id.intro_idET);
        intro_pwET = findViewById(R.id.intro_pwET);
        intro_loginTV = findViewById(R.id.intro_loginTV);
        intro_joinTV = findViewById(R.id.intro_joinTV);
        intro_findTV = findViewById(R.id.intro_findTV);
        // Only the id is saved by this screen, on each successful log-in, so the password field
        // always starts empty.
        intro_idET.setText(Common.getInstance().getPref(context, "id"));
    }

    @Override
    protected void init_Listener() {
        intro_loginTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mb_id = intro_idET.getText().toString();
                String mb_password = intro_pwET.getText().toString();
                // If either field is empty, a toast is shown and no request is sent.
                if (TextUtils.isEmpty(mb_id) || TextUtils.isEmpty(mb_password)) {
                    Common.getInstance().toastShow(context, "아이디와 비밀번호를 입력해주세요.");
                    return;
                }
                HashMap<String, String> data = new HashMap<>();
                data.put("mb_id", mb_id);
                data.put("mb_password", mb_password);
                new ApiClient(data, "proc_login", handler);
            }
        });

        intro_joinTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declared final so the dialog's button listener can read the typed code. An empty
                // code is still sent and left to the server reply.
                final EditText codeET = new EditText(context);
                codeET.setHint("회사코드");
                new AlertDialog.Builder(context)
                        .setTitle("회원가입")
                        .setMessage("회사코드를 입력해주세요.")
                        .setView(codeET)
                        .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                HashMap<String, String> data = new HashMap<>();
                                data.put("pt_code", codeET.getText().toString());
                                new ApiClient(data, "proc_join_partner", handler);
                            }
                        })
                        .setNegativeButton("취소", null)
                        .show();
            }
        });

        intro_findTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FragmentActivity.class);
                intent.putExtra("title", "비밀번호 찾기");
                intent.putExtra("type", "find_password");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void getMessage(Message msg) {
        // The "url" in the reply's data Bundle tells which of the two requests answered.
        String url = msg.getData().getString("url");
        // Any what other than 1 is a failed request whose obj text is shown as is; only what 1
        // replies are parsed as JSON.
        if (msg.what != 1) {
            Common.getInstance().toastShow(context, msg.obj.toString());
            return;
        }
        if (url.equals("proc_login")) {
            ArrayItem_<UserItem> user = new Gson().fromJson(msg.obj.toString(), new TypeToken<ArrayItem_<UserItem>>() {}.getType());
            if (!user.isSuccess()) {
                Common.getInstance().toastShow(context, user.getMessage());
                return;
            }
            // userItem is set before MainActivity starts, because its init reads the partner name
            // and the ids from it.
            userItem = user;
            Common.getInstance().setPref(context, "id", user.getArrayitem().getMbId());
            startActivity(new Intent(context, MainActivity.class));
            // finish removes the log-in screen, so pressing back on the main screen does not
            // return here.
            finish();
        } else if (url.equals("proc_join_partner")) {
            ArrayItem_<Partner> partner = new Gson().fromJson(msg.obj.toString(), new TypeToken<ArrayItem_<Partner>>() {}.getType());
            if (!partner.isSuccess()) {
                Common.getInstance().toastShow(context, partner.getMessage());
                return;
            }
            Partner pt = partner.getArrayitem();
            // Each partner field goes as its own extra. FragmentActivity hands the whole extras
            // Bundle to Join_Step_First_Fragment, so these keys must match what that step reads.
            Intent intent = new Intent(context, FragmentActivity.class);
            intent.putExtra("title", "회원가입");
            intent.putExtra("type", "join_step_first");
            intent.putExtra("ag_idx", pt.getAgIdx());
            intent.putExtra("pt_idx", pt.getPtIdx());
            intent.putExtra("pt_name", pt.getPtName());
            intent.putExtra("pt_ceo", pt.getPtCeo());
            intent.putExtra("pt_code", pt.getPtCode());
            intent.putExtra("pt_tel", pt.getPtTel());
            intent.putExtra("pt_condition", pt.getPtCondition());
            intent.putExtra("pt_addr", pt.getPtAddr());
            intent.putExtra("pt_addr_sub", pt.getPtAddrSub());
            startActivity(intent);
        }
    }
}
