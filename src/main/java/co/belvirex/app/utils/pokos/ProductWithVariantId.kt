/*
 * A product paired with one chosen variant id; serializable.
 */
package co.belvirex.app.utils.pokos

import co.belvirex.datamodel.Product
import java.io.Serializable

data class ProductWithVariantId(val product: Product, val variantId: String) : Serializable
