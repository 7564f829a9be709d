/*
 * Property delegate that keeps one value and locks on the delegate's own monitor for each get and
 * set, so reads and writes of the delegated property run one at a time across threads.
 */
package de.zennolin.messenger.thread_safety

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class Synchronize<T>(defaultValue: T): ReadWriteProperty<Any, T> {

    private var value = defaultValue

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        synchronized(this) {
            return value
        }
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        synchronized(this) {
            this.value = value
        }
    }

}
