/*
 * A row holder that only shows the progress layout. It carries no model data, so binding and
 * unbinding leave the view unchanged.
 */
package de.weldetia.zennolin.adapter.view_holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder;
import de.weldetia.zennolin.R;

public class ProgressViewHolder<Model> extends BaseViewHolder<Model> {

    public ProgressViewHolder(ViewGroup parent, Context context) {
        // attachToRoot is false because the list attaches the row itself; parent only supplies the
        // layout params.
        super(LayoutInflater.from(context).inflate(R.layout.view_holder_progress, parent, false));
    }

    @Override
    public void bind(Model model, boolean isSelected) {}

    @Override
    public void unbind() {}

}
