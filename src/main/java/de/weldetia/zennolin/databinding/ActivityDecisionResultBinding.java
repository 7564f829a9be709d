/*
 * Holds typed references to the views of the activity_decision_result layout and to the app bar
 * model bound to it. It creates that binding either by inflating the layout or by attaching to a
 * view already inflated from it. Each inflate and bind overload ends in a ViewDataBinding library
 * call keyed to R.layout.activity_decision_result, and the result is cast back to this type. The
 * model reference is stored here, but writing it into the views is left to the subclass through
 * the abstract setter.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.ui_models.AppBarModel;

public abstract class ActivityDecisionResultBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ConstraintLayout bottomBar;
    @NonNull
    public final MaterialButton buttonAccept;
    @NonNull
    public final MaterialButton buttonDecline;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final MaterialToolbar toolBar;
    @Bindable
    protected AppBarModel mAppBarModel;

    /**
     * Receives views that the subclass has already located in the inflated hierarchy;
     * _localFieldCount sets how many observable sources the superclass tracks.
     */
    protected ActivityDecisionResultBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appbar,
                                            ConstraintLayout bottomBar, MaterialButton buttonAccept, MaterialButton buttonDecline,
                                            FrameLayout fragmentContainer, MaterialToolbar toolBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appbar;
        this.bottomBar = bottomBar;
        this.buttonAccept = buttonAccept;
        this.buttonDecline = buttonDecline;
        this.fragmentContainer = fragmentContainer;
        this.toolBar = toolBar;
    }

    /**
     * The shown implementation stores the model, watches it for property changes and schedules a
     * rebind. Passing null leaves the title and subtitle null on the next pass.
     */
    public abstract void setAppBarModel(@Nullable AppBarModel appBarModel);

    @Nullable
    public AppBarModel getAppBarModel() {
        return mAppBarModel;
    }

    @NonNull
    public static ActivityDecisionResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever default component DataBindingUtil holds at call time; with attachToRoot
        // true, the new hierarchy is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDecisionResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach the result anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDecisionResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because the library maps this layout id to its generated implementation
        // class.
        return (ActivityDecisionResultBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_decision_result, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityDecisionResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityDecisionResultBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_decision_result, null, false, component);
    }

    public static ActivityDecisionResultBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDecisionResultBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityDecisionResultBinding) ViewDataBinding.bind(component, view, R.layout.activity_decision_result);
    }
}
