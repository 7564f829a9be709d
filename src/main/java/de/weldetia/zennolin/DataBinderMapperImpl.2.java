package de.weldetia.zennolin;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.databinding.ActionItemBadgeBindingImpl;
import de.weldetia.zennolin.databinding.ActivityAuthRequestedBindingImpl;
import de.weldetia.zennolin.databinding.ActivityBroadcastCreateBindingImpl;
import de.weldetia.zennolin.databinding.ActivityCallBindingImpl;
import de.weldetia.zennolin.databinding.ActivityCameraBindingImpl;
import de.weldetia.zennolin.databinding.ActivityChatBindingImpl;
import de.weldetia.zennolin.databinding.ActivityDecisionResultBindingImpl;
import de.weldetia.zennolin.databinding.ActivityFabBindingImpl;
import de.weldetia.zennolin.databinding.ActivityLoginBindingImpl;
import de.weldetia.zennolin.databinding.ActivityLoginBindingSw600dpImpl;
import de.weldetia.zennolin.databinding.ActivityLoginDecisionResultBindingImpl;
import de.weldetia.zennolin.databinding.ActivityMainBindingImpl;
import de.weldetia.zennolin.databinding.ActivityMediaBindingImpl;
import de.weldetia.zennolin.databinding.ActivityMultiSelectBindingImpl;
import de.weldetia.zennolin.databinding.ActivityQrcodeScannerBindingImpl;
import de.weldetia.zennolin.databinding.ActivityStartBindingImpl;
import de.weldetia.zennolin.databinding.ActivityTopbarBindingImpl;
import de.weldetia.zennolin.databinding.ActivityTopbarProgressBindingImpl;
import de.weldetia.zennolin.databinding.AlertDialogTitleBindingImpl;
import de.weldetia.zennolin.databinding.BroadcastCreateSummaryBindingImpl;
import de.weldetia.zennolin.databinding.CallRingingBindingImpl;
import de.weldetia.zennolin.databinding.CallRunningBindingImpl;
import de.weldetia.zennolin.databinding.ChatActionbarBindingImpl;
import de.weldetia.zennolin.databinding.ChatMessageBubbleIncludeBindingImpl;
import de.weldetia.zennolin.databinding.ChatMessageStatusBindingImpl;
import de.weldetia.zennolin.databinding.ChatViewHolderMessageActionBindingImpl;
import de.weldetia.zennolin.databinding.ChatViewHolderMessageRecyclerInputBindingImpl;
import de.weldetia.zennolin.databinding.ChatViewHolderMessageRecyclerOutputBindingImpl;
import de.weldetia.zennolin.databinding.CompaniesFragmentOverviewBindingImpl;
import de.weldetia.zennolin.databinding.DevAreaLiteFragmentBindingImpl;
import de.weldetia.zennolin.databinding.DevMegolmFragmentBindingImpl;
import de.weldetia.zennolin.databinding.DevtestVoipFragmentBindingImpl;
import de.weldetia.zennolin.databinding.DialogChannelInvitationBindingImpl;
import de.weldetia.zennolin.databinding.DialogChatAccessSignatureInfoBindingImpl;
import de.weldetia.zennolin.databinding.DialogCreateEventFragmentTypeBindingImpl;
import de.weldetia.zennolin.databinding.DialogCreateFragmentRepeatBindingImpl;
import de.weldetia.zennolin.databinding.DialogExportBindingImpl;
import de.weldetia.zennolin.databinding.DialogFragmentShareLinkGenerationBindingImpl;
import de.weldetia.zennolin.databinding.DialogNumberInputBindingImpl;
import de.weldetia.zennolin.databinding.DialogNumberPickerBindingImpl;
import de.weldetia.zennolin.databinding.DialogPasswordBindingImpl;
import de.weldetia.zennolin.databinding.DialogPermissionRequestBindingImpl;
import de.weldetia.zennolin.databinding.DialogQrCodeBindingImpl;
import de.weldetia.zennolin.databinding.DialogScTextInputBindingImpl;
import de.weldetia.zennolin.databinding.DialogSignInWithBindingImpl;
import de.weldetia.zennolin.databinding.EditInvitesHeaderBindingImpl;
import de.weldetia.zennolin.databinding.EditQuestionAddBindingImpl;
import de.weldetia.zennolin.databinding.EditQuestionAnswerDateBindingImpl;
import de.weldetia.zennolin.databinding.EditQuestionAnswerTextBindingImpl;
import de.weldetia.zennolin.databinding.EditQuestionHeaderBindingImpl;
import de.weldetia.zennolin.databinding.EditQuestionsHeaderBindingImpl;

/**
 * Maps each internal layout id to the binding class for that layout. A view's tag must be exactly
 * "layout/<name>_0", or "layout-sw600dp/<name>_0" for the wide login screen, before a binding is
 * built. Each id and each expected tag are fixed pairs, so renaming a layout file or moving it to
 * another resource folder changes the tag the view carries. The switch must then be updated or
 * binding throws for that view.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_6 = 6;

  /*
   * Builds the data binding for the layout ids 1 to 50, checking that the view's tag
   * matches the expected layout; returns null for ids outside this range.
   */
  private final ViewDataBinding createBindingByTag(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // For an id in range, a tag that does not match is always an error and never yields null. This
    // keeps a view being bound with the wrong binding class, whose fields would not fit that
    // view's hierarchy. Only an id with no case falls through to the final return.
    switch (internalId) {
      case 1: {
        // Comparing with the literal on the left keeps a null tag from causing a
        // NullPointerException. A view with no tag therefore ends up at the
        // IllegalArgumentException below with "Received: null" in the message.
        if ("layout/action_item_badge_0".equals(tag)) {
          return new ActionItemBadgeBindingImpl(component, view);
        }
        // The message includes the received tag so a mismatch can be traced to the layout that was
        // inflated. For example, a view tagged "layout/activity_call_0" passed with id 1 reports
        // that tag here.
        throw new IllegalArgumentException("The tag for action_item_badge is invalid. Received: " + tag);
      }
      case 2: {
        if ("layout/activity_auth_requested_0".equals(tag)) {
          return new ActivityAuthRequestedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_auth_requested is invalid. Received: " + tag);
      }
      case 3: {
        if ("layout/activity_broadcast_create_0".equals(tag)) {
          return new ActivityBroadcastCreateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_broadcast_create is invalid. Received: " + tag);
      }
      case 4: {
        if ("layout/activity_call_0".equals(tag)) {
          return new ActivityCallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_call is invalid. Received: " + tag);
      }
      case 5: {
        if ("layout/activity_camera_0".equals(tag)) {
          return new ActivityCameraBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_camera is invalid. Received: " + tag);
      }
      // Id 6 is the only one with a named constant in this class, LAYOUT_6. The switch still uses
      // the literal, so changing the constant alone does not move activity_chat to a different id.
      case 6: {
        if ("layout/activity_chat_0".equals(tag)) {
          return new ActivityChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
      }
      case 7: {
        if ("layout/activity_decision_result_0".equals(tag)) {
          return new ActivityDecisionResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_decision_result is invalid. Received: " + tag);
      }
      case 8: {
        if ("layout/activity_fab_0".equals(tag)) {
          return new ActivityFabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fab is invalid. Received: " + tag);
      }
      case 9: {
        // Two layout variants share id 9, and the tag tells them apart. A view inflated from the
        // sw600dp resource gets ActivityLoginBindingSw600dpImpl and any other view gets
        // ActivityLoginBindingImpl. Each check is an exact string match, so the order only matters
        // if a new variant's tag could equal one of these.
        if ("layout-sw600dp/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingSw600dpImpl(component, view);
        }
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        // Reached when the tag names neither login variant. This includes a null tag, because
        // equals on the string literal returns false for null instead of throwing.
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case 10: {
        if ("layout/activity_login_decision_result_0".equals(tag)) {
          return new ActivityLoginDecisionResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_decision_result is invalid. Received: " + tag);
      }
      case 11: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case 12: {
        if ("layout/activity_media_0".equals(tag)) {
          return new ActivityMediaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_media is invalid. Received: " + tag);
      }
      case 13: {
        if ("layout/activity_multi_select_0".equals(tag)) {
          return new ActivityMultiSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_multi_select is invalid. Received: " + tag);
      }
      case 14: {
        if ("layout/activity_qrcode_scanner_0".equals(tag)) {
          return new ActivityQrcodeScannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_qrcode_scanner is invalid. Received: " + tag);
      }
      case 15: {
        if ("layout/activity_start_0".equals(tag)) {
          return new ActivityStartBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_start is invalid. Received: " + tag);
      }
      case 16: {
        if ("layout/activity_topbar_0".equals(tag)) {
          return new ActivityTopbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_topbar is invalid. Received: " + tag);
      }
      case 17: {
        if ("layout/activity_topbar_progress_0".equals(tag)) {
          return new ActivityTopbarProgressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_topbar_progress is invalid. Received: " + tag);
      }
      case 18: {
        if ("layout/alert_dialog_title_0".equals(tag)) {
          return new AlertDialogTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for alert_dialog_title is invalid. Received: " + tag);
      }
      case 19: {
        if ("layout/broadcast_create_summary_0".equals(tag)) {
          return new BroadcastCreateSummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for broadcast_create_summary is invalid. Received: " + tag);
      }
      case 20: {
        if ("layout/call_ringing_0".equals(tag)) {
          return new CallRingingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for call_ringing is invalid. Received: " + tag);
      }
      case 21: {
        if ("layout/call_running_0".equals(tag)) {
          return new CallRunningBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for call_running is invalid. Received: " + tag);
      }
      case 22: {
        if ("layout/chat_actionbar_0".equals(tag)) {
          return new ChatActionbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_actionbar is invalid. Received: " + tag);
      }
      case 23: {
        if ("layout/chat_message_bubble_include_0".equals(tag)) {
          return new ChatMessageBubbleIncludeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_message_bubble_include is invalid. Received: " + tag);
      }
      case 24: {
        if ("layout/chat_message_status_0".equals(tag)) {
          return new ChatMessageStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_message_status is invalid. Received: " + tag);
      }
      case 25: {
        if ("layout/chat_view_holder_message_action_0".equals(tag)) {
          return new ChatViewHolderMessageActionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_view_holder_message_action is invalid. Received: " + tag);
      }
      case 26: {
        if ("layout/chat_view_holder_message_recycler_input_0".equals(tag)) {
          return new ChatViewHolderMessageRecyclerInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_view_holder_message_recycler_input is invalid. Received: " + tag);
      }
      case 27: {
        if ("layout/chat_view_holder_message_recycler_output_0".equals(tag)) {
          return new ChatViewHolderMessageRecyclerOutputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_view_holder_message_recycler_output is invalid. Received: " + tag);
      }
      case 28: {
        if ("layout/companies_fragment_overview_0".equals(tag)) {
          return new CompaniesFragmentOverviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for companies_fragment_overview is invalid. Received: " + tag);
      }
      case 29: {
        if ("layout/dev_area_lite_fragment_0".equals(tag)) {
          return new DevAreaLiteFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dev_area_lite_fragment is invalid. Received: " + tag);
      }
      case 30: {
        if ("layout/dev_megolm_fragment_0".equals(tag)) {
          return new DevMegolmFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dev_megolm_fragment is invalid. Received: " + tag);
      }
      case 31: {
        if ("layout/devtest_voip_fragment_0".equals(tag)) {
          return new DevtestVoipFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for devtest_voip_fragment is invalid. Received: " + tag);
      }
      case 32: {
        if ("layout/dialog_channel_invitation_0".equals(tag)) {
          return new DialogChannelInvitationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_channel_invitation is invalid. Received: " + tag);
      }
      case 33: {
        if ("layout/dialog_chat_access_signature_info_0".equals(tag)) {
          return new DialogChatAccessSignatureInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_chat_access_signature_info is invalid. Received: " + tag);
      }
      case 34: {
        if ("layout/dialog_create_event_fragment_type_0".equals(tag)) {
          return new DialogCreateEventFragmentTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_create_event_fragment_type is invalid. Received: " + tag);
      }
      case 35: {
        if ("layout/dialog_create_fragment_repeat_0".equals(tag)) {
          return new DialogCreateFragmentRepeatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_create_fragment_repeat is invalid. Received: " + tag);
      }
      case 36: {
        if ("layout/dialog_export_0".equals(tag)) {
          return new DialogExportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_export is invalid. Received: " + tag);
      }
      case 37: {
        if ("layout/dialog_fragment_share_link_generation_0".equals(tag)) {
          return new DialogFragmentShareLinkGenerationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_share_link_generation is invalid. Received: " + tag);
      }
      case 38: {
        if ("layout/dialog_number_input_0".equals(tag)) {
          return new DialogNumberInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_number_input is invalid. Received: " + tag);
      }
      case 39: {
        if ("layout/dialog_number_picker_0".equals(tag)) {
          return new DialogNumberPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_number_picker is invalid. Received: " + tag);
      }
      case 40: {
        if ("layout/dialog_password_0".equals(tag)) {
          return new DialogPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_password is invalid. Received: " + tag);
      }
      case 41: {
        if ("layout/dialog_permission_request_0".equals(tag)) {
          return new DialogPermissionRequestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_permission_request is invalid. Received: " + tag);
      }
      case 42: {
        if ("layout/dialog_qr_code_0".equals(tag)) {
          return new DialogQrCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_qr_code is invalid. Received: " + tag);
      }
      case 43: {
        if ("layout/dialog_sc_text_input_0".equals(tag)) {
          return new DialogScTextInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_sc_text_input is invalid. Received: " + tag);
      }
      case 44: {
        if ("layout/dialog_sign_in_with_0".equals(tag)) {
          return new DialogSignInWithBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_sign_in_with is invalid. Received: " + tag);
      }
      case 45: {
        if ("layout/edit_invites_header_0".equals(tag)) {
          return new EditInvitesHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_invites_header is invalid. Received: " + tag);
      }
      case 46: {
        if ("layout/edit_question_add_0".equals(tag)) {
          return new EditQuestionAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_question_add is invalid. Received: " + tag);
      }
      case 47: {
        if ("layout/edit_question_answer_date_0".equals(tag)) {
          return new EditQuestionAnswerDateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_question_answer_date is invalid. Received: " + tag);
      }
      case 48: {
        if ("layout/edit_question_answer_text_0".equals(tag)) {
          return new EditQuestionAnswerTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_question_answer_text is invalid. Received: " + tag);
      }
      case 49: {
        if ("layout/edit_question_header_0".equals(tag)) {
          return new EditQuestionHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_question_header is invalid. Received: " + tag);
      }
      case 50: {
        if ("layout/edit_questions_header_0".equals(tag)) {
          return new EditQuestionsHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_questions_header is invalid. Received: " + tag);
      }
    }
    // Callers get null for any id outside 1 to 50, with no exception. A caller that expects a
    // binding must check for null itself.
    return null;
  }

}
