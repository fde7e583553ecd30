/*
 * Loads a native ad with the AdMob AdLoader, or takes one already loaded, and shows it in a
 * caller-given FrameLayout, with a shimmer view up while a load runs. Set the views and callback
 * before requestAds: a result lands only in views set by then, and with no content view an ad
 * still reaches onAdLoaded but is never seen. A resume observer requests again while the reload
 * flag is on.
 */
package com.torreza.brightest.torchlight.callalert.admob.helper.adnative

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.torreza.brightest.torchlight.callalert.R
import com.torreza.brightest.torchlight.callalert.admob.data.ContentAd
import com.torreza.brightest.torchlight.callalert.admob.helper.adnative.params.NativeAdParam
import com.torreza.brightest.torchlight.callalert.admob.listener.NativeAdCallback

/**
 * Only the resume observer uses lifecycleOwner, which isn't kept.
 */
class NativeAdHelper(
    private val activity: Activity,
    lifecycleOwner: LifecycleOwner,
    private val nativeAdConfig: NativeAdConfig
) {
    private var adCallback: NativeAdCallback? = null
    private var nativeContentView: FrameLayout? = null
    private var shimmerLayoutView: View? = null
    /**
     * Read by the resume observer; false until the owner turns it on.
     */
    private var flagUserEnableReload = false

    init {
        // While reload is on, each return of the owner to the front loads a fresh ad
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && flagUserEnableReload) {
                requestAds(NativeAdParam.Request.create())
            }
        })
    }

    fun registerAdListener(callback: NativeAdCallback) {
        adCallback = callback
    }

    fun setNativeContentView(view: FrameLayout) {
        nativeContentView = view
    }

    fun setShimmerLayoutView(view: View) {
        shimmerLayoutView = view
    }

    fun setFlagUserEnableReload(enable: Boolean) {
        flagUserEnableReload = enable
    }

    fun requestAds(param: NativeAdParam) {
        // With ads off both views are hidden and nothing loads, even for a Ready ad.
        if (!nativeAdConfig.canShowAds) {
            nativeContentView?.visibility = View.GONE
            shimmerLayoutView?.visibility = View.GONE
            return
        }
        when (param) {
            is NativeAdParam.Ready -> showAd(param.data)
            is NativeAdParam.Request -> {
                // A failure or showAd hides it again.
                if (nativeAdConfig.isShowShimmer) shimmerLayoutView?.visibility = View.VISIBLE
                // Each call builds its own loader, so overlapping requests can both succeed;
                // whichever ad arrives last stays in view.
                AdLoader.Builder(activity, nativeAdConfig.id)
                    .forNativeAd {
                        // Shown before onAdLoaded fires, so the callback finds the ad already in
                        // the view.
                        showAd(it)
                        adCallback?.onAdLoaded(ContentAd.AdmobAd.ApNativeAd(it))
                    }
                    .withAdListener(object : AdListener() {
                        override fun onAdFailedToLoad(error: LoadAdError) {
                            // The content view keeps any ad it already held.
                            shimmerLayoutView?.visibility = View.GONE
                            adCallback?.onAdFailedToLoad(error)
                        }

                        override fun onAdImpression() {
                            adCallback?.onAdImpression()
                        }

                        override fun onAdClicked() {
                            adCallback?.onAdClicked()
                        }
                    })
                    .build()
                    .loadAd(AdRequest.Builder().build())
            }
        }
    }

    // Puts the ad, in the config's layout, in place of what the content view held
    private fun showAd(nativeAd: NativeAd) {
        val contentView = nativeContentView ?: return
        // The content view only supplies layout params, as attachToRoot is false; the layout's
        // root must be a NativeAdView or the cast throws.
        val adView = activity.layoutInflater.inflate(nativeAdConfig.layoutResId, contentView, false) as NativeAdView
        adView.findViewById<TextView>(R.id.ad_headline)?.text = nativeAd.headline
        adView.findViewById<TextView>(R.id.ad_body)?.text = nativeAd.body
        adView.setNativeAd(nativeAd)
        // Clearing first keeps exactly one ad view in the container.
        contentView.removeAllViews()
        contentView.addView(adView)
        contentView.visibility = View.VISIBLE
        shimmerLayoutView?.visibility = View.GONE
        adCallback?.populateNativeAd()
    }
}
