/*
 * Uses each model's Long identifier as the RecyclerView item id.
 */
package de.weldetia.sortedlistbaseadapter.base;

public abstract class LongIdentifierBaseAdapter<Model extends SortedListBaseElement<? super Model, Long>, ViewHolder extends BaseViewHolder<? super Model>> extends SortedListBaseAdapter<Long, Model, ViewHolder>
{
    @Override
    public long getItemId(int position)
    {
        // The Long is unboxed, so a null id throws a NullPointerException.
        return sortedList.get(position).getId();
    }
}
