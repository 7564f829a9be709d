package de.weldetia.zennolin;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import de.weldetia.zennolin.databinding.EmojiChainDialogBindingImpl;
import de.weldetia.zennolin.databinding.EndlessViewPagerBindingImpl;
import de.weldetia.zennolin.databinding.FileItemBindingImpl;
import de.weldetia.zennolin.databinding.FileSelectorFragmentBindingImpl;
import de.weldetia.zennolin.databinding.FileSelectorPathColumnBindingImpl;
import de.weldetia.zennolin.databinding.FileSelectorRowBindingImpl;
import de.weldetia.zennolin.databinding.FlaggedMessageViewHolderBindingImpl;
import de.weldetia.zennolin.databinding.FragmentAboutBindingImpl;
import de.weldetia.zennolin.databinding.FragmentActiveRegistrationTokensBindingImpl;
import de.weldetia.zennolin.databinding.FragmentAudioRecordBindingImpl;
import de.weldetia.zennolin.databinding.FragmentAuthRequestedMapBindingImpl;
import de.weldetia.zennolin.databinding.FragmentAuthedDeviceEmojisBindingImpl;
import de.weldetia.zennolin.databinding.FragmentBottomActionBindingImpl;
import de.weldetia.zennolin.databinding.FragmentBroadcastsBindingImpl;
import de.weldetia.zennolin.databinding.FragmentCalendarMonthBindingImpl;
import de.weldetia.zennolin.databinding.FragmentCalendarMonthBindingLandImpl;
import de.weldetia.zennolin.databinding.FragmentCalendarYearBindingImpl;
import de.weldetia.zennolin.databinding.FragmentChangePasswordBindingImpl;
import de.weldetia.zennolin.databinding.FragmentChangelogBindingImpl;
import de.weldetia.zennolin.databinding.FragmentChangelogBindingLandImpl;
import de.weldetia.zennolin.databinding.FragmentChannelAdvancedSettingsBindingImpl;
import de.weldetia.zennolin.databinding.FragmentChatBindingImpl;
import de.weldetia.zennolin.databinding.FragmentChatInfoBindingImpl;
import de.weldetia.zennolin.databinding.FragmentChatsOverviewBindingImpl;
import de.weldetia.zennolin.databinding.FragmentCloudFileInfoBindingImpl;
import de.weldetia.zennolin.databinding.FragmentCloudOverviewBindingImpl;
import de.weldetia.zennolin.databinding.FragmentCompanyExtendMembershipBindingImpl;
import de.weldetia.zennolin.databinding.FragmentCompanyInfoBindingImpl;
import de.weldetia.zennolin.databinding.FragmentCompanyRolesBindingImpl;
import de.weldetia.zennolin.databinding.FragmentContactDetailsBindingImpl;
import de.weldetia.zennolin.databinding.FragmentCreateChannelBindingImpl;
import de.weldetia.zennolin.databinding.FragmentCreateEventBindingImpl;
import de.weldetia.zennolin.databinding.FragmentCryptoGenerateKeyBindingImpl;
import de.weldetia.zennolin.databinding.FragmentCryptoPasswordInputBindingImpl;
import de.weldetia.zennolin.databinding.FragmentCryptoProgressBindingImpl;
import de.weldetia.zennolin.databinding.FragmentCustomizeNotificationBindingImpl;
import de.weldetia.zennolin.databinding.FragmentDataUsageSettingsBindingImpl;
import de.weldetia.zennolin.databinding.FragmentDeleteAccountBindingImpl;
import de.weldetia.zennolin.databinding.FragmentDeviceDetailsBindingImpl;
import de.weldetia.zennolin.databinding.FragmentDevicesBindingImpl;
import de.weldetia.zennolin.databinding.FragmentDndCreateBindingImpl;
import de.weldetia.zennolin.databinding.FragmentEditPollAnswerDateBindingImpl;
import de.weldetia.zennolin.databinding.FragmentEditPollAnswerTextBindingImpl;
import de.weldetia.zennolin.databinding.FragmentEditPollQuestionBindingImpl;
import de.weldetia.zennolin.databinding.FragmentEditPollQuestionsBindingImpl;
import de.weldetia.zennolin.databinding.FragmentEmailChangeEditorBindingImpl;
import de.weldetia.zennolin.databinding.FragmentEventDetailsBindingImpl;
import de.weldetia.zennolin.databinding.FragmentFilesBaseBindingImpl;
import de.weldetia.zennolin.databinding.FragmentFilterEventsBindingImpl;
import de.weldetia.zennolin.databinding.FragmentFilterSelectionBindingImpl;
import de.weldetia.zennolin.databinding.FragmentFlaggedMessagesBindingImpl;
import de.weldetia.zennolin.databinding.FragmentGenerateRegistrationTokenNewBindingImpl;

/**
 * Maps a layout id and view tag to its generated binding class. This part covers ids 51 to 100
 * only; any other id falls through the switch and returns null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * This constant is 7, while file_selector_fragment is handled under case 54 in the switch below.
   * The switch never reads this field, so changing it has no effect on which binding is created
   * for that layout.
   */
  private static final int LAYOUT_FILESELECTORFRAGMENT = 7;

  // Creates the binding for a layout id in this range, after checking the view's tag
  // against the layout it belongs to.
  private final ViewDataBinding createBindingForTag(DataBindingComponent bindingComponent,
      View view, int localizedLayoutId, Object tag) {
    // The tag is checked for each id because the same id can resolve to more than one layout
    // variant. An id on its own cannot decide which binding class applies. The match uses
    // "literal".equals(tag), so a null tag never throws NullPointerException. It falls to the
    // IllegalArgumentException for that case instead.
    switch(localizedLayoutId) {
      // Each case follows the same rule. Exactly one expected tag string ("layout/<name>_0")
      // returns a new binding. Any other tag, including null, throws with the received tag in the
      // message, so a layout whose id and tag disagree fails at once rather than binding the wrong
      // class.
      case  51: {
        if ("layout/emoji_chain_dialog_0".equals(tag)) {
          return new EmojiChainDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for emoji_chain_dialog is invalid. Received: " + tag);
      }
      case  52: {
        if ("layout/endless_view_pager_0".equals(tag)) {
          return new EndlessViewPagerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for endless_view_pager is invalid. Received: " + tag);
      }
      case  53: {
        if ("layout/file_item_0".equals(tag)) {
          return new FileItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for file_item is invalid. Received: " + tag);
      }
      case  54: {
        if ("layout/file_selector_fragment_0".equals(tag)) {
          return new FileSelectorFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for file_selector_fragment is invalid. Received: " + tag);
      }
      case  55: {
        if ("layout/file_selector_path_column_0".equals(tag)) {
          return new FileSelectorPathColumnBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for file_selector_path_column is invalid. Received: " + tag);
      }
      case  56: {
        if ("layout/file_selector_row_0".equals(tag)) {
          return new FileSelectorRowBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for file_selector_row is invalid. Received: " + tag);
      }
      case  57: {
        if ("layout/flagged_message_view_holder_0".equals(tag)) {
          return new FlaggedMessageViewHolderBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for flagged_message_view_holder is invalid. Received: " + tag);
      }
      case  58: {
        if ("layout/fragment_about_0".equals(tag)) {
          return new FragmentAboutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
      }
      case  59: {
        if ("layout/fragment_active_registration_tokens_0".equals(tag)) {
          return new FragmentActiveRegistrationTokensBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_active_registration_tokens is invalid. Received: " + tag);
      }
      case  60: {
        if ("layout/fragment_audio_record_0".equals(tag)) {
          return new FragmentAudioRecordBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_audio_record is invalid. Received: " + tag);
      }
      case  61: {
        if ("layout/fragment_auth_requested_map_0".equals(tag)) {
          return new FragmentAuthRequestedMapBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_auth_requested_map is invalid. Received: " + tag);
      }
      case  62: {
        if ("layout/fragment_authed_device_emojis_0".equals(tag)) {
          return new FragmentAuthedDeviceEmojisBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_authed_device_emojis is invalid. Received: " + tag);
      }
      case  63: {
        if ("layout/fragment_bottom_action_0".equals(tag)) {
          return new FragmentBottomActionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_action is invalid. Received: " + tag);
      }
      case  64: {
        if ("layout/fragment_broadcasts_0".equals(tag)) {
          return new FragmentBroadcastsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_broadcasts is invalid. Received: " + tag);
      }
      // This id has two variants. The "layout-land/" tag creates the Land binding and the
      // "layout/" tag creates the default one. Both checks are exact string matches, so their
      // order does not change the result. A tag from any other resource qualifier still throws.
      case  65: {
        if ("layout-land/fragment_calendar_month_0".equals(tag)) {
          return new FragmentCalendarMonthBindingLandImpl(bindingComponent, view);
        }
        if ("layout/fragment_calendar_month_0".equals(tag)) {
          return new FragmentCalendarMonthBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_calendar_month is invalid. Received: " + tag);
      }
      case  66: {
        if ("layout/fragment_calendar_year_0".equals(tag)) {
          return new FragmentCalendarYearBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_calendar_year is invalid. Received: " + tag);
      }
      case  67: {
        if ("layout/fragment_change_password_0".equals(tag)) {
          return new FragmentChangePasswordBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
      }
      // This is the second two-variant id. Here the default tag is tested first and the landscape
      // tag second; both orders give the same outcome because only one literal can equal the tag.
      // When another qualified layout is added for this name, it needs its own equals check here,
      // or it will throw.
      case  68: {
        if ("layout/fragment_changelog_0".equals(tag)) {
          return new FragmentChangelogBindingImpl(bindingComponent, view);
        }
        if ("layout-land/fragment_changelog_0".equals(tag)) {
          return new FragmentChangelogBindingLandImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_changelog is invalid. Received: " + tag);
      }
      case  69: {
        if ("layout/fragment_channel_advanced_settings_0".equals(tag)) {
          return new FragmentChannelAdvancedSettingsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_channel_advanced_settings is invalid. Received: " + tag);
      }
      case  70: {
        if ("layout/fragment_chat_0".equals(tag)) {
          return new FragmentChatBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat is invalid. Received: " + tag);
      }
      case  71: {
        if ("layout/fragment_chat_info_0".equals(tag)) {
          return new FragmentChatInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_info is invalid. Received: " + tag);
      }
      case  72: {
        if ("layout/fragment_chats_overview_0".equals(tag)) {
          return new FragmentChatsOverviewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chats_overview is invalid. Received: " + tag);
      }
      case  73: {
        if ("layout/fragment_cloud_file_info_0".equals(tag)) {
          return new FragmentCloudFileInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cloud_file_info is invalid. Received: " + tag);
      }
      case  74: {
        if ("layout/fragment_cloud_overview_0".equals(tag)) {
          return new FragmentCloudOverviewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cloud_overview is invalid. Received: " + tag);
      }
      case  75: {
        if ("layout/fragment_company_extend_membership_0".equals(tag)) {
          return new FragmentCompanyExtendMembershipBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_company_extend_membership is invalid. Received: " + tag);
      }
      case  76: {
        if ("layout/fragment_company_info_0".equals(tag)) {
          return new FragmentCompanyInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_company_info is invalid. Received: " + tag);
      }
      case  77: {
        if ("layout/fragment_company_roles_0".equals(tag)) {
          return new FragmentCompanyRolesBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_company_roles is invalid. Received: " + tag);
      }
      case  78: {
        if ("layout/fragment_contact_details_0".equals(tag)) {
          return new FragmentContactDetailsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contact_details is invalid. Received: " + tag);
      }
      case  79: {
        if ("layout/fragment_create_channel_0".equals(tag)) {
          return new FragmentCreateChannelBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_channel is invalid. Received: " + tag);
      }
      case  80: {
        if ("layout/fragment_create_event_0".equals(tag)) {
          return new FragmentCreateEventBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_event is invalid. Received: " + tag);
      }
      case  81: {
        if ("layout/fragment_crypto_generate_key_0".equals(tag)) {
          return new FragmentCryptoGenerateKeyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_crypto_generate_key is invalid. Received: " + tag);
      }
      case  82: {
        if ("layout/fragment_crypto_password_input_0".equals(tag)) {
          return new FragmentCryptoPasswordInputBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_crypto_password_input is invalid. Received: " + tag);
      }
      case  83: {
        if ("layout/fragment_crypto_progress_0".equals(tag)) {
          return new FragmentCryptoProgressBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_crypto_progress is invalid. Received: " + tag);
      }
      case  84: {
        if ("layout/fragment_customize_notification_0".equals(tag)) {
          return new FragmentCustomizeNotificationBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_customize_notification is invalid. Received: " + tag);
      }
      case  85: {
        if ("layout/fragment_data_usage_settings_0".equals(tag)) {
          return new FragmentDataUsageSettingsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_data_usage_settings is invalid. Received: " + tag);
      }
      case  86: {
        if ("layout/fragment_delete_account_0".equals(tag)) {
          return new FragmentDeleteAccountBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_delete_account is invalid. Received: " + tag);
      }
      case  87: {
        if ("layout/fragment_device_details_0".equals(tag)) {
          return new FragmentDeviceDetailsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_device_details is invalid. Received: " + tag);
      }
      case  88: {
        if ("layout/fragment_devices_0".equals(tag)) {
          return new FragmentDevicesBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_devices is invalid. Received: " + tag);
      }
      case  89: {
        if ("layout/fragment_dnd_create_0".equals(tag)) {
          return new FragmentDndCreateBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dnd_create is invalid. Received: " + tag);
      }
      case  90: {
        if ("layout/fragment_edit_poll_answer_date_0".equals(tag)) {
          return new FragmentEditPollAnswerDateBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_poll_answer_date is invalid. Received: " + tag);
      }
      case  91: {
        if ("layout/fragment_edit_poll_answer_text_0".equals(tag)) {
          return new FragmentEditPollAnswerTextBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_poll_answer_text is invalid. Received: " + tag);
      }
      case  92: {
        if ("layout/fragment_edit_poll_question_0".equals(tag)) {
          return new FragmentEditPollQuestionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_poll_question is invalid. Received: " + tag);
      }
      case  93: {
        if ("layout/fragment_edit_poll_questions_0".equals(tag)) {
          return new FragmentEditPollQuestionsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_poll_questions is invalid. Received: " + tag);
      }
      case  94: {
        if ("layout/fragment_email_change_editor_0".equals(tag)) {
          return new FragmentEmailChangeEditorBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_email_change_editor is invalid. Received: " + tag);
      }
      case  95: {
        if ("layout/fragment_event_details_0".equals(tag)) {
          return new FragmentEventDetailsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_event_details is invalid. Received: " + tag);
      }
      case  96: {
        if ("layout/fragment_files_base_0".equals(tag)) {
          return new FragmentFilesBaseBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_files_base is invalid. Received: " + tag);
      }
      case  97: {
        if ("layout/fragment_filter_events_0".equals(tag)) {
          return new FragmentFilterEventsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_filter_events is invalid. Received: " + tag);
      }
      case  98: {
        if ("layout/fragment_filter_selection_0".equals(tag)) {
          return new FragmentFilterSelectionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_filter_selection is invalid. Received: " + tag);
      }
      case  99: {
        if ("layout/fragment_flagged_messages_0".equals(tag)) {
          return new FragmentFlaggedMessagesBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_flagged_messages is invalid. Received: " + tag);
      }
      case  100: {
        if ("layout/fragment_generate_registration_token_new_0".equals(tag)) {
          return new FragmentGenerateRegistrationTokenNewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_generate_registration_token_new is invalid. Received: " + tag);
      }
    }
    // This is reached only when the id matched no case above. Returning null, rather than
    // throwing, signals to the caller that this range does not know the id. The caller has to
    // handle null and cannot treat it as a binding.
    return null;
  }
}
