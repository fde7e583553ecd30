/*
 * Two app switches kept in a private SharedPreferences file, each true until set false.
 */
package com.torreza.brightest.torchlight.callalert.utils

import android.content.Context

class ConfigPreferences private constructor(context: Context) {
    private val preferences = context.getSharedPreferences("config_preferences", Context.MODE_PRIVATE)

    var isShowNativeOnboarding: Boolean
        get() = preferences.getBoolean("is_show_native_onboarding", true)
        set(value) = preferences.edit().putBoolean("is_show_native_onboarding", value).apply()

    var isShowOnboarding12floor: Boolean
        get() = preferences.getBoolean("is_show_onboarding_12floor", true)
        set(value) = preferences.edit().putBoolean("is_show_onboarding_12floor", value).apply()

    companion object {
        fun getInstance(context: Context) = ConfigPreferences(context.applicationContext)
    }
}
