package com.talnevel.agents.core.error;

/**
 * A failure the server reported in the response body: its own code (such as "err.1000") and text.
 */
public class ApiBusinessError extends RuntimeException {

    private final String code;
    private final String msg;

    /**
     * msg is also the exception message. Unlike ApiError's int, code is a string such as
     * "err.1000".
     */
    public ApiBusinessError(String code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
