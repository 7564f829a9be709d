/*
 * Builds parameters for creating a tag: the inherited parameters plus the required name under
 * "tag_name". The name is fixed at construction and cannot change afterwards.
 */
package de.weldetia.zennolin_api.params.tags;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

import javax.annotation.Nonnull;

public class CreateTagData extends ConnectionData {
    @Nonnull
    private final String tagName;

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams().putString("tag_name", tagName);
    }

    public CreateTagData(@Nonnull String tagName) {
        this.tagName = tagName;
    }
}
