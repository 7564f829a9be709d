/*
 * Lets activities report their current fragment, which may be null, and recognise Glide's
 * request-manager fragments so callers can skip them.
 */
package de.weldetia.calendar.interfaces.activity;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.manager.SupportRequestManagerFragment;

public interface FragmentActivityInterface {

    @Nullable
    Fragment getCurrentFragment();

    default boolean isRequestManagerFragment(Fragment f) {
        return f instanceof SupportRequestManagerFragment;
    }
}
