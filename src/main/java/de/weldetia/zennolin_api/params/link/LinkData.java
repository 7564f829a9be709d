/*
 * Carries one link string and adds it under the "link" key to the parameters built by the
 * superclass.
 */
package de.weldetia.zennolin_api.params.link;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

import javax.annotation.Nonnull;

public class LinkData extends ConnectionData {

    @Nonnull
    private final String link;

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams().putString("link", link);
    }

    public LinkData(@Nonnull String link) {
        this.link = link;
    }
}
