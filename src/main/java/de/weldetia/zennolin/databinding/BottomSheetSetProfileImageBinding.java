/*
 * Gives the profile-image bottom sheet typed handles to its views and one bindable
 * ImageUploadDrawerViewModel, leaving observation and view updates to the concrete subclass. The
 * static inflate and bind helpers hand the layout id bottom_sheet_set_profile_image to
 * ViewDataBinding, using DataBindingUtil's default component when the caller passes none. Callers
 * then set the view model; getViewModel returns only what setViewModel stored, null until then.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.model.view_model.ImageUploadDrawerViewModel;

public abstract class BottomSheetSetProfileImageBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout photoOptionsLayout;
    @NonNull
    public final ImageView galleryIcon;
    @NonNull
    public final ImageView cameraIcon;
    @NonNull
    public final ImageView imageIcon;
    @NonNull
    public final ConstraintLayout uploadLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView uploadText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final ConstraintLayout optionsLayout;

    /**
     * Stored by the subclass in setViewModel and read there during binding; null leaves the views
     * with default values.
     */
    @Bindable
    protected ImageUploadDrawerViewModel viewModel;

    /**
     * Views are assigned to fields in parameter order, which the subclass call must follow; the
     * subclass passes 1 as _localFieldCount, for the view model.
     */
    protected BottomSheetSetProfileImageBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ConstraintLayout photoOptionsLayout, ImageView galleryIcon,
            ImageView cameraIcon, ImageView imageIcon, ConstraintLayout uploadLayout,
            TextView titleText, TextView uploadText, TextView footerText, TextView descriptionText,
            ConstraintLayout optionsLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.photoOptionsLayout = photoOptionsLayout;
        this.galleryIcon = galleryIcon;
        this.cameraIcon = cameraIcon;
        this.imageIcon = imageIcon;
        this.uploadLayout = uploadLayout;
        this.titleText = titleText;
        this.uploadText = uploadText;
        this.footerText = footerText;
        this.descriptionText = descriptionText;
        this.optionsLayout = optionsLayout;
    }

    /**
     * The implementation re-registers change observation on the new value and requests a rebind;
     * null is accepted.
     */
    public abstract void setViewModel(@Nullable ImageUploadDrawerViewModel viewModel);

    @Nullable
    public ImageUploadDrawerViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static BottomSheetSetProfileImageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable android.view.ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the view is not added
        // to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BottomSheetSetProfileImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BottomSheetSetProfileImageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable android.view.ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_set_profile_image, root,
                attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static BottomSheetSetProfileImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Null root and false attach mean the returned root view has no parent yet.
        return ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_set_profile_image, null, false,
                component);
    }

    public static BottomSheetSetProfileImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BottomSheetSetProfileImageBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast expects a view inflated from bottom_sheet_set_profile_image.
        return (BottomSheetSetProfileImageBinding) ViewDataBinding.bind(component, view, R.layout.bottom_sheet_set_profile_image);
    }
}
