/*
 * Each constructor builds one request body, either plain form fields, fields turned to text, or
 * multipart fields with file parts. It then enqueues that body through a single shared
 * ApiInterface, with the url argument as the proc. Creating the object is the whole call, and
 * nothing needs to be called afterwards. Retrofit's success and failure callbacks both end in
 * send, which posts one Message to the caller's Handler. Null values are dropped from every form
 * before it is sent.
 */
package kr.co.cyvaren.Util.Api;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kr.co.cyvaren.MyApplication;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Sends one proc request as soon as it is built. The reply reaches the handler as what 1 with the
 * body text on success, or what -1 with the error text; the data's "url" is the proc name.
 */
public class ApiClient {

    /** The server every proc is posted to (a setting: this machine). */
    public static String BASE_URL = "http://localhost:18080/";

    /**
     * Shared by every instance and built on first use, so BASE_URL is read only once; changing it
     * after the first request has no effect.
     */
    private static ApiInterface api;

    private final String url;
    private final Handler handler;

    /** A form post of the values. */
    public ApiClient(HashMap<String, String> data, String url, Handler handler) {
        this.url = url;
        this.handler = handler;
        // Enqueued before the constructor returns, so the Handler must already be non-null and
        // ready to receive the reply.
        getApi().setdata(url, withoutNulls(data)).enqueue(callback());
    }

    /** A form post of the values' text. */
    public ApiClient(HashMap<String, Object> data, String url, Handler handler, String type) {
        this.url = url;
        this.handler = handler;
        // Each non-null value becomes String.valueOf text, so 3 is sent as "3" and true as "true";
        // null values are left out entirely.
        HashMap<String, Object> fields = new HashMap<>();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            if (entry.getValue() != null) {
                fields.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        getApi().setdata_obj(url, fields).enqueue(callback());
    }

    /** A multipart post of the values with the files behind the Uris. */
    public ApiClient(HashMap<String, String> data, String url, ArrayList<Uri> files, Handler handler) {
        this.url = url;
        this.handler = handler;
        Map<String, RequestBody> fields = new HashMap<>();
        for (Map.Entry<String, String> entry : withoutNulls(data).entrySet()) {
            // Each text field travels as its own text/plain part beside the files.
            fields.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"), entry.getValue()));
        }
        // One part per Uri, all under the same "files[]" field name in list order; an empty list
        // sends only the text fields.
        MultipartBody.Part[] parts = new MultipartBody.Part[files.size()];
        try {
            for (int i = 0; i < files.size(); i++) {
                Uri uri = files.get(i);
                byte[] bytes;
                // Reads the whole file into memory through MyApplication.myActivity's content
                // resolver, and try-with-resources closes the stream; a null stream throws a
                // NullPointerException, which the catch below turns into an error reply.
                try (InputStream in = MyApplication.myActivity.getContentResolver().openInputStream(uri)) {
                    bytes = in.readAllBytes();
                }
                // The Uri's last path segment becomes the part's file name.
                String name = uri.getLastPathSegment();
                parts[i] = MultipartBody.Part.createFormData("files[]", name,
                        RequestBody.create(MediaType.parse("application/octet-stream"), bytes));
            }
        } catch (IOException | RuntimeException e) {
            // Any file that can't be read cancels the whole request, so nothing reaches the server
            // and the Handler gets what -1; a message-less exception arrives as the text "null".
            send(-1, String.valueOf(e.getMessage()));
            return;
        }
        getApi().setfiles(url, fields, parts).enqueue(callback());
    }

    /**
     * Synchronized so two first calls at once still build only one instance.
     */
    private static synchronized ApiInterface getApi() {
        if (api == null) {
            // No converter is added, so the interface can only use Retrofit's built-in types such
            // as RequestBody and ResponseBody.
            api = new Retrofit.Builder().baseUrl(BASE_URL).build().create(ApiInterface.class);
        }
        return api;
    }

    /**
     * Works on a copy, so the caller's map keeps its null entries.
     */
    private static HashMap<String, String> withoutNulls(HashMap<String, String> data) {
        HashMap<String, String> fields = new HashMap<>();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            if (entry.getValue() != null) {
                fields.put(entry.getKey(), entry.getValue());
            }
        }
        return fields;
    }

    private Callback<ResponseBody> callback() {
        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        // The body is read fully as text here; an IOException while reading falls
                        // to the catch and is reported as what -1.
                        send(1, response.body().string());
                    } else {
                        // A non-2xx reply is an error with code and reason text, such as "404 Not
                        // Found".
                        send(-1, response.code() + " " + response.message());
                    }
                } catch (IOException e) {
                    send(-1, String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                send(-1, String.valueOf(t.getMessage()));
            }
        };
    }

    private void send(int what, String text) {
        // The text goes in obj and the proc name in the data bundle, so one Handler serving
        // several requests can tell the replies apart.
        Message message = handler.obtainMessage(what, text);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
