// Stand-in for the Sailthru Mobile SDK (served by no registry): it only logs the start.
package com.sailthru.mobile.sdk

import android.content.Context
import android.util.Log

class SailthruMobile {
    fun startEngine(context: Context, appKey: String) {
        Log.i("SailthruMobile", "engine started for ${context.packageName}")
    }
}
