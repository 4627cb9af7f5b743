/*
 * Reads the reply's success flag and message through null-safe getters: a reply without resultItem
 * counts as a failure with a null message, and any result other than exactly "Y" is a failure.
 */
package kr.co.cyvaren.Data;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope every proc reply carries under "resultItem": result "Y" on success, "N" otherwise,
 * and the server's message.
 */
public class BaseResult {
    @SerializedName("resultItem")
    private ResultItem resultItem;

    public boolean isSuccess() {
        return resultItem != null && "Y".equals(resultItem.result);
    }

    public String getMessage() {
        return resultItem == null ? null : resultItem.message;
    }

    static class ResultItem {
        @SerializedName("result")
        String result;
        @SerializedName("message")
        String message;
    }
}
