/*
 * Shows the first onboarding page: a fixed image, title, description and a Next button that logs
 * an analytics event and asks the attached RemovePageListener to advance. A lazily built
 * NativeAdHelper fills the ad container. initNativeAds feeds it from NativeUtils.nativeOb1,
 * passing a cached ad when one exists and starting a fresh request otherwise. If loading fails
 * while the page is resumed and a config flag is set, another onboarding ad request goes through
 * NativeUtils. setUserVisibleHint skips the first time the page is shown, then reloads on every
 * later return and switches user-enabled reloading on and off.
 */
package com.torreza.brightest.torchlight.callalert.ob

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Lifecycle
import com.torreza.brightest.torchlight.callalert.R
import com.torreza.brightest.torchlight.callalert.admob.data.ContentAd
import com.torreza.brightest.torchlight.callalert.admob.helper.adnative.NativeAdConfig
import com.torreza.brightest.torchlight.callalert.admob.helper.adnative.NativeAdHelper
import com.torreza.brightest.torchlight.callalert.admob.helper.adnative.params.NativeAdParam
import com.torreza.brightest.torchlight.callalert.admob.listener.NativeAdCallback
import com.torreza.brightest.torchlight.callalert.databinding.FragmentOnboardingPageBinding
import com.torreza.brightest.torchlight.callalert.lfo.NativeUtils
import com.torreza.brightest.torchlight.callalert.utils.AnalyticsUtil
import com.torreza.brightest.torchlight.callalert.utils.ConfigPreferences
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.horizon.wifimanager.fragment.ob.RemovePageListener

class OnboardingPage1Fragment : BaseFragment<FragmentOnboardingPageBinding>() {
    companion object {
        val FRAGMENT_TAG: String = OnboardingPage1Fragment::class.java.simpleName
        fun newInstance(): OnboardingPage1Fragment {
            return newInstance(FRAGMENT_TAG)
        }

        private fun newInstance(fragmentTag: String): OnboardingPage1Fragment {
            val fragment = OnboardingPage1Fragment()
            val args = Bundle()
            // The tag joins the class name and this instance's hash, for example
            // "OnboardingPage1Fragment_12345", so two instances carry different tags.
            args.putString("FRAGMENT_OB_TAG", fragmentTag + "_" + fragment.hashCode())
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Stays null until set, and then the Next click only logs the event.
     */
    private var removePageListener: RemovePageListener? = null

    fun setRemovePageListener(removePageListener: RemovePageListener) {
        this.removePageListener = removePageListener
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnboardingPageBinding =
        FragmentOnboardingPageBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no context the texts and click listener are left unset, but ad setup below still
        // runs.
        val mContext = currentContext
        if (mContext != null) {
            viewBinding.txtAction.text = getString(R.string.next)
            viewBinding.imgIntro.setImageDrawable(
                AppCompatResources.getDrawable(
                    mContext,
                    R.drawable.intro_1
                )
            )
            viewBinding.rdDotStart.isChecked = true
            viewBinding.txtTitle.text = getString(R.string.intro_title1)
            viewBinding.txtDescription.text = getString(R.string.intro_content1)
            viewBinding.txtAction.setOnClickListener {
                AnalyticsUtil.logEvent("onboarding1_next_click")
                if (removePageListener != null) {
                    removePageListener!!.onNextPage()
                }
            }
        }
        initNativeAds()
    }

    /**
     * Computed on first access and then cached, including a null result: if currentContext is null
     * at that moment, every later nativeAdHelper call is a no-op for this fragment. The cast
     * throws if the context is not an Activity.
     */
    private val nativeAdHelper: NativeAdHelper? by lazy {
        currentContext?.let { context ->
            if (ConfigPreferences.getInstance(context).isShowOnboarding12floor == true) {
            }
            // The show-native flag is read once, when the helper is built, so later preference
            // changes do not reach this config.
            val config = NativeAdConfig(
                "ca-app-pub-0000000000000000/0000000000",
                ConfigPreferences.getInstance(context).isShowNativeOnboarding == true,
                true,
                R.layout.layout_native_big
            )

            val helper = NativeAdHelper(context as Activity, this@OnboardingPage1Fragment, config)

            helper.registerAdListener(object : NativeAdCallback {
                override fun onAdLoaded(data: ContentAd.AdmobAd.ApNativeAd) {
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // The RESUMED check keeps a page the user has already left from starting a new
                    // request. The show check is passed as a lambda so it is read when needed, and
                    // any exception from the request is logged and dropped.
                    if (ConfigPreferences.getInstance(context).isShowOnboarding12floor == true &&
                        lifecycle.currentState == Lifecycle.State.RESUMED
                    ) {
                        try {
                            NativeUtils.requestNativeOnboarding1(
                                context,
                                { ConfigPreferences.getInstance(context).isShowNativeOnboarding == true },
                                false
                            )
                        } catch (e: Exception) {
                            Log.e("TAG", "onAdFailedToLoad: ")
                        }
                    }
                }

                override fun onAdFailedToShow(adError: AdError) {}
                override fun onAdImpression() {}
                override fun onAdClicked() {}
                override fun populateNativeAd() {}
            })

            helper
        }
    }

    // The first time the page becomes visible the ad is already requested by initNativeAds
    private var isFirstRequest: Boolean = true

    private fun initNativeAds() {
        // The content and shimmer views are attached before the observer below can trigger the
        // first requestAds.
        nativeAdHelper?.setNativeContentView(viewBinding.frAds)
        nativeAdHelper?.setShimmerLayoutView(viewBinding.shimmerContainerNative.shimmerContainerNative)

        // Bound to viewLifecycleOwner, so the observer stops with the view and delivers the
        // current value again whenever a new view is created.
        NativeUtils.nativeOb1.observe(viewLifecycleOwner) {
            if (it != null) {
                nativeAdHelper?.requestAds(NativeAdParam.Ready(data = it.nativeAd))
            }else{
                nativeAdHelper?.requestAds(NativeAdParam.Request.create())
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
            AnalyticsUtil.logEvent("onboarding1_next_view")
            // First time visible: the flag is cleared and no request is made, because the observer
            // already asked. Each later time: a new request is made and reloading is enabled.
            if (isFirstRequest) {
                isFirstRequest = false
            } else {
                nativeAdHelper?.requestAds(NativeAdParam.Request.create())
                nativeAdHelper?.setFlagUserEnableReload(true)

            }
        } else {
            // Hiding the page before it was ever shown leaves the reload flag untouched.
            if (isFirstRequest) {
                return
            }
            nativeAdHelper?.setFlagUserEnableReload(false)
        }
    }
}
