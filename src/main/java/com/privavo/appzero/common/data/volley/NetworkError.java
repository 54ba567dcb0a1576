/*
 * Mapped from Volley's NetworkError; checkError answers it with the network prompt.
 */
package com.privavo.appzero.common.data.volley;

public class NetworkError extends VolleyError {
    public NetworkError(String message) {
        super(message);
    }
}
