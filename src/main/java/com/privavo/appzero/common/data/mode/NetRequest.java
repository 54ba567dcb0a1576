/*
 * Wraps one HTTP call made through the app's shared request queue and reports the outcome to an
 * Android Handler. The constructor fixes the target URL, the parameter map and the two message
 * codes, and the caller then invokes one of get, post, upLoad or upLoadFile. Each reply is parsed
 * as JSON, and its code field decides between the success and failure paths. On success the
 * optional NetCallBack turns the JSON into the object posted with the success code, and all
 * messages go through helpers inherited from VolleyModule.
 */
package com.privavo.appzero.common.data.mode;

import android.os.Handler;

import com.android.volley.Request;
import com.privavo.appzero.common.base.App;
import com.privavo.appzero.common.data.volley.RequestQueue;
import com.privavo.appzero.common.data.volley.Response;
import com.privavo.appzero.common.data.volley.VolleyError;
import com.privavo.appzero.common.data.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetRequest extends VolleyModule {
    private String url;
    private Handler handler;
    /**
     * Message codes for the two outcomes; the constructor always replaces these defaults with its
     * s and f arguments.
     */
    private int success = -1;
    private int faield = -2;
    /**
     * Request parameters: appended as query pairs by get, returned from getParams in request, and
     * handed to the upload helpers.
     */
    private HashMap<String, String> jsonRequest;

    public NetRequest(Handler handler, String url, HashMap<String, String> jsonRequest, int s, int f) {
        this.handler = handler;
        // A URL that contains "http" anywhere is used as given. Anything else is treated as a path
        // on the configured server, so "user/login" becomes HOUGE_URL + "user/login".
        if (url.contains("http")) {
            this.url = url;
        } else {
            this.url = NetworkConstants.HOUGE_URL + url;
        }
        this.jsonRequest = jsonRequest;
        // This writes into the caller's own map, so after construction that map also holds
        // source=android, and the pair goes out with every request.
        this.jsonRequest.put("source", "android");
        this.success = s;
        this.faield = f;
    }

    /**
     * Shared path for get and post: builds a string request for the current url with the given
     * method, attaches the reply handlers and adds it to the app-wide queue.
     */
    private void request(final NetCallBack callBack, int method) {
        RequestQueue requestQueue = App.getInstance().getRequestQueue();
        System.out.println("0321------>>>>" + url);
        StringRequest request = new StringRequest(method, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        JSONObject josn = null;
                        try {
                            josn = new JSONObject(response);
                            // A reply that parses but has no code field sends no message, so the
                            // Handler hears nothing for it.
                            if (josn != null && !josn.isNull("code")) {
                                String code = josn.optString("code");
                                String message = josn.optString("message");
                                // Both 10000 and 100000 count as success on this path; the two
                                // upload paths below accept only 10000.
                                if ("10000".equals(code) || "100000".equals(code)) {
                                    // 请求成功
                                    if (callBack != null) {
                                        // The callback's return value becomes the message payload.
                                        // If onSuccess throws JSONException, it is caught below
                                        // and reported as a data format error instead.
                                        sendMessage(callBack.onSuccess(josn), handler, success);
                                    } else {
                                        sendMessage(null, handler, success);
                                    }
                                } else {
                                    // Any other code is converted to an int and forwarded with the
                                    // server's message under the failure code.
                                    sendCodeErrorMessage(Integer.valueOf(code), message, handler,
                                            faield);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not valid JSON ends here, so the Handler still
                            // receives the failure code.
                            sendDataFormatErrorMessage(handler, faield);
                        }

                        if (josn != null) {
                            System.out.println("0321------>>>1>"
                                    + josn.optString("code"));
                            System.out.println("0321------>>>2>"
                                    + josn.optString("message"));
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network-level failures reach the Handler as the VolleyError object itself, under
                // the failure code.
                sendMessage(error, handler, faield);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Supplies the parameter map, including the added source entry, as the request's
                // parameters.
                return NetRequest.this.jsonRequest;
            }
        };
        requestQueue.add(request);
    }

    /**
     * 封装GET请求，数据拼接在 url
     */
    public void get(NetCallBack callBack) {
        // Appends each pair as &key=value with the value URL-encoded, then turns the first & into
        // ?. For example, base/list with {page=1} becomes base/list&page=1 and then
        // base/list?page=1. Pair order follows HashMap iteration, so it is not fixed.
        Iterator<Map.Entry<String, String>> iter = this.jsonRequest.entrySet()
                .iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String key = entry.getKey();
            String val = entry.getValue();
            // This rewrites the url field itself, so the built query stays on the object after the
            // call.
            url = url + "&" + key + "=" + getUTF8XMLString(val);
        }
        url = url.replaceFirst("&", "?");
        request(callBack, Request.Method.GET);
    }

    /**
     * 封装POST请求，数据在 body
     */
    public void post(NetCallBack callBack) {
        request(callBack, Request.Method.POST);
    }

    /**
     * Supplied by the caller to turn a successful JSON reply into the object sent with the success
     * code; a JSONException it throws is reported as a data format error.
     */
    public interface NetCallBack {
        Object onSuccess(JSONObject object) throws JSONException;
    }

    /**
     * 将数据转为UTF8格式的地址
     *
     * @param inputXMLParameter
     * @return String
     */

    public String getUTF8XMLString(String inputXMLParameter) {
        // URL-encodes a value as UTF-8, so "a b&c" becomes "a+b%26c". A null value is appended to
        // the buffer as the text "null" and sent that way. If the charset is unsupported, the
        // method returns an empty string.
        StringBuffer UTF8XMLString = new StringBuffer();
        UTF8XMLString.append(inputXMLParameter);
        String xmlUTF8 = "";
        try {
            xmlUTF8 = URLEncoder.encode(new String(UTF8XMLString.toString()
                    .getBytes("UTF-8")), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return xmlUTF8;

    }

    /**
     * 上传图片
     *
     * @param map
     * @param callBack
     */
    public void upLoad(HashMap<String, String> map, final NetCallBack callBack) {
        // Sends the parameters plus the given map as a multipart request through the inherited
        // multipartEntity. The reply is handled as in request, except that only code 10000 counts
        // as success and nothing is logged.
        multipartEntity(url, jsonRequest, map,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        JSONObject jsono;
                        try {
                            jsono = new JSONObject(response);
                            if (jsono != null && !jsono.isNull("code")) {
                                String code = jsono.optString("code");
                                String message = jsono.optString("message");
                                if ("10000".equals(code)) {
                                    // 请求成功
                                    if (callBack != null) {
                                        sendMessage(callBack.onSuccess(jsono), handler,
                                                success);
                                    } else {
                                        sendMessage(null, handler, success);
                                    }
                                } else {
                                    sendCodeErrorMessage(Integer.valueOf(code), message, handler,
                                            faield);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendDataFormatErrorMessage(handler, faield);
                        }

                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        sendMessage(error, handler, faield);

                    }
                });
    }

    /**
     * 上传文件
     *
     * @param files
     * @param callBack
     */
    public void upLoadFile(HashMap<String, String> files, final NetCallBack callBack) {
        // Same flow as upLoad but through multipartEntitys, with the same response handling and
        // the single success code 10000.
        multipartEntitys(url, jsonRequest, files,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        JSONObject jsono;
                        try {
                            jsono = new JSONObject(response);
                            if (jsono != null && !jsono.isNull("code")) {
                                String code = jsono.optString("code");
                                String message = jsono.optString("message");
                                if ("10000".equals(code)) {
                                    // 请求成功
                                    if (callBack != null) {
                                        sendMessage(callBack.onSuccess(jsono), handler, success);
                                    } else {
                                        sendMessage(null, handler, success);
                                    }
                                } else {
                                    sendCodeErrorMessage(Integer.valueOf(code), message, handler, faield);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendDataFormatErrorMessage(handler, faield);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        sendMessage(error, handler, faield);
                    }
                });
    }
}
