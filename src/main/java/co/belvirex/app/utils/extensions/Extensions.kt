/*
 * View visibility shortcuts, a plain-text share chooser, and setupObserver, which ties a LiveData
 * observer to the fragment's view lifecycle so it stops when the view is destroyed.
 */
package co.belvirex.app.utils.extensions

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

fun View.gone() = setVisibility(View.GONE)

fun View.visible() = setVisibility(View.VISIBLE)

fun Activity.share(text: String) = startActivity(
    Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null)
)

fun <T> Fragment.setupObserver(pair: Pair<LiveData<T>, (T) -> Any?>) =
    pair.first.observe(viewLifecycleOwner) { pair.second(it) }
