/*
 * Mapped from Volley's ServerError; checkError treats it as a network failure.
 */
package com.privavo.appzero.common.data.volley;

public class ServerError extends VolleyError {
    public ServerError(String message) {
        super(message);
    }
}
