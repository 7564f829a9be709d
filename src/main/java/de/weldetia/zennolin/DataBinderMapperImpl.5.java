package de.weldetia.zennolin;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import de.weldetia.zennolin.databinding.FragmentSettingsEncryptionBindingImpl;
import de.weldetia.zennolin.databinding.FragmentSettingsPrivacyBindingImpl;
import de.weldetia.zennolin.databinding.FragmentSettingsShowUserKeyBindingImpl;
import de.weldetia.zennolin.databinding.FragmentShareLinkInfoBindingImpl;
import de.weldetia.zennolin.databinding.FragmentStatusPreferenceBindingImpl;
import de.weldetia.zennolin.databinding.FragmentStickerGalleryBindingImpl;
import de.weldetia.zennolin.databinding.FragmentTextViewerBindingImpl;
import de.weldetia.zennolin.databinding.FragmentUiComponentsBindingImpl;
import de.weldetia.zennolin.databinding.FragmentUiComponentsButtonsBindingImpl;
import de.weldetia.zennolin.databinding.FragmentUiComponentsColorsBindingImpl;
import de.weldetia.zennolin.databinding.FragmentUiComponentsTypographyBindingImpl;
import de.weldetia.zennolin.databinding.FragmentUnknownDeviceBindingImpl;
import de.weldetia.zennolin.databinding.FragmentVoipTestBindingImpl;
import de.weldetia.zennolin.databinding.FragmentWebviewBindingImpl;
import de.weldetia.zennolin.databinding.HexStringDialogBindingImpl;
import de.weldetia.zennolin.databinding.LayoutBottomBarBindingImpl;
import de.weldetia.zennolin.databinding.LayoutDeviceImageBindingImpl;
import de.weldetia.zennolin.databinding.LayoutQrScannerPreviewBindingImpl;
import de.weldetia.zennolin.databinding.LayoutSelectionRecyclerViewBindingImpl;
import de.weldetia.zennolin.databinding.LoginEmojiChainViewBindingImpl;
import de.weldetia.zennolin.databinding.LoginHeaderBindingImpl;
import de.weldetia.zennolin.databinding.MapInfoWindowAvatarBindingImpl;
import de.weldetia.zennolin.databinding.MapInfoWindowBindingImpl;
import de.weldetia.zennolin.databinding.MapboxMapBindingImpl;
import de.weldetia.zennolin.databinding.MessageInputWithoutAttachmentBindingImpl;
import de.weldetia.zennolin.databinding.MultiSelectPlayablePreviewBindingImpl;
import de.weldetia.zennolin.databinding.MultiSelectStaticPreviewBindingImpl;
import de.weldetia.zennolin.databinding.MultiSelectStaticPreviewBindingLandImpl;
import de.weldetia.zennolin.databinding.NewRowCompanyLiteBindingImpl;
import de.weldetia.zennolin.databinding.NumberedListDialogBindingImpl;
import de.weldetia.zennolin.databinding.OauthDialogBindingImpl;
import de.weldetia.zennolin.databinding.PagerRecyclerBindingImpl;
import de.weldetia.zennolin.databinding.PickerMainBindingImpl;
import de.weldetia.zennolin.databinding.PlaceholderBindingImpl;
import de.weldetia.zennolin.databinding.PlaceholderImageNoResultsBindingImpl;
import de.weldetia.zennolin.databinding.PollViewHolderEditQuestionAnswerBindingImpl;
import de.weldetia.zennolin.databinding.PollViewholderAnswerDetailsHeaderBindingImpl;
import de.weldetia.zennolin.databinding.PollViewholderDetailsPollHeaderFullBindingImpl;
import de.weldetia.zennolin.databinding.PollViewholderDetailsUserBindingImpl;
import de.weldetia.zennolin.databinding.PollViewholderDetailsUserHeaderBindingImpl;
import de.weldetia.zennolin.databinding.PollViewholderEditOverviewHeaderBindingImpl;
import de.weldetia.zennolin.databinding.PollViewholderResultQuestionBindingImpl;
import de.weldetia.zennolin.databinding.PollViewholderResultsAnswerBindingImpl;
import de.weldetia.zennolin.databinding.PollsBaseDataFragmentBindingImpl;
import de.weldetia.zennolin.databinding.ProgressBarBindingImpl;
import de.weldetia.zennolin.databinding.RegistertokensFragmentUsersBindingImpl;
import de.weldetia.zennolin.databinding.RegistertokensInfoFragmentBindingImpl;
import de.weldetia.zennolin.databinding.RowActiveDeviceBindingImpl;
import de.weldetia.zennolin.databinding.RowActiveRegistrationTokenBindingImpl;
import de.weldetia.zennolin.databinding.RowAddBindingImpl;
import de.weldetia.zennolin.databinding.RowButtonBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * LAYOUT_9 holds 9, which lies outside the 151..200 range this method handles. A switch on 9
   * here would return null.
   */
  private static final int LAYOUT_9 = 9;

  // Creates the binding for internal layout ids 151..200 after checking the view's layout tag.
  private final ViewDataBinding internalGetViewDataBinding(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Each case accepts only the tag strings listed for its id. A view whose tag has no match
    // throws, naming the expected layout and the tag received. A null tag also throws, because the
    // literal's equals call returns false for null.
    switch(internalId) {
      case  151: {
        // Every tag follows the form "<folder>/<layout name>_0". For example, layout
        // fragment_settings_encryption in the default folder gives
        // "layout/fragment_settings_encryption_0". If a layout is renamed, its tag string, its id
        // and its binding class must all change together, or this case will throw for the renamed
        // layout.
        if ("layout/fragment_settings_encryption_0".equals(tag)) {
          // The binding takes the component as given. This method does not check it for null.
          return new FragmentSettingsEncryptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings_encryption is invalid. Received: " + tag);
      }
      case  152: {
        if ("layout/fragment_settings_privacy_0".equals(tag)) {
          return new FragmentSettingsPrivacyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings_privacy is invalid. Received: " + tag);
      }
      case  153: {
        if ("layout/fragment_settings_show_user_key_0".equals(tag)) {
          return new FragmentSettingsShowUserKeyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings_show_user_key is invalid. Received: " + tag);
      }
      case  154: {
        if ("layout/fragment_share_link_info_0".equals(tag)) {
          return new FragmentShareLinkInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_share_link_info is invalid. Received: " + tag);
      }
      case  155: {
        if ("layout/fragment_status_preference_0".equals(tag)) {
          return new FragmentStatusPreferenceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_status_preference is invalid. Received: " + tag);
      }
      case  156: {
        if ("layout/fragment_sticker_gallery_0".equals(tag)) {
          return new FragmentStickerGalleryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sticker_gallery is invalid. Received: " + tag);
      }
      case  157: {
        if ("layout/fragment_text_viewer_0".equals(tag)) {
          return new FragmentTextViewerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_text_viewer is invalid. Received: " + tag);
      }
      case  158: {
        if ("layout/fragment_ui_components_0".equals(tag)) {
          return new FragmentUiComponentsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ui_components is invalid. Received: " + tag);
      }
      case  159: {
        if ("layout/fragment_ui_components_buttons_0".equals(tag)) {
          return new FragmentUiComponentsButtonsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ui_components_buttons is invalid. Received: " + tag);
      }
      case  160: {
        if ("layout/fragment_ui_components_colors_0".equals(tag)) {
          return new FragmentUiComponentsColorsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ui_components_colors is invalid. Received: " + tag);
      }
      case  161: {
        if ("layout/fragment_ui_components_typography_0".equals(tag)) {
          return new FragmentUiComponentsTypographyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ui_components_typography is invalid. Received: " + tag);
      }
      case  162: {
        if ("layout/fragment_unknown_device_0".equals(tag)) {
          return new FragmentUnknownDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_unknown_device is invalid. Received: " + tag);
      }
      case  163: {
        if ("layout/fragment_voip_test_0".equals(tag)) {
          return new FragmentVoipTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_voip_test is invalid. Received: " + tag);
      }
      case  164: {
        if ("layout/fragment_webview_0".equals(tag)) {
          return new FragmentWebviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
      }
      case  165: {
        if ("layout/hex_string_dialog_0".equals(tag)) {
          return new HexStringDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hex_string_dialog is invalid. Received: " + tag);
      }
      case  166: {
        if ("layout/layout_bottom_bar_0".equals(tag)) {
          return new LayoutBottomBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_bottom_bar is invalid. Received: " + tag);
      }
      case  167: {
        if ("layout/layout_device_image_0".equals(tag)) {
          return new LayoutDeviceImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_device_image is invalid. Received: " + tag);
      }
      case  168: {
        if ("layout/layout_qr_scanner_preview_0".equals(tag)) {
          return new LayoutQrScannerPreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_qr_scanner_preview is invalid. Received: " + tag);
      }
      case  169: {
        if ("layout/layout_selection_recycler_view_0".equals(tag)) {
          return new LayoutSelectionRecyclerViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_selection_recycler_view is invalid. Received: " + tag);
      }
      case  170: {
        if ("layout/login_emoji_chain_view_0".equals(tag)) {
          return new LoginEmojiChainViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_emoji_chain_view is invalid. Received: " + tag);
      }
      case  171: {
        if ("layout/login_header_0".equals(tag)) {
          return new LoginHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_header is invalid. Received: " + tag);
      }
      case  172: {
        if ("layout/map_info_window_0".equals(tag)) {
          return new MapInfoWindowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for map_info_window is invalid. Received: " + tag);
      }
      case  173: {
        if ("layout/map_info_window_avatar_0".equals(tag)) {
          return new MapInfoWindowAvatarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for map_info_window_avatar is invalid. Received: " + tag);
      }
      case  174: {
        if ("layout/mapbox_map_0".equals(tag)) {
          return new MapboxMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mapbox_map is invalid. Received: " + tag);
      }
      case  175: {
        if ("layout/message_input_without_attachment_0".equals(tag)) {
          return new MessageInputWithoutAttachmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for message_input_without_attachment is invalid. Received: " + tag);
      }
      case  176: {
        if ("layout/multi_select_playable_preview_0".equals(tag)) {
          return new MultiSelectPlayablePreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for multi_select_playable_preview is invalid. Received: " + tag);
      }
      case  177: {
        // The portrait tag is checked first. The two strings differ in their prefix, so either
        // order gives the same result, and neither check can hide the other.
        if ("layout/multi_select_static_preview_0".equals(tag)) {
          return new MultiSelectStaticPreviewBindingImpl(component, view);
        }
        // Id 177 is the only case here that accepts two tags. The portrait tag gives
        // MultiSelectStaticPreviewBindingImpl and the "layout-land" tag gives
        // MultiSelectStaticPreviewBindingLandImpl. Both come from the same id, so callers get a
        // different binding class depending on which resource variant was inflated. Code that
        // casts the result should target a type common to both.
        if ("layout-land/multi_select_static_preview_0".equals(tag)) {
          return new MultiSelectStaticPreviewBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for multi_select_static_preview is invalid. Received: " + tag);
      }
      case  178: {
        if ("layout/new_row_company_lite_0".equals(tag)) {
          return new NewRowCompanyLiteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_row_company_lite is invalid. Received: " + tag);
      }
      case  179: {
        if ("layout/numbered_list_dialog_0".equals(tag)) {
          return new NumberedListDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for numbered_list_dialog is invalid. Received: " + tag);
      }
      case  180: {
        if ("layout/oauth_dialog_0".equals(tag)) {
          return new OauthDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for oauth_dialog is invalid. Received: " + tag);
      }
      case  181: {
        if ("layout/pager_recycler_0".equals(tag)) {
          return new PagerRecyclerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pager_recycler is invalid. Received: " + tag);
      }
      case  182: {
        if ("layout/picker_main_0".equals(tag)) {
          return new PickerMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for picker_main is invalid. Received: " + tag);
      }
      case  183: {
        if ("layout/placeholder_0".equals(tag)) {
          return new PlaceholderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for placeholder is invalid. Received: " + tag);
      }
      case  184: {
        if ("layout/placeholder_image_no_results_0".equals(tag)) {
          return new PlaceholderImageNoResultsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for placeholder_image_no_results is invalid. Received: " + tag);
      }
      case  185: {
        if ("layout/poll_view_holder_edit_question_answer_0".equals(tag)) {
          return new PollViewHolderEditQuestionAnswerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for poll_view_holder_edit_question_answer is invalid. Received: " + tag);
      }
      case  186: {
        if ("layout/poll_viewholder_answer_details_header_0".equals(tag)) {
          return new PollViewholderAnswerDetailsHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for poll_viewholder_answer_details_header is invalid. Received: " + tag);
      }
      case  187: {
        if ("layout/poll_viewholder_details_poll_header_full_0".equals(tag)) {
          return new PollViewholderDetailsPollHeaderFullBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for poll_viewholder_details_poll_header_full is invalid. Received: " + tag);
      }
      case  188: {
        if ("layout/poll_viewholder_details_user_0".equals(tag)) {
          return new PollViewholderDetailsUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for poll_viewholder_details_user is invalid. Received: " + tag);
      }
      case  189: {
        if ("layout/poll_viewholder_details_user_header_0".equals(tag)) {
          return new PollViewholderDetailsUserHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for poll_viewholder_details_user_header is invalid. Received: " + tag);
      }
      case  190: {
        if ("layout/poll_viewholder_edit_overview_header_0".equals(tag)) {
          return new PollViewholderEditOverviewHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for poll_viewholder_edit_overview_header is invalid. Received: " + tag);
      }
      case  191: {
        if ("layout/poll_viewholder_result_question_0".equals(tag)) {
          return new PollViewholderResultQuestionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for poll_viewholder_result_question is invalid. Received: " + tag);
      }
      case  192: {
        if ("layout/poll_viewholder_results_answer_0".equals(tag)) {
          return new PollViewholderResultsAnswerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for poll_viewholder_results_answer is invalid. Received: " + tag);
      }
      case  193: {
        if ("layout/polls_base_data_fragment_0".equals(tag)) {
          return new PollsBaseDataFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for polls_base_data_fragment is invalid. Received: " + tag);
      }
      case  194: {
        if ("layout/progress_bar_0".equals(tag)) {
          return new ProgressBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for progress_bar is invalid. Received: " + tag);
      }
      case  195: {
        if ("layout/registertokens_fragment_users_0".equals(tag)) {
          return new RegistertokensFragmentUsersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for registertokens_fragment_users is invalid. Received: " + tag);
      }
      case  196: {
        if ("layout/registertokens_info_fragment_0".equals(tag)) {
          return new RegistertokensInfoFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for registertokens_info_fragment is invalid. Received: " + tag);
      }
      case  197: {
        if ("layout/row_active_device_0".equals(tag)) {
          return new RowActiveDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_active_device is invalid. Received: " + tag);
      }
      case  198: {
        if ("layout/row_active_registration_token_0".equals(tag)) {
          return new RowActiveRegistrationTokenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_active_registration_token is invalid. Received: " + tag);
      }
      case  199: {
        if ("layout/row_add_0".equals(tag)) {
          return new RowAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_add is invalid. Received: " + tag);
      }
      case  200: {
        if ("layout/row_button_0".equals(tag)) {
          return new RowButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_button is invalid. Received: " + tag);
      }
    }
    // Ids outside 151..200 match no case and fall through to here. A null result means this method
    // creates nothing for that id. Callers must handle null rather than assume a binding.
    return null;
  }
}
