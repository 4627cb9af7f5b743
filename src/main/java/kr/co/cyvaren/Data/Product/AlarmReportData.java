/*
 * Gson-mapped report record holding string fields from ar_* keys, the MachineItem under
 * machine_data, the AlarmData list under alarm_data and FileDatum entries under report_photo_data.
 * Access is through getters with no setters, so once Gson fills the private fields callers cannot
 * reassign them. The lists returned by the getters are the same instances the object holds.
 */
package kr.co.cyvaren.Data.Product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kr.co.cyvaren.Data.FileDatum;

public class AlarmReportData {

    @SerializedName("ar_idx")
    @Expose
    private String arIdx;

    @SerializedName("ar_worker")
    @Expose
    private String arWorker;

    @SerializedName("ar_content")
    @Expose
    private String arContent;

    @SerializedName("ar_content_quick")
    @Expose
    private String arContentQuick;

    @SerializedName("ar_suc_dt")
    @Expose
    private String arSucDt;

    @SerializedName("ar_ins_dt")
    @Expose
    private String arInsDt;

    @SerializedName("ar_work_date")
    @Expose
    private String arWorkDate;

    @SerializedName("ar_authorizer")
    @Expose
    private String arAuthorizer;

    /**
     * This field, alarmData and reportPhotoData stay null when their key is absent, so callers
     * must null-check before use.
     */
    @SerializedName("machine_data")
    @Expose
    private MachineItem machineData = null;

    @SerializedName("alarm_data")
    @Expose
    private ArrayList<AlarmData> alarmData = null;

    /**
     * The JSON key stays "report_photo_data" whatever the field is called.
     */
    @SerializedName("report_photo_data")
    @Expose
    private ArrayList<FileDatum> reportPhotoData = null;

    public String getArIdx() {
        return arIdx;
    }

    public String getArWorker() {
        return arWorker;
    }

    public String getArContent() {
        return arContent;
    }

    public String getArContentQuick() {
        return arContentQuick;
    }

    public String getArAuthorizer() {
        return arAuthorizer;
    }

    public String getArSucDt() {
        return arSucDt;
    }

    public String getArInsDt() {
        return arInsDt;
    }

    public String getArWorkDate() {
        return arWorkDate;
    }

    public MachineItem getMachineData() {
        return machineData;
    }

    /**
     * Returns reportPhotoData, although the getter name matches neither the field nor its JSON
     * key.
     */
    public ArrayList<FileDatum> getFileDatum() {
        return reportPhotoData;
    }

    public ArrayList<AlarmData> getAlarmData() {
        return alarmData;
    }
}
