/*
 * Adapts a one-argument Kotlin function into a lifecycle Observer, passing each changed value to
 * it, with equality and hashing based on that function.
 */
package com.torreza.brightest.torchlight.callalert.splash.ui

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter(private val function: Function1<Any?,Any?>) :
Observer<Any?>, FunctionAdapter {
    
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Another adapter wrapping the same function counts as equal, so a new wrapper can stand
        // in for an earlier one.
        return other is Observer<*> && other is FunctionAdapter && this.functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
