/*
 * Map step that checks each CommonResponse for a business error and a one-time nonce, and passes
 * other values through unchanged.
 */
package com.talnevel.agents.core.http.request.function;

import io.reactivex.functions.Function;

import com.talnevel.agents.core.http.base.NonceStore;
import com.talnevel.agents.core.error.ApiBusinessError;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.common.ErrorMessage;

/**
 * @description 网络数据校验
 * 如果{@link CommonResponse meta.status_code} 不等于200且带有错误信息，则抛出业务异常；
 * transNonce 校验不通过同样抛出异常。
 * 否则将数据继续流动
 */

public class ResponseValidator implements Function<Object, Object> {

    @Override
    public Object apply(Object object) {

        if (object instanceof CommonResponse) {
            CommonResponse commonResponse = (CommonResponse) object;

            // A non-200 status with no error message is not thrown here. Such a response still
            // goes on to the nonce check.
            if (commonResponse.getMeta() != null &&
                    commonResponse.getMeta().getStatusCode() != 200) {

                ErrorMessage error = commonResponse.getMessage();
                if (error != null) {
                    //业务异常
                    throw new ApiBusinessError(error.getCode(), error.getContent());
                }
            }

            String transNonce = commonResponse.getMeta().getTransNonce();
            // The nonce must be non-empty and previously stored in NonceStore. The lookup also
            // removes it, so the same response nonce seen twice fails with code "99". Exceptions
            // thrown here become onError and are later mapped to code 1005.
            if (transNonce.equals("") || !NonceStore.getInstance().contains(transNonce)) {
                //是否是同一笔事务校验异常
                throw new ApiBusinessError("99", "参数校验异常");
            }
        }

        return object;
    }

}
