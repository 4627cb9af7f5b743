/*
 * Holds one service record parsed from JSON by Gson: scalar fields as Strings, plus lists of
 * worker, file and invoice entries. Every field has only a getter, so values come solely from
 * deserialization, and any list whose key is missing stays null.
 */
package kr.co.cyvaren.Data.Company;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kr.co.cyvaren.Data.FileDatum;
import kr.co.cyvaren.Data.Product.InvoiceData;

public class ServiceData {

    @SerializedName("wo_idx")
    @Expose
    private String woIdx;

    @SerializedName("cp_name")
    @Expose
    private String cpName;

    @SerializedName("wo_calldt_day")
    @Expose
    private String woCalldtDay;

    @SerializedName("wo_calldt_time")
    @Expose
    private String woCalldtTime;

    @SerializedName("wo_memo")
    @Expose
    private String woMemo;

    @SerializedName("wo_status")
    @Expose
    private String woStatus;

    @SerializedName("wo_worker_name")
    @Expose
    private String woWorkerName;

    @SerializedName("worker_data")
    @Expose
    private ArrayList<WorkerData> workerData;

    /**
     * The service and before photo lists share FileDatum, but the after list uses AfterImageData,
     * so code written for one photo list cannot take the after list unchanged.
     */
    @SerializedName("service_photo")
    @Expose
    private ArrayList<FileDatum> servicePhoto;

    @SerializedName("file_data_before")
    @Expose
    private ArrayList<FileDatum> fileDataBefore;

    @SerializedName("file_data_after")
    @Expose
    private ArrayList<AfterImageData> fileDataAfter;

    @SerializedName("invoice_list")
    @Expose
    private ArrayList<InvoiceData> invoiceList;



    public String getWoIdx() {
        return woIdx;
    }

    public String getCpName() {
        return cpName;
    }

    public String getWoCalldtDay() {
        return woCalldtDay;
    }

    public String getWoCalldtTime() {
        return woCalldtTime;
    }

    public String getWoMemo() {
        return woMemo;
    }

    public String getWoStatus() {
        return woStatus;
    }

    /**
     * Returns the field's own list, not a copy, so edits through it change this record.
     */
    public ArrayList<WorkerData> getWorkerData() {
        return workerData;
    }

    public ArrayList<FileDatum> getServicePhoto() {
        return servicePhoto;
    }

    public ArrayList<FileDatum> getFileDataBefore() {
        return fileDataBefore;
    }

    public ArrayList<AfterImageData> getFileDataAfter() {
        return fileDataAfter;
    }


    public String getWoWorkerName() {
        return woWorkerName;
    }

    public ArrayList<InvoiceData> getInvoiceList() {
        return invoiceList;
    }
}
