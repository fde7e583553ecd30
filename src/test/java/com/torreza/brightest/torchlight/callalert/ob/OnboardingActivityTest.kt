/*
 * Robolectric tests of the onboarding flow: each page's texts, image, dot and button, the
 * analytics events, and where native ads come from and when they are replaced. setUp clears
 * NativeUtils.nativeOb1 and AdLoader.noFillAdUnits, which are static and would otherwise carry
 * into the next test. The AdLoader under stubs answers on the main looper, which controller
 * lifecycle steps and idle() drain, so a check made between the two sees a load still pending.
 */
package com.torreza.brightest.torchlight.callalert.ob

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAd
import com.torreza.brightest.torchlight.callalert.R
import com.torreza.brightest.torchlight.callalert.admob.data.ContentAd
import com.torreza.brightest.torchlight.callalert.databinding.FragmentOnboardingPageBinding
import com.torreza.brightest.torchlight.callalert.lfo.NativeUtils
import com.torreza.brightest.torchlight.callalert.utils.ConfigPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {
    /**
     * The unit the tests expect page 1 to request; ad headlines name their unit, so a headline
     * shows which unit served the ad.
     */
    private val pageAdUnit = "ca-app-pub-0000000000000000/0000000000"
    private val app get() = RuntimeEnvironment.getApplication()

    // Activities started by a test, destroyed after it so that their pages stop observing NativeUtils
    private val controllers = mutableListOf<ActivityController<OnboardingActivity>>()

    @Before
    fun setUp() {
        NativeUtils.nativeOb1.value = null
        AdLoader.noFillAdUnits.clear()
    }

    @After
    fun tearDown() {
        controllers.forEach { it.pause().stop().destroy() }
    }

    private fun start(intent: Intent? = null) =
        Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().also { controllers += it }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun pager(activity: FragmentActivity) = activity.findViewById<ViewPager>(R.id.view_pager)!!

    private inline fun <reified T : BaseFragment<FragmentOnboardingPageBinding>> page(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().single().viewBinding

    private fun adView(binding: FragmentOnboardingPageBinding) = binding.frAds.getChildAt(0)

    private fun adHeadline(binding: FragmentOnboardingPageBinding) =
        adView(binding).findViewById<TextView>(R.id.ad_headline)!!.text.toString()

    private fun shimmer(binding: FragmentOnboardingPageBinding) =
        binding.shimmerContainerNative.shimmerContainerNative.visibility

    // Brings page number `index` to the front, checks what it shows and logs, and clicks its button
    private inline fun <reified T : BaseFragment<FragmentOnboardingPageBinding>> showAndClick(
        index: Int, texts: List<Int>, dot: (FragmentOnboardingPageBinding) -> RadioButton
    ): FragmentActivity {
        val activity = start().get()
        pager(activity).currentItem = index
        val binding = page<T>(activity)
        // Title, description and action texts must match the resources in that order.
        assertEquals(texts.map { app.getString(it) },
            listOf(binding.txtTitle, binding.txtDescription, binding.txtAction).map { it.text.toString() })
        assertNotNull(binding.imgIntro.drawable)
        assertTrue(dot(binding).isChecked)
        // For index 0 the log must then hold onboarding1_next_view and onboarding1_next_click, in
        // any order and among other lines.
        binding.txtAction.performClick()
        val events = ShadowLog.getLogsForTag("AnalyticsUtil").map { it.msg }
        assertTrue(events.containsAll(listOf("onboarding${index + 1}_next_view", "onboarding${index + 1}_next_click")))
        return activity
    }

    @Test
    fun launcherOpensOnPageOneOfThree() {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(OnboardingActivity::class.java.name, intent.component!!.className)
        val pager = pager(start(intent).get())
        assertEquals(3, pager.adapter!!.count)
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun pageOneShowsItsContentAndTurnsToPageTwo() {
        val texts = listOf(R.string.intro_title1, R.string.intro_content1, R.string.next)
        // Clicking next at index 0 must land the pager on index 1.
        assertEquals(1, pager(showAndClick<OnboardingPage1Fragment>(0, texts) { it.rdDotStart }).currentItem)
    }

    @Test
    fun pageTwoShowsItsContentAndTurnsToPageThree() {
        val texts = listOf(R.string.intro_title2, R.string.intro_content2, R.string.next)
        assertEquals(2, pager(showAndClick<OnboardingPage2Fragment>(1, texts) { it.rdDotCenter }).currentItem)
    }

    @Test
    fun pageThreeShowsItsContentAndEndsTheOnboarding() {
        val texts = listOf(R.string.intro_title3, R.string.intro_content3, R.string.get_started)
        // The last page's button finishes the activity instead of turning.
        assertTrue(showAndClick<OnboardingPage3Fragment>(2, texts) { it.rdDotEnd }.isFinishing)
    }

    @Test
    fun pageWithoutListenerDoesNothingOnItsButton() {
        // A plain FragmentActivity is no RemovePageListener, so the page gets no listener; its
        // button must neither throw nor finish the host.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = OnboardingPage3Fragment.newInstance()
        // commitNow creates the view at once, so viewBinding is set before the click.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fragment.viewBinding.txtAction.performClick()
        assertFalse(activity.isFinishing)
    }

    @Test
    fun pagesShowTheirNativeAd() {
        val loaded = page<OnboardingPage1Fragment>(start().get())
        // Lifecycle steps in start already ran the load, so the page's own unit fills frAds and
        // the shimmer is hidden.
        assertEquals("Ad of $pageAdUnit", adHeadline(loaded))
        assertEquals(View.GONE, shimmer(loaded))

        // An ad cached ahead of the page shows with no request replacing it
        NativeUtils.nativeOb1.value = ContentAd.AdmobAd.ApNativeAd(NativeAd("Cached", "Loaded ahead"))
        assertEquals("Cached", adHeadline(page<OnboardingPage1Fragment>(start().get())))

        NativeUtils.nativeOb1.value = null
        // With this switch off the page must add nothing to frAds and keep the shimmer hidden.
        ConfigPreferences.getInstance(app).isShowNativeOnboarding = false
        val off = page<OnboardingPage1Fragment>(start().get())
        assertEquals(0, off.frAds.childCount)
        assertEquals(View.GONE, shimmer(off))
    }

    @Test
    fun returningToAPageRequestsAFreshAd() {
        val controller = start()
        val pager = pager(controller.get())
        val page1 = page<OnboardingPage1Fragment>(controller.get())
        // Compared by identity: each shown ad inflates a new view, so a new reference means a new
        // ad.
        val firstAd = adView(page1)

        // The first showing of page 2 requests nothing more: no shimmer of a load in progress
        pager.currentItem = 1
        assertEquals(View.GONE, shimmer(page<OnboardingPage2Fragment>(controller.get())))

        // Returning starts a load; the shimmer stays up until idle delivers the ad.
        pager.currentItem = 0
        assertEquals(View.VISIBLE, shimmer(page1))
        idle()
        val freshAd = adView(page1)
        assertNotSame(firstAd, freshAd)

        // Reload is on while page 1 is in front, off once it is left
        controller.pause().resume()
        // The pause and resume send page 1 an ON_RESUME, and idle lets the reload it triggers
        // deliver a new ad view.
        idle()
        assertNotSame(freshAd, adView(page1))
        // Leaving page 1 must stop reloads: after the next resume the same view stays.
        pager.currentItem = 1
        val lastAd = adView(page1)
        controller.pause().resume()
        idle()
        assertSame(lastAd, adView(page1))
    }

    @Test
    fun pageOneFallsBackToTheOnboardingAdWhenItsAdFails() {
        // Page 1's own unit now answers no fill, so the headline must name NativeUtils' onboarding
        // unit used when highFloor is false.
        AdLoader.noFillAdUnits += pageAdUnit
        val fallback = page<OnboardingPage1Fragment>(start().get())
        assertEquals("Ad of ca-app-pub-0000000000000000/0000000001", adHeadline(fallback))

        ConfigPreferences.getInstance(app).isShowOnboarding12floor = false
        NativeUtils.nativeOb1.value = null
        // With that switch off and page 1's unit still without fill, frAds must stay empty.
        assertEquals(0, page<OnboardingPage1Fragment>(start().get()).frAds.childCount)
    }
}
