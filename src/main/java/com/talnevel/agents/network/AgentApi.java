/*
 * Declares, through Retrofit annotations, every backend call the code makes: each method is one
 * POST to a path relative to the Retrofit base URL, sends a CommonRequest wrapping a
 * method-specific payload as the body, and expects a CommonResponse wrapping the declared result
 * type. Retrofit builds the implementation at runtime from these annotations and generic types, so
 * the path strings and type parameters are the whole contract, and changing one changes what goes
 * over the wire without any compile-time check against the server. Every method returns an RxJava
 * 2 Observable, which Retrofit can only produce when an RxJava call adapter is registered on its
 * builder; the HTTP request is made when the Observable is subscribed, and each new subscription
 * makes a new request. Several paths are declared by more than one method with different request
 * or response classes. Bank and region lookups exist in two separate families, under base/ and
 * under banking/cascade/.
 */
package com.talnevel.agents.network;

import io.reactivex.Observable;

import com.talnevel.agents.entity.common.CommonBlankRequest;
import com.talnevel.agents.entity.common.CommonOdNameReq;
import com.talnevel.agents.entity.common.CommonOrgIdReq;
import com.talnevel.agents.entity.common.CommonRequest;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.request.ActivityIncomeDetailRequest;
import com.talnevel.agents.entity.request.ActivityIncomeRequest;
import com.talnevel.agents.entity.request.ActivityTotalIncomeRequest;
import com.talnevel.agents.entity.request.AddInstitutionSendCodeRequest;
import com.talnevel.agents.entity.request.AddInstitutionsRequest;
import com.talnevel.agents.entity.request.AddRnImageRequest;
import com.talnevel.agents.entity.request.AgentRequest;
import com.talnevel.agents.entity.request.AllowanceDetailRequest;
import com.talnevel.agents.entity.request.AlterUserNameRequest;
import com.talnevel.agents.entity.request.AuthBankRequest;
import com.talnevel.agents.entity.request.AuthRequest;
import com.talnevel.agents.entity.request.AutoInfoVerifyRequest;
import com.talnevel.agents.entity.request.BalanceDetailRequest;
import com.talnevel.agents.entity.request.BankBindingRequest;
import com.talnevel.agents.entity.request.BankBranchRequest;
import com.talnevel.agents.entity.request.BankInfoRequest;
import com.talnevel.agents.entity.request.BankNameRequest;
import com.talnevel.agents.entity.request.BatchTransferTerminalRequest;
import com.talnevel.agents.entity.request.BindCardRequest;
import com.talnevel.agents.entity.request.BusLicImageRequest;
import com.talnevel.agents.entity.request.CheckBankRequest;
import com.talnevel.agents.entity.request.ChildEditorRateOutRequest;
import com.talnevel.agents.entity.request.ChildMerchantEditorRateOutRequest;
import com.talnevel.agents.entity.request.ChildMerchantRateRequest;
import com.talnevel.agents.entity.request.ChildOrgRateRequest;
import com.talnevel.agents.entity.request.CommonPerformanceRequest;
import com.talnevel.agents.entity.request.CompanyAuthRequest;
import com.talnevel.agents.entity.request.DayBookItemRequest;
import com.talnevel.agents.entity.request.DayBookMonthRequest;
import com.talnevel.agents.entity.request.ForgetPwdRequest;
import com.talnevel.agents.entity.request.ForgetWithdrawalPasswordRequest;
import com.talnevel.agents.entity.request.GetChildInstitutionRequest;
import com.talnevel.agents.entity.request.GetOwnTerminalTypeRequest;
import com.talnevel.agents.entity.request.GetSubOrgListRequest;
import com.talnevel.agents.entity.request.GetTerminalCountRequest;
import com.talnevel.agents.entity.request.HeadlinesRequest;
import com.talnevel.agents.entity.request.IdentityRequest;
import com.talnevel.agents.entity.request.IncomeChartRequest;
import com.talnevel.agents.entity.request.InsertReadLogRequest;
import com.talnevel.agents.entity.request.IntegralDetailRequest;
import com.talnevel.agents.entity.request.InvitedJoinRequest;
import com.talnevel.agents.entity.request.LatestMessageTimeRequest;
import com.talnevel.agents.entity.request.LineChartRequest;
import com.talnevel.agents.entity.request.LoginRequest;
import com.talnevel.agents.entity.request.MerchantDetailRequest;
import com.talnevel.agents.entity.request.MerchantListByStatusRequest;
import com.talnevel.agents.entity.request.MerchantListRequest;
import com.talnevel.agents.entity.request.MerchantRegisterRequest;
import com.talnevel.agents.entity.request.MerchantStatusCountRequest;
import com.talnevel.agents.entity.request.MerchantTradeAmountRequest;
import com.talnevel.agents.entity.request.MerchantsDetailsRequest;
import com.talnevel.agents.entity.request.MerchantsEarningsRequest;
import com.talnevel.agents.entity.request.MerchantsInfoRequest;
import com.talnevel.agents.entity.request.MerchantsMigrationCheckReq;
import com.talnevel.agents.entity.request.ModifyLogonPwdRequest;
import com.talnevel.agents.entity.request.MyIntegralRequest;
import com.talnevel.agents.entity.request.MyMerchantReq;
import com.talnevel.agents.entity.request.MyRecommendRequest;
import com.talnevel.agents.entity.request.MyRecommendResponse;
import com.talnevel.agents.entity.request.OcrBankCardNewRequest;
import com.talnevel.agents.entity.request.OcrBankCardRequest;
import com.talnevel.agents.entity.request.OfficialMessageDetailsRequest;
import com.talnevel.agents.entity.request.OfficialMessageRequest;
import com.talnevel.agents.entity.request.ParentBankInfo;
import com.talnevel.agents.entity.request.ParentBankRequest;
import com.talnevel.agents.entity.request.PartnerDetailRequest;
import com.talnevel.agents.entity.request.PartnerLineChartRequest;
import com.talnevel.agents.entity.request.PartnerListRequest;
import com.talnevel.agents.entity.request.PerfectShopInfoRequest;
import com.talnevel.agents.entity.request.PersonalInfoRequest;
import com.talnevel.agents.entity.request.PushQueryRequest;
import com.talnevel.agents.entity.request.RateRecordDetailsRequest;
import com.talnevel.agents.entity.request.RealNameAuthRequest;
import com.talnevel.agents.entity.request.RegionInfoRequest;
import com.talnevel.agents.entity.request.RegionRequest;
import com.talnevel.agents.entity.request.RegisterNewRequest;
import com.talnevel.agents.entity.request.RegisterRequest;
import com.talnevel.agents.entity.request.ReturnsDetailedRequest;
import com.talnevel.agents.entity.request.SelectUserInfoRequest;
import com.talnevel.agents.entity.request.ServiceHomeDetailsRequest;
import com.talnevel.agents.entity.request.ServiceProviderAuthDetailRequest;
import com.talnevel.agents.entity.request.ServiceProviderAuthRequest;
import com.talnevel.agents.entity.request.SetWithdrawalPasswordRequest;
import com.talnevel.agents.entity.request.SettlementRecordsRequest;
import com.talnevel.agents.entity.request.ShopNameRuleRequest;
import com.talnevel.agents.entity.request.SubOrgAuthInfoRequest;
import com.talnevel.agents.entity.request.SubOrgCommonInfoRequest;
import com.talnevel.agents.entity.request.SubOrgListRequest;
import com.talnevel.agents.entity.request.SubOrgTradeAmountRequest;
import com.talnevel.agents.entity.request.TeamDetailsRequest;
import com.talnevel.agents.entity.request.TeamInfoRequest;
import com.talnevel.agents.entity.request.TerminalDetailsRequest;
import com.talnevel.agents.entity.request.TerminalInfoRequest;
import com.talnevel.agents.entity.request.TerminalListRequest;
import com.talnevel.agents.entity.request.TerminalRecordRequest;
import com.talnevel.agents.entity.request.TerminalTransferRequest;
import com.talnevel.agents.entity.request.TimelyMessageDetailsRequest;
import com.talnevel.agents.entity.request.TimelyMessageRequest;
import com.talnevel.agents.entity.request.TotalRevenueRequest;
import com.talnevel.agents.entity.request.TransactionNumberRequest;
import com.talnevel.agents.entity.request.TransferHistoryRequest;
import com.talnevel.agents.entity.request.UnbindInstitutionsRequest;
import com.talnevel.agents.entity.request.UpdatePushStatusRequest;
import com.talnevel.agents.entity.request.UpdateWithdrawalPasswordRequest;
import com.talnevel.agents.entity.request.UserInfo;
import com.talnevel.agents.entity.request.UserInfoRequest;
import com.talnevel.agents.entity.request.UserShareUrlRequest;
import com.talnevel.agents.entity.request.ValidatorReqAndResp;
import com.talnevel.agents.entity.request.WithdrawCashPreRequest;
import com.talnevel.agents.entity.request.WithdrawalPwdRequest;
import com.talnevel.agents.entity.response.ActivityIncomeDetailResponse;
import com.talnevel.agents.entity.response.ActivityIncomeResponse;
import com.talnevel.agents.entity.response.ActivityIncomeTotalResponse;
import com.talnevel.agents.entity.response.AddInstitutions;
import com.talnevel.agents.entity.response.AllowanceDetailInfo;
import com.talnevel.agents.entity.response.AuthBankResponse;
import com.talnevel.agents.entity.response.BalanceResponse;
import com.talnevel.agents.entity.response.BankBranchResponse;
import com.talnevel.agents.entity.response.BankInfoResponse;
import com.talnevel.agents.entity.response.BannerAdvertisingResponse;
import com.talnevel.agents.entity.response.BaoShiJieInstitutionsResponse;
import com.talnevel.agents.entity.response.BatchTranfersTerminalInfo;
import com.talnevel.agents.entity.response.BusLicImageResponse;
import com.talnevel.agents.entity.response.ChildMerchantRate;
import com.talnevel.agents.entity.response.ChildOrgRate;
import com.talnevel.agents.entity.response.DayBookItemResponse;
import com.talnevel.agents.entity.response.DayBookMonthResponse;
import com.talnevel.agents.entity.response.GetBankNameResponse;
import com.talnevel.agents.entity.response.GetSubOrg;
import com.talnevel.agents.entity.response.GetTerminalCountInfo;
import com.talnevel.agents.entity.response.HeadlinesResponse;
import com.talnevel.agents.entity.response.IncomeChartData;
import com.talnevel.agents.entity.response.InsertReadLogResponse;
import com.talnevel.agents.entity.response.Institutions;
import com.talnevel.agents.entity.response.IntegralDetailResponse;
import com.talnevel.agents.entity.response.InvitedJoinResponse;
import com.talnevel.agents.entity.response.LatestMessageTimeResponse;
import com.talnevel.agents.entity.response.LineChartPoint;
import com.talnevel.agents.entity.response.LoginResponse;
import com.talnevel.agents.entity.response.LogisticsTrajectoryResponse;
import com.talnevel.agents.entity.response.Merchant;
import com.talnevel.agents.entity.response.MerchantAuthInfo;
import com.talnevel.agents.entity.response.MerchantDetailResponse;
import com.talnevel.agents.entity.response.MerchantRegisterResponse;
import com.talnevel.agents.entity.response.MerchantStatusCountInfo;
import com.talnevel.agents.entity.response.MerchantsDetailsInfo;
import com.talnevel.agents.entity.response.MerchantsDetailsResponse;
import com.talnevel.agents.entity.response.MerchantsEarningsInfo;
import com.talnevel.agents.entity.response.MerchantsEarningsResponse;
import com.talnevel.agents.entity.response.MerchantsInfo;
import com.talnevel.agents.entity.response.MerchantsMigrationCheckInfo;
import com.talnevel.agents.entity.response.MerchantsMigrationRemarksInfo;
import com.talnevel.agents.entity.response.MonthTradingResp;
import com.talnevel.agents.entity.response.MyIntegralResponse;
import com.talnevel.agents.entity.response.MyMerchantRes;
import com.talnevel.agents.entity.response.OcrBankCardInfo;
import com.talnevel.agents.entity.response.OcrBankCardNewResponse;
import com.talnevel.agents.entity.response.OfficialMessageDetailsResponse;
import com.talnevel.agents.entity.response.OfficialMessageResponse;
import com.talnevel.agents.entity.response.OwnTerminalType;
import com.talnevel.agents.entity.response.PartnerDetailInfo;
import com.talnevel.agents.entity.response.PartnerLineChartData;
import com.talnevel.agents.entity.response.PartnerListInfo;
import com.talnevel.agents.entity.response.PartnerStatisticalResp;
import com.talnevel.agents.entity.response.PerformanceDirectlyReturnResponse;
import com.talnevel.agents.entity.response.PerformancePartnerReturnResponse;
import com.talnevel.agents.entity.response.PerformanceShopResponse;
import com.talnevel.agents.entity.response.PerformanceTerminalResponse;
import com.talnevel.agents.entity.response.PerformanceTradingResponse;
import com.talnevel.agents.entity.response.PersonalInfo;
import com.talnevel.agents.entity.response.PushQueryResponse;
import com.talnevel.agents.entity.response.RateRecordDetailsResponse;
import com.talnevel.agents.entity.response.RealNameAuth;
import com.talnevel.agents.entity.response.RegionInfo;
import com.talnevel.agents.entity.response.RegionInfoResponse;
import com.talnevel.agents.entity.response.ReturnsDetailedResponse;
import com.talnevel.agents.entity.response.RnImageResponse;
import com.talnevel.agents.entity.response.ServiceHomeDetailsResponse;
import com.talnevel.agents.entity.response.ServiceProviderAuthDetail;
import com.talnevel.agents.entity.response.SettlementRecordsResponse;
import com.talnevel.agents.entity.response.ShareUrlResponse;
import com.talnevel.agents.entity.response.ShopNameResponse;
import com.talnevel.agents.entity.response.ShopStatisticalResp;
import com.talnevel.agents.entity.response.SubOrgAuthInfo;
import com.talnevel.agents.entity.response.SubOrgCommonInfoResponse;
import com.talnevel.agents.entity.response.SubOrgInfo;
import com.talnevel.agents.entity.response.SubOrgTradeAmountResponse;
import com.talnevel.agents.entity.response.TeamDetails;
import com.talnevel.agents.entity.response.TeamDetailsResponse;
import com.talnevel.agents.entity.response.TeamInfoResponse;
import com.talnevel.agents.entity.response.TerminalDetails;
import com.talnevel.agents.entity.response.TerminalDetailsResponse;
import com.talnevel.agents.entity.response.TerminalInfo;
import com.talnevel.agents.entity.response.TerminalInfoResponse;
import com.talnevel.agents.entity.response.TerminalStatisticsResp;
import com.talnevel.agents.entity.response.TimelyMessageDetailsResponse;
import com.talnevel.agents.entity.response.TimelyMessageResponse;
import com.talnevel.agents.entity.response.TotalRevenueResponse;
import com.talnevel.agents.entity.response.TradeAmountResponse;
import com.talnevel.agents.entity.response.TransactionNumberResponse;
import com.talnevel.agents.entity.response.TransferHistoryInfo;
import com.talnevel.agents.entity.response.TransferTerminalResponse;
import com.talnevel.agents.entity.response.UnreadMessageResponse;
import com.talnevel.agents.entity.response.VersionInfo;
import com.talnevel.agents.entity.response.WithdrawCashPreResponse;
import com.talnevel.agents.entity.response.WithdrawalResponse;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AgentApi {

    /**
     * The explicit public abstract modifiers add nothing, since interface methods are both by
     * default, and io.reactivex.Observable is the same type as the imported Observable used by
     * every other method. The path has no leading slash, so Retrofit appends it to the base URL's
     * path: a base URL whose path ends in v1/ gives v1/base/queryBranchBank, while a leading slash
     * would replace the base path entirely. The reply is a List of BankBranchResponse.
     * getBankBranchList at the end of the interface takes the same BankBranchRequest class but
     * posts to banking/cascade/getBankBranchName and expects one GetBankNameResponse, so the two
     * branch lookups accept the same input but return different shapes.
     */
    @POST("base/queryBranchBank")
    public abstract io.reactivex.Observable<CommonResponse<List<BankBranchResponse>>> getBankBranchListNew(@Body CommonRequest<BankBranchRequest> baseRequest);

    /**
     * //获取店铺规则
     * @param requestBody
     * @return
     */
    @POST("user/getBizParameterRule")
    Observable<CommonResponse<ShopNameResponse>> getShopNameRule(@Body CommonRequest<ShopNameRuleRequest> requestBody);

    /**
     * //查询是否实名
     * @param requestBody
     * @return
     */
    @POST("register/checkRealName")
    Observable<CommonResponse<Object>> checkRealName(@Body CommonRequest<IdentityRequest> requestBody);

    /**
     * //商户信息统计
     * @param request
     * @return
     */
    @POST("merchant/statusStatistics")
    Observable<CommonResponse<MerchantStatusCountInfo>> merchantStatusCount(@Body CommonRequest<MerchantStatusCountRequest> request);

    /**
     * //查询商户（商户审核）
     * @param requestBody
     * @return
     */
    @POST("merchant/certifiedCollection")
    Observable<CommonResponse<List<MerchantAuthInfo>>> merchantListByStatus(@Body CommonRequest<MerchantListByStatusRequest> requestBody);

    /**
     * //查询账户收益
     * @param requestBody
     * @return
     */
    @POST("withdraw/getOrgAccountInfo")
    Observable<CommonResponse<WithdrawalResponse>> getOrgAccountInfo(@Body CommonRequest<AgentRequest> requestBody);


    /**
     * //查询个人信息
     * @param requestBody
     * @return
     */
    @POST("userInfo/selectUserInfo")
    Observable<CommonResponse<UserInfo>> getUserInfo(@Body CommonRequest<UserInfoRequest> requestBody);

    /**
     *查询合作伙伴
     * @param requestBody
     * @return
     */
    @POST("serve/selectObjList")
    Observable<CommonResponse<List<PartnerListInfo>>> partnerList(@Body CommonRequest<PartnerListRequest> requestBody);

    /**
     * //查询合作伙伴详情
     * @param requestBody
     * @return
     */
    @POST("serve/selectObjInfo")
    Observable<CommonResponse<PartnerDetailInfo>> partnerDetail(@Body CommonRequest<PartnerDetailRequest> requestBody);

    /**
     *提现申请
     * @param requestBody
     * @return
     */
    @POST("withdraw/orgWithdrawCash")
    Observable<CommonResponse<Object>> withdrawalPwd(@Body CommonRequest<WithdrawalPwdRequest> requestBody);


    /**
     * //提现申请前置方法
     * @param requestBody
     * @return
     */
    @POST("withdraw/orgWithdrawCashPre")
    Observable<CommonResponse<WithdrawCashPreResponse>> orgWithdrawCashPre(@Body CommonRequest<WithdrawCashPreRequest> requestBody);


    /**
     * //实名认证信息录入
     * @param requestBody
     * @return
     */
    @POST("userInfo/insertRnInfo")
    Observable<CommonResponse<Object>> insertRnInfo(@Body CommonRequest<AuthRequest> requestBody);

    /**
     * //奖励津贴
     * @param requestBody
     * @return
     */
    @POST("orgPrize/findOrgAllowancePrizeDetail")
    Observable<CommonResponse<List<AllowanceDetailInfo>>> getAllowanceDetail(@Body CommonRequest<AllowanceDetailRequest> requestBody);

    /**
     * //账户余额详情
     * @param requestBody
     * @return
     */
    @POST("withdraw/getOrgAccountDetail")
    Observable<CommonResponse<List<BalanceResponse>>> getOrgAccountDetail(@Body CommonRequest<BalanceDetailRequest> requestBody);


    /**
     * //查询活动总额
     * @param requestBody
     * @return
     */
    @POST("cashback/selectCashbackAmountTotalByid")
    Observable<CommonResponse<ActivityIncomeTotalResponse>> getOrgActivityTotalIncome(@Body CommonRequest<ActivityTotalIncomeRequest> requestBody);


    /**
     * //查询分段收益
     * @param requestBody
     * @return
     */
    @POST("cashback/selectCashbackAmountbyTime")
    Observable<CommonResponse<List<ActivityIncomeResponse>>> getActivityIncomeList(@Body CommonRequest<ActivityIncomeRequest> requestBody);

    /**
     * //查询分段收益详情列表
     * @param requestBody
     * @return
     */
    @POST("cashback/selectCashbackAmountInfobyTime")
    Observable<CommonResponse<List<ActivityIncomeDetailResponse>>> getActivityIncomeDetailList(@Body CommonRequest<ActivityIncomeDetailRequest> requestBody);


    /**
     * //流水统计
     * @param requestBody
     * @return
     */
    @POST("bill/selectBillStat")
    Observable<CommonResponse<List<DayBookMonthResponse>>> getDayBookTotal(@Body CommonRequest<DayBookMonthRequest> requestBody);

    /**
     * //流水列表
     * @param requestBody
     * @return
     */
    @POST("bill/selectBillList")
    Observable<CommonResponse<List<DayBookItemResponse>>> getDayBookList(@Body CommonRequest<DayBookItemRequest> requestBody);

    /**
     * //上传营业执照
     * @param requestBody
     * @return
     */
    @POST("storage/graphics")
    Observable<CommonResponse<BusLicImageResponse>> uploadBusLicImage(@Body CommonRequest<BusLicImageRequest> requestBody);

    /**
     * //服务商信息提交
     * @param requestBody
     * @return
     */
    @POST("certified/serviceProvider")
    Observable<CommonResponse<Object>> serviceProviderAuth(@Body CommonRequest<ServiceProviderAuthRequest> requestBody);


    /**
     * //公司认证提交
     * @param requestBody
     * @return
     */
    @POST("certified/serviceProvider")
    Observable<CommonResponse<Object>> companyAuth(@Body CommonRequest<CompanyAuthRequest> requestBody);

    @POST("bankinfo/updateBankCreditCard")
    Observable<CommonResponse<Object>> serviceProviderBindingCard(@Body CommonRequest<BindCardRequest> requestBody);


    /**
     * //查询终端详情
     * @param requestBody
     * @return
     */
    @POST("terminalManager/selectTerminalInfo")
    Observable<CommonResponse<TerminalInfoResponse>> getTerminalInfo(@Body CommonRequest<TerminalInfoRequest> requestBody);

    /**
     * //查询机具列表
     * @param requestBody
     * @return
     */
    @POST("terminalManager/selectTerminalList")
    Observable<CommonResponse<List<TerminalInfo>>> getTerminalList(@Body CommonRequest<TerminalListRequest> requestBody);

    /**
     * //查询机具列表
     * @param requestBody
     * @return
     */
    @POST("terminalManager/selectTerminalList")
    Observable<CommonResponse<List<TerminalInfo>>> getTerminalListByType(@Body CommonRequest<TerminalListRequest> requestBody);


    /**
     * //登录
     * @param requestBody
     * @return
     */
    @POST("user/login")
    Observable<CommonResponse<LoginResponse>> login(@Body CommonRequest<LoginRequest> requestBody);

    /**
     * //获取及时消息详情
     * @param requestBody
     * @return
     */
    @POST("push/findPushMessageById")
    Observable<CommonResponse<TimelyMessageDetailsResponse>> getTimelyMessageDetails(@Body CommonRequest<TimelyMessageDetailsRequest> requestBody);


    /**
     * //是否有未读消息
     * @param requestBody
     * @return
     */
    @POST("official/selectReadStatus")
    Observable<CommonResponse<UnreadMessageResponse>> getUnreadMessage(@Body CommonRequest<OfficialMessageRequest> requestBody);

    /**
     * //官方信息列表
     * @param requestBody
     * @return
     */
    @POST("official/selectOfficialList")
    Observable<CommonResponse<List<OfficialMessageResponse>>> getOfficialMessages(@Body CommonRequest<OfficialMessageRequest> requestBody);


    /**
     * //查看官方信息详情
     * @param requestBody
     * @return
     */
    @POST("official/selectOfficialInfo")
    Observable<CommonResponse<OfficialMessageDetailsResponse>> getOfficialMessageDetails(@Body CommonRequest<OfficialMessageDetailsRequest> requestBody);

    /**
     * //获取最后一次推送消息时间
     * @param requestBody
     * @return
     */
    @POST("push/findMessageTime")
    Observable<CommonResponse<LatestMessageTimeResponse>> getLatestMessageTime(@Body CommonRequest<LatestMessageTimeRequest> requestBody);

    /**
     * //阅读记录入库
     * @param requestBody
     * @return
     */
    @POST("official/insertReadLog")
    Observable<CommonResponse<InsertReadLogResponse>> insertReadLog(@Body CommonRequest<InsertReadLogRequest> requestBody);

    /**
     * //查询迁移预览
     * @param requestBody
     * @return
     */
    @POST("shopMigration/shopMigratePre")
    Observable<CommonResponse<MerchantsMigrationCheckInfo>> shopMigratePre(@Body CommonRequest<MerchantsMigrationCheckReq> requestBody);

    //迁移店铺
    @POST("shopMigration/shopMigrate")
    Observable<CommonResponse<Object>> shopMigrate(@Body CommonRequest<MerchantsMigrationCheckReq> requestBody);

    //迁移店铺注意事项
    @POST("shopMigration/shopMigrateRemarks")
    Observable<CommonResponse<MerchantsMigrationRemarksInfo>> shopMigrateRemarks(@Body CommonRequest<CommonBlankRequest> requestBody);


    /**
     * //直接返现业绩
     * @param request
     * @return
     */
    @POST("purchaseCashbackRecord/selectStatisticsByOrgId")
    Observable<CommonResponse<PerformanceDirectlyReturnResponse>> performanceDirectlyReturn(@Body CommonRequest<CommonOrgIdReq> request);

    /**
     * //合作伙伴返现业绩
     * @param request
     * @return
     */
    @POST("purchaseCashbackRecord/selectStatisticsCountByOrgId")
    Observable<CommonResponse<PerformancePartnerReturnResponse>> performancePartnerReturn(@Body CommonRequest<CommonOrgIdReq> request);


    /**
     *  //今日收益及累计收益
     * @param requestBody
     * @return
     */
    @POST("income/totalRevenue")
    Observable<CommonResponse<TotalRevenueResponse>> totalRevenue(@Body CommonRequest<TotalRevenueRequest> requestBody);

    /**
     * //查询Banner信息
     * @param requestBody
     * @return
     */
    @POST("bannerManage/selectBanners")
    Observable<CommonResponse<List<BannerAdvertisingResponse>>> bannerAdvertising(@Body CommonRequest<CommonOdNameReq> requestBody);

    /**
     * //设置提现密码
     * @param requestBody
     * @return
     */
    @POST("user/setNewWithdrawPwd")
    Observable<CommonResponse<Object>> setNewWithdrawPwd(@Body CommonRequest<SetWithdrawalPasswordRequest> requestBody);

    /**
     * //修改提现密码
     * @param requestBody
     * @return
     */
    @POST("user/updateWithdrawPwd")
    Observable<CommonResponse<Object>> updateWithdrawPwd(@Body CommonRequest<UpdateWithdrawalPasswordRequest> requestBody);

    /**
     * //忘记提现密码
     * @param requestBody
     * @return
     */
    @POST("user/forgetWithdrawPwd")
    Observable<CommonResponse<Object>> forgetWithdrawPwd(@Body CommonRequest<ForgetWithdrawalPasswordRequest> requestBody);

    /**
     * //查询物流状态
     * @param requestBody
     * @return
     */
    @POST("logistics/latestTrack")
    Observable<CommonResponse<List<LogisticsTrajectoryResponse>>> logisticsTrajectory(@Body CommonRequest<CommonBlankRequest> requestBody);


    /**
     * //查询入驻状态
     * @param request
     * @return
     */
    @POST("agentSpecTreatment/queryStatus")
    Observable<CommonResponse<BaoShiJieInstitutionsResponse>> baoShiJieInstitutions(@Body CommonRequest<CommonOrgIdReq> request);


    /**
     * //查询机构邀请代理链接
     * @param requestBody
     * @return
     */
    @POST("user/shareUrl")
    Observable<CommonResponse<ShareUrlResponse>> shareUrl(@Body CommonRequest<UserShareUrlRequest> requestBody);

    /**
     * //查询特殊处理代理商
     * @param requestBody
     * @return
     */
    @POST("treatmentAgent/selectTreatmentAgents")
    Observable<CommonResponse<List<PartnerListInfo>>> partnerListBase(@Body CommonRequest<PartnerListRequest> requestBody);


    /**
     * //查询特殊处理下级代理商
     * @param requestBody
     * @return
     */
    @POST("treatmentAgent/selectTreatmentAgents")
    Observable<CommonResponse<List<SubOrgInfo>>> listTreatmentSubOrgs(@Body CommonRequest<SubOrgListRequest> requestBody);


    /**
     * //查询用户信息
     * @param requestBody
     * @return
     */
    @POST("user/selectUserInfo")
    Observable<CommonResponse<LoginResponse>> selectUserInfo(@Body CommonRequest<SelectUserInfoRequest> requestBody);

    /**
     * //七日交易折线图
     * @param requestBody
     * @return
     */
    @POST("serve/sevenChartOfTrade")
    Observable<CommonResponse<List<LineChartPoint>>> getLineChartDaily(@Body CommonRequest<LineChartRequest> requestBody);

    /**
     * //七日机构折线图
     * @param requestBody
     * @return
     */
    @POST("serve/sevenChartOfOrg")
    Observable<CommonResponse<List<LineChartPoint>>> getLineChartWeekly(@Body CommonRequest<LineChartRequest> requestBody);


    /**
     * //七日新开店 折线图
     * @param requestBody
     * @return
     */
    @POST("serve/sevenChartOfAddShop")
    Observable<CommonResponse<List<LineChartPoint>>> getLineChartMonthly(@Body CommonRequest<LineChartRequest> requestBody);

    /**
     * //某合作伙伴交易额统计
     * @param requestBody
     * @return
     */
    @POST("partnerTrade/selectPartnerTradeForChart")
    Observable<CommonResponse<PartnerLineChartData>> getPartnerLineChart(@Body CommonRequest<PartnerLineChartRequest> requestBody);


    /**
     * //终端迁移
     * @param requestBody
     * @return
     */
    @POST("terminal/migration")
    Observable<CommonResponse<TransferTerminalResponse>> transferTerminal(@Body CommonRequest<TerminalTransferRequest> requestBody);

    /**
     * //获取品牌
     * @param requestBody
     * @return
     */
    @POST("terminal/inquiryTerminalAbbreviation")
    Observable<CommonResponse<List<OwnTerminalType>>> getOwnTerminalType(@Body CommonRequest<GetOwnTerminalTypeRequest> requestBody);

    /**
     * //获取可分配机具数
     * @param requestBody
     * @return
     */
    @POST("terminal/terminalInterval")
    Observable<CommonResponse<GetTerminalCountInfo>> getTerminalCountByRange(@Body CommonRequest<GetTerminalCountRequest> requestBody);


    /**
     * //获取可分配机具List
     * @param requestBody
     * @return
     */
    @POST("terminal/terminalInterval")
    Observable<CommonResponse<List<TerminalInfo>>> getTerminalListByRange(@Body CommonRequest<GetTerminalCountRequest> requestBody);

    /**
     * //批量迁移
     * @param requestBody
     * @return
     */
    @POST("terminal/batchMigration")
    Observable<CommonResponse<BatchTranfersTerminalInfo>> transferBatchTerminal(@Body CommonRequest<BatchTransferTerminalRequest> requestBody);

    /**
     * //银行卡认证
     * @param requestBody
     * @return
     */
    @POST("agentInfo/auth/bankCard")
    Observable<CommonResponse<AuthBankResponse>> serviceProviderCheckBank(@Body CommonRequest<AuthBankRequest> requestBody);

    //个人积分
    @POST("orgScore/findScoreByDetailOrgId")
    Observable<CommonResponse<MyIntegralResponse>> getMyIntegral(@Body CommonRequest<MyIntegralRequest> requestBody);

    //积分详情
    @POST("orgScoreDetailList/findScoreDetailListByOrgId")
    Observable<CommonResponse<List<IntegralDetailResponse>>> getIntegralDetailList(@Body CommonRequest<IntegralDetailRequest> requestBody);

    //更改资料
    @POST("userInfo/updateUserInfo")
    Observable<CommonResponse<Object>> alterUserName(@Body CommonRequest<AlterUserNameRequest> requestBody);

    //查询服务商认证详情
    @POST("certified/providerDetil")
    Observable<CommonResponse<ServiceProviderAuthDetail>> getServiceProviderAuthDetail(@Body CommonRequest<ServiceProviderAuthDetailRequest> requestBody);


    //活动头条
    @POST("activity/selectHeadline")
    Observable<CommonResponse<List<HeadlinesResponse>>> getHeadlines(@Body CommonRequest<HeadlinesRequest> requestBody);

    //查询活动专区banner
    @POST("activityArea/selectActivityAreas")
    Observable<CommonResponse<List<BannerAdvertisingResponse>>> findActivity(@Body CommonRequest<CommonOdNameReq> requestBody);

    //我的商户
    @POST("merchant/transaction")
    Observable<CommonResponse<MyMerchantRes>> myMerchant(@Body CommonRequest<MyMerchantReq> requestBody);

    /**
     *分组迁移历史
     * @param requestBody
     * @return
     */
    @POST("terminal/queryGroupingTerminal")
    Observable<CommonResponse<List<TransferHistoryInfo>>> getTransferHistory(@Body CommonRequest<TransferHistoryRequest> requestBody);

    /**
     * //单台迁移历史
     * @param requestBody
     * @return
     */
    @POST("terminal/machineTransferList")
    Observable<CommonResponse<List<TerminalInfo>>> getTerminalRecords(@Body CommonRequest<TerminalRecordRequest> requestBody);

    /**
     * Posts a ParentBankRequest to banking/cascade/queryHeadBank and expects a List of
     * ParentBankInfo. It belongs to the banking/cascade/ lookups with getRegion (getProvince),
     * getBankName (getBankName) and getBankBranchList (getBankBranchName). The base/ family
     * (getNewRegion, getBankNameNew, getBankBranchListNew) covers the same kinds of lookup with
     * its own request and response classes. The two families share only BankBranchRequest, so
     * results from one family cannot be passed directly into the other family's request types; a
     * caller has to copy the needed fields across.
     */
    @POST("banking/cascade/queryHeadBank")
    Observable<CommonResponse<List<ParentBankInfo>>> getParentBankList(@Body CommonRequest<ParentBankRequest> requestBody);

    /**
     * //代理商我的推荐
     * @param requestBody
     * @return
     */
    @POST("userInfo/selectParentInfo")
    Observable<CommonResponse<MyRecommendResponse>> getRecommendPeople(@Body CommonRequest<MyRecommendRequest> requestBody);

    /**
     * //保存推送信息
     * @param requestBody
     * @return
     */
    @POST("push/saveUserInfo")
    Observable<CommonResponse<Object>> beingPushed(@Body CommonRequest<CommonBlankRequest> requestBody);

    /**
     * //月交易统计
     * @param requestBody
     * @return
     */
    @POST("serve/selectTradeStat")
    Observable<CommonResponse<MonthTradingResp>> selectTradeStat(@Body CommonRequest<CommonOrgIdReq> requestBody);

    /**
     * //合作伙伴统计
     * @param requestBody
     * @return
     */
    @POST("serve/selectFriendStat")
    Observable<CommonResponse<PartnerStatisticalResp>> selectFriendStat(@Body CommonRequest<CommonOrgIdReq> requestBody);

    /**
     * //服务_终端统计
     * @param requestBody
     * @return
     */
    @POST("serve/selectTerminalStat")
    Observable<CommonResponse<TerminalStatisticsResp>> selectTerminalStat(@Body CommonRequest<CommonOrgIdReq> requestBody);

    /**
     * //商户统计
     * @param requestBody
     * @return
     */
    @POST("serve/selectShopStat")
    Observable<CommonResponse<ShopStatisticalResp>> selectShopStat(@Body CommonRequest<CommonOrgIdReq> requestBody);

    /**
     * //交易统计接口
     * @param requestBody
     * @return
     */
    @POST("trade/selectTradeInfo")
    Observable<CommonResponse<PerformanceTradingResponse>> performanceTrading(@Body CommonRequest<CommonPerformanceRequest> requestBody);

    /**
     * //查询开店数
     * @param requestBody
     * @return
     */
    @POST("performance/expandOrDirectMerchant")
    Observable<CommonResponse<PerformanceShopResponse>> performanceShop(@Body CommonRequest<CommonPerformanceRequest> requestBody);

    /**
     * //查询终端业绩
     * @param requestBody
     * @return
     */
    @POST("performance/terminalsHappening")
    Observable<CommonResponse<PerformanceTerminalResponse>> performanceTerminal(@Body CommonRequest<CommonPerformanceRequest> requestBody);

    /**
     * //及时信息列表
     * @param requestBody
     * @return
     */
    @POST("push/findPushList")
    Observable<CommonResponse<List<TimelyMessageResponse>>> getTimelyMessages(@Body CommonRequest<TimelyMessageRequest> requestBody);

    /**
     * //发送验证码
     * @param requestBody
     * @return
     */
    @POST("user/sendMsgValidator")
    Observable<CommonResponse<ValidatorReqAndResp>> sendMsgValidator(@Body CommonRequest<ValidatorReqAndResp> requestBody);


    /**
     * //查询代理商费率变更
     * @param requestBody
     * @return
     */
    @POST("agentInfo/findAgentSubmitRate")
    Observable<CommonResponse<RateRecordDetailsResponse>> rateRecordDetails(@Body CommonRequest<RateRecordDetailsRequest> requestBody);

    /**
     * //修改费率查询子代理商列表
     * @param requestBody
     * @return
     */
    @POST("agentInfo/findAgentList")
    Observable<CommonResponse<List<GetSubOrg>>> childInstitutions(@Body CommonRequest<GetChildInstitutionRequest> requestBody);

    /**
     * //查询子代理商费率
     * @param requestBody
     * @return
     */
    @POST("agentInfo/findAgentRate")
    Observable<CommonResponse<ChildOrgRate>> agentRate(@Body CommonRequest<ChildOrgRateRequest> requestBody);

    /**
     * //查询子商户费率
     * @param requestBody
     * @return
     */
    @POST("agentInfo/findMercRate")
    Observable<CommonResponse<ChildMerchantRate>> merchantRate(@Body CommonRequest<ChildMerchantRateRequest> requestBody);

    /**
     * //修改代理费率
     * @param requestBody
     * @return
     */
    @POST("agentInfo/addRateRecord")
    Observable<CommonResponse<Object>> addRateRecord(@Body CommonRequest<ChildEditorRateOutRequest> requestBody);

    /**
     * //修改商户费率
     * @param requestBody
     * @return
     */
    @POST("agentInfo/addMercRateRecord")
    Observable<CommonResponse<Object>> addMerchantRecord(@Body CommonRequest<ChildMerchantEditorRateOutRequest> requestBody);

    /**
     * //查询合伙人交易额统计-图形
     * @param requestBody
     * @return
     */
    @POST("partnerTrade/selectPartnerTradeOwnForChart")
    Observable<CommonResponse<PartnerLineChartData>> getPartnerTrendChart(@Body CommonRequest<PartnerLineChartRequest> requestBody);


    /**
     * //近期收益图
     * @param requestBody
     * @return
     */
    @POST("user/profit/recentProfit")
    Observable<CommonResponse<IncomeChartData>> getIncomeChart(@Body CommonRequest<IncomeChartRequest> requestBody);

    /**
     * //及时信息
     * @param requestBody
     * @return
     */
    @POST("pushManager/selectPushMessageManagerList")
    Observable<CommonResponse<List<PushQueryResponse>>> getPushQuery(@Body CommonRequest<PushQueryRequest> requestBody);

    /**
     * //修改状态，已读未读
     * @param requestBody
     * @return
     */
    @POST("pushManager/updateStatus")
    Observable<CommonResponse<Object>> updatePushStatus(@Body CommonRequest<UpdatePushStatusRequest> requestBody);


    /**
     * //根据合伙人编号查询月交易信息
     * @param requestBody
     * @return
     */
    @POST("teamInfo/selectPartnerMonthTrans")
    Observable<CommonResponse<List<TransactionNumberResponse>>> transactionNumber(@Body CommonRequest<TransactionNumberRequest> requestBody);

    /**
     * //查询团队详情
     * @param requestBody
     * @return
     */
    @POST("teamInfo/selectTeamInfo")
    Observable<CommonResponse<TeamInfoResponse>> selectTeamInfo(@Body CommonRequest<TeamInfoRequest> requestBody);

    //查询客户认证信息
    @POST("agentInfo/findAgentCheck")
    Observable<CommonResponse<SubOrgAuthInfo>> getSubOrgAuthInfo(@Body CommonRequest<SubOrgAuthInfoRequest> requestBody);

    //查询代理商基本信息
    @POST("agentInfo/findAgentInfo")
    Observable<CommonResponse<SubOrgCommonInfoResponse>> getSubOrgCommonInfo(@Body CommonRequest<SubOrgCommonInfoRequest> requestBody);

    //查询分享广告
    @POST("shareAd/selectShareAds")
    Observable<CommonResponse<List<InvitedJoinResponse>>> invitedJoin(@Body CommonRequest<InvitedJoinRequest> requestBody);

    //查询商户列表
    @POST("merchant/selectMerchantList")
    Observable<CommonResponse<List<Merchant>>> myMerchants(@Body CommonRequest<MerchantListRequest> requestBody);

    /**
     * Posts a TeamDetailsRequest to serve/selectAgentList and parses a List of TeamDetails.
     * teamDetailsTotal, declared next, takes the same request class but posts to
     * serve/selectAgentStat and returns a single TeamDetailsResponse, so one request object can be
     * sent to both to get the rows and the aggregate for the same query. The same
     * list-then-statistics pairing repeats below for terminals, shops and income. Each Observable
     * makes its own HTTP call per subscription, so subscribing twice to one returned Observable
     * sends the request twice.
     */
    @POST("serve/selectAgentList")
    Observable<CommonResponse<List<TeamDetails>>> teamDetails(@Body CommonRequest<TeamDetailsRequest> requestBody);

    /**
     * Aggregate counterpart of teamDetails: same TeamDetailsRequest class, a different path and
     * one TeamDetailsResponse instead of a list. The list and the totals come from two independent
     * Observables, so their replies can arrive in either order; code that combines them, for
     * example with Observable.zip, must not assume the list arrives first. If the request object
     * is reused for both calls, changing it after the first subscription and before the second
     * means the two replies no longer describe the same query.
     */
    @POST("serve/selectAgentStat")
    Observable<CommonResponse<TeamDetailsResponse>> teamDetailsTotal(@Body CommonRequest<TeamDetailsRequest> requestBody);

    /**
     * Posts a TerminalDetailsRequest to serve/selectTerminalList and expects a List of
     * TerminalDetails. This is not terminalManager/selectTerminalList, which getTerminalList and
     * getTerminalListByType use: the paths differ only in their first segment, and those methods
     * parse their elements as TerminalInfo instead. Swapping the path strings between these
     * methods would make the converter read one endpoint's reply into the other endpoint's element
     * class. getTerminalDetailsTotal, declared next, is this list's statistics counterpart and
     * takes the same request class.
     */
    @POST("serve/selectTerminalList")
    Observable<CommonResponse<List<TerminalDetails>>> getTerminalDetails(@Body CommonRequest<TerminalDetailsRequest> requestBody);

    /**
     * Posts to serve/selectTerminalStat, the same path that selectTerminalStat already declares,
     * but sends a TerminalDetailsRequest and reads the reply as TerminalDetailsResponse, whereas
     * selectTerminalStat sends CommonOrgIdReq and reads TerminalStatisticsResp. Retrofit treats
     * the two as unrelated methods, so the server receives whatever each request class serializes
     * to, and each reply is read into that method's own response class. Renaming a field in one of
     * these request or response classes does not change the other pair, so edits to one path's
     * contract have to be made in both places.
     */
    @POST("serve/selectTerminalStat")
    Observable<CommonResponse<TerminalDetailsResponse>> getTerminalDetailsTotal(@Body CommonRequest<TerminalDetailsRequest> requestBody);

    /**
     * Posts a ServiceHomeDetailsRequest to serve/selectAgentServe and expects one
     * ServiceHomeDetailsResponse. Unlike the serve/ statistics calls selectTradeStat,
     * selectFriendStat, selectTerminalStat and selectShopStat, which all send CommonOrgIdReq, this
     * call has its own request class, so the organisation-id wrapper cannot be reused here. It has
     * no list counterpart among the serve/ methods, so the single response holds everything this
     * call returns.
     */
    @POST("serve/selectAgentServe")
    Observable<CommonResponse<ServiceHomeDetailsResponse>> serviceHomeDetails(@Body CommonRequest<ServiceHomeDetailsRequest> requestBody);

    /**
     * Posts a MerchantsDetailsRequest to serve/selectShopList and expects a List of
     * MerchantsDetailsInfo. merchantsDetailsTotal, declared next, takes the same request class for
     * serve/selectShopNumStat. Neither should be confused with selectShopStat
     * (serve/selectShopStat, CommonOrgIdReq, ShopStatisticalResp) or with myMerchants
     * (merchant/selectMerchantList, a List of Merchant): those are separate endpoints with
     * different element and summary classes, so shop rows from one cannot be treated as rows from
     * another.
     */
    @POST("serve/selectShopList")
    Observable<CommonResponse<List<MerchantsDetailsInfo>>> merchantsDetails(@Body CommonRequest<MerchantsDetailsRequest> requestBody);

    /**
     * Statistics counterpart of merchantsDetails: same MerchantsDetailsRequest class, the path
     * serve/selectShopNumStat and a single MerchantsDetailsResponse. The path differs from
     * selectShopStat's serve/selectShopStat only by the Num segment, and the two use different
     * request and response classes, so a one-word slip in either path string would send the wrong
     * payload class to the other endpoint.
     */
    @POST("serve/selectShopNumStat")
    Observable<CommonResponse<MerchantsDetailsResponse>> merchantsDetailsTotal(@Body CommonRequest<MerchantsDetailsRequest> requestBody);

    /**
     * Posts a MerchantsEarningsRequest to serve/selectIncomeList and expects a List of
     * MerchantsEarningsInfo. getMerchantsEarnings, declared next, sends the same request class to
     * serve/selectIncomeStat for the aggregate, and getReturnsDetail after it fetches a single
     * detail record from serve/selectIncomeDetail with its own request class. Within this income
     * group, only these two methods can share one request object.
     */
    @POST("serve/selectIncomeList")
    Observable<CommonResponse<List<MerchantsEarningsInfo>>> getMerchantsEarningsList(@Body CommonRequest<MerchantsEarningsRequest> requestBody);

    /**
     * The aggregate half of the income pair, even though, unlike teamDetailsTotal and the other
     * totals, its name has no Total suffix: it returns one MerchantsEarningsResponse from
     * serve/selectIncomeStat, while getMerchantsEarningsList returns the rows. Going by the name
     * alone, a caller could pick this method expecting a list; the declared type would then fail
     * at compile time, not at runtime.
     */
    @POST("serve/selectIncomeStat")
    Observable<CommonResponse<MerchantsEarningsResponse>> getMerchantsEarnings(@Body CommonRequest<MerchantsEarningsRequest> requestBody);

    /**
     * Posts a ReturnsDetailedRequest to serve/selectIncomeDetail and expects one
     * ReturnsDetailedResponse rather than a list. It is the last of the serve/ methods declared in
     * this group. Its request class differs from the MerchantsEarningsRequest of the two income
     * calls above, so whatever identifies the record here must be copied into a new
     * ReturnsDetailedRequest; the earnings request object cannot be passed as is.
     */
    @POST("serve/selectIncomeDetail")
    Observable<CommonResponse<ReturnsDetailedResponse>> getReturnsDetail(@Body CommonRequest<ReturnsDetailedRequest> requestBody);

    //查询子机构列表
    @POST("agentInfo/findAgentList")
    Observable<CommonResponse<List<GetSubOrg>>> subOrgList(@Body CommonRequest<GetSubOrgListRequest> requestBody);


    //查询商户信息
    @POST("merchant/selectIndexInfo")
    Observable<CommonResponse<MerchantsInfo>> merchantsInfo(@Body CommonRequest<MerchantsInfoRequest> requestBody);

    //查询商户认证信息
    @POST("merchant/selectDetailInfo")
    Observable<CommonResponse<MerchantDetailResponse>> merchantDetail(@Body CommonRequest<MerchantDetailRequest> requestBody);

    //查询商户交易额
    @POST("merchant/selectTransList")
    Observable<CommonResponse<List<TradeAmountResponse>>> merchantTradeAmount(@Body CommonRequest<MerchantTradeAmountRequest> requestBody);

    //查询子机构交易额
    @POST("agentInfo/findAgentTxnJnl")
    Observable<CommonResponse<List<SubOrgTradeAmountResponse>>> getSubOrgTradeAmount(@Body CommonRequest<SubOrgTradeAmountRequest> requestBody);

    /**
     * //返回代理商费率记录
     * @param requestBody
     * @return
     */
    @POST("agentInfo/findAgentRateList")
    Observable<CommonResponse<List<SettlementRecordsResponse>>> settlementRecords(@Body CommonRequest<SettlementRecordsRequest> requestBody);


    //注册
    @POST("user/register")
    Observable<CommonResponse<Object>> register(@Body CommonRequest<RegisterRequest> requestBody);

    /**
     * Posts a RegisterNewRequest to register/addRegisterInfo with an Object result, so no response
     * class is bound to the data part of the reply. It sits under the same register/ prefix as
     * checkRealName, while register, declared above, posts a different RegisterRequest class to
     * user/register. The two registration calls accept different payload classes, so one request
     * object cannot be sent to both.
     */
    @POST("register/addRegisterInfo")
    Observable<CommonResponse<Object>> registerNew(@Body CommonRequest<RegisterNewRequest> requestBody);

    /**
     * Posts a MerchantRegisterRequest to user/userRegister. It is the only one of the three
     * registration calls (register, registerNew, this one) whose result is bound to a specific
     * class, MerchantRegisterResponse; the other two type it as Object. Code that needs data back
     * from a registration can therefore read typed fields only through this method.
     */
    @POST("user/userRegister")
    Observable<CommonResponse<MerchantRegisterResponse>> merchantRegister(@Body CommonRequest<MerchantRegisterRequest> requestBody);

    /**
     * //修改登录密码
     * @param requestBody
     * @return
     */
    @POST("user/uptPwd")
    Observable<CommonResponse<Object>> modifyLoginPwd(@Body CommonRequest<ModifyLogonPwdRequest> requestBody);

    /**
     * First of four calls under user/agent/: this one posts an AddInstitutionsRequest to
     * unionAgent and returns AddInstitutions, queryInstitutions lists entries from selAgent,
     * unbindInstitutions posts to unbindAgent, and sendSmsCode posts to sendMsgValidator in the
     * same subtree. Each takes its own payload class except queryInstitutions, which sends
     * CommonBlankRequest. The code itself does not enforce any order among these calls; each is an
     * independent POST.
     */
    @POST("user/agent/unionAgent")
    Observable<CommonResponse<AddInstitutions>> addInstitutions(@Body CommonRequest<AddInstitutionsRequest> requestBody);

    @POST("user/agent/selAgent")
    Observable<CommonResponse<List<Institutions>>> queryInstitutions(@Body CommonRequest<CommonBlankRequest> requestBody);

    /**
     * Posts an UnbindInstitutionsRequest to user/agent/unbindAgent and types the result as Object,
     * so no response class is bound to it. Success or failure therefore has to be judged from the
     * CommonResponse envelope itself. Because the Observable is cold, each subscription posts the
     * unbind again, so callers should subscribe to it only once.
     */
    @POST("user/agent/unbindAgent")
    Observable<CommonResponse<Object>> unbindInstitutions(@Body CommonRequest<UnbindInstitutionsRequest> requestBody);

    /**
     * Posts an AddInstitutionSendCodeRequest to user/agent/sendMsgValidator with an Object result.
     * This is a different path from sendMsgValidator's user/sendMsgValidator, which sends
     * ValidatorReqAndResp and parses the reply into that same class. Only that method reuses one
     * class for both request and reply. Each subscription posts again, so re-subscribing, for
     * example on retry, sends the request again.
     */
    @POST("user/agent/sendMsgValidator")
    Observable<CommonResponse<Object>> sendSmsCode(@Body CommonRequest<AddInstitutionSendCodeRequest> requestBody);

    /**
     * Posts a PersonalInfoRequest to user/info and expects PersonalInfo. User details are also
     * reached through three other paths with different classes: getUserInfo reads UserInfo from
     * userInfo/selectUserInfo, selectUserInfo reads LoginResponse from user/selectUserInfo (the
     * same result class as login), and alterUserName writes to userInfo/updateUserInfo. Data from
     * one of these calls is therefore not automatically in the shape another expects.
     */
    @POST("user/info")
    Observable<CommonResponse<PersonalInfo>> saveUserInfo(@Body CommonRequest<PersonalInfoRequest> requestBody);

    /**
     * //版本更新
     * @param requestBody
     * @return
     */
    @POST("version/updatePhoneVersion")
    Observable<CommonResponse<VersionInfo>> queryVersionInfo(@Body CommonRequest<CommonBlankRequest> requestBody);

    /**
     * //忘记密码
     * @param requestBody
     * @return
     */
    @POST("user/userForgetPwd")
    Observable<CommonResponse<Object>>userForgetPwd(@Body CommonRequest<ForgetPwdRequest> requestBody);

    /**
     //上传认证照片
     * @param requestBody
     * @return
     */
    @POST("user/addRnImage")
    Observable<CommonResponse<RnImageResponse>> addRnImage(@Body CommonRequest<AddRnImageRequest> requestBody);

    /**
     //自动审核
     * @param requestBody
     * @return
     */
    @POST("auth/autoInformationVerify")
    Observable<CommonResponse<Object>> autoInformationVerify(@Body CommonRequest<AutoInfoVerifyRequest> requestBody);

    /**
     * //认证详情
     * @param requestBody
     * @return
     */
    @POST("auth/realNameAuth")
    Observable<CommonResponse<RealNameAuth>> realNameAuth(@Body CommonRequest<RealNameAuthRequest> requestBody);

    /**
     * //完善认证参数
     * @param requestBody
     * @return
     */
    @POST("auth/perfectShopInfo")
    Observable<CommonResponse<Object>> perfectShopInfo(@Body CommonRequest<PerfectShopInfoRequest> requestBody);


    /**
     * Posts a CheckBankRequest to banking/checkBank with an Object result. Although it shares the
     * banking/ prefix, it is outside the banking/cascade/ lookup subtree and uses none of its
     * request or response classes. Its payload is separate from BankBindingRequest, used by
     * bankBinding, and from AuthBankRequest, used by serviceProviderCheckBank, so each bank check
     * or binding call needs its own request object.
     */
    @POST("banking/checkBank")
    Observable<CommonResponse<Object>> checkBank(@Body CommonRequest<CheckBankRequest> requestBody);

    /**
     * Posts a BankBindingRequest to user/soleBankCard/bankBinding and types the result as Object.
     * It is one of several card-related writes that use different paths and payload classes:
     * serviceProviderBindingCard (bankinfo/updateBankCreditCard, BindCardRequest) and checkBank
     * (banking/checkBank, CheckBankRequest) are the others. A change to one of these endpoints
     * needs only the matching method edited.
     */
    @POST("user/soleBankCard/bankBinding")
    Observable<CommonResponse<Object>> bankBinding(@Body CommonRequest<BankBindingRequest> requestBody);

    /**
     * 识别银行卡并获取银行信息
     */
    @POST("auth/bankCardRecognition")
    Observable<CommonResponse<OcrBankCardInfo>> ocrBankCard(@Body CommonRequest<OcrBankCardRequest> requestBody);


    /**
     * //图片识别
     * @param requestBody
     * @return
     */
    @POST("agentInfo/open/epos/ocrAgentImage")
    Observable<CommonResponse<OcrBankCardNewResponse>> ocrBankCardNew(@Body CommonRequest<OcrBankCardNewRequest> requestBody);

    /**
     * //获取省份信息
     * @param requestBody
     * @return
     */
    @POST("banking/cascade/getProvince")
    Observable<CommonResponse<RegionInfo>> getRegion(@Body CommonRequest<RegionRequest> requestBody);

    /**
     * //查询省级信息
     * @param requestBody
     * @return
     */
    @POST("base/getProvince")
    Observable<CommonResponse<List<RegionInfoResponse>>> getNewRegion(@Body CommonRequest<RegionInfoRequest> requestBody);

    /**
     * //通过省市，银行主支，获取支行信息
     * @param requestBody
     * @return
     */
    @POST("banking/cascade/getBankName")
    Observable<CommonResponse<GetBankNameResponse>> getBankName(@Body CommonRequest<BankNameRequest> requestBody);


    /**
     * //匹配银行主支
     * @param requestBody
     * @return
     */
    @POST("base/fetchMainBank")
    Observable<CommonResponse<BankInfoResponse>> getBankNameNew(@Body CommonRequest<BankInfoRequest> requestBody);


    /**
     * Last banking/cascade/ lookup: posts a BankBranchRequest to getBankBranchName and reads the
     * reply as a single GetBankNameResponse, the same result class getBankName uses for
     * banking/cascade/getBankName. The same BankBranchRequest class also drives
     * getBankBranchListNew at the top of the interface, which expects a List of BankBranchResponse
     * from base/queryBranchBank. Choosing between the two methods therefore decides the reply
     * shape, not the request. A caller switching between them must change how it reads the result,
     * even though the request it builds stays the same.
     */
    @POST("banking/cascade/getBankBranchName")
    Observable<CommonResponse<GetBankNameResponse>> getBankBranchList(@Body CommonRequest<BankBranchRequest> requestBody);
}
