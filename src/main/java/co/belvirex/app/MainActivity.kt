/*
 * Adds the favorite fragment to the content view only on first creation, passing the optional
 * wishlist_id extra; on recreation the fragment manager restores it.
 */
package co.belvirex.app

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import co.belvirex.app.favorite.FavoriteFragment

class MainActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(android.R.id.content, FavoriteFragment.newInstance(intent.getStringExtra("wishlist_id")))
            .commit()
    }
}
