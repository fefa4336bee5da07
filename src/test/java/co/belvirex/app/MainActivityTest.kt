/*
 * Robolectric tests of the running app: start seeds wishlist w1 for user u1 with some items and
 * launches MainActivity, and helpers read or click views of the favorites list. Other tests check
 * app-wide setup: the Sailthru start log, Bugsnag metadata, a single database and Glide bitmap
 * trimming.
 */
package co.belvirex.app

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bugsnag.android.Bugsnag
import com.bumptech.glide.Glide
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app get() = BelvirexBaseApplication.instance

    private fun sql(statement: String) = app.db.writableDatabase.execSQL(statement)
    /**
     * Every seeded item is a Shirt with variant M, with product ids p0, p1 and so on.
     */
    private fun add(items: Int) = repeat(items) { sql("INSERT INTO wishlist_item VALUES ('w1', 'p$it', 'Shirt', '', 'M', 'M')") }

    /**
     * Rows go in before launch, so the first load already sees them.
     */
    private fun start(items: Int, id: String? = null) = add(items).run {
        sql("INSERT INTO wishlist VALUES ('w1', 'u1')")
        Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("wishlist_id", id)).setup()
    }

    private fun MainActivity.list() = findViewById<RecyclerView>(R.id.favoritesRecyclerView)
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun MainActivity.shown(id: Int) = findViewById<View>(id).isShown
    /**
     * Row 0 is the share Header and row 1 the first item; the activity's shadow records started
     * intents.
     */
    private fun MainActivity.click(row: Int) = shadowOf(this).apply { list().getChildAt(row).performClick() }

    @Test
    fun bugsnagEventsCarryAppMetadata() {
        assertEquals(1, ShadowLog.getLogsForTag("SailthruMobile").size)
        var reported = ""
        Bugsnag.notify(RuntimeException()) { reported = "${it.getMetadata("Belvirex App")!!.toSortedMap()} ${it.app.version}"; false }
        assertEquals("{appId=co.belvirex.app, appStoreVersion=4.0 (127), internalVersion=Panama 1.7.0, name=Belvirex} 3.7.0", reported)
    }

    @Test
    fun databaseIsBuiltOnce() {
        assertEquals(app.db, app.db)
        assertEquals(2, app.db.readableDatabase.rawQuery("SELECT * FROM sqlite_master WHERE name LIKE 'wishlist%'", null).count)
    }

    @Test
    fun memoryWarningsReachGlide() {
        val pool = Glide.get(app).bitmapPool
        fun kept(trim: () -> Unit) = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).let {
            pool.put(it)
            trim()
            // True when the pool returns the same bitmap, meaning the trim kept it.
            pool.get(8, 8, it.config) === it
        }
        assertEquals(listOf(true, false, false), listOf(kept {}, kept(app::onLowMemory), kept { app.onTrimMemory(80) }))
    }

    @Test
    fun opensFirstWishlist() = start(2).get().run {
        // Expects three children, the Header plus two items, then the count text and the first
        // title with its variant.
        assertEquals("3 2 items Shirt\nM", "${list().childCount} ${text(R.id.favoriteItemsCount)} ${text(R.id.title)}")
        assertEquals(false, shown(R.id.progressIndicator) || shown(R.id.favoritesEmptyStateView))
    }

    @Test
    fun resumeRefreshesItems() {
        // Expects the item added while paused to show after resume, giving a count of 2.
        val controller = start(1).pause()
        add(1)
        assertEquals("2 items", controller.resume().get().text(R.id.favoriteItemsCount))
    }

    @Test
    fun unknownWishlistShowsError() {
        // An unknown id leaves no wishlist: the empty view shows and an error dialog gives the
        // not-found message.
        assertEquals(true, start(0, "none").get().shown(R.id.favoritesEmptyStateView))
        assertEquals("Wishlist not found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }

    @Test
    fun tapOpensProductPage() = start(1, "w1").get().click(1).nextStartedActivityForResult.run {
        assertEquals("42 https://www.storefront.example/products/p0?variant=M wishlist",
            "$requestCode ${intent.data} ${intent.getSerializableExtra("source")}")
    }

    @Test
    fun shareSendsWishlistLink() {
        // Clicking the Header starts a share chooser; the sent text sits inside its EXTRA_INTENT.
        val send = start(1).get().click(0).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val hmac = "56a9d5ed326f1112cc1268c97c537abeb2cc19520e59a7b882f07668724e5ec7"
        assertEquals("My Belvirex wishlist: https://www.storefront.example/pages/wishlist-view?cid=u1&ctk=$hmac", send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
