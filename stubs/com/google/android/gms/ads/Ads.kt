// Stand-in for the Google Mobile Ads SDK, which is not served here: the members this app calls,
// in the SDK's shapes. Like the network it answers later on the main thread, with a plain ad whose
// headline and body name the ad unit asked for; an ad unit in noFillAdUnits answers no fill.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.nativead.NativeAd

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

abstract class AdListener {
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdImpression() {}
    open fun onAdClicked() {}
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdLoader private constructor(private val builder: Builder) {
    /**
     * The request is ignored and no network call is made; the SDK's loader fetches an ad matching
     * the request.
     */
    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            if (builder.adUnitId in noFillAdUnits) {
                builder.adListener.onAdFailedToLoad(LoadAdError(3, "No fill.", "com.google.android.gms.ads"))
            } else {
                builder.onNativeAdLoaded?.onNativeAdLoaded(
                    NativeAd("Ad of ${builder.adUnitId}", "An ad served for ${builder.adUnitId}", builder.adListener)
                )
            }
        }
    }

    class Builder(context: Context, internal val adUnitId: String) {
        internal var onNativeAdLoaded: NativeAd.OnNativeAdLoadedListener? = null
        internal var adListener: AdListener = object : AdListener() {}

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { onNativeAdLoaded = listener }

        fun withAdListener(listener: AdListener) = apply { adListener = listener }

        fun build() = AdLoader(this)
    }

    companion object {
        val noFillAdUnits = mutableSetOf<String>()
    }
}
