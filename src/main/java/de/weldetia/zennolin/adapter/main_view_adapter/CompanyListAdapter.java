/*
 * Presents companies in a sectioned main list: items are ordered by their names compared
 * case-insensitively, each name also serves as its section label, and every row is inflated from
 * one layout into a CompanyViewHolder that reports clicks to the callback passed in.
 */
package de.weldetia.zennolin.adapter.main_view_adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.adapter.MainListAdapter;
import de.weldetia.zennolin.adapter.view_holder.company.CompanyViewHolder;
import de.weldetia.zennolin.model.ui_models.UICompany;
import de.zennolin.messenger.settings.Settings;

/**
 * Adapter für die Company-Liste in der MainView
 */

public class CompanyListAdapter extends MainListAdapter<UICompany, CompanyViewHolder> {

    public CompanyListAdapter(@Nullable ViewHolderClicks clicks) {
        super(clicks, UICompany.class);
        // The list option is read from the shared settings here, at construction time.
        setListOption(Settings.getInstance().getListSettings().getListOption());
    }

    @Override
    protected int compareItems(UICompany model1, UICompany model2) {
        // Lower-casing both names first makes, for example, "alpha" sort before "Beta".
        return model1.getName().toLowerCase().compareTo(model2.getName().toLowerCase());
    }

    @Override
    protected String getSectionName(UICompany item) {
        return item.getName();
    }

    @NonNull
    @Override
    public CompanyViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the layout resource id returned by getItemViewType, so it can be inflated
        // directly.
        View v = LayoutInflater.from(getContext(parent)).inflate(viewType, parent, false);
        return new CompanyViewHolder(v, viewHolderClicks);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, and its resource id doubles as the view type read in
        // createItemViewHolder.
        return R.layout.row_company;
    }
}
