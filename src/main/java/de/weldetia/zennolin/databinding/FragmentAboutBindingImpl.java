/*
 * Binds an about screen by taking a UI model and an action handler and copying their values onto
 * the views of the inflated layout. Each setter stores its object, sets its own bit in mDirtyFlags
 * and requests a rebind. executeBindings later takes and clears those bits and runs only the
 * blocks whose mask matches. The model supplies visibilities, the support row's title and
 * description, and the title text, while the handler supplies click listeners. The constructor
 * ends with invalidateAll, so the first pass fills every bound view even before any variable is
 * set.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.about.main.AboutViewUIModel;
import de.weldetia.zennolin.about.main.ActionHandler;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public class FragmentAboutBindingImpl extends FragmentAboutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots 19 to 28 of the bindings array hold views found by their ids, as mapped below; the
     * lower slots 0 to 18 hold the views whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray viewIdToIndex;
    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(de.weldetia.zennolin.R.id.launcher_background, 19);
        viewIdToIndex.put(de.weldetia.zennolin.R.id.iv_app_icon, 20);
        viewIdToIndex.put(de.weldetia.zennolin.R.id.tv_address_header, 21);
        viewIdToIndex.put(de.weldetia.zennolin.R.id.container_row_address, 22);
        viewIdToIndex.put(de.weldetia.zennolin.R.id.tv_contact, 23);
        viewIdToIndex.put(de.weldetia.zennolin.R.id.tv_other, 24);
        viewIdToIndex.put(de.weldetia.zennolin.R.id.container_others, 25);
        viewIdToIndex.put(de.weldetia.zennolin.R.id.divider_privacy_policy, 26);
        viewIdToIndex.put(de.weldetia.zennolin.R.id.divider_terms_of_use, 27);
        viewIdToIndex.put(de.weldetia.zennolin.R.id.divider_log_export, 28);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;

    // bit 0: ui model changed, bit 1: action handler changed, bit 2: invalidate all
    private long mDirtyFlags = -1L;

    public FragmentAboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 29 slots (indices 0 to 28) from the root, and the private
        // constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, includedLayouts, viewIdToIndex));
    }
    private FragmentAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because no observable fields are tracked, which is why
        // onFieldChange has no cases; the casts are positional, so each index must stay in step
        // with the base constructor's parameters and the slot map above.
        super(bindingComponent, root, 0
            , (View) bindings[3]
            , (View) bindings[25]
            , (View) bindings[22]
            , (View) bindings[9]
            , (MaterialDivider) bindings[12]
            , (MaterialDivider) bindings[17]
            , (MaterialDivider) bindings[28]
            , (MaterialDivider) bindings[7]
            , (MaterialDivider) bindings[5]
            , (MaterialDivider) bindings[26]
            , (MaterialDivider) bindings[27]
            , (ImageView) bindings[20]
            , (View) bindings[19]
            , (SCRowIcon) bindings[2]
            , (SCRowIcon) bindings[11]
            , (SCRowIcon) bindings[16]
            , (SCRowIcon) bindings[15]
            , (SCRowIcon) bindings[6]
            , (SCRowIcon) bindings[4]
            , (SCRowIcon) bindings[13]
            , (SCRowIcon) bindings[18]
            , (SCRowIcon) bindings[10]
            , (SCRowIcon) bindings[14]
            , (SCRowIcon) bindings[8]
            , (MaterialTextView) bindings[1]
            , (MaterialTextView) bindings[21]
            , (MaterialTextView) bindings[23]
            , (MaterialTextView) bindings[24]
            );
        // Clears the tags of the views that were located through layout tags rather than the id
        // map.
        this.containerContact.setTag(null);
        this.containerRowSupport.setTag(null);
        this.dividerLegalNotice.setTag(null);
        this.dividerLicenses.setTag(null);
        this.dividerMail.setTag(null);
        this.dividerPhone.setTag(null);
        // The root ScrollView comes from slot 0 and is kept in this private field.
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.rowAddress.setTag(null);
        this.rowLegalNotice.setTag(null);
        this.rowLicenses.setTag(null);
        this.rowLogExport.setTag(null);
        this.rowMail.setTag(null);
        this.rowPhone.setTag(null);
        this.rowPrivacyPolicy.setTag(null);
        this.rowServerConfig.setTag(null);
        this.rowSupport.setTag(null);
        this.rowTermsOfUse.setTag(null);
        this.rowWeb.setTag(null);
        this.titleView.setTag(null);
        // Attaches this binding to the root view so the library can find the binding again from
        // that view.
        setRootTag(root);
        // The field starts at -1L, all bits set, and invalidateAll narrows it to the
        // invalidate-all bit before the first pass.
        invalidateAll();
    }

    /**
     * Reports pending work whenever any dirty bit is set, reading the flags under the same lock
     * the setters use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns rather than ORs, so earlier bits 0 and 1 are dropped; bit 2 alone still selects both
     * blocks.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 4L is the invalidate-all bit. Both masks used in executeBindings (0x5 and 0x6) include it, so
            // both the model block and the handler block run.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * With no observed fields there is nothing to react to, so every change report returns false
     * and marks nothing dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Routes a variable by its numeric id to the matching setter and returns whether the id was
     * known; any other id changes nothing and returns false. A value of the wrong type for a known
     * id fails its cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 892: uiModel, 15: actionHandler
        if (923 == variableId) {
            setViewModel((AboutViewUIModel) variable);
        }
        else if (15 == variableId) {
            setActionHandler((ActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, sets bit 0, notifies observers of property id 923 (the same id setVariable
     * accepts) and schedules a rebind. Null is accepted, and the next pass then applies the
     * default values.
     */
    @Override
    public void setViewModel(@Nullable AboutViewUIModel UiModel) {
        this.viewModel = UiModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(923);
        super.requestRebind();
    }
    /**
     * Same steps as setViewModel but with bit 1 and property id 15, so the next pass only
     * reapplies listeners unless other bits are set.
     */
    @Override
    public void setActionHandler(@Nullable ActionHandler ActionHandler) {
        this.actionHandler = ActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Copies and clears the flags in one locked step, so a setter that runs during this pass sets
     * its bit again and gets its own rebind. Example: after setViewModel alone the flags are 0x1;
     * 0x1 & 0x5 is nonzero, so model values are applied, while 0x1 & 0x6 is zero, so listeners
     * stay as they were.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When its source is null, every int below stays 0 and every listener and the text stay
        // null; 0 equals View.VISIBLE, so a null model shows all the views it controls and sets
        // null title text.
        int viewModelVisibilityContainerContact = 0;
        String viewModelTextEmail = null;
        int viewModelVisibilityContainerRowSupport = 0;
        int viewModelSeenBadgeDescription = 0;
        int viewModelLicensesVisibility = 0;
        int viewModelSeenBadgeTitle = 0;
        int viewModelPrivacyPolicyVisibility = 0;
        int viewModelTrailingVisibility = 0;
        int viewModelTrailingIconVisibility = 0;
        int viewModelDeleteVisibility = 0;
        int viewModelEmailVisibility = 0;
        View.OnClickListener actionHandlerVisibilityTrailingListener = null;
        View.OnClickListener actionHandlerLicensesListener = null;
        View.OnClickListener actionHandlerSendLogsListener = null;
        View.OnClickListener actionHandlerTermsListener = null;
        View.OnClickListener actionHandlerTrailingIconVisibilityListener = null;
        View.OnClickListener actionHandlerTrailingIconListener = null;
        View.OnClickListener actionHandlerTrailingListener = null;
        View.OnClickListener actionHandlerTrailingIconTintListener = null;
        View.OnClickListener actionHandlerSeenBadgeListener = null;
        View.OnClickListener actionHandlerPrivacyPolicyListener = null;

        // Reads both variables once into locals so the whole pass uses one pair even if a setter
        // replaces them meanwhile.
        AboutViewUIModel viewModel = this.viewModel;
        ActionHandler actionHandler = this.actionHandler;
        View.OnClickListener androidViewViewOnClickListenerA = null;
        // Gathers model values only when bit 0 or bit 2 is set.
        if ((dirtyFlags & 0x5L) != 0) {

                if (viewModel != null) {
                    viewModelVisibilityContainerContact = viewModel.getVisibility();
                    viewModelTextEmail = viewModel.getAppVersionText();
                    viewModelEmailVisibility = viewModel.getHeaderIconRes();
                    viewModelSeenBadgeTitle = viewModel.getSupportTitleRes();
                    viewModelVisibilityContainerRowSupport = viewModel.getSecondaryIconRes();
                    viewModelLicensesVisibility = viewModel.getPrimaryIconRes();
                    viewModelSeenBadgeDescription = viewModel.getSubtitleRes();
                    viewModelTrailingIconVisibility = viewModel.getTintedIconRes();
                    viewModelTrailingVisibility = viewModel.getAccentIconRes();
                    viewModelDeleteVisibility = viewModel.getHintTextRes();
                    viewModelPrivacyPolicyVisibility = viewModel.getCaptionRes();
                }
        }
        // Gathers listeners only when bit 1 or bit 2 is set.
        if ((dirtyFlags & 0x6L) != 0) {

                if (actionHandler != null) {
                    androidViewViewOnClickListenerA = actionHandler.getAddressClickListener();
                    actionHandlerLicensesListener = actionHandler.getExportLogsClickListener();
                    actionHandlerTrailingIconListener = actionHandler.getServerSettingsClickListener();
                    actionHandlerTermsListener = actionHandler.getLicencesClickListener();
                    actionHandlerVisibilityTrailingListener = actionHandler.getLegalNoticeClickListener();
                    actionHandlerTrailingListener = actionHandler.getSupportCenterClickListener();
                    actionHandlerPrivacyPolicyListener = actionHandler.getPrivacyPolicyClickListener();
                    actionHandlerTrailingIconVisibilityListener = actionHandler.getPhoneNumberClickListener();
                    actionHandlerSendLogsListener = actionHandler.getFeedbackClickListener();
                    actionHandlerTrailingIconTintListener = actionHandler.getVersionClickListener();
                    actionHandlerSeenBadgeListener = actionHandler.getTermsOfUseClickListener();
                }
        }
        // Several model values drive two views at once: one value sets the visibility of both
        // rowLegalNotice and dividerLegalNotice, another both rowPhone and dividerPhone, another
        // both rowSupport and containerRowSupport.
        if ((dirtyFlags & 0x5L) != 0) {

            this.containerContact.setVisibility(viewModelVisibilityContainerContact);
            this.containerRowSupport.setVisibility(viewModelDeleteVisibility);
            this.dividerLegalNotice.setVisibility(viewModelLicensesVisibility);
            this.dividerLicenses.setVisibility(viewModelPrivacyPolicyVisibility);
            this.dividerMail.setVisibility(viewModelVisibilityContainerRowSupport);
            this.dividerPhone.setVisibility(viewModelTrailingIconVisibility);
            this.rowLegalNotice.setVisibility(viewModelLicensesVisibility);
            this.rowMail.setVisibility(viewModelTrailingVisibility);
            this.rowPhone.setVisibility(viewModelTrailingIconVisibility);
            this.rowServerConfig.setVisibility(viewModelPrivacyPolicyVisibility);
            this.rowSupport.setVisibility(viewModelDeleteVisibility);
            // The support row also takes its description and title as integer values passed
            // straight to its setters.
            this.rowSupport.setDescription(viewModelSeenBadgeDescription);
            this.rowSupport.setTitle(viewModelSeenBadgeTitle);
            this.rowWeb.setVisibility(viewModelEmailVisibility);
            TextViewBindingAdapter.setText(this.titleView, viewModelTextEmail);
        }
        // A null handler leaves all eleven listener locals null, so every listener set below is
        // cleared.
        if ((dirtyFlags & 0x6L) != 0) {

            // rowLogExport, rowLicenses, rowPrivacyPolicy, rowTermsOfUse and rowAddress only
            // receive listeners. Their visibility is never set here.
            this.rowAddress.setOnClickListener(androidViewViewOnClickListenerA);
            this.rowLegalNotice.setOnClickListener(actionHandlerVisibilityTrailingListener);
            this.rowLicenses.setOnClickListener(actionHandlerTermsListener);
            this.rowLogExport.setOnClickListener(actionHandlerLicensesListener);
            this.rowMail.setOnClickListener(actionHandlerSendLogsListener);
            this.rowPhone.setOnClickListener(actionHandlerTrailingIconVisibilityListener);
            this.rowPrivacyPolicy.setOnClickListener(actionHandlerPrivacyPolicyListener);
            this.rowServerConfig.setOnClickListener(actionHandlerTrailingIconListener);
            this.rowSupport.setOnClickListener(actionHandlerTrailingListener);
            this.rowTermsOfUse.setOnClickListener(actionHandlerSeenBadgeListener);
            // The title view also receives a click listener, so it acts as a tap target alongside
            // the rows.
            this.titleView.setOnClickListener(actionHandlerTrailingIconTintListener);
        }
    }
}
