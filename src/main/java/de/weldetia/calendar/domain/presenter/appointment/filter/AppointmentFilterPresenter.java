/*
 * Loads the organisations, turns each into a filter row holding its selected flag and channels as
 * read from the shared EventFilter, and hands the rows and organisations to the view. Later,
 * applyFilter writes each row's channel list back into the EventFilter, and setAllSelected changes
 * all channels there at once.
 */
package de.weldetia.calendar.domain.presenter.appointment.filter;

import android.annotation.SuppressLint;

import de.weldetia.calendar.domain.command.GetOrganisationsCommand;
import de.weldetia.calendar.domain.utils.EventFilter;
import de.weldetia.calendar.entity.SCOrganisation;

import io.reactivex.Scheduler;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the appointment filter: loads the organisations and applies the selected channels to the event filter.
 */
public class AppointmentFilterPresenter {

    private AppointmentFilterView view;
    private EventFilter eventFilter;

    private GetOrganisationsCommand organisationsCommand;
    private List<SCOrganisation> organisations;
    private List<FilterItemModel> itemModels;

    /**
     * Runs in the map step, before the switch to the caller's scheduler; it also stores the
     * organisation list that onSuccess passes to the view alongside the rows, one row per
     * organisation in the same order.
     */
    private List<FilterItemModel> buildItemModels(List<SCOrganisation> organisations) throws Exception {
        this.organisations = organisations;
        List<FilterItemModel> items = new ArrayList<>();
        for (SCOrganisation org : organisations) {
            items.add(new FilterItemModel(org, eventFilter.isOrganisationSelected(org), eventFilter.getChannels(org)));
        }
        return items;
    }

    public void loadItems(Scheduler scheduler) {
        // Work is subscribed on the io scheduler, while the view is only called on the scheduler
        // given here.
        organisationsCommand.getOrganisations().subscribeOn(Schedulers.io()).map(this::buildItemModels).observeOn(
            scheduler).subscribe(
            new SingleObserver<List<FilterItemModel>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    view.showLoading(true);
                }

                @Override
                @SuppressLint("CheckResult")
                public void onSuccess(List<FilterItemModel> filterItems) {
                    itemModels = filterItems;
                    view.showLoading(false);
                    view.showSelectAll(eventFilter.isAllOrganisationsSelected());
                    view.showFilterItems(itemModels, organisations);
                }

                @Override
                public void onError(Throwable e) {
                    // On failure only the loading indicator is cleared; itemModels keeps its
                    // earlier value.
                    view.showLoading(false);
                }
            });
    }

    public void applyFilter() {
        // itemModels is set only by a successful loadItems, so that must happen first. Each
        // organisation keeps the selected flag it already has in the EventFilter; only its channel
        // list is written.
        for (FilterItemModel item : itemModels) {
            eventFilter.setChannelListSelected(eventFilter.isOrganisationSelected(item.getOrganisation()), item.getOrganisation(), item.getChannels());
        }
    }

    public void setAllSelected(boolean all) {
        eventFilter.setAllChannelsSelected(all);
    }

    public AppointmentFilterPresenter(AppointmentFilterView view, GetOrganisationsCommand organisationsCommand, EventFilter eventFilter) {
        this.view = view;
        this.organisationsCommand = organisationsCommand;
        this.eventFilter = eventFilter;
    }
}
