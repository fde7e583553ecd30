/*
 * Callback a page calls to ask its host to move past it.
 */
package com.horizon.wifimanager.fragment.ob

interface RemovePageListener {
    fun onNextPage()
}
