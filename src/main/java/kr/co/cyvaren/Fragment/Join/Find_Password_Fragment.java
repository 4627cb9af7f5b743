/*
 * Lets a user ask for a temporary password by entering an id and an email address. The check
 * button sends both to proc_admin_check_member through ApiClient, and the reply arrives at the
 * Handler built in init_Handler. On a "Y" result a GMailSender mails a code from a worker thread.
 * postToastMessage then reports the mail result on the main thread and swaps the check button for
 * the login button. If the mail went out, the same code is sent to proc_admin_set_temp_password.
 * onCreateView replaces the handler field, so every API reply started here comes back to this
 * fragment's own handler.
 */
package kr.co.cyvaren.Fragment.Join;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import kr.co.cyvaren.Util.GMailSender;

public class Find_Password_Fragment extends Fragment {
    /**
     * Set in onAttach and cleared in onDetach; the login button uses it to finish the hosting
     * activity.
     */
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

    /**
     * Receives ApiClient replies. onCreateView always overwrites it through init_Handler,
     * including a handler given to the constructor.
     */
    private Handler handler;

    public Find_Password_Fragment() {
    }

    public Find_Password_Fragment(Handler handler) {
        this.handler = handler;
    }

    EditText mb_idET, mb_emailET;
    TextView checkTV,loginTV;
    /**
     * Binds the two input fields and both buttons, then builds the reply handler before wiring the
     * listeners that send requests to it.
     */
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.frag_find_password, container, false);

        checkTV = v.findViewById(R.id.checkTV);
        loginTV = v.findViewById(R.id.loginTV);

        mb_idET = v.findViewById(R.id.mb_idET);
        mb_emailET = v.findViewById(R.id.mb_emailET);
        init_Handler();
        init_Listener();

        return v;
    }
    /**
     * Called from the mail worker thread, so the Toast and view changes are posted to the main
     * looper. Any send result, failure included, hides the check button and shows the login
     * button. Nothing happens if the fragment has lost its context by the time the post runs.
     */
    public void postToastMessage(final String message){
        Handler handler = new Handler(Looper.getMainLooper()) ;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(getContext() == null){
                    return;
                }
                Toast.makeText(getContext(),message,Toast.LENGTH_SHORT).show();
                loginTV.setVisibility(View.VISIBLE);
                checkTV.setVisibility(View.GONE);

            }
        });
    }
    void init_Listener(){
        checkTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mb_id = mb_idET.getText().toString();
                String mb_email = mb_emailET.getText().toString();
                // TextUtils.isEmpty only checks length, so an id of one space passes this check
                // and is sent to the server.
                if(!TextUtils.isEmpty(mb_id) && !TextUtils.isEmpty(mb_email)){
                    HashMap<String, String > data = new HashMap<>();
                    data.put("mb_id",mb_id);
                    data.put("mb_email",mb_email);
                    // The reply is read by handleMessage below, which tells calls apart by the
                    // "url" entry in the message data.
                    new ApiClient(data, "proc_admin_check_member", handler);
                    Toast.makeText(getContext(),"아이디와 이메일을 확인하고 있습니다.\n잠시 기다려주세요.",Toast.LENGTH_LONG).show();
                }else{
                    Common.getInstance().toastShow(getContext(),"아이디와 이메일을 전부 입력해주세요.");
                }
            }
        });
        loginTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // fa is null after onDetach, so this relies on the click arriving while the
                // fragment is attached.
                fa.finish();
            }
        });
    }

    void init_Handler(){
        // The no-argument Handler binds to the looper of the calling thread, which is the main
        // thread here because onCreateView runs on it.
        handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // Drops replies that arrive after detach, since every branch below needs a Context
                // for its Toast.
                if (getContext() == null) {
                    return;
                }
                String url = msg.getData().getString("url");
                // what == 1 carries a JSON body in obj. Any other value carries error text, which
                // is shown with its double quotes removed.
                if (msg.what == 1) {
                    if (url.equals("proc_admin_check_member")) {

                        JsonParser parser = new JsonParser();
                        JsonElement element = parser.parse(msg.obj.toString());
                        JsonObject result_item = element.getAsJsonObject();

                        // Expects {"resultItem":{"result":...,"message":...}}. A reply without
                        // these keys throws here.
                        String result = result_item.get("resultItem").getAsJsonObject().get("result").getAsString();
                        if(result.equals("Y")){
                            GMailSender sender =new GMailSender("YOUR_GMAIL_ADDRESS","YOUR_GMAIL_APP_PASSWORD");
                            // Mail the temporary password, then store it on the server once sending succeeded
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    String msg = sender.sendMail("임시 비밀번호 발송", "요청하신 아이디의 임시 비밀번호는 "+ sender.getEmailCode()+" 입니다.\n로그인 후 비밀번호를 반드시 변경해주세요.", mb_emailET.getText().toString());
                                    postToastMessage(msg);
                                    // Success is recognised only by this substring in the text
                                    // sendMail returned. Any other text leaves the server password
                                    // unchanged.
                                    if(msg.contains("발송되었습니다")){
                                        HashMap<String,String> data = new HashMap<>();
                                        data.put("mb_id",mb_idET.getText().toString());
                                        data.put("mb_password",sender.getEmailCode());
                                        // The reply to this call reaches handleMessage, but only
                                        // proc_admin_check_member is handled when what == 1. A
                                        // successful store therefore shows nothing; an error reply
                                        // is still shown.
                                        new ApiClient(data,"proc_admin_set_temp_password",handler);
                                    }
                                }
                            }).start();

                        }else{
                            // A result other than "Y" shows the server's own message and sends no
                            // mail.
                            Toast.makeText(getContext(),result_item.get("resultItem").getAsJsonObject().get("message").getAsString(),Toast.LENGTH_SHORT).show();
                        }
                    }


                } else {

                    Toast.makeText(getContext(), msg.obj.toString().replace("\"", "") , Toast.LENGTH_SHORT).show();
                }

            }
        };
    }

}
