/*
 * Sets the partner's machine password. The first field starts filled with the current password,
 * and the save label checks that the entry is non-empty and matches the confirm field before
 * sending pt_idx, mb_id and the new password to proc_machine_password. The reply arrives on this
 * fragment's own handler, which replaces the one given to the constructor. On success the returned
 * user replaces the shared ActivityBasic.userItem and the activity closes.
 */
package kr.co.cyvaren.Fragment.Main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import kr.co.cyvaren.Activity.ActivityBasic;
import kr.co.cyvaren.Data.ArrayItem_;
import kr.co.cyvaren.Data.Login.UserItem;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Api.ApiClient;
import kr.co.cyvaren.Util.Common;

/** The partner's machine password (기계보안), asked before a power switch. */
public class Password_Setting_Fragment extends Fragment {
    Handler handler;
    String machine_pw;
    EditText password_pwET, password_pw_checkET;
    TextView password_saveTV;

    public Password_Setting_Fragment(Handler handler, String machine_pw) {
        this.handler = handler;
        this.machine_pw = machine_pw;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_password_setting, container, false);
        password_pwET = (EditText) v.findViewById(R.id.password_pwET);
        password_pw_checkET = (EditText) v.findViewById(R.id.password_pw_checkET);
        password_saveTV = (TextView) v.findViewById(R.id.password_saveTV);
        // Only the first field is filled in, so saving the password unchanged still requires
        // typing it again in the confirm field.
        password_pwET.setText(machine_pw);

        // The handler is built here, before any click can happen, so the request made in the
        // listener always posts its reply to this fragment.
        init_Handler();
        init_Listener();
        return v;
    }

    void init_Listener() {
        password_saveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pw = password_pwET.getText().toString();
                // The empty check comes first, then the match check; a password of only spaces
                // passes, because isEmpty tests only for null or zero length.
                if (TextUtils.isEmpty(pw)) {
                    Common.getInstance().toastShow(getContext(), "비밀번호를 입력해주세요.");
                } else if (!pw.equals(password_pw_checkET.getText().toString())) {
                    Common.getInstance().toastShow(getContext(), "비밀번호가 일치하지 않습니다.");
                } else {
                    HashMap<String, String> data = new HashMap<>();
                    // Both ids come from the static ActivityBasic.userItem, so a logged-in user
                    // must already be set.
                    data.put("pt_idx", ActivityBasic.userItem.getArrayitem().getPtIdx());
                    data.put("mb_id", ActivityBasic.userItem.getArrayitem().getMbId());
                    data.put("pt_machine_pw", pw);
                    new ApiClient(data, "proc_machine_password", handler);
                }
            }
        });
    }

    private void init_Handler() {
        handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // Any what other than 1 carries the error text itself in obj, which is shown as it
                // is.
                if (msg.what != 1) {
                    Common.getInstance().toastShow(getContext(), msg.obj.toString());
                    return;
                }
                ArrayItem_<UserItem> user = new Gson().fromJson(msg.obj.toString(), new TypeToken<ArrayItem_<UserItem>>() {}.getType());
                Common.getInstance().toastShow(getContext(), user.getMessage());
                if (user.isSuccess()) {
                    // The reply parses as ArrayItem_<UserItem>, so on success the returned user
                    // becomes the app-wide login state before the activity closes.
                    ActivityBasic.userItem = user;
                    getActivity().finish();
                }
            }
        };
    }
}
