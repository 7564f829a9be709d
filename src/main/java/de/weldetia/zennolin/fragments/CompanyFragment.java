/*
 * Shows the user's companies in a swipe-to-refresh list and makes sure one company is active
 * before the main screen may open. Company data comes from the shared CompanyDataManager: onResume
 * fills the adapter from its cached array and registers on its event bus, onPause unregisters, and
 * setupViews either shows cached companies or asks the manager to fetch them. Update events are
 * posted to the UI thread and merged into the adapter. Choosing a company, by tap or automatically
 * when no active id is stored, saves it and may load the user key before the main activity opens.
 * Leaving is blocked with a dialog while no company is active.
 */
package de.weldetia.zennolin.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.common.eventbus.Subscribe;

import de.weldetia.sortedlistbaseadapter.base.SortedListBaseAdapter;
import de.weldetia.zennolin.R;
import de.weldetia.zennolin.activities.BaseActivity;
import de.weldetia.zennolin.activities.MainActivity;
import de.weldetia.zennolin.adapter.MainListAdapter;
import de.weldetia.zennolin.adapter.main_view_adapter.CompanyListAdapter;
import de.weldetia.zennolin.adapter.view_holder.company.CompanyViewHolder;
import de.weldetia.zennolin.companies.CompanyRepository;
import de.weldetia.zennolin.controller.dialogs.EndToEndEncryptionSettingController;
import de.weldetia.zennolin.customs.CustomLinearLayoutManager;
import de.weldetia.zennolin.dataholder.CompanyDataManager;
import de.weldetia.zennolin.dataholder.DataHolder;
import de.weldetia.zennolin.extensions.UIExtensionsKt;
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment;
import de.weldetia.zennolin.model.ui_models.UICompany;
import de.weldetia.zennolin.other.DividerItemDecoration;
import de.weldetia.zennolin.other.extensions.SettingsExtensionsKt;
import de.weldetia.zennolin.room.encrypted.entities.FullCompany;
import de.weldetia.zennolin.start.logout.LogoutResetActivity;
import de.weldetia.zennolin.utils.GUIUtils;
import de.weldetia.zennolin.utils.ResourceUtils;
import de.weldetia.zennolin.utils.encryption.UserKeyUtils;
import de.weldetia.zennolin_api.model.auth.UserInfo;
import de.weldetia.zennolin_api.model.company.Company;
import de.weldetia.zennolin_api.model.company.CompanySettings;
import de.weldetia.zennolin_api.model.connection.Error;
import de.weldetia.zennolin_api.model.encrypt.UserKeyInfo;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.fragments.base.TopBarBaseFragment;
import de.zennolin.messenger.settings.CompanyProperties;
import de.zennolin.messenger.settings.UserInformation;
import de.zennolin.messenger.ui_models.AppBarModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

public class CompanyFragment extends TopBarBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "CompanyFragment";
    private RecyclerView companyList;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Read once when the fragment is constructed; an active company id of -1 means no company is
     * selected, which drives auto-selection in showCompanies and the dialogs in isLeaveAllowed and
     * onBackPressed.
     */
    private CompanyProperties companyProperties = BaseFragment.getSettings().getCompanyProperties();

    /**
     * Logout handler for the join dialog; nothing happens if the fragment is already detached,
     * because getActivity then returns null.
     */
    private void logoutAfterJoinError(DialogInterface dialog, int which) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            LogoutResetActivity.start(activity);
        }
    }

    /**
     * The "yes" handler of the reload dialog reruns loadCompanies, which only contacts the server
     * again if the cache is still empty.
     */
    private void reloadCompaniesFromDialog(DialogInterface dialog, int which) {
        loadCompanies();
    }

    private void logoutAfterReloadError(DialogInterface dialog, int which) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            LogoutResetActivity.start(activity);
        }
    }

    /**
     * Uses cached companies when there are any; otherwise it shows the spinner and starts a fetch.
     * Results arrive later through companiesUpdated, and companyUpdateEnded stops the spinner.
     */
    private void loadCompanies() {
        LogUtils.errorTag(TAG, "loadCompanies");
        CompanyDataManager manager = CompanyDataManager.INSTANCE;
        ArrayList<UICompany> companies = UICompany.fromCompanies(
                manager.getCompaniesArray()
        );
        if (companies.size() > 0) {
            showCompanies(companies);
        } else {
            setLoading(true);
            manager.updateCompanies(DataHolder.CallSource.UI);
        }
    }

    /**
     * Used when companies exist but none is active: OK only closes the dialog, the neutral button
     * logs out.
     */
    private void showNeedJoinDialog() {
        Context context = getContext();
        if (context != null) {
            UIExtensionsKt.createDialogBuilder(context)
                    .setTitle(R.string.attention)
                    .setMessage(R.string.company_error_need_join)
                    .setPositiveButton(R.string.ok, null)
                    .setNeutralButton(R.string.nav_item_logout, (di, i) -> {
                        logoutAfterJoinError(di, i);
                    })
                    .show();
        }
    }

    /**
     * Used when the list is empty: yes retries loading, no closes the dialog, the neutral button
     * logs out.
     */
    private void showNeedJoinReloadDialog() {
        Context context = getContext();
        if (context != null) {
            UIExtensionsKt.createDialogBuilder(context)
                    .setTitle(R.string.attention)
                    .setMessage(R.string.company_error_need_join_reload)
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        reloadCompaniesFromDialog(dialog, which);
                    })
                    .setNegativeButton(R.string.no, null)
                    .setNeutralButton(R.string.nav_item_logout, (di, i) -> {
                        logoutAfterReloadError(di, i);
                    })
                    .show();
        }
    }

    /**
     * The company is saved as active before the encryption check, so the choice is stored even if
     * key loading fails; the main screen opens when the check calls back.
     */
    private void selectCompany(Company company) {

        CompanyRepository.saveActiveCompany(FullCompany.fromCompany(company));

        ensureEncryptionReady(this::openMainActivityOnUi, company);
    }

    /**
     * Linear scan that keeps the smallest id; ties keep the earlier element. Example: ids 7, 3, 5
     * give 3, since 3 < 7 replaces and 5 < 3 does not. Callers must pass a non-empty collection,
     * which showCompanies ensures by checking the size first.
     */
    @Nullable
    private UICompany findLowestIdCompany(Collection<UICompany> companies) {
        Iterator<UICompany> it = companies.iterator();
        UICompany firstCompany = it.next();
        if (firstCompany == null) return null;
        while (it.hasNext()) {
            UICompany c = it.next();
            if (c.getId() < firstCompany.getId()) {
                firstCompany = c;
            }
        }
        return firstCompany;
    }

    /**
     * Missing settings count as encryption enabled, so the key info is fetched. Load success and
     * load error both end in c, the former possibly after the encryption dialog. Only settings
     * that explicitly disable encryption run c at once, on the caller's thread.
     */
    private void ensureEncryptionReady(FinishCallback c, Company selectedCompany) {
        CompanySettings settings = selectedCompany.getCompanySettings();
        if (settings == null || settings.isEncryptionEnabled()) {
            BaseFragment.getApi().encryption().loadUserKeyInfo(
                    keyInfo -> onUserKeyInfoLoaded(c, keyInfo),
                    error -> onEncryptionError(c, error)
            );
        } else {
            c.onFinish();
        }
    }

    /**
     * Continuation passed through the encryption steps; whichever step ends the chain calls
     * onFinish to move on to the main screen.
     */
    private interface FinishCallback {
        void onFinish();
    }

    /**
     * Adds the companies to the adapter and, when no active id is stored, auto-selects the lowest
     * id. Example: no active company and ids 4 and 2 arrive, so company 2 is saved and the
     * encryption check starts. An empty collection only logs.
     */
    private void showCompanies(Collection<UICompany> companies) {
        if (companies.size() < 1) {
            LogUtils.errorTag(TAG, "nothing changed");
        } else {
            getCompanyAdapter().addItems(companies);
            if (companyProperties.getActiveCompanyId() == -1L) {
                UICompany lowestIdCompany = findLowestIdCompany(companies);
                selectCompany(lowestIdCompany);
            }
        }
    }

    private void openMainActivity() {
        GUIUtils.runOnUiThread(getActivity(), () -> {
            goToMainScreen();
        });
    }

    /**
     * Callbacks from the encryption API may arrive off the UI thread, so the hop is made here;
     * openMainActivity posts again before goToMainScreen runs.
     */
    private void openMainActivityOnUi() {
        GUIUtils.runOnUiThread(getActivity(), () -> {
            openMainActivity();
        });
    }

    /**
     * The adapter receives all three change sets, but only the changed companies are passed on to
     * showCompanies, so auto-selection considers just those; an event with no changed companies
     * only logs.
     */
    private void handleCompaniesUpdated(CompanyDataManager.CompaniesUpdatedEvent event) {
        ArrayList<UICompany> companies;
        LogUtils.errorTag(TAG, "companiesUpdated");
        companies = UICompany.fromCompanies(event.getChangedCompanies());
        getCompanyAdapter().applyChanges(
                UICompany.fromCompanies(event.getAddedCompanies()),
                UICompany.fromCompanies(event.getChangedCompanies()),
                UICompany.fromCompanies(event.getRemovedCompanies())
        );
        showCompanies(companies);
    }

    /**
     * Guava's EventBus delivers on the posting thread, so the handling is posted to the UI thread
     * before the adapter is touched.
     */
    @Subscribe
    public void companiesUpdated(final CompanyDataManager.CompaniesUpdatedEvent event) {
        GUIUtils.runOnUiThread(getActivity(), () -> {
            handleCompaniesUpdated(event);
        });
    }

    /**
     * Ends the spinner for fetches started by loadCompanies and by pull-to-refresh; setLoading
     * ignores calls made before the views exist.
     */
    @Subscribe
    public void companyUpdateEnded(CompanyDataManager.CompanyUpdateEnded event) {
        setLoading(false);
    }

    @Override
    public void onAppBarCreated(@NonNull AppBarModel appBar, @NonNull Context context) {
        getAppBar().setTitleRes(context, R.string.organizations);
    }

    @Override
    protected void setupViews(@NonNull View view, @NonNull Context context) {
        companyList = view.findViewById(R.id.recyclerView);
        companyList.setLayoutManager(new CustomLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        companyList.addItemDecoration(new DividerItemDecoration(getActivity(), true));
        final SortedListBaseAdapter<Long, UICompany, CompanyViewHolder> adapter = new CompanyListAdapter(new MainListAdapter.ViewHolderClicks() {
            @Override
            public void onSecondaryClick(View view, int itemPosition, int adapterPosition) {

            }

            // The adapter position gives the item, which is marked as selected in the list before
            // the selection flow starts.
            @Override
            public void onClick(View view, int itemPosition, int adapterPosition) {
                final UICompany company = getCompanyAdapter().getItem(adapterPosition);
                getCompanyAdapter().selectItem(company);
                selectCompany(company);
            }

            @Override
            public void onLongClick(View view, int itemPosition, int adapterPosition) {

            }
        });
        adapter.setSortDirection(1);
        companyList.setAdapter(adapter);

        refreshLayout = view.findViewById(R.id.swipe_refresh);
        refreshLayout.setColorSchemeColors(ResourceUtils.getThemeColor(context, R.attr.progressbarTint));
        refreshLayout.setOnRefreshListener(this);
        // Runs last because loadCompanies may use the adapter and the refresh layout set up above.
        loadCompanies();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company, container, false);
    }

    @Override
    protected void onFragmentCreate(@NonNull Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Events posted while paused are not delivered; onResume makes up for them by reloading
        // the adapter from the cache.
        CompanyDataManager.getEventBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        ArrayList<UICompany> companies = UICompany.fromCompanies(CompanyDataManager.INSTANCE.getCompaniesArray());
        // The adapter is replaced from the cache before registering, so later events apply to the
        // current list.
        getCompanyAdapter().setItems(companies);
        CompanyDataManager.getEventBus().register(this);
    }

    @Override
    public void goToMainScreen() {
        FragmentActivity activity = getActivity();
        // isLeaveAllowed also shows the join dialog when no company is active, so a blocked
        // navigation still tells the user why.
        if (activity == null || !this.isLeaveAllowed()) return;

        ((BaseActivity) activity).openActivity(MainActivity.class, true, true);
    }

    /**
     * Marks encryption as set up and no longer required, then continues the flow.
     */
    private static void onPasswordSet(UserInformation userInformation, FinishCallback callback, boolean isEncrypted, UserInfo userInfo, List list) {
        userInformation.setEncryptionSetUp(true);
        userInformation.setEncryptionSetupRequired(false);
        callback.onFinish();
    }

    /**
     * On failure the cached password is cleared and the flow still continues.
     */
    private static void onPasswordSetError(UserInformation userInformation, FinishCallback callback, Error error) {
        userInformation.setCachedPassword("");
        callback.onFinish();
    }

    /**
     * A failed key-info load does not block navigation; the flow simply goes on.
     */
    private static void onEncryptionError(FinishCallback c, Error error) {
        c.onFinish();
    }

    /**
     * The dialog is registered with the activity before it is shown, and its finish listener
     * resumes the chain. If the activity is gone, nothing is shown and c is not called.
     */
    private void showEncryptionSettings(FinishCallback c) {
        EndToEndEncryptionSettingController dialog = new EndToEndEncryptionSettingController(getActivity())
                .setOnFinishedListener(c::onFinish);

        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.setEndToEndEncryptionSettingController(dialog);
            dialog.show();
        }
    }

    /**
     * Imports the key with the cached password, then clears that password whatever the outcome.
     * Returns Unit because the loader expects a Kotlin function result.
     */
    private Unit onUserKeyInfoLoaded(FinishCallback c, UserKeyInfo keyInfo) {
        UserInformation userInformation = SettingsExtensionsKt.getUserInformation();

        boolean handledUserKeyCorrectly = UserKeyUtils.handleResult(
                UserKeyUtils.importUserKey(
                        keyInfo,
                        userInformation.getCachedPassword()
                )
        );
        userInformation.setCachedPassword("");

        if (!handledUserKeyCorrectly) {

            // the key could not be imported, so let the user set up encryption again
            GUIUtils.runOnUiThread(getActivity(), () -> showEncryptionSettings(c));

        } else {
            c.onFinish();
        }

        return Unit.INSTANCE;
    }

    /**
     * Touches the view directly, so it must run on the UI thread; setLoading arranges that.
     */
    private void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void onRefresh() {
        // SwipeRefreshLayout already shows its own spinner for a pull; companyUpdateEnded stops
        // it.
        CompanyDataManager.INSTANCE.updateCompanies(DataHolder.CallSource.USER);
    }

    /**
     * Returning false also shows a dialog: the reload dialog when the adapter is empty, otherwise
     * the join dialog.
     */
    @Override
    public boolean isLeaveAllowed() {
        if (companyProperties.getActiveCompanyId() == -1L) {
            if (getCompanyAdapter().getItemCount() == 0) {
                showNeedJoinReloadDialog();
            } else {
                showNeedJoinDialog();
            }
            return false;
        }
        return true;
    }

    /**
     * Always consumes the back press. With an active company it goes to the main screen, whose
     * isLeaveAllowed check passes.
     */
    @Override
    public boolean onBackPressed() {
        if (companyProperties.getActiveCompanyId() == -1) {
            if (getCompanyAdapter().getItemCount() == 0) {
                showNeedJoinReloadDialog();
            } else {
                showNeedJoinDialog();
            }
        } else {
            goToMainScreen();
        }
        return true;
    }

    /**
     * The cast holds once setupViews has installed a CompanyListAdapter; companyList is assigned
     * there.
     */
    protected CompanyListAdapter getCompanyAdapter() {
        return (CompanyListAdapter) companyList.getAdapter();
    }

    /**
     * Does nothing until the views are set up; otherwise the change is posted to the UI thread.
     */
    public void setLoading(final boolean loading) {
        if (refreshLayout == null) {
            return;
        }
        GUIUtils.runOnUiThread(getActivity(), () -> setRefreshing(loading));
    }
}
