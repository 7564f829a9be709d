package de.weldetia.zennolin;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import de.weldetia.zennolin.databinding.RowChangelogHeaderBindingImpl;
import de.weldetia.zennolin.databinding.RowChangelogHeaderBindingLandImpl;
import de.weldetia.zennolin.databinding.RowChangelogItemBindingImpl;
import de.weldetia.zennolin.databinding.RowChannelSmallBindingImpl;
import de.weldetia.zennolin.databinding.RowChatBindingImpl;
import de.weldetia.zennolin.databinding.RowChatSignatureStatusBindingImpl;
import de.weldetia.zennolin.databinding.RowCheckableSimpleTextBindingImpl;
import de.weldetia.zennolin.databinding.RowCompanyBindingImpl;
import de.weldetia.zennolin.databinding.RowDescriptionBindingImpl;
import de.weldetia.zennolin.databinding.RowDetailsInfoRowBindingImpl;
import de.weldetia.zennolin.databinding.RowDetailsUserRowBindingImpl;
import de.weldetia.zennolin.databinding.RowDndBindingImpl;
import de.weldetia.zennolin.databinding.RowEventDetailsBindingImpl;
import de.weldetia.zennolin.databinding.RowEventLiteBindingImpl;
import de.weldetia.zennolin.databinding.RowEventsFilterBindingImpl;
import de.weldetia.zennolin.databinding.RowEventsFilterDividerBindingImpl;
import de.weldetia.zennolin.databinding.RowEventsShowallFilterBindingImpl;
import de.weldetia.zennolin.databinding.RowFileShareBindingImpl;
import de.weldetia.zennolin.databinding.RowFilesBindingImpl;
import de.weldetia.zennolin.databinding.RowHeaderContactBindingImpl;
import de.weldetia.zennolin.databinding.RowHeaderProfileBindingImpl;
import de.weldetia.zennolin.databinding.RowInfoCardBindingImpl;
import de.weldetia.zennolin.databinding.RowInvitationBindingImpl;
import de.weldetia.zennolin.databinding.RowJoinChannelBindingImpl;
import de.weldetia.zennolin.databinding.RowMessageInfoDetailsBindingImpl;
import de.weldetia.zennolin.databinding.RowMessageInfoLocationBindingImpl;
import de.weldetia.zennolin.databinding.RowMessageInfoMessageIncomingBindingImpl;
import de.weldetia.zennolin.databinding.RowMessageInfoMessageOutgoingBindingImpl;
import de.weldetia.zennolin.databinding.RowMessageInfoUserSeenBindingImpl;
import de.weldetia.zennolin.databinding.RowMessageTextHeaderBindingImpl;
import de.weldetia.zennolin.databinding.RowMonthBindingImpl;
import de.weldetia.zennolin.databinding.RowMonthBindingLandImpl;
import de.weldetia.zennolin.databinding.RowMonthOfYearBindingImpl;
import de.weldetia.zennolin.databinding.RowMultiChoiceBindingImpl;
import de.weldetia.zennolin.databinding.RowNotificationSoundBindingImpl;
import de.weldetia.zennolin.databinding.RowNotificationSoundHeaderBindingImpl;
import de.weldetia.zennolin.databinding.RowNumberedListBindingImpl;
import de.weldetia.zennolin.databinding.RowPollAnswerTextBindingImpl;
import de.weldetia.zennolin.databinding.RowPollBindingImpl;
import de.weldetia.zennolin.databinding.RowPollQuestionBindingImpl;
import de.weldetia.zennolin.databinding.RowProgressListBindingImpl;
import de.weldetia.zennolin.databinding.RowSectionTitleBindingImpl;
import de.weldetia.zennolin.databinding.RowSelectionHeaderBindingImpl;
import de.weldetia.zennolin.databinding.RowShareLinkInfoBindingImpl;
import de.weldetia.zennolin.databinding.RowSignInAppBindingImpl;
import de.weldetia.zennolin.databinding.RowSignInAppHeaderBindingImpl;
import de.weldetia.zennolin.databinding.RowSingleChoiceBindingImpl;
import de.weldetia.zennolin.databinding.RowZennolinEmojiBindingImpl;
import de.weldetia.zennolin.databinding.RowTitleBindingImpl;
import de.weldetia.zennolin.databinding.RowTwoLinesChannelBindingImpl;
import de.weldetia.zennolin.databinding.RowTwoLinesChatBindingImpl;
import de.weldetia.zennolin.databinding.RowTwoLinesNotificationBindingImpl;

/**
 * Resolves the internal layout ids 201 through 250 to the generated row binding classes. Each id
 * stands for one layout resource; the view's tag records which qualified variant of that layout
 * was inflated, so the id and the tag together pick the concrete class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Declared but not read anywhere in this class.
   */
  private static final int LAYOUT_10 = 10;

  // Maps an internal layout id (201..250) and the view's tag to the matching row binding;
  // throws when the tag does not fit the layout, returns null for ids outside this range.
  private final ViewDataBinding createBinding2(DataBindingComponent component, View view, int internalId,
      Object tag) {
    // Every case either returns a binding or throws, so no case falls through to the next one. The
    // default case alone returns null, which tells the caller that this range does not own the id
    // and that another lookup should handle it.
    switch (internalId) {
      case 201:
        // The landscape variant must be tested before the default one. Both tags name the same
        // layout, but they produce different implementation classes: a view inflated from
        // layout-land gets RowChangelogHeaderBindingLandImpl, and any other view gets
        // RowChangelogHeaderBindingImpl.
        if ("layout-land/row_changelog_header_0".equals(tag)) {
          return new RowChangelogHeaderBindingLandImpl(component, view);
        }
        // "layout/row_changelog_header_0" is the only other tag accepted for id 201. A null tag,
        // or a tag from any other qualifier folder, ends in the exception below.
        if ("layout/row_changelog_header_0".equals(tag)) {
          return new RowChangelogHeaderBindingImpl(component, view);
        }
        // A tag that does not match means the view was not inflated from this layout, or its root
        // tag was changed after inflation. The mismatch fails loudly here instead of binding the
        // wrong fields. A null tag shows up in the message as "null".
        throw new IllegalArgumentException("The tag for row_changelog_header is invalid. Received: " + tag);
      case 202:
        // The literal on the left side of equals keeps the comparison null-safe. A view without a
        // tag reaches the exception instead of raising a NullPointerException.
        if ("layout/row_changelog_item_0".equals(tag)) {
          return new RowChangelogItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_changelog_item is invalid. Received: " + tag);
      case 203:
        if ("layout/row_channel_small_0".equals(tag)) {
          return new RowChannelSmallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_channel_small is invalid. Received: " + tag);
      case 204:
        if ("layout/row_chat_0".equals(tag)) {
          return new RowChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_chat is invalid. Received: " + tag);
      case 205:
        if ("layout/row_chat_signature_status_0".equals(tag)) {
          return new RowChatSignatureStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_chat_signature_status is invalid. Received: " + tag);
      case 206:
        if ("layout/row_checkable_simple_text_0".equals(tag)) {
          return new RowCheckableSimpleTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_checkable_simple_text is invalid. Received: " + tag);
      case 207:
        if ("layout/row_company_0".equals(tag)) {
          return new RowCompanyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_company is invalid. Received: " + tag);
      case 208:
        if ("layout/row_description_0".equals(tag)) {
          return new RowDescriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_description is invalid. Received: " + tag);
      case 209:
        if ("layout/row_details_info_row_0".equals(tag)) {
          return new RowDetailsInfoRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_details_info_row is invalid. Received: " + tag);
      case 210:
        if ("layout/row_details_user_row_0".equals(tag)) {
          return new RowDetailsUserRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_details_user_row is invalid. Received: " + tag);
      case 211:
        if ("layout/row_dnd_0".equals(tag)) {
          return new RowDndBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_dnd is invalid. Received: " + tag);
      case 212:
        if ("layout/row_event_details_0".equals(tag)) {
          return new RowEventDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_event_details is invalid. Received: " + tag);
      case 213:
        if ("layout/row_event_lite_0".equals(tag)) {
          return new RowEventLiteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_event_lite is invalid. Received: " + tag);
      case 214:
        if ("layout/row_events_filter_0".equals(tag)) {
          return new RowEventsFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_events_filter is invalid. Received: " + tag);
      case 215:
        if ("layout/row_events_filter_divider_0".equals(tag)) {
          return new RowEventsFilterDividerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_events_filter_divider is invalid. Received: " + tag);
      case 216:
        if ("layout/row_events_showall_filter_0".equals(tag)) {
          return new RowEventsShowallFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_events_showall_filter is invalid. Received: " + tag);
      case 217:
        if ("layout/row_file_share_0".equals(tag)) {
          return new RowFileShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_file_share is invalid. Received: " + tag);
      case 218:
        if ("layout/row_files_0".equals(tag)) {
          return new RowFilesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_files is invalid. Received: " + tag);
      case 219:
        if ("layout/row_header_contact_0".equals(tag)) {
          return new RowHeaderContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_header_contact is invalid. Received: " + tag);
      case 220:
        if ("layout/row_header_profile_0".equals(tag)) {
          return new RowHeaderProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_header_profile is invalid. Received: " + tag);
      case 221:
        if ("layout/row_info_card_0".equals(tag)) {
          return new RowInfoCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_info_card is invalid. Received: " + tag);
      case 222:
        if ("layout/row_invitation_0".equals(tag)) {
          return new RowInvitationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_invitation is invalid. Received: " + tag);
      case 223:
        if ("layout/row_join_channel_0".equals(tag)) {
          return new RowJoinChannelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_join_channel is invalid. Received: " + tag);
      case 224:
        if ("layout/row_message_info_details_0".equals(tag)) {
          return new RowMessageInfoDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_message_info_details is invalid. Received: " + tag);
      case 225:
        if ("layout/row_message_info_location_0".equals(tag)) {
          return new RowMessageInfoLocationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_message_info_location is invalid. Received: " + tag);
      case 226:
        if ("layout/row_message_info_message_incoming_0".equals(tag)) {
          return new RowMessageInfoMessageIncomingBindingImpl(component, view);
        }
        // Ids 202 through 229 each have exactly one accepted tag of the form "layout/<name>_0". A
        // layout with a single variant cannot be told apart by qualifier, so any other tag is an
        // error.
        throw new IllegalArgumentException("The tag for row_message_info_message_incoming is invalid. Received: "
            + tag);
      case 227:
        if ("layout/row_message_info_message_outgoing_0".equals(tag)) {
          return new RowMessageInfoMessageOutgoingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_message_info_message_outgoing is invalid. Received: "
            + tag);
      case 228:
        if ("layout/row_message_info_user_seen_0".equals(tag)) {
          return new RowMessageInfoUserSeenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_message_info_user_seen is invalid. Received: " + tag);
      case 229:
        if ("layout/row_message_text_header_0".equals(tag)) {
          return new RowMessageTextHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_message_text_header is invalid. Received: " + tag);
      case 230:
        // Id 221 accepts only "layout/row_info_card_0". Any other tag, including a null tag,
        // raises the exception below.
        if ("layout-land/row_month_0".equals(tag)) {
          return new RowMonthBindingLandImpl(component, view);
        }
        if ("layout/row_month_0".equals(tag)) {
          return new RowMonthBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_month is invalid. Received: " + tag);
      case 231:
        if ("layout/row_month_of_year_0".equals(tag)) {
          // Id 230 (row_month) works the same way as id 201: the landscape tag is checked first
          // and maps to RowMonthBindingLandImpl, and "layout/row_month_0" maps to
          // RowMonthBindingImpl. A new qualified variant of this layout needs its own branch here,
          // or views inflated from it will throw.
          return new RowMonthOfYearBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_month_of_year is invalid. Received: " + tag);
      case 232:
        if ("layout/row_multi_choice_0".equals(tag)) {
          return new RowMultiChoiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_multi_choice is invalid. Received: " + tag);
      case 233:
        if ("layout/row_notification_sound_0".equals(tag)) {
          return new RowNotificationSoundBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_notification_sound is invalid. Received: " + tag);
      // The sign-in app row (243) and its header (244) use separate ids and tags. A header view
      // passed in with id 243 throws.
      case 234:
        if ("layout/row_notification_sound_header_0".equals(tag)) {
          return new RowNotificationSoundHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_notification_sound_header is invalid. Received: " + tag);
      // Ids 248 through 250 are the two-line channel, chat and notification rows, and 250 is the
      // highest id this method resolves. Any id above it, like any id below 201, reaches the
      // default case and returns null.
      case 235:
        if ("layout/row_numbered_list_0".equals(tag)) {
          return new RowNumberedListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_numbered_list is invalid. Received: " + tag);
      case 236:
        if ("layout/row_poll_0".equals(tag)) {
          return new RowPollBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_poll is invalid. Received: " + tag);
      case 237:
        if ("layout/row_poll_answer_text_0".equals(tag)) {
          return new RowPollAnswerTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_poll_answer_text is invalid. Received: " + tag);
      case 238:
        if ("layout/row_poll_question_0".equals(tag)) {
          return new RowPollQuestionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_poll_question is invalid. Received: " + tag);
      case 239:
        if ("layout/row_progress_list_0".equals(tag)) {
          return new RowProgressListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_progress_list is invalid. Received: " + tag);
      case 240:
        if ("layout/row_section_title_0".equals(tag)) {
          return new RowSectionTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_section_title is invalid. Received: " + tag);
      case 241:
        if ("layout/row_selection_header_0".equals(tag)) {
          return new RowSelectionHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_selection_header is invalid. Received: " + tag);
      case 242:
        if ("layout/row_share_link_info_0".equals(tag)) {
          return new RowShareLinkInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_share_link_info is invalid. Received: " + tag);
      case 243:
        if ("layout/row_sign_in_app_0".equals(tag)) {
          return new RowSignInAppBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_sign_in_app is invalid. Received: " + tag);
      case 244:
        if ("layout/row_sign_in_app_header_0".equals(tag)) {
          return new RowSignInAppHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_sign_in_app_header is invalid. Received: " + tag);
      case 245:
        if ("layout/row_single_choice_0".equals(tag)) {
          return new RowSingleChoiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_single_choice is invalid. Received: " + tag);
      case 246:
        if ("layout/row_zennolin_emoji_0".equals(tag)) {
          return new RowZennolinEmojiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_zennolin_emoji is invalid. Received: " + tag);
      case 247:
        if ("layout/row_title_0".equals(tag)) {
          return new RowTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_title is invalid. Received: " + tag);
      case 248:
        if ("layout/row_two_lines_channel_0".equals(tag)) {
          return new RowTwoLinesChannelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_two_lines_channel is invalid. Received: " + tag);
      case 249:
        if ("layout/row_two_lines_chat_0".equals(tag)) {
          return new RowTwoLinesChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_two_lines_chat is invalid. Received: " + tag);
      case 250:
        if ("layout/row_two_lines_notification_0".equals(tag)) {
          return new RowTwoLinesNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_two_lines_notification is invalid. Received: " + tag);
      // Returning null here only means that this method does not cover the id; it does not signal
      // a bad tag. A bad tag for a covered id throws instead.
      default:
        return null;
    }
  }
}
