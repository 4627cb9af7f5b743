/*
 * Maps a JSON object with four keys onto String fields through Gson's @SerializedName bindings;
 * only getters are provided, so the values are set solely by deserialization and stay null when a
 * key is absent.
 */
package kr.co.cyvaren.Data.Login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Password {
    @SerializedName("mb_pw_encode")
    @Expose
    private String mbPwEncode;
    @SerializedName("mb_salt")
    @Expose
    private String mbSalt;
    @SerializedName("mb_id")
    @Expose
    private String mbId;
    @SerializedName("mb_pw")
    @Expose
    private String mbPw;

    public String getMbId() {
        return mbId;
    }

    public String getMbPw() {
        return mbPw;
    }

    public String getMbPwEncode() {
        return mbPwEncode;
    }

    public String getMbSalt() {
        return mbSalt;
    }
}
