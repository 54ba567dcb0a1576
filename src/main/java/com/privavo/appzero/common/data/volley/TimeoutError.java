/*
 * Mapped from Volley's TimeoutError; checkError shows the network prompt.
 */
package com.privavo.appzero.common.data.volley;

public class TimeoutError extends VolleyError {
    public TimeoutError(String message) {
        super(message);
    }
}
