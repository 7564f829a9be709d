/*
 * Lists participant rows in one of two modes fixed by the constructor: invitations for a PRIVATE
 * event, or channels for a CHANNEL event. Both modes inflate the same row layout, and
 * onBindViewHolder and getItemCount pick the list by eventType. An invitation row shows the
 * inviter's names, icon and an invitation status icon. A channel row shows only the channel name,
 * with the status icon hidden.
 */
package de.weldetia.calendar.ui.appointment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.weldetia.calendar.R;
import de.weldetia.calendar.entity.SCChannel;
import de.weldetia.calendar.entity.SCEventType;
import de.weldetia.calendar.entity.SCInvitation;
import de.weldetia.calendar.ui.appointment.view.BitmapHolder;
import de.weldetia.calendar.ui.appointment.view.CloseableItemView;

import java.util.List;

public class InvitationListRvAdapter extends RecyclerView.Adapter<InvitationListRvAdapter.ParticipantViewHolder> {

    static class ParticipantViewHolder extends RecyclerView.ViewHolder {

        /**
         * Hides the inherited ViewHolder.itemView field; the constructor assigns it the same view.
         */
        private View itemView;

        private TextView nameView;

        private CloseableItemView iconView;

        private ImageView statusIcon;

        private BitmapHolder bitmapHolder;

        public void bindInvitation(SCInvitation invitation){
            // The status icon is the drawable whose id the invitation's type supplies.
            statusIcon.setImageDrawable(
                    itemView.getResources().getDrawable(invitation.getType().getDrawableId()));
            // Made visible explicitly because bindChannel hides it and holders can be recycled
            // across rows.
            statusIcon.setVisibility(View.VISIBLE);

            // The icon gets the first name and the label gets the full name.
            iconView.setText(invitation.getInviter().getFirstName());
            nameView.setText(invitation.getInviter().getFullName());

            // With a description, the icon loads it as an image through the bitmap holder and
            // shows neither the initial letter nor the full text. Without one, it shows the
            // initial letter.
            if (invitation.getInviter().getDescription() != null){
                iconView.setData(invitation.getInviter());
                iconView.setBitmapHolder(bitmapHolder);
                iconView.setShowInitialLetter(false);
                iconView.setImageSource(invitation.getInviter().getDescription());
                iconView.setShowFullText(false);
            } else {
                iconView.setData(invitation.getInviter());
                iconView.setShowInitialLetter(true);
                iconView.setImageSource(invitation.getInviter().getDescription());
            }
        }

        /**
         * Channels show their name in both the icon and the label, without a status icon.
         */
        public void bindChannel(SCChannel channel){
            iconView.setText(channel.getName());
            nameView.setText(channel.getName());
            statusIcon.setVisibility(View.GONE);
        }

        ParticipantViewHolder(@NonNull View itemView, BitmapHolder bitmapHolder) {
            super(itemView);
            this.itemView = itemView;

            nameView = itemView.findViewById(R.id.scCal_participatorNameValue);
            iconView = itemView.findViewById(R.id.scCal_participatorNameIcon);
            statusIcon = itemView.findViewById(R.id.scCal_inviteStatusIcon);
            this.bitmapHolder = bitmapHolder;
        }
    }

    private BitmapHolder bitmapHolder;

    private List<SCInvitation> invitations;

    private List<SCChannel> channels;

    /**
     * Set only by the constructors and never changed, so one adapter serves one mode; the other
     * mode's list stays null.
     */
    private SCEventType eventType;

    public InvitationListRvAdapter(List<SCInvitation> items, BitmapHolder bitmapHolder) {
        invitations = items;
        this.bitmapHolder = bitmapHolder;
        this.eventType = SCEventType.PRIVATE;
    }

    public InvitationListRvAdapter(BitmapHolder bitmapHolder, List<SCChannel> channels) {
        this.channels = channels;
        this.bitmapHolder = bitmapHolder;
        this.eventType = SCEventType.CHANNEL;
    }

    @Override
    public void onBindViewHolder(@NonNull ParticipantViewHolder holder, int position) {
        if (eventType == SCEventType.PRIVATE){
            holder.bindInvitation(invitations.get(position));
            return;
        }
        if (eventType == SCEventType.CHANNEL){
            holder.bindChannel(channels.get(position));
            return;
        }
    }

    @NonNull
    @Override
    public ParticipantViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.appointment_detail_participants_list_item,
                        parent, false);
        return new ParticipantViewHolder(view, bitmapHolder);
    }

    @Override
    public int getItemCount() {

        // Every type other than PRIVATE counts channels, which matches the CHANNEL constructor, so
        // the inactive mode's null list is never read.
        return eventType == SCEventType.PRIVATE ? invitations.size() : channels.size();
    }
}
