/*
 * Sets up process-wide services when the Android app starts. It publishes itself as a static
 * instance, then initializes Sailthru and Bugsnag crash reporting. The database is built lazily,
 * on first access, with a coroutine scope that lives as long as the process. Memory-pressure
 * callbacks are passed on to Glide so its image caches shrink.
 */
package co.belvirex.app

import android.annotation.SuppressLint
import android.app.Application
import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepository
import co.belvirex.app.utils.sailthru.Sailthru
import co.belvirex.datamodel.AppDatabase
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Configuration
import com.bugsnag.android.Event
import com.bugsnag.android.OnErrorCallback
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Application class
 * used to initialize database and apply changes that must be run once
 */

class BelvirexBaseApplication : Application() {

    /**
     * The SupervisorJob keeps one failing child coroutine from cancelling the scope's other work.
     */
    private val applicationScope = CoroutineScope(SupervisorJob())
    /**
     * By default the lazy delegate builds the database once, under a lock, on the first read of db
     * rather than in onCreate.
     */
    val db by lazy {
        AppDatabase.buildDatabase(this, applicationScope)
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: BelvirexBaseApplication
            private set
    }

    override fun onCreate() {
        super.onCreate()
        // Reading instance before this assignment throws UninitializedPropertyAccessException.
        instance = this
        setupSailthru()
        setupBugsnag()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        Glide.get(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Glide.get(this).trimMemory(level)
    }

    private fun setupSailthru() {
        Sailthru.init()
    }

    private fun setupBugsnag() {
        // Loads the Bugsnag settings from the app manifest; the lines below override some of them.
        val config = Configuration.load(this@BelvirexBaseApplication)
        // Attach app information to every reported event
        config.addOnError(OnErrorCallback { event: Event ->
            event.addMetadata("Belvirex App", "appId", AppSwitchRepository.getCurrentAppId())
            event.addMetadata("Belvirex App", "name", this@BelvirexBaseApplication.getString(R.string.app_name))
            event.addMetadata("Belvirex App", "internalVersion", "Panama 1.7.0")
            event.addMetadata("Belvirex App", "appStoreVersion", "4.0 (127)")
            // Returning true keeps the event so it is sent; returning false would drop it.
            true
        })
        //Set initial data
        config.appVersion = "3.7.0"
        config.versionCode = 162
        // Stack frames from these packages are marked as in-project code in reports.
        config.projectPackages = setOf(
            "co.belvirex.app",
            "com.belvirex.tracker",
            "co.belvirex.app.id_YOUR_APP_ID"
        )
        // initialize Bugsnag
        Bugsnag.start(this@BelvirexBaseApplication, config)
    }
}
