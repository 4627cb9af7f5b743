/*
 * The caller supplies the expected password and a listener. onCreate inflates dlg_machine_password
 * and wires the two buttons. The dialog only checks what was typed; what the switch does is left
 * to the listener.
 */
package kr.co.cyvaren.Util.CustomView;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import kr.co.cyvaren.R;
import kr.co.cyvaren.Util.Common;

/**
 * Asks for the machine password before a power switch and tells the listener whether it matched.
 */
public class MachinePasswordDialog extends Dialog {

    public interface MachinePasswordDialogListener {
        void clickBtn(boolean matched_pw);
    }

    private String machine_pw;
    private MachinePasswordDialogListener listener;
    EditText dlg_pwET;
    TextView dlg_confirmTV, dlg_cancelTV;

    public MachinePasswordDialog(Context context, String machine_pw, MachinePasswordDialogListener listener) {
        super(context);
        this.machine_pw = machine_pw;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_machine_password);

        dlg_pwET = findViewById(R.id.dlg_pwET);
        dlg_confirmTV = findViewById(R.id.dlg_confirmTV);
        dlg_cancelTV = findViewById(R.id.dlg_cancelTV);

        dlg_confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An exact, case-sensitive text comparison; a null machine_pw never matches, since
                // equals on non-null text is false against null.
                boolean matched = dlg_pwET.getText().toString().equals(machine_pw);
                if (!matched) {
                    Common.getInstance().toastShow(getContext(), "기계보안 비밀번호가 일치하지 않습니다.");
                }
                // The listener is told on both outcomes, after the toast on a mismatch, and the
                // dialog closes either way, so a retry needs a new dialog; cancel closes without
                // calling the listener at all.
                listener.clickBtn(matched);
                dismiss();
            }
        });
        dlg_cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
