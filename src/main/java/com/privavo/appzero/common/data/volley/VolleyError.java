/*
 * Checked exception; the message-only constructor leaves code at 0, which checkError ignores.
 */
package com.privavo.appzero.common.data.volley;

/**
 * 网络请求的错误，带服务器返回的错误码和提示
 */
public class VolleyError extends Exception {
    private int code;

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
