/*
 * Shows the three onboarding pages in a ViewPager built in code and, each time a page asks, turns
 * to the next page or ends the activity.
 */
package com.torreza.brightest.torchlight.callalert.ob

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.horizon.wifimanager.fragment.ob.RemovePageListener
import com.torreza.brightest.torchlight.callalert.R

class OnboardingActivity : FragmentActivity(), RemovePageListener {
    private lateinit var viewPager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each page gets this activity as its listener before the adapter hands it over.
        val pages = listOf(
            OnboardingPage1Fragment.newInstance().apply { setRemovePageListener(this@OnboardingActivity) },
            OnboardingPage2Fragment.newInstance().apply { setRemovePageListener(this@OnboardingActivity) },
            OnboardingPage3Fragment.newInstance().apply { setRemovePageListener(this@OnboardingActivity) }
        )
        viewPager = ViewPager(this)
        // FragmentPagerAdapter needs the pager to have an id, which tests also use to find it.
        viewPager.id = R.id.view_pager
        // The pages rely on setUserVisibleHint to know when they are in front
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {
            override fun getCount() = pages.size
            override fun getItem(position: Int) = pages[position]
        }
        setContentView(viewPager)
    }

    // Turns to the next page; after the last one the onboarding ends
    override fun onNextPage() {
        // With 3 pages, currentItem 0 or 1 moves on by one; at 2 the activity finishes.
        if (viewPager.currentItem < viewPager.adapter!!.count - 1) viewPager.currentItem++ else finish()
    }
}
