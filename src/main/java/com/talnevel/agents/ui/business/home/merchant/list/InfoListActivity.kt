/*
 * Shows one of three read-only detail views of an organization (basic, certificate or bank
 * account), chosen by the intent's "type" extra and filled from the parcelable "info" extra.
 * parseIntent stores both values, and initViews depends on them. initViews sets the title and
 * reveals the image sections the chosen view needs. It then collects label/value pairs into
 * infoItems, loads the pictures with Picasso, and inflates one row per pair into llContent.
 */
package com.talnevel.agents.ui.business.home.merchant.list

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso
import com.talnevel.agents.R
import com.talnevel.agents.entity.bean.MerBaseInfo
import com.talnevel.agents.entity.response.SubOrgCommonInfoResponse
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.util.ui.show
import kotlinx.android.synthetic.main.home_activity_merchant_info_list.*

class InfoListActivity : UenBaseActivity(), View.OnClickListener {

    // Values accepted in the "type" extra; any other number gives an empty title, no image
    // sections and no rows.
    companion object {
        //基本信息
        const val INTENT_TYPE_BASE_INFO = 1
        //证件信息
        const val INTENT_TYPE_CERT_INFO = 2
        //账户信息
        const val INTENT_TYPE_BANK_INFO = 3
    }

    // Stays null when the intent has no "info" extra, and then initViews builds no rows and loads
    // no images.
    private var subOrgInfo: SubOrgCommonInfoResponse? = null

    // 信息类型: 1. 基本信息 2. 证件信息 3. 账户信息
    private var type = 1
    private val infoItems = ArrayList<MerBaseInfo>()

    override fun parseIntent() {
        intent?.let {
            // The nullable cast lets a missing extra become null instead of throwing; a missing
            // "type" falls back to 1, the basic view.
            subOrgInfo = it.getParcelableExtra("info") as SubOrgCommonInfoResponse?
            type = it.getIntExtra("type",1)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_merchant_info_list
    }

    override fun initViews() {
        // title
        tvCenter.text = when(type){
            INTENT_TYPE_BASE_INFO -> "基本信息"
            INTENT_TYPE_CERT_INFO -> "证件信息"
            INTENT_TYPE_BANK_INFO -> "账户信息"
            else -> ""
        }

        // The basic view shows no images. The certificate view reveals the two ID card sections
        // plus the licence picture. The bank view reuses only the licence picture section and
        // gives its caption a different label.
        when(type){
            INTENT_TYPE_CERT_INFO -> {
                llIdCard.show()
                llHandCard.show()
                llLicPic.show()
            }
            INTENT_TYPE_BANK_INFO -> {
                llLicPic.show()
                tvLicPicLabel.text = "开户许可证照片"
            }
        }

        subOrgInfo?.let{
            when (type) {
                INTENT_TYPE_BASE_INFO -> {
                    infoItems.add(MerBaseInfo("注册账号", it.regUserNo))
                    infoItems.add(MerBaseInfo("机构名称", it.agentName))
                    infoItems.add(MerBaseInfo("机构地区", it.owArea))
                    infoItems.add(MerBaseInfo("详细地址", it.owAddress))
                    infoItems.add(MerBaseInfo("经营内容", it.scopBus))
                    infoItems.add(MerBaseInfo("联系邮箱", it.busEmail))
                }
                INTENT_TYPE_CERT_INFO -> {
                    infoItems.add(MerBaseInfo("真实姓名", it.lpPer))
                    infoItems.add(MerBaseInfo("身份证号", it.lpIdNo))
                    // A string template prints a null date as the text "null", unlike the licence
                    // period below.
                    val idCardEffect = "${it.effeDateStart} - ${it.effeDateEnd}"
                    infoItems.add(MerBaseInfo("身份证有效期", idCardEffect))
                    infoItems.add(MerBaseInfo("营业执照号", it.busLicNo))
                    // Each missing date becomes empty, so a licence with only a start date yields
                    // text ending in " - ".
                    val licEffect = (it.busEffeDateStart ?: "") + " - " + (it.busEffeDateEnd ?: "")
                    infoItems.add(MerBaseInfo("营业执照有效期", licEffect))

                    // Each load targets an ImageView that the certificate branch above has already
                    // made visible.
                    Picasso.get().load(it.idCardFrontPicPath).into(ivIdCardFront)
                    Picasso.get().load(it.idCardOppositePicPath).into(ivIdCardBack)
                    Picasso.get().load(it.idCardPic).into(ivIdCardHold)
                    Picasso.get().load(it.businessLicencePicPath).into(ivLicPic)
                }
                INTENT_TYPE_BANK_INFO -> {
                    infoItems.add(MerBaseInfo("开户名", it.acctName))
                    infoItems.add(MerBaseInfo("银行卡号", it.acctNo))
                    infoItems.add(MerBaseInfo("开户行", it.acctBank))
                    infoItems.add(MerBaseInfo("开户地区", it.owAddress))
                    infoItems.add(MerBaseInfo("开户网点", it.accBrachName))

                    // In the bank view the account-opening picture goes into the same ImageView
                    // that the certificate view uses for the licence.
                    Picasso.get().load(it.openAccountPic).into(ivLicPic)
                }
                else -> {}
            }
        }

        // Rows are appended in the order they were added above, so the list order is the display
        // order.
        for(i in infoItems) {
            addInfoRow(i)
        }
    }

    override fun initData() {

    }

    override fun onClick(v: View?) {
    }

    // Inflates a row with no parent, fills its title and content, and appends it to llContent.
    // Only rows whose showArrow is set get the arrow, the title as view tag and this activity as
    // click listener.
    private fun addInfoRow(info : MerBaseInfo) {
        val view = LayoutInflater.from(this)
                .inflate(R.layout.item_base_info_aligin_right, null)
        val tvTitle = view.findViewById(R.id.tvTitle) as TextView
        val tvContent = view.findViewById(R.id.tvContent) as TextView
        val ivArrow = view.findViewById(R.id.ivArrow) as ImageView
        tvTitle.text = info.title
        tvContent.text = info.content
        if (info.showArrow) {
            ivArrow.show()
            view.tag = info.title
            view.setOnClickListener(this)
        }
        llContent.addView(view)
    }
}
