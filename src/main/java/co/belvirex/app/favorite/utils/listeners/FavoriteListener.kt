/*
 * Callbacks from the favorites list rows to their handler.
 */
package co.belvirex.app.favorite.utils.listeners

interface FavoriteListener {
    fun onItemClick(position: Int)
    fun onShareClick()
}
