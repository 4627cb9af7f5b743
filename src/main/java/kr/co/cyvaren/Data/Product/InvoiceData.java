/*
 * Gson-mapped invoice line whose identifiers, product details, prices and machine reference arrive
 * as JSON strings, except mc_idx, which is typed Object. Every field has a public getter and
 * setter. The same object can therefore be filled by Gson from a response or built by hand and
 * serialized back, with Gson writing each value under the @SerializedName key shown. Prices,
 * counts, VAT and profit ratio are kept as text, so any arithmetic belongs to the caller after
 * parsing.
 */
package kr.co.cyvaren.Data.Product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InvoiceData {

    @SerializedName("ivi_idx")
    @Expose
    private String iviIdx;

    @SerializedName("iv_idx")
    @Expose
    private String ivIdx;

    @SerializedName("num")
    @Expose
    private String num;

    @SerializedName("pd_idx")
    @Expose
    private String pdIdx;

    @SerializedName("pd_code")
    @Expose
    private String pdCode;

    @SerializedName("pd_ttype")
    @Expose
    private String pdTtype;

    @SerializedName("pd_name")
    @Expose
    private String pdName;

    @SerializedName("pd_option")
    @Expose
    private String pdOption;

    @SerializedName("pd_cnt")
    @Expose
    private String pdCnt;

    @SerializedName("pd_size")
    @Expose
    private String pdSize;

    /**
     * Amounts stay strings exactly as sent, so no rounding or formatting happens here. A caller
     * summing them must parse each one and handle null for missing keys, and parsing throws on
     * non-numeric text.
     */
    @SerializedName("price")
    @Expose
    private String price;

    @SerializedName("supply_price")
    @Expose
    private String supplyPrice;

    @SerializedName("sum_price")
    @Expose
    private String sumPrice;

    @SerializedName("purchase_price")
    @Expose
    private String purchasePrice;

    @SerializedName("profit_ratio")
    @Expose
    private String profitRatio;

    @SerializedName("vat")
    @Expose
    private String vat;

    /**
     * Declared as Object so Gson accepts any JSON type here. Under Gson's default object handling
     * a number such as 12 arrives as the Double 12.0, text arrives as a String and null as null,
     * so callers must check the runtime type before casting.
     */
    @SerializedName("mc_idx")
    @Expose
    private Object mcIdx;

    @SerializedName("mc_name")
    @Expose
    private String mcName;

    @SerializedName("is_mc")
    @Expose
    private String isMc;

    public String getIviIdx() {
        return iviIdx;
    }

    public void setIviIdx(String iviIdx) {
        this.iviIdx = iviIdx;
    }

    public String getIvIdx() {
        return ivIdx;
    }

    public void setIvIdx(String ivIdx) {
        this.ivIdx = ivIdx;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPdIdx() {
        return pdIdx;
    }

    public void setPdIdx(String pdIdx) {
        this.pdIdx = pdIdx;
    }

    public String getPdCode() {
        return pdCode;
    }

    public void setPdCode(String pdCode) {
        this.pdCode = pdCode;
    }

    public String getPdTtype() {
        return pdTtype;
    }

    public void setPdTtype(String pdTtype) {
        this.pdTtype = pdTtype;
    }

    public String getPdName() {
        return pdName;
    }

    public void setPdName(String pdName) {
        this.pdName = pdName;
    }

    public String getPdOption() {
        return pdOption;
    }

    public void setPdOption(String pdOption) {
        this.pdOption = pdOption;
    }

    public String getPdCnt() {
        return pdCnt;
    }

    public void setPdCnt(String pdCnt) {
        this.pdCnt = pdCnt;
    }

    public String getPdSize() {
        return pdSize;
    }

    public void setPdSize(String pdSize) {
        this.pdSize = pdSize;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSupplyPrice() {
        return supplyPrice;
    }

    public void setSupplyPrice(String supplyPrice) {
        this.supplyPrice = supplyPrice;
    }

    public String getSumPrice() {
        return sumPrice;
    }

    public void setSumPrice(String sumPrice) {
        this.sumPrice = sumPrice;
    }

    public String getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(String purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public String getProfitRatio() {
        return profitRatio;
    }

    public void setProfitRatio(String profitRatio) {
        this.profitRatio = profitRatio;
    }

    public String getVat() {
        return vat;
    }

    public void setVat(String vat) {
        this.vat = vat;
    }

    public Object getMcIdx() {
        return mcIdx;
    }

    /**
     * Accepts any object, and Gson serializes it by its runtime type, so a String and a number
     * produce different JSON under the same key.
     */
    public void setMcIdx(Object mcIdx) {
        this.mcIdx = mcIdx;
    }

    public String getMcName() {
        return mcName;
    }

    public void setMcName(String mcName) {
        this.mcName = mcName;
    }

    public String getIsMc() {
        return isMc;
    }

    public void setIsMc(String isMc) {
        this.isMc = isMc;
    }
}
