/*
 * Looks up the four views of the favorites layout once, when the binding is built, and exposes
 * them as fields.
 */
package co.belvirex.app.favorite.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.R

class FragmentFavoriteBinding(val root: View) {
    val favoritesRecyclerView: RecyclerView = root.findViewById(R.id.favoritesRecyclerView)
    val favoritesEmptyStateView: View = root.findViewById(R.id.favoritesEmptyStateView)
    val favoriteItemsCount: TextView = root.findViewById(R.id.favoriteItemsCount)
    val progressIndicator: View = root.findViewById(R.id.progressIndicator)

    companion object {
        // Always inflates detached, then adds the root by hand only when attachToParent is true
        // and parent is non-null.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentFavoriteBinding(inflater.inflate(R.layout.fragment_favorite, parent, false)).also {
                if (attachToParent) parent?.addView(it.root)
            }
    }
}
