/*
 * Carries one value of type T that Gson reads from the JSON key "arrayItem".
 */
package kr.co.cyvaren.Data;

import com.google.gson.annotations.SerializedName;

public class ArrayItem_<T> extends BaseResult {
    @SerializedName("arrayItem")
    private T arrayitem;

    public T getArrayitem() {
        return arrayitem;
    }
}
