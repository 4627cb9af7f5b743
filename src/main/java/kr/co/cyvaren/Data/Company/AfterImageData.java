/*
 * Gson model that pairs the string read from "wr_idx" with a list of FileDatum entries read from
 * "items"; both are reachable through getters only.
 */
package kr.co.cyvaren.Data.Company;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kr.co.cyvaren.Data.FileDatum;

public class AfterImageData {

    @SerializedName("items")
    @Expose
    private ArrayList<FileDatum> items;
    @SerializedName("wr_idx")
    @Expose
    private String wrIdx;

    public String getWrIdx() {
        return wrIdx;
    }

    public ArrayList<FileDatum> getItems() {
        return items;
    }
}
