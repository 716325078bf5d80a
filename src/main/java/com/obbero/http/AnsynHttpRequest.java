package com.obbero.http;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * Sends a request on the app's Volley queue and hands the reply, or the failure, to the callback
 * on the main thread, together with the caller's request code.
 */
public class AnsynHttpRequest {

    public interface ObserverCallBack {
        void backSuccessHttp(String data, int method);

        void backFailureHttp(String data, int method);
    }

    /**
     * @param sendType 1: POST with the params as form fields; otherwise GET with them in the query
     * @param method   the request code handed back to the callback
     */
    public static void requestGetOrPost(final int sendType, String url, final Map<String, String> params,
                                        final ObserverCallBack callBack, RequestQueue queue, final int method) {
        if (sendType != 1 && params != null) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
            url = builder.build().toString();
        }
        StringRequest request = new StringRequest(sendType == 1 ? Request.Method.POST : Request.Method.GET, url,
                response -> callBack.backSuccessHttp(response, method),
                error -> callBack.backFailureHttp(String.valueOf(error), method)) {
            @Override
            protected Map<String, String> getParams() {
                return sendType == 1 ? params : null;
            }
        };
        queue.add(request);
    }
}
