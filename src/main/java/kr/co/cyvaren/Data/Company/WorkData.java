/*
 * Holds one work-order record parsed from JSON by Gson, combining keys for the order itself, a
 * customer, a partner, money amounts and display strings. Fields are filled only by
 * deserialization, since the class offers getters and no setters or constructor. Most values stay
 * Strings as sent; many are Object, whose Java type depends on what the JSON held, and worker_data
 * is a list of untyped elements. A missing key leaves its field null, and nothing here validates a
 * value or derives one from another.
 */
package kr.co.cyvaren.Data.Company;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Several keys also appear in ServiceData (wo_idx, cp_name, wo_calldt_day, wo_status,
 * worker_data), but the two classes are separate, so a renamed key must be changed in each for
 * both to keep binding.
 */
public class WorkData {

    @SerializedName("wo_idx")
    @Expose
    private String woIdx;
    @SerializedName("wo_code")
    @Expose
    private String woCode;
    @SerializedName("ag_idx")
    @Expose
    private String agIdx;
    @SerializedName("wo_type")
    @Expose
    private String woType;
    @SerializedName("pt_idx")
    @Expose
    private String ptIdx;
    @SerializedName("cp_idx")
    @Expose
    private String cpIdx;
    @SerializedName("cp_name")
    @Expose
    private String cpName;
    @SerializedName("cp_airline")
    @Expose
    private String cpAirline;
    /**
     * Object fields such as this take the Java type Gson chooses from the JSON: text becomes
     * String, a number becomes Double (so 6 reads as 6.0), an object a map, an array a list, and
     * null stays null; casting without a check can fail with ClassCastException.
     */
    @SerializedName("cp_zip")
    @Expose
    private Object cpZip;
    @SerializedName("cp_addr")
    @Expose
    private String cpAddr;
    @SerializedName("wo_product_idx")
    @Expose
    private Object woProductIdx;
    @SerializedName("wo_product_gu")
    @Expose
    private Object woProductGu;
    @SerializedName("wo_product_name")
    @Expose
    private Object woProductName;
    @SerializedName("ins_dt")
    @Expose
    private String insDt;
    @SerializedName("ins_type")
    @Expose
    private String insType;
    /**
     * wo_calldt arrives whole and also split into wo_calldt_day and wo_calldt_time below; they are
     * separate keys, so nothing here keeps them consistent.
     */
    @SerializedName("wo_calldt")
    @Expose
    private String woCalldt;
    @SerializedName("wo_sucdt")
    @Expose
    private String woSucdt;
    @SerializedName("writer_id")
    @Expose
    private String writerId;
    @SerializedName("wo_memo")
    @Expose
    private String woMemo;
    @SerializedName("wo_memo_orders")
    @Expose
    private Object woMemoOrders;
    @SerializedName("wo_memo_report")
    @Expose
    private Object woMemoReport;
    @SerializedName("wo_worker_id")
    @Expose
    private String woWorkerId;
    @SerializedName("wo_worker_name")
    @Expose
    private String woWorkerName;
    @SerializedName("wo_memotype")
    @Expose
    private Object woMemotype;
    @SerializedName("wo_status")
    @Expose
    private String woStatus;
    /**
     * The time, temperature, volt, oil and oil leakage readings are all untyped Objects; a numeric
     * reading arrives as Double and a quoted one as String, so readers must handle both forms.
     */
    @SerializedName("wo_time")
    @Expose
    private Object woTime;
    @SerializedName("wo_temperature")
    @Expose
    private Object woTemperature;
    @SerializedName("wo_volt")
    @Expose
    private Object woVolt;
    @SerializedName("wo_oil")
    @Expose
    private Object woOil;
    @SerializedName("wo_oil_leakage")
    @Expose
    private Object woOilLeakage;
    @SerializedName("cu_name")
    @Expose
    private String cuName;
    @SerializedName("cu_code")
    @Expose
    private String cuCode;
    @SerializedName("cu_type")
    @Expose
    private Object cuType;
    @SerializedName("cu_ceo")
    @Expose
    private String cuCeo;
    @SerializedName("cu_tel")
    @Expose
    private String cuTel;
    @SerializedName("cu_email")
    @Expose
    private Object cuEmail;
    @SerializedName("cu_man")
    @Expose
    private Object cuMan;
    @SerializedName("cu_hp")
    @Expose
    private Object cuHp;
    @SerializedName("cu_running")
    @Expose
    private Object cuRunning;
    /**
     * cu_zip is a String here while cp_zip above is Object, so the same kind of value can come
     * back as different Java types from this class.
     */
    @SerializedName("cu_zip")
    @Expose
    private String cuZip;
    @SerializedName("cu_addr")
    @Expose
    private String cuAddr;
    @SerializedName("cu_mapx")
    @Expose
    private String cuMapx;
    @SerializedName("cu_mapy")
    @Expose
    private String cuMapy;
    @SerializedName("wo_man")
    @Expose
    private String woMan;
    @SerializedName("wo_tel")
    @Expose
    private String woTel;
    @SerializedName("wo_worker_check")
    @Expose
    private String woWorkerCheck;
    @SerializedName("wo_calldt_day")
    @Expose
    private String woCalldtDay;
    @SerializedName("wo_calldt_time")
    @Expose
    private String woCalldtTime;
    @SerializedName("is_worker")
    @Expose
    private String isWorker;
    /**
     * Elements are untyped: each JSON object inside worker_data becomes a Gson map
     * (LinkedTreeMap), not a WorkerData as in ServiceData, so fields are read by key; the list
     * stays null when the key is absent.
     */
    @SerializedName("worker_data")
    @Expose
    private List<Object> workerData = null;
    @SerializedName("pt_name")
    @Expose
    private String ptName;
    /**
     * wo_sucdt arrives raw, as a _str form, and split into day and time; all four are independent
     * keys with no consistency kept between them.
     */
    @SerializedName("wo_sucdt_str")
    @Expose
    private String woSucdtStr;
    @SerializedName("wo_sucdt_day")
    @Expose
    private String woSucdtDay;
    @SerializedName("wo_sucdt_time")
    @Expose
    private String woSucdtTime;
    /**
     * These display strings sit beside woType, woStatus and insType but are separate keys; the
     * class does not derive one from the other.
     */
    @SerializedName("wo_type_str")
    @Expose
    private String woTypeStr;
    @SerializedName("wo_status_str")
    @Expose
    private String woStatusStr;
    @SerializedName("ins_type_str")
    @Expose
    private String insTypeStr;
    /**
     * Partner money amounts come as Strings with no arithmetic done here; parse them before
     * comparing or summing.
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
    @SerializedName("pt_addr_sub")
    @Expose
    private String ptAddrSub;
    @SerializedName("pt_man_sub")
    @Expose
    private String ptManSub;
    @SerializedName("pt_memo")
    @Expose
    private String ptMemo;

    @SerializedName("cp_addr_sub")
    @Expose
    private String cpAddrSub;

    @SerializedName("wo_worker_name2")
    @Expose
    private String woWorkerName2;

    @SerializedName("wr_status")
    @Expose
    private String wrStatus;

    /**
     * Unlike the snake_case keys around it, this key is camelCase, so only a JSON key spelled
     * exactly wrEnddt fills the field; a key such as wr_enddt is ignored and leaves it null.
     */
    @SerializedName("wrEnddt")
    @Expose
    private String wrEnddt;

    @SerializedName("ag_ceo")
    @Expose
    private String agCeo;


    /**
     * A count sent as a String; this class has no invoice list to check it against.
     */
    @SerializedName("invoice_cnt")
    @Expose
    private String invoiceCnt;


    public String getWoIdx() {
        return woIdx;
    }

    public String getWoCode() {
        return woCode;
    }

    public String getAgIdx() {
        return agIdx;
    }

    public String getWoType() {
        return woType;
    }

    public String getPtIdx() {
        return ptIdx;
    }

    public String getCpIdx() {
        return cpIdx;
    }

    public String getCpName() {
        return cpName;
    }

    public String getCpAirline() {
        return cpAirline;
    }

    public Object getCpZip() {
        return cpZip;
    }

    public String getCpAddr() {
        return cpAddr;
    }

    public Object getWoProductIdx() {
        return woProductIdx;
    }

    public Object getWoProductGu() {
        return woProductGu;
    }

    public Object getWoProductName() {
        return woProductName;
    }

    public String getInsDt() {
        return insDt;
    }

    public String getInsType() {
        return insType;
    }

    public String getWoCalldt() {
        return woCalldt;
    }

    public String getWoSucdt() {
        return woSucdt;
    }

    public String getWriterId() {
        return writerId;
    }

    public String getWoMemo() {
        return woMemo;
    }

    public Object getWoMemoOrders() {
        return woMemoOrders;
    }

    public Object getWoMemoReport() {
        return woMemoReport;
    }

    public String getWoWorkerId() {
        return woWorkerId;
    }

    public String getWoWorkerName() {
        return woWorkerName;
    }

    public Object getWoMemotype() {
        return woMemotype;
    }

    public String getWoStatus() {
        return woStatus;
    }

    public Object getWoTime() {
        return woTime;
    }

    public Object getWoTemperature() {
        return woTemperature;
    }

    public Object getWoVolt() {
        return woVolt;
    }

    public Object getWoOil() {
        return woOil;
    }

    public Object getWoOilLeakage() {
        return woOilLeakage;
    }

    public String getCuName() {
        return cuName;
    }

    public String getCuCode() {
        return cuCode;
    }

    public Object getCuType() {
        return cuType;
    }

    public String getCuCeo() {
        return cuCeo;
    }

    public String getCuTel() {
        return cuTel;
    }

    public Object getCuEmail() {
        return cuEmail;
    }

    public Object getCuMan() {
        return cuMan;
    }

    public Object getCuHp() {
        return cuHp;
    }

    public Object getCuRunning() {
        return cuRunning;
    }

    public String getCuZip() {
        return cuZip;
    }

    public String getCuAddr() {
        return cuAddr;
    }

    public String getCuMapx() {
        return cuMapx;
    }

    public String getCuMapy() {
        return cuMapy;
    }

    public String getWoMan() {
        return woMan;
    }

    public String getWoTel() {
        return woTel;
    }

    public String getWoWorkerCheck() {
        return woWorkerCheck;
    }

    public String getWoCalldtDay() {
        return woCalldtDay;
    }

    public String getWoCalldtTime() {
        return woCalldtTime;
    }

    public String getIsWorker() {
        return isWorker;
    }

    /**
     * Returns the list itself, not a copy, so edits through it change this record; null when
     * worker_data was absent.
     */
    public List<Object> getWorkerData() {
        return workerData;
    }

    public String getPtName() {
        return ptName;
    }

    public String getWoSucdtStr() {
        return woSucdtStr;
    }

    public String getWoSucdtDay() {
        return woSucdtDay;
    }

    public String getWoSucdtTime() {
        return woSucdtTime;
    }

    public String getWoTypeStr() {
        return woTypeStr;
    }

    public String getWoStatusStr() {
        return woStatusStr;
    }

    public String getInsTypeStr() {
        return insTypeStr;
    }

    public String getPtSellokMoney() {
        return ptSellokMoney;
    }

    public String getPtSellwillMoney() {
        return ptSellwillMoney;
    }

    public String getPtSellMoney() {
        return ptSellMoney;
    }

    public String getPtAddrSub() {
        return ptAddrSub;
    }

    public String getPtManSub() {
        return ptManSub;
    }

    public String getPtMemo() {
        return ptMemo;
    }

    public String getCpAddrSub() {
        return cpAddrSub;
    }

    public String getWoWorkerName2() {
        return woWorkerName2;
    }

    public String getWrStatus() {
        return wrStatus;
    }

    public String getWrEnddt() {
        return wrEnddt;
    }

    public String getAgCeo() {
        return agCeo;
    }

    public String getInvoiceCnt() {
        return invoiceCnt;
    }
}
