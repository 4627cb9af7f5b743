/*
 * Holds one report record decoded by Gson, including nested lists of AlarmData under sensor_arr,
 * ProductData under pd_name_arr and FileDatum under photo_list. Apart from show_name_all, every
 * field has only a getter, so its value comes solely from reflective deserialization and cannot be
 * changed afterwards through this class. show_name_all has both a getter and a setter, so callers
 * can switch it on a decoded record.
 */
package kr.co.cyvaren.Data.Product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kr.co.cyvaren.Data.FileDatum;

public class ReportData {

    @SerializedName("ar_idx")
    @Expose
    private String arIdx;

    @SerializedName("wo_idx")
    @Expose
    private String wo_idx;

    @SerializedName("ar_work_date")
    @Expose
    private String arWorkDate;

    @SerializedName("ar_worker")
    @Expose
    private String arWorker;

    @SerializedName("ar_content")
    @Expose
    private String arContent;

    @SerializedName("ar_content_quick")
    @Expose
    private String arContentQuick;

    @SerializedName("cp_name")
    @Expose
    private String cpName;

    @SerializedName("cp_idx")
    @Expose
    private String cpIdx;

    @SerializedName("mc_lot")
    @Expose
    private String mcLot;

    @SerializedName("mc_airline")
    @Expose
    private String mcAirline;

    /**
     * sensor, sensor_value and max_sensor_value are kept as text, and a JSON number under these
     * keys is read into its text form; any numeric comparison needs parsing by the caller.
     */
    @SerializedName("sensor")
    @Expose
    private String sensor;

    @SerializedName("sensor_value")
    @Expose
    private String sensorValue;

    @SerializedName("max_sensor_value")
    @Expose
    private String maxSensorValue;

    @SerializedName("mc_iot_mac")
    @Expose
    private String mcIotMac;

    /**
     * Declared as ArrayList, so Gson builds an ArrayList and decodes each element as AlarmData; a
     * missing key leaves it null rather than empty.
     */
    @SerializedName("sensor_arr")
    @Expose
    private ArrayList<AlarmData> sensorArr;

    @SerializedName("pd_name")
    @Expose
    private String pdName;

    @SerializedName("pd_name_arr")
    @Expose
    private ArrayList<ProductData> pdNameArr;

    @SerializedName("wr_worker_name2")
    @Expose
    private String wrWorkerName2;

    @SerializedName("wr_memo_report")
    @Expose
    private String wrMemoReport;

    @SerializedName("wr_memo_report_sub")
    @Expose
    private String wrMemoReportSub;

    @SerializedName("wr_enddt")
    @Expose
    private String wrEnddt;

    @SerializedName("wo_memo")
    @Expose
    private String woMemo;

    @SerializedName("wo_calldt")
    @Expose
    private String woCalldt;

    @SerializedName("photo_list")
    @Expose
    private ArrayList<FileDatum> photoList;

    public String getArIdx() {
        return arIdx;
    }

    public String getWo_idx() {
        return wo_idx;
    }

    public String getCpName() {
        return cpName;
    }

    public String getMcAirline() {
        return mcAirline;
    }

    public String getArWorker() {
        return arWorker;
    }

    public String getArContent() {
        return arContent;
    }

    public String getArContentQuick() {
        return arContentQuick;
    }

    public String getArWorkDate() {
        return arWorkDate;
    }

    /**
     * Returns the live list, and each element is a full ProductData with the Object-typed fields
     * described there.
     */
    public ArrayList<ProductData> getPdNameArr() {
        return pdNameArr;
    }

    public String getWrWorkerName2() {
        return wrWorkerName2;
    }

    public String getWrMemoReport() {
        return wrMemoReport;
    }

    public String getWrMemoReportSub() {
        return wrMemoReportSub;
    }

    public String getWrEnddt() {
        return wrEnddt;
    }

    public String getWoMemo() {
        return woMemo;
    }

    public String getWoCalldt() {
        return woCalldt;
    }

    public String getPdName() {
        return pdName;
    }

    public ArrayList<FileDatum> getPhotoList() {
        return photoList;
    }

    boolean show_name_all = false;

    public boolean isShow_name_all() {
        return show_name_all;
    }

    public void setShow_name_all(boolean show_name_all) {
        this.show_name_all = show_name_all;
    }

    public String getCpIdx() {
        return cpIdx;
    }

    public String getMcLot() {
        return mcLot;
    }

    public String getSensor() { return sensor; }

    public String getSensorValue() {
        return sensorValue;
    }

    public ArrayList<AlarmData> getSensorArr() {
        return sensorArr;
    }

    public String getMcIotMac() {
        return mcIotMac;
    }

    /**
     * Returns the raw max_sensor_value text; nothing here compares it with sensorValue.
     */
    public String getMaxSensorValue() {
        return maxSensorValue;
    }

}
