/*
 * Formats string resources through the application context, so callers need no Context.
 */
package co.belvirex.app.utils.repositories.resourcerepository

import co.belvirex.app.BelvirexBaseApplication

object ResourceRepository {
    fun getString(resId: Int, vararg args: Any): String = BelvirexBaseApplication.instance.getString(resId, *args)
}
