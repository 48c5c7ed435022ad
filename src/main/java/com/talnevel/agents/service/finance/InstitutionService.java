/*
 * Declares institution management: listing, adding, updating and deleting. Each result comes
 * through a callback holding a CommonResponse. Listing yields a List of Institutions and adding
 * yields AddInstitutions, while update and delete carry an untyped Object payload.
 */
package com.talnevel.agents.service.finance;

import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 机构管理服务接口
 */
public interface InstitutionService {

    /** 
     * 获取机构列表 
     */
    void getInstitutions(
            Function1<? super CallbackHolder<CommonResponse<List<com.talnevel.agents.entity.response.Institutions>>>, Unit> callback);

    /** 
     * 机构添加
     */
    void addInstitution(String userId, String agencyCode, String name, 
                      String agencyId, String userPhone,
            Function1<? super CallbackHolder<CommonResponse<com.talnevel.agents.entity.response.AddInstitutions>>, Unit> callback);

    /**
     * Takes only userId and userPhone, while deleteInstitution takes only agencyId; neither method
     * shares an identifier with the other.
     */
    void updateInstitution(String userId, String userPhone,
            Function1<? super CallbackHolder<CommonResponse<Object>>, Unit> callback);

    void deleteInstitution(String agencyId,
            Function1<? super CallbackHolder<CommonResponse<Object>>, Unit> callback);
}
