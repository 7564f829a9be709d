@file:JvmName("DelegatedBindableKt")

package de.weldetia.zennolin.globals

import androidx.databinding.BaseObservable
import kotlin.reflect.KMutableProperty0

/**
 * Builds a delegate bound to a known BR id, so no lookup by name is needed.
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
 * Builds a delegate whose BR id is found by property name on the first real change, for example
 * "isActive" matching either "isActive" or "active".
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
