package de.weldetia.zennolin.interfaces.adapter;

import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement;
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel;

/**
 * A Special implementation of {@link SortedListBaseElement} for wrappers of a {@link ChangeableBaseModel},
 * delegating the id and the change detection to the wrapped model
 */
public interface SortedListBaseElementChangeableBaseModel<Model extends SortedListBaseElementChangeableBaseModel<Model, Child>,
        Child extends ChangeableBaseModel<Child>> extends SortedListBaseElement<Model, Long> {

    @Override
    default boolean hasContentChanged(Model other) {
        // Change detection is delegated entirely to the wrapped model, so both wrappers must hold
        // non-null models.
        return getChangeable().isChanged(other.getChangeable());
    }

    @Override
    default Long getId() {
        // The list element id is the wrapped model's id, so two wrappers of the same model count
        // as one element.
        return getChangeable().getId();
    }

    Child getChangeable();
}
