package com.valdenia.shoppingguide.net;

/**
 * Every answer of the API: status 0 is ok, any other is an error told by msg.
 */
public class ApiResponse<T> {
    /**
     * Gson fills these; data can be null even with status 0, so callers check both.
     */
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
