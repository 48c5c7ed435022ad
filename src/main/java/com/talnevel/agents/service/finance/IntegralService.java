/*
 * Declares two token-based reads, an integral summary as MyIntegralResponse and a List of
 * IntegralDetailResponse entries. Both methods return void, so each reports only through a
 * callback that receives a CommonResponse.
 */
package com.talnevel.agents.service.finance;

import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.IntegralDetailResponse;
import com.talnevel.agents.entity.response.MyIntegralResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 积分服务接口
 */
public interface IntegralService {
    void getMyIntegral(String token,
            Function1<? super CallbackHolder<CommonResponse<MyIntegralResponse>>, Unit> callback);
    
    void getIntegralDetails(String token,
            Function1<? super CallbackHolder<CommonResponse<List<IntegralDetailResponse>>>, Unit> callback);
}
