/*
 * Needs a listener set with setListener before confirm is tapped, since confirm calls it without a
 * null check. onCreate inflates dlg_my_picker and finds the pickers, then init_Listener wires the
 * buttons. Cancel closes without telling the listener.
 */
package kr.co.cyvaren.Util.CustomView;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.HashMap;

import kr.co.cyvaren.R;

/**
 * Picks a date and a time. Confirm hands the listener "year", "month" (1-12), "day", "hour" and
 * "min".
 */
public class MyPickerDialog extends Dialog {

    public interface MyPickerDialogListener {
        void clickBtn(HashMap<String, Integer> get_data);
    }

    private MyPickerDialogListener listener;
    private DatePicker picker_dateDP;
    private TimePicker picker_timeTP;
    private TextView picker_cancelTV, picker_confirmTV;

    public MyPickerDialog(Context context) {
        super(context);
    }

    public void setListener(MyPickerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_my_picker);

        picker_dateDP = findViewById(R.id.picker_dateDP);
        picker_timeTP = findViewById(R.id.picker_timeTP);
        picker_cancelTV = findViewById(R.id.picker_cancelTV);
        picker_confirmTV = findViewById(R.id.picker_confirmTV);
        // 24-hour mode makes the shown hour match getHour's 0-23 value.
        picker_timeTP.setIs24HourView(true);

        init_Listener();
    }

    void init_Listener() {
        picker_cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        picker_confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Integer> data = new HashMap<>();
                data.put("year", picker_dateDP.getYear());
                // DatePicker months start at 0, so December's 11 is handed on as 12.
                data.put("month", picker_dateDP.getMonth() + 1);
                data.put("day", picker_dateDP.getDayOfMonth());
                data.put("hour", picker_timeTP.getHour());
                data.put("min", picker_timeTP.getMinute());
                // The dialog closes before the listener runs, so the listener can open another
                // dialog without this one still on screen.
                dismiss();
                listener.clickBtn(data);
            }
        });
    }
}
