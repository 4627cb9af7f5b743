/*
 * The constructor takes the schedule and the Handler to report to. onCreate writes start, end and
 * memo from relayData, turning each day number into a name from R.array.week, then init_Listener
 * wires the three buttons. Modify and delete only post a message and close; the Handler carries
 * out the change later on its own looper. Close just dismisses.
 */
package kr.co.cyvaren.Util.CustomView;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import kr.co.cyvaren.Data.Product.RelayData;
import kr.co.cyvaren.R;

/**
 * Shows one schedule. 수정 and 삭제 hand it to the handler as what MODIFY or DELETE with the
 * RelayData in obj.
 */
public class ScheduleDetailDialog extends Dialog {

    /**
     * The receiving Handler tells the two actions apart by msg.what, so other messages it handles
     * need different what values.
     */
    public static final int MODIFY = 2, DELETE = 3;

    private Handler hdr;
    private RelayData relayData;
    TextView detail_startTV, detail_endTV, detail_memoTV, detail_modifyTV, detail_deleteTV, detail_closeTV;

    public ScheduleDetailDialog(Context context, Handler hdr, RelayData relayData) {
        super(context);
        this.hdr = hdr;
        this.relayData = relayData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_schedule_detail);

        detail_startTV = findViewById(R.id.detail_startTV);
        detail_endTV = findViewById(R.id.detail_endTV);
        detail_memoTV = findViewById(R.id.detail_memoTV);
        detail_modifyTV = findViewById(R.id.detail_modifyTV);
        detail_deleteTV = findViewById(R.id.detail_deleteTV);
        detail_closeTV = findViewById(R.id.detail_closeTV);

        String[] week = getContext().getResources().getStringArray(R.array.week);
        // The day string indexes the week array directly, so "0" shows week[0]; a day outside the
        // array, or one that isn't a number, throws while the dialog is being created.
        detail_startTV.setText("시작 : " + week[Integer.parseInt(relayData.getRsStartDay())] + " " + relayData.getRsStartTime());
        detail_endTV.setText("종료 : " + week[Integer.parseInt(relayData.getRsEndDay())] + " " + relayData.getRsEndTime());
        detail_memoTV.setText(relayData.getRsMemo());
        init_Listener();
    }

    void init_Listener() {
        detail_modifyTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sendMessage only queues: the Handler runs after this dialog is gone and gets the
                // same RelayData object that was shown.
                hdr.sendMessage(hdr.obtainMessage(MODIFY, relayData));
                dismiss();
            }
        });
        detail_deleteTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hdr.sendMessage(hdr.obtainMessage(DELETE, relayData));
                dismiss();
            }
        });
        detail_closeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close sends no message, so the Handler never learns the dialog was shown.
                dismiss();
            }
        });
    }
}
