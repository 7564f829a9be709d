package de.weldetia.zennolin;

import androidx.databinding.DataBinderMapper;
import java.util.HashMap;

/**
 * Maps data-binding tags to layout resource ids. The table below is the only state shown, and it
 * is filled once when first used.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_ID_BASE = 1;

  /**
   * Holder class: the JVM runs its static initializer on first access to idsByTag, not when
   * DataBinderMapperImpl loads. Class initialization happens only once, even with several threads,
   * so the map is fully filled before any reader sees it.
   */
  private static class InnerLayoutIdLookup {
      /**
       * Capacity 288 equals the number of put calls below (280 single entries plus 8 qualifier
       * blocks adding 20 more, minus the 8 Integer lines: 288 puts in all). HashMap rounds 288 up
       * to a 512-slot table, and with the default 0.75 load factor it resizes only past 384
       * entries. So filling the map never rehashes. Adding more than 96 layouts without raising
       * this number costs one resize but stays correct.
       */
      static final HashMap<String, Integer> idsByTag = new HashMap<String, Integer>(288);
      static {
          // Plain "layout/" keys cover the default resource folder. Most layouts exist only there
          // and need a single entry.
          idsByTag.put("layout/action_item_badge_0", de.weldetia.zennolin.R.layout.action_item_badge);
          idsByTag.put("layout/activity_auth_requested_0", de.weldetia.zennolin.R.layout.activity_auth_requested);
          idsByTag.put("layout/activity_broadcast_create_0", de.weldetia.zennolin.R.layout.activity_broadcast_create);
          idsByTag.put("layout/activity_call_0", de.weldetia.zennolin.R.layout.activity_call);
          idsByTag.put("layout/activity_camera_0", de.weldetia.zennolin.R.layout.activity_camera);
          idsByTag.put("layout/activity_chat_0", de.weldetia.zennolin.R.layout.activity_chat);
          idsByTag.put("layout/activity_decision_result_0", de.weldetia.zennolin.R.layout.activity_decision_result);
          idsByTag.put("layout/activity_fab_0", de.weldetia.zennolin.R.layout.activity_fab);
          {
              // activity_login has a default and a sw600dp variant. Both tags resolve to the same
              // id because Android gives all qualifier variants of one layout name a single
              // R.layout constant.
              Integer integer = de.weldetia.zennolin.R.layout.activity_login;
              // Order inside a block does not matter: the keys differ, so neither put replaces the
              // other.
              idsByTag.put("layout-sw600dp/activity_login_0", integer);
              idsByTag.put("layout/activity_login_0", integer);
          }
          idsByTag.put("layout/activity_login_decision_result_0", de.weldetia.zennolin.R.layout.activity_login_decision_result);
          idsByTag.put("layout/activity_main_0", de.weldetia.zennolin.R.layout.activity_main);
          idsByTag.put("layout/activity_media_0", de.weldetia.zennolin.R.layout.activity_media);
          idsByTag.put("layout/activity_multi_select_0", de.weldetia.zennolin.R.layout.activity_multi_select);
          idsByTag.put("layout/activity_qrcode_scanner_0", de.weldetia.zennolin.R.layout.activity_qrcode_scanner);
          idsByTag.put("layout/activity_start_0", de.weldetia.zennolin.R.layout.activity_start);
          idsByTag.put("layout/activity_topbar_0", de.weldetia.zennolin.R.layout.activity_topbar);
          idsByTag.put("layout/activity_topbar_progress_0", de.weldetia.zennolin.R.layout.activity_topbar_progress);
          idsByTag.put("layout/alert_dialog_title_0", de.weldetia.zennolin.R.layout.alert_dialog_title);
          idsByTag.put("layout/broadcast_create_summary_0", de.weldetia.zennolin.R.layout.broadcast_create_summary);
          idsByTag.put("layout/call_ringing_0", de.weldetia.zennolin.R.layout.call_ringing);
          idsByTag.put("layout/call_running_0", de.weldetia.zennolin.R.layout.call_running);
          idsByTag.put("layout/chat_actionbar_0", de.weldetia.zennolin.R.layout.chat_actionbar);
          idsByTag.put("layout/chat_message_bubble_include_0", de.weldetia.zennolin.R.layout.chat_message_bubble_include);
          idsByTag.put("layout/chat_message_status_0", de.weldetia.zennolin.R.layout.chat_message_status);
          idsByTag.put("layout/chat_view_holder_message_action_0", de.weldetia.zennolin.R.layout.chat_view_holder_message_action);
          idsByTag.put("layout/chat_view_holder_message_recycler_input_0", de.weldetia.zennolin.R.layout.chat_view_holder_message_recycler_input);
          idsByTag.put("layout/chat_view_holder_message_recycler_output_0", de.weldetia.zennolin.R.layout.chat_view_holder_message_recycler_output);
          idsByTag.put("layout/companies_fragment_overview_0", de.weldetia.zennolin.R.layout.companies_fragment_overview);
          idsByTag.put("layout/dev_area_lite_fragment_0", de.weldetia.zennolin.R.layout.dev_area_lite_fragment);
          idsByTag.put("layout/dev_megolm_fragment_0", de.weldetia.zennolin.R.layout.dev_megolm_fragment);
          idsByTag.put("layout/devtest_voip_fragment_0", de.weldetia.zennolin.R.layout.devtest_voip_fragment);
          idsByTag.put("layout/dialog_channel_invitation_0", de.weldetia.zennolin.R.layout.dialog_channel_invitation);
          idsByTag.put("layout/dialog_chat_access_signature_info_0", de.weldetia.zennolin.R.layout.dialog_chat_access_signature_info);
          idsByTag.put("layout/dialog_create_event_fragment_type_0", de.weldetia.zennolin.R.layout.dialog_create_event_fragment_type);
          idsByTag.put("layout/dialog_create_fragment_repeat_0", de.weldetia.zennolin.R.layout.dialog_create_fragment_repeat);
          idsByTag.put("layout/dialog_export_0", de.weldetia.zennolin.R.layout.dialog_export);
          idsByTag.put("layout/dialog_fragment_share_link_generation_0", de.weldetia.zennolin.R.layout.dialog_fragment_share_link_generation);
          idsByTag.put("layout/dialog_number_input_0", de.weldetia.zennolin.R.layout.dialog_number_input);
          idsByTag.put("layout/dialog_number_picker_0", de.weldetia.zennolin.R.layout.dialog_number_picker);
          idsByTag.put("layout/dialog_password_0", de.weldetia.zennolin.R.layout.dialog_password);
          idsByTag.put("layout/dialog_permission_request_0", de.weldetia.zennolin.R.layout.dialog_permission_request);
          idsByTag.put("layout/dialog_qr_code_0", de.weldetia.zennolin.R.layout.dialog_qr_code);
          idsByTag.put("layout/dialog_sc_text_input_0", de.weldetia.zennolin.R.layout.dialog_sc_text_input);
          idsByTag.put("layout/dialog_sign_in_with_0", de.weldetia.zennolin.R.layout.dialog_sign_in_with);
          idsByTag.put("layout/edit_invites_header_0", de.weldetia.zennolin.R.layout.edit_invites_header);
          idsByTag.put("layout/edit_question_add_0", de.weldetia.zennolin.R.layout.edit_question_add);
          idsByTag.put("layout/edit_question_answer_date_0", de.weldetia.zennolin.R.layout.edit_question_answer_date);
          idsByTag.put("layout/edit_question_answer_text_0", de.weldetia.zennolin.R.layout.edit_question_answer_text);
          idsByTag.put("layout/edit_question_header_0", de.weldetia.zennolin.R.layout.edit_question_header);
          idsByTag.put("layout/edit_questions_header_0", de.weldetia.zennolin.R.layout.edit_questions_header);
          idsByTag.put("layout/emoji_chain_dialog_0", de.weldetia.zennolin.R.layout.emoji_chain_dialog);
          idsByTag.put("layout/endless_view_pager_0", de.weldetia.zennolin.R.layout.endless_view_pager);
          idsByTag.put("layout/file_item_0", de.weldetia.zennolin.R.layout.file_item);
          idsByTag.put("layout/file_selector_fragment_0", de.weldetia.zennolin.R.layout.file_selector_fragment);
          idsByTag.put("layout/file_selector_path_column_0", de.weldetia.zennolin.R.layout.file_selector_path_column);
          idsByTag.put("layout/file_selector_row_0", de.weldetia.zennolin.R.layout.file_selector_row);
          idsByTag.put("layout/flagged_message_view_holder_0", de.weldetia.zennolin.R.layout.flagged_message_view_holder);
          idsByTag.put("layout/fragment_about_0", de.weldetia.zennolin.R.layout.fragment_about);
          idsByTag.put("layout/fragment_active_registration_tokens_0", de.weldetia.zennolin.R.layout.fragment_active_registration_tokens);
          idsByTag.put("layout/fragment_audio_record_0", de.weldetia.zennolin.R.layout.fragment_audio_record);
          idsByTag.put("layout/fragment_auth_requested_map_0", de.weldetia.zennolin.R.layout.fragment_auth_requested_map);
          idsByTag.put("layout/fragment_authed_device_emojis_0", de.weldetia.zennolin.R.layout.fragment_authed_device_emojis);
          idsByTag.put("layout/fragment_bottom_action_0", de.weldetia.zennolin.R.layout.fragment_bottom_action);
          idsByTag.put("layout/fragment_broadcasts_0", de.weldetia.zennolin.R.layout.fragment_broadcasts);
          {
              // fragment_calendar_month has a landscape variant, so both the layout-land and the
              // default tag must be present.
              Integer integer = de.weldetia.zennolin.R.layout.fragment_calendar_month;
              idsByTag.put("layout-land/fragment_calendar_month_0", integer);
              idsByTag.put("layout/fragment_calendar_month_0", integer);
          }
          idsByTag.put("layout/fragment_calendar_year_0", de.weldetia.zennolin.R.layout.fragment_calendar_year);
          idsByTag.put("layout/fragment_change_password_0", de.weldetia.zennolin.R.layout.fragment_change_password);
          {
              // Same pattern for fragment_changelog. Here the default key is put before the
              // layout-land one, which has no effect on lookups.
              Integer integer = de.weldetia.zennolin.R.layout.fragment_changelog;
              idsByTag.put("layout/fragment_changelog_0", integer);
              idsByTag.put("layout-land/fragment_changelog_0", integer);
          }
          idsByTag.put("layout/fragment_channel_advanced_settings_0", de.weldetia.zennolin.R.layout.fragment_channel_advanced_settings);
          idsByTag.put("layout/fragment_chat_0", de.weldetia.zennolin.R.layout.fragment_chat);
          idsByTag.put("layout/fragment_chat_info_0", de.weldetia.zennolin.R.layout.fragment_chat_info);
          idsByTag.put("layout/fragment_chats_overview_0", de.weldetia.zennolin.R.layout.fragment_chats_overview);
          idsByTag.put("layout/fragment_cloud_file_info_0", de.weldetia.zennolin.R.layout.fragment_cloud_file_info);
          idsByTag.put("layout/fragment_cloud_overview_0", de.weldetia.zennolin.R.layout.fragment_cloud_overview);
          idsByTag.put("layout/fragment_company_extend_membership_0", de.weldetia.zennolin.R.layout.fragment_company_extend_membership);
          idsByTag.put("layout/fragment_company_info_0", de.weldetia.zennolin.R.layout.fragment_company_info);
          idsByTag.put("layout/fragment_company_roles_0", de.weldetia.zennolin.R.layout.fragment_company_roles);
          idsByTag.put("layout/fragment_contact_details_0", de.weldetia.zennolin.R.layout.fragment_contact_details);
          idsByTag.put("layout/fragment_create_channel_0", de.weldetia.zennolin.R.layout.fragment_create_channel);
          idsByTag.put("layout/fragment_create_event_0", de.weldetia.zennolin.R.layout.fragment_create_event);
          idsByTag.put("layout/fragment_crypto_generate_key_0", de.weldetia.zennolin.R.layout.fragment_crypto_generate_key);
          idsByTag.put("layout/fragment_crypto_password_input_0", de.weldetia.zennolin.R.layout.fragment_crypto_password_input);
          idsByTag.put("layout/fragment_crypto_progress_0", de.weldetia.zennolin.R.layout.fragment_crypto_progress);
          idsByTag.put("layout/fragment_customize_notification_0", de.weldetia.zennolin.R.layout.fragment_customize_notification);
          idsByTag.put("layout/fragment_data_usage_settings_0", de.weldetia.zennolin.R.layout.fragment_data_usage_settings);
          idsByTag.put("layout/fragment_delete_account_0", de.weldetia.zennolin.R.layout.fragment_delete_account);
          idsByTag.put("layout/fragment_device_details_0", de.weldetia.zennolin.R.layout.fragment_device_details);
          idsByTag.put("layout/fragment_devices_0", de.weldetia.zennolin.R.layout.fragment_devices);
          idsByTag.put("layout/fragment_dnd_create_0", de.weldetia.zennolin.R.layout.fragment_dnd_create);
          idsByTag.put("layout/fragment_edit_poll_answer_date_0", de.weldetia.zennolin.R.layout.fragment_edit_poll_answer_date);
          idsByTag.put("layout/fragment_edit_poll_answer_text_0", de.weldetia.zennolin.R.layout.fragment_edit_poll_answer_text);
          idsByTag.put("layout/fragment_edit_poll_question_0", de.weldetia.zennolin.R.layout.fragment_edit_poll_question);
          idsByTag.put("layout/fragment_edit_poll_questions_0", de.weldetia.zennolin.R.layout.fragment_edit_poll_questions);
          idsByTag.put("layout/fragment_email_change_editor_0", de.weldetia.zennolin.R.layout.fragment_email_change_editor);
          idsByTag.put("layout/fragment_event_details_0", de.weldetia.zennolin.R.layout.fragment_event_details);
          idsByTag.put("layout/fragment_files_base_0", de.weldetia.zennolin.R.layout.fragment_files_base);
          idsByTag.put("layout/fragment_filter_events_0", de.weldetia.zennolin.R.layout.fragment_filter_events);
          idsByTag.put("layout/fragment_filter_selection_0", de.weldetia.zennolin.R.layout.fragment_filter_selection);
          idsByTag.put("layout/fragment_flagged_messages_0", de.weldetia.zennolin.R.layout.fragment_flagged_messages);
          idsByTag.put("layout/fragment_generate_registration_token_new_0", de.weldetia.zennolin.R.layout.fragment_generate_registration_token_new);
          idsByTag.put("layout/fragment_generate_registration_token_success_0", de.weldetia.zennolin.R.layout.fragment_generate_registration_token_success);
          idsByTag.put("layout/fragment_image_0", de.weldetia.zennolin.R.layout.fragment_image);
          idsByTag.put("layout/fragment_image_editor_0", de.weldetia.zennolin.R.layout.fragment_image_editor);
          idsByTag.put("layout/fragment_key_sync_generate_number_0", de.weldetia.zennolin.R.layout.fragment_key_sync_generate_number);
          idsByTag.put("layout/fragment_key_sync_requested_0", de.weldetia.zennolin.R.layout.fragment_key_sync_requested);
          idsByTag.put("layout/fragment_lock_screen_0", de.weldetia.zennolin.R.layout.fragment_lock_screen);
          idsByTag.put("layout/fragment_login_button_0", de.weldetia.zennolin.R.layout.fragment_login_button);
          idsByTag.put("layout/fragment_login_create_account_0", de.weldetia.zennolin.R.layout.fragment_login_create_account);
          idsByTag.put("layout/fragment_login_crypto_main_0", de.weldetia.zennolin.R.layout.fragment_login_crypto_main);
          idsByTag.put("layout/fragment_login_denied_0", de.weldetia.zennolin.R.layout.fragment_login_denied);
          idsByTag.put("layout/fragment_login_email_0", de.weldetia.zennolin.R.layout.fragment_login_email);
          idsByTag.put("layout/fragment_login_key_sync_code_input_0", de.weldetia.zennolin.R.layout.fragment_login_key_sync_code_input);
          idsByTag.put("layout/fragment_login_main_0", de.weldetia.zennolin.R.layout.fragment_login_main);
          idsByTag.put("layout/fragment_login_more_information_0", de.weldetia.zennolin.R.layout.fragment_login_more_information);
          idsByTag.put("layout/fragment_login_password_reset_0", de.weldetia.zennolin.R.layout.fragment_login_password_reset);
          idsByTag.put("layout/fragment_login_start_0", de.weldetia.zennolin.R.layout.fragment_login_start);
          idsByTag.put("layout/fragment_main_preference_0", de.weldetia.zennolin.R.layout.fragment_main_preference);
          idsByTag.put("layout/fragment_map_view_mapbox_0", de.weldetia.zennolin.R.layout.fragment_map_view_mapbox);
          idsByTag.put("layout/fragment_media_player_0", de.weldetia.zennolin.R.layout.fragment_media_player);
          idsByTag.put("layout/fragment_message_info_0", de.weldetia.zennolin.R.layout.fragment_message_info);
          idsByTag.put("layout/fragment_multi_select_crop_0", de.weldetia.zennolin.R.layout.fragment_multi_select_crop);
          {
              // fragment_multi_select_image_edit: default plus layout-land tag, both pointing at
              // one id.
              Integer integer = de.weldetia.zennolin.R.layout.fragment_multi_select_image_edit;
              idsByTag.put("layout/fragment_multi_select_image_edit_0", integer);
              idsByTag.put("layout-land/fragment_multi_select_image_edit_0", integer);
          }
          idsByTag.put("layout/fragment_multi_select_list_0", de.weldetia.zennolin.R.layout.fragment_multi_select_list);
          idsByTag.put("layout/fragment_multi_select_preview_0", de.weldetia.zennolin.R.layout.fragment_multi_select_preview);
          idsByTag.put("layout/fragment_new_device_emojis_0", de.weldetia.zennolin.R.layout.fragment_new_device_emojis);
          idsByTag.put("layout/fragment_notification_types_0", de.weldetia.zennolin.R.layout.fragment_notification_types);
          idsByTag.put("layout/fragment_pdf_0", de.weldetia.zennolin.R.layout.fragment_pdf);
          idsByTag.put("layout/fragment_poll_details_0", de.weldetia.zennolin.R.layout.fragment_poll_details);
          idsByTag.put("layout/fragment_poll_edit_active_0", de.weldetia.zennolin.R.layout.fragment_poll_edit_active);
          idsByTag.put("layout/fragment_poll_results_0", de.weldetia.zennolin.R.layout.fragment_poll_results);
          idsByTag.put("layout/fragment_preferences_account_0", de.weldetia.zennolin.R.layout.fragment_preferences_account);
          idsByTag.put("layout/fragment_preferences_devarea_0", de.weldetia.zennolin.R.layout.fragment_preferences_devarea);
          idsByTag.put("layout/fragment_preferences_email_notifications_0", de.weldetia.zennolin.R.layout.fragment_preferences_email_notifications);
          idsByTag.put("layout/fragment_preferences_notifications_0", de.weldetia.zennolin.R.layout.fragment_preferences_notifications);
          idsByTag.put("layout/fragment_preferences_security_0", de.weldetia.zennolin.R.layout.fragment_preferences_security);
          idsByTag.put("layout/fragment_public_key_fingerprint_0", de.weldetia.zennolin.R.layout.fragment_public_key_fingerprint);
          idsByTag.put("layout/fragment_quota_0", de.weldetia.zennolin.R.layout.fragment_quota);
          idsByTag.put("layout/fragment_recycler_0", de.weldetia.zennolin.R.layout.fragment_recycler);
          idsByTag.put("layout/fragment_recycler_paging_0", de.weldetia.zennolin.R.layout.fragment_recycler_paging);
          idsByTag.put("layout/fragment_register_email_check_0", de.weldetia.zennolin.R.layout.fragment_register_email_check);
          idsByTag.put("layout/fragment_register_key_check_0", de.weldetia.zennolin.R.layout.fragment_register_key_check);
          idsByTag.put("layout/fragment_register_password_check_0", de.weldetia.zennolin.R.layout.fragment_register_password_check);
          idsByTag.put("layout/fragment_register_show_companies_0", de.weldetia.zennolin.R.layout.fragment_register_show_companies);
          idsByTag.put("layout/fragment_sc_bottom_sheet_dialog_0", de.weldetia.zennolin.R.layout.fragment_sc_bottom_sheet_dialog);
          idsByTag.put("layout/fragment_search_filter_0", de.weldetia.zennolin.R.layout.fragment_search_filter);
          idsByTag.put("layout/fragment_search_overview_0", de.weldetia.zennolin.R.layout.fragment_search_overview);
          idsByTag.put("layout/fragment_selection_0", de.weldetia.zennolin.R.layout.fragment_selection);
          {
              // Three folders share this layout: sw600dp, land and default. Each needs its own
              // key, because a view inflated from any of them carries that folder in its tag.
              // Dropping one makes lookups for that configuration return null.
              Integer integer = de.weldetia.zennolin.R.layout.fragment_send_location_mapbox;
              idsByTag.put("layout-sw600dp/fragment_send_location_mapbox_0", integer);
              idsByTag.put("layout-land/fragment_send_location_mapbox_0", integer);
              idsByTag.put("layout/fragment_send_location_mapbox_0", integer);
          }
          idsByTag.put("layout/fragment_server_settings_0", de.weldetia.zennolin.R.layout.fragment_server_settings);
          idsByTag.put("layout/fragment_settings_display_0", de.weldetia.zennolin.R.layout.fragment_settings_display);
          idsByTag.put("layout/fragment_settings_encryption_0", de.weldetia.zennolin.R.layout.fragment_settings_encryption);
          idsByTag.put("layout/fragment_settings_privacy_0", de.weldetia.zennolin.R.layout.fragment_settings_privacy);
          idsByTag.put("layout/fragment_settings_show_user_key_0", de.weldetia.zennolin.R.layout.fragment_settings_show_user_key);
          idsByTag.put("layout/fragment_share_link_info_0", de.weldetia.zennolin.R.layout.fragment_share_link_info);
          idsByTag.put("layout/fragment_status_preference_0", de.weldetia.zennolin.R.layout.fragment_status_preference);
          idsByTag.put("layout/fragment_sticker_gallery_0", de.weldetia.zennolin.R.layout.fragment_sticker_gallery);
          idsByTag.put("layout/fragment_text_viewer_0", de.weldetia.zennolin.R.layout.fragment_text_viewer);
          idsByTag.put("layout/fragment_ui_components_0", de.weldetia.zennolin.R.layout.fragment_ui_components);
          idsByTag.put("layout/fragment_ui_components_buttons_0", de.weldetia.zennolin.R.layout.fragment_ui_components_buttons);
          idsByTag.put("layout/fragment_ui_components_colors_0", de.weldetia.zennolin.R.layout.fragment_ui_components_colors);
          idsByTag.put("layout/fragment_ui_components_typography_0", de.weldetia.zennolin.R.layout.fragment_ui_components_typography);
          idsByTag.put("layout/fragment_unknown_device_0", de.weldetia.zennolin.R.layout.fragment_unknown_device);
          idsByTag.put("layout/fragment_voip_test_0", de.weldetia.zennolin.R.layout.fragment_voip_test);
          idsByTag.put("layout/fragment_webview_0", de.weldetia.zennolin.R.layout.fragment_webview);
          // Keys are kept in alphabetical order of layout name only for readability. HashMap
          // ignores insertion order, so new entries may go anywhere without changing behavior.
          idsByTag.put("layout/hex_string_dialog_0", de.weldetia.zennolin.R.layout.hex_string_dialog);
          idsByTag.put("layout/layout_bottom_bar_0", de.weldetia.zennolin.R.layout.layout_bottom_bar);
          idsByTag.put("layout/layout_device_image_0", de.weldetia.zennolin.R.layout.layout_device_image);
          idsByTag.put("layout/layout_qr_scanner_preview_0", de.weldetia.zennolin.R.layout.layout_qr_scanner_preview);
          idsByTag.put("layout/layout_selection_recycler_view_0", de.weldetia.zennolin.R.layout.layout_selection_recycler_view);
          idsByTag.put("layout/login_emoji_chain_view_0", de.weldetia.zennolin.R.layout.login_emoji_chain_view);
          idsByTag.put("layout/login_header_0", de.weldetia.zennolin.R.layout.login_header);
          idsByTag.put("layout/map_info_window_0", de.weldetia.zennolin.R.layout.map_info_window);
          idsByTag.put("layout/map_info_window_avatar_0", de.weldetia.zennolin.R.layout.map_info_window_avatar);
          idsByTag.put("layout/mapbox_map_0", de.weldetia.zennolin.R.layout.mapbox_map);
          idsByTag.put("layout/message_input_without_attachment_0", de.weldetia.zennolin.R.layout.message_input_without_attachment);
          idsByTag.put("layout/multi_select_playable_preview_0", de.weldetia.zennolin.R.layout.multi_select_playable_preview);
          {
              // multi_select_static_preview: default plus layout-land.
              Integer integer = de.weldetia.zennolin.R.layout.multi_select_static_preview;
              idsByTag.put("layout/multi_select_static_preview_0", integer);
              idsByTag.put("layout-land/multi_select_static_preview_0", integer);
          }
          idsByTag.put("layout/new_row_company_lite_0", de.weldetia.zennolin.R.layout.new_row_company_lite);
          idsByTag.put("layout/numbered_list_dialog_0", de.weldetia.zennolin.R.layout.numbered_list_dialog);
          idsByTag.put("layout/oauth_dialog_0", de.weldetia.zennolin.R.layout.oauth_dialog);
          idsByTag.put("layout/pager_recycler_0", de.weldetia.zennolin.R.layout.pager_recycler);
          idsByTag.put("layout/picker_main_0", de.weldetia.zennolin.R.layout.picker_main);
          idsByTag.put("layout/placeholder_0", de.weldetia.zennolin.R.layout.placeholder);
          idsByTag.put("layout/placeholder_image_no_results_0", de.weldetia.zennolin.R.layout.placeholder_image_no_results);
          idsByTag.put("layout/poll_view_holder_edit_question_answer_0", de.weldetia.zennolin.R.layout.poll_view_holder_edit_question_answer);
          idsByTag.put("layout/poll_viewholder_answer_details_header_0", de.weldetia.zennolin.R.layout.poll_viewholder_answer_details_header);
          idsByTag.put("layout/poll_viewholder_details_poll_header_full_0", de.weldetia.zennolin.R.layout.poll_viewholder_details_poll_header_full);
          idsByTag.put("layout/poll_viewholder_details_user_0", de.weldetia.zennolin.R.layout.poll_viewholder_details_user);
          idsByTag.put("layout/poll_viewholder_details_user_header_0", de.weldetia.zennolin.R.layout.poll_viewholder_details_user_header);
          idsByTag.put("layout/poll_viewholder_edit_overview_header_0", de.weldetia.zennolin.R.layout.poll_viewholder_edit_overview_header);
          idsByTag.put("layout/poll_viewholder_result_question_0", de.weldetia.zennolin.R.layout.poll_viewholder_result_question);
          idsByTag.put("layout/poll_viewholder_results_answer_0", de.weldetia.zennolin.R.layout.poll_viewholder_results_answer);
          idsByTag.put("layout/polls_base_data_fragment_0", de.weldetia.zennolin.R.layout.polls_base_data_fragment);
          idsByTag.put("layout/progress_bar_0", de.weldetia.zennolin.R.layout.progress_bar);
          idsByTag.put("layout/registertokens_fragment_users_0", de.weldetia.zennolin.R.layout.registertokens_fragment_users);
          idsByTag.put("layout/registertokens_info_fragment_0", de.weldetia.zennolin.R.layout.registertokens_info_fragment);
          idsByTag.put("layout/row_active_device_0", de.weldetia.zennolin.R.layout.row_active_device);
          idsByTag.put("layout/row_active_registration_token_0", de.weldetia.zennolin.R.layout.row_active_registration_token);
          idsByTag.put("layout/row_add_0", de.weldetia.zennolin.R.layout.row_add);
          idsByTag.put("layout/row_button_0", de.weldetia.zennolin.R.layout.row_button);
          {
              // row_changelog_header: layout-land plus default.
              Integer integer = de.weldetia.zennolin.R.layout.row_changelog_header;
              idsByTag.put("layout-land/row_changelog_header_0", integer);
              idsByTag.put("layout/row_changelog_header_0", integer);
          }
          idsByTag.put("layout/row_changelog_item_0", de.weldetia.zennolin.R.layout.row_changelog_item);
          idsByTag.put("layout/row_channel_small_0", de.weldetia.zennolin.R.layout.row_channel_small);
          idsByTag.put("layout/row_chat_0", de.weldetia.zennolin.R.layout.row_chat);
          idsByTag.put("layout/row_chat_signature_status_0", de.weldetia.zennolin.R.layout.row_chat_signature_status);
          idsByTag.put("layout/row_checkable_simple_text_0", de.weldetia.zennolin.R.layout.row_checkable_simple_text);
          idsByTag.put("layout/row_company_0", de.weldetia.zennolin.R.layout.row_company);
          idsByTag.put("layout/row_description_0", de.weldetia.zennolin.R.layout.row_description);
          idsByTag.put("layout/row_details_info_row_0", de.weldetia.zennolin.R.layout.row_details_info_row);
          idsByTag.put("layout/row_details_user_row_0", de.weldetia.zennolin.R.layout.row_details_user_row);
          idsByTag.put("layout/row_dnd_0", de.weldetia.zennolin.R.layout.row_dnd);
          idsByTag.put("layout/row_event_details_0", de.weldetia.zennolin.R.layout.row_event_details);
          idsByTag.put("layout/row_event_lite_0", de.weldetia.zennolin.R.layout.row_event_lite);
          idsByTag.put("layout/row_events_filter_0", de.weldetia.zennolin.R.layout.row_events_filter);
          idsByTag.put("layout/row_events_filter_divider_0", de.weldetia.zennolin.R.layout.row_events_filter_divider);
          idsByTag.put("layout/row_events_showall_filter_0", de.weldetia.zennolin.R.layout.row_events_showall_filter);
          idsByTag.put("layout/row_file_share_0", de.weldetia.zennolin.R.layout.row_file_share);
          idsByTag.put("layout/row_files_0", de.weldetia.zennolin.R.layout.row_files);
          idsByTag.put("layout/row_header_contact_0", de.weldetia.zennolin.R.layout.row_header_contact);
          idsByTag.put("layout/row_header_profile_0", de.weldetia.zennolin.R.layout.row_header_profile);
          idsByTag.put("layout/row_info_card_0", de.weldetia.zennolin.R.layout.row_info_card);
          idsByTag.put("layout/row_invitation_0", de.weldetia.zennolin.R.layout.row_invitation);
          idsByTag.put("layout/row_join_channel_0", de.weldetia.zennolin.R.layout.row_join_channel);
          idsByTag.put("layout/row_message_info_details_0", de.weldetia.zennolin.R.layout.row_message_info_details);
          idsByTag.put("layout/row_message_info_location_0", de.weldetia.zennolin.R.layout.row_message_info_location);
          idsByTag.put("layout/row_message_info_message_incoming_0", de.weldetia.zennolin.R.layout.row_message_info_message_incoming);
          idsByTag.put("layout/row_message_info_message_outgoing_0", de.weldetia.zennolin.R.layout.row_message_info_message_outgoing);
          idsByTag.put("layout/row_message_info_user_seen_0", de.weldetia.zennolin.R.layout.row_message_info_user_seen);
          idsByTag.put("layout/row_message_text_header_0", de.weldetia.zennolin.R.layout.row_message_text_header);
          {
              // row_month: layout-land plus default.
              Integer integer = de.weldetia.zennolin.R.layout.row_month;
              idsByTag.put("layout-land/row_month_0", integer);
              idsByTag.put("layout/row_month_0", integer);
          }
          idsByTag.put("layout/row_month_of_year_0", de.weldetia.zennolin.R.layout.row_month_of_year);
          idsByTag.put("layout/row_multi_choice_0", de.weldetia.zennolin.R.layout.row_multi_choice);
          idsByTag.put("layout/row_notification_sound_0", de.weldetia.zennolin.R.layout.row_notification_sound);
          idsByTag.put("layout/row_notification_sound_header_0", de.weldetia.zennolin.R.layout.row_notification_sound_header);
          idsByTag.put("layout/row_numbered_list_0", de.weldetia.zennolin.R.layout.row_numbered_list);
          idsByTag.put("layout/row_poll_0", de.weldetia.zennolin.R.layout.row_poll);
          idsByTag.put("layout/row_poll_answer_text_0", de.weldetia.zennolin.R.layout.row_poll_answer_text);
          idsByTag.put("layout/row_poll_question_0", de.weldetia.zennolin.R.layout.row_poll_question);
          idsByTag.put("layout/row_progress_list_0", de.weldetia.zennolin.R.layout.row_progress_list);
          idsByTag.put("layout/row_section_title_0", de.weldetia.zennolin.R.layout.row_section_title);
          idsByTag.put("layout/row_selection_header_0", de.weldetia.zennolin.R.layout.row_selection_header);
          idsByTag.put("layout/row_share_link_info_0", de.weldetia.zennolin.R.layout.row_share_link_info);
          idsByTag.put("layout/row_sign_in_app_0", de.weldetia.zennolin.R.layout.row_sign_in_app);
          idsByTag.put("layout/row_sign_in_app_header_0", de.weldetia.zennolin.R.layout.row_sign_in_app_header);
          idsByTag.put("layout/row_single_choice_0", de.weldetia.zennolin.R.layout.row_single_choice);
          idsByTag.put("layout/row_zennolin_emoji_0", de.weldetia.zennolin.R.layout.row_zennolin_emoji);
          idsByTag.put("layout/row_title_0", de.weldetia.zennolin.R.layout.row_title);
          idsByTag.put("layout/row_two_lines_channel_0", de.weldetia.zennolin.R.layout.row_two_lines_channel);
          idsByTag.put("layout/row_two_lines_chat_0", de.weldetia.zennolin.R.layout.row_two_lines_chat);
          idsByTag.put("layout/row_two_lines_notification_0", de.weldetia.zennolin.R.layout.row_two_lines_notification);
          idsByTag.put("layout/row_two_lines_user_0", de.weldetia.zennolin.R.layout.row_two_lines_user);
          idsByTag.put("layout/row_user_attribute_0", de.weldetia.zennolin.R.layout.row_user_attribute);
          idsByTag.put("layout/row_user_icon_action_0", de.weldetia.zennolin.R.layout.row_user_icon_action);
          idsByTag.put("layout/row_user_small_0", de.weldetia.zennolin.R.layout.row_user_small);
          idsByTag.put("layout/row_user_two_actions_0", de.weldetia.zennolin.R.layout.row_user_two_actions);
          idsByTag.put("layout/sc_banner_0", de.weldetia.zennolin.R.layout.sc_banner);
          idsByTag.put("layout/sc_chip_search_0", de.weldetia.zennolin.R.layout.sc_chip_search);
          idsByTag.put("layout/sc_labeled_icon_button_0", de.weldetia.zennolin.R.layout.sc_labeled_icon_button);
          idsByTag.put("layout/sc_row_checkbox_0", de.weldetia.zennolin.R.layout.sc_row_checkbox);
          idsByTag.put("layout/sc_row_icon_0", de.weldetia.zennolin.R.layout.sc_row_icon);
          idsByTag.put("layout/sc_row_switch_0", de.weldetia.zennolin.R.layout.sc_row_switch);
          idsByTag.put("layout/searched_message_view_holder_0", de.weldetia.zennolin.R.layout.searched_message_view_holder);
          idsByTag.put("layout/sheet_export_log_0", de.weldetia.zennolin.R.layout.sheet_export_log);
          idsByTag.put("layout/status_row_0", de.weldetia.zennolin.R.layout.status_row);
          idsByTag.put("layout/test_custom_actionbar_0", de.weldetia.zennolin.R.layout.test_custom_actionbar);
          idsByTag.put("layout/test_fragment_app_bar_0", de.weldetia.zennolin.R.layout.test_fragment_app_bar);
          idsByTag.put("layout/test_numbered_list_0", de.weldetia.zennolin.R.layout.test_numbered_list);
          idsByTag.put("layout/text_edit_overlay_multi_select_0", de.weldetia.zennolin.R.layout.text_edit_overlay_multi_select);
          idsByTag.put("layout/user_is_typing_0", de.weldetia.zennolin.R.layout.user_is_typing);
          idsByTag.put("layout/view_holder_chat_file_general_0", de.weldetia.zennolin.R.layout.view_holder_chat_file_general);
          idsByTag.put("layout/view_holder_chat_video_general_0", de.weldetia.zennolin.R.layout.view_holder_chat_video_general);
          idsByTag.put("layout/view_holder_chat_video_general_small_0", de.weldetia.zennolin.R.layout.view_holder_chat_video_general_small);
          idsByTag.put("layout/view_holder_chat_voice_message_0", de.weldetia.zennolin.R.layout.view_holder_chat_voice_message);
          idsByTag.put("layout/view_holder_poll_edit_question_add_option_0", de.weldetia.zennolin.R.layout.view_holder_poll_edit_question_add_option);
          idsByTag.put("layout/view_holder_poll_edit_question_header_0", de.weldetia.zennolin.R.layout.view_holder_poll_edit_question_header);
          idsByTag.put("layout/view_holder_poll_edit_question_settings_0", de.weldetia.zennolin.R.layout.view_holder_poll_edit_question_settings);
          idsByTag.put("layout/view_holder_sticker_gallery_0", de.weldetia.zennolin.R.layout.view_holder_sticker_gallery);
          idsByTag.put("layout/view_holder_string_res_0", de.weldetia.zennolin.R.layout.view_holder_string_res);
          idsByTag.put("layout/view_holder_text_header_0", de.weldetia.zennolin.R.layout.view_holder_text_header);
      }
    }
}
