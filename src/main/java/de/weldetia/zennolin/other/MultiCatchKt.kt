@file:JvmName("MultiCatchKt")

package de.weldetia.zennolin.other

fun multiCatch(tryBlock: () -> Unit): MultiCatch {
    return MultiCatch(tryBlock)
}
