/*
 * Gson model of one stored file entry that carries the ag_idx, cp_idx and pt_idx keys also used by
 * Agency and CompanyData, the post and table links, and pfi_ values such as file name, size,
 * width, height, type and url. Every field except pfi_filesize_mb is a String, so numeric-looking
 * values keep their JSON text and callers parse them. Getters and setters store and return values
 * with no checks or conversion.
 */
package kr.co.cyvaren.Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FileDatum {

    @SerializedName("ag_idx")
    @Expose
    private String agIdx;
    @SerializedName("cp_idx")
    @Expose
    private String cpIdx;
    /**
     * is_admin and pfi_is_image are strings, not booleans; whatever text the JSON sends is kept,
     * so tests must compare against that exact text.
     */
    @SerializedName("is_admin")
    @Expose
    private String isAdmin;
    @SerializedName("mem_id")
    @Expose
    private String memId;
    @SerializedName("pfi_datetime")
    @Expose
    private String pfiDatetime;
    @SerializedName("pfi_download")
    @Expose
    private String pfiDownload;
    @SerializedName("pfi_filename")
    @Expose
    private String pfiFilename;
    /**
     * pfi_filesize is text while pfi_filesize_mb is a float; the two are read separately and this
     * class keeps no link between them.
     */
    @SerializedName("pfi_filesize")
    @Expose
    private String pfiFilesize;
    /**
     * A primitive float: a missing key or JSON null leaves it at 0.0f, a quoted number is still
     * parsed, and a value that is not a number makes Gson fail the whole parse.
     */
    @SerializedName("pfi_filesize_mb")
    @Expose
    private float pfiFilesizeMb;
    /**
     * Width and height are strings, so any sizing math needs Integer.parseInt or similar first,
     * which throws on empty or non-numeric text.
     */
    @SerializedName("pfi_height")
    @Expose
    private String pfiHeight;
    @SerializedName("pfi_idx")
    @Expose
    private String pfiIdx;
    @SerializedName("pfi_ip")
    @Expose
    private String pfiIp;
    @SerializedName("pfi_is_image")
    @Expose
    private String pfiIsImage;
    /**
     * pfi_order is text, so sorting by it directly compares characters and "10" sorts before "9".
     */
    @SerializedName("pfi_order")
    @Expose
    private String pfiOrder;
    @SerializedName("pfi_originname")
    @Expose
    private String pfiOriginname;
    @SerializedName("pfi_title")
    @Expose
    private String pfiTitle;
    @SerializedName("pfi_type")
    @Expose
    private String pfiType;
    @SerializedName("pfi_width")
    @Expose
    private String pfiWidth;
    @SerializedName("post_id")
    @Expose
    private String postId;
    @SerializedName("post_id2")
    @Expose
    private String postId2;
    @SerializedName("pt_idx")
    @Expose
    private String ptIdx;
    @SerializedName("table_type")
    @Expose
    private String tableType;
    /**
     * Returned exactly as received; no validation or encoding happens in this class.
     */
    @SerializedName("url")
    @Expose
    private String url;


    /**
     * Accessors appear in a different order from the fields, which has no effect on Gson because
     * it maps each field by its annotation.
     */
    public String getPfiIdx() {
        return pfiIdx;
    }

    public void setPfiIdx(String pfiIdx) {
        this.pfiIdx = pfiIdx;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getPostId2() {
        return postId2;
    }

    public void setPostId2(String postId2) {
        this.postId2 = postId2;
    }

    public String getTableType() {
        return tableType;
    }

    public void setTableType(String tableType) {
        this.tableType = tableType;
    }




    public String getMemId() {
        return memId;
    }

    public void setMemId(String memId) {
        this.memId = memId;
    }

    public String getAgIdx() {
        return agIdx;
    }

    public void setAgIdx(String agIdx) {
        this.agIdx = agIdx;
    }

    public String getCpIdx() {
        return cpIdx;
    }

    public void setCpIdx(String cpIdx) {
        this.cpIdx = cpIdx;
    }

    public String getPtIdx() {
        return ptIdx;
    }

    public void setPtIdx(String ptIdx) {
        this.ptIdx = ptIdx;
    }

    public String getPfiOrder() {
        return pfiOrder;
    }

    public void setPfiOrder(String pfiOrder) {
        this.pfiOrder = pfiOrder;
    }

    public String getPfiOriginname() {
        return pfiOriginname;
    }

    public void setPfiOriginname(String pfiOriginname) {
        this.pfiOriginname = pfiOriginname;
    }

    public String getPfiFilename() {
        return pfiFilename;
    }

    public void setPfiFilename(String pfiFilename) {
        this.pfiFilename = pfiFilename;
    }

    public String getPfiDownload() {
        return pfiDownload;
    }

    public void setPfiDownload(String pfiDownload) {
        this.pfiDownload = pfiDownload;
    }

    public String getPfiFilesize() {
        return pfiFilesize;
    }

    public void setPfiFilesize(String pfiFilesize) {
        this.pfiFilesize = pfiFilesize;
    }

    public String getPfiWidth() {
        return pfiWidth;
    }

    public void setPfiWidth(String pfiWidth) {
        this.pfiWidth = pfiWidth;
    }

    public String getPfiHeight() {
        return pfiHeight;
    }

    public void setPfiHeight(String pfiHeight) {
        this.pfiHeight = pfiHeight;
    }

    public String getPfiType() {
        return pfiType;
    }

    public void setPfiType(String pfiType) {
        this.pfiType = pfiType;
    }

    public String getPfiIsImage() {
        return pfiIsImage;
    }

    public void setPfiIsImage(String pfiIsImage) {
        this.pfiIsImage = pfiIsImage;
    }

    public String getPfiDatetime() {
        return pfiDatetime;
    }

    public void setPfiDatetime(String pfiDatetime) {
        this.pfiDatetime = pfiDatetime;
    }

    public String getPfiIp() {
        return pfiIp;
    }

    public void setPfiIp(String pfiIp) {
        this.pfiIp = pfiIp;
    }

    public String getPfiTitle() {
        return pfiTitle;
    }

    public void setPfiTitle(String pfiTitle) {
        this.pfiTitle = pfiTitle;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    /**
     * Returns 0.0f when the JSON had no usable value, so zero does not tell an empty file apart
     * from a missing size.
     */
    public float getPfiFilesizeMb() {
        return pfiFilesizeMb;
    }

    public void setPfiFilesizeMb(float pfiFilesizeMb) {
        this.pfiFilesizeMb = pfiFilesizeMb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
