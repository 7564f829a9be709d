package de.weldetia.zennolin.filter.interfaces.adapter;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.filter.model.Filter;
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel;

import java.util.List;

/**
 * Interface für das filtern von Usren im Adapter
 */
public interface UserFiltering<Model extends ChangeableBaseModel> {

    /**
     * Replaces the adapter's active filtering with the given list of filters, which must not be
     * null.
     */
    void applyFilters(@NonNull List<Filter<Model>> filters);

}
