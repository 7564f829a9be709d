/*
 * Request parameters choosing a user display mode; the UserDisplay value is sent under the
 * user_display key as the text its getTextValue returns, after the parent's entries.
 */
package de.weldetia.zennolin_api.params.account;

import de.weldetia.zennolin_api.model.enums.UserDisplay;
import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

import javax.annotation.Nonnull;

public class UserDisplayData extends ConnectionData {

    @Nonnull
    private UserDisplay display;

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams()
                .putString("user_display",display.getTextValue());
    }

    public UserDisplayData(@Nonnull UserDisplay display) {
        this.display = display;
    }
}
