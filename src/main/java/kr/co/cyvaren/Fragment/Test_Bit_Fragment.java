/*
 * Builds a seven-day bit mask from switches. Each day's switch sets its own int field to one
 * distinct bit or to 0, and tapping the save text ORs the seven fields and shows the result as a
 * binary string in a toast. Monday holds the highest bit, 64, and the bits fall by day down to
 * Sunday at 1.
 */
package kr.co.cyvaren.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import kr.co.cyvaren.Activity.FragmentActivity;
import kr.co.cyvaren.R;

public class Test_Bit_Fragment extends Fragment {
    private Handler hdr;
    /**
     * Each field starts at 0 and changes only when its switch fires onCheckedChanged, so a switch
     * that starts checked counts as 0 until it is toggled.
     */
    int mon,tue,wen,thu,fri,sat,sun;
    Switch monSW,tueSW,wenSW,thuSW,friSW,satSW,sunSW;
    TextView bit_saveTV;

    FragmentActivity fa;
    private Handler handler;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        fa = (FragmentActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fa = null;
    }

    public Test_Bit_Fragment() {
    }

    /**
     * Stores the handler; the no-argument constructor leaves it null.
     */
    public Test_Bit_Fragment(Handler handler) {
        this.handler = handler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All seven switches and bit_saveTV must be found before init_Listener runs, since it
        // attaches a listener to each of them.
        View v = inflater.inflate(R.layout.test_bit, container, false);
        monSW = v.findViewById(R.id.monSW);
        tueSW = v.findViewById(R.id.tueSW);
        wenSW = v.findViewById(R.id.wenSW);
        thuSW = v.findViewById(R.id.thuSW);
        friSW = v.findViewById(R.id.friSW);
        satSW = v.findViewById(R.id.satSW);
        sunSW = v.findViewById(R.id.sunSW);

        bit_saveTV = v.findViewById(R.id.bit_saveTV);
        init_Listener();
        return v;
    }

    private void init_Listener(){
        // Monday's bit is 0b1000000 (64), and each later day's listener uses the next lower bit,
        // so no two days overlap and OR gives the same result as addition.
        monSW.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When isChecked is false the field resets to 0, so turning a day off clears its
                // bit at the next save.
                if(isChecked){
                    mon = 0b1000000;
                }else{
                    mon = 0;
                }
            }
        });
        tueSW.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    tue = 0b100000;
                }else{
                    tue = 0;
                }
            }
        });
        wenSW.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    wen = 0b10000;
                }else{
                    wen = 0;
                }
            }
        });
        thuSW.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    thu = 0b1000;
                }else{
                    thu = 0;
                }
            }
        });
        friSW.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    fri = 0b100;
                }else{
                    fri = 0;
                }
            }
        });
        satSW.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    sat = 0b10;
                }else{
                    sat = 0;
                }
            }
        });
        // Sunday takes the lowest bit, 0b1.
        sunSW.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    sun = 0b1;
                }else{
                    sun = 0;
                }
            }
        });

        bit_saveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with Monday and Friday on, 64 | 4 = 68, shown as 1000100.
                // Integer.toBinaryString drops leading zeros, so Sunday alone shows 1 and no days
                // shows 0. Read the bits from the right to tell which days are set.
                String mask = Integer.toBinaryString(mon | tue | wen | thu | fri | sat | sun);
                Toast.makeText(getContext(), mask, Toast.LENGTH_LONG).show();
            }
        });
    }
}
