/*
 * Maps any throwable from a request pipeline to an ApiError that carries a numeric code and a
 * user-facing message, checking the known types in order.
 */
package com.talnevel.agents.core.error;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

/**
 * @description 错误统一处理
 */

public class ErrorHandler {

    public static ApiError toApiError(Throwable throwable) {
        ApiError apiError;
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            // An HTTP failure keeps the server's status code, so a 404 response becomes code 404
            // with the generic network-error message.
            apiError = new ApiError(throwable, httpException.code());
            apiError.setMessage("网络错误");
        } else if (throwable instanceof ApiBusinessError) {
            // 业务异常码定死是1005
            ApiBusinessError businessError = (ApiBusinessError) throwable;
            // The message comes from the business error itself rather than a fixed string.
            apiError = new ApiError(businessError, 1005);
            apiError.setMessage(businessError.getMsg());
        } else if (throwable instanceof ConnectException) {
            apiError = new ApiError(throwable, 1003);
            apiError.setMessage("网络连接失败");
        } else if (throwable instanceof SocketTimeoutException) {
            apiError = new ApiError(throwable, 1004);
            apiError.setMessage("网络连接超时");
        } else {
            // Anything unmatched falls through to code 1000. This includes a null argument,
            // because instanceof is false for null.
            apiError = new ApiError(throwable, 1000);
            apiError.setMessage("未知错误");
        }
        return apiError;
    }

}
