package de.weldetia.zennolin;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import de.weldetia.zennolin.databinding.FragmentGenerateRegistrationTokenSuccessBindingImpl;
import de.weldetia.zennolin.databinding.FragmentImageBindingImpl;
import de.weldetia.zennolin.databinding.FragmentImageEditorBindingImpl;
import de.weldetia.zennolin.databinding.FragmentKeySyncGenerateNumberBindingImpl;
import de.weldetia.zennolin.databinding.FragmentKeySyncRequestedBindingImpl;
import de.weldetia.zennolin.databinding.FragmentLockScreenBindingImpl;
import de.weldetia.zennolin.databinding.FragmentLoginButtonBindingImpl;
import de.weldetia.zennolin.databinding.FragmentLoginCreateAccountBindingImpl;
import de.weldetia.zennolin.databinding.FragmentLoginCryptoMainBindingImpl;
import de.weldetia.zennolin.databinding.FragmentLoginDeniedBindingImpl;
import de.weldetia.zennolin.databinding.FragmentLoginEmailBindingImpl;
import de.weldetia.zennolin.databinding.FragmentLoginKeySyncCodeInputBindingImpl;
import de.weldetia.zennolin.databinding.FragmentLoginMainBindingImpl;
import de.weldetia.zennolin.databinding.FragmentLoginMoreInformationBindingImpl;
import de.weldetia.zennolin.databinding.FragmentLoginPasswordResetBindingImpl;
import de.weldetia.zennolin.databinding.FragmentLoginStartBindingImpl;
import de.weldetia.zennolin.databinding.FragmentMainPreferenceBindingImpl;
import de.weldetia.zennolin.databinding.FragmentMapViewMapboxBindingImpl;
import de.weldetia.zennolin.databinding.FragmentMediaPlayerBindingImpl;
import de.weldetia.zennolin.databinding.FragmentMessageInfoBindingImpl;
import de.weldetia.zennolin.databinding.FragmentMultiSelectCropBindingImpl;
import de.weldetia.zennolin.databinding.FragmentMultiSelectImageEditBindingImpl;
import de.weldetia.zennolin.databinding.FragmentMultiSelectImageEditBindingLandImpl;
import de.weldetia.zennolin.databinding.FragmentMultiSelectListBindingImpl;
import de.weldetia.zennolin.databinding.FragmentMultiSelectPreviewBindingImpl;
import de.weldetia.zennolin.databinding.FragmentNewDeviceEmojisBindingImpl;
import de.weldetia.zennolin.databinding.FragmentNotificationTypesBindingImpl;
import de.weldetia.zennolin.databinding.FragmentPdfBindingImpl;
import de.weldetia.zennolin.databinding.FragmentPollDetailsBindingImpl;
import de.weldetia.zennolin.databinding.FragmentPollEditActiveBindingImpl;
import de.weldetia.zennolin.databinding.FragmentPollResultsBindingImpl;
import de.weldetia.zennolin.databinding.FragmentPreferencesAccountBindingImpl;
import de.weldetia.zennolin.databinding.FragmentPreferencesDevareaBindingImpl;
import de.weldetia.zennolin.databinding.FragmentPreferencesEmailNotificationsBindingImpl;
import de.weldetia.zennolin.databinding.FragmentPreferencesNotificationsBindingImpl;
import de.weldetia.zennolin.databinding.FragmentPreferencesSecurityBindingImpl;
import de.weldetia.zennolin.databinding.FragmentPublicKeyFingerprintBindingImpl;
import de.weldetia.zennolin.databinding.FragmentQuotaBindingImpl;
import de.weldetia.zennolin.databinding.FragmentRecyclerBindingImpl;
import de.weldetia.zennolin.databinding.FragmentRecyclerPagingBindingImpl;
import de.weldetia.zennolin.databinding.FragmentRegisterEmailCheckBindingImpl;
import de.weldetia.zennolin.databinding.FragmentRegisterKeyCheckBindingImpl;
import de.weldetia.zennolin.databinding.FragmentRegisterPasswordCheckBindingImpl;
import de.weldetia.zennolin.databinding.FragmentRegisterShowCompaniesBindingImpl;
import de.weldetia.zennolin.databinding.FragmentScBottomSheetDialogBindingImpl;
import de.weldetia.zennolin.databinding.FragmentSearchFilterBindingImpl;
import de.weldetia.zennolin.databinding.FragmentSearchOverviewBindingImpl;
import de.weldetia.zennolin.databinding.FragmentSelectionBindingImpl;
import de.weldetia.zennolin.databinding.FragmentSendLocationMapboxBindingImpl;
import de.weldetia.zennolin.databinding.FragmentSendLocationMapboxBindingLandImpl;
import de.weldetia.zennolin.databinding.FragmentSendLocationMapboxBindingSw600dpImpl;
import de.weldetia.zennolin.databinding.FragmentServerSettingsBindingImpl;
import de.weldetia.zennolin.databinding.FragmentSettingsDisplayBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  
  private static final int LAYOUT_ID_EIGHT = 8;

  // Builds the binding for a layout id in the range 101 to 150, checking the layout tag;
  // returns null for any other id.
  private final ViewDataBinding createDataBinding(DataBindingComponent bindingComponent,
      View root, int internalId, Object tag) {
    // The ids run 101 to 150 with no gaps, one case per layout name, and that gives fifty cases.
    // Adding a layout means adding a case and a tag check here. Reusing an id would shadow the
    // older layout, because a switch cannot hold two equal labels.
    switch (internalId) {
          case 101: {
            // The string literal sits on the left of equals, so a null tag gives false instead of
            // a NullPointerException and ends in the IllegalArgumentException below. Every case in
            // this switch behaves the same way, so a missing tag is reported as an invalid tag.
            if ("layout/fragment_generate_registration_token_success_0".equals(tag)) {
              return new FragmentGenerateRegistrationTokenSuccessBindingImpl(bindingComponent, root);
            }
            // A known id whose tag does not match is treated as an error rather than returning
            // null. Returning null here would look the same as an unknown id and hide a root view
            // paired with the wrong layout.
            throw new IllegalArgumentException("The tag for fragment_generate_registration_token_success is invalid. Received: " + tag);
          }
          case 102: {
            // Each tag has the form folder/layout name/suffix, for example
            // "layout/fragment_image_0". It must equal the string exactly, so a renamed layout
            // file or a changed folder qualifier has to be matched here too.
            if ("layout/fragment_image_0".equals(tag)) {
              return new FragmentImageBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_image is invalid. Received: " + tag);
          }
          case 103: {
            // Many of these layout names share a prefix, such as fragment_image and
            // fragment_image_editor. The exact compare keeps one from being taken for the other,
            // which a prefix or contains check would not do.
            if ("layout/fragment_image_editor_0".equals(tag)) {
              return new FragmentImageEditorBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_image_editor is invalid. Received: " + tag);
          }
          case 104: {
            if ("layout/fragment_key_sync_generate_number_0".equals(tag)) {
              return new FragmentKeySyncGenerateNumberBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_key_sync_generate_number is invalid. Received: " + tag);
          }
          case 105: {
            if ("layout/fragment_key_sync_requested_0".equals(tag)) {
              return new FragmentKeySyncRequestedBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_key_sync_requested is invalid. Received: " + tag);
          }
          case 106: {
            if ("layout/fragment_lock_screen_0".equals(tag)) {
              return new FragmentLockScreenBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_lock_screen is invalid. Received: " + tag);
          }
          case 107: {
            if ("layout/fragment_login_button_0".equals(tag)) {
              return new FragmentLoginButtonBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_login_button is invalid. Received: " + tag);
          }
          case 108: {
            if ("layout/fragment_login_create_account_0".equals(tag)) {
              return new FragmentLoginCreateAccountBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_login_create_account is invalid. Received: " + tag);
          }
          case 109: {
            if ("layout/fragment_login_crypto_main_0".equals(tag)) {
              // Both classes get the same component and root. The root's tag decides the class, so
              // a rotated screen inflated from the landscape file binds through the landscape
              // class and never through the default one.
              return new FragmentLoginCryptoMainBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_login_crypto_main is invalid. Received: " + tag);
          }
          case 110: {
            if ("layout/fragment_login_denied_0".equals(tag)) {
              return new FragmentLoginDeniedBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_login_denied is invalid. Received: " + tag);
          }
          case 111: {
            if ("layout/fragment_login_email_0".equals(tag)) {
              return new FragmentLoginEmailBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_login_email is invalid. Received: " + tag);
          }
          case 112: {
            // A paged and a plain recycler layout have separate ids, 138 and 139, and separate
            // binding classes. Swapping their ids would make every one of these tags fail, so the
            // id and the tag must move together.
            if ("layout/fragment_login_key_sync_code_input_0".equals(tag)) {
              return new FragmentLoginKeySyncCodeInputBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_login_key_sync_code_input is invalid. Received: " + tag);
          }
          case 113: {
            if ("layout/fragment_login_main_0".equals(tag)) {
              return new FragmentLoginMainBindingImpl(bindingComponent, root);
            }
            // Unlike the other cases, the default folder is tested last here. Putting it first
            // would still be correct, because the strings are compared exactly, but keeping the
            // specific folders first makes it clear that all three must be listed.
            throw new IllegalArgumentException("The tag for fragment_login_main is invalid. Received: " + tag);
          }
          case 114: {
            if ("layout/fragment_login_more_information_0".equals(tag)) {
              return new FragmentLoginMoreInformationBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_login_more_information is invalid. Received: " + tag);
          }
          case 115: {
            if ("layout/fragment_login_password_reset_0".equals(tag)) {
              return new FragmentLoginPasswordResetBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_login_password_reset is invalid. Received: " + tag);
          }
          case 116: {
            if ("layout/fragment_login_start_0".equals(tag)) {
              return new FragmentLoginStartBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_login_start is invalid. Received: " + tag);
          }
          case 117: {
            if ("layout/fragment_main_preference_0".equals(tag)) {
              return new FragmentMainPreferenceBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_main_preference is invalid. Received: " + tag);
          }
          case 118: {
            if ("layout/fragment_map_view_mapbox_0".equals(tag)) {
              return new FragmentMapViewMapboxBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_map_view_mapbox is invalid. Received: " + tag);
          }
          case 119: {
            if ("layout/fragment_media_player_0".equals(tag)) {
              return new FragmentMediaPlayerBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_media_player is invalid. Received: " + tag);
          }
          case 120: {
            if ("layout/fragment_message_info_0".equals(tag)) {
              return new FragmentMessageInfoBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_message_info is invalid. Received: " + tag);
          }
          case 121: {
            if ("layout/fragment_multi_select_crop_0".equals(tag)) {
              return new FragmentMultiSelectCropBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_multi_select_crop is invalid. Received: " + tag);
          }
          case 122: {
            if ("layout/fragment_multi_select_image_edit_0".equals(tag)) {
              return new FragmentMultiSelectImageEditBindingImpl(bindingComponent, root);
            }
            // This id has two layout files, the default one and a landscape one, and each gets its
            // own binding class. The tag string's folder prefix is the only thing that picks
            // between them, so the id alone is not enough to build the right binding here.
            if ("layout-land/fragment_multi_select_image_edit_0".equals(tag)) {
              return new FragmentMultiSelectImageEditBindingLandImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_multi_select_image_edit is invalid. Received: " + tag);
          }
          case 123: {
            if ("layout/fragment_multi_select_list_0".equals(tag)) {
              return new FragmentMultiSelectListBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_multi_select_list is invalid. Received: " + tag);
          }
          case 124: {
            if ("layout/fragment_multi_select_preview_0".equals(tag)) {
              return new FragmentMultiSelectPreviewBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_multi_select_preview is invalid. Received: " + tag);
          }
          case 125: {
            if ("layout/fragment_new_device_emojis_0".equals(tag)) {
              return new FragmentNewDeviceEmojisBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_new_device_emojis is invalid. Received: " + tag);
          }
          case 126: {
            if ("layout/fragment_notification_types_0".equals(tag)) {
              return new FragmentNotificationTypesBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_notification_types is invalid. Received: " + tag);
          }
          case 127: {
            if ("layout/fragment_pdf_0".equals(tag)) {
              return new FragmentPdfBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_pdf is invalid. Received: " + tag);
          }
          case 128: {
            if ("layout/fragment_poll_details_0".equals(tag)) {
              return new FragmentPollDetailsBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_poll_details is invalid. Received: " + tag);
          }
          case 129: {
            if ("layout/fragment_poll_edit_active_0".equals(tag)) {
              return new FragmentPollEditActiveBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_poll_edit_active is invalid. Received: " + tag);
          }
          case 130: {
            if ("layout/fragment_poll_results_0".equals(tag)) {
              return new FragmentPollResultsBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_poll_results is invalid. Received: " + tag);
          }
          case 131: {
            if ("layout/fragment_preferences_account_0".equals(tag)) {
              return new FragmentPreferencesAccountBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_preferences_account is invalid. Received: " + tag);
          }
          case 132: {
            if ("layout/fragment_preferences_devarea_0".equals(tag)) {
              return new FragmentPreferencesDevareaBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_preferences_devarea is invalid. Received: " + tag);
          }
          case 133: {
            if ("layout/fragment_preferences_email_notifications_0".equals(tag)) {
              return new FragmentPreferencesEmailNotificationsBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_preferences_email_notifications is invalid. Received: " + tag);
          }
          case 134: {
            if ("layout/fragment_preferences_notifications_0".equals(tag)) {
              return new FragmentPreferencesNotificationsBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_preferences_notifications is invalid. Received: " + tag);
          }
          case 135: {
            if ("layout/fragment_preferences_security_0".equals(tag)) {
              return new FragmentPreferencesSecurityBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_preferences_security is invalid. Received: " + tag);
          }
          case 136: {
            if ("layout/fragment_public_key_fingerprint_0".equals(tag)) {
              return new FragmentPublicKeyFingerprintBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_public_key_fingerprint is invalid. Received: " + tag);
          }
          case 137: {
            if ("layout/fragment_quota_0".equals(tag)) {
              return new FragmentQuotaBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_quota is invalid. Received: " + tag);
          }
          case 138: {
            if ("layout/fragment_recycler_0".equals(tag)) {
              return new FragmentRecyclerBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_recycler is invalid. Received: " + tag);
          }
          case 139: {
            if ("layout/fragment_recycler_paging_0".equals(tag)) {
              return new FragmentRecyclerPagingBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_recycler_paging is invalid. Received: " + tag);
          }
          case 140: {
            if ("layout/fragment_register_email_check_0".equals(tag)) {
              return new FragmentRegisterEmailCheckBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_register_email_check is invalid. Received: " + tag);
          }
          case 141: {
            if ("layout/fragment_register_key_check_0".equals(tag)) {
              return new FragmentRegisterKeyCheckBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_register_key_check is invalid. Received: " + tag);
          }
          case 142: {
            if ("layout/fragment_register_password_check_0".equals(tag)) {
              return new FragmentRegisterPasswordCheckBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_register_password_check is invalid. Received: " + tag);
          }
          case 143: {
            if ("layout/fragment_register_show_companies_0".equals(tag)) {
              return new FragmentRegisterShowCompaniesBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_register_show_companies is invalid. Received: " + tag);
          }
          case 144: {
            if ("layout/fragment_sc_bottom_sheet_dialog_0".equals(tag)) {
              return new FragmentScBottomSheetDialogBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_sc_bottom_sheet_dialog is invalid. Received: " + tag);
          }
          case 145: {
            if ("layout/fragment_search_filter_0".equals(tag)) {
              return new FragmentSearchFilterBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_search_filter is invalid. Received: " + tag);
          }
          case 146: {
            if ("layout/fragment_search_overview_0".equals(tag)) {
              return new FragmentSearchOverviewBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_search_overview is invalid. Received: " + tag);
          }
          case 147: {
            if ("layout/fragment_selection_0".equals(tag)) {
              return new FragmentSelectionBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_selection is invalid. Received: " + tag);
          }
          case 148: {
            // The three variants of this layout are tested in a fixed order, smallest-width folder
            // first, then landscape, then the default folder. Each tag names exactly one folder,
            // so only one branch can match, but a new variant added here must get its own exact
            // string, because a near match falls through to the exception rather than to the
            // default class.
            if ("layout-sw600dp/fragment_send_location_mapbox_0".equals(tag)) {
              return new FragmentSendLocationMapboxBindingSw600dpImpl(bindingComponent, root);
            }
            if ("layout-land/fragment_send_location_mapbox_0".equals(tag)) {
              return new FragmentSendLocationMapboxBindingLandImpl(bindingComponent, root);
            }
            // The plain layout folder is the fallback on small portrait screens. Its tag is still
            // checked exactly and is not assumed when the other two fail.
            if ("layout/fragment_send_location_mapbox_0".equals(tag)) {
              return new FragmentSendLocationMapboxBindingImpl(bindingComponent, root);
            }
            // This is reached only when the tag names none of the three folders, and that includes
            // a null tag. The message keeps the received tag to help find a mismatched view.
            throw new IllegalArgumentException("The tag for fragment_send_location_mapbox is invalid. Received: " + tag);
          }
          case 149: {
            if ("layout/fragment_server_settings_0".equals(tag)) {
              return new FragmentServerSettingsBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_server_settings is invalid. Received: " + tag);
          }
          case 150: {
            if ("layout/fragment_settings_display_0".equals(tag)) {
              return new FragmentSettingsDisplayBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_settings_display is invalid. Received: " + tag);
          }
      }
    // Any id outside 101 to 150 reaches this line, and so does any id inside that range that has
    // no case. The caller gets null and no exception, so it can tell this apart from a known id
    // with a bad tag, which always throws.
    return null;
  }

}
