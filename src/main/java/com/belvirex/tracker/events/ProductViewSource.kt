/*
 * Single-constant enum whose name() and toString() both give the lowercase text wishlist.
 */
package com.belvirex.tracker.events

enum class ProductViewSource {
    wishlist
}
