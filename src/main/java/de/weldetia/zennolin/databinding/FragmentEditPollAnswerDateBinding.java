/*
 * Gives typed access to the views of the fragment_edit_poll_answer_date layout and to its two
 * bindable variables, an action handler and a view model. Every static factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id and casts the result
 * to this type. The non-deprecated factories pass DataBindingUtil's default component. The setters
 * are abstract, so storing a variable and scheduling a rebind is left to the concrete subclass.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.fragments.polls.edit.PollEditAnswerFragment;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;
import de.zennolin.messenger.core.ui.row.SCRowIcon;
import de.zennolin.messenger.core.ui.row.SCRowSwitch;

public abstract class FragmentEditPollAnswerDateBinding extends ViewDataBinding {
    /**
     * Written only by the subclass's setActionHandler and returned by getActionHandler. The
     * binding pass copies its click and focus listeners onto the buttons, rows and date and time
     * fields.
     */
    @Bindable
    protected PollEditAnswerFragment.ActionHandler mActionHandler;

    /**
     * Null until setViewModel is called. While it is null, every text, color, visibility and
     * switch state is bound to its default value.
     */
    @Bindable
    protected PollEditAnswerFragment.ViewModel mViewModel;

    @NonNull
    public final View bottomElement;

    @NonNull
    public final MaterialButton btnProgressBack;

    @NonNull
    public final MaterialButton btnProgressContinue;

    @NonNull
    public final View containerDate;

    @NonNull
    public final View containerSettings;

    @NonNull
    public final Guideline guideVerticalCenter;

    @NonNull
    public final SCRowIcon rowAddEndTime;

    @NonNull
    public final SCRowSwitch rowSwitch;

    @NonNull
    public final Space spaceLimit;

    @NonNull
    public final SCRowSwitch switchAllDay;

    @NonNull
    public final SC2TextInputLayout tilEndDate;

    @NonNull
    public final SC2TextInputLayout tilEndTime;

    @NonNull
    public final SC2TextInputLayout tilLimit;

    @NonNull
    public final SC2TextInputLayout tilStartDate;

    @NonNull
    public final SC2TextInputLayout tilStartTime;

    @NonNull
    public final TextInputEditText tvEndDate;

    @NonNull
    public final TextInputEditText tvEndTime;

    @NonNull
    public final MaterialTextView tvLabelSettings;

    @NonNull
    public final TextInputEditText tvLimit;

    @NonNull
    public final TextInputEditText tvStartDate;

    @NonNull
    public final TextInputEditText tvStartTime;

    /**
     * Takes views that the subclass has already located in the inflated root and keeps them as
     * final fields. _localFieldCount tells the base class how many observable objects this binding
     * can watch.
     */
    protected FragmentEditPollAnswerDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View bottomElement, MaterialButton btnProgressBack, MaterialButton btnProgressContinue,
        View containerDate, View containerSettings, Guideline guideVerticalCenter,
        SCRowIcon rowAddEndTime, SCRowSwitch rowSwitch, Space spaceLimit,
        SCRowSwitch switchAllDay, SC2TextInputLayout tilEndDate, SC2TextInputLayout tilEndTime,
        SC2TextInputLayout tilLimit, SC2TextInputLayout tilStartDate,
        SC2TextInputLayout tilStartTime, TextInputEditText tvEndDate, TextInputEditText tvEndTime,
        MaterialTextView tvLabelSettings, TextInputEditText tvLimit, TextInputEditText tvStartDate,
        TextInputEditText tvStartTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomElement = bottomElement;
        this.btnProgressBack = btnProgressBack;
        this.btnProgressContinue = btnProgressContinue;
        this.containerDate = containerDate;
        this.containerSettings = containerSettings;
        this.guideVerticalCenter = guideVerticalCenter;
        this.rowAddEndTime = rowAddEndTime;
        this.rowSwitch = rowSwitch;
        this.spaceLimit = spaceLimit;
        this.switchAllDay = switchAllDay;
        this.tilEndDate = tilEndDate;
        this.tilEndTime = tilEndTime;
        this.tilLimit = tilLimit;
        this.tilStartDate = tilStartDate;
        this.tilStartTime = tilStartTime;
        this.tvEndDate = tvEndDate;
        this.tvEndTime = tvEndTime;
        this.tvLabelSettings = tvLabelSettings;
        this.tvLimit = tvLimit;
        this.tvStartDate = tvStartDate;
        this.tvStartTime = tvStartTime;
    }

    /**
     * Abstract, so the subclass decides how a new handler is stored and which bindings it
     * invalidates.
     */
    public abstract void setActionHandler(@Nullable PollEditAnswerFragment.ActionHandler actionHandler);

    @Deprecated
    public static FragmentEditPollAnswerDateBinding bindComponent(@NonNull View view,
        @Nullable Object _bindingComponent) {
        // _bindingComponent may be null. The cast assumes that the binding returned for this
        // layout id is this class or a subclass of it.
        return (FragmentEditPollAnswerDateBinding) ViewDataBinding.bind(_bindingComponent, view, R.layout.fragment_edit_poll_answer_date);
    }

    public abstract void setViewModel(@Nullable PollEditAnswerFragment.ViewModel viewModel);

    @NonNull
    public static FragmentEditPollAnswerDateBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflateComponent with the default component. The layout is inflated with no
        // parent and is not attached.
        return inflateComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentEditPollAnswerDateBinding bind(@NonNull View view) {
        // Binds an existing view of this layout through bindComponent, using the default
        // component.
        return bindComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public PollEditAnswerFragment.ActionHandler getActionHandler() {
        return mActionHandler;
    }

    @NonNull
    public static FragmentEditPollAnswerDateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // As with LayoutInflater, root supplies layout parameters and attachToRoot decides whether
        // the new view is added to it.
        return inflateFull(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public PollEditAnswerFragment.ViewModel getViewModel() {
        return mViewModel;
    }

    @Deprecated
    @NonNull
    public static FragmentEditPollAnswerDateBinding inflateFull(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object _bindingComponent) {
        // Delegates directly to inflateInternal, passing the caller's root, attach flag and
        // component unchanged.
        return (FragmentEditPollAnswerDateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_edit_poll_answer_date, root, attachToRoot, _bindingComponent);
    }

    @Deprecated
    @NonNull
    public static FragmentEditPollAnswerDateBinding inflateComponent(@NonNull LayoutInflater inflater,
        @Nullable Object _bindingComponent) {
        // Passes a null root and false, so the returned root view has no parent and the caller
        // must add it to a hierarchy.
        return (FragmentEditPollAnswerDateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_edit_poll_answer_date, null, false, _bindingComponent);
    }
}
