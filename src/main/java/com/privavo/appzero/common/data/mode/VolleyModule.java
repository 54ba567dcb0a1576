/*
 * Base for the request modules. Results reach a screen as Messages on a caller-supplied Handler,
 * with the payload in obj and the outcome in what, and errors travel as VolleyError, with a server
 * code when there is one. Uploads build a MultipartRequest and add it to the shared App request
 * queue. Volley then calls getBody and parseNetworkResponse on its own threads and delivers the
 * decoded text to the listener on the main thread.
 */
package com.privavo.appzero.common.data.mode;

import android.os.Handler;
import android.os.Message;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpHeaderParser;
import com.privavo.appzero.common.base.App;
import com.privavo.appzero.common.data.volley.Response;
import com.privavo.appzero.common.data.volley.VolleyError;
import com.privavo.appzero.common.data.volley.toolbox.StringRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 各模块的基类：把请求结果交给界面的 Handler，并提供上传文件的请求
 */
public class VolleyModule {

    public void sendMessage(Object obj, Handler handler, int what) {
        // A null handler drops the result, so callers that do not need the answer may pass null.
        if (handler != null) {
            // obtainMessage takes a pooled Message already targeted at this handler.
            Message msg = handler.obtainMessage(what, obj);
            handler.sendMessage(msg);
        }
    }

    /**
     * 服务器返回了错误码
     */
    public void sendCodeErrorMessage(int code, String message, Handler handler, int what) {
        // The code reaches BaseActivity.checkError, where 70000 and 80000 lead to the login
        // screen.
        sendMessage(new VolleyError(code, message), handler, what);
    }

    /**
     * 服务器返回的数据格式不对
     */
    public void sendDataFormatErrorMessage(Handler handler, int what) {
        // Built without a code, so getCode returns 0 and checkError shows nothing for it.
        sendMessage(new VolleyError("数据格式错误"), handler, what);
    }

    /**
     * 上传图片：params 为表单字段，files 为 字段名 -> 文件路径
     */
    public void multipartEntity(String url, HashMap<String, String> params, HashMap<String, String> files,
                                Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Needs App.onCreate to have run; the request is only queued, and the call returns at
        // once.
        App.getInstance().getRequestQueue().add(new MultipartRequest(url, params, files, listener, errorListener));
    }

    /**
     * 上传文件
     */
    public void multipartEntitys(String url, HashMap<String, String> params, HashMap<String, String> files,
                                 Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Builds the same multipart request as multipartEntity.
        multipartEntity(url, params, files, listener, errorListener);
    }

    private static class MultipartRequest extends Request<String> {
        /**
         * One boundary per process, fixed when the class loads; every part and the closing marker
         * use it.
         */
        private static final String BOUNDARY = "----appzero" + System.currentTimeMillis();
        private final Map<String, String> params;
        private final Map<String, String> files;
        private final Response.Listener<String> listener;

        /**
         * Volley's error type is converted, so callers receive this project's VolleyError
         * subclasses.
         */
        MultipartRequest(String url, Map<String, String> params, Map<String, String> files,
                         Response.Listener<String> listener, final Response.ErrorListener errorListener) {
            super(Method.POST, url, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(com.android.volley.VolleyError error) {
                    errorListener.onErrorResponse(StringRequest.convert(error));
                }
            });
            this.params = params;
            this.files = files;
            this.listener = listener;
        }

        @Override
        public String getBodyContentType() {
            return "multipart/form-data; boundary=" + BOUNDARY;
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            // Body layout, with B for the boundary: each form field becomes "--B", a
            // Content-Disposition header, a blank line and the value; each file becomes a header
            // with its name and octet-stream type followed by its raw bytes; the body ends with
            // "--B--". Example: params {a=1} gives "--B\r\nContent-Disposition: form-data;
            // name=\"a\"\r\n\r\n1\r\n".
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Charset utf8 = Charset.forName("UTF-8");
            try {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes(utf8));
                }
                // Every file is read fully into memory, so the body holds the sum of all file
                // sizes plus headers.
                for (Map.Entry<String, String> e : files.entrySet()) {
                    File file = new File(e.getValue());
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"; filename=\"" + file.getName()
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(utf8));
                    // A missing path throws FileNotFoundException, which the catch rethrows as
                    // AuthFailureError, the one checked exception getBody may declare;
                    // StringRequest.convert then maps it to a plain VolleyError.
                    InputStream in = new FileInputStream(file);
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    out.write("\r\n".getBytes(utf8));
                }
                // The closing boundary carries two trailing dashes, marking the end of the
                // multipart body.
                out.write(("--" + BOUNDARY + "--\r\n").getBytes(utf8));
            } catch (IOException e) {
                throw new AuthFailureError(e.getMessage());
            }
            return out.toByteArray();
        }

        @Override
        protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response) {
            // The charset comes from the Content-Type header; HttpHeaderParser falls back to
            // ISO-8859-1 when none is given.
            String body = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers)));
            return com.android.volley.Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
        }

        @Override
        protected void deliverResponse(String response) {
            listener.onResponse(response);
        }
    }
}
