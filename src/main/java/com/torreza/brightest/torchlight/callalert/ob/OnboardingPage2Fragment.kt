/*
 * Shows the second onboarding page and a native ad beneath it. onViewCreated fills the shared page
 * layout with this page's image, title and text, checks the centre dot, and wires Next to log an
 * event and call the page listener. initNativeAds attaches the lazily built ad helper to its
 * container and shimmer views, then feeds it from the shared nativeOb2 LiveData. Visibility hints
 * log page views and turn ad reload on or off, except on the first visible hint.
 */
package com.torreza.brightest.torchlight.callalert.ob

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torreza.brightest.torchlight.callalert.R
import com.torreza.brightest.torchlight.callalert.admob.helper.adnative.NativeAdConfig
import com.torreza.brightest.torchlight.callalert.admob.helper.adnative.NativeAdHelper
import com.torreza.brightest.torchlight.callalert.admob.helper.adnative.params.NativeAdParam
import com.torreza.brightest.torchlight.callalert.databinding.FragmentOnboardingPageBinding
import com.torreza.brightest.torchlight.callalert.lfo.NativeUtils
import com.torreza.brightest.torchlight.callalert.utils.AnalyticsUtil
import com.torreza.brightest.torchlight.callalert.utils.ConfigPreferences
import com.horizon.wifimanager.fragment.ob.RemovePageListener
import androidx.appcompat.content.res.AppCompatResources

class OnboardingPage2Fragment: BaseFragment<FragmentOnboardingPageBinding>() {
    companion object {
        val FRAGMENT_TAG: String = OnboardingPage2Fragment::class.java.simpleName
        fun newInstance(): OnboardingPage2Fragment {
            return newInstance(FRAGMENT_TAG)
        }

        private fun newInstance(tag: String): OnboardingPage2Fragment {
            val fragment = OnboardingPage2Fragment()
            val bundle = Bundle()
            // The hash code makes the tag differ per instance, e.g.
            // "OnboardingPage2Fragment_12345".
            bundle.putString("FRAGMENT_OB_TAG", "${tag}_${fragment.hashCode()}")
            fragment.arguments = bundle
            return fragment
        }
    }

    private var removePageListener: RemovePageListener? = null

    /**
     * Evaluated once: if currentContext is null on first access the helper stays null for the
     * fragment's lifetime. canShowAds is true only when the preference is exactly true, so null
     * counts as false.
     */
    private val nativeAdHelper: NativeAdHelper? by lazy {
        currentContext?.let { ctx ->
            val nativeAdConfig = NativeAdConfig(
                id = "ca-app-pub-0000000000000000/0000000000",
                canShowAds = ConfigPreferences.getInstance(ctx).isShowNativeOnboarding == true,
                isShowShimmer = true,
                layoutResId = R.layout.layout_native_big,
            )
            NativeAdHelper(
                activity = ctx as Activity,
                lifecycleOwner = this@OnboardingPage2Fragment,
                nativeAdConfig = nativeAdConfig
            )
        }
    }


    /**
     * True until the first visible hint clears it, so the first display relies on the observer's
     * request rather than issuing a second one.
     */
    private var isFirstRequest: Boolean = true

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnboardingPageBinding =
        FragmentOnboardingPageBinding::inflate

    fun setRemovePageListener(removePageListener: RemovePageListener) {
        this.removePageListener = removePageListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no context the views stay unfilled, but ads are still initialised.
        currentContext?.let {
            viewBinding.txtAction.text = getString(R.string.next)
            viewBinding.imgIntro.setImageDrawable(AppCompatResources.getDrawable(it, R.drawable.intro_2))
            viewBinding.rdDotCenter.isChecked = true
            viewBinding.txtTitle.text = getString(R.string.intro_title2)
            viewBinding.txtDescription.text = getString(R.string.intro_content2)
            viewBinding.txtAction.setOnClickListener {
                AnalyticsUtil.logEvent("onboarding2_next_click")
                removePageListener?.onNextPage()
            }
        }
        initNativeAds()
    }

    private fun initNativeAds() {
        // Container and shimmer views are set before observing, since the observer may request ads
        // at once.
        nativeAdHelper?.setNativeContentView(viewBinding.frAds)
        nativeAdHelper?.setShimmerLayoutView(viewBinding.shimmerContainerNative.shimmerContainerNative)
        // Bound to the view lifecycle, so it detaches when the view is destroyed. Each emission
        // requests ads: a non-null value supplies a preloaded ad, while null starts a fresh load.
        NativeUtils.nativeOb2.observe(viewLifecycleOwner) {
            if (it != null && nativeAdHelper != null) {
                nativeAdHelper?.requestAds(NativeAdParam.Ready(it.nativeAd))
            } else {
                nativeAdHelper?.requestAds(NativeAdParam.Request.create())
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            AnalyticsUtil.logEvent("onboarding2_next_view")
            // The first time the page becomes visible only the flag is cleared.
            if (isFirstRequest) {
                isFirstRequest = false
                return
            } else {
                nativeAdHelper?.requestAds(NativeAdParam.Request.create())
                nativeAdHelper?.setFlagUserEnableReload(true)
            }
        } else {
            // Hidden before ever shown: reload was never enabled, so nothing is turned off.
            if (isFirstRequest) {
                return
            } else {
                nativeAdHelper?.setFlagUserEnableReload(false)
            }
        }
    }
}
