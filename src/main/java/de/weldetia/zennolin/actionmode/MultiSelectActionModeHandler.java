/*
 * Links a selectable list adapter to a contextual action mode. The constructor registers listeners
 * on the adapter, so the first selection starts the mode and each selection change sets the mode's
 * title to the number of selected ids. Clearing the selection finishes the mode, and destroying
 * the mode clears the adapter selection, so the two stay in step whichever ends first. Menu items
 * are inflated from the given menu resource and tinted with the theme's colorOnPrimary. Clicks are
 * passed to the optional listener by item id. The activity is held weakly, and once it has been
 * collected, starting the mode does nothing.
 */
package de.weldetia.zennolin.actionmode;

import android.app.Activity;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.IdRes;
import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import de.weldetia.sortedlistbaseadapter.base.SortedListBaseAdapter;
import de.weldetia.zennolin.R;
import de.weldetia.zennolin.extensions.UIExtensionsKt;
import de.weldetia.zennolin.other.extensions.GUIExtensionsKt;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.lang.ref.WeakReference;

public class MultiSelectActionModeHandler {

    /**
     * Null until the first startActionMode call succeeds. After that it holds the most recently
     * started mode.
     */
    @Nullable
    private ActionMode actionMode;

    @MenuRes
    private final int menuRes;

    private final String tag = getClass().getSimpleName();

    /**
     * Held weakly so this handler does not keep the activity alive. Each use checks it for null.
     */
    private final WeakReference<AppCompatActivity> activityRef;

    @Nullable
    private final ActionModeNotificationListener listener;

    @NonNull
    private final SortedListBaseAdapter<?, ?, ?> adapter;

    /**
     * Runs last in the constructor, because the method references use the adapter field, which
     * must already be assigned.
     */
    private void initCallbacks() {
        adapter.setMaxSelection(-1);

        adapter.setSelectionStartedListener(this::onSelectionStarted);
        adapter.setSelectionClearedListener(this::finishActionMode);
        adapter.setItemSelectionChangedListener(this::onItemSelectionChanged);
    }

    private void onSelectionStarted() {
        startActionMode();
        updateTitleWithCount();
    }

    private void onItemSelectionChanged(Object item, int position, boolean isSelected) {
        updateTitleWithCount();
    }

    /**
     * A count of zero leaves the title unchanged; for example, three selected ids give the title
     * "3".
     */
    private void updateTitleWithCount() {
        int count = adapter.getSelectedIds().size();
        if (count > 0) {
            setTitle("" + count);
        }
    }

    public MultiSelectActionModeHandler(@NonNull AppCompatActivity activity, @MenuRes int menuRes, @NonNull SortedListBaseAdapter<?, ?, ?> adapter, @Nullable ActionModeNotificationListener listener) {
        activityRef = new WeakReference<>(activity);
        this.menuRes = menuRes;
        this.adapter = adapter;
        this.listener = listener;
        initCallbacks();
    }

    /**
     * Resolves the color from the action bar's themed context when one exists, otherwise from the
     * activity. Returns null, without tinting, once the activity is gone.
     */
    private MenuItem tintMenuItem(MenuItem menuItem) {
        AppCompatActivity activity = activityRef.get();
        if (activity == null) return null;


        ActionBar supportActionBar = activity.getSupportActionBar();
        int textColor = GUIExtensionsKt.resolveColor(supportActionBar != null ? supportActionBar.getThemedContext() : activity, R.attr.colorOnPrimary);

        return UIExtensionsKt.tint(menuItem, textColor);
    }

    public void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    public void startActionMode() {
        Activity activity = activityRef.get();
        if (activity == null) return;

        // Each call starts a new mode and overwrites the stored reference.
        actionMode = activity.startActionMode(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                actionMode.getMenuInflater().inflate(menuRes, menu);
                // Tints every inflated item, not just the first.
                for (int i = 0; i < menu.size(); i++) {
                    tintMenuItem(menu.getItem(i));
                }
                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                if (listener != null)
                    listener.onActionItemClicked(menuItem.getItemId());
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                // Returning false reports that the menu was not changed.
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
                LogUtils.debugTag(tag, "ActionMode destroyed");
                // Keeps the adapter in step when the mode ends by any route other than clearing
                // the selection.
                adapter.clearSelection();
            }
        });
    }


    public void setTitle(CharSequence title) {
        if (actionMode != null) {
            actionMode.setTitle(title);
        }
    }

    /**
     * Ignored while no mode has been started.
     */
    public void setTitleRes(@StringRes int titleRes) {
        if (actionMode != null) {
            actionMode.setTitle(titleRes);
        }
    }

    public interface ActionModeNotificationListener {
        void onActionItemClicked(@IdRes int id);
    }
}
