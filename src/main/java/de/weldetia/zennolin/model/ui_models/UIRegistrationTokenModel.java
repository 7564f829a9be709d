/*
 * Adapts registration tokens for a sorted list. Tokens are ordered by time through DateUtils with
 * the arguments swapped, and change detection is delegated to the token's own check.
 */
package de.weldetia.zennolin.model.ui_models;

import android.os.Parcel;

import androidx.annotation.NonNull;

import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement;
import de.weldetia.zennolin.utils.DateUtils;
import de.weldetia.zennolin_api.model.user.RegistrationToken;

import java.util.ArrayList;
import java.util.Collection;

public class UIRegistrationTokenModel extends RegistrationToken
        implements SortedListBaseElement<UIRegistrationTokenModel, Long> {

    /**
     * Each token is wrapped in input order; an empty input gives an empty collection.
     */
    public static Collection<UIRegistrationTokenModel> fromTokens(Collection<RegistrationToken> tokens) {
        Collection<UIRegistrationTokenModel> result = new ArrayList<>(tokens.size());
        for (RegistrationToken t : tokens) {
            result.add(new UIRegistrationTokenModel(t));
        }
        return result;
    }

    public UIRegistrationTokenModel(RegistrationToken other) {
        super(other);
    }

    @Override
    public int compareTo(@NonNull UIRegistrationTokenModel registrationToken) {
        // The other token's time is passed first, so the result is the reverse of
        // DateUtils.compareDates(this, other). If that comparison is ascending, later tokens come
        // first.
        return DateUtils.compareDates(registrationToken.getTime(), getTime());
    }

    @Override
    public boolean hasContentChanged(UIRegistrationTokenModel uiModel) {
        return this.isChanged(uiModel);
    }

    @Override
    public UIRegistrationTokenModel copy() {
        return new UIRegistrationTokenModel(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes nothing beyond what the parent writes, so the parcel layout is the same as a
        // plain token's.
        super.writeToParcel(dest, flags);
    }
}
