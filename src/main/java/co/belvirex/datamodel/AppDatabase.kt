/*
 * SQLite cache of wishlists and their items, queried synchronously on the caller's thread; items
 * join a wishlist by wishlist_id.
 */
package co.belvirex.datamodel

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import co.belvirex.app.utils.pokos.ProductWithVariantId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// The wishlist cache; an item's variant ids are joined by commas.
class AppDatabase(context: Context) : SQLiteOpenHelper(context, "belvirex.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE wishlist(id TEXT PRIMARY KEY, user_id TEXT)")
        db.execSQL("CREATE TABLE wishlist_item(wishlist_id TEXT, product_id TEXT, title TEXT, image_url TEXT, variants TEXT, variant_id TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    // The id and user id of the wishlist; a null id takes the first one.
    fun getWishlist(id: String?): Pair<String, String>? =
        (if (id == null) readableDatabase.rawQuery("SELECT * FROM wishlist ORDER BY rowid LIMIT 1", null)
        else readableDatabase.rawQuery("SELECT * FROM wishlist WHERE id = ?", arrayOf(id))).use {
            // Column 0 is id and column 1 is user_id, as laid out in onCreate; no matching row
            // gives null.
            if (it.moveToFirst()) it.getString(0) to it.getString(1) else null
        }

    fun getItems(wishlistId: String): List<ProductWithVariantId> =
        readableDatabase.rawQuery("SELECT * FROM wishlist_item WHERE wishlist_id = ? ORDER BY rowid", arrayOf(wishlistId)).use { c ->
            List(c.count) {
                // The cursor starts before the first row, so each of the count steps advances
                // once, then reads.
                c.moveToNext()
                // Columns 1 to 5 are product id, title, image URL, variants and variant id; a
                // variants value of S,M becomes [S, M].
                ProductWithVariantId(Product(c.getString(1), c.getString(2), c.getString(3), c.getString(4).split(",")), c.getString(5))
            }
        }

    companion object {
        fun buildDatabase(context: Context, scope: CoroutineScope) = AppDatabase(context).also {
            // Touching writableDatabase on the IO dispatcher opens the file and runs onCreate off
            // the calling thread.
            scope.launch(Dispatchers.IO) { it.writableDatabase }
        }
    }
}
