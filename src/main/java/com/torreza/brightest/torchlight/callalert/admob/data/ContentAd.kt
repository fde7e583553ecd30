/*
 * Typed holder passing a loaded AdMob native ad from loaders to pages.
 */
package com.torreza.brightest.torchlight.callalert.admob.data

import com.google.android.gms.ads.nativead.NativeAd

sealed class ContentAd {
    sealed class AdmobAd : ContentAd() {
        class ApNativeAd(val nativeAd: NativeAd) : AdmobAd()
    }
}
