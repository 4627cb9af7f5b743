/*
 * Gson model of one log entry keyed by mol_idx that links mc_idx, pt_idx, cp_idx and mb_idx with
 * the mc_iot_mac, pd_name and qr_code values. Every field has only a getter, so instances are
 * filled by Gson and then read as they are.
 */
package kr.co.cyvaren.Data.Company;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MachineLogData {

    @SerializedName("mol_idx")
    @Expose
    private String molIdx;
    @SerializedName("mc_idx")
    @Expose
    private String mcIdx;
    @SerializedName("pt_idx")
    @Expose
    private String ptIdx;
    @SerializedName("cp_idx")
    @Expose
    private String cpIdx;
    @SerializedName("mb_idx")
    @Expose
    private String mbIdx;
    @SerializedName("mb_name")
    @Expose
    private String mbName;
    @SerializedName("mc_iot_mac")
    @Expose
    private String mcIotMac;
    /**
     * del_flag and mc_schedule_yn are stored as raw strings; this class does not interpret them,
     * so comparisons must match the exact text the JSON sends.
     */
    @SerializedName("del_flag")
    @Expose
    private String delFlag;
    /**
     * Gson does no date conversion for a String field, so ins_dt holds exactly the text sent.
     */
    @SerializedName("ins_dt")
    @Expose
    private String insDt;
    @SerializedName("pd_name")
    @Expose
    private String pdName;
    @SerializedName("qr_code")
    @Expose
    private String qrCode;
    @SerializedName("mc_schedule_yn")
    @Expose
    private String mcScheduleYn;

    public String getMolIdx() {
        return molIdx;
    }

    public String getPtIdx() {
        return ptIdx;
    }

    public String getCpIdx() {
        return cpIdx;
    }

    public String getMcIdx() {
        return mcIdx;
    }

    public String getMbIdx() {
        return mbIdx;
    }

    public String getMbName() {
        return mbName;
    }

    public String getMcIotMac() {
        return mcIotMac;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getInsDt() {
        return insDt;
    }

    public String getPdName() {
        return pdName;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getMcScheduleYn() {
        return mcScheduleYn;
    }

}
