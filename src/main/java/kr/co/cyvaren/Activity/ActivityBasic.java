/*
 * Serves as the base for screens with a back button and a title bar; a subclass supplies a layout
 * and title, builds its views and listeners, and receives handler messages through getMessage. A
 * subclass must call setContentView(layout, title) before super.onCreate, because onCreate
 * inflates the stored layout and init_default compares the stored title. onCreate then runs
 * init_Handler, init, init_Listener and init_default in that order. The static fields hold user,
 * company and index values that all screens share.
 */
package kr.co.cyvaren.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import kr.co.cyvaren.Data.ArrayItem;
import kr.co.cyvaren.Data.ArrayItem_;
import kr.co.cyvaren.Data.Company.CompanyData;
import kr.co.cyvaren.Data.Login.UserItem;
import kr.co.cyvaren.MyApplication;
import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Common;
import kr.co.cyvaren.Util.ExceptionHandler;

public abstract class ActivityBasic extends AppCompatActivity {

    /**
     * Static, so whichever screen last set it decides the result code that the "거래명세표" back button
     * returns.
     */
    public static int isSuccess=0;

    protected abstract void init();
    protected abstract void init_Listener();
    protected abstract void getMessage(Message msg);
    public Context context;
    private int layout;
    private String title;
    ImageView back;
    TextView topTitle;

    public static String mc_idx;

    public static ArrayItem_<UserItem> userItem;
    public static ArrayItem<CompanyData> companyItem;
    public static String cp_idx;

    public Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the layout stored by the two-argument overload, which only records values and
        // inflates nothing itself.
        setContentView(layout);
        context = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        // The handler is built before init so that subclasses can pass it to requests started
        // there.
        init_Handler();
        init();
        init_Listener();
        // Runs last and needs a non-null title; a subclass that never called the overload fails
        // here on title.equals.
        init_default();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen in front opens the files that ApiClient uploads.
        MyApplication.myActivity = this;
    }

    protected  void setContentView(int layout,String title){
        this.layout = layout;
        this.title=title;
    }

    private  void init_default(){

        // Sets the default handler for the whole process, so the screen created most recently
        // replaces the one installed by earlier screens.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        if(title.equals("인트로") || title.equals("메인화면")){
            //인트로, 메인화면일 경우 아무것도 초기화하지 않음
        }else{
            // Every other layout must contain views with ids back and title, or setText throws a
            // NullPointerException.
            back = findViewById(R.id.back);
            topTitle = findViewById(R.id.title);
            topTitle.setText(title);

            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(title.equals("거래명세표")){
                        setResult(isSuccess);
                        finish();
                    }else if(title.equals("기계 옵션설정")){
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                        dialogBuilder.setTitle("데모앱 작업자");
                        dialogBuilder.setMessage("옵션 내역을 저장하지 않았습니다.\n메인으로 나가시겠습니까?");
                        dialogBuilder.setPositiveButton("팝업 창 닫기", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                dialog.dismiss();
                            }
                        });
                        dialogBuilder.setNeutralButton("나가기", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialogBuilder.show();
                    }else if(title.equals("지점 관리")){
                        Common.getInstance().toastShow(context,"지점 정보를 새롭게 불러옵니다...");
                        finish();
                    }else{
                        finish();
                    }
                }
            });
        }
    }

    protected void init_Handler(){
        // The no-argument Handler binds to the calling thread's Looper, which is the main thread
        // here, so getMessage runs on the UI thread.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                //what이 0인 메시지는 하위 화면에 넘기지 않음
                if(msg.what==0){
                    return;
                }
                getMessage(msg);
            }
        };
    }
}
