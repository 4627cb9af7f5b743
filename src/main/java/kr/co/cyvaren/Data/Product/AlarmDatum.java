/*
 * Gson-mapped group of alarms under one cp_idx: identifying strings plus the AlarmData list from
 * alarm_list, read through getters only since there are no setters. Because it is Serializable,
 * writing it also serializes every AlarmData in alarmList.
 */
package kr.co.cyvaren.Data.Product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AlarmDatum implements Serializable {

    @SerializedName("cp_idx")
    @Expose
    private String cpIdx;

    @SerializedName("cp_name")
    @Expose
    private String cpName;

    @SerializedName("cp_airline")
    @Expose
    private String cpAirline;

    @SerializedName("cp_airline_str")
    @Expose
    private String cpAirlineStr;

    @SerializedName("alarm_list")
    @Expose
    private ArrayList<AlarmData> alarmList;

    public String getCpName() {
        return cpName;
    }

    public String getCpAirline() {
        return cpAirline;
    }

    public String getCpAirlineStr() {
        return cpAirlineStr;
    }

    public ArrayList<AlarmData> getAlarmList() {
        return alarmList;
    }

    public String getCpIdx() {
        return cpIdx;
    }
}
