/*
 * Renders the favorites list as a share button for the Header entry and an item_favorite row per
 * product, and routes taps to FavoriteListener. setItems replaces the whole list and redraws
 * everything, while deleteItem and replaceItem change one position and notify just that row.
 */
package co.belvirex.app.favorite.utils.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.R
import co.belvirex.app.favorite.utils.listeners.FavoriteListener
import co.belvirex.app.favorite.utils.sealeds.FavoriteItem
import co.belvirex.app.utils.listeners.ScrollBottomListener
import com.bumptech.glide.RequestManager

class FavoriteAdapter(
    private val glide: RequestManager,
    private val favoriteListener: FavoriteListener,
    scrollBottomListener: ScrollBottomListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<FavoriteItem>()

    fun setItems(newItems: List<FavoriteItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun deleteItem(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    fun replaceItem(position: Int, item: FavoriteItem.Item) {
        items[position] = item
        notifyItemChanged(position)
    }

    override fun getItemCount() = items.size

    /**
     * Header is a single object, so equality picks it out; every other entry gets the ITEM row.
     */
    override fun getItemViewType(position: Int) = if (items[position] == FavoriteItem.Header) HEADER else ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (viewType == HEADER) Button(parent.context).apply { setText(R.string.share) }
        else LayoutInflater.from(parent.context).inflate(R.layout.item_favorite, parent, false)
        return object : RecyclerView.ViewHolder(view) {}.apply {
            view.setOnClickListener {
                // adapterPosition is read at click time; for a row no longer in the adapter it is
                // -1, which the view model's getOrNull turns into no event.
                if (viewType == HEADER) favoriteListener.onShareClick() else favoriteListener.onItemClick(adapterPosition)
            }
        }
    }

    /**
     * Header rows bind nothing; an item row gets its image loaded by Glide and a two-line title,
     * e.g. Shirt then M.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (items[position] as? FavoriteItem.Item)?.productWithVariantId?.let { (product, variantId) ->
            glide.load(product.imageUrl).into(holder.itemView.findViewById(R.id.image))
            holder.itemView.findViewById<TextView>(R.id.title).text = "${product.title}\n$variantId"
        }
    }

    companion object {
        private const val HEADER = 0
        private const val ITEM = 1
    }
}
