/*
 * Binds the poll-details screen layout to a PollDetailsUIModel, pushing banner, progress, button,
 * title, privacy-row and no-results state from the model into views held in fields of the parent
 * binding. Two paths lead here: setUiModel swaps the model, and onFieldChange reacts to one of the
 * model's properties changing. Both only set bits in the shared dirtyFlags word under the object's
 * lock and ask for a rebind. executeBindings later takes and clears those bits, reads only the
 * getters whose bits are set, and writes only the matching views.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.zennolin.messenger.core.ui.components.SCBanner;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public class FragmentPollDetailsBindingImpl extends FragmentPollDetailsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();

    static {
        // Views with these ids are found by id when mapBindings fills the 12-slot array, and land
        // at slots 9, 10 and 11; the constructor casts those slots to the header view, answer list
        // and guideline.
        viewIdMap.put(de.weldetia.zennolin.R.id.container_header, 9);
        viewIdMap.put(de.weldetia.zennolin.R.id.rv_answers, 10);
        viewIdMap.put(de.weldetia.zennolin.R.id.guide_vertical_center, 11);
    }

    /**
     * Each bit marks one group of view properties as stale, 0x1 means the whole model changed and
     * 0x80000 means full refresh; starting at -1 keeps hasPendingBindings true until the
     * constructor's invalidateAll replaces it.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentPollDetailsBindingImpl(
        @Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // The slot count of 12 must cover every index the private constructor casts, 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewIdMap));
    }

    private FragmentPollDetailsBindingImpl(DataBindingComponent bindingComponent, View root,
                                           Object[] bindings) {
        // The local field count of 1 reserves observable slot 0, which setUiModel registers the
        // model into and onFieldChange dispatches on.
        super(bindingComponent, root, 1
            , (SCBanner) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[5]
            , (SCRowIcon) bindings[3]
            , (SCRowIcon) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[4]
        );
        // Clearing the tags removes the binding markers that mapBindings used to find these views.
        this.banner.setTag(null);
        this.btnProgressBack.setTag(null);
        this.btnProgressContinue.setTag(null);
        this.containerFooter.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        this.rowRestriction.setTag(null);
        this.rowTitle.setTag(null);
        this.tvNoResults.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view even before a model
        // is set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the initial -1, counts as pending.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80000 is part of every mask tested in executeBindings, so this one bit forces
            // every getter to be read and every view to be written.
            dirtyFlags = 0x80000L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 892 is accepted; any other id leaves the binding unchanged and returns
        // false so the caller knows it was not consumed.
        if (892 == variableId) {
            setUiModel((de.zennolin.messenger.polls.details.PollDetailsUIModel) variable);
        } else
        {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUiModel(@Nullable de.zennolin.messenger.polls.details.PollDetailsUIModel ViewModel) {
        // Registering at local field 0 first means later property changes of this model arrive in
        // onFieldChange with localFieldId 0; passing null stops listening to the previous model.
        updateRegistration(0, ViewModel);
        this.mUiModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding itself that its 892 variable changed, then schedules
        // executeBindings.
        notifyPropertyChanged(892);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed; changes from any other slot are reported as not handled, so no
        // rebind is scheduled.
        switch (localFieldId) {
            case 0:
                return onViewModelFieldChanged((de.zennolin.messenger.polls.details.PollDetailsUIModel) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelFieldChanged(de.zennolin.messenger.polls.details.PollDetailsUIModel ViewModel, int fieldId) {
        // Field id 0 means the whole model changed, so it sets the same 0x1 bit as setUiModel and
        // every view is refreshed.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 77) {
            synchronized (this) {
                // 0x6 sets bits 0x2 and 0x4: in executeBindings 0x80003 & 0x6 is non-zero so the
                // banner text is rebound, and 0x80005 & 0x6 is non-zero so the banner visibility
                // is rebound too.
                dirtyFlags |= 0x6L;
            }
            return true;
        }
        else if (fieldId == 79) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 76) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 639) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 640) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 638) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 571) {
            synchronized (this) {
                // 0xc0 covers both no-results bits, 0x40 for the string resource and 0x80 for the
                // visibility.
                dirtyFlags |= 0xc0L;
            }
            return true;
        }
        else if (fieldId == 572) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 393) {
            synchronized (this) {
                dirtyFlags |= 0x900L;
            }
            return true;
        }
        else if (fieldId == 502) {
            synchronized (this) {
                // 0x3a00 is 0x200 | 0x800 | 0x1000 | 0x2000, refreshing footer visibility,
                // continue enabled state, continue label and continue visibility together.
                dirtyFlags |= 0x3a00L;
            }
            return true;
        }
        else if (fieldId == 85) {
            synchronized (this) {
                dirtyFlags |= 0x2200L;
            }
            return true;
        }
        else if (fieldId == 190) {
            synchronized (this) {
                dirtyFlags |= 0x3c00L;
            }
            return true;
        }
        else if (fieldId == 190) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 565) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 443) {
            synchronized (this) {
                dirtyFlags |= 0x3800L;
            }
            return true;
        }
        else if (fieldId == 48) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 567) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 85) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        }
        // Unknown field ids return false, telling the caller no rebind is needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags under the lock means a change that arrives while views
            // are being written sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults are what the views receive when uiModel is null, so a cleared model
        // blanks texts and gives zero for visibilities and resource ids.
        int continueButtonLabelResUiModel = 0;
        int currentQuestionIndexVisibilityUiModel = 0;
        boolean canContinueUiModel = false;
        SCBanner.Mode bannerModeUiModel = null;
        boolean isInProgressUiModel = false;
        boolean isInProgressUiModelNot = false;
        java.lang.String pollNameUiModel = null;
        int bottomBarVisibilityUiModel = 0;
        int bannerTextVisibilityUiModel = 0;
        java.lang.String bannerTextUiModel = null;
        int singleQuestionVisibilityUiModel = 0;
        java.lang.String pollCreatorTextUiModel = null;
        int privacyDescriptionResUiModel = 0;
        int privacyTitleResUiModel = 0;
        int noResultsVisibilityUiModel = 0;
        int noResultsStringResUiModel = 0;
        de.zennolin.messenger.polls.details.PollDetailsUIModel uiModel = this.mUiModel;

        // 0xfffff covers every bit the class uses, so the getter block is skipped entirely when
        // nothing is dirty.
        if ((dirtyFlags & 0xfffffL) != 0) {
            if ((dirtyFlags & 0x80401L) != 0 && uiModel != null) {
                // read uiModel.currentQuestionIndexVisibility
                currentQuestionIndexVisibilityUiModel = uiModel.getCurrentQuestionIndexVisibility();
            }
            if ((dirtyFlags & 0xa0001L) != 0 && uiModel != null) {
                // read uiModel.poll
                uiModel.getPoll();
            }
            if ((dirtyFlags & 0x84001L) != 0 && uiModel != null) {
                // read uiModel.currentQuestionIndex
                uiModel.getCurrentQuestionIndex();
            }
            if ((dirtyFlags & 0x80801L) != 0 && uiModel != null) {
                // read uiModel.canContinue
                canContinueUiModel = uiModel.getCanContinue();
            }
            if ((dirtyFlags & 0x80201L) != 0 && uiModel != null) {
                // read uiModel.singleQuestionVisibility
                singleQuestionVisibilityUiModel = uiModel.getSingleQuestionVisibility();
            }
            if ((dirtyFlags & 0x80009L) != 0 && uiModel != null) {
                // read uiModel.bannerMode
                bannerModeUiModel = uiModel.getBannerMode();
            }
            if ((dirtyFlags & 0x88001L) != 0 && uiModel != null) {
                // read uiModel.maxQuestions
                uiModel.getMaxQuestions();
            }
            if ((dirtyFlags & 0x80001L) != 0 && uiModel != null) {
                // read uiModel.privacyTitleRes
                privacyTitleResUiModel = uiModel.getPrivacyTitleRes();
                // read uiModel.privacyDescriptionRes
                privacyDescriptionResUiModel = uiModel.getPrivacyDescriptionRes();
            }
            if ((dirtyFlags & 0x81001L) != 0 && uiModel != null) {
                // read uiModel.continueButtonLabelRes
                continueButtonLabelResUiModel = uiModel.getContinueButtonLabelRes();
            }
            if ((dirtyFlags & 0x80021L) != 0 && uiModel != null) {
                // read uiModel.pollName
                pollNameUiModel = uiModel.getPollName();
            }
            if ((dirtyFlags & 0x80041L) != 0 && uiModel != null) {
                // read uiModel.noResultsStringRes
                noResultsStringResUiModel = uiModel.getNoResultsStringRes();
            }
            if ((dirtyFlags & 0x82001L) != 0 && uiModel != null) {
                // read uiModel.bottomBarVisibility
                bottomBarVisibilityUiModel = uiModel.getBottomBarVisibility();
            }
            if ((dirtyFlags & 0x80005L) != 0 && uiModel != null) {
                // read uiModel.bannerTextVisibility
                bannerTextVisibilityUiModel = uiModel.getBannerTextVisibility();
            }
            if ((dirtyFlags & 0xc0001L) != 0 && uiModel != null) {
                // read uiModel.poll
                uiModel.getPoll();
            }
            if ((dirtyFlags & 0x80081L) != 0 && uiModel != null) {
                // read uiModel.noResultsVisibility
                noResultsVisibilityUiModel = uiModel.getNoResultsVisibility();
            }
            if ((dirtyFlags & 0x80003L) != 0 && uiModel != null) {
                // read uiModel.bannerText
                bannerTextUiModel = uiModel.getBannerText();
            }
            if ((dirtyFlags & 0x90001L) != 0 && uiModel != null) {
                // read uiModel.answeredQuestionsCount
                uiModel.getAnsweredQuestionsCount();
            }
            if ((dirtyFlags & 0x80011L) != 0 && uiModel != null) {
                // read uiModel.pollCreatorText
                pollCreatorTextUiModel = uiModel.getPollCreatorText();
            }
            // The negation runs even when uiModel is null, so with no model isInProgressUiModelNot
            // is true and the back button ends up enabled.
            if ((dirtyFlags & 0x80101L) != 0) {
                if (uiModel != null) {
                    // read uiModel.isInProgress
                    isInProgressUiModel = uiModel.getInProgress();
                }
                // read !uiModel.isInProgress
                isInProgressUiModelNot = !isInProgressUiModel;
            }
        }
        // Each write below uses the same mask as the read that produced its value, so a view is
        // only touched when its source value was actually read in this pass.
        if ((dirtyFlags & 0x80003L) != 0) {
            this.banner.setText(bannerTextUiModel);
        }
        if ((dirtyFlags & 0x80005L) != 0) {
            this.banner.setVisibility(bannerTextVisibilityUiModel);
        }
        if ((dirtyFlags & 0x80009L) != 0) {
            this.banner.setMode(bannerModeUiModel);
        }
        // One flag drives two views: the back button is disabled while in progress and the
        // progress bar's visibility follows the same flag.
        if ((dirtyFlags & 0x80101L) != 0) {
            this.btnProgressBack.setEnabled(isInProgressUiModelNot);
            Databinder.applyVisibility(this.progressBar, isInProgressUiModel);
        }
        if ((dirtyFlags & 0x80401L) != 0) {
            this.btnProgressBack.setVisibility(currentQuestionIndexVisibilityUiModel);
        }
        if ((dirtyFlags & 0x80801L) != 0) {
            this.btnProgressContinue.setEnabled(canContinueUiModel);
        }
        if ((dirtyFlags & 0x81001L) != 0) {
            Databinder.bindTextResource(this.btnProgressContinue, continueButtonLabelResUiModel);
        }
        if ((dirtyFlags & 0x82001L) != 0) {
            this.btnProgressContinue.setVisibility(bottomBarVisibilityUiModel);
        }
        if ((dirtyFlags & 0x80201L) != 0) {
            this.containerFooter.setVisibility(singleQuestionVisibilityUiModel);
        }
        // Both resources are only refreshed on a full refresh or model swap, since no field id
        // sets a bit specific to the privacy row.
        if ((dirtyFlags & 0x80001L) != 0) {
            this.rowRestriction.setDescription(privacyDescriptionResUiModel);
            this.rowRestriction.setTitle(privacyTitleResUiModel);
        }
        if ((dirtyFlags & 0x80011L) != 0) {
            this.rowTitle.setDescription(pollCreatorTextUiModel);
        }
        if ((dirtyFlags & 0x80021L) != 0) {
            this.rowTitle.setTitle(pollNameUiModel);
        }
        if ((dirtyFlags & 0x80041L) != 0) {
            Databinder.bindTextResource(this.tvNoResults, noResultsStringResUiModel);
        }
        if ((dirtyFlags & 0x80081L) != 0) {
            this.tvNoResults.setVisibility(noResultsVisibilityUiModel);
        }
    }
}
