/*
 * LiveData that needs a non-null initial value and asserts every read is non-null.
 */
package de.zennolin.messenger.core.lifecycle

import androidx.lifecycle.LiveData

abstract class AssertedLiveData<T: Any>(value: T) : LiveData<T>(value) {
    override fun getValue(): T {
        return super.getValue()!!
    }
}
