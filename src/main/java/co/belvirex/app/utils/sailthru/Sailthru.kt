/*
 * Starts the Sailthru Mobile engine with the application context and the app key.
 */
package co.belvirex.app.utils.sailthru

import co.belvirex.app.BelvirexBaseApplication
import com.sailthru.mobile.sdk.SailthruMobile

object Sailthru {
    fun init() = SailthruMobile().startEngine(BelvirexBaseApplication.instance, "SAILTHRU_APP_KEY_PLACEHOLDER")
}
