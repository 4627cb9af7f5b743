/*
 * Holds one record deserialized from JSON, with each private field bound to a snake_case key
 * through @SerializedName and marked @Expose so it is still read when Gson is built to skip
 * unannotated fields. There are no setters or constructor, so the values come only from reflective
 * deserialization, and any key missing from the JSON leaves its field null.
 */
package kr.co.cyvaren.Data.Company;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WorkerData {
    @SerializedName("wr_idx")
    @Expose
    private String wrIdx;
    @SerializedName("wr_worker_name")
    @Expose
    private String wrWorkerName;
    @SerializedName("wr_worker_name2")
    @Expose
    private String wrWorkerName2;
    @SerializedName("wr_memo_report")
    @Expose
    private String wrMemoReport;
    @SerializedName("wr_memo_report_sub")
    @Expose
    private String wrMemoReportSub;
    @SerializedName("wr_enddt_day")
    @Expose
    private String wrEnddtDay;
    @SerializedName("wr_enddt_time")
    @Expose
    private String wrEnddtTime;

    public String getWrIdx() {
        return wrIdx;
    }

    public String getWrWorkerName() {
        return wrWorkerName;
    }

    public String getWrWorkerName2() {
        return wrWorkerName2;
    }

    public String getWrMemoReport() {
        return wrMemoReport;
    }

    public String getWrMemoReportSub() {
        return wrMemoReportSub;
    }

    public String getWrEnddtDay() {
        return wrEnddtDay;
    }

    public String getWrEnddtTime() {
        return wrEnddtTime;
    }
}
