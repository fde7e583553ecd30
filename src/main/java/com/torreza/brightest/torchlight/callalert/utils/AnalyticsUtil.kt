/*
 * Events become debug log lines under the AnalyticsUtil tag, which tests read back.
 */
package com.torreza.brightest.torchlight.callalert.utils

import android.util.Log

// No analytics service is part of this app: events go to the device log
object AnalyticsUtil {
    fun logEvent(name: String) {
        Log.d("AnalyticsUtil", name)
    }
}
