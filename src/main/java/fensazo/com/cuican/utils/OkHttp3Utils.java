/*
 * Sends form POSTs through a single OkHttpClient held by a lazily created singleton, and reports
 * each outcome to a NetCallback. doPost may redirect the URL, turns each parameter into a string
 * and queues the call. The result arrives on OkHttp's thread, so a callback that touches views has
 * to move to the main thread itself.
 */
package fensazo.com.cuican.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HTTP calls on OkHttp; callbacks run on OkHttp's thread. The system property cuican.server, when
 * set, replaces each URL's scheme, host and port.
 */
public class OkHttp3Utils {
    /**
     * Created on the first getInstance1 call and then kept, so all callers share the one client
     * and its connection pool.
     */
    private static OkHttp3Utils instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized OkHttp3Utils getInstance1(Context context, boolean flag) {
        if (instance == null) {
            instance = new OkHttp3Utils();
        }
        return instance;
    }

    /** Posts params as a form: onSuccess(0, body) on 2xx, else onFailure(status or -1, message). */
    public void doPost(String url, HashMap<String, String> headers, HashMap<String, Object> params, final NetCallback callback) {
        HttpUrl httpUrl = HttpUrl.get(url);
        String server = System.getProperty("cuican.server");
        // Only the scheme, host and port are replaced; the path and query of url stay as they
        // were.
        if (server != null) {
            HttpUrl base = HttpUrl.get(server);
            httpUrl = httpUrl.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        }
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // Each value goes through String.valueOf, so 5 is sent as "5" and a null value as
            // "null".
            body.add(param.getKey(), String.valueOf(param.getValue()));
        }
        Request request = new Request.Builder().url(httpUrl).post(body.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection-level failures, such as a refused port, report code -1; an exception
                // with no message arrives as "null".
                callback.onFailure(-1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closing the response releases its connection even when the callback throws.
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        callback.onSuccess(0, r.body().string());
                    } else {
                        // A 404 arrives as onFailure(404, "HTTP 404 Not Found").
                        callback.onFailure(r.code(), "HTTP " + r.code() + " " + r.message());
                    }
                }
            }
        });
    }

    public interface NetCallback {
        void onFailure(int code, String msg);

        void onSuccess(int code, String response);

        void loadImage(Bitmap response);
    }
}
