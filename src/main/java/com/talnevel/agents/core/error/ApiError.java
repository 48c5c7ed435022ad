package com.talnevel.agents.core.error;

/**
 * The one error type request callbacks see: a code (HTTP status, or 1000 / 1003 / 1004 / 1005
 * from ErrorHandler) and a message to show.
 */
public class ApiError extends RuntimeException {

    private final int code;
    private String msg;

    /**
     * msg starts null, so getMessage and toString return null until setMessage is called.
     */
    public ApiError(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Overridden so only the set message shows, never the cause's text.
     */
    @Override
    public String getMessage() {
        return msg;
    }

    /**
     * Screens show error.toString() in a toast, so this is the message alone.
     */
    @Override
    public String toString() {
        return msg;
    }
}
