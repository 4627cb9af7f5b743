/*
 * Gson-mapped alarm record that also serves as a grouped summary. Besides per-alarm fields such as
 * sensor values, read state and push time, it holds count strings and nested lists of AlarmData
 * and ReportData for the ct, pr, temp, service and time-line groups, so one response can nest
 * alarms inside an outer AlarmData. Gson writes the private fields by reflection, and most are
 * read only through getters. Only checked, mcIotMac, pushDt, readYn, sensor and mclIdx also have
 * setters for local changes.
 */
package kr.co.cyvaren.Data.Product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of an instance also writes machineData and every nested list. MachineItem and
 * ReportData must therefore be Serializable as well, or writing fails with
 * NotSerializableException.
 */
public class AlarmData implements Serializable {

    @SerializedName("ar_idx")
    @Expose
    private String arIdx;

    @SerializedName("wo_calldt")
    @Expose
    private String woCalldt;
    @SerializedName("wo_memo")
    @Expose
    private String woMemo;
    /**
     * The JSON key here is the camel-case wrEnddt rather than a snake-case form like the
     * neighbouring keys, so the response must use exactly that spelling for Gson to fill it.
     */
    @SerializedName("wrEnddt")
    @Expose
    private String wrEnddt;

    @SerializedName("wo_worker_name2")
    @Expose
    private String woWorkerName2;

    @SerializedName("ag_ceo")
    @Expose
    private String agCeo;

    @SerializedName("mc_airline")
    @Expose
    private String mcAirline;

    @SerializedName("qr_code")
    @Expose
    private String qrCode;

    @SerializedName("pd_name")
    @Expose
    private String pdName;

    @SerializedName("cp_name")
    @Expose
    private String cpName;

    @SerializedName("push_dt")
    @Expose
    private String pushDt;

    @SerializedName("read_yn")
    @Expose
    private String readYn;

    @SerializedName("sensor")
    @Expose
    private String sensor;

    @SerializedName("mcl_idx")
    @Expose
    private String mclIdx;

    @SerializedName("sensor_value")
    @Expose
    private String sensorValue;

    @SerializedName("max_sensor_value")
    @Expose
    private String maxSensorValue;

    /**
     * A nested object decoded as a single MachineItem; it is null when the key is missing or is
     * JSON null.
     */
    @SerializedName("machine_data")
    @Expose
    private MachineItem machineData;

    @SerializedName("pt_name")
    @Expose
    private String ptName;

    @SerializedName("mb_name")
    @Expose
    private String mbName;

    @SerializedName("read_time")
    @Expose
    private String readTime;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    boolean checked = false;

    public String getMcIotMac() {
        return mcIotMac;
    }

    public void setMcIotMac(String mcIotMac) {
        this.mcIotMac = mcIotMac;
    }

    @SerializedName("mc_iot_mac")
    @Expose
    private String mcIotMac;

    @SerializedName("report_yn")
    @Expose
    private String reportYn;

    @SerializedName("delay_time")
    @Expose
    private String delayTime;

    /**
     * The counts arrive as strings, so callers must parse them. A missing key leaves null, which
     * must be handled before Integer.parseInt, since that throws on null or non-numeric text.
     */
    @SerializedName("ct_cnt")
    @Expose
    private String ctCnt;

    @SerializedName("pr_cnt")
    @Expose
    private String prCnt;

    @SerializedName("temp_cnt")
    @Expose
    private String tempCnt;

    @SerializedName("service_cnt")
    @Expose
    private String serviceCnt;

    /**
     * Self-nested lists: each element is another AlarmData that may carry these same lists, so
     * Gson decodes as deep as the JSON goes. Any of these lists is null when its key is absent.
     */
    @SerializedName("ct_alarms")
    @Expose
    private ArrayList<AlarmData> ctAlarms;

    @SerializedName("pr_alarms")
    @Expose
    private ArrayList<AlarmData> prAlarms;

    @SerializedName("temp_alarms")
    @Expose
    private ArrayList<AlarmData> tempAlarms;

    @SerializedName("service_alarms")
    @Expose
    private ArrayList<AlarmData> serviceAlarms;

    @SerializedName("time_line_alarms")
    @Expose
    private ArrayList<AlarmData> timeLineAlarms;

    /**
     * The time-line group is the only one with a count and alarm list but no matching report count
     * and report list.
     */
    @SerializedName("time_line_cnt")
    @Expose
    private String timeLineCnt;

    @SerializedName("ct_report_cnt")
    @Expose
    private String ctReportCnt;

    @SerializedName("pr_report_cnt")
    @Expose
    private String prReportCnt;

    @SerializedName("temp_report_cnt")
    @Expose
    private String tempReportCnt;

    @SerializedName("service_report_cnt")
    @Expose
    private String serviceReportCnt;

    /**
     * The report lists parallel the four alarm groups, each paired with a *_report_cnt string
     * above. Nothing in this class checks that a count equals the size of its list.
     */
    @SerializedName("ct_reports")
    @Expose
    private ArrayList<ReportData> ctReports;

    @SerializedName("pr_reports")
    @Expose
    private ArrayList<ReportData> prReports;

    @SerializedName("temp_reports")
    @Expose
    private ArrayList<ReportData> tempReports;

    @SerializedName("service_reports")
    @Expose
    private ArrayList<ReportData> serviceReports;

    public String getPushDt() {
        return pushDt;
    }

    public void setPushDt(String pushDt) {
        this.pushDt = pushDt;
    }

    public String getReadYn() {
        return readYn;
    }

    public void setReadYn(String readYn) {
        this.readYn = readYn;
    }

    public String getSensor() {
        return sensor;
    }

    public void setSensor(String sensor) {
        this.sensor = sensor;
    }

    public String getMclIdx() {
        return mclIdx;
    }

    public void setMclIdx(String mclIdx) {
        this.mclIdx = mclIdx;
    }

    public String getSensorValue() {
        return sensorValue;
    }

    public String getDelayTime() {
        return delayTime;
    }

    public String getReportYn() {
        return reportYn;
    }

    public MachineItem getMachineData() {
        return machineData;
    }

    public String getArIdx() {
        return arIdx;
    }

    public String getReadTime() {
        return readTime;
    }

    public String getCtCnt() {
        return ctCnt;
    }

    public String getPrCnt() {
        return prCnt;
    }

    public String getTempCnt() {
        return tempCnt;
    }

    public String getServiceCnt() {
        return serviceCnt;
    }

    public String getPdName() {
        return pdName;
    }

    public String getCpName() {
        return cpName;
    }

    public String getMcAirline() {
        return mcAirline;
    }

    public String getQrCode() {
        return qrCode;
    }

    public ArrayList<AlarmData> getCtAlarms() {
        return ctAlarms;
    }

    public ArrayList<AlarmData> getPrAlarms() {
        return prAlarms;
    }

    public ArrayList<AlarmData> getTempAlarms() {
        return tempAlarms;
    }

    public ArrayList<AlarmData> getServiceAlarms() {
        return serviceAlarms;
    }

    public String getTimeLineCnt() {
        return timeLineCnt;
    }

    public ArrayList<AlarmData> getTimeLineAlarms() {
        return timeLineAlarms;
    }

    public String getAgCeo() {
        return agCeo;
    }

    public String getWoWorkerName2() {
        return woWorkerName2;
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

    public String getCtReportCnt() {
        return ctReportCnt;
    }

    public String getPrReportCnt() {
        return prReportCnt;
    }

    public String getTempReportCnt() {
        return tempReportCnt;
    }

    public String getServiceReportCnt() {
        return serviceReportCnt;
    }

    public ArrayList<ReportData> getServiceReports() {
        return serviceReports;
    }

    public ArrayList<ReportData> getCtReports() {
        return ctReports;
    }

    public ArrayList<ReportData> getPrReports() {
        return prReports;
    }

    public ArrayList<ReportData> getTempReports() {
        return tempReports;
    }

    public String getMbName() {
        return mbName;
    }

    public String getPtName() {
        return ptName;
    }

    public String getMaxSensorValue() {
        return maxSensorValue;
    }
}
