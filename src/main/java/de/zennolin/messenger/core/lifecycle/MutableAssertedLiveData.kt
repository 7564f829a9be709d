package de.zennolin.messenger.core.lifecycle

class MutableAssertedLiveData<T: Any>(value: T) : AssertedLiveData<T>(value) {
    /**
     * Widened to public so owners can update the value with a non-null T.
     */
    override fun o(value: T) {
        super.o(value)
    }

    override fun r(value: T) {
        super.r(value)
    }
}
