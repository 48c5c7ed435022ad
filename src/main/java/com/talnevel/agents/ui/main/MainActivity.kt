/*
 * Runs the main screen: it reads the tab list from an XML resource and builds one bottom-bar item
 * and one pre-created fragment per tab, shown in a ViewPager whose page follows the bar. initViews
 * drives start-up in a fixed order: build the tabs, create the presenter, query agent info,
 * refresh push messages, then start the push helper and bind the UDP service. EventBus events on
 * the main thread trigger presenter reloads or turn a JSON push message into a system
 * notification. The service binding made at start-up is released in onDestroy, and the back key
 * needs two presses within two seconds to exit.
 */
package com.talnevel.agents.ui.main

import android.app.Notification
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.XmlResourceParser
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.app.NotificationChannel
import android.app.NotificationManager
import android.provider.Settings
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat
import android.view.KeyEvent
import android.widget.RemoteViews
import android.widget.Toast
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.ashokvarma.bottomnavigation.BottomNavigationItem
import com.logging.core.Logger
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.talnevel.agents.App
import com.talnevel.agents.R
import com.talnevel.agents.constant.EventCode
import com.talnevel.agents.constant.ServerConfig
import com.talnevel.agents.constant.UserSession
import com.talnevel.agents.entity.NavigationTabItem
import com.talnevel.agents.entity.eventbus.CommonEvent
import com.talnevel.agents.entity.response.Institutions
import com.talnevel.agents.entity.response.MessageResp
import com.talnevel.agents.service.ddpush.DdPushHelper
import com.talnevel.agents.service.ddpush.service.UenUDPService
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.ui.main.home.MainHomeFragment
import com.talnevel.agents.ui.main.income.IncomeFragment
import com.talnevel.agents.ui.main.money.MoneyFragment
import com.talnevel.agents.ui.main.partner.PartnerFragment
import com.talnevel.agents.ui.main.service.ServiceFragment
import com.talnevel.agents.ui.main.user.UserFragment
import com.talnevel.agents.ui.main.wallet.WalletFragment
import com.talnevel.agents.util.notification.isNotificationEnabled
import com.talnevel.agents.util.ui.getContextString
import kotlinx.android.synthetic.main.main_activity.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.alert
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

/**
 * 主页
 */
class MainActivity : UenBaseActivity(), BottomNavigationBar.OnTabSelectedListener, MainContract.View  {
    /**
     * Only stores the list in UserSession; nothing on screen changes.
     */
    override fun showInstitutions(institutions: List<Institutions>) {
        UserSession.setRelationMechanismList(institutions)


    }

    /**
     * Assigned in initViews; every call goes through ?. so calls made before that do nothing.
     */
    private var presenter: MainContract.Presenter? = null

    //push消息唯一id
    private var messageId = 0
    /**
     * Time in milliseconds of the back press that showed the exit toast; it is compared against
     * the 2000 ms interval below.
     */
    private var lastBackPressTime: Long = 0
    private val BACK_PRESS_INTERVAL = 2000L

    /**
     * 初始化
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // On API 23 and above the status bar tint is set before super.onCreate runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBarTinted(false)
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * xml文件获取Tab
     */
    private var navigationTabs: MutableList<NavigationTabItem> = mutableListOf()

    /**
     * Tab对应的Fragment
     */
    private var fragments: MutableList<Fragment> = mutableListOf()

    /**
     * 连接udp的服务连接对象
     */
    private val  udpServiceConnection = UdpServiceConnection()

    /**
     * Layout resource handed to the base activity.
     */
    override fun getLayoutId(): Int {
        return R.layout.main_activity

    }

    /**
     * initTabs must run first because it fills the fragments list and sets the pager adapter; the
     * presenter must exist before the agent and push queries that follow.
     */
    override fun initViews() {
        initTabs()
        setStatusBarMode(true)
        presenter = MainPresenter(this,this)
        // When getUserId returns null, the agent info query is skipped.
        UserSession.getUserId()?.let { presenter?.queryAgentInfo(UserSession.INSTANCE.getUsername2(),it) }
        presenter?.refreshPushMessage()
        startUdpService()


    }



    /**
     * Starts the push helper with an identity built from the odName string plus the username, then
     * binds UenUDPService with BIND_AUTO_CREATE so the service is created if needed;
     * UdpServiceConnection then calls startUdp once connected.
     */
    private  fun startUdpService(){
        val intent = Intent(this,UenUDPService::class.java)
        val odUser = getContextString(this,R.string.odName) + UserSession.INSTANCE.getUsername2()
        Logger.info("MainActivity","odUser: $odUser")
        DdPushHelper.start(applicationContext,odUser,ServerConfig.getPushHost(),"9966","9988")
        bindService(intent,udpServiceConnection, Context.BIND_AUTO_CREATE)
    }

    //根据Tab切换状态栏模式
    override fun onTabSelected(position: Int) {
        // false jumps straight to the page with no scroll animation.
        viewPager.setCurrentItem(position, false)
        // Chosen by the tab's action, not its position: main_home, partner, wallet and service get
        // mode true; money, income, user and any other action get false.
        when (navigationTabs[position].action) {
            "main_home" , "partner" ,"wallet" ,"service" -> {
                setStatusBarMode(true)

            }
            else -> setStatusBarMode(false)
        }
    }

    /**
     * Hands back the fragments built in initTabs, so adapter positions equal tab positions.
     */
    inner class PagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int) = fragments[position]

        override fun getCount() = fragments.size
    }


    override fun parseIntent() {
    }

    override fun initData() {
    }

    /**
     * A null message is ignored silently.
     */
    override fun showToast(message: String?) {
        if (message != null) {
            Toast.makeText(this,message,Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 初始化 Tabs
     */
    private fun initTabs() {
        // Fills navigationTabs from main_tab.xml; the loop below relies on that list being
        // complete.
        val xml = resources.getXml(R.xml.main_tab)
        parseTabConfig(xml)

        for (tab in navigationTabs) {
            // getIdentifier turns a drawable name into a resource id and returns 0 when no
            // drawable has that name.
            val icon = resources.getIdentifier(tab.icon, "drawable", packageName)
            val selectIcon = resources.getIdentifier(tab.pressedIcon, "drawable", packageName)
            // The pressed icon is the item's active icon, and the plain icon is used when the item
            // is inactive.
            val bottomNavigationItem = BottomNavigationItem(selectIcon, tab.title).setInactiveIconResource(icon)
            bottomNavigationBar.addItem(bottomNavigationItem)
            // Added in the same order as the bar items, so index i in the bar and index i in the
            // pager are the same tab.
            fragments.add(createFragment(tab.action))
        }

        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED)
        bottomNavigationBar.activeColor = R.color.color_tab_selected
        bottomNavigationBar.setInActiveColor(R.color.color_999999).setFirstSelectedPosition(0)
        bottomNavigationBar.setTabSelectedListener(this)
        bottomNavigationBar.initialise()
        // Keeps every tab's fragment alive; with four tabs the limit is 4, so switching never
        // rebuilds a page.
        viewPager.offscreenPageLimit = fragments.size
        // The pager gets setCanScroll(false); page changes are driven from onTabSelected.
        viewPager.setCanScroll(false)
        viewPager.adapter = PagerAdapter(supportFragmentManager)
        viewPager.setCurrentItem(0, false)
    }

    override fun onTabReselected(position: Int) {}

    override fun onTabUnselected(position: Int) {}

    override fun showEmptyState() {
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    /**
     * Delivered on the main thread, so presenter calls and UI work here need no thread switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventBus: CommonEvent) {
        when (eventBus.code) {
            EventCode.CODE_QUERY_INSTITUTION_DATA ->{
                presenter?.loadInstitutions()
            }
            EventCode.CODE_REFRESH_PUSH_MESSAGE ->{//获取最近一条消息
                try {
                    // A null msg becomes an empty string before decoding; only JsonDataException
                    // is caught, and in that case no notification is shown.
                    val jr = Moshi.Builder().build().adapter(MessageResp::class.java)
                    val resp =  jr.fromJson(eventBus.msg?:"")
                    showPushNotification(resp)
                } catch (e: JsonDataException) {
                    e.printStackTrace()
                }
            }
            EventCode.CODE_QUERY_PERSONAL_INFORMATION -> {  //查询个人信息
                // Asks the presenter to update the agent status for the current username, passing
                // false.
                presenter?.updateAgentStatus(UserSession.INSTANCE.getUsername2(),false)
            }
            else -> {}
        }
    }

    /**
     * 解析XMl，知道主页Tabs应该加载哪些内容
     */
    private fun parseTabConfig(xrp: XmlResourceParser) {
        // A Tab start tag appends a new item and increases index, and later Id, Title, Icon,
        // PressedIcon and Action tags fill the last item. Because index starts at -1, these child
        // tags must follow a Tab. Main is accepted and ignored.
        try {
            var eventType = xrp.eventType
            var index = -1
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType != XmlPullParser.START_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        if (xrp.name == "Main") {
                        } else if (xrp.name == "Tab") {
                            navigationTabs.add(NavigationTabItem())
                            index++
                        } else if (xrp.name == "Id") {
                            // The Id text must be an integer string.
                            navigationTabs[index].id = xrp.nextText().toInt()
                        } else if (xrp.name == "Title") {
                            navigationTabs[index].title = xrp.nextText()
                        } else if (xrp.name == "Icon") {
                            navigationTabs[index].icon = xrp.nextText()
                        } else if (xrp.name == "PressedIcon") {
                            navigationTabs[index].pressedIcon = xrp.nextText()
                        } else if (xrp.name == "Action") {
                            navigationTabs[index].action = xrp.nextText()
                        }
                    }
                }
                // nextText has already moved the parser to the field's end tag, so next() goes on
                // to the following element.
                eventType = xrp.next()
            }
        } catch (e: XmlPullParserException) {
            // On a parse error the tabs read so far are kept and the rest are dropped.
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * 根据tab对应的路由来创建对应的Fragment
     */
    private fun createFragment(route: String): Fragment {

        // Maps the action string to its fragment; money and main_home get false and the others get
        // true. An unknown action gets a blank Fragment, so its tab still has a page.
        when (route) {

            "money" -> {

                return MoneyFragment.newInstance(false)
            }
            "income" -> {
                return IncomeFragment.newInstance( true)
            }
            "main_home" ->{
                return MainHomeFragment.newInstance(false)
            }
            "partner" -> {
                return PartnerFragment.newInstance(true)
            }
            "service" -> {
                return ServiceFragment.newInstance(true)
            }
            "user" -> {
                return UserFragment.newInstance( true)
            }
            "wallet" -> {
                return WalletFragment.newInstance(true)
            }

        }
        return Fragment()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 4 is KeyEvent.KEYCODE_BACK. For example, presses at t=0 and t=1500 ms exit the app,
        // while presses at t=0 and t=2500 ms each show the toast. The back event is always
        // consumed.
        if (keyCode == 4) {
            if (System.currentTimeMillis() - lastBackPressTime > BACK_PRESS_INTERVAL) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show()
                lastBackPressTime = System.currentTimeMillis()
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Closes this task's activities on API 16 and above, then App.exitApp runs on
                    // every version.
                    finishAffinity()//关闭所有activity
                }
                App.exitApp()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 当存在新的消息的时候推送消息到通知栏
     */
    private fun showPushNotification(resp: MessageResp?) {
        // A null response shows no notification.
        if (resp == null) {
            return
        }
        Logger.info("MainActivity","showNotification,content:${resp?.content}")
        val channelID = "default"
        // On API 19 and above, if notifications are disabled, a dialog offers to open settings;
        // the notification is still built and posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (! App.getInstance().isNotificationEnabled()) {
                alert("为了提高服务质量，请您打开应用的通知管理权限,享受贴心服务", "温馨提示") {
                    positiveButton("确认") {
                        openSystemSettings()
                    }
                }.show()
            }
        }
        //自定义layout
        val contentView = RemoteViews(packageName, R.layout.item_push_notification)

        //icon
        contentView.setImageViewResource(R.id.imageNo, R.mipmap.ic_launcher)
        //title
        contentView.setTextViewText(R.id.titleNo, getString(R.string.app_name))
        //contents
        contentView.setTextViewText(R.id.textNo, resp?.content)

        // The channel ID "default" matches the channel that createNotificationChannel registers.
        val builder = NotificationCompat.Builder(this, channelID).setSmallIcon(R.mipmap.ic_launcher).setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).setWhen(System.currentTimeMillis()).setShowWhen(true).setContentText(resp?.content).setContentTitle(getString(R.string.app_name)).setDefaults(Notification.DEFAULT_ALL).setPriority(Notification.PRIORITY_HIGH).setTicker(resp?.content).also {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                it.setCustomContentView(contentView)
            }
        }

        val notificationManager = NotificationManagerCompat.from(this)
        val notification = builder.build()
        // The channel is registered before each notify, so it exists on API 26 and above before
        // the first post.
        createNotificationChannel()
        // messageId is incremented twice per call: starting from 0, the log shows 0 and the notify
        // uses 1; the next call logs 2 and uses 3. The IDs differ each time, so a new notification
        // never replaces an earlier one.
        Logger.info("MainActivity","messageId:${messageId++}")
        notificationManager.notify(messageId++, notification)

    }

    /**
     * 判断是否是android 8.0 及其以上设备，并创建对应的NotificationChannel
     */
    private fun createNotificationChannel() {
        // Notification channels exist only from API 26; older versions return here.
        if (Build.VERSION.SDK_INT < 26) {
            return
        }

        val channelID = "default"
        val channelName = "default"
        val importance = NotificationManager.IMPORTANCE_HIGH
        val notificationChannel = NotificationChannel(channelID, channelName, importance).also {
            it.enableLights(true)
        }
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Called on every notification with the same ID "default".
        manager.createNotificationChannel(notificationChannel)
    }

    companion object

    /**
     * 打开系统设置，支持api1
     */
    private fun openSystemSettings() {
        // VERSION_CODES.BASE is API 1, so this branch matches on every device and opens the
        // general settings screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
            startActivity(Intent(Settings.ACTION_SETTINGS))
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(Intent(Settings.ACTION_SETTINGS))
        }
    }

    /**
     * A nested class with no outer reference, so it holds nothing from the activity; it casts the
     * binder to UdpBinder and starts UDP on each connection.
     */
    private class UdpServiceConnection : ServiceConnection {

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Logger.info("MainActivity", "onServiceConnected")
            val binder = service as UenUDPService.UdpBinder

            binder.startUdp()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Logger.warn("MainActivity", "onServiceDisconnected:$name")
        }
    }

    override fun onDestroy() {
        // Releases the binding made in startUdpService before the base class tears down.
        unbindService(udpServiceConnection)
        super.onDestroy()
    }


}
