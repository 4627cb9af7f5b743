/*
 * Holds one QR record as Gson reads it from JSON, with each field bound to the JSON key in its
 * @SerializedName rather than to its Java name. Gson fills the private fields directly. The rest
 * of the app reads and writes them through plain getter and setter pairs, which neither check nor
 * convert values. A key missing from the JSON leaves its field null, so every getter can return
 * null.
 */
package kr.co.cyvaren.Data.QR;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QRItem {
    /**
     * Keys such as this idx are kept as String, not as a number, so callers must parse them to do
     * arithmetic or to compare them by value.
     */
    @SerializedName("qr_idx") @Expose
    private String qrIdx;
    @SerializedName("qr_code") @Expose
    private String qrCode;
    @SerializedName("ag_idx") @Expose
    private String agIdx;
    @SerializedName("pt_idx") @Expose
    private String ptIdx;
    @SerializedName("cp_idx") @Expose
    private String cpIdx;
    @SerializedName("mc_airline") @Expose
    private String mcAirline;
    @SerializedName("mc_idx") @Expose
    private String mcIdx;
    /**
     * This field is typed Object, unlike the others, so Gson keeps whatever JSON type arrives:
     * with default settings a string becomes String, a number becomes Double, an object becomes a
     * map, and JSON null stays null.
     */
    @SerializedName("set_pt_dt") @Expose
    private Object setPtDt;
    @SerializedName("use_dt") @Expose
    private String useDt;
    @SerializedName("ins_dt") @Expose
    private String insDt;
    /**
     * Stored as the raw string from the server; nothing in this class turns it into a boolean, so
     * its meaning depends on the values the server sends.
     */
    @SerializedName("del_flag") @Expose
    private String delFlag;
    @SerializedName("qr_disk_size") @Expose
    private String qrDiskSize; //디스크 사이즈
    @SerializedName("qr_mb_name1") @Expose
    private String qrMbName1; //담당자 1 성명
    @SerializedName("qr_mb_position1") @Expose
    private String qrMbPosition1;//담당자 1 직위(직원,대리...)
    @SerializedName("qr_mb_phone1") @Expose
    private String qrMbPhone1; //담당자 1 연락처
    @SerializedName("qr_mb_name2") @Expose
    private String qrMbName2; //담당자 2 성명
    @SerializedName("qr_mb_position2") @Expose
    private String qrMbPosition2;//담당자 2 직위(직원,대리...)
    @SerializedName("qr_mb_phone2") @Expose
    private String qrMbPhone2; //담당자 2 연락처


    /**
     * From here on the fields are names, codes and times that sit beside the idx keys in the same
     * JSON object; this class does not link them, so an idx and its name hold whatever the server
     * put in each.
     */
    @SerializedName("ag_name") @Expose
    private String agName;
    @SerializedName("pd_name") @Expose
    private String pdName; //장비이름
    @SerializedName("cp_name") @Expose
    private String cpName;//회사명
    @SerializedName("cp_running_time") @Expose
    private String cpRunningTime;
    @SerializedName("pt_name") @Expose
    private String ptName; //파트명
    @SerializedName("pt_code") @Expose //파트코드
    private String ptCode;

    /**
     * The member id and password arrive as plain strings in the same object and are kept exactly
     * as received.
     */
    @SerializedName("mb_id") @Expose
    private String mbId;
    @SerializedName("mb_password") @Expose
    private String mbPassword;



    public String getQrIdx() {
        return qrIdx;
    }

    public void setQrIdx(String qrIdx) {
        this.qrIdx = qrIdx;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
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

    public String getMcAirline() {
        return mcAirline;
    }

    public void setMcAirline(String mcAirline) {
        this.mcAirline = mcAirline;
    }

    public String getMcIdx() {
        return mcIdx;
    }

    public void setMcIdx(String mcIdx) {
        this.mcIdx = mcIdx;
    }

    /**
     * Returns the value as Gson built it, so callers must check its runtime type before casting.
     */
    public Object getSetPtDt() {
        return setPtDt;
    }

    /**
     * Accepts any object; a later Gson serialization writes it out according to its runtime type.
     */
    public void setSetPtDt(Object setPtDt) {
        this.setPtDt = setPtDt;
    }

    public String getUseDt() {
        return useDt;
    }

    public void setUseDt(String useDt) {
        this.useDt = useDt;
    }

    public String getInsDt() {
        return insDt;
    }

    public void setInsDt(String insDt) {
        this.insDt = insDt;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getQrDiskSize() {
        return qrDiskSize;
    }

    public void setQrDiskSize(String qrDiskSize) {
        this.qrDiskSize = qrDiskSize;
    }

    public String getQrMbName1() {
        return qrMbName1;
    }

    public void setQrMbName1(String qrMbName1) {
        this.qrMbName1 = qrMbName1;
    }

    public String getQrMbPosition1() {
        return qrMbPosition1;
    }

    public void setQrMbPosition1(String qrMbPosition1) {
        this.qrMbPosition1 = qrMbPosition1;
    }

    public String getQrMbPhone1() {
        return qrMbPhone1;
    }

    public void setQrMbPhone1(String qrMbPhone1) {
        this.qrMbPhone1 = qrMbPhone1;
    }

    public String getQrMbName2() {
        return qrMbName2;
    }

    public void setQrMbName2(String qrMbName2) {
        this.qrMbName2 = qrMbName2;
    }

    public String getQrMbPosition2() {
        return qrMbPosition2;
    }

    public void setQrMbPosition2(String qrMbPosition2) {
        this.qrMbPosition2 = qrMbPosition2;
    }

    public String getQrMbPhone2() {
        return qrMbPhone2;
    }

    public void setQrMbPhone2(String qrMbPhone2) {
        this.qrMbPhone2 = qrMbPhone2;
    }

    public String getAgName() {
        return agName;
    }

    public void setAgName(String agName) {
        this.agName = agName;
    }

    public String getPdName() {
        return pdName;
    }

    public void setPdName(String pdName) {
        this.pdName = pdName;
    }

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public String getCpRunningTime() {
        return cpRunningTime;
    }

    public void setCpRunningTime(String cpRunningTime) {
        this.cpRunningTime = cpRunningTime;
    }

    public String getPtName() {
        return ptName;
    }

    public void setPtName(String ptName) {
        this.ptName = ptName;
    }

    public String getPtCode() {
        return ptCode;
    }

    public void setPtCode(String ptCode) {
        this.ptCode = ptCode;
    }

    public String getMbId() {
        return mbId;
    }

    public void setMbId(String mbId) {
        this.mbId = mbId;
    }

    public String getMbPassword() {
        return mbPassword;
    }

    public void setMbPassword(String mbPassword) {
        this.mbPassword = mbPassword;
    }
}
