/*
 * Callback interfaces that pass this project's VolleyError instead of Volley's own.
 */
package com.privavo.appzero.common.data.volley;

public class Response {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
