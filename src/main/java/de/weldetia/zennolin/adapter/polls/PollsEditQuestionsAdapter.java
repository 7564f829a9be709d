/*
 * Shows a poll's questions: each question becomes its answer models plus one question model, and a
 * SortedList orders them purely by the models' own compareTo. Every question model receives the
 * same questionMoreFlag instance and the two listeners given to the constructor. getItemPosition
 * maps a model to its group position. PollsBaseViewHolder, defined here, is the generic holder
 * that both poll adapters use to bind a model through data binding.
 */
package de.weldetia.zennolin.adapter.polls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder;
import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter;
import de.weldetia.zennolin.customs.MutableBoolean;
import de.weldetia.zennolin.fragments.polls.edit.PollsEditQuestionsFragment;
import de.weldetia.zennolin.model.polls.edit.PollEditBaseModel;
import de.weldetia.zennolin.model.polls.edit.questions.PollEditQuestionsBaseModel;
import de.weldetia.zennolin.model.polls.edit.questions.PollEditQuestionsQuestionModel;
import de.weldetia.zennolin.model.polls.edit.questions.answer.PollEditQuestionsAnswerModel;
import de.weldetia.zennolin_api.model.poll.Answer;
import de.weldetia.zennolin_api.model.poll.Question;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.ArrayList;
import java.util.Collection;

public class PollsEditQuestionsAdapter extends LongIdentifierBaseAdapter<PollEditQuestionsBaseModel, PollsEditQuestionsAdapter.PollsBaseViewHolder> {
    /**
     * Shared by every question model this adapter creates, so a later setValue is seen through
     * each of them. The constructor sets it from showQuestionMore.
     */
    private final MutableBoolean questionMoreFlag = new MutableBoolean(false);
    private final PollsEditQuestionsFragment.OnQuestionClickedListener onQuestionClickedListener;
    private final PollsEditQuestionsFragment.OnQuestionDeleteClickedListener onQuestionDeleteClickedListener;

    private ViewDataBinding createBinding(Context context, ViewGroup parent, PollEditBaseModel.Identifier identifier) {
        return DataBindingUtil.inflate(LayoutInflater.from(context), identifier.getLayout(), parent, false);
    }

    public ArrayList<PollEditQuestionsAnswerModel> createAnswerModels(Collection<Answer> answers, Question parent, int position) {
        // i is the answer's index within its question. Three answers get the indexes 0, 1 and 2,
        // each paired with the question's position.
        ArrayList<PollEditQuestionsAnswerModel> models = new ArrayList<>(answers.size());
        int i = 0;

        for (Answer answer : answers) {
            models.add(PollEditQuestionsAnswerModel.create(parent, answer, position, i));
            i++;
        }
        return models;
    }

    @NonNull
    @Override
    protected String toSearchableString(@NonNull PollEditQuestionsBaseModel item) {
        return "";
    }

    public PollsEditQuestionsAdapter(Collection<Question> questions, boolean showQuestionMore, PollsEditQuestionsFragment.OnQuestionClickedListener onQuestionClickedListener, PollsEditQuestionsFragment.OnQuestionDeleteClickedListener onQuestionDeleteClickedListener) {
        this.onQuestionClickedListener = onQuestionClickedListener;
        this.onQuestionDeleteClickedListener = onQuestionDeleteClickedListener;
        // Ordering defers entirely to compareTo; identity uses equals, and content equality uses
        // the negated hasContentChanged.
        initSortedList(PollEditQuestionsBaseModel.class, new SortedList.BatchedCallback<>(new SortedListAdapterCallback<PollEditQuestionsBaseModel>(this) {
            @Override
            public int compare(PollEditQuestionsBaseModel o1, PollEditQuestionsBaseModel o2) {
                return o1.compareTo(o2);
            }

            @Override
            public boolean areContentsTheSame(PollEditQuestionsBaseModel oldItem, PollEditQuestionsBaseModel newItem) {
                return !oldItem.hasContentChanged(newItem);
            }

            @Override
            public boolean areItemsTheSame(PollEditQuestionsBaseModel item1, PollEditQuestionsBaseModel item2) {
                return item1.equals(item2);
            }
        }));
        setMaxSelection(1);
        // The flag and the listeners must be set before setData, because createQuestionModels
        // hands them to each question model as it builds the list.
        this.questionMoreFlag.setValue(showQuestionMore);
        setData(createAllQuestionModels(questions));
    }

    public int getItemPosition(PollEditQuestionsBaseModel model) {
        // Finds the stored model matching the given one and returns its group position rather than
        // its adapter index; returns -1 when no match is stored.
        PollEditQuestionsBaseModel internalItem = findExisting(model);
        if (internalItem == null) {
            return -1;
        }
        return internalItem.getGroupPosition();
    }

    public ArrayList<PollEditQuestionsBaseModel> createQuestionModels(Question question, int position) {
        ArrayList<PollEditQuestionsBaseModel> models;
        if (question.getAnswers() == null) {
            models = new ArrayList<>(1);
        } else {
            models = new ArrayList<>(question.getAnswers().size() + 1);
            models.addAll(createAnswerModels(question.getAnswers(), question, position));
        }
        // Unlike the overview's version, the question model here gets the shared flag and the
        // click and delete listeners.
        models.add(new PollEditQuestionsQuestionModel(question, position, questionMoreFlag, onQuestionClickedListener, onQuestionDeleteClickedListener));
        return models;
    }

    public ArrayList<PollEditQuestionsBaseModel> createAllQuestionModels(Collection<Question> questions) {
        final ArrayList<PollEditQuestionsBaseModel> models = new ArrayList<>(questions.size());
        // Position is the question's zero-based index in the collection's iteration order, shared
        // by the question model and all of its answers.
        int position = 0;
        for (Question question : questions) {
            models.addAll(createQuestionModels(question, position));
            position++;
        }
        return models;
    }

    @NonNull
    @Override
    public PollsBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int key) {
        // Every identifier gets the generic holder; only the inflated layout differs.
        PollEditBaseModel.Identifier identifier = PollEditBaseModel.Identifier.findByKey(key);
        Context context = parent.getContext();

        return new PollsBaseViewHolder(createBinding(context, parent, identifier));
    }

    @Override
    public int getItemViewType(int position) {
        PollEditQuestionsBaseModel item = getItem(position);
        // An empty position is logged and answered with -1 instead of an Identifier value.
        if (item == null) {
            LogUtils.errorTag(PollsEditQuestionsAdapter.class.getSimpleName(), "it fucked up");
            return -1;
        }

        return item.getIdentifier().getValue();
    }

    /**
     * Binds any PollEditBaseModel by setting it as a single data binding variable. The overview
     * adapter's holders override bind or set extra variables.
     */
    public static class PollsBaseViewHolder extends BaseViewHolder<PollEditBaseModel> {
        protected ViewDataBinding binding;
        /**
         * Variable id that bind writes the item to; the one-argument constructor uses the default
         * id.
         */
        private int bindingVariableId;

        public PollsBaseViewHolder(ViewDataBinding binding) {
            // 923: default data binding variable id
            this(binding, 923);
        }

        public PollsBaseViewHolder(ViewDataBinding binding, int bindingId) {
            super(binding.getRoot());
            this.binding = binding;
            this.bindingVariableId = bindingId;
        }

        @Override
        public void bind(PollEditBaseModel item, boolean selected) {
            binding.setVariable(bindingVariableId, item);
        }

        /**
         * No cleanup here; the binding keeps its last variables until the next bind.
         */
        @Override
        public void unbind() {
            //Nothing
        }
    }
}
