/*
 * Binds the search overview layout to two variables: a search view model whose LiveData members
 * drive the chat chip, the search field and the bottom bar, and a filter model whose properties
 * drive the date-range button text. Each observed source has a numbered slot and a bit in
 * dirtyFlags. A change notification or a setter sets the bit and asks for a rebind, and
 * executeBindings then reads and applies only what the collected bits cover. Two inverse listeners
 * write the chip's checked state and the search field's text back into the view model, which makes
 * those two bindings two-way.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;
import de.zennolin.messenger.search.common.SearchViewModel;
import de.zennolin.messenger.search.filter.SearchFilterUIModel;

public class FragmentSearchOverviewBindingImpl extends FragmentSearchOverviewBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression; their indices 7 and 8 tell the constructor
     * where to find the input layout and the results container in the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.til_search, 7);
        sViewsWithIds.put(R.id.container_search_results, 8);
    }

    //guard flags
    private long dirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree into a nine-element array whose indices match the casts
     * in the private constructor.
     */
    public FragmentSearchOverviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentSearchOverviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order must match the superclass constructor's parameter order. The count 9 is
        // the number of observer slots (0–8) that onFieldChange switches on.
        super(bindingComponent, root, 9
                , (MaterialButton) bindings[1]
                , (MaterialButton) bindings[6]
                , (Chip) bindings[2]
                , (ConstraintLayout) bindings[4]
                , (ConstraintLayout) bindings[0]
                , (FragmentContainerView) bindings[8]
                , (TextInputEditText) bindings[3]
                , (SC2TextInputLayout) bindings[7]
                , (TextView) bindings[5]
        );
        // Clears the tags the layout carried for view lookup, now that mapBindings has found each
        // view.
        this.btnDateRange.setTag(null);
        this.btnFixProblem.setTag(null);
        this.chipChat.setTag(null);
        this.containerBottomBar.setTag(null);
        this.containerParent.setTag(null);
        this.etSearch.setTag(null);
        this.tvProblem.setTag(null);
        setRootTag(root);
        // Starts with a full pass so the first executeBindings fills every view and installs the
        // two-way listeners.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, because 0x2000 alone is enough: every mask tested in
     * executeBindings contains 0x2000, so this single bit forces every read and every view update.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * localFieldId is the slot passed to updateRegistration or updateLiveDataRegistration, and
     * each slot owns one bit: 0→0x1, 1→0x2, 2→0x4, 3→0x8 and so on up to 8→0x100. Returning true
     * marks the change as handled and schedules a rebind; any slot not listed returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeBottomBarVisibility((MutableLiveData<Integer>) object, fieldId);
            case 1:
                return onChangeChatEnabled((MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeFilterModel((SearchFilterUIModel) object, fieldId);
            case 3:
                return onChangeChatName((LiveData<String>) object, fieldId);
            case 4:
                return onChangeChatVisibility((LiveData<Integer>) object, fieldId);
            case 5:
                return onChangeBottomBarButtonTextRes((MutableLiveData<Integer>) object, fieldId);
            case 6:
                return onChangeBottomBarClickListener((MutableLiveData<View.OnClickListener>) object, fieldId);
            case 7:
                return onChangeBottomBarTextRes((MutableLiveData<Integer>) object, fieldId);
            case 8:
                return onChangeSearch((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBottomBarVisibility(MutableLiveData<Integer> ViewModelBottomBarVisibility, int fieldId) {
        // fieldId 0 means the whole observed value changed, which is how LiveData observers report
        // an update.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeChatEnabled(MutableLiveData<Boolean> ViewModelChatEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFilterModel(SearchFilterUIModel FilterModel, int fieldId) {
        // fieldId 0 reuses bit 0x4, the same bit setSearchFilter sets. The three property ids
        // below all set 0x400, which only the date-range mask 0x2404 tests. For example, id 877
        // gives 0x400: in executeBindings the test against 0x3c04 passes and the test against
        // 0x2404 passes, so the text is recomputed, while 0x23fb does not match and no LiveData is
        // touched.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 355) {
            synchronized (this) {
                this.dirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == 877) {
            synchronized (this) {
                this.dirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == 203) {
            synchronized (this) {
                this.dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeChatName(LiveData<String> ViewModelChatName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeChatVisibility(LiveData<Integer> ViewModelChatVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBottomBarButtonTextRes(MutableLiveData<Integer> ViewModelBottomBarButtonTextRes, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBottomBarClickListener(MutableLiveData<View.OnClickListener> ViewModelOnBottomBarButtonClicked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBottomBarTextRes(MutableLiveData<Integer> ViewModelBottomBarTextRes, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSearch(MutableLiveData<String> ViewModelSearch, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registering in slot 2 replaces any earlier filter model's observer, so only the current
     * model's property changes reach onChangeFilterModel. The id 335 is the same one setVariable
     * maps to this setter.
     */
    @Override
    public void setSearchFilter(@Nullable SearchFilterUIModel FilterModel) {
        updateRegistration(2, FilterModel);
        this.searchFilter = FilterModel;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(335);
        super.requestRebind();
    }

    /**
     * The view model itself is not observed; only its LiveData members are, and they are
     * registered during executeBindings. Bit 0x200 appears in all eight LiveData masks (0x2201
     * through 0x2300), so swapping the view model re-reads and re-registers every one of them.
     */
    @Override
    public void setSearchViewModel(@Nullable SearchViewModel ViewModel) {
        this.searchViewModel = ViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(923);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes the bits and clears them under the lock, so a change that arrives while views are
        // being updated sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // These defaults are what reach the views when the view model or a LiveData is null:
        // false, null or 0.
        boolean viewModelChipChecked = false;
        String viewModelChatName = null;
        SearchFilterUIModel filterModel = this.searchFilter;
        int viewModelBottomBarButtonTextRes = 0;
        int viewModelBottomBarTextRes = 0;
        String viewModelMutableSearchText = null;
        SearchViewModel viewModel = this.searchViewModel;
        View.OnClickListener viewModelButtonClickListener = null;
        String dateRangeString = null;
        int viewModelBottomBarVisibility = 0;
        int viewModelChatVisibility = 0;

        // 0x3c04 combines every bit that feeds the filter-model reads, so this block is skipped
        // entirely when only view-model bits are set.
        if ((dirtyFlags & 0x3c04L) != 0) {
            if ((dirtyFlags & 0x2804L) != 0) {
                if (filterModel != null) {
                    filterModel.getFrom();
                }
            }
            if ((dirtyFlags & 0x3004L) != 0) {
                if (filterModel != null) {
                    filterModel.getTo();
                }
            }
            // With no filter model, dateRangeString stays null and the button text is cleared.
            if ((dirtyFlags & 0x2404L) != 0) {
                if (filterModel != null) {
                    dateRangeString = filterModel.getFormatDateLong();
                }
            }
        }

        // 0x23fb is every view-model bit except 0x4, plus 0x200 and 0x2000, so a filter-only
        // change skips all LiveData work.
        if ((dirtyFlags & 0x23fbL) != 0) {
            if ((dirtyFlags & 0x2201L) != 0) {
                // Each block follows the same steps: fetch the LiveData (null without a view
                // model), register it in its own slot so later setValue calls come back through
                // onFieldChange, then read the current value.
                LiveData<Integer> ViewModelBottomBarVisibility = (viewModel != null) ? viewModel.bottomBarVisibility() : null;
                updateLiveDataRegistration(0, ViewModelBottomBarVisibility);
                // safeUnbox turns a missing value into 0; for visibility that is View.VISIBLE, so
                // the bar shows until a value says otherwise.
                viewModelBottomBarVisibility = ViewDataBinding.safeUnbox(ViewModelBottomBarVisibility != null ? ViewModelBottomBarVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x2202L) != 0) {
                LiveData<Boolean> ViewModelChipChecked = (viewModel != null) ? viewModel.getChipChecked() : null;
                updateLiveDataRegistration(1, ViewModelChipChecked);
                viewModelChipChecked = ViewDataBinding.safeUnbox(ViewModelChipChecked != null ? ViewModelChipChecked.getValue() : null);
            }
            if ((dirtyFlags & 0x2208L) != 0) {
                LiveData<String> ViewModelChatName = (viewModel != null) ? viewModel.getChatName() : null;
                updateLiveDataRegistration(3, ViewModelChatName);
                if (ViewModelChatName != null) {
                    viewModelChatName = ViewModelChatName.getValue();
                }
            }
            if ((dirtyFlags & 0x2210L) != 0) {
                LiveData<Integer> ViewModelChatVisibility = (viewModel != null) ? viewModel.getChatVisibility() : null;
                updateLiveDataRegistration(4, ViewModelChatVisibility);
                viewModelChatVisibility = ViewDataBinding.safeUnbox(ViewModelChatVisibility != null ? ViewModelChatVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x2220L) != 0) {
                LiveData<Integer> ViewModelBottomBarButtonTextRes = (viewModel != null) ? viewModel.buttonTextRes() : null;
                updateLiveDataRegistration(5, ViewModelBottomBarButtonTextRes);
                viewModelBottomBarButtonTextRes = ViewDataBinding.safeUnbox(ViewModelBottomBarButtonTextRes != null ? ViewModelBottomBarButtonTextRes.getValue() : null);
            }
            if ((dirtyFlags & 0x2240L) != 0) {
                LiveData<View.OnClickListener> ViewModelButtonClickListener = (viewModel != null) ? viewModel.getButtonClickListener() : null;
                updateLiveDataRegistration(6, ViewModelButtonClickListener);
                if (ViewModelButtonClickListener != null) {
                    viewModelButtonClickListener = ViewModelButtonClickListener.getValue();
                }
            }
            if ((dirtyFlags & 0x2280L) != 0) {
                LiveData<Integer> ViewModelBottomBarTextRes = (viewModel != null) ? viewModel.descriptionTextRes() : null;
                updateLiveDataRegistration(7, ViewModelBottomBarTextRes);
                viewModelBottomBarTextRes = ViewDataBinding.safeUnbox(ViewModelBottomBarTextRes != null ? ViewModelBottomBarTextRes.getValue() : null);
            }
            if ((dirtyFlags & 0x2300L) != 0) {
                LiveData<String> ViewModelSearch = (viewModel != null) ? viewModel.getMutableSearchText() : null;
                updateLiveDataRegistration(8, ViewModelSearch);
                if (ViewModelSearch != null) {
                    viewModelMutableSearchText = ViewModelSearch.getValue();
                }
            }
        }

        // Each view update is guarded by the same mask as the read that feeds it, so a view is
        // only touched when its own source or a full rebind set a bit.
        if ((dirtyFlags & 0x2404L) != 0) {
            TextViewBindingAdapter.setText(this.btnDateRange, dateRangeString);
        }
        if ((dirtyFlags & 0x2240L) != 0) {
            // A null listener from the view model removes any click listener set by an earlier
            // pass.
            this.btnFixProblem.setOnClickListener(viewModelButtonClickListener);
        }
        if ((dirtyFlags & 0x2220L) != 0) {
            Databinder.bindTextResource(this.btnFixProblem, viewModelBottomBarButtonTextRes);
        }
        if ((dirtyFlags & 0x2202L) != 0) {
            // The library setter skips the call when the chip already has this state, which stops
            // the chip listener from writing the same value back in a loop.
            CompoundButtonBindingAdapter.setChecked(this.chipChat, viewModelChipChecked);
        }
        if ((dirtyFlags & 0x2208L) != 0) {
            TextViewBindingAdapter.setText(this.chipChat, viewModelChatName);
        }
        if ((dirtyFlags & 0x2210L) != 0) {
            this.chipChat.setVisibility(viewModelChatVisibility);
        }
        // the two-way listeners are only installed on a full rebind
        if ((dirtyFlags & 0x2000L) != 0) {
            // Passing null for the plain listener means chip changes only reach
            // checkedChangeListener; the three null text callbacks likewise leave only
            // searchTextListener on etSearch.
            CompoundButtonBindingAdapter.setListeners(this.chipChat, null, checkedChangeListener);
            TextViewBindingAdapter.setTextWatcher(this.etSearch, null, null, null, searchTextListener);
        }
        if ((dirtyFlags & 0x2201L) != 0) {
            this.containerBottomBar.setVisibility(viewModelBottomBarVisibility);
        }
        if ((dirtyFlags & 0x2300L) != 0) {
            // The library setText skips text equal to what is already shown, so an echo from
            // searchTextListener does not reset the cursor or loop.
            TextViewBindingAdapter.setText(this.etSearch, viewModelMutableSearchText);
        }
        if ((dirtyFlags & 0x2280L) != 0) {
            Databinder.bindTextResource(this.tvProblem, viewModelBottomBarTextRes);
        }
    }

    /**
     * Returns false for any id other than 335 or 923, so the caller knows the variable is not part
     * of this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (335 == variableId) {
            setSearchFilter((SearchFilterUIModel) variable);
        } else if (923 == variableId) {
            setSearchViewModel((SearchViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    //listener
    private InverseBindingListener checkedChangeListener = new InverseBindingListener() {
        // Writes the chip's state into the view model's LiveData; that setValue comes back through
        // slot 1 as bit 0x2, and the rebind finds the chip already matching. Nothing is written
        // while no view model is set.
        @Override
        public void onChange() {
            // inverse of binding expression viewModel.getChipChecked()
            boolean callbackArg0 = chipChat.isChecked();
            // viewModel property
            SearchViewModel viewModel = searchViewModel;
            if (viewModel != null) {
                // viewModel.getChipChecked()
                MutableLiveData ViewModelChipChecked = viewModel.getChipChecked();
                // viewModel.getChipChecked().setValue(value)
                if (ViewModelChipChecked != null) ViewModelChipChecked.setValue(callbackArg0);
            }
        }
    };
    private InverseBindingListener searchTextListener = new InverseBindingListener() {
        // Copies the field's text into the view model's search LiveData, which comes back as bit
        // 0x100 on the next pass. LiveData.setValue requires the main thread, where text-change
        // callbacks run.
        @Override
        public void onChange() {
            // inverse of binding expression viewModel.mutableSearchText
            String callbackArg0 = TextViewBindingAdapter.getTextString(etSearch);
            // viewModel property
            SearchViewModel viewModel = searchViewModel;
            if (viewModel != null) {
                // viewModel.mutableSearchText
                MutableLiveData ViewModelMutableSearchText = viewModel.getMutableSearchText();
                // viewModel.mutableSearchText.setValue(value)
                if (ViewModelMutableSearchText != null) ViewModelMutableSearchText.setValue(callbackArg0);
            }
        }
    };

}
