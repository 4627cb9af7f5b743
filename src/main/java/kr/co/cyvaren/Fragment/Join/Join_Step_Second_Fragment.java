/*
 * Collects the account fields for a company member and submits the join request. It runs two
 * requests against proc_join_company: an id-only duplicate check and the full join. The reply
 * handler tells them apart by the "message" value. Two flags hold the state between events:
 * id_check is set by the duplicate-check reply and cleared whenever the id text changes, and
 * pw_check is kept up to date by a watcher on both password fields. The join button sends data
 * only when every field is filled, both flags are true and the email passes Common's format check.
 */
package kr.co.cyvaren.Fragment.Join;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;

import kr.co.cyvaren.Activity.FragmentActivity;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Api.ApiClient;
import kr.co.cyvaren.Util.Common;

public class Join_Step_Second_Fragment extends Fragment {
    FragmentActivity fa;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        fa = (FragmentActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fa = null;
    }

    private Handler hdr;
    EditText join_2nd_idET, join_2nd_pwET, join_2nd_pw_checkET, join_2nd_nameET, join_2nd_telET, join_2nd_emailET;
    TextView join_2nd_id_checkTV, join_2nd_id_warnTV, join_2nd_pw_check_warnTV, join_2nd_joinTV;
    ImageView join_2nd_pw_clearIV, join_2nd_pw_check_clearIV;

    private Handler handler;

    public Join_Step_Second_Fragment() {
    }

    /**
     * ag_idx and pt_idx are not validated here; they are sent unchanged with the join request.
     */
    public Join_Step_Second_Fragment(Handler handler, String ag_idx, String pt_idx) {
        this.handler = handler;
        this.ag_idx = ag_idx;
        this.pt_idx = pt_idx;
    }

    String ag_idx, pt_idx;
    /**
     * True only after the server answers "777" for the id currently in the field; the id watcher
     * resets it on every edit.
     */
    boolean id_check = false;
    /**
     * Written only by pw_watcher, and only when both password fields hold text.
     */
    boolean pw_check = false;

    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.frag_join_step_second, container, false);
        join_2nd_idET = v.findViewById(R.id.join_2nd_idET);
        join_2nd_pwET = v.findViewById(R.id.join_2nd_pwET);
        join_2nd_pw_checkET = v.findViewById(R.id.join_2nd_pw_checkET);
        join_2nd_nameET = v.findViewById(R.id.join_2nd_nameET);
        join_2nd_telET = v.findViewById(R.id.join_2nd_telET);
        join_2nd_emailET = v.findViewById(R.id.join_2nd_emailET);
        join_2nd_id_checkTV = v.findViewById(R.id.join_2nd_id_checkTV);
        join_2nd_id_warnTV = v.findViewById(R.id.join_2nd_id_warnTV);
        join_2nd_pw_check_warnTV = v.findViewById(R.id.join_2nd_pw_check_warnTV);
        join_2nd_joinTV = v.findViewById(R.id.join_2nd_joinTV);
        join_2nd_pw_clearIV = v.findViewById(R.id.join_2nd_pw_clearIV);
        join_2nd_pw_check_clearIV = v.findViewById(R.id.join_2nd_pw_check_clearIV);

        init_Handler();
        init_Listener();

        return v;
    }

    /**
     * Both requests share the proc_join_company url. "999" and "777" mark duplicate-check answers,
     * and any other message under a "Y" result is taken as a finished join.
     */
    void init_Handler() {
        handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (getContext() == null) {
                    return;
                }
                String url = msg.getData().getString("url");
                if (msg.what == 1) {

                    if (url.equals("proc_join_company")) {

                        JsonParser parser = new JsonParser();
                        JsonElement element = parser.parse(msg.obj.toString());
                        JsonObject result_item = element.getAsJsonObject();


                        String result = result_item.get("resultItem").getAsJsonObject().get("result").getAsString();
                        if (result.equals("Y")) {
                            // "999": id already taken, "777": id available, anything else: join completed
                            if (result_item.get("resultItem").getAsJsonObject().get("message").getAsString().equals("999")) {
                                // Clearing the field also fires the id watcher, which sets
                                // id_check to false before the next line does.
                                join_2nd_idET.getText().clear();
                                join_2nd_id_warnTV.setTextColor(Color.parseColor("#dd3333"));
                                join_2nd_id_warnTV.setText("!중복되는 아이디 입니다.");
                                id_check = false;

                            } else if (result_item.get("resultItem").getAsJsonObject().get("message").getAsString().equals("777")) {
                                join_2nd_id_warnTV.setTextColor(Color.parseColor("#22a03f"));
                                join_2nd_id_warnTV.setText("*사용가능한 아이디 입니다.");
                                id_check = true;
                            } else {
                                Toast.makeText(getContext(), "가입이 완료되었습니다.\n로그인 해주세요.", Toast.LENGTH_SHORT).show();
                                // Ends the join flow by closing the hosting activity; the user is
                                // asked to log in instead.
                                getActivity().finish();
                            }

                        } else {
                            Toast.makeText(getContext(), msg.obj.toString().replace("\"", ""), Toast.LENGTH_SHORT).show();
                            // Re-enables the join button that was disabled before the request, so
                            // the user can submit again after a failure.
                            join_2nd_joinTV.setEnabled(true);
                        }
                    }


                } else {

                    // A failed transport reply (what != 1) also re-enables the join button,
                    // whichever request caused it.
                    Toast.makeText(getContext(), msg.obj.toString().replace("\"", ""), Toast.LENGTH_SHORT).show();
                    join_2nd_joinTV.setEnabled(true);
                }

            }
        };
    }

    void init_Listener() {
        // Reformats the phone number as it is typed, so mb_phone is sent in its formatted form.
        join_2nd_telET.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        // One watcher serves both password fields. s is the text of whichever field changed, but
        // the comparison always rereads both fields. Example: password "abc1" with confirmation
        // "abc" marks a mismatch; typing "1" into the confirmation makes them equal and sets
        // pw_check. If the edited field or the confirmation is empty, nothing is updated and
        // pw_check keeps its previous value.
        TextWatcher pw_watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("") && !join_2nd_pw_checkET.getText().toString().equals("")) {
                    String pw = join_2nd_pwET.getText().toString();
                    String pw_confirm = join_2nd_pw_checkET.getText().toString();
                    if (pw_confirm.equals(pw)) {
                        join_2nd_pw_check_warnTV.setText("*비밀번호가 일치합니다.");
                        join_2nd_pw_check_warnTV.setTextColor(Color.parseColor("#22a03f"));
                        pw_check = true;
                    } else {
                        join_2nd_pw_check_warnTV.setTextColor(Color.parseColor("#dd3333"));
                        join_2nd_pw_check_warnTV.setText("!비밀번호가 일치하지 않습니다.");
                        pw_check = false;
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        join_2nd_pwET.addTextChangedListener(pw_watcher);
        join_2nd_pw_checkET.addTextChangedListener(pw_watcher);
        join_2nd_idET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A changed id has to be checked again.
                id_check = false;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Clearing through the icon fires pw_watcher like a typed edit.
        join_2nd_pw_clearIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                join_2nd_pwET.getText().clear();
            }
        });
        join_2nd_pw_check_clearIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                join_2nd_pw_checkET.getText().clear();
            }
        });
        // Sends only mb_id, without checking for an empty id. The server's "999" or "777" answer
        // sets id_check in the handler.
        join_2nd_id_checkTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> data = new HashMap<>();
                data.put("mb_id", join_2nd_idET.getText().toString());
                new ApiClient(data, "proc_join_company", handler);
            }
        });


        join_2nd_joinTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mb_id = join_2nd_idET.getText().toString();
                String mb_password = join_2nd_pwET.getText().toString();
                String mb_password_check = join_2nd_pw_checkET.getText().toString();
                String mb_name = join_2nd_nameET.getText().toString();
                String mb_phone = join_2nd_telET.getText().toString();
                String mb_email = join_2nd_emailET.getText().toString();
                // Computed before the checks below but consulted only as the last condition, after
                // the password match.
                boolean is_email = Common.getInstance().isValidEmail(mb_email);


                // Checks run in this order: all fields filled, id checked, passwords matching,
                // email format. The first failure shows its Toast and sends nothing.
                if (TextUtils.isEmpty(mb_id) || TextUtils.isEmpty(mb_password) || TextUtils.isEmpty(mb_password_check) || TextUtils.isEmpty(mb_name) || TextUtils.isEmpty(mb_phone) || TextUtils.isEmpty(mb_email)) {
                    Toast.makeText(getContext(), "전체 항목을 입력해 주세요.", Toast.LENGTH_SHORT).show();
                } else {
                    if (!id_check) {
                        Toast.makeText(getContext(), "아이디 중복확인을 해주세요.", Toast.LENGTH_SHORT).show();
                    } else {


                        if (TextUtils.isEmpty(mb_password)) {
                            Toast.makeText(getContext(), "비밀번호를 입력해 주세요.", Toast.LENGTH_SHORT).show();
                        } else {
                            if (TextUtils.isEmpty(mb_password_check)) {
                                Toast.makeText(getContext(), "비밀번호 확인을 해주세요.", Toast.LENGTH_SHORT).show();
                            } else {
                                if (TextUtils.isEmpty(mb_name)) {
                                    Toast.makeText(getContext(), "이름을 입력해 주세요.", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (TextUtils.isEmpty(mb_phone)) {
                                        Toast.makeText(getContext(), "연락처를 입력해 주세요.", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (TextUtils.isEmpty(mb_email)) {
                                            Toast.makeText(getContext(), "이메일을 입력해 주세요.", Toast.LENGTH_SHORT).show();
                                        } else {
                                            if (!pw_check) {
                                                Toast.makeText(getContext(), "비밀번호가 일치하지 않습니다.", Toast.LENGTH_SHORT).show();
                                            } else {
                                                if (!is_email) {
                                                    Toast.makeText(getContext(), "이메일 형식이 올바르지 않습니다.", Toast.LENGTH_SHORT).show();

                                                } else {

                                                    // Disabled so repeated taps cannot send several join
                                                    // requests. Only the handler's failure branches turn
                                                    // it back on.
                                                    join_2nd_joinTV.setEnabled(false);
                                                    HashMap<String, String> data = new HashMap<>();
                                                    data.put("mb_id", mb_id);
                                                    data.put("ag_idx", ag_idx);
                                                    data.put("pt_idx", pt_idx);
                                                    // Every account created by this screen is of type
                                                    // COMPANY.
                                                    data.put("mb_type", "COMPANY");
                                                    data.put("mb_password", mb_password);
                                                    data.put("mb_name", mb_name);
                                                    data.put("mb_phone", mb_phone);
                                                    data.put("mb_email", mb_email);
                                                    // Takes the stored "token" preference as the
                                                    // member's FCM key.
                                                    data.put("mb_fcm_key", Common.getInstance().getPref(getContext(), "token"));
                                                    new ApiClient(data, "proc_join_company", handler);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                }


            }
        });
    }

}
