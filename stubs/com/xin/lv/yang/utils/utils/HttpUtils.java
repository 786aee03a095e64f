// Working replacement of the maker's utility library com.xin.lv.yang.utils: utils.HttpUtils, the app's HTTP client
// on OkHttp (JSON posts with the token header, file uploads); holds the back-end server setting.
package com.xin.lv.yang.utils.utils;

import android.os.Handler;
import android.os.Looper;

import com.xin.lv.yang.utils.net.BaseHandler;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class HttpUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType IMAGE = MediaType.parse("image/*");

    // Back end: scheme, host and port that replace those of every request URL; null sends to the URL as written.
    private static String server = System.getProperty("app.server");
    private static HttpUtils instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    /** Sets the back end, e.g. "http://127.0.0.1:8123"; null sends every request to the URL as written. */
    public static void setServer(String base) {
        server = base;
    }

    /** The URL with scheme, host and port of the server setting (path and query kept). */
    public static String url(String url) {
        HttpUrl u = url == null ? null : HttpUrl.parse(url);
        if (server == null || u == null) {
            return url;
        }
        HttpUrl s = HttpUrl.parse(server);
        return u.newBuilder().scheme(s.scheme()).host(s.host()).port(s.port()).build().toString();
    }

    /** POSTs json with header "token"; the reply body reaches handler as msg.obj with msg.what = what. */
    public void postJsonWithHeader(String url, String json, int what, String token, Handler handler) {
        Request request = new Request.Builder().url(url(url))
                .header("token", token == null ? "" : token)
                .post(RequestBody.create(JSON, json == null ? "" : json))
                .build();
        enqueue(request, what, handler);
    }

    /** Uploads the file at path (multipart part "file"); the reply reaches handler like postJsonWithHeader's. */
    public void postImageOneNoProgress(String url, String path, int what, Handler handler) {
        enqueue(new Request.Builder().url(url(url)).post(multipart(path)).build(), what, handler);
    }

    /** Uploads the file at path, reporting progress; runs on the calling thread and returns when done. */
    public void postPic(String url, String path, ProgressListener listener, OnSuccess callback) {
        Request request = new Request.Builder().url(url(url)).post(withProgress(multipart(path), listener)).build();
        String body;
        try (Response response = client.newCall(request).execute()) {
            body = response.body().string();
        } catch (IOException e) {
            callback.onFailure();
            return;
        }
        callback.onSuccess(body);
    }

    private RequestBody multipart(String path) {
        File file = new File(path);
        return new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(IMAGE, file))
                .build();
    }

    private void enqueue(Request request, final int what, final Handler handler) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        BaseHandler.netError();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    body = response.body().string();
                } finally {
                    response.close();
                }
                handler.sendMessage(handler.obtainMessage(what, body));
            }
        });
    }

    private static RequestBody withProgress(final RequestBody body, final ProgressListener listener) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        listener.onProgress(total, total - written, written == total);
                    }
                });
                body.writeTo(counting);
                counting.flush();
            }
        };
    }

    public interface ProgressListener {
        void onProgress(long totalBytes, long remainingBytes, boolean done);
    }

    public interface OnSuccess {
        void onSuccess(String str);

        void onFailure();
    }
}
