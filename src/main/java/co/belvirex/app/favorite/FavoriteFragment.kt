/*
 * Shows the items of one wishlist in a swipeable list, with empty-state, loading, count, share and
 * edit handling. The wishlist id from the arguments goes to FavoriteViewModel when the view is
 * created, and every later change comes back through view model streams that the fragment observes
 * and turns into adapter updates, visibility switches, dialogs or navigation. User actions go the
 * other way: the adapter reports taps to the view model, which serves as both its listeners, and
 * swipe buttons pass a list position to the view model. onResume asks the view model to redraw
 * from its cached wishlist.
 */
package co.belvirex.app.favorite

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.R as BaseR
import co.belvirex.app.favorite.databinding.FragmentFavoriteBinding
import co.belvirex.app.favorite.editFavorite.EditFavoriteItemDialogFragment
import co.belvirex.app.favorite.pokos.WishlistItemUpdatedData
import co.belvirex.app.favorite.utils.adapters.FavoriteAdapter
import co.belvirex.app.favorite.utils.sealeds.FavoriteItem
import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.share
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.helpers.DimensionHelper
import co.belvirex.app.utils.helpers.HmacSHA256Helper
import co.belvirex.app.utils.navigation.ProductDetailsNavigator
import co.belvirex.app.utils.pokos.ProductWithVariantId
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository

import com.bumptech.glide.Glide
import com.belvirex.tracker.events.ProductViewSource

import co.belvirex.utilities.customviews.SwipeButton
import co.belvirex.utilities.helpers.SwipeHelper

import java.util.Locale

class FavoriteFragment : BaseFragmentBinding<FragmentFavoriteBinding>() {

    private val viewModel by lazy { ViewModelProvider(this)[FavoriteViewModel::class.java] }
    /**
     * Created once per fragment and reused on every new view. The view model serves as both
     * listeners.
     */
    private val adapter by lazy {
        FavoriteAdapter(
            Glide.with(this),
            viewModel,
            viewModel
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFavoriteBinding.inflate(inflater, container, false)
        // Runs on every view creation, before any observer is attached; a missing argument passes
        // null to the view model.
        viewModel.getSelectedWishlist(arguments?.getString(WISHLIST_ID_KEY))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
        // Called after setupView so that the adapter is already on the RecyclerView when the first
        // item list reaches favoriteItemsObserver.
        setupObservers()
    }

    override fun onResume() {
        super.onResume()
        // Runs on each return to the fragment, including after the product details screen closes,
        // so the list is redrawn from the cache.
        viewModel.refreshUIFromWishlistCache()
    }

    override fun onDestroyView() {
        // The adapter lives as long as the fragment, not the view, so it is detached here before
        // the old RecyclerView is dropped.
        binding.favoritesRecyclerView.adapter = null
        super.onDestroyView()
    }

    private fun setupView() {
        // Text styling for empty state message.
        binding.favoritesEmptyStateView.apply {
            val message = this.context.getString(
                BaseR.string.no_wishlists_items_text
            ).uppercase(Locale.ROOT)
            findViewById<TextView>(BaseR.id.noResultsDescriptionLabel).apply {
                textSize = 15f
                text = message
            }
        }

        binding.favoritesRecyclerView.adapter = adapter
        setupSwipeAction()
    }

    private fun setupObservers() {
        viewModel.apply {
            // Each pair binds one view model stream to the handler that applies it to the UI.
            this@FavoriteFragment.setupObserver(favoriteItemsLiveData to ::favoriteItemsObserver)
            this@FavoriteFragment.setupObserver(showEmptyViewLiveData to ::showEmptyViewObserver)
            this@FavoriteFragment.setupObserver(progressLiveData to ::progressObserver)
            this@FavoriteFragment.setupObserver(shareClickSingleEvent to ::buildUrlToShareObserver)
            this@FavoriteFragment.setupObserver(itemClickSingleEvent to ::itemObserver)
            this@FavoriteFragment.setupObserver(itemsCountLiveData to ::itemsCountObserver)
            this@FavoriteFragment.setupObserver(itemDeletedLiveData to ::itemDeletedObserver)
            this@FavoriteFragment.setupObserver(editItemClickedLiveEvent to ::editItemClickedObserver)
            this@FavoriteFragment.setupObserver(itemEditedLiveEvent to ::itemEditedObserver)
            this@FavoriteFragment.setupObserver(favoriteProductErrorLiveEvent to ::favoriteProductErrorObserver)
        }
    }

    private fun favoriteItemsObserver(items: List<FavoriteItem>) = adapter.setItems(items)

    private fun itemObserver(item: ProductWithVariantId) {
        // The chosen variant id is passed along with the product so that details opens on that
        // variant.
        ProductDetailsNavigator.openProductDetailsForResult(
            activity,
            ProductViewSource.wishlist,
            42,
            item.product,
            item.variantId
        )
    }

    private fun itemsCountObserver(itemsCount: Int) {
        binding.favoriteItemsCount.apply {
            // The count is passed twice: once to pick the plural form, once as the format
            // argument; for example, 1 picks the singular form and 3 the plural one.
            text = resources.getQuantityString(
                BaseR.plurals.items_count, itemsCount, itemsCount
            )
        }
    }

    private fun itemDeletedObserver(position: Int) = adapter.deleteItem(position)

    private fun editItemClickedObserver(wishlistVariant: WishlistItemUpdatedData) {
        // The dialog's listener reports edits to the view model. The adapter changes only when the
        // view model later emits on itemEditedLiveEvent.
        EditFavoriteItemDialogFragment.newInstance(
            item = wishlistVariant.productWithVariantId,
            wishlistId = wishlistVariant.wishlistId,
            itemEditedListener = { item -> viewModel.onItemEdited(item) }
        ).apply {
            show(this@FavoriteFragment.childFragmentManager, tag)
        }
    }

    /**
     * The first value is the list position and the second is the new item that replaces the one
     * there.
     */
    private fun itemEditedObserver(fields: Pair<Int, FavoriteItem.Item>) =
        adapter.replaceItem(fields.first, fields.second)

    private fun favoriteProductErrorObserver(error: String) =
        activity?.let { DialogHelper.showErrorDialog(it, error) }

    private fun showEmptyViewObserver(isEmpty: Boolean) {
        // The list and the empty-state view are kept mutually exclusive, so exactly one of them is
        // visible.
        if (isEmpty) {
            binding.favoritesRecyclerView.gone()
            binding.favoritesEmptyStateView.visible()
        } else {
            binding.favoritesRecyclerView.visible()
            binding.favoritesEmptyStateView.gone()
        }
    }

    private fun progressObserver(isLoading: Boolean) {
        // The item count is hidden while loading so that a stale count does not show next to the
        // progress indicator.
        if (isLoading) {
            binding.progressIndicator.visible()
            binding.favoriteItemsCount.gone()
        } else {
            binding.progressIndicator.gone()
            binding.favoriteItemsCount.visible()
        }
    }

    private fun buildUrlToShareObserver(userId: String) {
        // Builds the share link from the user id. The ctk parameter is an HMAC-SHA256 of that same
        // id, made with HmacSHA256Helper.
        val url = Uri.Builder()
            .scheme("https")
            .authority("www.storefront.example")
            .appendPath("pages")
            .appendPath("wishlist-view")
            .appendQueryParameter(
                "cid",
                userId
            )
            .appendQueryParameter("ctk", HmacSHA256Helper.encode("HMAC_SECRET_PLACEHOLDER", userId))
            .build()

        shareWishlist(formattedTextToShare(url))
    }

    private fun setupSwipeAction() {
        // The swipe width is given in dp and converted to pixels for this device, so it scales
        // with screen density.
        object : SwipeHelper(requireActivity(), binding.favoritesRecyclerView,
            DimensionHelper.convertDpToPixel(
                SWIPE_DIMENSION,
                requireContext()
            )
        ) {
            override fun instantiateSwipeButton(
                viewHolder: RecyclerView.ViewHolder,
                buffer: MutableList<SwipeButton>
            ) {

                // Two buttons are added for each swiped row, delete and then edit. Each one hands
                // the position it receives to the matching view model action.
                buffer.add(
                    SwipeButton(
                        requireContext(),
                        BaseR.drawable.ic_trash,
                        BaseR.color.swipe_button_bg
                    ) { pos ->
                        viewModel.onRemoveProductFromWishList(pos)
                    }
                )

                buffer.add(
                    SwipeButton(
                        requireContext(),
                        BaseR.drawable.ic_edit_icon,
                        BaseR.color.swipe_button_bg
                    ) { pos ->
                        viewModel.onEditItemClicked(pos)
                    }
                )
            }
        }
    }

    /**
     * The app name is put into the share_wish_list text, and the URL is joined straight after it,
     * so any space or separator has to come from that string resource.
     */
    private fun formattedTextToShare(uriToShare: Uri): String =
        "${getString(BaseR.string.app_name).let {
            ResourceRepository.getString(BaseR.string.share_wish_list, it)
        }}${uriToShare}"

    private fun shareWishlist(textToShare: String) {
        activity?.share(textToShare)
    }

    companion object {
        private const val SWIPE_DIMENSION = 67F
        private const val WISHLIST_ID_KEY = "wishlist_id"

        /**
         * Stores the id, even when null, under WISHLIST_ID_KEY, which is where onCreateView reads
         * it back.
         */
        fun newInstance(wishlistId: String?) = FavoriteFragment().apply {
            Bundle().apply {
                putString(WISHLIST_ID_KEY, wishlistId)
            }.also { arguments = it }

        }
    }
}
