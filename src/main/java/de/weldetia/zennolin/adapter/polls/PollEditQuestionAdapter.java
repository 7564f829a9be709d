/*
 * Backs the poll question editor with a sorted list of header, answer, add-answer and settings
 * models. The constructor installs a batched SortedList callback that orders items with compareTo,
 * treats equal models as the same item and uses isChanged to detect content changes, then loads
 * the given answers as answer models. addAnswer and removeAnswer wrap an Answer in a new model; an
 * answer with ID -1 first receives a temporary ID. Each item's identifier value serves as its view
 * type, and onCreateViewHolder maps it back to one of four data-bound holders.
 */
package de.weldetia.zennolin.adapter.polls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder;
import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter;
import de.weldetia.zennolin.databinding.PollViewHolderEditQuestionAnswerBinding;
import de.weldetia.zennolin.databinding.ViewHolderPollEditQuestionAddOptionBinding;
import de.weldetia.zennolin.databinding.ViewHolderPollEditQuestionHeaderBinding;
import de.weldetia.zennolin.databinding.ViewHolderPollEditQuestionSettingsBinding;
import de.weldetia.zennolin.model.polls.edit.PollEditBaseModel;
import de.weldetia.zennolin.model.polls.edit.question.PollEditQuestionAnswerViewModel;
import de.weldetia.zennolin.model.polls.edit.question.PollEditQuestionBaseModel;
import de.weldetia.zennolin.model.polls.edit.question.PollEditQuestionHeaderModel;
import de.weldetia.zennolin.model.polls.edit.question.PollEditQuestionSettingsModel;
import de.weldetia.zennolin_api.model.poll.Answer;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PollEditQuestionAdapter extends LongIdentifierBaseAdapter<PollEditQuestionBaseModel, PollEditQuestionAdapter.PollEditQuestionBaseViewHolder<?>> {
    /**
     * Given to every answer model this adapter creates, whether it comes from the constructor or
     * from addAnswer.
     */
    private final PollEditQuestionAnswerViewModel.AnswerClickListener answerClickListener;
    /**
     * Static, so all adapter instances in the process share one counter and each temporary ID is
     * handed out once.
     */
    private static long lastTempId = -9223372036854775798L;

    private PollEditQuestionAnswerViewModel createAnswerModel(Answer answer) {
        return new PollEditQuestionAnswerViewModel(answer, answerClickListener);
    }

    private List<PollEditQuestionBaseModel> toAnswerModels(Collection<Answer> answers) {
        // An empty collection yields a new empty list, the same result the loop below would give.
        if (answers.isEmpty()) {
            return new ArrayList<>();
        }
        List<PollEditQuestionBaseModel> answerModels = new ArrayList<>();
        for (Answer answer : answers) {
            answerModels.add(createAnswerModel(answer));
        }
        return answerModels;
    }

    /**
     * Counts by scanning all items, so header, add-answer and settings rows are excluded.
     */
    public int getAnswerCount() {
        return getAnswerModels().size();
    }

    @NonNull
    public List<PollEditQuestionAnswerViewModel> getAnswerModels() {
        List<PollEditQuestionAnswerViewModel> answerModels = new ArrayList<>();
        for (PollEditQuestionBaseModel model : getAllItems()) {
            if (model instanceof PollEditQuestionAnswerViewModel) {
                answerModels.add((PollEditQuestionAnswerViewModel) model);
            }
        }
        return answerModels;
    }

    public PollEditQuestionAdapter(Collection<Answer> answers, PollEditQuestionAnswerViewModel.AnswerClickListener answerClickListener) {
        initSortedList(
                PollEditQuestionBaseModel.class,
                new SortedList.BatchedCallback<>(
                        new SortedListAdapterCallback<PollEditQuestionBaseModel>(PollEditQuestionAdapter.this) {
                            @Override
                            public boolean areContentsTheSame(PollEditQuestionBaseModel oldItem, PollEditQuestionBaseModel newItem) {
                                // Negated because isChanged reports a difference, while the
                                // callback asks whether the contents are equal.
                                return !oldItem.isChanged(newItem);
                            }

                            @Override
                            public boolean areItemsTheSame(PollEditQuestionBaseModel oldItem, PollEditQuestionBaseModel newItem) {
                                return oldItem.equals(newItem);
                            }

                            @Override
                            public int compare(PollEditQuestionBaseModel o1, PollEditQuestionBaseModel o2) {
                                return o1.compareTo(o2);
                            }
                        }
                )
        );
        // Must be assigned before setData, because createAnswerModel reads this field for each
        // answer model.
        this.answerClickListener = answerClickListener;
        setData(toAnswerModels(answers));
    }

    @NonNull
    @Override
    protected String toSearchableString(@NonNull PollEditQuestionBaseModel pollEditQuestionBaseModel) {
        // Every item yields the same empty text, so no item carries anything to search on.
        return "";
    }

    public void addAnswer(@NonNull Answer answer){
        if(answer.getId().equals(-1L)) {
            // Pre-incremented: if the counter holds N, the first new answer gets N+1 and the next
            // one gets N+2.
            answer.setId(++lastTempId);
        }
        // Whether this inserts a row or replaces one depends on how the base adapter matches the
        // new model against existing items.
        updateItem(createAnswerModel(answer));
    }

    @NonNull
    @Override
    public PollEditQuestionBaseViewHolder<?> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the identifier value returned by getItemViewType.
        PollEditBaseModel.Identifier identifier = PollEditBaseModel.Identifier.findByKey(viewType);
        switch (identifier) {
            case HEADER:
                return new HeaderViewHolder(parent.getContext(), parent);
            case ANSWER:
                return new AnswerViewHolder(parent.getContext(), parent);
            case ADD_ANSWER:
                return new AddOptionViewHolder(parent.getContext(), parent);
            case SETTINGS:
                return new SettingsViewHolder(parent.getContext(), parent);
        }
        // Any identifier not handled above falls back to an add-option row.
        return new AddOptionViewHolder(parent.getContext(), parent);
    }

    public void removeAnswer(@NonNull Answer answer){
        // Builds a new model from the answer, so removal relies on model equality rather than on
        // the instance in the list.
        removeItem(createAnswerModel(answer));
    }

    @Override
    public int getItemViewType(int position) {
        PollEditQuestionBaseModel item = getItem(position);

        if(item == null){
            LogUtils.debugTag(PollEditQuestionAdapter.class.getSimpleName(), "it fucked up");
            // A missing item gets view type -1, which is then passed to findByKey in
            // onCreateViewHolder.
            return -1;
        }
        return item.getIdentifier().getValue();
    }

    public static class HeaderViewHolder extends PollEditQuestionBaseViewHolder<ViewHolderPollEditQuestionHeaderBinding> {

        /**
         * Binds the header's own view model instead of the whole item that the base bind would
         * set.
         */
        @Override
        public void bind(PollEditQuestionBaseModel baseModel, boolean isSelected) {
            PollEditQuestionHeaderModel model =(PollEditQuestionHeaderModel) baseModel;
            binding.setViewModel(model.getViewModel());
        }

        HeaderViewHolder(Context context, ViewGroup parent){
            super(ViewHolderPollEditQuestionHeaderBinding.inflate(LayoutInflater.from(context), parent, false));
        }
    }

    /**
     * Has no bind override, so the base class binds the whole answer model.
     */
    public static class AnswerViewHolder extends PollEditQuestionBaseViewHolder<PollViewHolderEditQuestionAnswerBinding> {
        AnswerViewHolder(Context context, ViewGroup parent){
            super(PollViewHolderEditQuestionAnswerBinding.inflate(LayoutInflater.from(context), parent, false));
        }
    }

    /**
     * Also uses the base bind with the whole model.
     */
    public static class AddOptionViewHolder extends PollEditQuestionBaseViewHolder<ViewHolderPollEditQuestionAddOptionBinding> {
        AddOptionViewHolder(Context context, ViewGroup parent){
            super(ViewHolderPollEditQuestionAddOptionBinding.inflate(LayoutInflater.from(context), parent, false));
        }
    }

    public static class SettingsViewHolder extends PollEditQuestionBaseViewHolder<ViewHolderPollEditQuestionSettingsBinding> {
        /**
         * Binds the settings view model taken from the item, in the same way as the header.
         */
        @Override
        public void bind(PollEditQuestionBaseModel baseModel, boolean isSelected) {
            PollEditQuestionSettingsModel model = (PollEditQuestionSettingsModel) baseModel;
            binding.setViewModel(model.getViewModel());
        }

        SettingsViewHolder(Context context, ViewGroup parent){
            super(ViewHolderPollEditQuestionSettingsBinding.inflate(LayoutInflater.from(context), parent, false));
        }
    }

    /**
     * Keeps the typed binding so subclasses can call their generated setters, while the base bind
     * works on any binding.
     */
    public static class PollEditQuestionBaseViewHolder<Model extends ViewDataBinding> extends BaseViewHolder<PollEditQuestionBaseModel> {
        Model binding;

        @Override
        public void bind(PollEditQuestionBaseModel baseModel, boolean isSelected) {
            // 923 is the generated data-binding variable id for the bound model
            binding.setVariable(923, baseModel);
        }

        PollEditQuestionBaseViewHolder(Model dataBinding) {
            // The binding's root becomes the holder's item view, and the binding is kept for the
            // later bind calls.
            super(dataBinding.getRoot());
            this.binding = dataBinding;
        }

    }

}
