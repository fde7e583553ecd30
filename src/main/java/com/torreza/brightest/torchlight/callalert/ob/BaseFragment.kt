/*
 * Base for fragments that inflate their view through a subclass-given view binding and keep it.
 */
package com.torreza.brightest.torchlight.callalert.ob

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    /**
     * Set in onCreateView; reading it sooner throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: VB

    // The host activity, null while the fragment is not attached
    val currentContext: Context?
        get() = activity

    abstract fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // false leaves attaching the view to container to the fragment manager.
        viewBinding = getBindingInflater()(inflater, container, false)
        return viewBinding.root
    }
}
