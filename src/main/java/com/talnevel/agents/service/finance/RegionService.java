/*
 * Declares region lookups: getRegionInfo takes a parentId and yields a single RegionInfo, while
 * getRegionInfoList takes a parentCode and yields a List of RegionInfoResponse. Results come only
 * through the callback.
 */
package com.talnevel.agents.service.finance;

import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.RegionInfo;
import com.talnevel.agents.entity.response.RegionInfoResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 区域服务接口
 */
public interface RegionService {
    void getRegionInfo(String parentId,
            Function1<? super CallbackHolder<CommonResponse<RegionInfo>>, Unit> callback);
    
    void getRegionInfoList(String parentCode,
            Function1<? super CallbackHolder<CommonResponse<List<RegionInfoResponse>>>, Unit> callback);
}
