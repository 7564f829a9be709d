/*
 * Keeps a cached copy of a value in step with a mutable property reference and tells a
 * data-binding observable when that value changes. setValue ignores values that areContentsTheSame
 * treats as equal. Otherwise it writes both the copy and the backing property, then notifies the
 * observer with a BR id, and finally runs the optional callback with the old and new values. The
 * BR id is either given up front through bindDelegateToField, or left unset through bindDelegate
 * and found once by reflection on the first change.
 */
package de.weldetia.zennolin.globals

import androidx.databinding.BaseObservable
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.other.extensions.isUnsetInt
import de.weldetia.zennolin.other.extensions.unsetInt
import de.jalvirio.zennolin.stashlog.logWarningTagged
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KProperty

/**
 * Property delegate that mirrors a mutable property and announces changes to a data binding
 * observable; an unset binding target means it is resolved from the property name on the first
 * change.
 */
class DelegatedBindable<T>(
    private var _valueProperty: KMutableProperty0<T>,
    private val observer: BaseObservable,
    private var bindingTarget: Int = unsetInt(),
    private var value: T = _valueProperty.get(),
    private val areContentsTheSame: (old: T, new: T) -> Boolean = { old, new -> old == new },
    private val expression: ((old: T, new: T) -> Unit)? = null
) {

    private val TAG = DelegatedBindable::class.java.simpleName

    // Returns the cached copy rather than reading _valueProperty, so writes to the backing
    // property made outside this delegate are not seen here.
    operator fun getValue(thisRef: Any?, p: KProperty<*>): T = value

    operator fun setValue(thisRef: Any?, p: KProperty<*>, v: T) {
        if (areContentsTheSame(value, v))
            return

        val oldValue = value
        value = v
        // The backing property is written before the notification so bindings that re-read it get
        // the new value.
        _valueProperty.set(v)

        // no binding target given: look up the BR field named like the property, with or without an "is" prefix
        if (bindingTarget.isUnsetInt()) {
            // Example: a property named isVisible matches a BR field named isVisible or visible.
            val field = BR::class.java.fields.firstOrNull { field ->
                field.name == p.name ||
                        field.name == p.name.removePrefix("is")
                            .replaceFirstChar { it.lowercase() }
            }
            if (field == null) {
                TAG.logWarningTagged(" Delegate was not possible, BR.${p.name} not found.")
                // The new value is already stored, but nothing is notified and expression does not
                // run; bindingTarget stays unset, so the next change repeats the lookup.
                return
            }
            // Caches the resolved id so the reflection lookup runs only once per delegate.
            bindingTarget = field.getInt(null)
        }

        observer.notifyPropertyChanged(bindingTarget)
        expression?.invoke(oldValue, value)
    }
}

/**
 * Uses an explicit BR id, so no reflection lookup happens on change.
 */
fun <T> BaseObservable.bindDelegateToField(
    fieldBR: Int,
    _valueProperty: KMutableProperty0<T>,
    areContentsTheSame: (old: T, new: T) -> Boolean = { old, new -> old == new },
    expression: ((old: T, new: T) -> Unit)? = null
): DelegatedBindable<T> = DelegatedBindable(
    _valueProperty = _valueProperty,
    observer = this,
    bindingTarget = fieldBR,
    areContentsTheSame = areContentsTheSame,
    expression = expression
)

/**
 * Leaves bindingTarget unset, so the BR id is looked up from the property name on the first
 * change.
 */
fun <T> BaseObservable.bindDelegate(
    _valueProperty: KMutableProperty0<T>,
    areContentsTheSame: (old: T, new: T) -> Boolean = { old, new -> old == new },
    expression: ((old: T, new: T) -> Unit)? = null
): DelegatedBindable<T> = DelegatedBindable(
    _valueProperty = _valueProperty,
    observer = this,
    areContentsTheSame = areContentsTheSame,
    expression = expression
)
