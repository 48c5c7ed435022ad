/*
 * Declares reading personal info by token and merNum and updating it by token and userId. Both
 * methods return void and report through a callback holding a CommonResponse; the update carries
 * no typed payload.
 */
package com.talnevel.agents.service.finance;

import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.PersonalInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 个人信息服务接口
 */
public interface PersonalInfoService {
    void getPersonalInfo(String token, String merNum,
            Function1<? super CallbackHolder<CommonResponse<PersonalInfo>>, Unit> callback);
    
    void updatePersonalInfo(String token, String userId,
            Function1<? super CallbackHolder<CommonResponse<Object>>, Unit> callback);
}
