/*
 * Fetches one page of partners or sub-organisations through the partner model and turns it into
 * SortModel rows for the terminal view. Each load call registers subscribe, success and error
 * callbacks, then hands the raw list to a render method. The render step builds and sorts the rows
 * on a background thread with doAsync and delivers them on the UI thread. Partner pages go to
 * showTerminals and sub-organisation pages go to appendTerminals.
 */
package com.talnevel.agents.ui.business.home.terminal

import com.talnevel.agents.core.base.BasePresenter
import com.talnevel.agents.entity.common.ResponsePage
import com.talnevel.agents.entity.response.PartnerListInfo
import com.talnevel.agents.entity.response.SubOrgInfo
import com.talnevel.agents.service.model.IPartnerModel
import com.talnevel.agents.service.finance.PartnerOrgServiceImpl
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.widget.sortList.BankBranchComparator
import com.talnevel.agents.widget.sortList.CharacterParser
import com.talnevel.agents.widget.sortList.SortModel
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class PartnerSelectPresenter(view: TerminalStatContract.TerminalStatView, activity: UenBaseActivity) : BasePresenter<TerminalStatContract.TerminalStatView, UenBaseActivity>(view, activity) {


    /**
     * Created on first use and shared by both render paths to order the built rows.
     */
    private val pinyinComparator: BankBranchComparator by lazy { BankBranchComparator() }
    /**
     * Converts each display name into the string whose first character becomes the row's index
     * letter.
     */
    private val characterParser: CharacterParser by lazy { CharacterParser.getInstance() }
    /**
     * Built lazily with the activity, so both load methods use the same model instance.
     */
    private val partnerModel: IPartnerModel by lazy {
        PartnerOrgServiceImpl(activity)
    }

    /**
     * 查询伙伴/商户列表
     */
    fun loadPartners(isAll: Boolean,
            orgId: String,
            agentUserId: String?,
            appoUserType: String?,
            businessApplyType: String?,
            userName: String,
            page: Int,
            pageSize: Int,
            isLoading: Boolean) {
        // On success, the result is cast to a list of PartnerListInfo, and the response's page
        // info goes unchanged to the view.
        partnerModel.getPartnerList(isAll, orgId, agentUserId, appoUserType, businessApplyType, userName, page, pageSize) {
            setOnSubscribe {
                // The loading indicator is shown only when isLoading is true, and both the success
                // and error callbacks close it under the same check, so a silent load never
                // touches it.
                if (isLoading) {
                    view?.showLoading()
                }
            }
            setOnSuccess {
                if (isLoading) {
                    view?.closeLoading()
                }
                renderPartners(it.result as ArrayList<PartnerListInfo>, page, businessApplyType, it.page)
            }
            setOnError {
                if (isLoading) {
                    view?.closeLoading()
                }
                // The error object's string form is shown as a toast, which is "null" when no
                // error object is given.
                view?.showToast(it?.toString())
            }
        }
    }

    /**
     * 获取伙伴的子机构列表
     */
    fun loadSubOrgs(orgId: String,
            subAgentOrgType: String?,
            subAgentOrgStatus: String?,
            userName: String,
            page: Int,
            pageSize: Int,
            isLoading: Boolean) {
        partnerModel.getSubOrgInfoList(orgId, subAgentOrgType, subAgentOrgStatus, userName, page, pageSize) {
            setOnSubscribe {
                if (isLoading) {
                    view?.showLoading()
                }
            }
            setOnSuccess {
                if (isLoading) {
                    view?.closeLoading()
                }
                // The status argument is passed along, but buildSubOrgItems does not read it.
                renderSubOrgs(it.result as ArrayList<SubOrgInfo>, page, subAgentOrgStatus, it.page)
            }
            setOnError {
                if (isLoading) {
                    view?.closeLoading()
                }
                view?.showToast(it?.toString())
            }
        }
    }

    private fun renderPartners(list: List<PartnerListInfo>?, page: Int, businessApplyType: String?, responsePage: ResponsePage?) {
        // An empty or null page skips the background work and sends null rows to the view with the
        // same page info.
        if (list.isNullOrEmpty()) {
            view?.showTerminals(null, page, responsePage!!)
            return
        }
        // Parsing and sorting run off the main thread, and the view is touched only inside
        // uiThread.
        doAsync {
            //进行数据处理，如拼音、排序等转换
            val sortList = buildPartnerItems(list, characterParser, businessApplyType)
            sortList.sortWith(pinyinComparator)
            uiThread {
                //更新到视图中
                view?.showTerminals(sortList, page, responsePage!!)
            }
        }
    }

    private fun renderSubOrgs(list: List<SubOrgInfo>?, page: Int, agentOrgStatus: String?, responsePage: ResponsePage?) {
        if (list.isNullOrEmpty()) {
            // Sub-organisation results are appended, while partner results go through
            // showTerminals.
            view?.appendTerminals(null, page, responsePage!!)
            return
        }
        doAsync {
            //进行数据处理，如拼音、排序等转换
            val sortList = buildSubOrgItems(list, characterParser, agentOrgStatus)
            sortList.sortWith(pinyinComparator)
            uiThread {
                //更新到视图中
                view?.appendTerminals(sortList, page, responsePage!!)
            }
        }
    }

    private fun buildPartnerItems(dataSourceInfo: List<PartnerListInfo>, characterParser: CharacterParser, businessApplyType: String?): ArrayList<SortModel> {
        val tempSortList = ArrayList<SortModel>()
        dataSourceInfo.forEach {
            val sortModel = SortModel()
            if (it.userName.isNullOrEmpty()) {
                // A nameless entry gets the partner label when businessApplyType is "1". Any other
                // value, including null, gets the merchant label.
                sortModel.name = if (businessApplyType == "1") "未实名伙伴" else "未实名商户"
            } else {
                sortModel.name = it.userName
            }
            // The record id becomes the row id, and userId becomes its key.
            sortModel.id = it.id
            sortModel.key = it.userId
            // A missing name is parsed as "-" so that the parser still gets a non-empty string.
            val pinyin = characterParser.getSelling(if (it.userName.isNullOrEmpty()) "-" else it.userName)
            val sortString = pinyin.substring(0, 1).toUpperCase()
            // Only an uppercase A–Z first character is kept as the index letter. For example, a
            // parsed string starting with "z" gives "Z", and one starting with "8" gives "#".
            if (sortString.matches("[A-Z]".toRegex())) {
                sortModel.sortLetters = sortString.toUpperCase()
            } else {
                sortModel.sortLetters = "#"
            }
            tempSortList.add(sortModel)
        }
        return tempSortList
    }

    private fun buildSubOrgItems(dataSourceInfo: List<SubOrgInfo>, characterParser: CharacterParser, agentOrgStatus: String?): ArrayList<SortModel> {
        val tempSortList = ArrayList<SortModel>()
        dataSourceInfo.forEach {
            val sortModel = SortModel()
            // The name is copied as it is, even when it is empty, and only the letter lookup falls
            // back to "-".
            sortModel.name = it.orgName
            // Here orgCode becomes the row id and orgId becomes the key, unlike the partner
            // mapping.
            sortModel.id = it.orgCode
            sortModel.key = it.orgId
            val pinyin = characterParser.getSelling(if (it.orgName.isNullOrEmpty()) "-" else it.orgName)
            val sortString = pinyin.substring(0, 1).toUpperCase()
            if (sortString.matches("[A-Z]".toRegex())) {
                sortModel.sortLetters = sortString.toUpperCase()
            } else {
                sortModel.sortLetters = "#"
            }
            tempSortList.add(sortModel)
        }
        return tempSortList
    }
}
