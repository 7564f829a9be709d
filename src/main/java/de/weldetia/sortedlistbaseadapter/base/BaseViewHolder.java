package de.weldetia.sortedlistbaseadapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base holder that the sorted list adapters call bind and unbind on.
 */
public abstract class BaseViewHolder<Model> extends RecyclerView.ViewHolder
{
    /**
     * Bind data to Views at this point.
     * Related to onBindViewHolder, where this ViewHolder is provided.
     *
     * @param item      the object type that is supported for display
     * @param animated  tells if the changed item has been animated like a move or change
     */
    public abstract void bind(Model item, boolean animated);

    /**
     * Unbind data to Views at this point.
     * Called on Binding elements, if they were recycled and shall be filled with new data
     */
    public void unbind()
    {
    }

    public BaseViewHolder(View itemView)
    {
        super(itemView);
    }
}
