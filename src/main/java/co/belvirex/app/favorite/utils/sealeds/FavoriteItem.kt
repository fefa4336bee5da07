/*
 * Entries of the favorites list: one Header row, then product rows.
 */
package co.belvirex.app.favorite.utils.sealeds

import co.belvirex.app.utils.pokos.ProductWithVariantId

sealed class FavoriteItem {
    object Header : FavoriteItem()
    data class Item(val productWithVariantId: ProductWithVariantId) : FavoriteItem()
}
