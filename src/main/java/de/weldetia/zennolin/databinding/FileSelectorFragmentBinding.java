/*
 * Declares the typed view references for the file selector fragment layout and the static entry
 * points that inflate or attach it. Every inflate overload ends in inflateInternal with
 * R.layout.file_selector_fragment, and the shorter forms fill in a null parent, no attaching, or
 * DataBindingUtil's default component. The bind overloads cast whatever ViewDataBinding.bind
 * returns for an existing view.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.weldetia.zennolin.R;

public abstract class FileSelectorFragmentBinding extends ViewDataBinding {

        @NonNull
        public final FloatingActionButton fab;
        @NonNull
        public final RecyclerView recycler;
        @NonNull
        public final RecyclerView recyclerNavigation;
        @NonNull
        public final SwipeRefreshLayout refreshFolder;


    /**
     * The views arrive already located by the concrete subclass, so these fields are final and set
     * once here.
     */
    protected FileSelectorFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, FloatingActionButton fab, RecyclerView recycler, RecyclerView recyclerNavigation, SwipeRefreshLayout refreshFolder) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fab = fab;
        this.recycler = recycler;
        this.recyclerNavigation = recyclerNavigation;
        this.refreshFolder = refreshFolder;
    }



        @NonNull
        @Deprecated
        public static FileSelectorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
            // No parent and no attaching, so the returned root is not added to any view group.
            return inflate(inflater, null, false, component);
        }

        @NonNull
        public static FileSelectorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
            // Falls back to the default component held by DataBindingUtil.
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }

        @NonNull
        public static FileSelectorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }

        @NonNull
        @Deprecated
    public static FileSelectorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
            // attachToRoot follows LayoutInflater: when true the inflated layout is added to root.
            return ViewDataBinding.inflateInternal(inflater, R.layout.file_selector_fragment, root, attachToRoot, component);
        }

        @Deprecated
        public static FileSelectorFragmentBinding bind(@NonNull View view, @Nullable Object component) {
            // The cast relies on the view having been inflated from file_selector_fragment.
            return (FileSelectorFragmentBinding) ViewDataBinding.bind(component, view, R.layout.file_selector_fragment);
        }

        public static FileSelectorFragmentBinding bind(@NonNull View view) {
            // Same as above with the default component.
            return bind(view, DataBindingUtil.getDefaultComponent());
        }
    }
