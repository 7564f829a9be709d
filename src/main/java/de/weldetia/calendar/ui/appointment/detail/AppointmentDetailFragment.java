/*
 * Shows one appointment, read as a Serializable from the fragment arguments, and lets the user
 * accept or decline it. onCreateView binds the widgets and wires the two buttons. Each onResume
 * builds an AppointmentDetailPresenter from the host activity's commands and asks it for the
 * details and the invitation type. The presenter answers through the AppointmentDetailView methods
 * such as showAppointment, showInvitationType, the show*Layout methods and showError. The
 * appointment field is set in onResume and read by showPrivateLayout and onMenuInflated, so those
 * run correctly only after it. onDestroyView detaches the presenter and drops the view references.
 */
package de.weldetia.calendar.ui.appointment.detail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.weldetia.calendar.CalendarAdapter;
import de.weldetia.calendar.R;
import de.weldetia.calendar.SCCalendarActivity;
import de.weldetia.calendar.StaticValues;
import de.weldetia.calendar.data.appointment.EventRepository;
import de.weldetia.calendar.domain.presenter.appointment.detail.AppointmentDetailPresenter;
import de.weldetia.calendar.domain.presenter.appointment.detail.AppointmentDetailView;
import de.weldetia.calendar.entity.Appointment;
import de.weldetia.calendar.entity.SCEventRepeat;
import de.weldetia.calendar.entity.SCEventType;
import de.weldetia.calendar.entity.SCInvitation;
import de.weldetia.calendar.entity.SCRespondStatus;
import de.weldetia.calendar.entity.SCUser;
import de.weldetia.calendar.interfaces.fragment.FloatingActionButtonInterface;
import de.weldetia.calendar.ui.appointment.adapter.InvitationListRvAdapter;
import de.weldetia.calendar.ui.appointment.view.CloseableItemView;
import de.weldetia.calendar.ui.appointment.view.EventConfirmationView;
import de.weldetia.calendar.ui.base.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Fragment showing the details of an appointment.
 */
public class AppointmentDetailFragment extends BaseFragment implements AppointmentDetailView, FloatingActionButtonInterface {

    /**
     * Key under which onResume reads the appointment with getSerializable; whoever creates this
     * fragment must put a Serializable Appointment there.
     */
    public static final String ARG_APPOINTMENT = "appointment";
    private final String TAG = this.getClass().getName();
    private TextView nameView;
    private TextView locationView;
    private TextView creatorNameView;
    private TextView editorNameView;
    private TextView typeView;
    private TextView beginView;
    private TextView endView;
    private TextView noteView;
    private TextView participantsLabel;
    private TextView noteLabel;
    private TextView repeatView;
    private TextView editorLabel;
    /**
     * ConstraintLayout group holding the repeat label and value, so one setVisibility call hides
     * both.
     */
    private Group repeatGroup;
    /**
     * container of the editor's name and icon
     */
    private View editorContainer;
    private CloseableItemView creatorItemView;
    private CloseableItemView editorItemView;
    private RecyclerView invitationsRecycler;
    /**
     * Set in showAppointment only for a private appointment with invitations or a channel
     * appointment with channels, and cleared only in onDestroyView.
     */
    private InvitationListRvAdapter invitationAdapter;
    private AppointmentDetailPresenter presenter;
    private CalendarAdapter calendarAdapter;
    private EventConfirmationView confirmBox;
    private Button acceptButton, declineButton;
    /**
     * Assigned from the arguments on every onResume; also returned by getAppointment.
     */
    private Appointment appointment;

    /**
     * Disables the decline button if a context is present.
     */
    private void disableAcceptButton() {
        // Nothing is changed when getContext() returns null. The accept button stays enabled.
        if (getContext() != null) {
            declineButton.setEnabled(false);
        }
    }

    /**
     * Opens a dialog to confirm the decline of the appointment.
     */
    private void showDeclineDialog() {
        // Skips the dialog when the presenter already reports REJECTED, so an appointment that is
        // already declined cannot be declined again.
        if (presenter.getInvitationType() == SCInvitation.SCInvitationType.REJECTED) return;

        // The positive button sends DECLINED through onDeclineConfirmed; the negative button only
        // cancels, and so does a back press because the dialog is cancelable.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.scCal_declineEvent_title)
                .setMessage(R.string.scCal_declineEvent_warning)
                .setCancelable(true)
                .setPositiveButton(R.string.scCal_confirm, (di, w) -> onDeclineConfirmed(di, w))
                .setNegativeButton(R.string.scCal_cancel, (di, w) -> onDeclineCancelled(di, w))
                .show();
    }

    /**
     * Returns the localized label of the given repeat rule.
     */
    private String repeatToString(@Nullable SCEventRepeat repeat) {
        // A null rule gets the same unknown label as UNKNOWN and any constant that the switch does
        // not list.
        if (repeat == null) return getString(R.string.scCal_unknown);

        int res;

        switch (repeat) {
            case NONE:
                res = R.string.scCal_never;
                break;
            case DAILY:
                res = R.string.scCal_daily;
                break;
            case WEEKLY:
                res = R.string.scCal_weekly;
                break;
            case MONTHLY:
                res = R.string.scCal_monthly;
                break;
            case YEARLY:
                res = R.string.scCal_yearly;
                break;
            case UNKNOWN:
            default:
                res = R.string.scCal_unknown;
        }

        // getString resolves through the fragment's resources, so the fragment must be attached to
        // a context here.
        return getString(res);
    }

    private void onDeclineConfirmed(DialogInterface dialogInterface, int which) {
        // Reached only from the confirmation dialog's positive button, so a decline always needs
        // two taps.
        presenter.respond(SCRespondStatus.DECLINED);
    }

    private static void onDeclineCancelled(DialogInterface dialogInterface, int which) {
        // Closing the dialog is all that happens; no response goes to the presenter.
        dialogInterface.cancel();
    }

    /**
     * An AlertDialog closes itself when one of its buttons is pressed, so this listener has
     * nothing left to do.
     */
    private static void onErrorDismissed(DialogInterface dialogInterface, int which) {

    }

    private void onAcceptClicked(View v) {
        // Unlike decline, accept is sent at once without a confirmation dialog.
        presenter.respond(SCRespondStatus.ACCEPTED);
    }

    private void onDeclineClicked(View v) {
        showDeclineDialog();
    }

    /**
     * Change color of accept button to indicate positive answer
     */
    private void showAcceptedState() {
        // Nothing is changed when getContext() returns null, because the colour lookups need it.
        if (getContext() != null) {
            // The decline background is cleared first so that only the accept button looks
            // selected.
            declineButton.setBackgroundColor(Color.TRANSPARENT);
            acceptButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.scCal_LightGrey));
            acceptButton.setTextColor(ContextCompat.getColor(getContext(), R.color.scCal_Black));
        }
    }

    /**
     * Change color of decline button to indicate negative answer.
     */
    private void showDeclinedState() {
        // Only the backgrounds change here; the accept button's text colour is left as it was.
        if (getContext() != null) {
            acceptButton.setBackgroundColor(Color.TRANSPARENT);
            declineButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.scCal_Red));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.appointment_detail_fragment, container, false);

        nameView = view.findViewById(R.id.scCal_nameInput);
        locationView = view.findViewById(R.id.scCal_locationInput);
        typeView = view.findViewById(R.id.scCal_typeInput);
        // Creator and editor rows use the same child ids, so each child is looked up inside its
        // own container to get the right instance.
        View creator = view.findViewById(R.id.scCal_creatorInput);
        creatorNameView = creator.findViewById(R.id.scCal_participatorNameValue);
        creatorItemView = creator.findViewById(R.id.scCal_participatorNameIcon);

        editorContainer = view.findViewById(R.id.scCal_editorInput);
        editorNameView = editorContainer.findViewById(R.id.scCal_participatorNameValue);
        editorItemView = editorContainer.findViewById(R.id.scCal_participatorNameIcon);
        editorLabel = view.findViewById(R.id.scCal_editorLabel);

        beginView = view.findViewById(R.id.scCal_beginInput);
        endView = view.findViewById(R.id.scCal_endInput);
        noteView = view.findViewById(R.id.scCal_noteInput);
        noteLabel = view.findViewById(R.id.scCal_noteLabel);
        participantsLabel = view.findViewById(R.id.scCal_participantsLabel);
        invitationsRecycler = view.findViewById(R.id.scCal_invitationsRv);
        repeatView = view.findViewById(R.id.scCal_repeatInput);
        // Only the layout manager is set here; showAppointment decides later whether an adapter is
        // attached at all.
        invitationsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        repeatGroup = view.findViewById(R.id.scCal_groupEventDetailsRepeat);
        confirmBox = view.findViewById(R.id.scCal_confirm_box);
        acceptButton = confirmBox.findViewById(R.id.scCal_confirm_box_accept);
        declineButton = confirmBox.findViewById(R.id.scCal_confirm_box_decline);

        acceptButton.setOnClickListener(this::onAcceptClicked);
        declineButton.setOnClickListener(this::onDeclineClicked);

        return view;
    }

    /**
     * Releases the presenter and the view references so they are not leaked.
     */
    @Override
    public void onDestroyView() {
        // The presenter is detached before the field is cleared so it stops calling back into
        // views that are being destroyed.
        if (presenter != null)
            presenter.detach();

        presenter = null;

        // These references point into the destroyed view hierarchy; onCreateView assigns the view
        // fields again when a new view is made.
        invitationsRecycler = null;
        noteLabel = null;
        noteView = null;
        beginView = null;
        endView = null;
        invitationAdapter = null;
        locationView = null;
        typeView = null;
        nameView = null;
        participantsLabel = null;
        calendarAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void showProgress() {
    }

    @Override
    public int getIconRes() {
        // 0 is never a valid Android resource id, so it stands for no icon.
        return 0;
    }

    public Appointment getAppointment() {
        return appointment;
    }

    @Override
    public void onPause() {
        // The arguments bundle is passed as the outState, so whatever onSaveInstanceState writes
        // lands in the same bundle that onResume reads ARG_APPOINTMENT from.
        onSaveInstanceState(getArguments());
        super.onPause();
    }

    /**
     * @param INVITATION_TYPE {@link SCInvitation.SCInvitationType}
     */
    @Override
    public void showInvitationType(SCInvitation.SCInvitationType INVITATION_TYPE) {
        // PENDING keeps the default button look, CREATOR highlights accept and disables decline,
        // ACCEPTED highlights accept, and REJECTED leaves the screen. A null argument makes the
        // enum switch throw a NullPointerException.
        switch (INVITATION_TYPE) {
            case PENDING:
                break;
            case CREATOR:
                showAcceptedState();
                disableAcceptButton();
                break;
            case ACCEPTED:
                showAcceptedState();
                break;
            case REJECTED:
                // getActivity returns null once the fragment is detached, and the back navigation
                // is skipped then.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
        }
    }

    /**
     * Shows the given appointment.
     * @param appointment Appointment that should be shown.
     */
    @Override
    public void showAppointment(Appointment appointment) {   // fill all fields and set the invitation list
        nameView.setText(appointment.getTitle());
        // A null or empty location hides the location view instead of showing an empty line.
        if (appointment.getLocation() != null && appointment.getLocation().length() > 0)
            locationView.setText(appointment.getLocation());
        else
            locationView.setVisibility(View.GONE);

        SCUser creator = appointment.getCreator();
        if (creator != null) {
            creatorNameView.setText(creator.getName());
            creatorItemView.setData(creator);
            creatorItemView.setText(creator.getName());
            // The user's description is used as the avatar image source; when it is set, the icon
            // shows that image instead of the initial letter. The cast requires the host to be an
            // SCCalendarActivity.
            if (creator.getDescription() != null && !creator.getDescription().isEmpty()) {
                creatorItemView.setBitmapHolder(((SCCalendarActivity) getActivity()).getBitmapHolder());
                creatorItemView.setImageSource(creator.getDescription());
                creatorItemView.setShowInitialLetter(false);
                creatorItemView.setShowFullText(false);
            }
        } else {
            // Without a creator only the name text is set; the icon view gets no data.
            creatorNameView.setText(R.string.deleted_user);
        }

        if (appointment.getDescription() != null && appointment.getDescription().length() > 0)
            noteView.setText(appointment.getDescription());
        else {
            noteView.setVisibility(View.GONE);
            noteLabel.setVisibility(View.GONE);
        }

        SCUser editor = appointment.getModifier();
        long lastModification = appointment.getLastModified();
        // The editor row appears only if a modifier exists and the last change is strictly later
        // than creation. For example, equal created and modified times hide the row.
        if (editor != null && lastModification > appointment.getCreated()) {
            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale.getDefault());
            String formattedDate = dateTimeFormat.format(new Date(lastModification));
            // The formatted time is placed into scCal_fullDateTime, and that result is then placed
            // into scCal_editor.
            editorLabel.setText(getString(R.string.scCal_editor, getString(R.string.scCal_fullDateTime, formattedDate)));
            editorNameView.setText(editor.getName());
            editorItemView.setData(editor);
            editorItemView.setText(editor.getName());
            if (editor.getDescription() != null && !editor.getDescription().isEmpty()) {
                editorItemView.setBitmapHolder(((SCCalendarActivity) getActivity()).getBitmapHolder());
                editorItemView.setImageSource(editor.getDescription());
                editorItemView.setShowInitialLetter(false);
                editorItemView.setShowFullText(false);
            }
            editorLabel.setVisibility(View.VISIBLE);
            editorContainer.setVisibility(View.VISIBLE);
        } else {
            editorLabel.setVisibility(View.GONE);
            editorContainer.setVisibility(View.GONE);
        }

        // Start, end and repeat end all use this formatter, with the device's default locale for
        // weekday and month names and its default time zone.
        SimpleDateFormat eventDateFormat = new SimpleDateFormat("EEEE, dd. MMMM, yyyy HH:mm", Locale.getDefault());
        String startDate = eventDateFormat.format(new Date(appointment.getStart()));
        String endDate = eventDateFormat.format(new Date(appointment.getEnd()));

        beginView.setText(getString(R.string.scCal_fullDateTime, startDate));
        endView.setText(getString(R.string.scCal_fullDateTime, endDate));
        typeView.setText(appointment.getType().getTextResource());
        // A PRIVATE appointment lists its invitations, and a CHANNEL appointment lists its
        // channels through the other constructor. Any other type, or an empty list, creates no new
        // adapter.
        if (appointment.getType() == SCEventType.PRIVATE && !appointment.getInvitations().isEmpty()) {
            invitationAdapter = new InvitationListRvAdapter(new ArrayList<>(appointment.getInvitations()),
                    ((SCCalendarActivity) getActivity()).getBitmapHolder());
        } else if (appointment.getType() == SCEventType.CHANNEL && !appointment.getChannels().isEmpty()) {
            // A raw ArrayList copy of the channels goes to the channel constructor, so the adapter
            // never holds the appointment's own collection.
            ArrayList users = new ArrayList<>(appointment.getChannels());
            invitationAdapter = new InvitationListRvAdapter(((SCCalendarActivity) getActivity()).getBitmapHolder(), users);
        }

        // The adapter is a field that is kept between calls and cleared only in onDestroyView, so this check
        // also sees an adapter created by an earlier call.
        if (invitationAdapter != null) {
            invitationsRecycler.setVisibility(View.VISIBLE);
            participantsLabel.setVisibility(View.VISIBLE);
            // With nested scrolling off, the list moves with the surrounding scrolling layout
            // instead of scrolling on its own.
            invitationsRecycler.setHasFixedSize(true);
            invitationsRecycler.setNestedScrollingEnabled(false);
            invitationsRecycler.setAdapter(invitationAdapter);
        } else {
            invitationsRecycler.setVisibility(View.GONE);
            participantsLabel.setVisibility(View.GONE);
        }

        SCEventRepeat repeat = appointment.getRepeat();
        // getSequence is read as the end of the repetition in milliseconds; a value of 0 or below
        // means the repetition has no end.
        long repeatEnd = appointment.getSequence();

        // Only NONE and UNKNOWN hide the group. A null repeat passes this check, and
        // repeatToString then shows the unknown label.
        if (repeat != SCEventRepeat.NONE && repeat != SCEventRepeat.UNKNOWN) {
            String repeatString = this.repeatToString(repeat);
            String repeatText;
            // For example, WEEKLY with a positive end gets the weekly label and the formatted end
            // date in the with-end text, while an end of 0 uses the endless text.
            if (repeatEnd > 0L) {
                String repeatEndDate = eventDateFormat.format(new Date(repeatEnd));
                repeatText = getString(R.string.scCal_eventDetailsRepeatWithEnd, repeatString,
                        getString(R.string.scCal_fullDateTime, repeatEndDate));
            } else {
                repeatText = getString(R.string.scCal_eventDetailsRepeatEndless, repeatString);
            }
            repeatView.setText(repeatText);
        } else {
            repeatGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        // The host must be an SCCalendarActivity, and the same activity is also cast to
        // CalendarAdapter.
        SCCalendarActivity activity = (SCCalendarActivity)getActivity();
        if(calendarAdapter == null)
            calendarAdapter = (CalendarAdapter) getActivity();

        // A new presenter is built on every resume from the edit and load commands of the
        // activity's command factory.
        presenter = new AppointmentDetailPresenter(this, activity.getCommandFactory().getEditAppointmentCommand(), activity.getCommandFactory().getAppointmentCommand());
        appointment = (Appointment) getArguments().getSerializable(ARG_APPOINTMENT);
        // The appointment is handed over before showAppointmentDetails and loadInvitationType,
        // which both work on it.
        presenter.setAppointment(appointment);
        presenter.showAppointmentDetails();
        presenter.loadInvitationType();
        activity.setCurrentFragmentId(StaticValues.APPOINTMENT_DETAIL_ID);
        super.onResume();
    }

    @Override
    public void showAllDay(boolean isAllDay) {

    }

    /**
     * Shows an alert dialog displaying the given error message.
     * @param message Message that should be displayed.
     */
    @Override
    public void showError(String message) {
        // Uses the same AlertDialog pattern as the decline dialog; pressing OK runs the empty
        // onErrorDismissed, and the dialog closes.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.scCal_error)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(R.string.scCal_ok, (di, w) -> onErrorDismissed(di, w))
                .show();
    }

    @Override
    public void showCompanyLayout() {
        // Hides the participant list, its label and the confirmation box together.
        invitationsRecycler.setVisibility(View.GONE);
        participantsLabel.setVisibility(View.GONE);
        confirmBox.setVisibility(View.GONE);
    }

    /**
     * Hides the confirmation box if the current user created the appointment.
     */
    @Override
    public void showPrivateLayout() {
        // If getInstance returns null, the box stays visible. blockingGet below waits on the
        // calling thread until the user id is emitted.
        EventRepository eventRepository = EventRepository.getInstance();
        // The confirmation box is hidden only when the current user is the creator. The id from
        // getUserId is unboxed for the comparison, and a missing creator leaves the box
        // visible.
        if (eventRepository != null && appointment.getCreator() != null && appointment.getCreator().getId() == (long) eventRepository.getUserId().blockingGet()) {
            confirmBox.setVisibility(View.GONE);
        }
    }

    @Override
    public void showChannelLayout() {
        // Channel appointments never show the confirmation box.
        confirmBox.setVisibility(View.GONE);
    }

    @Override
    public int getHomeAsUpIndicatorResId() {
        return R.drawable.sc_back_arrow;
    }

    @Override
    public int getMenuResId() {
        return R.menu.menu_appointment_details;
    }

    @Override
    protected void onMenuInflated(Menu _menu) {
        MenuItem editItem = _menu.findItem(R.id.scCal_action_edit);
        // The edit item may be absent from the inflated menu, and then there is nothing to hide.
        if (editItem == null) return;

        // Reads the appointment field, so the menu must be inflated after onResume has set it.
        if (!appointment.isEditable()) {
            editItem.setVisible(false);
        }
    }

    @Override
    public boolean isMenuEnabled() {
        return true;
    }

    @Override
    public int getHomeDescriptionResId() {
        return R.string.scCal_eventDetails;
    }

    @Override
    public int getTooltipRes() {
        return R.string.scCal_fabTooltipTextEditEvent;
    }

    @Override
    public void onFabClick(View fabView) {

    }

    @Override
    public int getVisibility() {
        // Returning GONE asks the host to hide the floating action button on this screen.
        return View.GONE;
    }
}
