/*
 * Volley string request that takes this project's listener types: responses are forwarded as they
 * arrive, and errors first pass through convert, which MultipartRequest also uses.
 */
package com.privavo.appzero.common.data.volley.toolbox;

import com.privavo.appzero.common.data.volley.NetworkError;
import com.privavo.appzero.common.data.volley.Response;
import com.privavo.appzero.common.data.volley.ServerError;
import com.privavo.appzero.common.data.volley.TimeoutError;
import com.privavo.appzero.common.data.volley.VolleyError;

/**
 * 字符串请求，把 com.android.volley 的错误换成本项目的错误类型
 */
public class StringRequest extends com.android.volley.toolbox.StringRequest {

    public StringRequest(int method, String url, final Response.Listener<String> listener,
                         final Response.ErrorListener errorListener) {
        super(method, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.onResponse(response);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                errorListener.onErrorResponse(convert(error));
            }
        });
    }

    /**
     * Volley's NoConnectionError is a subclass of its NetworkError and lands in the third branch;
     * auth and parse failures fall through to a plain VolleyError with code 0. Only the message is
     * kept, and the HTTP response is dropped.
     */
    public static VolleyError convert(com.android.volley.VolleyError error) {
        String message = error.getMessage();
        if (error instanceof com.android.volley.TimeoutError) {
            return new TimeoutError(message);
        } else if (error instanceof com.android.volley.ServerError) {
            return new ServerError(message);
        } else if (error instanceof com.android.volley.NetworkError) {
            return new NetworkError(message);
        }
        return new VolleyError(message);
    }
}
