/*
 * Maps H5 page types to web page addresses on the configured host. Each address is built once,
 * when the class is initialized, by prefixing ServerConfig's host URL, partly in field
 * initializers and partly in the static block. A host change made after that point is not
 * reflected. resolveUrl is a plain lookup that returns an empty string for types without an entry.
 * resolveServiceUrl serves the service-provider and detail pages, adding a query built from its
 * arguments, or from the cached user session when no target is given.
 */
package com.talnevel.agents.ui.webview;

import com.talnevel.agents.App;
import com.talnevel.agents.R;
import com.talnevel.agents.constant.AppConfig;
import com.talnevel.agents.constant.ServerConfig;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.request.UserInfo;
import com.talnevel.agents.service.cache.UserSessionCache;

public final class H5UrlProvider {
	/**
	 * Created first during class initialization; its empty constructor does not depend on the
	 * address fields set below it.
	 */
	public static final H5UrlProvider INSTANCE = new H5UrlProvider();
	private static final String yesterdayEarnUrl = ServerConfig.getHostUrl() + "csps/yesterdayEarn.html";
	private static final String yesterdayDealUrl = ServerConfig.getHostUrl() + "yesterdayDeal.html";
	private static final String lastAgentUrl = ServerConfig.getHostUrl() + "lastAgent.html";
	private static final String lastShopUrl = ServerConfig.getHostUrl() + "lastShop.html";
	private static final String lastTerminalUrl = ServerConfig.getHostUrl() + "lastTerminal.html";
	private static final String newAgentUrl = ServerConfig.getHostUrl() + "csps/newAgent.html";
	private static final String newShopUrl = ServerConfig.getHostUrl() + "csps/newShop.html";
	private static final String newTerminalUrl = ServerConfig.getHostUrl() + "csps/newTerminal.html";
	private static final String earnTotalUrl = ServerConfig.getHostUrl() + "csps/earnTotal.html";
	private static final String dealTotalUrl = ServerConfig.getHostUrl() + "csps/dealTotal.html";
	/**
	 * Holds the same address as dealTotalUrl, so MONTH_TRADE and TOTAL_TRADE_AMOUNT open the same
	 * page.
	 */
	private static final String dealTotalAmountUrl = ServerConfig.getHostUrl() + "csps/dealTotal.html";
	/**
	 * Base of the shop hash routes. The static block appends route names directly, so shopUrl plus
	 * goRegister gives the host followed by wfbs/dist/#/goRegister.
	 */
	private static final String shopUrl = ServerConfig.getHostUrl() + "wfbs/dist/#/";
	/**
	 * These fields are assigned in the static block at the end of the class. Static initialization
	 * runs in textual order, so shopUrl and the other initialized fields already hold their values
	 * when these are derived.
	 */
	private static final String shareRegisterUrl;
	private static final String authAgreementUrl;
	private static final String serviceProviderUrl;
	private static final String serviceDetailUrl;
	private static final String serviceTurnoverUrl;
	private static final String registrationAgreementUrl;
	private static final String myMerchantUrl;
	private static final String performanceDetailUrl;
	private static final String orderHistoryUrl;
	private static final String logisticsDetailUrl;
	private static final String accreditLetterUrl;
	private static final String goodDetailUrl;
	private static final String levelUrl;
	private static final String bmLoanUrl = ServerConfig.getHostUrl() + "ams/about/helpLoan";
	private static final String bmCreditCardUrl = ServerConfig.getHostUrl() + "h5/card-platform/index.html";
	private static final String homeTeamInvitedUrl = ServerConfig.getHostUrl() + "csps/dist/#/selectOrgType";
	private static final String updateRateUrl = ServerConfig.getHostUrl() + "csps/dist/#/updateRate";

	private static final String merchantRegisterUrl = ServerConfig.getHostUrl() + "csps/dist/#/merchant/selectOrgType";
	private static final String invoiceRecordUrl = ServerConfig.getHostUrl() + "csps/dist/#/invoiceRecord";
	private static final String activityEditUrl = ServerConfig.getHostUrl() + "csps/dist/#/activityEdit";
	private static final String merchantTradeUrl = ServerConfig.getHostUrl() + "csps/dist/#/merchantTrade";
	private static final String whiteListUrl = ServerConfig.getHostUrl() + "csps/dist/#/whiteList";

	/**
	 * Each case returns a precomputed field. Types handled only by resolveServiceUrl, such as
	 * SERVICE_DETAIL_TRADE_AMOUNT or SERVICE_PROVIDER_NEW_MERCHANT, fall to default and yield an
	 * empty string. A null argument makes the switch throw NullPointerException.
	 */
	public static String resolveUrl(H5PageType url) {
		String result;
		switch (url) {
			case YESTERDAY_INCOME:
				result = yesterdayEarnUrl;
				break;
			case YESTERDAY_TRADE:
				result = yesterdayDealUrl;
				break;
			case YESTERDAY_NEW_AGENTS:
				result = lastAgentUrl;
				break;
			case YESTERDAY_NEW_MERCHANT:
				result = lastShopUrl;
				break;
			case YESTERDAY_NEW_BIND_TERMINAL:
				result = lastTerminalUrl;
				break;
			case MONTH_NEW_AGENTS:
				result = newAgentUrl;
				break;
			case MONTH_NEW_MERCHANT:
				result = newShopUrl;
				break;
			case MONTH_NEW_BIND_TERMINAL:
				result = newTerminalUrl;
				break;
			case MONTH_INCOME:
				result = earnTotalUrl;
				break;
			case MONTH_TRADE:
				result = dealTotalUrl;
				break;
			case TOTAL_TRADE_AMOUNT:
				result = dealTotalAmountUrl;
				break;
			case SHOP:
				result = shopUrl;
				break;
			case SHARE_REGISTER:
				result = shareRegisterUrl;
				break;
			case REGISTRATION_AGREEMENT:
				result = registrationAgreementUrl;
				break;
			case SERVICE_DIRECTLY_PERFORMANCE:
				result = myMerchantUrl;
				break;
			case SERVICE_PARTNER_PERFORMANCE:
				result = performanceDetailUrl;
				break;
			case SERVICE_TURNOVER:
				result = serviceTurnoverUrl;
				break;
			case AUTH_AGREEMENT:
				result = authAgreementUrl;
				break;
			case ALL_LOGISTICS_ORDERS:
				result = orderHistoryUrl;
				break;
			case LOGISTICS_CHECK_DETAILS:
				result = logisticsDetailUrl;
				break;
			case POWER_ATTORNEY:
				result = accreditLetterUrl;
				break;
			case SHOP_DETAIL:
				result = goodDetailUrl;
				break;
			case USER_LEVEL:
				result = levelUrl;
				break;
			case BM_LOAN:
				result = bmLoanUrl;
				break;
			case BM_APPLY_CREDIT_CARD:
				result = bmCreditCardUrl;
				break;
			case HOME_TEAM_INVITED:
				result = homeTeamInvitedUrl;
				break;
			case UPDATE_SCAN_QR_RATE:
				result = updateRateUrl;
				break;
			case MERCHANT_REGISTER:
				result = merchantRegisterUrl;
				break;
			case RECORDS_MAKE_INVOICE:
				result = invoiceRecordUrl;
				break;
			case MODIFY_ACTIVITY:
				result = activityEditUrl;
				break;
			case MERCHANTS_TRADING:
				result = merchantTradeUrl;
				break;
			case WHITE_LIST:
				result = whiteListUrl;
				break;
			default:
				result = "";
		}

		return result;
	}

	/**
	 * Returns an empty string when no user info is cached or its result is null, before any
	 * argument is read. Otherwise aId and bUserId must be non-null, because their lengths are
	 * read.
	 */
	public final String resolveServiceUrl(H5PageType url, String aId,
	                                      String bUserId, String pType, String sType) {
		CommonResponse response = UserSessionCache.instance.getUserInfo();
		if (response != null) {
			UserInfo userInfo = (UserInfo) response.getResult();
			if (userInfo != null) {
				// fall back to the logged-in user when no target is given
				if (aId.length() == 0 && bUserId.length() == 0) {
					// The fallback applies only when both ids are empty. With aId empty and
					// bUserId u1, the query keeps userId=u1 and an empty id.
					aId = String.valueOf(userInfo.getOrgId());
					bUserId = userInfo.getUserId();
				}

				AppConfig.INSTANCE.getAccessToken();
				// The four values are joined as given. For example, pType 1, sType 2, userId 7 and
				// id 9 give ?ptype=1&stype=2&userId=7&id=9.
				String query = "?ptype=" + pType + "&stype=" + sType + "&userId=" + bUserId + "&id=" + aId;
				String serviceUrl;
				// MONEY_TRADE_AMOUNT and the three detail types use serviceDetailUrl. The three
				// provider types and SERVICE_MERCHANT_TRADE_AMOUNT use serviceProviderUrl. Any
				// other type yields an empty string even when user info is present.
				switch (url) {
					case MONEY_TRADE_AMOUNT:
					case SERVICE_DETAIL_TRADE_AMOUNT:
					case SERVICE_DETAIL_NEW_MERCHANT:
					case SERVICE_DETAIL_NEW_PRODUCT:
						serviceUrl = serviceDetailUrl + query;
						break;
					case SERVICE_PROVIDER_TRADE_AMOUNT:
					case SERVICE_PROVIDER_NEW_MERCHANT:
					case SERVICE_PROVIDER_PRODUCT_TOTAL:
					case SERVICE_MERCHANT_TRADE_AMOUNT:
						serviceUrl = serviceProviderUrl + query;
						break;
					default:
						serviceUrl = "";
				}

				return serviceUrl;
			}
		}

		return "";
	}

	private H5UrlProvider() {
	}

	static {
		// Shop-relative routes are derived from shopUrl; the service routes are built straight
		// from the host URL.
		shareRegisterUrl = shopUrl + "goRegister";
		authAgreementUrl = shopUrl + "agreement";
		serviceProviderUrl = ServerConfig.getHostUrl() + "wfbs/dist/#/servicePro";
		serviceDetailUrl = ServerConfig.getHostUrl() + "wfbs/dist/#/perforDetail";
		serviceTurnoverUrl = ServerConfig.getHostUrl() + "wfbs/dist/#/tradeVolume";
		// The company name is read from string resources through App's context, so that context
		// must be available before this class is first used. The name is inserted into the query
		// as read.
		registrationAgreementUrl = ServerConfig.getHostUrl()
				+ "/ams/about/registerAgreement?companyName=" + App.Companion.getContext().getString(R.string.odName)
				+ "&phoneType=1&protocolVersion=2";

		myMerchantUrl = shopUrl + "myMerchant";
		performanceDetailUrl = shopUrl + "performanceDetail";
		orderHistoryUrl = shopUrl + "orderHistory";
		logisticsDetailUrl = shopUrl + "logisticsDetail";
		accreditLetterUrl = shopUrl + "accreditLetter";
		goodDetailUrl = shopUrl + "goodDetail";
		levelUrl = shopUrl + "level";
	}
}
