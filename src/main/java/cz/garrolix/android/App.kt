/*
 * On process start it builds the AppComponent first, since every later step reads it, then plants
 * Timber's debug tree for debug builds or the debugLogs setting, sets up SentryUtil and creates
 * the notification channels.
 */
package cz.garrolix.android

import android.app.Application
import cz.garrolix.android.dependencies.AppComponent
import cz.garrolix.android.util.SentryUtil
import timber.log.Timber

class App : Application() {

    lateinit var component: AppComponent
        private set

    override fun onCreate() {
        super.onCreate()
        component = AppComponent(this)
        if (BuildConfig.DEBUG || component.preferenceUtil2.debugLogs) {
            Timber.plant(Timber.DebugTree())
        }
        SentryUtil.set(this)
        SentryUtil.setParams(component.preferences)
        component.notificationUtils().createChannels()
    }
}
