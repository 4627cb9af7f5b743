/*
 * Declares the Retrofit service that sends a POST to a URL given on each call through @Url. The
 * request can have no body, a url-encoded form built from a string map or an object map, or a
 * multipart body that mixes named text parts with one file part or an array of them. Each method
 * returns an unexecuted Call that yields the raw ResponseBody.
 */
package kr.co.cyvaren.Util.Api;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

public interface ApiInterface {

    @POST
    Call<ResponseBody> seturl(@Url String url);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> setdata(@Url String url, @FieldMap HashMap<String, String> data);

    @Multipart
    @POST
    Call<ResponseBody> setfiles(@Url String url, @PartMap Map<String, RequestBody> data, @Part MultipartBody.Part[] files);

    @Multipart
    @POST
    Call<ResponseBody> setfile(@Url String url, @PartMap Map<String, RequestBody> data, @Part MultipartBody.Part files);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> setdata_obj(@Url String url, @FieldMap HashMap<String, Object> data);


}
