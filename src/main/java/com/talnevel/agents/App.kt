package com.talnevel.agents

import android.app.Activity
import android.app.Application
import android.content.Context
import com.squareup.leakcanary.LeakCanary
import com.squareup.leakcanary.RefWatcher
import com.talnevel.agents.constant.AppConfig
import com.talnevel.agents.constant.UserSession
import com.talnevel.agents.service.cache.UserSessionCache
import java.lang.ref.WeakReference

/**
 * The application: app-wide context, the stack of open activities, the leak watcher and the
 * logout cleanup.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set first, so getInstance and context work for the rest of onCreate. Reading them before
        // this throws UninitializedPropertyAccessException.
        app = this
        AppConfig.INSTANCE.setClientVersion(packageManager.getPackageInfo(packageName, 0).versionName)
        // The analyzer process runs its own Application and must not install a watcher.
        if (!LeakCanary.isInAnalyzerProcess(this)) {
            // One watcher a process: a later Application of the same process (tests) takes the installed one.
            refWatcher = if (LeakCanary.installedRefWatcher() == RefWatcher.DISABLED) LeakCanary.install(this) else LeakCanary.installedRefWatcher()
        }
    }

    companion object {
        private lateinit var app: App
        /**
         * DISABLED until install, so getRefWatcher never returns null.
         */
        private var refWatcher: RefWatcher = RefWatcher.DISABLED
        /**
         * Weak references let an activity that was never removed be collected. removeActivity
         * matches by identity, so pass the same WeakReference given to addActivity.
         */
        private val activities = mutableListOf<WeakReference<Activity>>()

        fun getInstance(): App = app

        val context: Context
            get() = app

        fun getRefWatcher(): RefWatcher = refWatcher

        fun addActivity(ref: WeakReference<Activity>) {
            activities.add(ref)
        }

        fun removeActivity(ref: WeakReference<Activity>) {
            activities.remove(ref)
        }

        /** Finishes every tracked activity. */
        fun removeAll() {
            // Iterates a copy, so a removeActivity call during finish cannot break the loop.
            for (ref in activities.toList()) {
                ref.get()?.finish()
            }
            activities.clear()
        }

        fun exitApp() {
            removeAll()
            // Activities are finished first; nothing after this call runs.
            android.os.Process.killProcess(android.os.Process.myPid())
        }

        /** Resets the login state. */
        fun releaseResources() {
            AppConfig.INSTANCE.release()
            UserSession.INSTANCE.release()
        }

        /** Drops the cached session. */
        fun clearServiceCache() {
            UserSessionCache.instance.clear()
        }
    }
}
