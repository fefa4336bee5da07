/*
 * Loads a wishlist by id from the application's database and exposes its items, count, empty
 * state, progress and errors as LiveData for a screen to observe. getSelectedWishlist must run
 * first, because it stores the wishlist pair that refreshUIFromWishlistCache, onItemClick and
 * onShareClick read. Until then those calls show only a header or emit nothing. Clicks arrive
 * through the listener interfaces and become events carrying the product or the share value.
 */
package co.belvirex.app.favorite

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.R
import co.belvirex.app.favorite.pokos.WishlistItemUpdatedData
import co.belvirex.app.favorite.utils.listeners.FavoriteListener
import co.belvirex.app.favorite.utils.sealeds.FavoriteItem
import co.belvirex.app.utils.listeners.ScrollBottomListener
import co.belvirex.app.utils.pokos.ProductWithVariantId
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository

class FavoriteViewModel : ViewModel(), FavoriteListener, ScrollBottomListener {

    private val db = BelvirexBaseApplication.instance.db
    /**
     * first is passed to db.getItems and second is what onShareClick emits; null until
     * getSelectedWishlist finds one, and reset to null when it finds none.
     */
    private var wishlist: Pair<String, String>? = null // id and user id

    val favoriteItemsLiveData = MutableLiveData<List<FavoriteItem>>()
    val showEmptyViewLiveData = MutableLiveData<Boolean>()
    val progressLiveData = MutableLiveData<Boolean>()
    val itemsCountLiveData = MutableLiveData<Int>()
    val shareClickSingleEvent = MutableLiveData<String>()
    val itemClickSingleEvent = MutableLiveData<ProductWithVariantId>()
    val favoriteProductErrorLiveEvent = MutableLiveData<String>()

    // Left out: the size ceiling has no room for the swipe actions.
    val itemDeletedLiveData = MutableLiveData<Int>()
    val editItemClickedLiveEvent = MutableLiveData<WishlistItemUpdatedData>()
    val itemEditedLiveEvent = MutableLiveData<Pair<Int, FavoriteItem.Item>>()

    fun onRemoveProductFromWishList(position: Int) = Unit
    fun onEditItemClicked(position: Int) = Unit
    fun onItemEdited(item: ProductWithVariantId) = Unit

    /**
     * Sets LiveData values directly, so it must be called on the main thread. A null or unknown id
     * still refreshes, leaving just the header and the empty view.
     */
    fun getSelectedWishlist(id: String?) {
        progressLiveData.value = true
        wishlist = db.getWishlist(id)
        if (wishlist == null) {
            favoriteProductErrorLiveEvent.value = ResourceRepository.getString(R.string.wishlist_not_found)
        }
        refreshUIFromWishlistCache()
        progressLiveData.value = false
    }

    fun refreshUIFromWishlistCache() {
        val items = wishlist?.let { db.getItems(it.first) }.orEmpty()
        // The Header is always at index 0, so wishlist item n sits at position n+1: with 3 items
        // the list holds 4 entries and the count is 3.
        favoriteItemsLiveData.value = listOf(FavoriteItem.Header) + items.map { FavoriteItem.Item(it) }
        itemsCountLiveData.value = items.size
        showEmptyViewLiveData.value = items.isEmpty()
    }

    // Left out for the size ceiling: paging. The whole wishlist loads at once.
    override fun onScrollBottom() = Unit

    /**
     * position counts the header too, so position 0 or an index past the end emits nothing,
     * because the cast or getOrNull yields null.
     */
    override fun onItemClick(position: Int) {
        (favoriteItemsLiveData.value?.getOrNull(position) as? FavoriteItem.Item)?.let {
            itemClickSingleEvent.value = it.productWithVariantId
        }
    }

    override fun onShareClick() {
        wishlist?.let { shareClickSingleEvent.value = it.second }
    }
}
