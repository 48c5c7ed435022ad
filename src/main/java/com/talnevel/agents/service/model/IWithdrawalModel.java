/*
 * Declares the withdrawal account query, the preview and the withdrawal. All three take orgId and
 * relationType, and the callbacks are Kotlin functions written as Function1 returning Unit.
 */
package com.talnevel.agents.service.model;

import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.WithdrawCashPreResponse;
import com.talnevel.agents.entity.response.WithdrawalResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Withdrawal account, withdrawal preview and withdrawal.
 */
public interface IWithdrawalModel {

    void queryOrgAccountInfo(String orgId, String relationType,
            Function1<? super CallbackHolder<CommonResponse<WithdrawalResponse>>, Unit> response);

    /**
     * The amount and password travel as Strings. Only this call takes a password and appPayId.
     */
    void withdrawCash(String orgId, String password, String payAmount, String appPayId, String relationType,
            Function1<? super CallbackHolder<CommonResponse<Object>>, Unit> response);

    void withdrawCashPre(String orgId, String payAmount, String relationType,
            Function1<? super CallbackHolder<CommonResponse<WithdrawCashPreResponse>>, Unit> response);
}
