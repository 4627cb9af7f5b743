/*
 * DialogFragment implementing the time-set callback, which receives a chosen hour of day and
 * minute.
 */
package kr.co.cyvaren.Util;

import android.app.TimePickerDialog;

import androidx.fragment.app.DialogFragment;

public class TimePicker extends DialogFragment implements TimePickerDialog.OnTimeSetListener{

    @Override
    public void onTimeSet(android.widget.TimePicker view, int hourOfDay, int minute) {

    }
}
