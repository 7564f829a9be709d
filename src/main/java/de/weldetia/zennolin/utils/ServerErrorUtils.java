/*
 * Turns a server Error into text for the user. getLocalizedErrorMessage looks up the full message
 * by exact match in translateServerMessage, then the short code in translateShortServerMessage,
 * and only when both give an empty string falls back to the server's own text. Both translators
 * use the empty string to mean "no translation", never as a real result, so a new mapping only
 * needs a case label and a string resource. getErrorMessage is the same call made with the
 * application context from App.
 */
package de.weldetia.zennolin.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin_api.model.connection.Error;

public class ServerErrorUtils {
	
	/**
	 * Same result as getLocalizedErrorMessage, resolved against App.getContext() so no Context
	 * argument is needed.
	 */
	public static @NonNull String getErrorMessage(@NonNull Error error) {
		return getLocalizedErrorMessage(error, App.getContext());
	}
	
	public static @NonNull String getLocalizedErrorMessage(@NonNull Error error, @NonNull Context c) {
		// The long message is tried first and wins when both match: message "wrong credentials"
		// with short code "auth_failed" yields server_message_login_wrong_credentials and the
		// short code is never looked at. A null message would throw NullPointerException in the
		// switch.
		String localErrorMessage = translateServerMessage(error.getMessage(), c);
		if (localErrorMessage.isEmpty()) {
			// Reached only when the long message is unknown: an unlisted message with short code
			// "permission_denied" yields server_short_permission_denied.
			localErrorMessage = translateShortServerMessage(error.getShortMessage(), c);
		}
		if (localErrorMessage.isEmpty()) {
			// Neither text was translated, so the server's raw text is shown: the long message
			// when it is non-empty, otherwise the short code, which may itself be empty.
			return !error.getMessage().isEmpty() ? error.getMessage() : error.getShortMessage();
		}
		return localErrorMessage;
	}
	
	public static @NonNull String translateServerMessage(@NonNull final String message, @NonNull Context c) {
		// 0 is only a starting value; every path that reaches the final getString has assigned a
		// real id, because the default branch either assigns one or returns early.
		int resId = 0;
		// A String switch matches exactly and case-sensitively, so capitals, trailing periods and
		// punctuation are part of each label; "email is not valid" without the period falls to
		// default.
		switch (message) {
			// Whitelist and blacklist IP blocks get separate strings, so the user can see which
			// company rule applied.
			case "auth was ok, but client is blocked due to not being on company-settings whitelisted IP-addresses":
				resId = R.string.server_message_login_ip_block_whitelist;
				break;
			case "auth was ok, but client is blocked due to company-settings blacklisted IP-addresses":
				resId = R.string.server_message_login_ip_block_blacklist;
				break;
			case "auth was ok, but user has a restriction not to login with this device type":
				resId = R.string.server_message_invalid_device_type;
				break;
			case "account has no permission to write to this channel":
				resId = R.string.server_message_no_permission_write_channel;
				break;
			case "channel was not found in database.":
				resId = R.string.server_message_channel_not_found;
				break;
			case "please submit a channel id to search for contacts":
				// The same missing channel id is reported by different requests with different
				// wording; each phrase has its own case and string.
				resId = R.string.server_message_missing_channel_id_available_invites;
				break;
			case "end value has to be greater than start value.":
				resId = R.string.server_message_end_value_has_to_be_greater_than_start_value;
				break;
			case "first or last name was not valid.":
				resId = R.string.server_message_first_or_last_name_was_not_valid;
				break;
			case "account has no permission to create channels":
				resId = R.string.server_message_no_create_channel_permission;
				break;
			case "this name is not available.":
				resId = R.string.server_message_name_not_available;
				break;
			// Both server phrasings, with and without the "auth was ok, but" prefix, share one
			// string.
			case "user has no valid company memberships (anymore)":
			case "auth was ok, but user has no valid company memberships (anymore)":
				resId = R.string.server_message_no_valid_company_memberships;
				break;
			case "missing values, device_id und client_key required":
				resId = R.string.server_message_missing_device_id_client_key;
				break;
			// This password-length message and the later "password is not allowed, min length
			// required." map to different strings, so editing one leaves the other as it is.
			case "new_password must be at least 8 characters long.":
				resId = R.string.server_message_password_to_short;
				break;
			case "missing values, auth token, provider_id & device_id required":
				resId = R.string.server_message_missing_device_id_auth_token_provider_id;
				break;
			case "event_id and status are required":
				resId = R.string.server_message_event_id_status_required;
				break;
			case "token is not valid.":
				resId = R.string.server_message_token_is_not_valid;
				break;
			case "this user is already a member of this company":
				resId = R.string.server_message_already_member_of_company;
				break;
			case "missing values, credentials required":
				resId = R.string.server_message_login_no_credential;
				break;
			case "account has no permission to create channel events":
				resId = R.string.server_message_no_permission_channel_events;
				break;
			case "id of the event is required":
				resId = R.string.server_message_event_id_required;
				break;
			// Both folder cases return at once instead of setting resId; the result is the same as
			// a break followed by getString.
			case "a folder with this name already exists at the destination.":
			// The whole sentence, including "?!", must match character for character.
			case "the operation to move a folder failed for an unknown reason, perhaps the target folder contains a folder with the same name of the folder you are about to move?!":
				return c.getString(R.string.server_message_folder_already_exists);
			case "first_name, last_name, email, password and company_name are required.":
				resId = R.string.server_message_first_name_last_name_email_pass_company_name_required;
				break;
			case "email is not present or not valid.":
				resId = R.string.server_message_email_not_present_or_not_valid;
				break;
			case "missing values, device_id required":
				resId = R.string.server_message_missing_device_id;
				break;
			case "token is missing.":
				resId = R.string.server_message_token_is_missing;
				break;
			case "new_password and old_password are required to change the password.":
				resId = R.string.server_message_missing_new_pass_old_pass;
				break;
			case "a device_id has to be specified to deactivate an existing device.":
				resId = R.string.server_message_missing_device_id_deactivate;
				break;
			case "registration key or token missing.":
				resId = R.string.server_message_registration_key_or_token_missing;
				break;
			// A failed rename maps to its own string, not to the folder-exists string used for a
			// failed move.
			case "the operation to rename a folder failed for an unknown reason, perhaps desired foldername already exists?!":
				resId = R.string.server_message_folder_rename_operation;
				break;
			// Several email-validation phrasings ("email is not valid.", "email address is not
			// valid.", "the submitted email address is invalid.", "parameter email must be valid",
			// "email is not in a valid format") are distinct labels, each with its own string.
			case "email is not valid.":
				resId = R.string.server_message_email_is_not_valid;
				break;
			case "event-duration (end_time) is higher than its repeat-value. one cannot do events which span longer than their repeat-value!":
				resId = R.string.server_message_event_duration_higher_than_repeat;
				break;
			// Two phrasings of "not a channel member" share one string.
			case "user is no member of defined channel.":
			case "user is not a member of this channel.":
				resId = R.string.server_message_not_a_channel_member;
				break;
			case "no users found by given mail address":
				resId = R.string.email_does_not_exist;
				break;
			case "channel could not be created, name already in use":
				resId = R.string.server_message_channel_could_not_be_created_name_in_use;
				break;
			case "missing values, email is required and has to be valid.":
				resId = R.string.server_message_missing_valid_email;
				break;
			case "a company setting is preventing this account from self-deletion.":
				resId = R.string.server_message_self_deletion_prohibited;
				break;
			case "no permission to delete this channel":
				resId = R.string.server_message_no_delete_permission;
				break;
			case "user is no member of defined company.":
				resId = R.string.server_message_not_a_company_member;
				break;
			case "company has no permission to access this area":
				resId = R.string.server_message_company_no_permission;
				break;
			case "event has to be personal in order to create invites":
				resId = R.string.server_message_event_personal_to_create_invites;
				break;
			// Unlike most labels, this one starts with a capital letter; a lower-case variant
			// would fall to default.
			case "An unknown server error occurred while processing the request":
				resId = R.string.server_message_unknown_error;
				break;
			case "the userlimit for this company has been reached":
				resId = R.string.server_message_company_user_count_reached;
				break;
			case "public channels can not be encrypted.":
				resId = R.string.server_message_cant_encrypt_public_channels;
				break;
			case "invite was already answered":
				resId = R.string.server_message_invite_was_already_answered;
				break;
			// The long and short forms of a wrong old password have separate mappings here and in
			// translateShortServerMessage; the long one wins when both are present.
			case "existing password was not correct.":
				resId = R.string.server_message_old_password_incorrect;
				break;
			case "password is not allowed, min length required.":
				resId = R.string.server_message_password_is_not_allowed_min_length_required;
				break;
			case "event not existent or deleted":
				resId = R.string.server_message_event_not_existent_or_deleted;
				break;
			case "event_id and user_id are required":
				resId = R.string.server_message_event_id_user_id_required;
				break;
			// An expired auth maps to its own string, separate from "wrong credentials" and "token
			// is not valid.".
			case "auth is no longer valid, reauth necessary":
				resId = R.string.server_message_auth_expired;
				break;
			case "user is no admin of defined channel.":
				resId = R.string.server_message_not_a_channel_manager;
				break;
			case "registration data or user_id missing.":
				resId = R.string.server_message_registration_data_or_user_id_missing;
				break;
			case "wrong credentials":
				resId = R.string.server_message_login_wrong_credentials;
				break;
			case "token matches to a user which is deleted":
				resId = R.string.server_message_no_user_by_token_deleted;
				break;
			case "channel_id or channel_name undefined.":
				resId = R.string.server_message_missing_channel_id_or_channel_name;
				break;
			case "parameter email must be valid":
				resId = R.string.server_message_invalid_email;
				break;
			case "start and end time are required.":
				resId = R.string.server_message_start_end_required;
				break;
			case "account has no permission to create company events":
				resId = R.string.server_message_no_permission_company_events;
				break;
			case "account has no permission to edit this event.":
				resId = R.string.server_message_no_permission_event_edit;
				break;
			case "channel_id undefined or channel_name and company_id undefined":
				resId = R.string.server_message_missing_channel_id_channel_name_or_company_id;
				break;
			// The escaped quotes and spelling are part of the label and must stay exactly as the
			// server sends them.
			case "you must specifiy \"channel_name\" and \"company\"":
				resId = R.string.server_message_must_specify_channel_name;
				break;
			case "account has no permission to create personal events":
				resId = R.string.server_message_no_permission_personal_events;
				break;
			case "type_id has to be the same as current users id if creating personal events":
				resId = R.string.server_message_type_id_user_id_equal_for_personal_events;
				break;
			case "email address is already in use.":
				resId = R.string.server_message_email_address_is_already_in_use;
				break;
			case "please submit a email address.":
				resId = R.string.server_message_missing_email;
				break;
			case "the account could not be created, please try again.":
				resId = R.string.server_message_account_could_not_be_created_try_again;
				break;
			case "given email-address does not match user identified by given token":
				resId = R.string.server_message_user_token_mismatch;
				break;
			case "channel not found, password or invite required":
				resId = R.string.server_message_channel_not_found_or_invite_only;
				break;
			case "email address is not valid.":
				resId = R.string.server_message_email_address_is_not_valid;
				break;
			case "file not found or deleted":
				resId = R.string.server_message_file_not_found_or_deleted;
				break;
			case "failed to send auth-request email to given email-address":
				resId = R.string.server_message_sending_email_failed;
				break;
			case "password of this account can not be changed.":
				resId = R.string.server_message_auth_cant_change_password;
				break;
			case "parameter auth-type has invalid value":
				resId = R.string.server_message_auth_type_invalid;
				break;
			case "password and password repeat are not the same.":
				resId = R.string.server_message_password_and_password_repeat_are_not_the_same;
				break;
			case "logout was not successful":
				resId = R.string.server_message_auth_logout_failed;
				break;
			case "email address is already registered, please submit an user_id to connect this key to an existing account.":
				resId = R.string.server_message_email_address_already_registered_submit_user_id_to_connect_key_to_account;
				break;
			case "email is missing.":
				resId = R.string.server_message_email_is_missing;
				break;
			case "email address must be validated first":
				resId = R.string.server_message_login_email_not_validated;
				break;
			case "captcha challenge was incorrect or missing.":
				resId = R.string.server_message_captcha_incorrect_or_missing;
				break;
			case "could not identify a user by given token":
				resId = R.string.server_message_no_user_by_token;
				break;
			case "registration key missing.":
				resId = R.string.server_message_registration_key_missing;
				break;
			case "email is already in use":
				resId = R.string.server_message_email_is_already_in_use;
				break;
			case "given token must be a valid password-reset token!":
				resId = R.string.server_message_invalid_password_reset_token;
				break;
			case "could not verify the given token":
				resId = R.string.server_message_invalid_token;
				break;
			case "the submitted email address is already in use.":
				resId = R.string.server_message_email_invalid_already_in_use;
				break;
			case "the submitted email address is invalid.":
				resId = R.string.server_message_email_invalid;
				break;
			case "email is not in a valid format":
				resId = R.string.server_message_login_email_no_valid_format;
				break;
			case "channel could not be created, already exists?":
				resId = R.string.server_message_channel_could_not_be_created;
				break;
			case "name of the event is required.":
				resId = R.string.server_message_event_name_required;
				break;
			case "error while leaving channel":
				resId = R.string.server_message_error_leave_channel;
				break;
			case "please submit a channel id to check for upgrade":
				resId = R.string.server_message_missing_channel_id_check_upgrade;
				break;
			case "desired channel name already exists!":
				resId = R.string.server_message_channel_name_already_exists;
				break;
			case "channel_id is undefined":
				resId = R.string.server_message_missing_channel_id;
				break;
			case "user is already member of defined channel":
				resId = R.string.server_message_already_channel_member;
				break;
			case "channel_id or users undefined":
				resId = R.string.server_message_missing_channel_id_or_users;
				break;
			// The full sentence, including the parenthesised part, has to arrive unchanged for
			// this mapping to apply.
			case "user does not have any other device capable of authing your current device (either no devices, or not fully authed, or app not active no-socket-connection)":
				resId = R.string.server_message_auth_request_no_device;
				break;
			case "you have no permission to invite users to this channel.":
				resId = R.string.server_message_no_invite_channel_permission;
				break;
			case "no permission to check for upgrade":
				resId = R.string.server_message_no_check_upgrade_permission;
				break;
			case "account already active.":
				resId = R.string.server_message_account_already_active;
				break;
			case "company_id has to be defined to get channel recommendations":
				resId = R.string.server_message_missing_company_id_recommendations;
				break;
			case "company_id has to be the same as type_id if creating company events":
				resId = R.string.server_message_type_id_company_id_equal_for_company_events;
				break;
			// This label and the two share-link labels below start with a capital letter and must
			// match that way.
			case "Missing File ID, please submit a File ID to get the decryption keys.":
				resId = R.string.server_message_file_no_id_submitted;
				break;
			case "the given poll does not belong to the given company":
				resId = R.string.server_message_poll_doest_belong_to_company;
				break;
			// The short code "conversations_deactivated" has its own mapping, used only when this
			// long message is absent or unknown.
			case "messaging has been disabled":
				resId = R.string.server_message_messaging_has_been_deactivated_by_school;
				break;
			// As above, the escaped quotes belong to the matched text.
			case "status value can to be \"accepted\" or \"declined\"":
				resId = R.string.server_message_invalid_status;
				break;
			case "type has invalid value.":
				resId = R.string.server_message_type_invalid;
				break;
			case "type and type_id are required.":
				resId = R.string.server_message_type_and_type_id_are_required;
				break;
			case "the users array is either not existent or invalid json.":
				resId = R.string.server_message_missing_or_invalid_users_array;
				break;
			case "No permission to create a share link for this file.":
				resId = R.string.server_message_file_share_no_permission;
				break;
			case "No permission to create a share link for this folder.":
				resId = R.string.server_message_folder_share_no_permission;
				break;
			case "key is not valid.":
				resId = R.string.server_message_key_is_not_valid;
				break;
			case "channel_id or user_id is undefined.":
				resId = R.string.server_message_missing_channel_id_or_user_id;
				break;
			case "device already exists":
				resId = R.string.server_message_invalid_device_id;
				break;
			case "repeat_end value has to be greater than end value.":
				resId = R.string.server_message_repeat_end_greater_than_end;
				break;
			// Any other message falls here and gets an empty result, except the answer-limit
			// message, which is matched by containment instead of equality.
			default:
				// the answer limit message carries a variable answer id
				if (message.contains("the answer_limit for the answer with id")) {
					resId = R.string.poll_answer_limit_has_been_reached_server_error;
					// This break leaves the switch, not just the if, so control reaches the
					// getString below with the answer-limit id.
					break;
				}
				// An empty result tells getLocalizedErrorMessage to try the short code next.
				return "";
		}
		// resId is always a real string id here; see the note at its declaration.
		return c.getString(resId);
	}
	
	/**
	 * Same scheme as translateServerMessage, keyed on the short code: exact match, an empty string
	 * when the code is unknown.
	 */
	public static @NonNull String translateShortServerMessage(@NonNull final String message, @NonNull Context c) {
		int resId = 0;
		// Most codes are snake_case, but a few ("membership already created", "duplicate name",
		// "Network is unreachable") contain spaces or capitals and still need an exact match.
		switch (message) {
			case "conversations_deactivated":
				resId = R.string.server_short_messaging_disabled;
				break;
			case "no_invite_permission":
				resId = R.string.server_short_no_invite_permission;
				break;
			case "old_password_incorrect":
				resId = R.string.server_short_incorrect_password;
				break;
			case "role_not_found":
				resId = R.string.server_short_role_not_found;
				break;
			case "invalid_values":
				resId = R.string.server_short_invalid_values;
				break;
			case "invalid_request":
				resId = R.string.server_short_invalid_request;
				break;
			case "invalid_parameter":
				resId = R.string.server_short_invalid_parameter;
				break;
			case "invalid_argument":
				resId = R.string.server_short_invalid_argument;
				break;
			// Labels are matched character for character, so changing the spelling of any of them
			// stops that code from matching.
			case "unknow_error_occurred":
				resId = R.string.server_short_unknown_error;
				break;
			case "error_creating_channel":
				resId = R.string.server_short_error_creating_channel;
				break;
			case "permission_denied":
				resId = R.string.server_short_permission_denied;
				break;
			case "missing_values":
				resId = R.string.server_short_missing_values;
				break;
			case "error_occurred":
				resId = R.string.server_short_error_occurred;
				break;
			// Missing and invalid signatures share one string.
			case "missing_access_key_signature":
			case "invalid_access_key_signature":
				resId = R.string.server_short_invalid__key_signature;
				break;
			case "key_to_short":
				resId = R.string.server_short_key_to_short;
				break;
			case "invalid_values_in_user_ids":
				resId = R.string.server_short_invalid_values_in_user_ids;
				break;
			case "invalid_identifier":
				resId = R.string.server_short_invalid_identifier;
				break;
			case "no_private_key_submitted":
				resId = R.string.server_short_no_private_key_submitted;
				break;
			// This code contains spaces, unlike its neighbours, and must be sent exactly so.
			case "membership already created":
				resId = R.string.server_short_membership_already_created;
				break;
			case "invalid_or_missing_users_array":
				resId = R.string.server_short_missing_or_invalid_users_array;
				break;
			case "lock_already_exists":
				resId = R.string.server_short_lock_already_exists;
				break;
			case "self_deletion_prohibited":
				resId = R.string.server_short_self_deletion_prohibited;
				break;
			case "not_allowed":
				resId = R.string.server_short_not_allowed;
				break;
			case "request_denied":
				resId = R.string.server_short_request_denied;
				break;
			case "poll_does_not_exist":
				resId = R.string.server_short_poll_does_not_exist;
				break;
			case "invite_link_infos_needed":
				resId = R.string.server_short_invite_link_infos_needed;
				break;
			case "no_id_submitted":
				resId = R.string.server_short_no_id_submitted;
				break;
			case "already_member_of_company":
				resId = R.string.server_short_already_member_of_company;
				break;
			case "lease_error":
				resId = R.string.server_short_auth_lease_error;
				break;
			// Another code with a space; "duplicate_name" would not match.
			case "duplicate name":
				resId = R.string.server_short_duplicate_name;
				break;
			case "file_not_found":
				resId = R.string.server_short_file_not_found;
				break;
			case "name_not_available":
				resId = R.string.server_short_name_not_available;
				break;
			case "lock_active":
				resId = R.string.server_short_lock_active;
				break;
			case "event_not_found":
				resId = R.string.server_short_event_not_found;
				break;
			case "channel_exists":
				resId = R.string.server_short_channel_exists;
				break;
			case "value_mismatch":
				resId = R.string.server_short_value_mismatch;
				break;
			case "no_link_id":
				resId = R.string.server_short_no_link_id;
				break;
			case "no_channel_permission":
				resId = R.string.server_short_no_channel_permission;
				break;
			case "no_company_id":
				resId = R.string.server_short_no_company_id;
				break;
			case "new_password_to_short":
				resId = R.string.server_short_short_password;
				break;
			case "error_leaving_channel":
				resId = R.string.server_short_error_leaving_channel;
				break;
			case "wrong_event_type":
				resId = R.string.server_short_wrong_event_type;
				break;
			case "invalid_device_type":
				resId = R.string.server_short_invalid_device_type;
				break;
			// The long-message table also covers this case, with two phrasings; that mapping is
			// tried first.
			case "no_valid_company_memberships":
				resId = R.string.server_short_no_valid_company_membership;
				break;
			case "no_invite_link_found":
				resId = R.string.server_short_no_invite_link_found;
				break;
			case "answer_does_not_exist":
				resId = R.string.server_short_answer_does_not_exist;
				break;
			case "token_invalid":
				resId = R.string.server_short_token_invalid;
				break;
			case "email_not_validated":
				resId = R.string.server_short_auth_email_not_validated;
				break;
			case "no_device_id_specified":
				resId = R.string.server_short_no_device_id;
				break;
			case "no_user_ids_submitted":
				resId = R.string.server_short_no_user_ids_submitted;
				break;
			case "user_not_found":
				resId = R.string.server_short_user_not_found;
				break;
			case "error_joining_channel":
				resId = R.string.server_short_error_joining_channel;
				break;
			case "user_token_mismatch":
				resId = R.string.server_short_user_token_mismatch;
				break;
			case "email_already_in_use":
				resId = R.string.server_short_email_in_use;
				break;
			case "email_not_valid":
				resId = R.string.server_short_email_not_valid;
				break;
			case "question_does_not_exist":
				resId = R.string.server_short_question_does_not_exist;
				break;
			case "no_user_by_token":
				resId = R.string.server_short_no_user_by_token;
				break;
			case "no_permission":
				resId = R.string.server_short_no_permission;
				break;
			case "role_not_valid":
				resId = R.string.server_short_role_not_valid;
				break;
			case "channel_is_public":
				resId = R.string.server_short_channel_is_public;
				break;
			case "no_channel_id":
				resId = R.string.server_short_no_channel_id;
				break;
			case "no_public_key_submitted":
				resId = R.string.server_short_no_public_key_submitted;
				break;
			case "auth_failed":
				resId = R.string.server_short_auth_failed;
				break;
			case "no_picture_recieved":
				resId = R.string.server_short_no_picture;
				break;
			case "not_a_member":
				resId = R.string.server_short_not_a_member;
				break;
			case "invalid_status_value":
				resId = R.string.server_short_invalid_status_value;
				break;
			case "channel_not_found":
				resId = R.string.server_short_channel_not_found;
				break;
			case "wrong_values":
				resId = R.string.server_short_wrong_values;
				break;
			case "auth_invalid":
				resId = R.string.server_short_auth_invalid;
				break;
			case "email_invalid":
				resId = R.string.server_short_invalid_email;
				break;
			// This label is a plain sentence, not a snake_case code, and maps to the no-network
			// string.
			case "Network is unreachable":
				resId = R.string.server_short_no_network;
				break;
			case "already_answered":
				resId = R.string.server_short_already_answered;
				break;
			// An empty result makes getLocalizedErrorMessage fall back to the untranslated server
			// text.
			default:
				return "";
		}
		return c.getString(resId);
	}
	
	/**
	 * Every member is static, and this private constructor keeps the class from being
	 * instantiated.
	 */
	private ServerErrorUtils() {
	}
}
