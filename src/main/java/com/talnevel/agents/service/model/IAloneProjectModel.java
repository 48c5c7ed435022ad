/*
 * Declares one organisation query whose reply reaches the caller through a Kotlin function of the
 * callback holder, which Java sees as a Function1 returning Unit.
 */
package com.talnevel.agents.service.model;

import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.BaoShiJieInstitutionsResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Status of the organisation's special-treatment project.
 */
public interface IAloneProjectModel {

    void getBaoShiJieInstitutions(String orgId,
            Function1<? super CallbackHolder<CommonResponse<BaoShiJieInstitutionsResponse>>, Unit> response);
}
