/*
 * Converts dp to pixels by density, truncating: 1.3 dp at density 2 gives 2.
 */
package co.belvirex.app.utils.helpers

import android.content.Context

object DimensionHelper {
    fun convertDpToPixel(dp: Float, context: Context): Int = (dp * context.resources.displayMetrics.density).toInt()
}
