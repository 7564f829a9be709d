package de.weldetia.zennolin.other.extensions

import androidx.annotation.DrawableRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import de.weldetia.zennolin.R

/**
 * Observes the LiveData while the owner is alive and hands on only values that are not null.
 */
fun <T> LiveData<T>.observeNonNull(owner: LifecycleOwner, onChanged: (T & Any) -> Unit) {
    observe(owner) { value -> if (value != null) onChanged(value) }
}

/**
 * Observes the LiveData until [onChanged] returns true for a value, or the owner is destroyed.
 */
fun <T> LiveData<T>.observeUntil(owner: LifecycleOwner, onChanged: (T) -> Boolean) {
    observe(owner, object : Observer<T> {
        override fun onChanged(value: T) {
            if (onChanged.invoke(value)) removeObserver(this)
        }
    })
}

/**
 * The icon of a file that is being downloaded.
 */
@DrawableRes
fun getDownloadingIcon(): Int = R.drawable.ic_downloading
