/*
 * Single callback, onScrollBottom, which FavoriteViewModel implements as a no-op.
 */
package co.belvirex.app.utils.listeners

interface ScrollBottomListener {
    fun onScrollBottom()
}
