/*
 * Gson-mapped location entry pairing the cp and pt names and the cp_mapx/cp_mapy strings with the
 * MachineItem list under machine_items. It has getters only, and the coordinates remain text, so
 * callers parse them themselves and must null-check a missing list.
 */
package kr.co.cyvaren.Data.Product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class IotProdData {

    @SerializedName("cp_mapx")
    @Expose
    private String cpMapx;

    @SerializedName("cp_mapy")
    @Expose
    private String cpMapy;

    @SerializedName("cp_name")
    @Expose
    private String cpName;

    @SerializedName("pt_name")
    @Expose
    private String ptName;

    @SerializedName("machine_items")
    @Expose
    private ArrayList<MachineItem> machineItems;

    public String getCpName() {
        return cpName;
    }

    public String getPtName() {
        return ptName;
    }

    public ArrayList<MachineItem> getMachineItems() {
        return machineItems;
    }

    public String getCpMapx() {
        return cpMapx;
    }

    public String getCpMapy() {
        return cpMapy;
    }
}
