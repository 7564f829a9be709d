/*
 * Builds the overview list for a poll: a summary of the poll, a questions header, the question and
 * answer models, and invite headers with their users and channels. Public static factories turn
 * API questions, answers, channels and users into PollEditBaseModel instances for this list. The
 * comparator installed in the constructor sets their order in the SortedList. It puts the overview
 * and questions header ahead of question models, question models ahead of invites, and invite
 * headers ahead of their entries. getItemViewType turns each model into its Identifier value, and
 * onCreateViewHolder maps that value back to a layout and a matching view holder.
 */
package de.weldetia.zennolin.adapter.polls;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import com.google.common.collect.Lists;

import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter;
import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.MutableBoolean;
import de.weldetia.zennolin.model.polls.PollPrivacyTypeUI;
import de.weldetia.zennolin.model.polls.edit.PollEditBaseModel;
import de.weldetia.zennolin.model.polls.edit.invites.PollEditInvitesBaseModel;
import de.weldetia.zennolin.model.polls.edit.invites.PollEditInvitesChannelModel;
import de.weldetia.zennolin.model.polls.edit.invites.PollEditInvitesHeaderModel;
import de.weldetia.zennolin.model.polls.edit.invites.PollEditInvitesUserModel;
import de.weldetia.zennolin.model.polls.edit.questions.PollEditQuestionsBaseModel;
import de.weldetia.zennolin.model.polls.edit.questions.PollEditQuestionsHeaderModel;
import de.weldetia.zennolin.model.polls.edit.questions.PollEditQuestionsQuestionModel;
import de.weldetia.zennolin.model.polls.edit.questions.answer.PollEditQuestionsAnswerModel;
import de.weldetia.zennolin.users.adapter.UserAdapterModel;
import de.weldetia.zennolin.utils.DateUtils;
import de.weldetia.zennolin_api.model.channel.Channel;
import de.weldetia.zennolin_api.model.poll.Answer;
import de.weldetia.zennolin_api.model.poll.Poll;
import de.weldetia.zennolin_api.model.poll.Question;
import de.weldetia.zennolin_api.model.user.IUser;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PollsEditOverviewAdapter extends LongIdentifierBaseAdapter<PollEditBaseModel, PollsEditQuestionsAdapter.PollsBaseViewHolder> {
    /**
     * Read by getBaseItems and by onCreateViewHolder for the questions header count; getBaseItems
     * adds nothing when it is null.
     */
    private final Poll poll;

    public static List<PollEditQuestionsAnswerModel> createAnswerModels(List<Answer> answers, Question parent, int parentPos) {
        // One-element array so the lambda can advance a counter. Lists.transform returns a lazy
        // view, so indexes are handed out as elements are read. createQuestionModels copies it
        // once via addAll, giving three answers the indexes 0, 1, 2.
        int[] position = {0};
        return Lists.transform(answers, answer -> createAnswerModel(parent, parentPos, position, answer));
    }

    private static PollEditQuestionsAnswerModel createAnswerModel(Question parent, int parentPos, int[] position, Answer answer) {
        return PollEditQuestionsAnswerModel.create(parent, answer, parentPos, position[0]++);
    }

    public static List<PollEditBaseModel> createChannelInviteModels(List<Channel> invitedChannels) {
        List<PollEditBaseModel> models = new ArrayList<>();
        // The header carries the channel count. With 3 channels the result is the header plus 3
        // channel models; with none it is just a header showing 0.
        models.add(new PollEditInvitesHeaderModel(R.string.invited_channels_count, invitedChannels.size()));
        models.addAll(Lists.transform(invitedChannels, PollEditInvitesChannelModel::new));
        return models;
    }

    public static List<PollEditBaseModel> createUserInviteModels(List<IUser> invitedUsers) {
        List<PollEditBaseModel> models = new ArrayList<>();
        // Same shape as the channel list but with the contacts string: a header with the user
        // count, followed by one model per user.
        models.add(new PollEditInvitesHeaderModel(R.string.invited_contacts_count, invitedUsers.size()));
        models.addAll(Lists.transform(invitedUsers, PollEditInvitesUserModel::new));
        return models;
    }

    public static List<PollEditQuestionsBaseModel> createQuestionModels(Question question, int position) {
        List<PollEditQuestionsBaseModel> models;
        // A question without an answer list yields only its question model. Otherwise its answers
        // come first in this list, though the comparator decides the final order.
        if (question.getAnswers() == null) {
            models = new ArrayList<>(1);
        } else {
            models = new ArrayList<>(question.getAnswers().size() + 1);
            models.addAll(createAnswerModels(question.getAnswers(), question, position));
        }
        // In the overview each question model gets its own false flag and no click or delete
        // listeners, unlike the questions adapter, which passes shared ones.
        models.add(new PollEditQuestionsQuestionModel(question, position, new MutableBoolean(false), null, null));
        return models;
    }

    public static List<PollEditBaseModel> createAllQuestionModels(Collection<Question> questions) {
        final List<PollEditBaseModel> models = new ArrayList<>(questions.size());
        // Position is the question's zero-based index in iteration order. For example, two
        // questions with 2 and 0 answers give answer(0,0), answer(0,1), question(0), question(1).
        int position = 0;
        for (Question question : questions) {
            models.addAll(createQuestionModels(question, position));
            position++;
        }
        return models;
    }

    @NonNull
    @Override
    protected String toSearchableString(@NonNull PollEditBaseModel item) {
        return "";
    }

    @NonNull
    @Override
    public PollsEditQuestionsAdapter.PollsBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the Identifier value returned by getItemViewType, mapped back here to pick
        // the layout and the holder class.
        PollEditBaseModel.Identifier identifier = PollEditBaseModel.Identifier.findByKey(viewType);
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                identifier.getLayout(), parent, false);

        switch (identifier) {
            case INVITE_USER:
                return new OverviewUserViewHolder(binding);
            case INVITE_CHANNEL:
                return new OverviewChannelViewHolder(binding);
            case QUESTIONS_HEADER:
                // The question count is read from the poll once, when the holder is created; a
                // null question list shows 0.
                int questionCount = 0;
                if (poll.getQuestions() != null) {
                    questionCount = poll.getQuestions().size();
                }
                return new HeaderViewHolder(binding, questionCount);
            default:
                // Other identifiers get the generic holder, which binds the whole model under its
                // default variable.
                return new PollsEditQuestionsAdapter.PollsBaseViewHolder(binding);
        }
    }

    // Initial content: the questions header and the poll overview
    @Override
    public Collection<PollEditBaseModel> getBaseItems() {
        ArrayList<PollEditBaseModel> items = new ArrayList<>(1);
        // With a null poll the initial list stays empty.
        if (poll != null) {
            items.add(new PollEditQuestionsHeaderModel());
            items.add(new OverviewPollViewModel(poll));
        }
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        PollEditBaseModel item = getItem(position);
        // A missing model is logged and answered with -1 instead of a real Identifier value.
        if (item == null) {
            LogUtils.errorTag(PollsEditQuestionsAdapter.class.getSimpleName(), "no model found at position " + position);
            return -1;
        }

        return item.getIdentifier().getValue();
    }

    public PollsEditOverviewAdapter(Poll poll) {
        this.poll = poll;
        // The BatchedCallback wrapper lets SortedList group consecutive change notifications
        // before they reach the adapter.
        initSortedList(PollEditBaseModel.class, new SortedList.BatchedCallback<>(new SortedListAdapterCallback<PollEditBaseModel>(this) {

            @Override
            public int compare(PollEditBaseModel o1, PollEditBaseModel o2) {
                // Question models sort after the overview model and the questions header. Among
                // themselves they use their own compareTo, and they sort before everything else,
                // such as invites.
                if (o1 instanceof PollEditQuestionsBaseModel) {
                    if (o2 instanceof OverviewPollViewModel || o2 instanceof PollEditQuestionsHeaderModel) {
                        return 1;
                    } else if (o2 instanceof PollEditQuestionsBaseModel) {
                        return o1.compareTo(o2);
                    }
                    return -1;
                }
                // When only o2 is a question model, an overview o1 still goes first and any other
                // o1 goes after it.
                if (o2 instanceof PollEditQuestionsBaseModel) {
                    if (o1 instanceof OverviewPollViewModel) {
                        return -1;
                    }
                    return 1;
                }
                // Among invite models a header sorts ahead of user and channel entries, and two
                // headers compare equal. Two non-header invites fall through to compareTo.
                boolean o1Invite = o1 instanceof PollEditInvitesBaseModel;
                boolean o2Invite = o2 instanceof PollEditInvitesBaseModel;
                if (o1Invite && o2Invite) {
                    boolean o1Header = o1 instanceof PollEditInvitesHeaderModel;
                    boolean o2Header = o2 instanceof PollEditInvitesHeaderModel;

                    if (o1Header && o2Header) {
                        return 0;
                    } else if (o1Header) {
                        return -1;
                    } else if (o2Header) {
                        return 1;
                    }
                }

                // Between an invite and a model that is neither a question nor an invite, the
                // invite goes last.
                if (o1Invite && !o2Invite) {
                    return 1;
                } else if (o2Invite && !o1Invite) {
                    return -1;
                }


                // Remaining pairs use the models' own ordering. OverviewPollViewModel.compareTo
                // always returns -1, so as o1 the overview sorts ahead of the questions header.
                return o1.compareTo(o2);
            }

            @Override
            public boolean areItemsTheSame(PollEditBaseModel item1, PollEditBaseModel item2) {
                // SortedList uses this to decide whether an incoming model replaces an existing
                // item or is added as a new one.
                return item1.equals(item2);
            }

            @Override
            public boolean areContentsTheSame(PollEditBaseModel oldItem, PollEditBaseModel newItem) {
                // For a matched item, SortedList reports a content change only when
                // hasContentChanged returns true.
                return !oldItem.hasContentChanged(newItem);
            }
        }));
    }

    public static class OverviewUserViewHolder extends PollsEditQuestionsAdapter.PollsBaseViewHolder {
        public OverviewUserViewHolder(ViewDataBinding binding) {
            super(binding);
        }

        @Override
        public void bind(PollEditBaseModel item, boolean selected) {
            // Items of any other type are ignored, leaving whatever the binding held before.
            if (!(item instanceof PollEditInvitesUserModel)) {
                return;
            }
            PollEditInvitesUserModel userModel = (PollEditInvitesUserModel) item;
            UserAdapterModel adapterModel = new UserAdapterModel(userModel.getUser());
            // 539: data binding variable id
            binding.setVariable(539, adapterModel);
        }
    }

    public static class OverviewChannelViewHolder extends PollsEditQuestionsAdapter.PollsBaseViewHolder {
        public OverviewChannelViewHolder(ViewDataBinding binding) {
            super(binding);
        }

        @Override
        public void bind(PollEditBaseModel item, boolean selected) {
            if (!(item instanceof PollEditInvitesChannelModel)) {
                return;
            }
            PollEditInvitesChannelModel channelModel = (PollEditInvitesChannelModel) item;
            // 539: data binding variable id
            binding.setVariable(539, channelModel.getChat());
        }
    }

    public static class HeaderViewHolder extends PollsEditQuestionsAdapter.PollsBaseViewHolder {
        public HeaderViewHolder(ViewDataBinding binding, int questionCount) {
            // The count is set only here, not in bind, so it stays at its value from creation. The
            // inherited bind still sets the model under the default variable.
            super(binding);
            // 171: data binding variable id
            binding.setVariable(171, questionCount);
        }
    }

    public static class OverviewPollViewModel extends PollEditBaseModel {
        /**
         * createFromParcel goes through the Parcel constructor, which must read fields in the
         * order writeToParcel writes them.
         */
        public static final Parcelable.Creator<PollEditBaseModel> CREATOR = new Parcelable.Creator<PollEditBaseModel>() {
            @Override
            public PollEditBaseModel createFromParcel(Parcel source) {
                return new OverviewPollViewModel(source);
            }

            @Override
            public PollEditBaseModel[] newArray(int size) {
                return new OverviewPollViewModel[size];
            }
        };

        public Poll poll;

        OverviewPollViewModel(Parcel in) {
            super(in);
            // The poll is read after the base fields, matching writeToParcel, where super writes
            // first and the poll follows.
            this.poll = in.readParcelable(Poll.class.getClassLoader());
        }

        OverviewPollViewModel(OverviewPollViewModel copy) {
            super(copy);
            // The copy shares the same Poll reference as its source.
            this.poll = copy.poll;
        }

        OverviewPollViewModel(Poll poll) {
            super(-2147483648L);
            this.poll = poll;
        }

        public String getPollName() {
            return poll.getName();
        }

        public String getDescription() {
            return poll.getDescription();
        }

        public String getAnswerCountText() {
            // Counts invited user ids: no list gives "0", and a list of 5 ids gives "5".
            if (poll.getInvitedUserIds() == null) {
                return "0";
            }
            return String.valueOf(poll.getInvitedUserIds().size());
        }

        public int getPrivacyTitleRes() {
            // Maps the API privacy type through PollPrivacyTypeUI to its title string resource.
            return PollPrivacyTypeUI.Companion.fromApi(poll.getPrivacyType()).getTitleRes();
        }

        /**
         * Reads getStartTime. It is paired with getStartDateVisibility, which checks the same field,
         * so the text and its visibility stay consistent.
         */
        public String getStartDateText(Context context) {
            return DateUtils.formatDateTime(context, poll.getStartTime());
        }

        /**
         * Reads getEndTime, matching the check in getEndDateVisibility.
         */
        public String getEndDateText(Context context) {
            return DateUtils.formatDateTime(context, poll.getEndTime());
        }

        public int getStartDateVisibility() {
            return poll.getStartTime() != null ? View.VISIBLE : View.GONE;
        }

        public int getEndDateVisibility() {
            return poll.getEndTime() != null ? View.VISIBLE : View.GONE;
        }

        public int getGoneVisibility() {
            return View.GONE;
        }

        @Override
        public int compareTo(@NonNull PollEditBaseModel o) {
            // Always -1, so whenever this model is the left operand it sorts first.
            return -1;
        }

        @NonNull
        @Override
        public Identifier getIdentifier() {
            return Identifier.OVERVIEW;
        }

        @Override
        public boolean hasContentChanged(PollEditBaseModel item) {
            // Never reports a change, so when the overview is the old item, areContentsTheSame
            // treats it as unchanged.
            return false;
        }

        @Override
        public boolean isChanged(@NonNull PollEditBaseModel item) {
            return false;
        }

        @Override
        public void mergeMissingFromOld(@NonNull PollEditBaseModel oldModel) {

        }

        @NonNull
        @Override
        public PollEditBaseModel copy() {
            // Built through the copy constructor, so the copy shares the poll.
            return new OverviewPollViewModel(this);
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeParcelable(poll, flags);
        }
    }
}
