/*
 * Describes one account as returned in JSON, which Gson deserializes into plain fields, nested
 * Agency and Partner objects, loosely typed Object values and two lists of further UserItem
 * instances. Getters expose every field. Setters exist only for the fields declared before
 * mbMachinePw, so the last five are filled only by parsing.
 */
package kr.co.cyvaren.Data.Login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import kr.co.cyvaren.Data.Company.Agency;
import kr.co.cyvaren.Data.Company.Partner;

public class UserItem {
    @SerializedName("mb_idx")
    @Expose
    private String mbIdx;

    @SerializedName("mb_id")
    @Expose
    private String mbId;
    @SerializedName("mb_name")
    @Expose
    private String mbName;
    @SerializedName("mb_password")
    @Expose
    private String mbPassword;
    @SerializedName("mb_phone")
    @Expose
    private String mbPhone;
    @SerializedName("mb_denied")
    @Expose
    private String mbDenied;
    /**
     * Declared as Object, so Gson keeps whatever JSON type arrives: a string stays a String, a
     * number becomes a Double by default, an object becomes a map and an array becomes a list, and
     * callers must check the runtime type before casting.
     */
    @SerializedName("mb_outdt")
    @Expose
    private Object mbOutdt;
    @SerializedName("mb_fcm_key")
    @Expose
    private String mbFcmKey;

    /**
     * Both type codes are raw strings from the JSON, and nothing in this class checks them against
     * a set of allowed values.
     */
    @SerializedName("mb_type")
    @Expose
    private String mbType;          //직원 구분
    @SerializedName("ag_idx")
    @Expose
    private String agIdx;
    @SerializedName("pt_idx")
    @Expose
    private String ptIdx;


    @SerializedName("mb_user_type")
    @Expose
    private String mbUserType;      //사용자 구분
    /**
     * Read by Gson as nested JSON objects; a missing or null key leaves the reference null, so
     * callers must null-check before dereferencing.
     */
    @SerializedName("agency")
    @Expose
    private Agency agency;      //해당 유저의 대행사 정보
    @SerializedName("partner")
    @Expose
    private Partner partner;    //해당 유저의 업체 정보

    @SerializedName("mb_type_str")
    @Expose
    private String mbTypeStr;

    /**
     * The explicit null initializer matches the default, and Gson replaces it only when the key is
     * present, so an absent key yields null rather than an empty list; elements are untyped for
     * the same reason as mbOutdt.
     */
    @SerializedName("photo1_data")
    @Expose
    private List<Object> photo1Data = null;
    @SerializedName("photo1")
    @Expose
    private Object photo1;
    @SerializedName("img_folder")
    @Expose
    private String imgFolder;


    @SerializedName("mb_machine_pw")
    @Expose
    private String mbMachinePw; //기계 비밀번호
    @SerializedName("mb_lastlogin_ip")
    @Expose
    private String mbLastloginIp; //마지막 로그인 IP
    @SerializedName("mb_email")
    @Expose
    private String mbEmail;  //메일 주소

    /**
     * Each element is parsed recursively as a full UserItem, so an entry may carry its own nested
     * lists, and both lists stay null, not empty, when their keys are missing.
     */
    @SerializedName("mb_activated_list")
    @Expose
    private ArrayList<UserItem> mbActivatedList = null;
    @SerializedName("mb_inactivated_list")
    @Expose
    private ArrayList<UserItem> mbInactivatedList = null;

    public String getMbIdx() {
        return mbIdx;
    }

    public void setMbIdx(String mbIdx) {
        this.mbIdx = mbIdx;
    }

    public String getMbId() {
        return mbId;
    }

    public void setMbId(String mbId) {
        this.mbId = mbId;
    }

    public String getMbName() {
        return mbName;
    }

    public void setMbName(String mbName) {
        this.mbName = mbName;
    }

    public String getMbPassword() {
        return mbPassword;
    }

    public void setMbPassword(String mbPassword) {
        this.mbPassword = mbPassword;
    }

    public String getMbPhone() {
        return mbPhone;
    }

    public void setMbPhone(String mbPhone) {
        this.mbPhone = mbPhone;
    }

    public String getMbDenied() {
        return mbDenied;
    }

    public void setMbDenied(String mbDenied) {
        this.mbDenied = mbDenied;
    }

    public Object getMbOutdt() {
        return mbOutdt;
    }

    public void setMbOutdt(Object mbOutdt) {
        this.mbOutdt = mbOutdt;
    }

    public String getMbFcmKey() {
        return mbFcmKey;
    }

    public void setMbFcmKey(String mbFcmKey) {
        this.mbFcmKey = mbFcmKey;
    }

    public String getMbType() {
        return mbType;
    }

    public void setMbType(String mbType) {
        this.mbType = mbType;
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

    public String getMbUserType() {
        return mbUserType;
    }

    public void setMbUserType(String mbUserType) {
        this.mbUserType = mbUserType;
    }

    public Agency getAgency() {
        return agency;
    }

    /**
     * Stores the given reference as is, so later changes to that Agency are visible through
     * getAgency.
     */
    public void setAgency(Agency agency) {
        this.agency = agency;
    }

    public Partner getPartner() {
        return partner;
    }

    public void setPartner(Partner partner) {
        this.partner = partner;
    }

    // 직원 구분 문자열
    public String getMbTypeStr() {
        return mbTypeStr;
    }

    public void setMbTypeStr(String mbTypeStr) {
        this.mbTypeStr = mbTypeStr;
    }

    public List<Object> getPhoto1Data() {
        return photo1Data;
    }

    public void setPhoto1Data(List<Object> photo1Data) {
        this.photo1Data = photo1Data;
    }

    public Object getPhoto1() {
        return photo1;
    }

    public void setPhoto1(Object photo1) {
        this.photo1 = photo1;
    }

    public String getImgFolder() {
        return imgFolder;
    }

    public void setImgFolder(String imgFolder) {
        this.imgFolder = imgFolder;
    }

    public String getMbMachinePw() {
        return mbMachinePw;
    }

    public String getMbLastloginIp() {
        return mbLastloginIp;
    }

    public String getMbEmail() {
        return mbEmail;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * object's state.
     */
    public ArrayList<UserItem> getMbActivatedList() {
        return mbActivatedList;
    }

    public ArrayList<UserItem> getMbInactivatedList() {
        return mbInactivatedList;
    }
}
