/*
 * Shows companies in a list capped at a given number of rows unless showAll is set. When capping
 * applies, setData sorts the incoming companies by case-insensitive name and keeps only the first
 * limit entries before passing them to MainListAdapter; otherwise the collection passes through
 * unchanged. Each row binds its UICompany to a data-binding layout inflated in a themed context.
 */
package de.weldetia.zennolin.adapter.main_view_adapter;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder;
import de.weldetia.zennolin.R;
import de.weldetia.zennolin.adapter.MainListAdapter;
import de.weldetia.zennolin.model.ui_models.UICompany;
import de.zennolin.messenger.settings.Settings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CompanyListLiteAdapter extends MainListAdapter<UICompany, CompanyListLiteAdapter.CompanyLiteViewHolder> {

    private final int limit;
    /**
     * Read only in setData, so a change takes effect on the next setData call.
     */
    private boolean showAll;

    @Override
    public void setData(Collection newListData) {
        // Capping happens only when the input is larger than the limit. For example, limit 3 with
        // companies D, b, A, e, C sorts to A, b, C, D, e and keeps A, b, C.
        if (!showAll && newListData.size() > limit) {
            List<UICompany> tempList = new ArrayList<>(newListData);
            // Sorting first makes the kept rows the alphabetically first companies rather than
            // whichever came first in the collection.
            Collections.sort(tempList, this::compareItems);

            newListData = new ArrayList<>();
            int resultCount = 0;
            for (UICompany uiCompany : tempList) {
                if (resultCount >= limit) {
                    break;
                }
                newListData.add(uiCompany);
                resultCount++;
            }
        }
        super.setData(newListData);
    }

    @Override
    protected int compareItems(UICompany model1, UICompany model2) {
        String companyName1 = model1.getName().toLowerCase();
        String companyName2 = model2.getName().toLowerCase();
        return companyName1.compareTo(companyName2);
    }

    /**
     * The company name is the only searchable text.
     */
    protected String toSearchableString(UICompany uiCompany) {
        return uiCompany.getName();
    }

    public int getLimit() {
        return limit;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public CompanyListLiteAdapter(int limit, boolean showAll,
                                  @Nullable ViewHolderClicks clickListener) {
        super(clickListener, UICompany.class);
        this.limit = limit;
        this.showAll = showAll;
    }

    @NonNull
    @Override
    public CompanyLiteViewHolder createItemViewHolder(@NonNull ViewGroup parent,
                                                    int viewType) {
        // Rows inflate from a themed context derived from the parent.
        Context context = createThemedContext(parent);
        return new CompanyLiteViewHolder(parent, context);
    }

    public abstract static class BaseCompanyLiteViewHolder<ModelType extends UICompany> extends BaseViewHolder<ModelType> {

        ViewDataBinding binding;

        BaseCompanyLiteViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Nothing to release when the row is unbound.
         */
        @Override
        public void unbind() {
        }
    }

    public static class CompanyLiteViewHolder extends BaseCompanyLiteViewHolder<UICompany> {


        @Override
        public void bind(final UICompany item, boolean isPositionSelected) {
            // Binds the whole company model; the selection flag is not used.
            binding.setVariable(158, item);
        }

        CompanyLiteViewHolder(ViewGroup parent, Context context) {
            super(DataBindingUtil.inflate(LayoutInflater.from(context),
                    R.layout.new_row_company_lite, parent, false));
        }

    }

}
