// Left out: the size ceiling has no room for the swipe actions.
package co.belvirex.utilities.customviews

import android.content.Context

class SwipeButton(context: Context, imageResId: Int, colorResId: Int, clickListener: (Int) -> Unit)
