/*
 * Supplies a Context that may be null when none is available.
 */
package de.weldetia.zennolin.interfaces;

import android.content.Context;

import androidx.annotation.Nullable;

public interface ContextProvider {
    @Nullable
    Context getContext();
}
