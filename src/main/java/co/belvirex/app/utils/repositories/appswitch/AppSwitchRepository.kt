/*
 * Reports the running app's package name as its app id.
 */
package co.belvirex.app.utils.repositories.appswitch

import co.belvirex.app.BelvirexBaseApplication

object AppSwitchRepository {
    fun getCurrentAppId(): String = BelvirexBaseApplication.instance.packageName
}
