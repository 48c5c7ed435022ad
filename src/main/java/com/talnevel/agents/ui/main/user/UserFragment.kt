/*
 * Builds the personal-center tab. When its view is lazily created, it inflates the layout,
 * registers for EventBus events, binds widgets, shows the nickname and masked phone from
 * UserSession, and asks the presenter to reload user info. The same presenter.login call with
 * username2 and userId is repeated on pull-to-refresh, on a CODE_REFRESH_USER_INFO event, and when
 * PersonalInfoActivity returns RESULT_OK. The presenter reports back through showNickname and
 * finishRefresh. The EventBus registration in onCreateViewLazy is paired with unregistering in
 * onDestroyViewLazy.
 */
package com.talnevel.agents.ui.main.user

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.talnevel.agents.App
import com.talnevel.agents.R
import com.talnevel.agents.constant.AppConfig
import com.talnevel.agents.constant.EventCode
import com.talnevel.agents.constant.UserSession
import com.talnevel.agents.entity.eventbus.CommonEvent
import com.talnevel.agents.service.cache.UserSessionCache
import com.talnevel.agents.ui.account.customerservice.CustomerServiceActivity
import com.talnevel.agents.ui.account.info.PersonalInfoActivity
import com.talnevel.agents.ui.account.login.LoginActivity
import com.talnevel.agents.ui.account.settings.SettingsActivity
import com.talnevel.agents.ui.base.UenBaseFragment
import com.talnevel.agents.ui.business.user.message.MessageNewActivity
import com.talnevel.agents.ui.institutions.MyInstitutionsActivity
import com.talnevel.agents.util.common.StringUtils
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.startActivityForResult

class UserFragment : UenBaseFragment(), View.OnClickListener, UserContract.UserView {

    private var infoText: TextView? = null//个人资料
    private var relatedText: TextView? = null//关联机构
    private var headImage: ImageView? = null//头像
    private var nicknameText: TextView? = null//昵称
    private var phoneText: TextView? = null//手机号
    private var messageText: TextView? = null//我的消息
    private var customerServiceText: TextView? = null//联系客服
    private var generalSettingsText: TextView? = null//通用设置
    private var exitLoginLayout: RelativeLayout? = null//退出登录控件
    private var versionText: TextView? = null//版本
    /**
     * lateinit: it is assigned in initView, and finishRefresh throws if reached before that.
     */
    private lateinit var refreshLayout: SmartRefreshLayout//下拉刷新

    private var presenter: UserContract.LoginAction? = null

    companion object {
        /**
         * Stores the flag in the arguments under intent_boolean_lazyLoad; nothing in this class
         * reads it.
         */
        fun newInstance(lazyLoad: Boolean): UserFragment {
            val bundle = Bundle()
            bundle.putBoolean("intent_boolean_lazyLoad", lazyLoad)
            val fragment = UserFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The lint warning is silenced because the layout is inflated with a null parent below.
     */
    @SuppressLint("InflateParams")
    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        setContentView(LayoutInflater.from(activity).inflate(R.layout.main_fragment_user, null))
        // Must stay paired with the unregister in onDestroyViewLazy, because EventBus rejects a
        // second registration of the same subscriber.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)

        presenter = UserPresenter(this, this)

        // initView must run before reloadUserInfo, because the request may call finishRefresh,
        // which needs refreshLayout to be set.
        initView()
        reloadUserInfo()

        bindClickListeners()
    }


    private fun initView() {
        // These casts are non-null, so a missing id or a wrong view type fails here instead of
        // leaving a null field.
        infoText = contentView.findViewById(R.id.tvInfo) as TextView
        relatedText = contentView.findViewById(R.id.tvRelated) as TextView
        headImage = contentView.findViewById(R.id.ivHead) as ImageView
        nicknameText = contentView.findViewById(R.id.tvNickname) as TextView
        phoneText = contentView.findViewById(R.id.tvPhone) as TextView
        messageText = contentView.findViewById(R.id.tvMessage) as TextView
        customerServiceText = contentView.findViewById(R.id.tvCustomerService) as TextView
        generalSettingsText = contentView.findViewById(R.id.tvGeneralSettings) as TextView
        exitLoginLayout = contentView.findViewById(R.id.flExitLogin) as RelativeLayout
        versionText = contentView.findViewById(R.id.tvVersion) as TextView

        // A blank nickname falls back to the masked phone number, the same rule showNickname
        // applies later.
        if (!UserSession.nickname.isNullOrEmpty()) {
            nicknameText?.text = UserSession.nickname
        } else {
            nicknameText?.text = StringUtils.maskPhone(UserSession.INSTANCE.username2)
        }
        phoneText?.text = StringUtils.maskPhone(UserSession.INSTANCE.username2)
        versionText?.text = "v${AppConfig.clientVersion}"

        refreshLayout = contentView.findViewById(R.id.refreshLayout)
        refreshLayout.setOnRefreshListener(OnRefreshListener {
            requestUserInfo()
        })
    }


    private fun reloadUserInfo() {
        requestUserInfo()
    }

    private fun requestUserInfo() {
        // No request is sent without a userId.
        UserSession.userId?.let {
            presenter?.login(UserSession.INSTANCE.username2, it)
        }
        // With no cached user info the spinner is stopped here; otherwise it is not stopped by
        // this method.
        if (UserSessionCache.instance.getUserInfo() == null) {
            finishRefresh()
        }
    }


    private fun bindClickListeners() {
        infoText?.setOnClickListener(this)
        messageText?.setOnClickListener(this)
        customerServiceText?.setOnClickListener(this)
        generalSettingsText?.setOnClickListener(this)
        exitLoginLayout?.setOnClickListener(this)
        relatedText?.setOnClickListener(this)
    }

    /**
     * Guarded so that calls made outside a pull-to-refresh, such as after the initial load, do
     * nothing.
     */
    override fun finishRefresh() {
        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh()
        }
    }

    override fun showNickname(nickname: String) {
        if (nickname.isNotEmpty()) {
            nicknameText?.text = nickname
        } else {
            nicknameText?.text = StringUtils.maskPhone(UserSession.INSTANCE.username2)
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun showToast(msg: String?) {
        msg?.let {
            Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            infoText -> {
                // Request code 200 is matched in onActivityResult to reload user info when that
                // screen returns RESULT_OK.
                startActivityForResult<PersonalInfoActivity>(200)
            }
            messageText -> {
                startActivity<MessageNewActivity>()
            }
            customerServiceText -> {
                startActivity<CustomerServiceActivity>()
            }
            generalSettingsText -> {
                startActivity<SettingsActivity>()
            }
            exitLoginLayout -> {
                // Logging out runs the three App cleanup calls before opening LoginActivity.
                App.releaseResources()
                App.clearServiceCache()
                App.removeAll()
                startActivity<LoginActivity>()
            }
            relatedText -> {
                // Users with a linked institution see the list; others get the dialog, tagged ai.
                if (UserSession.hasRelationMechanism()) {
                    startActivity<MyInstitutionsActivity>()
                } else {
                    val dialog = com.talnevel.agents.widget.AssociatedInstitutionsDialog()
                    dialog.show(activity?.supportFragmentManager, "ai")
                }
            }
        }
    }


    /**
     * Delivered on the main thread, so the reload and any view updates it causes run there
     * whatever thread posted the event. Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommonEvent) {
        when (event.code) {
            EventCode.CODE_REFRESH_USER_INFO -> {
                reloadUserInfo()
            }
            else -> {}
        }
    }

    override fun onFragmentStartLazy() {
        super.onFragmentStartLazy()
        com.logging.core.Logger.d("UserFragment", "onFragmentStartLazy==")
    }

    override fun onDestroyViewLazy() {
        super.onDestroyViewLazy()
        // Undoes the registration from onCreateViewLazy so the destroyed view no longer receives
        // events.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The same login call as requestUserInfo but without the cache check, so the refresh state
        // is not touched here.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            UserSession.userId?.let {
                presenter?.login(UserSession.INSTANCE.username2, it)
            }
        }
    }


}
