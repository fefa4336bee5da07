// Left out: the size ceiling has no room for the swipe actions.
package co.belvirex.utilities.helpers

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.utilities.customviews.SwipeButton

abstract class SwipeHelper(context: Context, recyclerView: RecyclerView, buttonWidth: Int) {
    abstract fun instantiateSwipeButton(viewHolder: RecyclerView.ViewHolder, buffer: MutableList<SwipeButton>)
}
