/*
 * Holds a list that Gson fills from the JSON key "arrayItem" and forwards size, lookup, clearing
 * and insertion straight to that list, so indexes follow ArrayList rules.
 */
package kr.co.cyvaren.Data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ArrayItem<T> extends BaseResult {
    @SerializedName("arrayItem")
    private ArrayList<T> arrayitem;

    public ArrayList<T> getArrayitem() {
        return arrayitem;
    }

    /**
     * When the JSON has no "arrayItem" key the list stays null, and every method here then throws
     * NullPointerException.
     */
    public int size(){
        return getArrayitem().size();
    }
    public T get(int position) {
        return getArrayitem().get(position);
    }

    public void clear() {
        getArrayitem().clear();
    }

    public void add(T obj) {
        arrayitem.add(obj);
    }

    public void addPosition(int position, T obj) {
        arrayitem.add(position, obj);
    }

    public void addAll(ArrayItem<T> list) {
        arrayitem.addAll(list.arrayitem);
    }
}
