/*
 * Shows the logged-in member's id, name, phone and email from the shared
 * FragmentActivity.userItem, and offers an edit mode where those fields and a new password can be
 * changed. onCreateView binds the views and puts the form in read-only mode. It then installs the
 * response handler, the listeners and the stored values, in that order. Save checks the input,
 * runs the password through Common.encrypt and posts everything to "proc_member_info_modify" via
 * ApiClient. The handler built in init_Handler gets the reply; on result "Y" it replaces
 * ActivityBasic.userItem, stores the id and encrypted password in preferences and closes the host
 * activity.
 */
package kr.co.cyvaren.Fragment.Main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import kr.co.cyvaren.Activity.ActivityBasic;
import kr.co.cyvaren.Activity.FragmentActivity;
import kr.co.cyvaren.Data.ArrayItem_;
import kr.co.cyvaren.Data.Login.UserItem;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Api.ApiClient;
import kr.co.cyvaren.Util.Common;

public class Member_Info_Fragment extends Fragment {
    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached.
     */
    FragmentActivity fa;
    /**
     * Receives ApiClient replies; a handler passed to the constructor is overwritten by
     * init_Handler in onCreateView before any request can be sent.
     */
    Handler handler;
    EditText info_idET;
    LinearLayout info_pwLL;
    EditText info_pwET;
    TextView info_pwTV;
    ImageView info_pw_cancelIV;
    EditText info_pw_checkET;
    ImageView info_pw_check_cancelIV;
    TextView info_pw_checkTV;
    EditText info_nameET;
    ImageView info_name_cancelIV;
    EditText info_phoneET;
    ImageView info_phone_cancelIV;
    EditText info_emailET;
    ImageView info_email_cancelIV;
    TextView info_modifyTV;
    TextView info_cancelTV;
    TextView info_saveTV;

    /**
     * Captured on save so the response handler can store the id that was actually submitted.
     */
    String mb_id;
    /**
     * Holds the first element of Common.encrypt's result; the handler saves it as the "pw"
     * preference after a successful update.
     */
    String mb_password;

    public Member_Info_Fragment() {}

    /**
     * Lets the caller supply a handler, though onCreateView replaces it with the one from
     * init_Handler.
     */
    public Member_Info_Fragment(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Assumes the host is a FragmentActivity; any other activity type makes this cast throw.
        fa = (FragmentActivity)getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fa = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_member_info, container, false);

        info_idET = (EditText)v.findViewById(R.id.info_idET);
        info_pwLL = (LinearLayout)v.findViewById(R.id.info_pwLL);
        info_pwET = (EditText) v.findViewById(R.id.info_pwET);
        info_pwTV = (TextView) v.findViewById(R.id.info_pwTV);
        info_pw_cancelIV = (ImageView) v.findViewById(R.id.info_pw_cancelIV);
        info_pw_checkET = (EditText) v.findViewById(R.id.info_pw_checkET);
        info_pw_check_cancelIV = (ImageView) v.findViewById(R.id.info_pw_check_cancelIV);
        info_pw_checkTV = (TextView) v.findViewById(R.id.info_pw_checkTV);
        info_nameET = (EditText) v.findViewById(R.id.info_nameET);
        info_name_cancelIV = (ImageView) v.findViewById(R.id.info_name_cancelIV);
        info_phoneET = (EditText) v.findViewById(R.id.info_phoneET);
        info_phone_cancelIV = (ImageView) v.findViewById(R.id.info_phone_cancelIV);
        info_emailET = (EditText) v.findViewById(R.id.info_emailET);
        info_email_cancelIV = (ImageView) v.findViewById(R.id.info_email_cancelIV);
        info_modifyTV = (TextView) v.findViewById(R.id.info_modifyTV);
        info_cancelTV = (TextView) v.findViewById(R.id.info_cancelTV);
        info_saveTV = (TextView) v.findViewById(R.id.info_saveTV);

        // Starts in read-only mode: password block and clear buttons hidden, only the modify
        // button shown, inputs disabled. The cancel button restores exactly this state.
        info_pwLL.setVisibility(View.GONE);
        info_name_cancelIV.setVisibility(View.GONE);
        info_phone_cancelIV.setVisibility(View.GONE);
        info_email_cancelIV.setVisibility(View.GONE);

        info_modifyTV.setVisibility(View.VISIBLE);
        info_cancelTV.setVisibility(View.GONE);
        info_saveTV.setVisibility(View.GONE);


        info_pwET.setEnabled(false);
        info_nameET.setEnabled(false);
        info_phoneET.setEnabled(false);
        info_emailET.setEnabled(false);

        // init_Handler must come first so save requests carry this fragment's handler.
        // Set_Contents runs last, after the phone watcher is attached, so the stored phone number
        // also passes through that watcher.
        init_Handler();
        init_Listener();
        Set_Contents();

        return v;
    }

    /**
     * Reloads the four visible fields from the static user item; cancel also calls it to throw
     * away unsaved edits. The password fields are not touched.
     */
    void Set_Contents() {
        info_idET.setText(FragmentActivity.userItem.getArrayitem().getMbId());
        info_nameET.setText(FragmentActivity.userItem.getArrayitem().getMbName());
        info_phoneET.setText(FragmentActivity.userItem.getArrayitem().getMbPhone());
        info_emailET.setText(FragmentActivity.userItem.getArrayitem().getMbEmail());
    }

    void init_Listener(){
        info_name_cancelIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info_nameET.getText().clear();
            }
        });

        info_phone_cancelIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info_phoneET.getText().clear();
            }
        });
        info_email_cancelIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info_emailET.getText().clear();
            }
        });
        // Formats the number as it is typed; the save check's 16-character limit counts any
        // separators this watcher inserts.
        info_phoneET.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        info_pwET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Checks the password on every keystroke: a valid password turns the hint green
                // and enables the confirm field, otherwise it turns red and the confirm field
                // stays disabled.
                if(Common.getInstance().validationPassword(charSequence.toString())) {
                    info_pwTV.setText("**사용 가능한 비밀번호 입니다.**");
                    info_pwTV.setTextColor(getContext().getResources().getColor(R.color.green));
                    info_pw_checkET.setEnabled(true);
                }else{
                    info_pwTV.setText("**비밀번호는 문자, 숫자, 특수문자를 포함한 8자리 이상으로 입력해주세요.**");
                    info_pwTV.setTextColor(getContext().getResources().getColor(R.color.red));
                    info_pw_checkET.setEnabled(false);
                }

                // Runs after the validity check so an empty field overrides it with the neutral
                // black prompt and keeps the confirm field disabled.
                if (charSequence.length() < 1) {
                    info_pwTV.setText("**비밀번호는 영문, 특수문자, 숫자 포함 8자 이상 입력하세요.");
                    info_pwTV.setTextColor(getContext().getResources().getColor(R.color.black));
                    info_pw_checkET.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        info_pw_checkET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // The match message is recomputed only when the confirm field changes; editing the
            // first password field afterwards leaves the old message in place.
            @Override
            public void afterTextChanged(Editable editable) {
                String pw = info_pwET.getText().toString();
                String pw_chk = info_pw_checkET.getText().toString();

                // A match needs both fields non-empty and equal, so two empty fields never count
                // as matching.
                if (!TextUtils.isEmpty(pw) && !TextUtils.isEmpty(pw_chk) && pw.equals(pw_chk)) {
                    info_pw_checkTV.setText("**비밀번호가 일치합니다.**");
                    info_pw_checkTV.setTextColor(getContext().getResources().getColor(R.color.green));
                } else {
                    info_pw_checkTV.setText("**비밀번호가 일치하지 않습니다.**");
                    info_pw_checkTV.setTextColor(getContext().getResources().getColor(R.color.red));
                }

                // An empty confirm field overrides the mismatch message with the neutral prompt.
                if (pw_chk.isEmpty()) {
                    info_pw_checkTV.setText("**비밀번호를 한 번 더 입력하세요**");
                    info_pw_checkTV.setTextColor(getContext().getResources().getColor(R.color.black));
                }
            }
        });

        // Switches to edit mode: shows the password block and clear buttons, swaps modify for
        // cancel and save, and enables the inputs. The id field's enabled state is not changed
        // here.
        info_modifyTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info_pwLL.setVisibility(View.VISIBLE);
                info_name_cancelIV.setVisibility(View.VISIBLE);
                info_phone_cancelIV.setVisibility(View.VISIBLE);
                info_email_cancelIV.setVisibility(View.VISIBLE);

                info_modifyTV.setVisibility(View.GONE);
                info_cancelTV.setVisibility(View.VISIBLE);
                info_saveTV.setVisibility(View.VISIBLE);


                info_pwET.setEnabled(true);
                info_nameET.setEnabled(true);
                info_phoneET.setEnabled(true);
                info_emailET.setEnabled(true);
            }
        });

        // Reverses edit mode and reloads the stored values; text typed into the password fields
        // stays there, only hidden.
        info_cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info_pwLL.setVisibility(View.GONE);
                info_name_cancelIV.setVisibility(View.GONE);
                info_phone_cancelIV.setVisibility(View.GONE);
                info_email_cancelIV.setVisibility(View.GONE);

                info_modifyTV.setVisibility(View.VISIBLE);
                info_cancelTV.setVisibility(View.GONE);
                info_saveTV.setVisibility(View.GONE);


                info_pwET.setEnabled(false);
                info_nameET.setEnabled(false);
                info_phoneET.setEnabled(false);
                info_emailET.setEnabled(false);
                Set_Contents();
            }
        });

        info_saveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // All five values are required, so every profile update also submits a new
               // password.
               mb_id = info_idET.getText().toString();
               String mb_name = info_nameET.getText().toString();
               String mb_pw = info_pwET.getText().toString();
               String mb_phone = info_phoneET.getText().toString();
               String mb_email = info_emailET.getText().toString();

               if(TextUtils.isEmpty(mb_id) || TextUtils.isEmpty(mb_name) || TextUtils.isEmpty(mb_pw) || TextUtils.isEmpty(mb_phone) || TextUtils.isEmpty(mb_email)) {
                   Common.getInstance().toastShow(getContext(), "정보 칸을 전부 입력해주세요.");
               }else {
                   // Checks run in order (phone length, email format, password rule, confirmation
                   // match) and only the first failure is reported by toast; nothing is sent until
                   // all pass.
                   if (mb_phone.length() > 16) {
                       Common.getInstance().toastShow(getContext(), "전화번호 형식이 올바르지 않습니다.");
                   } else if (!Common.getInstance().isValidEmail(mb_email)) {
                       Common.getInstance().toastShow(getContext(), "이메일 형식이 올바르지 않습니다.");
                   } else if (!Common.getInstance().validationPassword(mb_pw)) {
                       Common.getInstance().toastShow(getContext(), "비밀번호는 문자, 숫자, 특수문자를 포함한 8자리 이상으로 입력해주세요.");
                   } else if (!mb_pw.equals(info_pw_checkET.getText().toString())) {
                       Common.getInstance().toastShow(getContext(), "비밀번호가 일치하지 않습니다.");
                   }
                   else {
                       // Element 0 of the encrypt result is sent as mb_password and kept for
                       // preferences; element 1 is sent as mb_salt.
                       String[] encrypt_pw = new String[0];
                       try {
                           encrypt_pw = Common.getInstance().encrypt(mb_pw);
                       } catch (NoSuchAlgorithmException e) {
                           e.printStackTrace();
                       }
                       mb_password = encrypt_pw[0];

                       HashMap<String, String> data = new HashMap<>();
                       // The member type is always sent as the fixed value "COMPANY".
                       data.put("mb_type", "COMPANY");
                       data.put("mb_id", mb_id);
                       data.put("mb_name", mb_name);
                       data.put("mb_phone", mb_phone);
                       data.put("mb_email", mb_email);
                       data.put("mb_password", mb_password);
                       data.put("mb_salt", encrypt_pw[1]);
                       Log.d("데이터@@@", "mb_id : " + mb_id);
                       // The reply reaches the handler below, which picks it out by this same name
                       // in the message's "url" data.
                       new ApiClient(data, "proc_member_info_modify", handler);
                   }
               }
            }
        });
    }

    /**
     * what == 1 carries a JSON reply for the named url; what == -1 carries error text, which is
     * shown with double quotes removed.
     */
    private void init_Handler(){
        handler = new Handler(){
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // Drops replies that arrive after the fragment is detached, because the toasts and
                // preference writes below need a Context.
                if(getContext() == null){
                    return;
                }
                String url = msg.getData().getString("url");

                if(msg.what == 1){
                    if(url.equals("proc_member_info_modify")){
                        JsonElement element = new JsonParser().parse(msg.obj.toString());
                        JsonObject result_item = element.getAsJsonObject();
                        Log.d("정보수정@@@", result_item.toString());
                        // Reads resultItem.result; "Y" means the update succeeded, and in both
                        // cases resultItem.message is shown to the user.
                        String result = result_item.get("resultItem").getAsJsonObject().get("result").getAsString();
                        if(result.equals("Y")){
                            Gson gson = new Gson();
                            // Parses the whole reply as an ArrayItem_<UserItem> and stores it in
                            // the static ActivityBasic.userItem.
                            ActivityBasic.userItem = gson.fromJson(result_item, new TypeToken<ArrayItem_<UserItem>>(){}.getType());

                            // Saves the id and encrypted password from the save click, not values
                            // from the reply.
                            Common.getInstance().setPref(getContext(), "id" , mb_id);
                            Common.getInstance().setPref(getContext(), "pw", mb_password);
                            Log.d("새아디비번", "아이디 : " + Common.getInstance().getPref(getContext(), "id"));
                            Toast.makeText(getContext(), result_item.get("resultItem").getAsJsonObject().get("message").getAsString(), Toast.LENGTH_SHORT).show();
                            // Closes the host activity after a successful update.
                            getActivity().finish();
                        }else{
                            Toast.makeText(getContext(), result_item.get("resultItem").getAsJsonObject().get("message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    }


                }else if(msg.what == -1){
                    Toast.makeText(getContext(), msg.obj.toString().replace("\"", ""), Toast.LENGTH_SHORT).show();
                }
            }
        };
    }
}
