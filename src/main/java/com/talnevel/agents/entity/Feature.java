/*
 * Catalogue of feature entries, each pairing a display title with an R.drawable icon id. The
 * entries fall into groups: unsuffixed, V2, one standalone total, UZS, and wallet.
 */
package com.talnevel.agents.entity;

import com.talnevel.agents.R;

public enum Feature {

    /**
     * Titles repeat across groups, so REGISTER_MERCHANT and REGISTER_MERCHANT_V2 share a title;
     * use the constant, not the title, to tell entries apart.
     */
    REGISTER_MERCHANT("开通商户", R.drawable.ic_money_merchantt_register),
    MY_MERCHANT("我的商户", R.drawable.ic_money_merchants),
    TERMINAL_MANAGER("机具管理", R.drawable.ic_money_terminal_manager),
    SERVICE_PROVIDER_AUTH("服务商认证", R.drawable.ic_money_service_povider_auth),
    ACTIVITY_AREA("活动专区", R.drawable.ic_money_activity),
    SHOP("商城", R.drawable.ic_money_shop),
    ADDRESS_BOOK("通讯录", R.drawable.ic_money_address_book),
    CUSTOMER_SERVICE("在线客服", R.drawable.ic_money_customer_service),
    POWER_ATTORNEY("授权书", R.drawable.ic_money_power_attorney),

    /**
     * The V2 group uses ic_home_ drawables, while the first group uses ic_money_ ones.
     */
    REGISTER_MERCHANT_V2("开通商户", R.drawable.ic_home_merchant_register),
    MY_TERMINAL_V2("我的机具", R.drawable.ic_home_my_terminal),
    FAST_TRANSFER_V2("快速调拨", R.drawable.ic_home_terminal_tranfer),
    INVITE_V2("邀请加入", R.drawable.ic_home_invite),
    MERCHANT_AUTH_V2("企业认证", R.drawable.ic_home_merchant_auth),
    USER_AUTH_V2("实名认证", R.drawable.ic_home_auth),
    TERMINAL_SHOP_V2("终端商城", R.drawable.ic_home_terminal_shop),
    POWER_ATTORNEY_V2("授权书", R.drawable.ic_home_power_attorney),
    PARTNER_CONTRACT_V2("伙伴通讯", R.drawable.ic_home_partner_contract),
    SHOP_CONTRACT_V2("商户通讯", R.drawable.ic_home_shop_contract),
    LOAN_V2("信用贷", R.drawable.ic_home_loan),
    CREDIT_CARD_V2("信用卡申请", R.drawable.ic_home_credit_card),

    /**
     * A standalone entry between the V2 and UZS groups.
     */
    TOTAL_TRADE_AMOUNT("总交易额", R.drawable.ic_home_total_trade_amount),

    /**
     * UZS entries use ic_home_feature_ drawables. UZS_MY_TERMINAL and MY_TERMINAL_V2 share a title
     * but have different icons.
     */
    UZS_REGISTER_MERCHANT("商户入网", R.drawable.ic_home_feature_merchant_register),
    UZS_MERCHANT_LIST("我的商户", R.drawable.ic_home_feature_my_merchant),
    UZS_ADD_SUB_ORG("开通团队", R.drawable.ic_home_feature_open_team),
    UZS_MANAGE_SUB_ORG("团队管理", R.drawable.ic_home_feature_team_manage),
    UZS_EDIT_RATE("修改结算", R.drawable.ic_home_feature_rate_edit),
    UZS_MY_TERMINAL("我的机具", R.drawable.ic_home_feature_my_terminal),
    UZS_FAST_TRANSFER("快速调拨", R.drawable.ic_home_feature_quick_tranfer),
    UZS_INVITE("团队邀请", R.drawable.ic_home_feature_team_invite),
    UZS_LOAN("信用贷", R.drawable.ic_home_feature_loan),
    UZS_CREDIT_CARD("信用卡申请", R.drawable.ic_home_feature_credit_apply),
    UZS_MERCHANT_RATE("商户费率", R.drawable.ic_home_feature_merchant_rate),
    UZS_MODIFY_ACTIVITY("修改活动", R.drawable.ic_home_feature_modify_activity),
    UZS_MERCHANTS_TRADING("商户交易", R.drawable.ic_home_feature_merchants_trading),
    UZS_WHITE_LIST("白名单", R.drawable.ic_home_feature_white_list),
    //------------------------------wallet------------------------------
    UZS_WALLET_WITHDRAW("提现", R.drawable.ic_wallet_withdraw),
    UZS_WALLET_DAYBOOK("账单", R.drawable.ic_wallet_daybook),
    UZS_WALLET_BANKCARD("银行卡", R.drawable.ic_wallet_bankcard),
    UZS_WALLET_RECORD("开票记录", R.drawable.ic_wallet_record);

    /**
     * Both fields are final and set only by the constructor, so each constant's title and icon
     * never change at run time.
     */
    private final String title;
    private final int icon;

    Feature(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    /**
     * Returns an Android resource id for loading the drawable; it is not a count or an index.
     * Declaration order fixes ordinal() and values(), so inserting a constant shifts every later
     * ordinal.
     */
    public final int getIcon() {
        return icon;
    }

    public final String getTitle() {
        return title;
    }
}
