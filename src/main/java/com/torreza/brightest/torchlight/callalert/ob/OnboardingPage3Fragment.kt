/*
 * Sets up the third onboarding page: it fills the shared page layout with this page's text, image
 * and selected dot, and hosts a native ad below it. Ad setup starts in onViewCreated, and the ad
 * helper is built lazily on first use. The helper either shows a preloaded ad published by
 * NativeUtils or requests a new one. Visibility changes from the pager then log a view event and
 * turn the helper's reload flag on or off.
 */
package com.torreza.brightest.torchlight.callalert.ob

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import com.torreza.brightest.torchlight.callalert.R
import com.torreza.brightest.torchlight.callalert.admob.helper.adnative.NativeAdConfig
import com.torreza.brightest.torchlight.callalert.admob.helper.adnative.NativeAdHelper
import com.torreza.brightest.torchlight.callalert.admob.helper.adnative.params.NativeAdParam
import com.torreza.brightest.torchlight.callalert.databinding.FragmentOnboardingPageBinding
import com.torreza.brightest.torchlight.callalert.lfo.NativeUtils
import com.torreza.brightest.torchlight.callalert.utils.AnalyticsUtil
import com.torreza.brightest.torchlight.callalert.utils.ConfigPreferences
import com.horizon.wifimanager.fragment.ob.RemovePageListener

class OnboardingPage3Fragment: BaseFragment<FragmentOnboardingPageBinding>() {
    companion object {
        val FRAGMENT_TAG: String = OnboardingPage3Fragment::class.java.simpleName

        fun newInstance(): OnboardingPage3Fragment {
            return newInstance(FRAGMENT_TAG)
        }

        /**
         * The argument joins the tag and the instance hash code with an underscore, such as
         * "OnboardingPage3Fragment_12345", so each instance gets its own value under
         * "FRAGMENT_OB_TAG".
         */
        private fun newInstance(tag: String): OnboardingPage3Fragment {
            val fragment = OnboardingPage3Fragment()
            val args = Bundle()
            args.putString("FRAGMENT_OB_TAG", tag + "_" + fragment.hashCode())
            fragment.arguments = args
            return fragment
        }
    }

    override fun getBindingInflater(): (
        LayoutInflater, ViewGroup?, Boolean
    ) -> FragmentOnboardingPageBinding = FragmentOnboardingPageBinding::inflate

    private var removePageListener: RemovePageListener? = null

    fun setRemovePageListener(removePageListener: RemovePageListener) {
        this.removePageListener = removePageListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ctx = currentContext

        // Without a context the page's text, image and button are left unset, but the ad setup
        // below still runs.
        if (ctx != null) {
            viewBinding.txtAction.text = getString(R.string.get_started)
            viewBinding.imgIntro.setImageDrawable(AppCompatResources.getDrawable(ctx, R.drawable.intro_3))
            viewBinding.rdDotEnd.isChecked = true
            viewBinding.txtTitle.text = getString(R.string.intro_title3)
            viewBinding.txtDescription.text = getString(R.string.intro_content3)
            viewBinding.txtAction.setOnClickListener {
                AnalyticsUtil.logEvent("onboarding3_next_click")
                // If no listener was set, a click only logs the event.
                removePageListener?.onNextPage()

            }
        }
        initNativeAds()
    }

    /**
     * The helper is built once, on first access; if currentContext is null at that moment, it
     * stays null for this fragment's lifetime. The "== true" check turns a null preference into
     * false.
     */
    private val nativeAdHelper: NativeAdHelper? by lazy {
        currentContext?.let {
            val nativeConfig = NativeAdConfig(
                "ca-app-pub-0000000000000000/0000000000",
                ConfigPreferences.getInstance(it).isShowNativeOnboarding == true,
                isShowShimmer = true,
                layoutResId = R.layout.layout_native_big
            )

            NativeAdHelper(
                activity = it as Activity,
                lifecycleOwner = this,
                nativeAdConfig = nativeConfig
            )
        }
    }

    // The first time the page becomes visible the ad was already requested in initNativeAds
    private var isFirstRequest = true

    private fun initNativeAds() {
        nativeAdHelper?.setNativeContentView(viewBinding.frAds)
        nativeAdHelper?.setShimmerLayoutView(viewBinding.shimmerContainerNative.shimmerContainerNative)
        // The observer is tied to the view's lifecycle. A null value means nothing is preloaded,
        // so a fresh request is made; otherwise the cached ad is passed as already loaded.
        NativeUtils.getNativeOb3().observe(viewLifecycleOwner) {
            if (it == null || nativeAdHelper == null) {
                nativeAdHelper?.requestAds(NativeAdParam.Request.create())
            } else {
                nativeAdHelper?.requestAds(NativeAdParam.Ready(it.nativeAd))
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            AnalyticsUtil.logEvent("onboarding3_next_view")
            if (isFirstRequest) {
                isFirstRequest = false
                return
            }
            // Each time the page is shown after the first, a new ad is requested and reloading is
            // allowed.
            nativeAdHelper?.requestAds(NativeAdParam.Request.create())
            nativeAdHelper?.setFlagUserEnableReload(true)
        } else if (!isFirstRequest) {
            nativeAdHelper?.setFlagUserEnableReload(false)
        }
    }
}
