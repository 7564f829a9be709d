/*
 * Wraps one model as a filter, taking equality and the hash code from the wrapped item so that
 * filters of the same item match in sets and lists.
 */
package de.weldetia.zennolin.filter.model;

import androidx.annotation.Nullable;

import de.weldetia.zennolin_api.model.base.ChangeableBaseModel;

public class Filter<Model extends ChangeableBaseModel> {
    private Model item;

    public Model getItem() {
        return item;
    }

    public Filter(Model item) {
        this.item = item;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof Filter)) {
            return false;
        }else {
            return item.equals(((Filter) obj).getItem());
        }
    }

    @Override
    public int hashCode() {
        return item.hashCode();
    }
}
