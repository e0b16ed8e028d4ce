// Stand-in for the host app: the failure of an mtop request (HTTP code, or -1 for an IO error, and its detail).
package com.xiaomi.plugin;

public class Error {
    private final int code;
    private final String detail;

    public Error(int code, String detail) {
        this.code = code;
        this.detail = detail;
    }

    public int getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }

    @Override
    public String toString() {
        return "Error{code=" + code + ", detail=" + detail + "}";
    }
}
