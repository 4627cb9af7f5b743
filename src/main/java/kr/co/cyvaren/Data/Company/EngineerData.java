/*
 * Serializable Gson model holding five strings read from the keys mb_id, ag_idx, mb_name, mb_type
 * and mb_phone, each with a plain getter and setter.
 */
package kr.co.cyvaren.Data.Company;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EngineerData implements Serializable {

    /**
     * The Java name differs from the JSON key: Gson reads and writes "mb_id" here, so renaming the
     * field keeps the mapping but editing the annotation changes the JSON format.
     */
    @SerializedName("mb_id")
    @Expose
    private String engineerId;
    @SerializedName("ag_idx")
    @Expose
    private String agIdx;
    @SerializedName("mb_name")
    @Expose
    private String mbName;
    @SerializedName("mb_type")
    @Expose
    private String mbType;
    /**
     * A JSON string keeps its text as sent, leading zeros included.
     */
    @SerializedName("mb_phone")
    @Expose
    private String mbPhone;

    public String getAgIdx() {
        return agIdx;
    }

    public void setAgIdx(String agIdx) {
        this.agIdx = agIdx;
    }

    public String getMbType() {
        return mbType;
    }

    public void setMbType(String mbType) {
        this.mbType = mbType;
    }

    public String getMbName() {
        return mbName;
    }

    public void setMbName(String mbName) {
        this.mbName = mbName;
    }

    public String getMbPhone() {
        return mbPhone;
    }

    public void setMbPhone(String mbPhone) {
        this.mbPhone = mbPhone;
    }

    public String getEngineerId() {
        return engineerId;
    }

    public void setEngineerId(String engineerId) {
        this.engineerId = engineerId;
    }

}
