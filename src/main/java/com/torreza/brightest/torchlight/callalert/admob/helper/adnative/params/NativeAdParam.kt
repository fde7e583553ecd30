/*
 * Tells NativeAdHelper.requestAds to show an ad already loaded or load a new one; Request is made
 * only through create.
 */
package com.torreza.brightest.torchlight.callalert.admob.helper.adnative.params

import com.google.android.gms.ads.nativead.NativeAd

sealed class NativeAdParam {
    // An ad that is already loaded
    class Ready(val data: NativeAd) : NativeAdParam()

    // Loads a new ad
    class Request private constructor() : NativeAdParam() {
        companion object {
            fun create() = Request()
        }
    }
}
