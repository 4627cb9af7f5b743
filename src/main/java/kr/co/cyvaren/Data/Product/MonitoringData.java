/*
 * Holds one row of sensor values as the server sends them. Every field is a String keyed by its
 * snake_case JSON name, so callers such as MonitoringAdapter parse the numbers themselves with
 * Float.parseFloat. Nothing changes a field after construction except Gson, which fills them by
 * reflection, and readers get values only through the getters. The constructor sets just the ten
 * measurements and mac, leaving time, the status strings and every _max field null.
 */
package kr.co.cyvaren.Data.Product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One sensor reading of a machine, as proc_monitoring returns it (time in UTC ISO-8601). Daily means
 * and report rows come in the same shape.
 */
public class MonitoringData {

    @SerializedName("time")
    @Expose
    private String time;

    /**
     * The placeholder constructor sets mac, so even an all-zero reading still carries its machine.
     */
    @SerializedName("mac")
    @Expose
    private String mac;

    /**
     * MonitoringAdapter shows the three currents in A and checks each against the machine's own
     * max from MachineItem, not against the current*_max fields of this row.
     */
    @SerializedName("current1")
    @Expose
    private String current1;

    @SerializedName("current2")
    @Expose
    private String current2;

    @SerializedName("current3")
    @Expose
    private String current3;

    /**
     * MonitoringAdapter shows pressures in Bar, checked against the machine's pressure max.
     */
    @SerializedName("pressure1")
    @Expose
    private String pressure1;

    @SerializedName("pressure2")
    @Expose
    private String pressure2;

    @SerializedName("pressure3")
    @Expose
    private String pressure3;

    /**
     * MonitoringAdapter shows the two NTC temperatures and the PT100 temperature in ℃.
     */
    @SerializedName("temp_ntc")
    @Expose
    private String tempNtc;

    @SerializedName("temp_ntc2")
    @Expose
    private String tempNtc2;

    @SerializedName("temp_pt100")
    @Expose
    private String tempPt100;

    /**
     * The value is in W: MonitoringAdapter divides it by 1000, so "2500" shows as 2.5 kW.
     */
    @SerializedName("power_consumption")
    @Expose
    private String powerConsumption;

    /**
     * The status fields stay raw strings; the getters return them unchanged and interpreting them
     * is left to callers.
     */
    @SerializedName("running")
    @Expose
    private String running;

    @SerializedName("remote1")
    @Expose
    private String remote1;

    @SerializedName("eco_stop")
    @Expose
    private String ecoStop;

    @SerializedName("inverter_error")
    @Expose
    private String inverterError;

    @SerializedName("power_error")
    @Expose
    private String powerError;

    /**
     * Per-row maxima in the same String form; they stay null in the placeholder because its
     * constructor never sets them.
     */
    @SerializedName("current1_max")
    @Expose
    private String current1Max;

    @SerializedName("current2_max")
    @Expose
    private String current2Max;

    @SerializedName("current3_max")
    @Expose
    private String current3Max;

    @SerializedName("pressure1_max")
    @Expose
    private String pressure1Max;

    @SerializedName("pressure2_max")
    @Expose
    private String pressure2Max;

    @SerializedName("pressure3_max")
    @Expose
    private String pressure3Max;

    @SerializedName("temp_ntc_max")
    @Expose
    private String tempNtcMax;

    @SerializedName("temp_ntc2_max")
    @Expose
    private String tempNtc2Max;

    @SerializedName("temp_pt100_max")
    @Expose
    private String tempPt100Max;

    /**
     * A reading of the given values, used as the all-zero placeholder of a machine without data.
     */
    public MonitoringData(String current1, String current2, String current3, String pressure1, String pressure2, String pressure3, String powerConsumption, String tempNtc, String tempNtc2, String tempPt100, String mac) {
        // The parameter order differs from the field order: power comes before the temperatures
        // and mac comes last, so callers must pass values in exactly this order.
        this.current1 = current1;
        this.current2 = current2;
        this.current3 = current3;
        this.pressure1 = pressure1;
        this.pressure2 = pressure2;
        this.pressure3 = pressure3;
        this.powerConsumption = powerConsumption;
        this.tempNtc = tempNtc;
        this.tempNtc2 = tempNtc2;
        this.tempPt100 = tempPt100;
        this.mac = mac;
    }

    public String getTime() {
        return time;
    }

    public String getMac() {
        return mac;
    }

    public String getCurrent1() {
        return current1;
    }

    public String getCurrent2() {
        return current2;
    }

    public String getCurrent3() {
        return current3;
    }

    public String getPressure1() {
        return pressure1;
    }

    public String getPressure2() {
        return pressure2;
    }

    public String getPressure3() {
        return pressure3;
    }

    public String getTempNtc() {
        return tempNtc;
    }

    public String getTempNtc2() {
        return tempNtc2;
    }

    public String getTempPt100() {
        return tempPt100;
    }

    public String getPowerConsumption() {
        return powerConsumption;
    }

    public String getRunning() {
        return running;
    }

    public String getRemote1() {
        return remote1;
    }

    public String getEcoStop() {
        return ecoStop;
    }

    public String getInverterError() {
        return inverterError;
    }

    public String getPowerError() {
        return powerError;
    }

    public String getCurrent1Max() {
        return current1Max;
    }

    public String getCurrent2Max() {
        return current2Max;
    }

    public String getCurrent3Max() {
        return current3Max;
    }

    public String getPressure1Max() {
        return pressure1Max;
    }

    public String getPressure2Max() {
        return pressure2Max;
    }

    public String getPressure3Max() {
        return pressure3Max;
    }

    public String getTempNtcMax() {
        return tempNtcMax;
    }

    public String getTempNtc2Max() {
        return tempNtc2Max;
    }

    public String getTempPt100Max() {
        return tempPt100Max;
    }
}
