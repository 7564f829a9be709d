/*
 * Limits setValue and postValue to non-null values, matching the non-null reads that
 * AssertedLiveData asserts.
 */
package de.zennolin.messenger.core.lifecycle

class MutableAssertedLiveData<T: Any>(value: T) : AssertedLiveData<T>(value) {
    override fun postValue(value: T) {
        super.postValue(value)
    }

    override fun setValue(value: T) {
        super.setValue(value)
    }
}
