/*
 * Mirrors one JSON record of 43 keys, which Gson deserializes through @SerializedName bindings
 * into String fields, one Object field and three int fields. Every field has a getter and a
 * setter, so instances can also be built or edited by hand before use. No method derives one value
 * from another. Each field holds exactly what its key carried, so related values such as the disk
 * figures agree only when the JSON sends consistent data.
 */
package kr.co.cyvaren.Data.Memo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemoData {

    @SerializedName("pt_idx")
    @Expose
    private String ptIdx;
    @SerializedName("ag_idx")
    @Expose
    private String agIdx;
    @SerializedName("pt_code")
    @Expose
    private String ptCode;
    @SerializedName("pt_type")
    @Expose
    private String ptType;
    @SerializedName("pt_gu")
    @Expose
    private String ptGu;
    @SerializedName("pt_name")
    @Expose
    private String ptName;
    @SerializedName("pt_addr")
    @Expose
    private String ptAddr;

    /**
     * The field name breaks the camelCase pattern used elsewhere, but its accessors are
     * getPtAddrSub and setPtAddrSub; the JSON key comes only from the annotation, so renaming the
     * field changes nothing in the mapping.
     */
    @SerializedName("pt_addr_sub")
    @Expose
    private String ptAddr_sub;

    @SerializedName("pt_zip")
    @Expose
    private String ptZip;
    @SerializedName("pt_ceo")
    @Expose
    private String ptCeo;
    @SerializedName("pt_man")
    @Expose
    private String ptMan;
    @SerializedName("pt_condition")
    @Expose
    private String ptCondition;
    @SerializedName("pt_field")
    @Expose
    private String ptField;
    @SerializedName("pt_email")
    @Expose
    private String ptEmail;
    @SerializedName("pt_hp")
    @Expose
    private String ptHp;
    @SerializedName("pt_tel")
    @Expose
    private String ptTel;
    @SerializedName("pt_fax")
    @Expose
    private String ptFax;
    /**
     * Typed as Object, so its runtime class follows the JSON value: a String for text, a Double by
     * default for a number, a map for an object and a list for an array.
     */
    @SerializedName("pt_photo1")
    @Expose
    private Object ptPhoto1;
    @SerializedName("pt_running")
    @Expose
    private String ptRunning;
    @SerializedName("pt_memo")
    @Expose
    private String ptMemo;
    /**
     * Kept as raw text; nothing in this class parses or validates it, so any format the JSON sends
     * is stored unchanged.
     */
    @SerializedName("ins_dt")
    @Expose
    private String insDt;
    @SerializedName("pt_bank")
    @Expose
    private String ptBank;
    @SerializedName("pt_bank_no")
    @Expose
    private String ptBankNo;
    @SerializedName("pt_pay_dt")
    @Expose
    private String ptPayDt;
    @SerializedName("pt_acc_man")
    @Expose
    private String ptAccMan;
    @SerializedName("pt_acc_email")
    @Expose
    private String ptAccEmail;
    /**
     * Map values arrive as text, so a JSON number such as 37.5 is stored as the String "37.5", and
     * any numeric use must parse it and handle null or empty values.
     */
    @SerializedName("pt_mapx")
    @Expose
    private String ptMapx;
    @SerializedName("pt_mapy")
    @Expose
    private String ptMapy;
    /**
     * All seven money amounts are Strings, so arithmetic needs explicit parsing, and nothing here
     * relates ptTotalMoney to the other amounts.
     */
    @SerializedName("pt_sellok_money")
    @Expose
    private String ptSellokMoney;
    @SerializedName("pt_sellwill_money")
    @Expose
    private String ptSellwillMoney;
    @SerializedName("pt_sell_money")
    @Expose
    private String ptSellMoney;
    @SerializedName("pt_buyok_money")
    @Expose
    private String ptBuyokMoney;
    @SerializedName("pt_buywill_money")
    @Expose
    private String ptBuywillMoney;
    @SerializedName("pt_buy_money")
    @Expose
    private String ptBuyMoney;
    @SerializedName("pt_total_money")
    @Expose
    private String ptTotalMoney;
    /**
     * The String disk values and the int ones below come from separate keys and are never
     * converted into each other here.
     */
    @SerializedName("pt_disk_use")
    @Expose
    private String ptDiskUse;
    @SerializedName("pt_disk_max")
    @Expose
    private String ptDiskMax;
    /**
     * Stored as sent; this class never filters records on it, so callers decide what its values
     * mean.
     */
    @SerializedName("del_flag")
    @Expose
    private String delFlag;
    /**
     * The *_str fields come from their own keys alongside ptType and ptGu, and nothing here keeps
     * a code and its text in step after a setter changes one of them.
     */
    @SerializedName("pt_type_str")
    @Expose
    private String ptTypeStr;

    @SerializedName("pt_gu_str")
    @Expose
    private String ptGuStr;

    /**
     * A primitive int, so a missing key leaves 0, which cannot be told apart from a real zero.
     * Gson accepts a JSON number or a numeric string such as "37" here and gives 37, but a
     * fractional value such as 37.5 or non-numeric text makes parsing fail with a
     * JsonSyntaxException.
     */
    @SerializedName("pt_disk_persent")
    @Expose
    private int ptDiskPersent;
    /**
     * The same parsing rules apply as for ptDiskPersent. An int holds up to 2147483647, and a
     * larger value in the JSON makes deserialization fail instead of wrapping.
     */
    @SerializedName("pt_disk_use_mb")
    @Expose
    private int ptDiskUseMb;
    @SerializedName("pt_disk_max_mb")
    @Expose
    private int ptDiskMaxMb;



    public String getPtIdx() {
        return ptIdx;
    }

    public void setPtIdx(String ptIdx) {
        this.ptIdx = ptIdx;
    }

    public String getAgIdx() {
        return agIdx;
    }

    public void setAgIdx(String agIdx) {
        this.agIdx = agIdx;
    }

    public String getPtCode() {
        return ptCode;
    }

    public void setPtCode(String ptCode) {
        this.ptCode = ptCode;
    }

    public String getPtType() {
        return ptType;
    }

    public void setPtType(String ptType) {
        this.ptType = ptType;
    }

    public String getPtGu() {
        return ptGu;
    }

    public void setPtGu(String ptGu) {
        this.ptGu = ptGu;
    }

    public String getPtName() {
        return ptName;
    }

    public void setPtName(String ptName) {
        this.ptName = ptName;
    }

    public String getPtAddr() {
        return ptAddr;
    }

    public void setPtAddr(String ptAddr) {
        this.ptAddr = ptAddr;
    }

    public String getPtAddrSub() {
        return ptAddr_sub;
    }

    public void setPtAddrSub(String ptAddr_sub) {
        this.ptAddr_sub = ptAddr_sub;
    }

    public String getPtZip() {
        return ptZip;
    }

    public void setPtZip(String ptZip) {
        this.ptZip = ptZip;
    }

    public String getPtCeo() {
        return ptCeo;
    }

    public void setPtCeo(String ptCeo) {
        this.ptCeo = ptCeo;
    }

    public String getPtMan() {
        return ptMan;
    }

    public void setPtMan(String ptMan) {
        this.ptMan = ptMan;
    }

    public String getPtCondition() {
        return ptCondition;
    }

    public void setPtCondition(String ptCondition) {
        this.ptCondition = ptCondition;
    }

    public String getPtField() {
        return ptField;
    }

    public void setPtField(String ptField) {
        this.ptField = ptField;
    }

    public String getPtEmail() {
        return ptEmail;
    }

    public void setPtEmail(String ptEmail) {
        this.ptEmail = ptEmail;
    }

    public String getPtHp() {
        return ptHp;
    }

    public void setPtHp(String ptHp) {
        this.ptHp = ptHp;
    }

    public String getPtTel() {
        return ptTel;
    }

    public void setPtTel(String ptTel) {
        this.ptTel = ptTel;
    }

    public String getPtFax() {
        return ptFax;
    }

    public void setPtFax(String ptFax) {
        this.ptFax = ptFax;
    }

    /**
     * Returns the parsed value as Object, so callers must test it with instanceof before casting,
     * since its class depends on what the JSON held.
     */
    public Object getPtPhoto1() {
        return ptPhoto1;
    }

    public void setPtPhoto1(Object ptPhoto1) {
        this.ptPhoto1 = ptPhoto1;
    }

    public String getPtRunning() {
        return ptRunning;
    }

    public void setPtRunning(String ptRunning) {
        this.ptRunning = ptRunning;
    }

    public String getPtMemo() {
        return ptMemo;
    }

    public void setPtMemo(String ptMemo) {
        this.ptMemo = ptMemo;
    }

    public String getInsDt() {
        return insDt;
    }

    public void setInsDt(String insDt) {
        this.insDt = insDt;
    }

    public String getPtBank() {
        return ptBank;
    }

    public void setPtBank(String ptBank) {
        this.ptBank = ptBank;
    }

    public String getPtBankNo() {
        return ptBankNo;
    }

    public void setPtBankNo(String ptBankNo) {
        this.ptBankNo = ptBankNo;
    }

    public String getPtPayDt() {
        return ptPayDt;
    }

    public void setPtPayDt(String ptPayDt) {
        this.ptPayDt = ptPayDt;
    }

    public String getPtAccMan() {
        return ptAccMan;
    }

    public void setPtAccMan(String ptAccMan) {
        this.ptAccMan = ptAccMan;
    }

    public String getPtAccEmail() {
        return ptAccEmail;
    }

    public void setPtAccEmail(String ptAccEmail) {
        this.ptAccEmail = ptAccEmail;
    }

    public String getPtMapx() {
        return ptMapx;
    }

    public void setPtMapx(String ptMapx) {
        this.ptMapx = ptMapx;
    }

    public String getPtMapy() {
        return ptMapy;
    }

    public void setPtMapy(String ptMapy) {
        this.ptMapy = ptMapy;
    }

    public String getPtSellokMoney() {
        return ptSellokMoney;
    }

    public void setPtSellokMoney(String ptSellokMoney) {
        this.ptSellokMoney = ptSellokMoney;
    }

    public String getPtSellwillMoney() {
        return ptSellwillMoney;
    }

    public void setPtSellwillMoney(String ptSellwillMoney) {
        this.ptSellwillMoney = ptSellwillMoney;
    }

    public String getPtSellMoney() {
        return ptSellMoney;
    }

    public void setPtSellMoney(String ptSellMoney) {
        this.ptSellMoney = ptSellMoney;
    }

    public String getPtBuyokMoney() {
        return ptBuyokMoney;
    }

    public void setPtBuyokMoney(String ptBuyokMoney) {
        this.ptBuyokMoney = ptBuyokMoney;
    }

    public String getPtBuywillMoney() {
        return ptBuywillMoney;
    }

    public void setPtBuywillMoney(String ptBuywillMoney) {
        this.ptBuywillMoney = ptBuywillMoney;
    }

    public String getPtBuyMoney() {
        return ptBuyMoney;
    }

    public void setPtBuyMoney(String ptBuyMoney) {
        this.ptBuyMoney = ptBuyMoney;
    }

    public String getPtTotalMoney() {
        return ptTotalMoney;
    }

    public void setPtTotalMoney(String ptTotalMoney) {
        this.ptTotalMoney = ptTotalMoney;
    }

    public String getPtDiskUse() {
        return ptDiskUse;
    }

    public void setPtDiskUse(String ptDiskUse) {
        this.ptDiskUse = ptDiskUse;
    }

    public String getPtDiskMax() {
        return ptDiskMax;
    }

    public void setPtDiskMax(String ptDiskMax) {
        this.ptDiskMax = ptDiskMax;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getPtTypeStr() {
        return ptTypeStr;
    }

    public void setPtTypeStr(String ptTypeStr) {
        this.ptTypeStr = ptTypeStr;
    }

    public String getPtGuStr() {
        return ptGuStr;
    }

    public void setPtGuStr(String ptGuStr) {
        this.ptGuStr = ptGuStr;
    }

    /**
     * Returns 0 when the key was absent as well as when the JSON carried a real 0.
     */
    public int getPtDiskPersent() {
        return ptDiskPersent;
    }

    public void setPtDiskPersent(int ptDiskPersent) {
        this.ptDiskPersent = ptDiskPersent;
    }

    public int getPtDiskUseMb() {
        return ptDiskUseMb;
    }

    public void setPtDiskUseMb(int ptDiskUseMb) {
        this.ptDiskUseMb = ptDiskUseMb;
    }

    public int getPtDiskMaxMb() {
        return ptDiskMaxMb;
    }

    /**
     * Replaces only this value; ptDiskMax and ptDiskPersent are not recalculated.
     */
    public void setPtDiskMaxMb(int ptDiskMaxMb) {
        this.ptDiskMaxMb = ptDiskMaxMb;
    }
}
