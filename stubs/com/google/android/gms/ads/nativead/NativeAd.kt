// Stand-in for the Google Mobile Ads SDK's native ads (see ../Ads.kt): a shown ad reports its
// impression, and a click on its view a click, to the loader's AdListener.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener

class NativeAd(val headline: String?, val body: String?, internal val adListener: AdListener? = null) {
    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}

class NativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun setNativeAd(nativeAd: NativeAd) {
        // Impression fires at once here; the SDK waits until the view shows.
        nativeAd.adListener?.onAdImpression()
        setOnClickListener { nativeAd.adListener?.onAdClicked() }
    }
}
