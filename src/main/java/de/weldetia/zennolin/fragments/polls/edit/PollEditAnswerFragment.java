/*
 * Shows a full-screen editor for one poll answer: either a text answer, or a date answer with a
 * start, an optional end, an all-day flag and an answer limit. The static bundle builders put the
 * answer type, the optional answer and the optional question into the arguments. onCreateView
 * picks the date or text layout from the type, handleArguments builds the ViewModel and
 * ActionHandler, and onPostViewCreated binds both to the layout. ActionHandler turns clicks into
 * dialogs and pickers whose results go into the ViewModel. The ViewModel holds the editing state
 * and colors the start or end fields when start falls after end. On save it validates, builds an
 * Answer and returns it to the hosting activity as a positive result; on delete it returns the
 * existing answer as a negative result.
 */
package de.weldetia.zennolin.fragments.polls.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;

import de.weldetia.zennolin.BR;
import de.weldetia.zennolin.R;
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog;
import de.weldetia.zennolin.extensions.UIExtensionsKt;
import de.weldetia.zennolin.interfaces.activity.FullScreenDialogInterface;
import de.weldetia.zennolin.model.FragmentCreationBundle;
import de.weldetia.zennolin.other.extensions.GUIExtensionsKt;
import de.weldetia.zennolin.utils.DateUtils;
import de.weldetia.zennolin_api.model.poll.Answer;
import de.weldetia.zennolin_api.model.poll.AnswerType;
import de.weldetia.zennolin_api.model.poll.Question;
import de.zennolin.messenger.fragments.base.TopBarBaseFragment;
import de.zennolin.messenger.ui_models.AppBarModel;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.Date;

public class PollEditAnswerFragment extends TopBarBaseFragment {

    /**
     * The answer taken from the arguments, null when a new one is being created; the ViewModel
     * keeps its own reference and changes that one.
     */
    private Answer answer;
    private ViewModel viewModel;
    private ViewDataBinding binding;
    @NonNull
    private AnswerType answerType = AnswerType.UNSET;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            answerType = AnswerType.findByKey(getArguments().getString("key_answer_type"));
        }

        // Every type other than DATE, UNSET included, gets the text layout.
        int layoutId = R.layout.fragment_edit_poll_answer_text;
        if (answerType == AnswerType.DATE) {
            layoutId = R.layout.fragment_edit_poll_answer_date;
        }

        // Kept in a field because onPostViewCreated sets the layout variables on it and
        // ViewModel.save finds views through its root.
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false);
        return binding.getRoot();
    }

    @Override
    public void initAppBar(@NonNull AppBarModel model, @NonNull Context context) {
        // getTitleRes reads viewModel, so handleArguments must have run before the app bar is set
        // up; otherwise this throws a NullPointerException.
        getAppBarModel().setTitleRes(context, getTitleRes());
    }

    @Override
    protected void setupView(@NonNull View root, @NonNull Context context) { }

    /**
     * Uses the "create" title for a new answer and the "edit" title when the ViewModel holds an
     * existing one.
     */
    private int getTitleRes() {
        int titleRes = R.string.poll_edit_create_answer;
        if (viewModel.answer != null) {
            titleRes = R.string.poll_edit_edit_answer;
        }
        return titleRes;
    }

    @Override
    protected void handleArguments(@NonNull Bundle arguments) {
        super.handleArguments(arguments);
        // A missing key yields null, meaning a new answer or no question.
        answer = arguments.getParcelable("key_answer");
        Question question = arguments.getParcelable("key_question");

        // Passes the answerType field with whatever value it has at this moment; the field is only
        // assigned in onCreateView.
        viewModel = new ViewModel(getContext(), answer, answerType, question);
        actionHandler = new ActionHandler(getContext(), viewModel);
    }

    @Override
    protected void onPostViewCreated(Bundle savedInstanceState) {
        super.onPostViewCreated(savedInstanceState);
        // Both bound objects are created in handleArguments, so that must have run first or null
        // gets bound.
        binding.setVariable(923, viewModel);
        binding.setVariable(15, actionHandler);
    }

    private ActionHandler actionHandler;

    /**
     * The keys written here must match those read in onCreateView and handleArguments; the type
     * goes in as type.getText(), which onCreateView hands to AnswerType.findByKey.
     */
    public static FragmentCreationBundle createNewBundle(@NonNull AnswerType type, @Nullable Question question) {
        FragmentCreationBundle.Builder builder = new FragmentCreationBundle.Builder(PollEditAnswerFragment.class, FullscreenTopbarDialog.class)
            .addDependency(FullScreenDialogInterface.class)
            .withString("key_answer_type", type.getText());

        if (question != null) {
            builder.withParcelable("key_question", question);
        }

        return builder.build();
    }


    /**
     * Like createNewBundle, but it also passes the answer and takes the type from the answer, so
     * the layout matches the answer being edited.
     */
    public static FragmentCreationBundle createEditBundle(@NonNull Answer answer, @Nullable Question question) {
        FragmentCreationBundle.Builder builder = new FragmentCreationBundle.Builder(PollEditAnswerFragment.class, FullscreenTopbarDialog.class)
            .addDependency(FullScreenDialogInterface.class)
            .withParcelable("key_answer", answer)
            .withString("key_answer_type", answer.getAnswerType().getText());

        if (question != null) {
            builder.withParcelable("key_question", question);
        }

        return builder.build();
    }

    /**
     * MaterialDatePicker reports the chosen day as UTC midnight; this turns it into local midnight
     * of the same calendar day. In a zone at UTC+2, for example, the result is 7,200,000 ms
     * smaller than the input.
     */
    private static long utcDateToLocalMillis(long utcMillis) {
        return LocalDate.ofInstant(Instant.ofEpochMilli(utcMillis), ZoneOffset.UTC)
                .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /**
     * Creates every listener once, in the constructor; each one reads or writes the given
     * ViewModel, and the pickers are shown on the parent fragment manager under fixed tags.
     */
    public class ActionHandler {
        @NonNull
        public final View.OnClickListener answerLimitClickListener;
        @NonNull
        public final View.OnFocusChangeListener focusChangeListener;
        @NonNull
        public final View.OnClickListener addEndClickListener;
        @NonNull
        public final View.OnClickListener saveClickListener;
        @NonNull
        public final View.OnClickListener deleteClickListener;
        @NonNull
        public final View.OnClickListener startDateClickListener;
        @NonNull
        public final View.OnClickListener startTimeClickListener;
        @NonNull
        public final View.OnClickListener endDateClickListener;
        @NonNull
        public final View.OnClickListener endTimeClickListener;
        @NonNull
        public final View.OnClickListener clearStartClickListener;

        public ActionHandler(@NonNull Context context, @NonNull ViewModel model) {
            // Read once, so the pickers keep the clock format the device had when this handler was
            // built.
            boolean is24Hour = DateFormat.is24HourFormat(context);
            // Turns gaining focus into a click, so a view wired with both listeners reacts to
            // focus the same way it reacts to a tap.
            focusChangeListener = (v, hasFocus) -> {
                if (hasFocus) {
                    v.performClick();
                }
            };
            addEndClickListener = v -> model.setEndAdded(true);
            answerLimitClickListener = v -> {
                EditText editText;

                View inputView = LayoutInflater.from(context).inflate(R.layout.dialog_number_input, null);
                editText = inputView.findViewById(R.id.tv_input);
                // A limit of 0 or less shows as empty text, so the "all" hint appears instead.
                editText.setText(model.answerLimit <= 0 ? "" : String.valueOf(model.answerLimit));
                editText.setHint(R.string.all);

                MaterialAlertDialogBuilder builder = UIExtensionsKt.createMaterialAlertDialog(context)
                        .setView(inputView)
                        .setMessage(R.string.poll_edit_option_settings_selection)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            // Empty or non-numeric input becomes 0; the finally block stores the
                            // limit on every OK press, and negative text such as "-3" is stored
                            // unchanged.
                            int limit = 0;
                            try {
                                limit = Integer.parseInt(editText.getText().toString());
                            } catch (NumberFormatException e) {
                                limit = 0;
                            } finally {
                                model.setAnswerLimit(limit);
                            }
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                            dialog.dismiss();
                        });
                builder.show();
            };

            // save receives the clicked view, which it uses to hide the keyboard.
            saveClickListener = model::save;
            deleteClickListener = v -> model.deleteOrCancel();
            startDateClickListener = v -> {
                // getStartEpochMillis creates the default start when none exists, so merely
                // opening this picker makes hasStartTime true, even if the picker is dismissed.
                MaterialDatePicker picker = MaterialDatePicker.Builder.datePicker()
                        .setTitleText(R.string.start)
                        .setSelection(model.getStartEpochMillis())
                        .build();
                // The UTC-midnight selection becomes local midnight; setStartMillis then keeps the
                // current time of day and replaces only the date.
                picker.addOnPositiveButtonClickListener((MaterialPickerOnPositiveButtonClickListener<Long>) selection -> model.setStartMillis(utcDateToLocalMillis(selection)));
                picker.show(getParentFragmentManager(), "START_DATE");
            };
            clearStartClickListener = v -> model.clearStartDateTime();
            // The initial hour and minute come from the start, or from the default start (the next
            // full hour) created on the spot.
            startTimeClickListener = v -> {
                MaterialTimePicker picker = new MaterialTimePicker.Builder()
                        .setTimeFormat(is24Hour ?
                                TimeFormat.CLOCK_24H : TimeFormat.CLOCK_12H)
                        .setHour(model.getStartDateTime().getHour())
                        .setMinute(model.getStartDateTime().getMinute())
                        .build();
                picker.addOnPositiveButtonClickListener(v2 -> {
                    // Replaces only the hour and minute; the start date stays as it is.
                    model.setStartTime(picker.getHour(), picker.getMinute());
                });
                picker.show(getParentFragmentManager(), "START_TIME");
            };
            endDateClickListener = v -> {
                // Mirrors the start picker; a missing end defaults to two hours past the current
                // full hour.
                MaterialDatePicker picker = MaterialDatePicker.Builder.datePicker()
                        .setTitleText(R.string.calendar_end)
                        .setSelection(model.getEndEpochMillis())
                        .setNegativeButtonText(R.string.cancel)
                        .build();
                picker.addOnPositiveButtonClickListener((MaterialPickerOnPositiveButtonClickListener<Long>) selection -> model.setEndMillis(utcDateToLocalMillis(selection)));
                picker.show(getParentFragmentManager(), "END_DATE");
            };
            endTimeClickListener = v -> {
                // Same as the start time picker, working on the end value.
                MaterialTimePicker picker = new MaterialTimePicker.Builder()
                        .setTimeFormat(is24Hour ? TimeFormat.CLOCK_24H : TimeFormat.CLOCK_12H)
                        .setHour(model.getEndDateTime().getHour())
                        .setMinute(model.getEndDateTime().getMinute())
                        .setNegativeButtonText(R.string.cancel)
                        .build();
                picker.addOnPositiveButtonClickListener(v2 -> {
                    model.setEndTime(picker.getHour(), picker.getMinute());
                });
                picker.show(getParentFragmentManager(), "END_TIME");
            };
        }
    }

    /**
     * Observable editing state for one answer: the binding reads the getters, and the setters
     * notify it. Start and end are LocalDateTime values in the system zone. Null means unset,
     * although the private getters fill in defaults on demand. Until the constructor finishes,
     * initialized stays false, which keeps the start-before-end color checks from running.
     */
    public class ViewModel extends BaseObservable {
        private Context context;
        @Nullable
        private Answer answer;
        @StringRes
        private int titleErrorRes;
        /**
         * Null means no start; getStartDateTime assigns a default the first time it is read while
         * null.
         */
        @Nullable
        private LocalDateTime startDateTime = null;
        @Nullable
        private LocalDateTime endDateTime = null;
        @NonNull
        private AnswerType answerType;
        @Nullable
        private Question question;
        private String text;
        private boolean allDay;
        private boolean endAdded = false;
        private boolean answerLimitEnabled = false;
        /**
         * 0 means no limit and shows as empty in the limit dialog; buildAnswer sends -1 instead
         * whenever the limit is disabled.
         */
        private int answerLimit;
        @ColorInt
        private int errorColor;
        /**
         * False throughout the constructor, so loading an existing answer triggers no color
         * checks.
         */
        private boolean initialized;
        @ColorInt
        private int defaultTextColor;
        @ColorInt
        private int startDateColor;
        @ColorInt
        private int startTimeColor;
        @ColorInt
        private int endDateColor;
        @ColorInt
        private int endTimeColor;

        private ViewModel(Context context, @Nullable Answer answer, @NonNull AnswerType answerType, @Nullable Question question) {
            this.context = context;
            TypedValue typedValue = new TypedValue();
            // Passing true resolves references, so typedValue.data holds the final color value.
            context.getTheme().resolveAttribute(R.attr.textColor, typedValue, true);
            defaultTextColor = typedValue.data;
            errorColor = GUIExtensionsKt.resolveColor(context, R.attr.errorColor);
            // All four date and time colors start at the default; only the refresh methods switch
            // them to errorColor.
            startDateColor = startTimeColor = endDateColor = endTimeColor = defaultTextColor;
            this.answer = answer;
            this.answerType = answerType;
            this.question = question;

            // For an existing answer the Calendar works in the default zone. setStartMillis sets
            // the date and setStartTime sets the hour and minute, while seconds stay those of the
            // default value they replace.
            if (answer != null) {
                if (answer.getStartTime() != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(answer.getStartTime());
                    setStartMillis(calendar.getTimeInMillis());
                    setStartTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                }
                if (answer.getEndTime() != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(answer.getEndTime());
                    setEndMillis(calendar.getTimeInMillis());
                    setEndTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                    // An answer that has an end time opens with the end row visible.
                    setEndAdded(true);
                }
                text = answer.getAnswerText();
                setAnswerLimit(answer.getAnswerLimit());
                answerLimitEnabled = answer.hasAnswerLimit();
                allDay = answer.isAllDay();
            } else {
                // A new answer starts with no start and no end; clearEndDateTime also sets
                // endAdded to false.
                clearStartDateTime();
                clearEndDateTime();
                text = "";
                setAnswerLimit(0);
                answerLimitEnabled = false;
                allDay = false;
            }
            // answerLimitEnabled is assigned directly in both branches rather than through its
            // setter, so the change is announced here.
            notifyPropertyChanged(BR.answerLimitEnabled);
            initialized = true;
        }

        @Bindable
        public boolean isAllDay() {
            return allDay;
        }

        public void setAllDay(boolean allDay) {
            // Notifies only on a real change; setEndAdded and setAnswerLimit follow the same rule.
            if (allDay != this.allDay) {
                this.allDay = allDay;
                notifyPropertyChanged(BR.allDay);
            }
        }

        @Bindable
        @StringRes
        public int getTitleErrorRes() {
            return titleErrorRes;
        }

        public void setTitleErrorRes(@StringRes int titleErrorRes) {
            this.titleErrorRes = titleErrorRes;
            notifyPropertyChanged(873);
        }

        @Bindable
        public String getAnswerText() {
            return text;
        }

        /**
         * Has the TextWatcher onTextChanged shape. Null is ignored, and identical text returns
         * early, so text written back by the binding is not announced again.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s == null) return;
            if (text.equals(s.toString())) return;
            text = s.toString();
            notifyPropertyChanged(BR.title);
        }

        @Bindable
        public int getStartDateColor() {
            return startDateColor;
        }

        public void setStartDateColor(int startDateColor) {
            this.startDateColor = startDateColor;
            notifyPropertyChanged(813);
        }

        /**
         * Leaves the start colors and endAdded as they were.
         */
        public void clearStartDateTime() {
            startDateTime = null;
            notifyPropertyChanged(812);
            notifyPropertyChanged(820);
        }

        /**
         * Also hides the end row, through setEndAdded(false).
         */
        public void clearEndDateTime() {
            endDateTime = null;
            setEndAdded(false);
            notifyPropertyChanged(270);
            notifyPropertyChanged(280);
        }

        @Bindable
        public int getStartTimeColor() {
            return startTimeColor;
        }

        public void setStartTimeColor(int startTimeColor) {
            this.startTimeColor = startTimeColor;
            notifyPropertyChanged(821);
        }

        /**
         * Goes through getStartDateTime, so setting a time while no start exists uses the date of
         * the default start. Colors are checked only after construction, and only when an end
         * exists.
         */
        public void setStartTime(int hour, int minute) {
            startDateTime = getStartDateTime().withHour(hour).withMinute(minute);
            notifyPropertyChanged(812);
            notifyPropertyChanged(820);
            if (hasEndTime() && initialized) {
                refreshStartColors();
            }
        }

        /**
         * Example: start 15:00 and end 14:00 on the same day turns both start fields to errorColor
         * and leaves the end fields untouched. If start is not after end (equal times count as
         * valid), all four fields reset, which also clears an error shown earlier on the end side.
         */
        private void refreshStartColors() {
            if (hasEndTime()) {
                if (getStartDate().after(getEndDate())) {
                    setStartDateColor(errorColor);
                    setStartTimeColor(errorColor);
                } else {
                    setStartDateColor(defaultTextColor);
                    setStartTimeColor(defaultTextColor);
                    setEndDateColor(defaultTextColor);
                    setEndTimeColor(defaultTextColor);
                }
            }
        }

        @Bindable
        public int getEndDateColor() {
            return endDateColor;
        }

        public void setEndDateColor(int endDateColor) {
            this.endDateColor = endDateColor;
            notifyPropertyChanged(271);
        }

        @Bindable
        public int getEndTimeColor() {
            return endTimeColor;
        }

        public void setEndTimeColor(int endTimeColor) {
            this.endTimeColor = endTimeColor;
            notifyPropertyChanged(281);
        }

        /**
         * Returns empty text while no start is set, without creating the default start.
         */
        @Bindable
        public String getStartDateText() {
            if (hasStartTime()) {
                return DateUtils.formatDate(context, getStartDate());
            }
            return "";
        }

        @Bindable
        public String getStartTimeText() {
            if (hasStartTime()) {
                return DateUtils.formatTime(context, getStartDate());
            }
            return "";
        }

        @Bindable
        public String getEndDateText() {
            if (hasEndTime()) {
                return DateUtils.formatDate(context, getEndDate());
            }
            return "";
        }

        @Bindable
        public String getEndTimeText() {
            if (hasEndTime()) {
                return DateUtils.formatTime(context, getEndDate());
            }
            return "";
        }

        /**
         * Recomputed whenever allDay is announced.
         */
        @Bindable("allDay")
        public int getTimeVisibility() {
            return isAllDay() ? View.GONE : View.VISIBLE;
        }

        @Bindable("endAdded")
        public int getAddEndVisibility() {
            return isEndAdded() ? View.GONE : View.VISIBLE;
        }

        @Bindable("endAdded")
        public int getEndRowVisibility() {
            return isEndAdded() ? View.VISIBLE : View.GONE;
        }

        /**
         * Hidden for all-day answers; otherwise it follows endAdded.
         */
        @Bindable({"allDay", "endAdded"})
        public int getEndTimeVisibility() {
            if (isAllDay()) {
                return View.GONE;
            }

            return isEndAdded() ? View.VISIBLE : View.GONE;
        }

        @Bindable
        public boolean isAnswerLimitEnabled() {
            return answerLimitEnabled;
        }

        /**
         * Clamps a negative limit to 0 on either toggle, for example the -1 that buildAnswer
         * writes for a disabled limit.
         */
        public void setAnswerLimitEnabled(boolean enabled) {
            if (answerLimitEnabled != enabled) {
                answerLimitEnabled = enabled;
                if (answerLimit < 0) {
                    setAnswerLimit(0);
                }
                notifyPropertyChanged(BR.answerLimitEnabled);
            }
        }

        /**
         * Matches deleteOrCancel: a new answer offers cancel, an existing one offers delete.
         */
        public int getNegativeButtonText() {
            return answer == null ? R.string.cancel : R.string.delete;
        }

        public int getPositiveButtonText() {
            return R.string.done;
        }

        private boolean hasStartTime() {
            return startDateTime != null;
        }

        private boolean hasEndTime() {
            return endDateTime != null;
        }

        /**
         * Converts through the system zone. It creates the default start when none exists, so
         * callers that need an unset start to stay unset check hasStartTime first.
         */
        private Date getStartDate() {
            return Date.from(getStartDateTime().atZone(ZoneId.systemDefault()).toInstant());
        }

        @NonNull
        private LocalDateTime getStartDateTime() {
            // Example: at 14:37:20 this gives 14:00:20, then 15:00:20; seconds and nanoseconds are
            // kept, and after 23:00 the result rolls into the next day.
            if (startDateTime != null) return startDateTime;
            startDateTime = LocalDateTime
                    .now()
                    .withMinute(0)
                    .plusHours(1);
            return startDateTime;
        }

        private long getStartEpochMillis() {
            return getStartDateTime().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        }

        private Date getEndDate() {
            return Date.from(getEndDateTime().atZone(ZoneId.systemDefault()).toInstant());
        }

        @NonNull
        private LocalDateTime getEndDateTime() {
            if (endDateTime != null) return endDateTime;
            endDateTime = LocalDateTime
                    .now()
                    .withMinute(0)
                    .plusHours(2);
            return endDateTime;
        }

        public void setStartMillis(long startMillis) {
            // Takes the date from the millis in the system zone and keeps the time of day of the
            // current or default start. For example, local midnight of a day with a start at 15:00
            // gives 15:00 on that day.
            this.startDateTime = LocalDateTime.of(LocalDate.ofInstant(Instant.ofEpochMilli(startMillis), ZoneId.systemDefault()), getStartDateTime().toLocalTime());
            notifyPropertyChanged(812);
            notifyPropertyChanged(820);
            if (hasEndTime() && initialized) {
                refreshStartColors();
            }
        }

        public void setEndMillis(long endMillis) {
            // Works like setStartMillis for the end, and checks the end colors only when a start
            // exists.
            this.endDateTime = LocalDateTime.of(LocalDate.ofInstant(Instant.ofEpochMilli(endMillis), ZoneId.systemDefault()), getEndDateTime().toLocalTime());
            notifyPropertyChanged(270);
            notifyPropertyChanged(280);
            if (hasStartTime() && initialized) {
                refreshEndColors();
            }
        }

        private long getEndEpochMillis() {
            return getEndDateTime().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        }

        public void setEndTime(int hour, int minute) {
            endDateTime = getEndDateTime().withHour(hour).withMinute(minute);
            notifyPropertyChanged(270);
            notifyPropertyChanged(280);
            if (hasStartTime() && initialized) {
                refreshEndColors();
            }
        }

        /**
         * Mirrors refreshStartColors, but colors the end fields when start falls after end.
         */
        private void refreshEndColors() {
            if (hasEndTime()) {
                if (getStartDate().after(getEndDate())) {
                    setEndDateColor(errorColor);
                    setEndTimeColor(errorColor);
                } else {
                    setStartDateColor(defaultTextColor);
                    setStartTimeColor(defaultTextColor);
                    setEndDateColor(defaultTextColor);
                    setEndTimeColor(defaultTextColor);
                }
            }
        }

        /**
         * Recomputed whenever answerLimit is announced; it shows "0" for no limit, whereas the
         * dialog shows empty text.
         */
        @Bindable("answerLimit")
        public String getAnswerLimitText() {
            return String.valueOf(answerLimit);
        }

        @Bindable
        public boolean isEndAdded() {
            return endAdded;
        }

        public void setEndAdded(boolean addEndVisible) {
            if (isEndAdded() != addEndVisible) {
                endAdded = addEndVisible;
                notifyPropertyChanged(BR.endAdded);
            }
        }

        @Bindable
        public int getAnswerLimit() {
            return answerLimit;
        }

        public void setAnswerLimit(int answerLimit) {
            if (this.answerLimit != answerLimit) {
                this.answerLimit = answerLimit;
                notifyPropertyChanged(BR.answerLimit);
            }
        }

        /**
         * A TEXT answer needs non-blank text; otherwise the error appears, the subject field takes
         * focus and the keyboard opens. A DATE answer must pass validateDates. Other types skip
         * both checks.
         */
        public void save(View v) {
            if (answerType == AnswerType.TEXT) {
                if (text == null || text.trim().isEmpty()) {
                    setTitleErrorRes(R.string.field_cannot_be_empty);
                    binding.getRoot().findViewById(R.id.tv_subject).requestFocus();
                    UIExtensionsKt.showSoftKeyboardIn(binding.getRoot().findViewById(R.id.tv_subject), context);
                    return;
                }
            }
            // The keyboard is hidden before any date validation dialog appears.
            UIExtensionsKt.hideKeyboard(v);

            if (answerType == AnswerType.DATE) {
                if (!validateDates()) return;
            }

            returnAnswer();
        }

        @Nullable
        public Answer buildAnswer() {
            // A new answer gets the id -1L; an existing answer is changed in place, so repeated
            // calls work on the same object.
            if (answer == null) {
                answer = new Answer(-1L, answerType, text);
            }

            if (hasStartTime()) {
                Calendar start = Calendar.getInstance();
                start.setTime(getStartDate());
                // All-day answers run from 00:00 on the start day to 23:59 on the end day; the
                // seconds are not touched.
                if (isAllDay()) {
                    start.set(Calendar.HOUR_OF_DAY, 0);
                    start.set(Calendar.MINUTE, 0);
                }

                answer.setStartTime(start.getTime());
            }
            answer.setStartTimeKnown(hasEndTime());

            if (hasEndTime()) {
                Calendar end = Calendar.getInstance();
                end.setTime(getEndDate());
                if (isAllDay()) {
                    end.set(Calendar.HOUR_OF_DAY, 23);
                    end.set(Calendar.MINUTE, 59);
                }

                answer.setEndTime(end.getTime());
            } else {
                // Removes any end time the answer carried before.
                answer.setEndTime((Date) null);
            }

            answer.setAnswerText(text);
            // Stores the all-day flag as 1 or 0.
            answer.setAllDay((byte) (isAllDay() ? 1 : 0));
            // Sends -1 when the limit is disabled, otherwise the stored limit.
            answer.setAnswerLimit(isAnswerLimitEnabled() ? answerLimit : -1);
            return answer;
        }

        /**
         * A start is required and an end is optional; an end before the start is rejected, while
         * equal times pass. Each failure shows a hint dialog and returns false.
         */
        private boolean validateDates() {
            if (!hasStartTime()) {
                UIExtensionsKt.createMaterialAlertDialog(context)
                        .setTitle(R.string.hint)
                        .setMessage(R.string.poll_edit_answer_no_start_set)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .show();
                return false;
            }
            if (hasEndTime() && getStartDate().after(getEndDate())) {
                UIExtensionsKt.createMaterialAlertDialog(context)
                        .setTitle(R.string.hint)
                        .setMessage(R.string.error_start_before_end)
                        .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                        .show();
                return false;
            }
            return true;
        }

        public void returnAnswer() {
            // getActivity is null once the fragment is detached, and then nothing happens; a host
            // that does not implement the interface makes this cast throw ClassCastException.
            FullScreenDialogInterface dialogInterface = (FullScreenDialogInterface) getActivity();
            if (dialogInterface != null) {
                Intent result = new Intent();
                // buildAnswer runs before the second putExtra and assigns or changes the answer
                // field, so "key_original_answer" reads the answer as it is after building.
                result.putExtra("key_answer", buildAnswer());
                result.putExtra("key_original_answer", answer);
                dialogInterface.finishWithPositiveResult(result);
            }
        }

        /**
         * Empty or non-numeric text sets the limit to 0.
         */
        public void setAnswerLimitFromText(String answerLimit) {
            try {
                this.setAnswerLimit(Integer.parseInt(answerLimit));
            } catch (NumberFormatException e) {
                this.setAnswerLimit(0);
            }
        }

        public void deleteAnswer() {
            // A new answer has nothing to delete; for an existing one, the negative result carries
            // that answer.
            if (answer == null) return;
            FullScreenDialogInterface dialogInterface = (FullScreenDialogInterface) getActivity();
            if (dialogInterface != null) {
                Intent intent = new Intent();
                intent.putExtra("key_answer", answer);
                dialogInterface.finishWithNegativeResult(intent);
            }
        }

        public void deleteOrCancel() {
            if (answer != null) {
                deleteAnswer();
            } else {
                // A new answer closes the activity without sending any result.
                requireActivity().finish();
            }
        }
    }
}
