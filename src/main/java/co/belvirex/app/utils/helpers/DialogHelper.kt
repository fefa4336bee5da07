/*
 * Shows a message dialog with one OK button that just dismisses it.
 */
package co.belvirex.app.utils.helpers

import android.app.Activity
import android.app.AlertDialog

object DialogHelper {
    fun showErrorDialog(activity: Activity, message: String) {
        AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }
}
