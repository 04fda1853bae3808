/*
 * Sends blocking HTTP requests through one shared OkHttp client and parses the JSON replies with
 * one shared Gson. Each request method builds a Request.Builder for a GET, a JSON POST from an
 * object or a string map, or a form POST. It logs the URL and body, adds any headers, and hands
 * the builder to sync. sync refuses to run when offline or when a system HTTP proxy is set, runs
 * the call on the calling thread and returns the raw body string for the analyze methods to parse.
 */
package com.belrelor.common.helper;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.britetix.util.LogUtils;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class NetHelper {

    /**
     * Built once at class load and shared by every request. The getters expose these same
     * instances.
     */
    private static OkHttpClient sOkHttpClient = OkHttpHelper.generateDefaultOkHttpClient();
    private static Gson sGson = GsonHelper.generateDefaultGson();

    public static OkHttpClient getOkHttpClient() {
        return sOkHttpClient;
    }

    public static Gson getGson() {
        return sGson;
    }

    public static String syncGet(String url) throws Exception {
        LogUtils.net("url = " + url);
        Request.Builder builder = new Request.Builder().url(url);
        return sync(builder);
    }

    /**
     * Serializes body with a fresh default Gson instead of sGson, once for the log and once for
     * the request. A null body is sent as the JSON text null. A Map<String, String> argument, or a
     * null literal, resolves to the more specific Map overload below instead.
     */
    public static String syncPostJson(String url, Object body, Map<String, String> headers) throws Exception {
        LogUtils.net("url = " + url);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                LogUtils.net("header:key = " + entry.getKey() + " & value = " + entry.getValue());
            }
        }
        if (body != null) {
            LogUtils.net(GsonHelper.generateDefaultGson().toJson(body));
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonHelper.generateDefaultGson().toJson(body));
        Request.Builder builder = new Request.Builder().post(requestBody).url(url);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return sync(builder);
    }

    public static String syncPostJson(String url, Map<String, String> body, Map<String, String> headers) throws Exception {
        LogUtils.net("url = " + url);
        JSONObject jsonObject = new JSONObject();
        if (body != null) {
            for (Map.Entry<String, String> entry : body.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
                LogUtils.net("body:key = " + entry.getKey() + " & value = " + entry.getValue());
            }
        }
        // Values are put in as strings, so key id with value 5 is sent as {"id":"5"}, never as a
        // JSON number. A null or empty map sends {}.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Request.Builder builder = new Request.Builder().post(requestBody).url(url);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return sync(builder);
    }

    /**
     * Posts the fields URL-encoded. A null or empty map sends an empty form.
     */
    public static String syncPostFrom(String url, Map<String, String> body, Map<String, String> headers) throws Exception {
        LogUtils.net("url = " + url);
        FormBody.Builder formBuilder = new FormBody.Builder();
        if (body != null) {
            for (Map.Entry<String, String> entry : body.entrySet()) {
                formBuilder.add(entry.getKey(), entry.getValue());
                LogUtils.net("body:key = " + entry.getKey() + " & value = " + entry.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().post(formBuilder.build()).url(url);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return sync(builder);
    }

    /**
     * Offline is checked before the proxy, and both checks throw NetworkErrorException before any
     * call is made. The status code is not checked, so any reply body, including error pages, is
     * read fully into a string and returned.
     */
    public static String sync(Request.Builder builder) throws Exception {
        if (!NetworkUtils.isConnected()) {
            throw new NetworkErrorException("network is not connected");
        }
        if (isWifiProxy()) {
            throw new NetworkErrorException("network is proxy");
        }
        Response response = sOkHttpClient.newCall(builder.build()).execute();
        String json = response.body().string();
        LogUtils.net(json);
        return json;
    }

    /**
     * True only when http.proxyHost is non-empty and http.proxyPort parses to something other than
     * -1. For example, a host with port 8888 gives true, while a host with no port gives -1 and
     * false. A non-numeric port makes parseInt throw NumberFormatException, which propagates out
     * of sync.
     */
    private static boolean isWifiProxy() {
        final String proxyAddress;
        final int proxyPort;
        proxyAddress = System.getProperty("http.proxyHost");
        String portStr = System.getProperty("http.proxyPort");
        proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        return !TextUtils.isEmpty(proxyAddress) && proxyPort != -1;
    }

    /**
     * Both analyze methods delegate to GsonHelper with the shared sGson.
     */
    public static <T> T analyzeObject(String result, Class<T> clazz) {
        return GsonHelper.analyzeObject(sGson, result, clazz);
    }

    public static <T> List<T> analyzeList(String result, Class<T> clazz) {
        return GsonHelper.analyzeList(sGson, result, clazz);
    }
}
