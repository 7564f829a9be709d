package de.weldetia.sortedlistbaseadapter.base;

/**
 * Base adapter for models identified by a String; subclasses tell the identifier of a model.
 */
public abstract class StringIdentifierBaseAdapter<Model extends SortedListBaseElement<? super Model, String>, ViewHolder extends BaseViewHolder<? super Model>> extends SortedListBaseAdapter<String, Model, ViewHolder>
{
    public abstract String getIdentifier(Model model);
}
