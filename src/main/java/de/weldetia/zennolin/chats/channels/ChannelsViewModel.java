/*
 * Loads two lists of channel rows for the current company, recommended and visible channels, and
 * exposes them separately or as one combined stream. Each load posts a loading state, starts a
 * request through the channel connection, and from its callback posts either the rows built by
 * createRows or an error resource; errors also go to ComponentUtils.handleError. loadAll starts
 * both requests and returns a CombinedLiveData2 that emits a new pair whenever either list
 * changes, so observers also see pairs where only one side has finished.
 */
package de.weldetia.zennolin.chats.channels;

import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import de.weldetia.zennolin.chats.channels.join.BaseChannelRowViewModel;
import de.weldetia.zennolin.chats.channels.join.ChannelRowViewModel;
import de.weldetia.zennolin.repository.Resource;
import de.weldetia.zennolin.utils.ComponentUtils;
import de.weldetia.zennolin.utils.ConnectionUtils;
import de.weldetia.zennolin_api.model.channel.Channel;
import de.weldetia.zennolin_api.model.connection.Error;
import de.weldetia.zennolin_api.params.channel.VisibleData;
import de.zennolin.messenger.settings.Settings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ChannelsViewModel extends ViewModel {

    /**
     * <p>
     * Ein Datenobjekt mit zwei Objekten.
     */
    public static class CombinedLiveData2<A, B> extends MediatorLiveData<Pair<A, B>> {
        /**
         * Last non-null value from each source, used to pair an update from one side with the
         * latest known value of the other.
         */
        private A firstValue;
        private B secondValue;

        CombinedLiveData2(LiveData<A> source1, LiveData<B> source2) {
            this.addSource(source1, this::onFirstSourceChanged);
            this.addSource(source2, this::onSecondSourceChanged);
        }

        /**
         * A null update is still emitted in its own slot but not stored. Example: second emits B,
         * first emits A giving (A, B), second emits null giving (A, null), then first emits C
         * giving (C, B).
         */
        private void onFirstSourceChanged(A a) {
            if (a != null) this.firstValue = a;
            this.setValue(Pair.create(a, this.secondValue));
        }

        private void onSecondSourceChanged(B b) {
            if (b != null) this.secondValue = b;
            this.setValue(Pair.create(this.firstValue, b));
        }
    }

    private final MutableLiveData<Resource<List<BaseChannelRowViewModel>>> recommendedRows;
    private final MutableLiveData<Resource<List<BaseChannelRowViewModel>>> visibleRows;

    private final VisibleData visibleData;

    private final CombinedLiveData2<Resource<List<BaseChannelRowViewModel>>, Resource<List<BaseChannelRowViewModel>>> combinedRows;

    public ChannelsViewModel() {
        recommendedRows = new MutableLiveData<>();
        visibleRows = new MutableLiveData<>();
        // Built once per view model, so the company ID is read from Settings only at construction.
        visibleData = new VisibleData(Settings.getInstance().getCompanySettings().getCompanyID());
        combinedRows = new CombinedLiveData2<>(recommendedRows, visibleRows);
    }

    /**
     * Wraps each channel, in iteration order, into a row of the given type; an empty input yields
     * an empty list. The result is an ArrayList, which the success callbacks rely on when casting
     * it to List.
     */
    public static Collection<BaseChannelRowViewModel> createRows(Collection<Channel> channels,
                                                                 BaseChannelRowViewModel.ItemViewType type) {

        Collection<BaseChannelRowViewModel> rows = new ArrayList<>();
        for (Channel channel : channels) {
            ChannelRowViewModel channelRowViewModel = new ChannelRowViewModel(channel, type);
            rows.add(channelRowViewModel);
        }
        return rows;
    }

    private void onRecommendedSuccess(ArrayList<Channel> recommendedChannels) {
        var data = (List<BaseChannelRowViewModel>) createRows(recommendedChannels, BaseChannelRowViewModel.ItemViewType.ROW_RECOMMENDED);
        // postValue can be called from any thread; if several posts arrive before the main thread
        // dispatches, only the latest is delivered.
        recommendedRows.postValue(Resource.success(data));
    }
    private void onRecommendedError(Error error) {
        recommendedRows.postValue(Resource.errorWithMessage(error.getShortMessage()));
        ComponentUtils.handleError(error);
    }

    private void onVisibleSuccess(ArrayList<Channel> visibleChannels) {
        var data = (List<BaseChannelRowViewModel>) createRows(visibleChannels, BaseChannelRowViewModel.ItemViewType.ROW_VISIBLE);
        visibleRows.postValue(Resource.success(data));
    }
    private void onVisibleError(Error error) {
        // Unlike the recommended path, the visible error resource keeps the Error object together
        // with its short message.
        visibleRows.postValue(Resource.errorWithText(error, error.getShortMessage()));
        ComponentUtils.handleError(error);
    }

    /**
     * Both requests start before the combined LiveData is returned; it forwards source changes
     * only while it has an active observer.
     */
    public CombinedLiveData2<Resource<List<BaseChannelRowViewModel>>, Resource<List<BaseChannelRowViewModel>>> loadAll() {
        this.loadRecommended();
        this.loadVisible();

        return combinedRows;
    }

    public LiveData<Resource<List<BaseChannelRowViewModel>>> loadRecommended() {
        recommendedRows.postValue(Resource.loadingWithData(null));
        ConnectionUtils.getConnection().getChannelConn().loadRecommendations(visibleData, this::onRecommendedSuccess, this::onRecommendedError);
        return recommendedRows;
    }

    public LiveData<Resource<List<BaseChannelRowViewModel>>> loadVisible() {
        visibleRows.postValue(Resource.loading());
        ConnectionUtils.getConnection().getChannelConn().loadVisibleChannels(visibleData, this::onVisibleSuccess, this::onVisibleError);
        return visibleRows;
    }
}
