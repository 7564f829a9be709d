/*
 * Shows the appointment filter screen: a top check box and two lists, one of organisation sections
 * with their channels and one of organisations under a show-all row. onCreateView inflates the
 * layout and builds one EventFilterImpl. That same instance goes to the presenter and, through
 * showFilterItems, to both adapters, so every check box writes into one shared filter. The
 * presenter gets this fragment as its view and is created in onCreateView, so onResume, which asks
 * it to load items, relies on the view having been created first. The top box and the presenter's
 * select-all state mirror each other through onPrivateFilterChanged and showSelectAll.
 */
package de.weldetia.calendar.ui.appointment.filter;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.weldetia.calendar.R;
import de.weldetia.calendar.SCCalendarActivity;
import de.weldetia.calendar.StaticValues;
import de.weldetia.calendar.domain.presenter.appointment.filter.AppointmentFilterPresenter;
import de.weldetia.calendar.domain.presenter.appointment.filter.AppointmentFilterView;
import de.weldetia.calendar.domain.presenter.appointment.filter.FilterItemModel;
import de.weldetia.calendar.domain.utils.EventFilter;
import de.weldetia.calendar.entity.SCOrganisation;
import de.weldetia.calendar.ui.appointment.filter.adapter.AllOrgRvAdapter;
import de.weldetia.calendar.ui.appointment.filter.adapter.OrganisationRvAdapter;
import de.weldetia.calendar.ui.base.BaseFragment;
import de.weldetia.calendar.ui.util.EventFilterImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class AppointmentFilterFragment extends BaseFragment implements AppointmentFilterView {
    private RecyclerView orgRecycler;
    private RecyclerView publicRecycler;
    private AppointmentFilterPresenter presenter;
    private CheckBox privateFilterBox;
    private EventFilter eventFilter;
    private View rootView;

    /**
     * Forwards the top box state to the presenter. It also fires when showSelectAll changes the
     * box from code, because the listener stays attached.
     */
    private void onPrivateFilterChanged(CompoundButton buttonView, boolean isChecked) {
        presenter.setAllSelected(isChecked);
    }

    /**
     * New adapters are built on each call, so every delivery of items replaces both lists and
     * starts their check box bookkeeping afresh.
     */
    @Override
    public void showFilterItems(List<FilterItemModel> filterData,
                                List<SCOrganisation> allChannels) {
        AllOrgRvAdapter   allOrgChannelAdapter = new AllOrgRvAdapter(allChannels, eventFilter);
        OrganisationRvAdapter organisationRvAdapter = new OrganisationRvAdapter(filterData,
                                                                                eventFilter);
        orgRecycler.setAdapter(organisationRvAdapter);
        publicRecycler.setAdapter(allOrgChannelAdapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.appointment_filter_fragment, container, false);
        eventFilter = new EventFilterImpl(rootView.getContext());
        privateFilterBox = rootView.findViewById(R.id.scCal_privateFilterLabel);
        orgRecycler = rootView.findViewById(R.id.scCal_orgContainerRv);
        publicRecycler = rootView.findViewById(R.id.scCal_publicContainerRv);
        // The cast requires the host activity to be SCCalendarActivity; any other host throws
        // ClassCastException here.
        presenter = new AppointmentFilterPresenter(this, ((SCCalendarActivity) getActivity()).getCommandFactory().getOrganisationsCommand(), eventFilter);
        // Vertical scrolling is turned off for the organisation list so it doesn't scroll on its
        // own; the public list below keeps the default manager.
        orgRecycler.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        publicRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        privateFilterBox.setOnCheckedChangeListener((buttonView, isChecked) -> onPrivateFilterChanged(buttonView, isChecked));
        // Tints the top box grey when unchecked and green when checked; the first state spec that
        // matches the box's current state picks the color.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked},
                },
                new int[]{
                        rootView.getResources().getColor(R.color.scCal_Grey),
                        rootView.getResources().getColor(R.color.scCal_Green),
                }
        );
        CompoundButtonCompat.setButtonTintList(privateFilterBox, colorStateList);
        if (getArguments() != null) {
            onSaveInstanceState(getArguments());
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rootView = null;
    }

    @Override
    public void showLoading(boolean isShowAllSelected) {
    }

    @Override
    public void showSelectAll(boolean isShowAllSelected) {
        // CompoundButton notifies its listener only when the state actually changes, so this calls
        // presenter.setAllSelected again only on a real change.
        privateFilterBox.setChecked(isShowAllSelected);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Returns 0 and isMenuEnabled returns false, so this screen supplies no menu resource and
     * keeps the menu disabled, even though onCreate calls setHasOptionsMenu(true).
     */
    @Override
    public int getMenuResId() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public boolean isMenuEnabled() {
        return false;
    }

    @Override
    public int getHomeDescriptionResId() {
        return R.string.scCal_filtering;
    }

    @Override
    public int getHomeAsUpIndicatorResId() {
        return R.drawable.sc_back_arrow;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading runs on every resume, not once. The main-thread scheduler is passed so the
        // presenter can deliver results on the thread where views may be touched.
        presenter.loadItems(AndroidSchedulers.mainThread());
        ((SCCalendarActivity) getActivity()).setCurrentFragmentId(StaticValues.FILTER_ID);
    }
}
