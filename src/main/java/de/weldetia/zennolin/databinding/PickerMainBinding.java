/*
 * Declares the view fields and bindable state for the picker_main layout: a banner, an apply
 * button, an input area with an included message-input binding, an included paging-recycler
 * binding and a chip search view. It holds three variables: a picker model, a message-input model
 * and a click listener. The getters read these fields directly, while the setters are left to the
 * concrete subclass so it can register observers and mark dirty state. The static methods either
 * inflate picker_main or bind an existing view, routing through ViewDataBinding with the default
 * component unless a component is passed in.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.weldetia.zennolin.chat.ui_models.MessageInputUIModel;
import de.weldetia.zennolin.picker.model.PickerUIModel;
import de.zennolin.messenger.core.ui.components.SCBanner;
import de.zennolin.messenger.core.ui.components.SCChipSearch;

public abstract class PickerMainBinding extends ViewDataBinding {
    
    // views
    @NonNull
    public final SCBanner banner;
    @NonNull
    public final FloatingActionButton applyButton;
    @NonNull
    public final ConstraintLayout inputArea;
    @NonNull
    public final MessageInputWithoutAttachmentBinding inputWithoutAttachment;
    @NonNull
    public final ConstraintLayout pickerLayout;
    @NonNull
    public final FragmentRecyclerPagingBinding recyclerBinding;
    @NonNull
    public final SCChipSearch searchView;
    
    // variables
    @Bindable
    protected PickerUIModel pickerModel;
    @Bindable
    protected MessageInputUIModel messageInputModel;
    /**
     * PickerMainBindingImpl hands this listener straight to views; unlike the two models, it is
     * not registered for field changes.
     */
    @Bindable
    protected View.OnClickListener clickListener;
    
    // getter setter
    @Nullable
    public MessageInputUIModel getMessageInputModel() {
        return messageInputModel;
    }
    
    /**
     * Abstract because the implementation must also update observer registration and dirty flags
     * before requesting a rebind.
     */
    public abstract void setMessageInputModel(@Nullable MessageInputUIModel messageInputModel);
    
    @Nullable
    public PickerUIModel getPickerModel() {
        return pickerModel;
    }
    
    public abstract void setPickerModel(@Nullable PickerUIModel pickerModel);
    
    @Nullable
    public View.OnClickListener getClickListener() {
        return clickListener;
    }
    
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
    
    @NonNull
    public static PickerMainBinding inflatePickerMain(@NonNull LayoutInflater inflater) {
        // Uses the default component from DataBindingUtil; the inflated view has no parent and is
        // not attached.
        return inflatePickerMainWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static PickerMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Lets the caller choose the parent used for layout params and whether the view is
        // attached to it.
        return inflatePickerMainWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    @Deprecated
    public static PickerMainBinding inflatePickerMainWithRootAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.picker_main, root, attachToRoot, component);
    }
    
    @NonNull
    @Deprecated
    public static PickerMainBinding inflatePickerMainWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.picker_main, null, false, component);
    }
    
    /**
     * Binds a view already inflated from picker_main instead of inflating a new one, so the view
     * must come from that layout.
     */
    public static PickerMainBinding bindPickerMain(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static PickerMainBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // The cast assumes that the binding returned for picker_main is a PickerMainBinding.
        return (PickerMainBinding) ViewDataBinding.bind(component, view, de.weldetia.zennolin.R.layout.picker_main);
    }
    
    /**
     * PickerMainBindingImpl passes its mapped slots in this parameter order. The two
     * ConstraintLayout parameters share a type, so swapping them would compile but assign the
     * wrong views to inputArea and pickerLayout.
     */
    protected PickerMainBinding(Object _bindingComponent, View _root, int _localFieldCount, SCBanner bannerMaxUsers, FloatingActionButton fabApply, ConstraintLayout inputArea, MessageInputWithoutAttachmentBinding inputWithoutAttachment, ConstraintLayout picker, FragmentRecyclerPagingBinding recycler, SCChipSearch search) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = bannerMaxUsers;
        this.applyButton = fabApply;
        this.inputArea = inputArea;
        this.inputWithoutAttachment = inputWithoutAttachment;
        this.pickerLayout = picker;
        this.recyclerBinding = recycler;
        this.searchView = search;
    }
}
