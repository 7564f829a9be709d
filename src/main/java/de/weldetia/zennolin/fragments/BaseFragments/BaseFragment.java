package de.weldetia.zennolin.fragments.BaseFragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.progressindicator.BaseProgressIndicator;

import de.weldetia.zennolin.activities.BaseActivity;
import de.weldetia.zennolin.customs.theme.DefaultTheme;
import de.weldetia.zennolin.extensions.UIExtensionsKt;
import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin.interfaces.activity.BaseActivityInterface;
import de.weldetia.zennolin.interfaces.activity.FragmentActivityInterface;
import de.weldetia.zennolin.model.FragmentCreationBundle;
import de.weldetia.zennolin.utils.ConnectionUtils;
import de.weldetia.zennolin.utils.GUIUtils;
import de.weldetia.zennolin_api.connection.Connection;
import de.zennolin.messenger.settings.Settings;
import de.zennolin.messenger.test.UIWaitingIdlingResource;

/**
 * Basis Klasse für eigene Fragments, welche Hilfsmethoden für Logik in Fragments bereithält.
 */
public abstract class BaseFragment extends Fragment {

    public static final String TAG = "BaseFragment";
    @Nullable
    protected BaseProgressIndicator<?> progressIndicator; // Unser Ladekreis

    public BaseFragment getSelf() {
        return this;
    }

    @NonNull
    public static Settings getSettings() {
        return Settings.getInstance();
    }

    private void setProgressVisible(boolean active) {
        // Does nothing when no progress indicator has been assigned.
        if (progressIndicator != null)
            progressIndicator.setVisibility((active) ? View.VISIBLE : View.GONE);
    }

    /**
     * @return gibt App {@link Context} zurück
     */
    public static Context getAppContext() {
        return App.getContext();
    }

    /**
     * @return liefert API {@link Connection}
     * @see ConnectionUtils#getConnection()
     */
    public static Connection getConnection() {
        return ConnectionUtils.getConnection();
    }

    /**
     * Ist das Fragment ein Modales Fragment, welches sich vom Bildschirm darüber abheben soll?
     * <p>Standardmäßig sind Fragments mit Vollbild Modus - also für das gesamte Verwendungsgebiet</p>
     *
     * @return {@code true} wenn nicht als Vollbild gedacht
     */
    public boolean isModal() {
        return false;
    }

    /**
     * Liefert den Klassenname als {@link String}, wird verwendet für Logs oder Debugausgaben
     *
     * @return Klassenname
     */
    public String getSimpleClassName() {
        return getClass().getSimpleName();
    }

    protected DefaultTheme getTheme() {
        return Settings.getInstance().getThemeSettings().getCurrentThemeObject();
    }

    /**
     * Erlaubt das navigieren zurück, wird in den meisten Fällen auch dazu verwendet zu reagieren
     * - z.b. wenn ein Fragment eine Server vorgang ausgeführt hat und erst danach geschlossen werden
     * soll, falls man zurück navigiert bevor es fertig ist.
     *
     * @return {@code true} wenn erlaubt das Fragment zu verlassen
     */
    public boolean canNavigateBack() {
        return true;
    }

    /**
     * Sollte das Fragment ein Menü beherbergen?
     *
     * @return {@code true} wenn ja sonst {@code false}
     */
    public boolean hasMenu() {
        return false;
    }

    /**
     * Lässt das Fragment zurück navigieren indem es in der {@link de.weldetia.zennolin.activities.BaseActivity BaseActivity}
     * die Methode {@link BaseActivity#onBackPressed() onBackPressed} aufruft.
     */
    public void navigateBack() {
        // Does nothing if there is no activity or canNavigateBack returns false, so subclasses can
        // block leaving.
        Activity activity = getActivity();
        if (activity == null || !canNavigateBack()) {
            return;
        }
        activity.onBackPressed();
        // Runs after onBackPressed so follow-up work sees the state after back navigation.
        UIExtensionsKt.afterBackNavigation(activity);
    }

    /**
     * Callback for when the local or original fragment back stack is about to be navigated by the user.
     */
    public void onPrepareBack() {
    }

    /**
     * Lets us know whether back navigation was handled by the current fragment or not.
     *
     * @return Whether or not we should intercept back navigation
     */
    public boolean onBackPressHandled() {
        onPrepareBack();
        return true;
    }

    /**
     * Startet ein neues {@link Fragment} innerhalb der übergeordneten Activity.
     *
     * @param frag            das zu startende Fragment
     * @param addToBackstatck soll es dem Backstack hinzugefügt werden, um nach Verlassen von diesem
     *                        Fragment zu diesem zurückzugelangen?
     */
    public void pushFragment(BaseFragment frag, boolean addToBackstatck) {

        // Throws IllegalStateException if the parent activity is missing or does not implement
        // FragmentActivityInterface; the other push, replace and show methods check the same way.
        FragmentActivity parentActivity = getActivity();
        if (!(parentActivity instanceof FragmentActivityInterface))
            throw new IllegalStateException("unsupported parent, needs to implement FragmentActivityInterface");

        ((FragmentActivityInterface) parentActivity).showFragment(frag, addToBackstatck);
    }

    public void pushFragmentFromBundle(FragmentCreationBundle fragmentBundle, boolean addToBackstack) {
        FragmentActivity parentActivity = getActivity();
        if (!(parentActivity instanceof FragmentActivityInterface))
            throw new IllegalStateException("unsupported parent, needs to implement FragmentActivityInterface");

        ((FragmentActivityInterface) parentActivity).showBundle(fragmentBundle, addToBackstack);
    }

    /**
     * Versteckt oder zeigt das Ladesymbol in der Activity an
     *
     * @param active {@code true} blendet das Ladesymbol ein
     */
    public void setLoading(final boolean active) {
        // The idling state is updated even without a progress indicator, so UI tests still wait
        // for loading to finish.
        UIWaitingIdlingResource.setBusy(active);
        // The visibility change is posted to the UI thread because setLoading may be called from
        // background work.
        if (progressIndicator != null)
            GUIUtils.runOnUiThread(getActivity(), () -> setProgressVisible(active));
    }

    /**
     * Blendet das neue {@code fragment} in der übergeordneten Activity ein
     *
     * @param fragment     das {@link Fragment}, welches eingebettet werden soll
     * @param addToBackstatck falls {@code true} kann nach Klick auf Back die vorherige
     *                     {@link Fragment}-Ansicht wieder hergestellt werden
     */
    protected void replaceFragment(final BaseFragment fragment, boolean addToBackstatck) {
        FragmentActivity parentActivity = getActivity();
        if (!(parentActivity instanceof FragmentActivityInterface))
            throw new IllegalStateException("unsupported parent, needs to implement FragmentActivityInterface");

        ((FragmentActivityInterface) parentActivity).showFragmentAnimated(fragment, addToBackstatck);
    }

    /**
     * Macht das übergebene {@link Fragment} über die Activity sichtbar anhand des {@link FragmentCreationBundle}s <code>fragmentBundle</code>.
     * <p>Setzt ein/e {@link BaseActivity}/{@link FragmentActivity} vorraus.</p>
     *
     * @param fragmentBundle      das Fragment, das angezeigt werden soll
     * @param addToBackstack falls{@code true} kann nach Klick auf Back die vorherige
     *                       {@link Fragment}-Ansicht wieder hergestellt werden
     */
    public void showFragment(FragmentCreationBundle fragmentBundle, boolean addToBackstack) {
        FragmentActivity parentActivity = getActivity();
        if (!(parentActivity instanceof FragmentActivityInterface))
            throw new IllegalStateException("unsupported parent, needs to implement FragmentActivityInterface");

        ((FragmentActivityInterface) parentActivity).showFragmentFromBundle(fragmentBundle, addToBackstack);
    }


    /**
     * Startet Fragment in neuer Activity
     *
     * @param fragmentBundle Fragment, das gestartet werden soll
     */
    protected void startFragmentInActivity(FragmentCreationBundle fragmentBundle) {
        // The cast throws ClassCastException if the activity is not a BaseActivity; only a null
        // activity is skipped.
        BaseActivityInterface baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            baseActivity.launchFragmentFromBundle(fragmentBundle);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * @return eine sichere {@link Context} da es vorkommen kann das {@link #getContext()} {@code null} zurückgibt
     */
    /**
     * @return the activity this fragment is attached to, or null; the host of progress steps
     */
    @Nullable
    public Activity getHostActivity() {
        return getActivity();
    }

    @NonNull
    public Context getSafeContext() {
        // Falls back to the application context, so the result is never null, but it is not an
        // activity context.
        if (getContext() != null)
            return getContext();
        return getAppContext();
    }
}
