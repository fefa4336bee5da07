/*
 * Pairs a wishlist item's product and variant with its wishlist id.
 */
package co.belvirex.app.favorite.pokos

import co.belvirex.app.utils.pokos.ProductWithVariantId

data class WishlistItemUpdatedData(val productWithVariantId: ProductWithVariantId, val wishlistId: String)
