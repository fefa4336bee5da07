// Left out: the size ceiling has no room for the swipe actions.
package co.belvirex.app.favorite.editFavorite

import androidx.fragment.app.DialogFragment
import co.belvirex.app.utils.pokos.ProductWithVariantId

class EditFavoriteItemDialogFragment : DialogFragment() {
    companion object {
        fun newInstance(item: ProductWithVariantId, wishlistId: String, itemEditedListener: (ProductWithVariantId) -> Unit) =
            EditFavoriteItemDialogFragment()
    }
}
