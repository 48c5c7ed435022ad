/*
 * Declares a logistics trajectory query and two banner queries, one for home and one for popup
 * banners, which share the List<BannerAdvertisingResponse> payload. Results arrive only through
 * callbacks holding a CommonResponse.
 */
package com.talnevel.agents.service.finance;

import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.BannerAdvertisingResponse;
import com.talnevel.agents.entity.response.LogisticsTrajectoryResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 物流和Banner服务接口
 */
public interface LogisticsBannerService {
    /**
     * Takes no argument besides the callback, unlike the two banner calls, which each require a
     * token.
     */
    void getLogisticsTrajectory(
            Function1<? super CallbackHolder<CommonResponse<List<LogisticsTrajectoryResponse>>>, Unit> callback);
    
    void getHomeBanners(String token,
            Function1<? super CallbackHolder<CommonResponse<List<BannerAdvertisingResponse>>>, Unit> callback);
    
    void getPopupBanners(String token,
            Function1<? super CallbackHolder<CommonResponse<List<BannerAdvertisingResponse>>>, Unit> callback);
}
