/*
 * Declares bank card operations: parent bank lookup, saving and updating a card, OCR card reading,
 * resolving bank name and details from a card number, verification and binding. Every method
 * returns void, so its result reaches the caller only through the callback. The callback receives
 * a CallbackHolder wrapping a CommonResponse typed by that call's payload.
 */
package com.talnevel.agents.service.finance;

import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.request.ParentBankInfo;
import com.talnevel.agents.entity.response.BankInfoResponse;
import com.talnevel.agents.entity.response.GetBankNameResponse;
import com.talnevel.agents.entity.response.OcrBankCardInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 银行卡相关服务接口
 */
public interface BankCardService {
    /**
     * Filters parent banks by bankName and pages the result. pageNum and pageSize are primitive
     * ints, so unlike the String arguments they can never be null.
     */
    void getParentBankList(String bankName, int pageNum, int pageSize,
            Function1<? super CallbackHolder<CommonResponse<List<ParentBankInfo>>>, Unit> callback);
    
    void saveBankCard(String token, String bankName, String bankNum,
            String bankBranchName, String bankBranchNo, String parentBankNum,
            String parentBankName,
            Function1<? super CallbackHolder<CommonResponse<Object>>, Unit> callback);
    
    /**
     * Takes the same card fields as saveBankCard plus id and settlementMethod. All of them are
     * Strings, so the argument order must match the declaration, because a swapped value still
     * compiles.
     */
    void updateBankCard(String token, String id, String bankName, String bankNum,
            String bankBranchName, String bankBranchNo, String parentBankNum,
            String parentBankName, String settlementMethod,
            Function1<? super CallbackHolder<CommonResponse<Object>>, Unit> callback);
    
    void getOcrBankCardInfo(String token,
            Function1<? super CallbackHolder<CommonResponse<OcrBankCardInfo>>, Unit> callback);
    
    void getBankName(String bankCardNo,
            Function1<? super CallbackHolder<CommonResponse<GetBankNameResponse>>, Unit> callback);
    
    void getBankInfo(String bankCardNo,
            Function1<? super CallbackHolder<CommonResponse<BankInfoResponse>>, Unit> callback);
    
    void authBank(com.talnevel.agents.entity.request.AuthBankRequest request,
            Function1<? super CallbackHolder<CommonResponse<com.talnevel.agents.entity.response.AuthBankResponse>>, Unit> callback);
    
    void bindCard(com.talnevel.agents.entity.request.BindCardRequest request,
            Function1<? super CallbackHolder<CommonResponse<Object>>, Unit> callback);
    
    /**
     * Unlike getOcrBankCardInfo, which takes only a token, this takes an int imageType and an
     * imagePath and yields the OcrBankCardNewResponse shape.
     */
    void recognizeBankCard(int imageType, String imagePath,
            Function1<? super CallbackHolder<CommonResponse<com.talnevel.agents.entity.response.OcrBankCardNewResponse>>, Unit> callback);
}
