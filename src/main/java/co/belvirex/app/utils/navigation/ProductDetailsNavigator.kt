/*
 * Builds an ACTION_VIEW intent for the product's page, with the variant as a query parameter and
 * the source as a serializable extra, and starts it for a result; a null activity does nothing.
 */
package co.belvirex.app.utils.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import co.belvirex.datamodel.Product
import com.belvirex.tracker.events.ProductViewSource

// No product screen exists: its storefront page opens instead.
object ProductDetailsNavigator {
    fun openProductDetailsForResult(
        activity: Activity?,
        source: ProductViewSource,
        requestCode: Int,
        product: Product,
        variantId: String
    ) {
        activity?.startActivityForResult(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://www.storefront.example/products/${product.id}?variant=$variantId"))
                .putExtra("source", source),
            requestCode
        )
    }
}
