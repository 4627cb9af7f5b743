/*
 * Holds one machine record as Gson maps it from JSON, with each snake_case key bound to a
 * camelCase field by its @SerializedName. The record nests product, company, monitoring, photo and
 * alarm objects. Most values are kept as Strings, so any arithmetic or comparison needs parsing by
 * the caller. Keys whose JSON type can vary are held as Object. A few unannotated fields
 * (selection, running, index and position flags, plus an ArrayItem of monitoring data) carry state
 * the caller sets after parsing. Every accessor is a plain read or write with no validation,
 * defaulting or copying, and many fields have only a getter, so only deserialization can fill
 * them.
 */
package kr.co.cyvaren.Data.Product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import kr.co.cyvaren.Data.ArrayItem;
import kr.co.cyvaren.Data.Company.CompanyData;
import kr.co.cyvaren.Data.FileDatum;

/**
 * Default Java serialization writes every non-transient field, including the nested objects and
 * lists, so each referenced type must also be serializable or writing throws
 * NotSerializableException. No serialVersionUID is declared, so the JVM computes one from the
 * class shape, and adding or removing a field changes it.
 */
public class MachineItem implements Serializable {
    @SerializedName("mc_idx")
    @Expose
    private String mcIdx;
    @SerializedName("ag_idx")
    @Expose
    private String agIdx;
    @SerializedName("pt_idx")
    @Expose
    private String ptIdx;
    @SerializedName("cp_idx")
    @Expose
    private String cpIdx;
    @SerializedName("mc_lot")
    @Expose
    private String mcLot;
    /**
     * Typed Object, so Gson stores whatever shape the JSON holds: a String for text, a Double for
     * any number, a map for an object, a list for an array, or null. Callers must check the
     * runtime type before casting.
     */
    @SerializedName("qr_code")
    @Expose
    private Object qrCode;
    @SerializedName("pd_idx")
    @Expose
    private String pdIdx;
    @SerializedName("mc_airline")
    @Expose
    private String mcAirline;
    @SerializedName("mc_runningtime")
    @Expose
    private String mcRunningtime;
    @SerializedName("mc_runningtime_total")
    @Expose
    private String mcRunningtimeTotal;
    @SerializedName("mc_memo")
    @Expose
    private Object mcMemo;
    /**
     * The date and check fields here follow the same Object rule as qrCode, so a date sent as text
     * arrives as a String but a numeric timestamp would arrive as a Double.
     */
    @SerializedName("ins_dt")
    @Expose
    private Object insDt;
    @SerializedName("mc_checkdt")
    @Expose
    private Object mcCheckdt;
    @SerializedName("mc_check_id")
    @Expose
    private Object mcCheckId;
    @SerializedName("mc_check_name")
    @Expose
    private Object mcCheckName;
    @SerializedName("mc_makedt")
    @Expose
    private String mcMakedt;
    /**
     * delFlag and delFlagStr are separate JSON keys filled independently, so changing one through
     * its setter leaves the other unchanged.
     */
    @SerializedName("del_flag")
    @Expose
    private String delFlag;
    @SerializedName("order_num")
    @Expose
    private String orderNum;
    @SerializedName("mc_ttype")
    @Expose
    private String mcTtype;
    @SerializedName("mc_setdt")
    @Expose
    private Object mcSetdt;
    @SerializedName("mc_cycle")
    @Expose
    private String mcCycle;
    @SerializedName("mc_cycle_year")
    @Expose
    private String mcCycleYear;
    /**
     * subIdx1 is a String while subIdx2 to subIdx4 are Object, so the same JSON value differs
     * between them: the number 3 becomes "3" in subIdx1 but Double 3.0 in subIdx2, whose toString
     * gives "3.0".
     */
    @SerializedName("sub_idx1")
    @Expose
    private String subIdx1;
    @SerializedName("sub_idx2")
    @Expose
    private Object subIdx2;
    @SerializedName("sub_idx3")
    @Expose
    private Object subIdx3;
    @SerializedName("sub_idx4")
    @Expose
    private Object subIdx4;
    @SerializedName("mc_exchangetime")
    @Expose
    private String mcExchangetime;
    @SerializedName("mc_exchangedt")
    @Expose
    private Object mcExchangedt;
    @SerializedName("mc_deldt")
    @Expose
    private Object mcDeldt;
    @SerializedName("mc_exchangecnt")
    @Expose
    private String mcExchangecnt;
    /**
     * Nested objects are left null when their key is absent or null in the JSON, so every caller
     * reaching into productData must handle null.
     */
    @SerializedName("product_data")
    @Expose
    private ProductData productData;
    /**
     * The display strings below are read straight from JSON and are not derived from the index
     * fields above, so they stay as the server sent them even after a setter changes the matching
     * index.
     */
    @SerializedName("mc_name_str")
    @Expose
    private String mcNameStr;
    @SerializedName("mc_name_str2")
    @Expose
    private String mcNameStr2;
    @SerializedName("del_flag_str")
    @Expose
    private String delFlagStr;
    @SerializedName("pd_name")
    @Expose
    private String pdName;
    @SerializedName("sub_idx1_name")
    @Expose
    private String subIdx1Name;
    @SerializedName("sub_idx2_name")
    @Expose
    private String subIdx2Name;
    @SerializedName("sub_idx3_name")
    @Expose
    private String subIdx3Name;
    @SerializedName("sub_idx4_name")
    @Expose
    private String subIdx4Name;
    /**
     * Unlike its neighbours this is a primitive int. An absent or null key leaves it at 0, so 0
     * cannot be told apart from a missing value. A numeric string such as "5" parses to 5, but a
     * non-numeric string makes Gson throw and fails the whole parse.
     */
    @SerializedName("mc_last_day")
    @Expose
    private int mcLastDay;
    @SerializedName("mc_last_hour")
    @Expose
    private int mcLastHour;
    @SerializedName("mc_exchangetime_str")
    @Expose
    private String mcExchangetimeStr;
    /**
     * Held as a String even though mcLastDay next to it is an int, so the two need different
     * handling when compared.
     */
    @SerializedName("mc_runningtime_day")
    @Expose
    private String mcRunningtimeDay;

    /**
     * From here most fields have a getter and no setter, apart from mcIotMac and mcRemoteYn. The
     * rest can only change through deserialization, because they are private.
     */
    @SerializedName("mc_iot_mac")
    @Expose
    private String mcIotMac;
    /**
     * The up, down and later max strings are stored exactly as received; nothing in this class
     * checks that an up value is not below its down value, or that either is numeric.
     */
    @SerializedName("mc_current1_up")
    @Expose
    private String mcCurrent1Up;
    @SerializedName("mc_current2_up")
    @Expose
    private String mcCurrent2Up;
    @SerializedName("mc_current3_up")
    @Expose
    private String mcCurrent3Up;
    @SerializedName("mc_current1_down")
    @Expose
    private String mcCurrent1Down;
    @SerializedName("mc_current2_down")
    @Expose
    private String mcCurrent2Down;
    @SerializedName("mc_current3_down")
    @Expose
    private String mcCurrent3Down;
    @SerializedName("mc_pressure1_up")
    @Expose
    private String mcPressure1Up;
    @SerializedName("mc_pressure2_up")
    @Expose
    private String mcPressure2Up;
    @SerializedName("mc_pressure3_up")
    @Expose
    private String mcPressure3Up;
    @SerializedName("mc_pressure1_down")
    @Expose
    private String mcPressure1Down;
    @SerializedName("mc_pressure2_down")
    @Expose
    private String mcPressure2Down;
    @SerializedName("mc_pressure3_down")
    @Expose
    private String mcPressure3Down;
    @SerializedName("mc_temp_ntc_up")
    @Expose
    private String mcTempNtcUp;

    @SerializedName("mc_temp_pt_up")
    @Expose
    private String mcTempPtUp;

    @SerializedName("mc_temp_ntc_down")
    @Expose
    private String mcTempNtcDown;

    @SerializedName("mc_temp_pt_down")
    @Expose
    private String mcTempPtDown;

    @SerializedName("mc_remote_yn")
    @Expose
    private String mcRemoteYn;

    /**
     * This is the monitoring object that comes from JSON. It is separate from the monitoring field
     * further down, which no JSON key annotation feeds.
     */
    @SerializedName("monitoring_data")
    @Expose
    private MonitoringData monitoringData;

    /**
     * Absent in the JSON means null, not an empty list. machinePhotoCnt is a separate key, not
     * computed from this list's size, so the two can disagree.
     */
    @SerializedName("machine_photo")
    @Expose
    private ArrayList<FileDatum> machinePhoto;
    @SerializedName("current_delay")
    @Expose
    private String currentDelay;

    @SerializedName("qr_use_dt")
    @Expose
    private String qrUseDt;

    @SerializedName("mc_schedule_yn")
    @Expose
    private String mcScheduleYn;

    @SerializedName("mc_inverter_yn")
    @Expose
    private String mcInverterYn;
    @SerializedName("mc_press_x")
    @Expose
    private String mcPressX;
    @SerializedName("mc_press_y")
    @Expose
    private String mcPressY;

    @SerializedName("mc_press_time")
    @Expose
    private String mcPressTime;
    @SerializedName("mc_inverter_mode")
    @Expose
    private String mcInverterMode;

    @SerializedName("mc_temp_ntc_2_up")
    @Expose
    private String mcTempNtc2Up;
    @SerializedName("mc_temp_ntc_2_down")
    @Expose
    private String mcTempNtc2Down;

    @SerializedName("machine_photo_cnt")
    @Expose
    private String machinePhotoCnt;

    /**
     * Like machinePhoto, this is null when the key is missing, so iterate only after a null check.
     */
    @SerializedName("manage_list")
    @Expose
    private ArrayList<AlarmData> manageList;

    /**
     * cpName is its own key alongside the nested cpData, so it is not read from cpData and is not
     * kept in step with it.
     */
    @SerializedName("cp_name")
    @Expose
    private String cpName;

    @SerializedName("mc_current1_max")
    @Expose
    private String mcCurrent1Max;
    @SerializedName("mc_current2_max")
    @Expose
    private String mcCurrent2Max;
    @SerializedName("mc_current3_max")
    @Expose
    private String mcCurrent3Max;

    @SerializedName("mc_temp_ntc_max")
    @Expose
    private String mcTempNtcMax;
    @SerializedName("mc_temp_ntc_2_max")
    @Expose
    private String mcTempNtc2Max;
    @SerializedName("mc_temp_pt_max")
    @Expose
    private String mcTempPtMax;

    @SerializedName("mc_pressure1_max")
    @Expose
    private String mcPressure1Max;
    @SerializedName("mc_pressure2_max")
    @Expose
    private String mcPressure2Max;
    @SerializedName("mc_pressure3_max")
    @Expose
    private String mcPressure3Max;

    @SerializedName("mc_std_current")
    @Expose
    private String mcStdCurrent;

    @SerializedName("mc_rpm_min")
    @Expose
    private String mcRpmMin;
    @SerializedName("mc_rpm_max")
    @Expose
    private String mcRpmMax;
    @SerializedName("mc_sol_time")
    @Expose
    private String mcSolTime;


    @SerializedName("mc_fan_motor_delay_time")
    @Expose
    private String mcFanMotorDelayTime;
    @SerializedName("mc_fan_motor_stop_temp")
    @Expose
    private String mcFanMotorStopTemp;
    @SerializedName("mc_fan_motor_start_temp")
    @Expose
    private String mcFanMotorStartTemp;


    /**
     * Left null when the response carries no company object; getCpData hands that null straight
     * back.
     */
    @SerializedName("cp_data")
    @Expose
    private CompanyData cpData;


    private ArrayItem<MonitoringData> monitoring = null;

    /**
     * Returns the stored reference with no copy, so changes made to the returned object show up in
     * this item.
     */
    public MonitoringData getMonitoringData() {
        return monitoringData;
    }

    public ArrayItem<MonitoringData> getMonitoring() {
        return monitoring;
    }

    /**
     * The only way this field gets a value in the shown code, so it stays null until a caller sets
     * it.
     */
    public void setMonitoring(ArrayItem<MonitoringData> monitoring) {
        this.monitoring = monitoring;
    }

    public void setMonitoringData(MonitoringData monitoringData) {
        this.monitoringData = monitoringData;
    }

    /**
     * These accessors read and write fields directly, so null or empty strings pass through
     * unchanged and no setter cross-checks related fields.
     */
    public String getMcIdx() {
        return mcIdx;
    }

    public void setMcIdx(String mcIdx) {
        this.mcIdx = mcIdx;
    }

    public String getAgIdx() {
        return agIdx;
    }

    public void setAgIdx(String agIdx) {
        this.agIdx = agIdx;
    }

    public String getPtIdx() {
        return ptIdx;
    }

    public void setPtIdx(String ptIdx) {
        this.ptIdx = ptIdx;
    }

    public String getCpIdx() {
        return cpIdx;
    }

    public void setCpIdx(String cpIdx) {
        this.cpIdx = cpIdx;
    }

    public String getMcLot() {
        return mcLot;
    }

    public void setMcLot(String mcLot) {
        this.mcLot = mcLot;
    }

    public Object getQrCode() {
        return qrCode;
    }

    public void setQrCode(Object qrCode) {
        this.qrCode = qrCode;
    }

    public String getPdIdx() {
        return pdIdx;
    }

    public void setPdIdx(String pdIdx) {
        this.pdIdx = pdIdx;
    }

    public String getMcAirline() {
        return mcAirline;
    }

    public void setMcAirline(String mcAirline) {
        this.mcAirline = mcAirline;
    }

    public String getMcRunningtime() {
        return mcRunningtime;
    }

    public void setMcRunningtime(String mcRunningtime) {
        this.mcRunningtime = mcRunningtime;
    }

    public String getMcRunningtimeTotal() {
        return mcRunningtimeTotal;
    }

    public void setMcRunningtimeTotal(String mcRunningtimeTotal) {
        this.mcRunningtimeTotal = mcRunningtimeTotal;
    }

    public Object getMcMemo() {
        return mcMemo;
    }

    public void setMcMemo(Object mcMemo) {
        this.mcMemo = mcMemo;
    }

    public Object getInsDt() {
        return insDt;
    }

    public void setInsDt(Object insDt) {
        this.insDt = insDt;
    }

    public Object getMcCheckdt() {
        return mcCheckdt;
    }

    public void setMcCheckdt(Object mcCheckdt) {
        this.mcCheckdt = mcCheckdt;
    }

    public Object getMcCheckId() {
        return mcCheckId;
    }

    public void setMcCheckId(Object mcCheckId) {
        this.mcCheckId = mcCheckId;
    }

    public Object getMcCheckName() {
        return mcCheckName;
    }

    public void setMcCheckName(Object mcCheckName) {
        this.mcCheckName = mcCheckName;
    }

    public String getMcMakedt() {
        return mcMakedt;
    }

    public void setMcMakedt(String mcMakedt) {
        this.mcMakedt = mcMakedt;
    }

    /**
     * getDelFlag returns the raw key value; any text form comes only from delFlagStr, which this
     * getter does not consult.
     */
    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getMcTtype() {
        return mcTtype;
    }

    public void setMcTtype(String mcTtype) {
        this.mcTtype = mcTtype;
    }

    public Object getMcSetdt() {
        return mcSetdt;
    }

    public void setMcSetdt(Object mcSetdt) {
        this.mcSetdt = mcSetdt;
    }

    public String getMcCycle() {
        return mcCycle;
    }

    public void setMcCycle(String mcCycle) {
        this.mcCycle = mcCycle;
    }

    public String getMcCycleYear() {
        return mcCycleYear;
    }

    public void setMcCycleYear(String mcCycleYear) {
        this.mcCycleYear = mcCycleYear;
    }

    public String getSubIdx1() {
        return subIdx1;
    }

    public void setSubIdx1(String subIdx1) {
        this.subIdx1 = subIdx1;
    }

    public Object getSubIdx2() {
        return subIdx2;
    }

    public void setSubIdx2(Object subIdx2) {
        this.subIdx2 = subIdx2;
    }

    public Object getSubIdx3() {
        return subIdx3;
    }

    public void setSubIdx3(Object subIdx3) {
        this.subIdx3 = subIdx3;
    }

    public Object getSubIdx4() {
        return subIdx4;
    }

    public void setSubIdx4(Object subIdx4) {
        this.subIdx4 = subIdx4;
    }

    /**
     * mcExchangetime and mcExchangetimeStr are stored side by side but never converted into each
     * other here, so setting one does not refresh the other.
     */
    public String getMcExchangetime() {
        return mcExchangetime;
    }

    public void setMcExchangetime(String mcExchangetime) {
        this.mcExchangetime = mcExchangetime;
    }

    public Object getMcExchangedt() {
        return mcExchangedt;
    }

    public void setMcExchangedt(Object mcExchangedt) {
        this.mcExchangedt = mcExchangedt;
    }

    public Object getMcDeldt() {
        return mcDeldt;
    }

    public void setMcDeldt(Object mcDeldt) {
        this.mcDeldt = mcDeldt;
    }

    public String getMcExchangecnt() {
        return mcExchangecnt;
    }

    public void setMcExchangecnt(String mcExchangecnt) {
        this.mcExchangecnt = mcExchangecnt;
    }

    public ProductData getProductData() {
        return productData;
    }

    public void setProductData(ProductData productData) {
        this.productData = productData;
    }

    public String getMcNameStr() {
        return mcNameStr;
    }

    public void setMcNameStr(String mcNameStr) {
        this.mcNameStr = mcNameStr;
    }

    public String getMcNameStr2() {
        return mcNameStr2;
    }

    public void setMcNameStr2(String mcNameStr2) {
        this.mcNameStr2 = mcNameStr2;
    }

    public String getDelFlagStr() {
        return delFlagStr;
    }

    public void setDelFlagStr(String delFlagStr) {
        this.delFlagStr = delFlagStr;
    }


    public String getMcRunningtimeDay() {
        return mcRunningtimeDay;
    }

    public void setMcRunningtimeDay(String mcRunningtimeDay) {
        this.mcRunningtimeDay = mcRunningtimeDay;
    }

    /**
     * Returns 0 both when the JSON sent 0 and when the key was absent, because the int field
     * starts at 0.
     */
    public int getMcLastDay() {
        return mcLastDay;
    }

    public void setMcLastDay(int mcLastDay) {
        this.mcLastDay = mcLastDay;
    }

    public int getMcLastHour() {
        return mcLastHour;
    }

    public void setMcLastHour(int mcLastHour) {
        this.mcLastHour = mcLastHour;
    }

    public String getMcExchangetimeStr() {
        return mcExchangetimeStr;
    }

    public void setMcExchangetimeStr(String mcExchangetimeStr) {
        this.mcExchangetimeStr = mcExchangetimeStr;
    }

    public String getSubIdx1Name() {
        return subIdx1Name;
    }

    public void setSubIdx1Name(String subIdx1Name) {
        this.subIdx1Name = subIdx1Name;
    }

    public String getSubIdx2Name() {
        return subIdx2Name;
    }

    public void setSubIdx2Name(String subIdx2Name) {
        this.subIdx2Name = subIdx2Name;
    }

    public String getSubIdx3Name() {
        return subIdx3Name;
    }

    public void setSubIdx3Name(String subIdx3Name) {
        this.subIdx3Name = subIdx3Name;
    }

    public String getSubIdx4Name() {
        return subIdx4Name;
    }

    public void setSubIdx4Name(String subIdx4Name) {
        this.subIdx4Name = subIdx4Name;
    }

    /**
     * Package-private and unannotated, so classes in this package can read or write selected
     * directly, bypassing the accessors. It starts false on every new instance.
     */
    boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * This getter has no matching setter, so pdName only ever holds what deserialization put
     * there.
     */
    public String getPdName() {
        return pdName;
    }

    /**
     * Same access as selected: package-private with no annotation, false by default, and set only
     * by callers.
     */
    boolean running;

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public String getMcIotMac() {
        return mcIotMac;
    }

    public void setMcIotMac(String mcIotMac) {
        this.mcIotMac = mcIotMac;
    }

    /**
     * These getters expose the received strings as-is, so a caller comparing readings against them
     * must parse both sides and handle null for keys the response left out.
     */
    public String getMcCurrent1Up() {
        return mcCurrent1Up;
    }

    public String getMcCurrent2Up() {
        return mcCurrent2Up;
    }

    public String getMcCurrent3Up() {
        return mcCurrent3Up;
    }

    public String getMcCurrent1Down() {
        return mcCurrent1Down;
    }

    public String getMcCurrent2Down() {
        return mcCurrent2Down;
    }

    public String getMcCurrent3Down() {
        return mcCurrent3Down;
    }

    public String getMcPressure1Up() {
        return mcPressure1Up;
    }

    public String getMcPressure2Up() {
        return mcPressure2Up;
    }

    public String getMcPressure3Up() {
        return mcPressure3Up;
    }

    public String getMcPressure1Down() {
        return mcPressure1Down;
    }

    public String getMcPressure2Down() {
        return mcPressure2Down;
    }

    public String getMcPressure3Down() {
        return mcPressure3Down;
    }

    public String getMcTempNtcUp() {
        return mcTempNtcUp;
    }

    public String getMcTempPtUp() {
        return mcTempPtUp;
    }

    public String getMcTempNtcDown() {
        return mcTempNtcDown;
    }

    public String getMcTempPtDown() {
        return mcTempPtDown;
    }

    /**
     * The explicit false matches the Java default; the field is set only by callers, and the
     * snake_case accessor names follow the field name.
     */
    boolean show_position = false;

    public boolean isShow_position() {
        return show_position;
    }

    public void setShow_position(boolean show_position) {
        this.show_position = show_position;
    }

    /**
     * Starts at 0 and is never filled from JSON through an annotation, so it holds whatever
     * position a caller assigns with setIndex.
     */
    int index = 0;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Like show_position, this starts false and changes only through its setter or direct package
     * access.
     */
    boolean last_position = false;

    public boolean isLast_position() {
        return last_position;
    }

    public void setLast_position(boolean last_position) {
        this.last_position = last_position;
    }

    public String getMcRemoteYn() {
        return mcRemoteYn;
    }

    public void setMcRemoteYn(String mcRemoteYn) {
        this.mcRemoteYn = mcRemoteYn;
    }


    /**
     * Returns the live list, not a copy, so adding or removing entries changes this item's photos.
     * It may be null when the response had no photos.
     */
    public ArrayList<FileDatum> getMachinePhoto() {
        return machinePhoto;
    }

    public String getCurrentDelay() {
        return currentDelay;
    }

    public String getQrUseDt() {
        return qrUseDt;
    }

    public String getMcScheduleYn() {
        return mcScheduleYn;
    }

    public String getMcInverterYn() {
        return mcInverterYn;
    }

    public String getMcPressX() {
        return mcPressX;
    }

    public String getMcPressY() {
        return mcPressY;
    }

    public String getMcPressTime() {
        return mcPressTime;
    }

    public String getMcInverterMode() {
        return mcInverterMode;
    }

    public String getMcTempNtc2Up() {
        return mcTempNtc2Up;
    }

    public String getMcTempNtc2Down() {
        return mcTempNtc2Down;
    }

    /**
     * This count is a string taken from its own JSON key, so parse it before use rather than
     * assuming it equals getMachinePhoto().size().
     */
    public String getMachinePhotoCnt() {
        return machinePhotoCnt;
    }

    /**
     * Returns the live list, so edits made by the caller change this item. It is null when
     * manage_list was missing.
     */
    public ArrayList<AlarmData> getManageList() {
        return manageList;
    }

    public String getCpName() {
        return cpName;
    }

    public String getMcCurrent1Max() {
        return mcCurrent1Max;
    }

    public String getMcCurrent2Max() {
        return mcCurrent2Max;
    }

    public String getMcCurrent3Max() {
        return mcCurrent3Max;
    }

    public String getMcTempNtcMax() {
        return mcTempNtcMax;
    }

    public String getMcTempNtc2Max() {
        return mcTempNtc2Max;
    }

    public String getMcTempPtMax() {
        return mcTempPtMax;
    }

    public String getMcPressure1Max() {
        return mcPressure1Max;
    }

    public String getMcPressure2Max() {
        return mcPressure2Max;
    }

    public String getMcPressure3Max() {
        return mcPressure3Max;
    }

    public String getMcStdCurrent() {
        return mcStdCurrent;
    }

    /**
     * Both RPM bounds are raw strings with no check here that the minimum is below the maximum.
     */
    public String getMcRpmMin() {
        return mcRpmMin;
    }

    public String getMcRpmMax() {
        return mcRpmMax;
    }

    public String getMcSolTime() {
        return mcSolTime;
    }

    public String getMcFanMotorDelayTime() {
        return mcFanMotorDelayTime;
    }

    public String getMcFanMotorStopTemp() {
        return mcFanMotorStopTemp;
    }

    public String getMcFanMotorStartTemp() {
        return mcFanMotorStartTemp;
    }

    /**
     * Returns the nested company object or null, and it is unrelated to getCpName, which reads a
     * separate key.
     */
    public CompanyData getCpData() {
        return cpData;
    }
}
