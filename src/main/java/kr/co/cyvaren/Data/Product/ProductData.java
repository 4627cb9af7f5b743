/*
 * Holds one record decoded by Gson from a JSON object, mapping each snake_case key named in
 * @SerializedName onto a camelCase field with a plain getter and setter. Nothing is computed or
 * checked here. A key missing from the JSON leaves its field null, and every value is stored
 * exactly as Gson produced it. Most fields are String, but several are Object or List<Object>, so
 * their runtime type follows whatever JSON shape arrived. The class is also the element type of
 * the list that ReportData holds under pd_name_arr.
 */
package kr.co.cyvaren.Data.Product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * There is no explicit constructor, so Gson creates instances through the implicit no-arg
 * constructor, which lets the field initializers below run before any key is read.
 */
public class ProductData {

    @SerializedName("pd_idx")
    @Expose
    private String pdIdx;
    @SerializedName("pd_code")
    @Expose
    private String pdCode;
    @SerializedName("ag_idx")
    @Expose
    private String agIdx;
    @SerializedName("pd_type")
    @Expose
    private String pdType;
    @SerializedName("pd_short_name")
    @Expose
    private String pdShortName;
    @SerializedName("pd_spec")
    @Expose
    private String pdSpec;
    @SerializedName("pd_name")
    @Expose
    private String pdName;
    /**
     * Declared String, so a JSON number under this key is still accepted: Gson's String adapter
     * keeps the literal text, so 7.5 arrives as "7.5" rather than as a double.
     */
    @SerializedName("pd_pressure")
    @Expose
    private String pdPressure;
    @SerializedName("pd_voltage")
    @Expose
    private String pdVoltage;
    @SerializedName("pd_frequency")
    @Expose
    private String pdFrequency;
    /**
     * Typed Object, so Gson picks the Java type from the JSON value. A string stays String, a
     * number becomes Double (120 arrives as 120.0), an object becomes a map and an array becomes a
     * list, so callers must check the type before casting.
     */
    @SerializedName("pd_weight")
    @Expose
    private Object pdWeight;
    @SerializedName("pd_cold")
    @Expose
    private String pdCold;
    @SerializedName("pd_play")
    @Expose
    private String pdPlay;
    @SerializedName("pd_inout")
    @Expose
    private Object pdInout;
    @SerializedName("pd_memo")
    @Expose
    private Object pdMemo;
    /**
     * The three price fields are Object as well, so numeric prices come back as Double and lose
     * their integer form (15000 prints as 15000.0), while quoted prices stay String.
     */
    @SerializedName("pd_supply_price")
    @Expose
    private Object pdSupplyPrice;
    @SerializedName("pd_price")
    @Expose
    private Object pdPrice;
    @SerializedName("pd_customer_price")
    @Expose
    private Object pdCustomerPrice;
    @SerializedName("pd_buyer")
    @Expose
    private String pdBuyer;
    @SerializedName("pd_buyer_code")
    @Expose
    private String pdBuyerCode;
    @SerializedName("pd_clone")
    @Expose
    private Object pdClone;
    @SerializedName("pd_gu")
    @Expose
    private String pdGu;
    @SerializedName("pd_ttype")
    @Expose
    private String pdTtype;
    @SerializedName("pd_product")
    @Expose
    private Object pdProduct;
    @SerializedName("pd_oil_type")
    @Expose
    private String pdOilType;
    @SerializedName("pd_size")
    @Expose
    private Object pdSize;
    @SerializedName("ins_dt")
    @Expose
    private String insDt;
    /**
     * Kept as the raw string from the JSON; nothing in this class interprets it or filters records
     * by it.
     */
    @SerializedName("del_flag")
    @Expose
    private String delFlag;
    @SerializedName("photo1")
    @Expose
    private Object photo1;
    @SerializedName("ori_pd_idx")
    @Expose
    private String oriPdIdx;
    /**
     * Each *_str field is its own JSON key, filled independently of its partner (pd_type_str
     * beside pd_type, and so on). Setting one through its setter leaves the other unchanged, so
     * both must be updated if they are meant to stay in step.
     */
    @SerializedName("pd_type_str")
    @Expose
    private String pdTypeStr;
    @SerializedName("pd_ttype_str")
    @Expose
    private String pdTtypeStr;
    @SerializedName("pd_pressure_str")
    @Expose
    private String pdPressureStr;
    @SerializedName("pd_voltage_str")
    @Expose
    private String pdVoltageStr;
    @SerializedName("pd_gu_str")
    @Expose
    private String pdGuStr;
    /**
     * Initialised to null rather than an empty list, so a record whose JSON omits this key or
     * sends null returns null from the getter. Elements are Object and get the same type mapping
     * as the Object fields above.
     */
    @SerializedName("pd_product_arr")
    @Expose
    private List<Object> pdProductArr = null;
    @SerializedName("pd_product_name_arr")
    @Expose
    private List<Object> pdProductNameArr = null;
    @SerializedName("pd_product_name_str")
    @Expose
    private String pdProductNameStr;
    @SerializedName("pd_buyer_str")
    @Expose
    private String pdBuyerStr;

    /**
     * Accessors return and store the field itself, with no copying, validation or null handling.
     */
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

    public String getAgIdx() {
        return agIdx;
    }

    public void setAgIdx(String agIdx) {
        this.agIdx = agIdx;
    }

    public String getPdType() {
        return pdType;
    }

    public void setPdType(String pdType) {
        this.pdType = pdType;
    }

    public String getPdShortName() {
        return pdShortName;
    }

    public void setPdShortName(String pdShortName) {
        this.pdShortName = pdShortName;
    }

    public String getPdSpec() {
        return pdSpec;
    }

    public void setPdSpec(String pdSpec) {
        this.pdSpec = pdSpec;
    }

    public String getPdName() {
        return pdName;
    }

    public void setPdName(String pdName) {
        this.pdName = pdName;
    }

    public String getPdPressure() {
        return pdPressure;
    }

    public void setPdPressure(String pdPressure) {
        this.pdPressure = pdPressure;
    }

    public String getPdVoltage() {
        return pdVoltage;
    }

    public void setPdVoltage(String pdVoltage) {
        this.pdVoltage = pdVoltage;
    }

    public String getPdFrequency() {
        return pdFrequency;
    }

    public void setPdFrequency(String pdFrequency) {
        this.pdFrequency = pdFrequency;
    }

    public Object getPdWeight() {
        return pdWeight;
    }

    /**
     * Accepts any object, so code that later casts getPdWeight must cope both with what Gson
     * produced and with whatever was set here.
     */
    public void setPdWeight(Object pdWeight) {
        this.pdWeight = pdWeight;
    }

    public String getPdCold() {
        return pdCold;
    }

    public void setPdCold(String pdCold) {
        this.pdCold = pdCold;
    }

    public String getPdPlay() {
        return pdPlay;
    }

    public void setPdPlay(String pdPlay) {
        this.pdPlay = pdPlay;
    }

    public Object getPdInout() {
        return pdInout;
    }

    public void setPdInout(Object pdInout) {
        this.pdInout = pdInout;
    }

    public Object getPdMemo() {
        return pdMemo;
    }

    public void setPdMemo(Object pdMemo) {
        this.pdMemo = pdMemo;
    }

    public Object getPdSupplyPrice() {
        return pdSupplyPrice;
    }

    public void setPdSupplyPrice(Object pdSupplyPrice) {
        this.pdSupplyPrice = pdSupplyPrice;
    }

    public Object getPdPrice() {
        return pdPrice;
    }

    public void setPdPrice(Object pdPrice) {
        this.pdPrice = pdPrice;
    }

    public Object getPdCustomerPrice() {
        return pdCustomerPrice;
    }

    public void setPdCustomerPrice(Object pdCustomerPrice) {
        this.pdCustomerPrice = pdCustomerPrice;
    }

    public String getPdBuyer() {
        return pdBuyer;
    }

    public void setPdBuyer(String pdBuyer) {
        this.pdBuyer = pdBuyer;
    }

    public String getPdBuyerCode() {
        return pdBuyerCode;
    }

    public void setPdBuyerCode(String pdBuyerCode) {
        this.pdBuyerCode = pdBuyerCode;
    }

    public Object getPdClone() {
        return pdClone;
    }

    public void setPdClone(Object pdClone) {
        this.pdClone = pdClone;
    }

    public String getPdGu() {
        return pdGu;
    }

    public void setPdGu(String pdGu) {
        this.pdGu = pdGu;
    }

    public String getPdTtype() {
        return pdTtype;
    }

    public void setPdTtype(String pdTtype) {
        this.pdTtype = pdTtype;
    }

    public Object getPdProduct() {
        return pdProduct;
    }

    public void setPdProduct(Object pdProduct) {
        this.pdProduct = pdProduct;
    }

    public String getPdOilType() {
        return pdOilType;
    }

    public void setPdOilType(String pdOilType) {
        this.pdOilType = pdOilType;
    }

    public Object getPdSize() {
        return pdSize;
    }

    public void setPdSize(Object pdSize) {
        this.pdSize = pdSize;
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

    public Object getPhoto1() {
        return photo1;
    }

    public void setPhoto1(Object photo1) {
        this.photo1 = photo1;
    }

    public String getOriPdIdx() {
        return oriPdIdx;
    }

    public void setOriPdIdx(String oriPdIdx) {
        this.oriPdIdx = oriPdIdx;
    }

    public String getPdTypeStr() {
        return pdTypeStr;
    }

    public void setPdTypeStr(String pdTypeStr) {
        this.pdTypeStr = pdTypeStr;
    }

    public String getPdTtypeStr() {
        return pdTtypeStr;
    }

    public void setPdTtypeStr(String pdTtypeStr) {
        this.pdTtypeStr = pdTtypeStr;
    }

    public String getPdPressureStr() {
        return pdPressureStr;
    }

    public void setPdPressureStr(String pdPressureStr) {
        this.pdPressureStr = pdPressureStr;
    }

    public String getPdVoltageStr() {
        return pdVoltageStr;
    }

    public void setPdVoltageStr(String pdVoltageStr) {
        this.pdVoltageStr = pdVoltageStr;
    }

    public String getPdGuStr() {
        return pdGuStr;
    }

    public void setPdGuStr(String pdGuStr) {
        this.pdGuStr = pdGuStr;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it shows up in this record.
     */
    public List<Object> getPdProductArr() {
        return pdProductArr;
    }

    /**
     * Keeps the caller's list by reference; passing null gives the same state as a record whose
     * JSON had no such key.
     */
    public void setPdProductArr(List<Object> pdProductArr) {
        this.pdProductArr = pdProductArr;
    }

    public List<Object> getPdProductNameArr() {
        return pdProductNameArr;
    }

    public void setPdProductNameArr(List<Object> pdProductNameArr) {
        this.pdProductNameArr = pdProductNameArr;
    }

    public String getPdProductNameStr() {
        return pdProductNameStr;
    }

    public void setPdProductNameStr(String pdProductNameStr) {
        this.pdProductNameStr = pdProductNameStr;
    }

    public String getPdBuyerStr() {
        return pdBuyerStr;
    }

    public void setPdBuyerStr(String pdBuyerStr) {
        this.pdBuyerStr = pdBuyerStr;
    }

}
