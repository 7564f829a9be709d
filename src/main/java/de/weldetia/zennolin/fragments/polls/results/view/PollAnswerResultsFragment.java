/*
 * Shows the details of a single poll answer as a list. The answer arrives as a parcelable under
 * "key_answer", and hasRequiredArguments reports false when it is missing. initViews sets up the
 * recycler and a disabled swipe-refresh layout, then refreshDetails builds the adapter items from
 * the answer. While registered with Settings between onResume and onStop, display-order, sort-by
 * and sort-order events rebuild the items on the main thread.
 */
package de.weldetia.zennolin.fragments.polls.results.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.common.eventbus.Subscribe;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.fragments.polls.results.adapter.PollAnswerDetailsAdapter;
import de.weldetia.zennolin.interfaces.activity.FragmentActivityInterface;
import de.weldetia.zennolin.model.FragmentCreationBundle;
import de.weldetia.zennolin.utils.GUIUtils;
import de.weldetia.zennolin.utils.ResourceUtils;
import de.weldetia.zennolin_api.model.poll.Answer;
import de.zennolin.messenger.activities.TopBarActivity;
import de.zennolin.messenger.fragments.base.TopBarBaseFragment;
import de.zennolin.messenger.settings.AccountSettings;
import de.zennolin.messenger.settings.Settings;
import de.zennolin.messenger.settings.UISettings;
import de.zennolin.messenger.ui_models.AppBarModel;

public class PollAnswerResultsFragment extends TopBarBaseFragment {


    /**
     * Shared by newInstance and readArguments. Both must use the same key or the answer is lost.
     */
    private static final String KEY_ANSWER = "key_answer";
    private Answer answer;

    /**
     * Null until initViews looks it up from the inflated layout.
     */
    @Nullable
    private RecyclerView recyclerView;
    /**
     * Created lazily by the first refreshDetails call. Later calls reuse it and only replace its
     * items.
     */
    @Nullable
    private PollAnswerDetailsAdapter adapter;

    public static FragmentCreationBundle newInstance(@NonNull Answer answer) {
        // The host is TopBarActivity, which must provide FragmentActivityInterface.
        return new FragmentCreationBundle.Builder(PollAnswerResultsFragment.class, TopBarActivity.class)
                .addDependency(FragmentActivityInterface.class)
                .putParcelable(KEY_ANSWER, answer)
                .build();
    }

    @Override
    protected void readArguments(@NonNull Bundle arguments) {
        super.readArguments(arguments);

        // getParcelable yields null when the key is absent, which makes hasRequiredArguments
        // return false.
        answer = arguments.getParcelable(KEY_ANSWER);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycler, container, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only delegates to the base class. There is no extra data to load.
        super.initData(savedInstanceState);
    }

    @Override
    protected boolean hasRequiredArguments() {
        return answer != null;
    }

    @Override
    protected void initViews(@NonNull View preCreatedView, @NonNull Context context) {
        recyclerView = preCreatedView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        SwipeRefreshLayout swipeRefresh = preCreatedView.findViewById(R.id.swipeRefresh);
        swipeRefresh.setColorSchemeColors(ResourceUtils.getThemeColor(context, R.attr.progressbarTint));
        // Pull-to-refresh is turned off. The layout's swipe view only receives the theme's
        // progress tint here.
        swipeRefresh.setEnabled(false);

        refreshDetails();
    }

    /**
     * Attaches the adapter only when it is first created. Every call recomputes the items from the
     * stored answer, which is how the settings events below rebuild the list.
     */
    private void refreshDetails() {
        if (adapter == null) {
            this.adapter = new PollAnswerDetailsAdapter();
            // Guards the case where refreshDetails runs before initViews has found the recycler
            // view.
            if(this.recyclerView != null) {
                this.recyclerView.setAdapter(this.adapter);
            }
        }
        adapter.setItems(PollAnswerDetailsAdapter.createItems(this.answer));
    }

    @Override
    public void initAppBar(@NonNull AppBarModel appBar, @NonNull Context context) {
        getAppBarModel().setTitleRes(context, R.string.polls);
    }

    /**
     * A Guava EventBus subscriber, delivered only while this fragment is registered with Settings.
     * The refresh is posted to the main thread because the adapter is a UI object.
     */
    @Subscribe
    public void onDisplayOrderChanged(AccountSettings.DisplayOrderChangedEvent event) {
        GUIUtils.runOnMainThread(this::refreshDetails);
    }

    @Subscribe
    public void onSortByChanged(AccountSettings.SortByChangedEvent event) {
        GUIUtils.runOnMainThread(this::refreshDetails);
    }

    @Subscribe
    public void onSortOrderChanged(UISettings.SortOrderChangedEvent event) {
        GUIUtils.runOnMainThread(this::refreshDetails);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration starts in onResume and ends in onStop, so settings events arriving outside
        // that window do not refresh the list.
        Settings.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Settings.unregister(this);
    }
}
