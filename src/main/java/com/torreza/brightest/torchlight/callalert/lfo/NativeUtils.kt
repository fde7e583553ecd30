/*
 * Keeps native ads loaded ahead of the onboarding pages in LiveData, and starts the early load for
 * page 1.
 */
package com.torreza.brightest.torchlight.callalert.lfo

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.torreza.brightest.torchlight.callalert.admob.data.ContentAd

object NativeUtils {
    private const val NATIVE_ONBOARDING_ID = "ca-app-pub-0000000000000000/0000000001"
    /**
     * requestNativeOnboarding1 picks between the two units by its highFloor argument.
     */
    private const val NATIVE_ONBOARDING_HIGH_FLOOR_ID = "ca-app-pub-0000000000000000/0000000002"

    // Ads loaded ahead of their page. Null means none is cached, so the page requests its own.
    val nativeOb1 = MutableLiveData<ContentAd.AdmobAd.ApNativeAd?>(null)
    val nativeOb2 = MutableLiveData<ContentAd.AdmobAd.ApNativeAd?>(null)
    private val nativeOb3 = MutableLiveData<ContentAd.AdmobAd.ApNativeAd?>(null)

    /**
     * Returns the same MutableLiveData, so callers outside can still set it.
     */
    fun getNativeOb3() = nativeOb3

    /**
     * Loads the onboarding ad and posts it to nativeOb1. A failure posts nothing, as a null would
     * make page 1 request again.
     */
    fun requestNativeOnboarding1(context: Context, canShow: () -> Boolean, highFloor: Boolean) {
        // canShow is checked once; turning it off later doesn't stop a load already started.
        if (!canShow()) return
        AdLoader.Builder(context, if (highFloor) NATIVE_ONBOARDING_HIGH_FLOOR_ID else NATIVE_ONBOARDING_ID)
            .forNativeAd { nativeOb1.postValue(ContentAd.AdmobAd.ApNativeAd(it)) }
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
