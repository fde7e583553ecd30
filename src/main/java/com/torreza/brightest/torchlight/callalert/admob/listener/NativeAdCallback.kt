/*
 * Receives NativeAdHelper's load result, impression and click events, plus populateNativeAd once
 * an ad sits in its view.
 */
package com.torreza.brightest.torchlight.callalert.admob.listener

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.torreza.brightest.torchlight.callalert.admob.data.ContentAd

interface NativeAdCallback {
    fun onAdLoaded(data: ContentAd.AdmobAd.ApNativeAd)
    fun onAdFailedToLoad(loadAdError: LoadAdError)
    fun onAdFailedToShow(adError: AdError)
    fun onAdImpression()
    fun onAdClicked()
    fun populateNativeAd()
}
