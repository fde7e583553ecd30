/*
 * Checks that two ObserverAdapters of one function count as one observer for LiveData.
 */
package com.torreza.brightest.torchlight.callalert.splash.ui

import androidx.lifecycle.MutableLiveData
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ObserverAdapterTest {
    @Test
    fun freshAdapterOfTheSameFunctionRemovesTheObserver() {
        val liveData = MutableLiveData<Any?>()
        val function: (Any?) -> Any? = { it }
        liveData.observeForever(ObserverAdapter(function))
        // LiveData removes by equals, so this works only if the new adapter equals the first.
        liveData.removeObserver(ObserverAdapter(function))
        assertFalse(liveData.hasObservers())
    }
}
