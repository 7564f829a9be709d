/*
 * Request parameters choosing how users are sorted: the UserSorting value goes under user_sorting
 * as the text its getTextValue returns, appended to the parent's parameters.
 */
package de.weldetia.zennolin_api.params.account;

import de.weldetia.zennolin_api.model.enums.UserSorting;
import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

import javax.annotation.Nonnull;

public class UserSortingData extends ConnectionData {

    @Nonnull
    private UserSorting sorting;

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams()
                .putString("user_sorting", sorting.getTextValue());
    }

    public UserSortingData(@Nonnull UserSorting sorting) {
        this.sorting = sorting;
    }
}
