/*
 * Routes data binding requests for this module's layouts to the generated binding class for each
 * one. A layout resource id is first turned into a dense code from 1 to 286 through a sparse table
 * that is filled when the class loads. getDataBinder then divides that code into blocks of fifty
 * and passes it to one of six helper switches. Each helper checks the root view's tag against the
 * expected layout path before it constructs the binding. getLayoutId goes the other way, from a
 * tag string back to a resource id, and convertBrIdToString turns a binding property id into its
 * name.
 */
package de.weldetia.zennolin;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.databinding.ActionItemBadgeBindingImpl;
import de.weldetia.zennolin.databinding.ActivityAppInitializeBindingImpl;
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
import de.weldetia.zennolin.databinding.DialogFragmentRenameConversationBindingImpl;
import de.weldetia.zennolin.databinding.DialogFragmentShareLinkGenerationBindingImpl;
import de.weldetia.zennolin.databinding.DialogMediaAutoDownloadNewBindingImpl;
import de.weldetia.zennolin.databinding.DialogNumberInputBindingImpl;
import de.weldetia.zennolin.databinding.DialogNumberPickerBindingImpl;
import de.weldetia.zennolin.databinding.DialogPasswordBindingImpl;
import de.weldetia.zennolin.databinding.DialogPermissionRequestBindingImpl;
import de.weldetia.zennolin.databinding.DialogQrCodeBindingImpl;
import de.weldetia.zennolin.databinding.DialogScTextInputBindingImpl;
import de.weldetia.zennolin.databinding.DialogSignInWithBindingImpl;
import de.weldetia.zennolin.databinding.DialogTextInputBindingImpl;
import de.weldetia.zennolin.databinding.EditInvitesHeaderBindingImpl;
import de.weldetia.zennolin.databinding.EditQuestionAddBindingImpl;
import de.weldetia.zennolin.databinding.EditQuestionAnswerDateBindingImpl;
import de.weldetia.zennolin.databinding.EditQuestionAnswerTextBindingImpl;
import de.weldetia.zennolin.databinding.EditQuestionHeaderBindingImpl;
import de.weldetia.zennolin.databinding.EditQuestionsHeaderBindingImpl;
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
import de.weldetia.zennolin.databinding.FragmentLoginFixCredentialsBindingImpl;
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
import de.weldetia.zennolin.databinding.FragmentWhatsNewBindingImpl;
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
import de.weldetia.zennolin.databinding.RowTitleBindingImpl;
import de.weldetia.zennolin.databinding.RowTwoLinesChannelBindingImpl;
import de.weldetia.zennolin.databinding.RowTwoLinesChatBindingImpl;
import de.weldetia.zennolin.databinding.RowTwoLinesNotificationBindingImpl;
import de.weldetia.zennolin.databinding.RowTwoLinesUserBindingImpl;
import de.weldetia.zennolin.databinding.RowUserAttributeBindingImpl;
import de.weldetia.zennolin.databinding.RowUserIconActionBindingImpl;
import de.weldetia.zennolin.databinding.RowUserSmallBindingImpl;
import de.weldetia.zennolin.databinding.RowUserTwoActionsBindingImpl;
import de.weldetia.zennolin.databinding.RowZennolinEmojiBindingImpl;
import de.weldetia.zennolin.databinding.ScBannerBindingImpl;
import de.weldetia.zennolin.databinding.ScChipSearchBindingImpl;
import de.weldetia.zennolin.databinding.ScLabeledIconButtonBindingImpl;
import de.weldetia.zennolin.databinding.ScRowCheckboxBindingImpl;
import de.weldetia.zennolin.databinding.ScRowIconBindingImpl;
import de.weldetia.zennolin.databinding.ScRowSwitchBindingImpl;
import de.weldetia.zennolin.databinding.ScTextInputLayoutBindingImpl;
import de.weldetia.zennolin.databinding.SearchedMessageViewHolderBindingImpl;
import de.weldetia.zennolin.databinding.SheetExportLogBindingImpl;
import de.weldetia.zennolin.databinding.StatusRowBindingImpl;
import de.weldetia.zennolin.databinding.TestCustomActionbarBindingImpl;
import de.weldetia.zennolin.databinding.TestFragmentAppBarBindingImpl;
import de.weldetia.zennolin.databinding.TestNumberedListBindingImpl;
import de.weldetia.zennolin.databinding.TextEditOverlayMultiSelectBindingImpl;
import de.weldetia.zennolin.databinding.UserIsTypingBindingImpl;
import de.weldetia.zennolin.databinding.ViewHolderChatFileGeneralBindingImpl;
import de.weldetia.zennolin.databinding.ViewHolderChatVideoGeneralBindingImpl;
import de.weldetia.zennolin.databinding.ViewHolderChatVideoGeneralSmallBindingImpl;
import de.weldetia.zennolin.databinding.ViewHolderChatVoiceMessageBindingImpl;
import de.weldetia.zennolin.databinding.ViewHolderPollEditQuestionAddOptionBindingImpl;
import de.weldetia.zennolin.databinding.ViewHolderPollEditQuestionHeaderBindingImpl;
import de.weldetia.zennolin.databinding.ViewHolderPollEditQuestionSettingsBindingImpl;
import de.weldetia.zennolin.databinding.ViewHolderStickerGalleryBindingImpl;
import de.weldetia.zennolin.databinding.ViewHolderStringResBindingImpl;
import de.weldetia.zennolin.databinding.ViewHolderTextHeaderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// Static table that maps layout resource IDs to internal integer codes.
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Codes start at 1, not 0. SparseIntArray.get returns 0 for a resource id it has never seen, and
   * getDataBinder only dispatches when the code is greater than 0. A layout given the code 0 would
   * therefore look unregistered, and every request for it would return null. The helper switches
   * use the bare numbers rather than these names, so if a value changes here, its case label has
   * to change with it. Otherwise the layout lands in the wrong case or in none at all.
   */
  private static final int LAYOUT_ACTIONITEMBADGE = 1;

  /**
   * Code 2 goes through the first helper: in integer division (2 - 1) / 50 is 0, so getDataBinder
   * calls createBindingByTag, and there case 2 accepts only the tag for activity_auth_requested.
   * Every code from 1 to 50 takes this same route; the remainder left by the division plays no
   * part in choosing the helper.
   */
  private static final int LAYOUT_ACTIVITYAUTHREQUESTED = 2;

  private static final int LAYOUT_ACTIVITYBROADCASTCREATE = 3;

  /**
   * These constants are private, and only the static block that fills the lookup table reads them;
   * the helper switches match on the literal 4 instead. The link between a layout and its binding
   * class rests on one rule: the number stored here and the case label must be equal.
   */
  private static final int LAYOUT_ACTIVITYCALL = 4;

  private static final int LAYOUT_ACTIVITYCAMERA = 5;

  /**
   * Code 6 ties R.layout.activity_chat to ActivityChatBindingImpl through case 6 of the first
   * helper. Because the switch compares plain int values, two constants that shared a value would
   * send two layouts into one case, where the tag check would then reject one of them.
   */
  private static final int LAYOUT_ACTIVITYCHAT = 6;

  private static final int LAYOUT_ACTIVITYDECISIONRESULT = 7;

  private static final int LAYOUT_ACTIVITYFAB = 8;

  /**
   * Code 9 serves two binding classes. The default activity_login layout and its sw600dp variant
   * share one R.layout id, so one table entry covers both, and case 9 of createBindingByTag tells
   * them apart by the directory prefix in the view's tag.
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 9;

  private static final int LAYOUT_ACTIVITYLOGINDECISIONRESULT = 10;

  private static final int LAYOUT_ACTIVITYMAIN = 11;

  private static final int LAYOUT_ACTIVITYMEDIA = 12;

  private static final int LAYOUT_ACTIVITYMULTISELECT = 13;

  /**
   * Code 14, activity_qrcode_scanner, works out to (14 - 1) / 50 = 0 and is therefore compared in
   * createBindingByTag. Its tag must read exactly layout/activity_qrcode_scanner_0 for the binding
   * to be built.
   */
  private static final int LAYOUT_ACTIVITYQRCODESCANNER = 14;

  private static final int LAYOUT_ACTIVITYSTART = 15;

  private static final int LAYOUT_ACTIVITYTOPBAR = 16;

  private static final int LAYOUT_ACTIVITYTOPBARPROGRESS = 17;

  private static final int LAYOUT_ALERTDIALOGTITLE = 18;

  private static final int LAYOUT_BROADCASTCREATESUMMARY = 19;

  private static final int LAYOUT_CALLRINGING = 20;

  private static final int LAYOUT_CALLRUNNING = 21;

  private static final int LAYOUT_CHATACTIONBAR = 22;

  private static final int LAYOUT_CHATMESSAGEBUBBLEINCLUDE = 23;

  private static final int LAYOUT_CHATMESSAGESTATUS = 24;

  /**
   * Code 25 is the first of three chat_view_holder layouts with neighbouring codes 25, 26 and 27.
   * Each of them gets its own case and its own tag literal, even though the layout names share a
   * long prefix.
   */
  private static final int LAYOUT_CHATVIEWHOLDERMESSAGEACTION = 25;

  private static final int LAYOUT_CHATVIEWHOLDERMESSAGERECYCLERINPUT = 26;

  private static final int LAYOUT_CHATVIEWHOLDERMESSAGERECYCLEROUTPUT = 27;

  private static final int LAYOUT_COMPANIESFRAGMENTOVERVIEW = 28;

  private static final int LAYOUT_DEVAREALITEFRAGMENT = 29;

  private static final int LAYOUT_DEVMEGOLMFRAGMENT = 30;

  private static final int LAYOUT_DEVTESTVOIPFRAGMENT = 31;

  private static final int LAYOUT_DIALOGCHANNELINVITATION = 32;

  private static final int LAYOUT_DIALOGCHATACCESSSIGNATUREINFO = 33;

  private static final int LAYOUT_DIALOGCREATEEVENTFRAGMENTTYPE = 34;

  private static final int LAYOUT_DIALOGCREATEFRAGMENTREPEAT = 35;

  /**
   * Code 36, dialog_export, is still in the first block because 35 / 50 is 0. Each dialog_ layout
   * from 32 to 44 has a separate code, and no two of them share a binding class.
   */
  private static final int LAYOUT_DIALOGEXPORT = 36;

  private static final int LAYOUT_DIALOGFRAGMENTSHARELINKGENERATION = 37;

  private static final int LAYOUT_DIALOGNUMBERINPUT = 38;

  private static final int LAYOUT_DIALOGNUMBERPICKER = 39;

  private static final int LAYOUT_DIALOGPASSWORD = 40;

  private static final int LAYOUT_DIALOGPERMISSIONREQUEST = 41;

  private static final int LAYOUT_DIALOGQRCODE = 42;

  private static final int LAYOUT_DIALOGSCTEXTINPUT = 43;

  private static final int LAYOUT_DIALOGSIGNINWITH = 44;

  private static final int LAYOUT_EDITINVITESHEADER = 45;

  private static final int LAYOUT_EDITQUESTIONADD = 46;

  private static final int LAYOUT_EDITQUESTIONANSWERDATE = 47;

  private static final int LAYOUT_EDITQUESTIONANSWERTEXT = 48;

  private static final int LAYOUT_EDITQUESTIONHEADER = 49;

  /**
   * Code 50 is the last code that the first helper handles: (50 - 1) / 50 is 0. The next code, 51,
   * gives (51 - 1) / 50 = 1 and moves on to createBindingForTag. The boundaries between helpers
   * therefore fall just after each multiple of 50.
   */
  private static final int LAYOUT_EDITQUESTIONSHEADER = 50;

  /**
   * Code 51 opens the second block. A request for emoji_chain_dialog arrives as 51,
   * getDataBinder's division sends it to createBindingForTag, and that helper switches on the same
   * number.
   */
  private static final int LAYOUT_EMOJICHAINDIALOG = 51;

  private static final int LAYOUT_ENDLESSVIEWPAGER = 52;

  private static final int LAYOUT_FILEITEM = 53;

  private static final int LAYOUT_FILESELECTORFRAGMENT = 54;

  private static final int LAYOUT_FILESELECTORPATHCOLUMN = 55;

  private static final int LAYOUT_FILESELECTORROW = 56;

  private static final int LAYOUT_FLAGGEDMESSAGEVIEWHOLDER = 57;

  private static final int LAYOUT_FRAGMENTABOUT = 58;

  private static final int LAYOUT_FRAGMENTACTIVEREGISTRATIONTOKENS = 59;

  private static final int LAYOUT_FRAGMENTAUDIORECORD = 60;

  private static final int LAYOUT_FRAGMENTAUTHREQUESTEDMAP = 61;

  private static final int LAYOUT_FRAGMENTAUTHEDDEVICEEMOJIS = 62;

  private static final int LAYOUT_FRAGMENTBOTTOMACTION = 63;

  private static final int LAYOUT_FRAGMENTBROADCASTS = 64;

  /**
   * fragment_calendar_month has a landscape variant. Both variants inflate under the same resource
   * id and so carry this one code, and the tag prefix layout-land/ or layout/ decides which of the
   * two binding classes case 65 builds.
   */
  private static final int LAYOUT_FRAGMENTCALENDARMONTH = 65;

  private static final int LAYOUT_FRAGMENTCALENDARYEAR = 66;

  private static final int LAYOUT_FRAGMENTCHANGEPASSWORD = 67;

  /**
   * Code 68 is another layout with a landscape variant. Case 68 tests the default tag before the
   * landscape one. A tag can equal only one of the two strings, so the order of the checks does
   * not change which class is built.
   */
  private static final int LAYOUT_FRAGMENTCHANGELOG = 68;

  private static final int LAYOUT_FRAGMENTCHANNELADVANCEDSETTINGS = 69;

  /**
   * Code 70, fragment_chat, gives 69 / 50 = 1. It lands in createBindingForTag together with every
   * code from 51 to 100.
   */
  private static final int LAYOUT_FRAGMENTCHAT = 70;

  private static final int LAYOUT_FRAGMENTCHATINFO = 71;

  private static final int LAYOUT_FRAGMENTCHATSOVERVIEW = 72;

  private static final int LAYOUT_FRAGMENTCLOUDFILEINFO = 73;

  private static final int LAYOUT_FRAGMENTCLOUDOVERVIEW = 74;

  private static final int LAYOUT_FRAGMENTCOMPANYEXTENDMEMBERSHIP = 75;

  private static final int LAYOUT_FRAGMENTCOMPANYINFO = 76;

  private static final int LAYOUT_FRAGMENTCOMPANYROLES = 77;

  private static final int LAYOUT_FRAGMENTCONTACTDETAILS = 78;

  private static final int LAYOUT_FRAGMENTCREATECHANNEL = 79;

  private static final int LAYOUT_FRAGMENTCREATEEVENT = 80;

  private static final int LAYOUT_FRAGMENTCRYPTOGENERATEKEY = 81;

  private static final int LAYOUT_FRAGMENTCRYPTOPASSWORDINPUT = 82;

  private static final int LAYOUT_FRAGMENTCRYPTOPROGRESS = 83;

  private static final int LAYOUT_FRAGMENTCUSTOMIZENOTIFICATION = 84;

  private static final int LAYOUT_FRAGMENTDATAUSAGESETTINGS = 85;

  private static final int LAYOUT_FRAGMENTDELETEACCOUNT = 86;

  private static final int LAYOUT_FRAGMENTDEVICEDETAILS = 87;

  private static final int LAYOUT_FRAGMENTDEVICES = 88;

  private static final int LAYOUT_FRAGMENTDNDCREATE = 89;

  private static final int LAYOUT_FRAGMENTEDITPOLLANSWERDATE = 90;

  private static final int LAYOUT_FRAGMENTEDITPOLLANSWERTEXT = 91;

  private static final int LAYOUT_FRAGMENTEDITPOLLQUESTION = 92;

  private static final int LAYOUT_FRAGMENTEDITPOLLQUESTIONS = 93;

  private static final int LAYOUT_FRAGMENTEMAILCHANGEEDITOR = 94;

  private static final int LAYOUT_FRAGMENTEVENTDETAILS = 95;

  private static final int LAYOUT_FRAGMENTFILESBASE = 96;

  private static final int LAYOUT_FRAGMENTFILTEREVENTS = 97;

  private static final int LAYOUT_FRAGMENTFILTERSELECTION = 98;

  private static final int LAYOUT_FRAGMENTFLAGGEDMESSAGES = 99;

  /**
   * Code 100 is the upper edge of the second block: (100 - 1) / 50 = 1. The next code, 101, gives
   * 100 / 50 = 2 and goes to createDataBinding instead.
   */
  private static final int LAYOUT_FRAGMENTGENERATEREGISTRATIONTOKENNEW = 100;

  /**
   * Code 101 opens the third block, which is handled by createDataBinding.
   * fragment_generate_registration_token_success is its first case, and its tag literal differs
   * from the one for code 100 only in the last word of the layout name.
   */
  private static final int LAYOUT_FRAGMENTGENERATEREGISTRATIONTOKENSUCCESS = 101;

  private static final int LAYOUT_FRAGMENTIMAGE = 102;

  private static final int LAYOUT_FRAGMENTIMAGEEDITOR = 103;

  private static final int LAYOUT_FRAGMENTKEYSYNCGENERATENUMBER = 104;

  private static final int LAYOUT_FRAGMENTKEYSYNCREQUESTED = 105;

  private static final int LAYOUT_FRAGMENTLOCKSCREEN = 106;

  private static final int LAYOUT_FRAGMENTLOGINBUTTON = 107;

  private static final int LAYOUT_FRAGMENTLOGINCREATEACCOUNT = 108;

  private static final int LAYOUT_FRAGMENTLOGINCRYPTOMAIN = 109;

  private static final int LAYOUT_FRAGMENTLOGINDENIED = 110;

  private static final int LAYOUT_FRAGMENTLOGINEMAIL = 111;

  private static final int LAYOUT_FRAGMENTLOGINKEYSYNCCODEINPUT = 112;

  private static final int LAYOUT_FRAGMENTLOGINMAIN = 113;

  private static final int LAYOUT_FRAGMENTLOGINMOREINFORMATION = 114;

  private static final int LAYOUT_FRAGMENTLOGINPASSWORDRESET = 115;

  private static final int LAYOUT_FRAGMENTLOGINSTART = 116;

  private static final int LAYOUT_FRAGMENTMAINPREFERENCE = 117;

  private static final int LAYOUT_FRAGMENTMAPVIEWMAPBOX = 118;

  private static final int LAYOUT_FRAGMENTMEDIAPLAYER = 119;

  private static final int LAYOUT_FRAGMENTMESSAGEINFO = 120;

  private static final int LAYOUT_FRAGMENTMULTISELECTCROP = 121;

  /**
   * fragment_multi_select_image_edit has a default variant and a landscape variant under this
   * single code. Case 122 in createDataBinding tries the default tag first and builds the Land
   * class only when the tag carries the layout-land/ prefix.
   */
  private static final int LAYOUT_FRAGMENTMULTISELECTIMAGEEDIT = 122;

  private static final int LAYOUT_FRAGMENTMULTISELECTLIST = 123;

  private static final int LAYOUT_FRAGMENTMULTISELECTPREVIEW = 124;

  private static final int LAYOUT_FRAGMENTNEWDEVICEEMOJIS = 125;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONTYPES = 126;

  private static final int LAYOUT_FRAGMENTPDF = 127;

  private static final int LAYOUT_FRAGMENTPOLLDETAILS = 128;

  private static final int LAYOUT_FRAGMENTPOLLEDITACTIVE = 129;

  private static final int LAYOUT_FRAGMENTPOLLRESULTS = 130;

  private static final int LAYOUT_FRAGMENTPREFERENCESACCOUNT = 131;

  private static final int LAYOUT_FRAGMENTPREFERENCESDEVAREA = 132;

  private static final int LAYOUT_FRAGMENTPREFERENCESEMAILNOTIFICATIONS = 133;

  private static final int LAYOUT_FRAGMENTPREFERENCESNOTIFICATIONS = 134;

  private static final int LAYOUT_FRAGMENTPREFERENCESSECURITY = 135;

  private static final int LAYOUT_FRAGMENTPUBLICKEYFINGERPRINT = 136;

  /**
   * Code 137, fragment_quota: 136 / 50 = 2, so createDataBinding handles it. Its case accepts only
   * the default-directory tag.
   */
  private static final int LAYOUT_FRAGMENTQUOTA = 137;

  private static final int LAYOUT_FRAGMENTRECYCLER = 138;

  private static final int LAYOUT_FRAGMENTRECYCLERPAGING = 139;

  private static final int LAYOUT_FRAGMENTREGISTEREMAILCHECK = 140;

  private static final int LAYOUT_FRAGMENTREGISTERKEYCHECK = 141;

  private static final int LAYOUT_FRAGMENTREGISTERPASSWORDCHECK = 142;

  private static final int LAYOUT_FRAGMENTREGISTERSHOWCOMPANIES = 143;

  private static final int LAYOUT_FRAGMENTSCBOTTOMSHEETDIALOG = 144;

  private static final int LAYOUT_FRAGMENTSEARCHFILTER = 145;

  private static final int LAYOUT_FRAGMENTSEARCHOVERVIEW = 146;

  private static final int LAYOUT_FRAGMENTSELECTION = 147;

  /**
   * fragment_send_location_mapbox has three variants under this single code: default, layout-land
   * and layout-sw600dp. Case 148 in createDataBinding checks sw600dp first, then landscape, then
   * the default tag, and throws if none of them matches.
   */
  private static final int LAYOUT_FRAGMENTSENDLOCATIONMAPBOX = 148;

  private static final int LAYOUT_FRAGMENTSERVERSETTINGS = 149;

  /**
   * Code 150 ends the third block: (150 - 1) / 50 = 2 keeps it in createDataBinding. Code 151
   * gives 3 and is handled by createBinding.
   */
  private static final int LAYOUT_FRAGMENTSETTINGSDISPLAY = 150;

  /**
   * Code 151, fragment_settings_encryption, opens the fourth block. getDataBinder computes 150 /
   * 50 = 3 for it and calls createBinding.
   */
  private static final int LAYOUT_FRAGMENTSETTINGSENCRYPTION = 151;

  private static final int LAYOUT_FRAGMENTSETTINGSPRIVACY = 152;

  private static final int LAYOUT_FRAGMENTSETTINGSSHOWUSERKEY = 153;

  private static final int LAYOUT_FRAGMENTSHARELINKINFO = 154;

  private static final int LAYOUT_FRAGMENTSTATUSPREFERENCE = 155;

  private static final int LAYOUT_FRAGMENTSTICKERGALLERY = 156;

  private static final int LAYOUT_FRAGMENTTEXTVIEWER = 157;

  private static final int LAYOUT_FRAGMENTUICOMPONENTS = 158;

  private static final int LAYOUT_FRAGMENTUICOMPONENTSBUTTONS = 159;

  private static final int LAYOUT_FRAGMENTUICOMPONENTSCOLORS = 160;

  private static final int LAYOUT_FRAGMENTUICOMPONENTSTYPOGRAPHY = 161;

  private static final int LAYOUT_FRAGMENTUNKNOWNDEVICE = 162;

  private static final int LAYOUT_FRAGMENTVOIPTEST = 163;

  private static final int LAYOUT_FRAGMENTWEBVIEW = 164;

  /**
   * Code 165, hex_string_dialog: 164 / 50 = 3, so it is handled by createBinding. The layout name
   * has no directory variants here, so only one tag is accepted.
   */
  private static final int LAYOUT_HEXSTRINGDIALOG = 165;

  private static final int LAYOUT_LAYOUTBOTTOMBAR = 166;

  private static final int LAYOUT_LAYOUTDEVICEIMAGE = 167;

  private static final int LAYOUT_LAYOUTQRSCANNERPREVIEW = 168;

  private static final int LAYOUT_LAYOUTSELECTIONRECYCLERVIEW = 169;

  private static final int LAYOUT_LOGINEMOJICHAINVIEW = 170;

  private static final int LAYOUT_LOGINHEADER = 171;

  private static final int LAYOUT_MAPINFOWINDOW = 172;

  private static final int LAYOUT_MAPINFOWINDOWAVATAR = 173;

  private static final int LAYOUT_MAPBOXMAP = 174;

  private static final int LAYOUT_MESSAGEINPUTWITHOUTATTACHMENT = 175;

  private static final int LAYOUT_MULTISELECTPLAYABLEPREVIEW = 176;

  /**
   * multi_select_static_preview also has a landscape variant. Code 177 therefore reaches case 177
   * of createBinding, where the tag chooses between MultiSelectStaticPreviewBindingImpl and
   * MultiSelectStaticPreviewBindingLandImpl.
   */
  private static final int LAYOUT_MULTISELECTSTATICPREVIEW = 177;

  private static final int LAYOUT_NEWROWCOMPANYLITE = 178;

  private static final int LAYOUT_NUMBEREDLISTDIALOG = 179;

  private static final int LAYOUT_OAUTHDIALOG = 180;

  private static final int LAYOUT_PAGERRECYCLER = 181;

  private static final int LAYOUT_PICKERMAIN = 182;

  private static final int LAYOUT_PLACEHOLDER = 183;

  private static final int LAYOUT_PLACEHOLDERIMAGENORESULTS = 184;

  private static final int LAYOUT_POLLVIEWHOLDEREDITQUESTIONANSWER = 185;

  private static final int LAYOUT_POLLVIEWHOLDERANSWERDETAILSHEADER = 186;

  private static final int LAYOUT_POLLVIEWHOLDERDETAILSPOLLHEADERFULL = 187;

  private static final int LAYOUT_POLLVIEWHOLDERDETAILSUSER = 188;

  private static final int LAYOUT_POLLVIEWHOLDERDETAILSUSERHEADER = 189;

  private static final int LAYOUT_POLLVIEWHOLDEREDITOVERVIEWHEADER = 190;

  private static final int LAYOUT_POLLVIEWHOLDERRESULTQUESTION = 191;

  private static final int LAYOUT_POLLVIEWHOLDERRESULTSANSWER = 192;

  private static final int LAYOUT_POLLSBASEDATAFRAGMENT = 193;

  private static final int LAYOUT_PROGRESSBAR = 194;

  private static final int LAYOUT_REGISTERTOKENSFRAGMENTUSERS = 195;

  private static final int LAYOUT_REGISTERTOKENSINFOFRAGMENT = 196;

  private static final int LAYOUT_ROWACTIVEDEVICE = 197;

  private static final int LAYOUT_ROWACTIVEREGISTRATIONTOKEN = 198;

  private static final int LAYOUT_ROWADD = 199;

  /**
   * Code 200 is the last code for createBinding, since 199 / 50 = 3. Code 201 gives 200 / 50 = 4
   * and goes to createBindingForFifthBlock.
   */
  private static final int LAYOUT_ROWBUTTON = 200;

  /**
   * Code 201 opens the fifth block. row_changelog_header is also a dual-directory layout: case 201
   * accepts the layout-land/ tag first and the plain layout/ tag second.
   */
  private static final int LAYOUT_ROWCHANGELOGHEADER = 201;

  private static final int LAYOUT_ROWCHANGELOGITEM = 202;

  private static final int LAYOUT_ROWCHANNELSMALL = 203;

  private static final int LAYOUT_ROWCHAT = 204;

  private static final int LAYOUT_ROWCHATSIGNATURESTATUS = 205;

  private static final int LAYOUT_ROWCHECKABLESIMPLETEXT = 206;

  private static final int LAYOUT_ROWCOMPANY = 207;

  private static final int LAYOUT_ROWDESCRIPTION = 208;

  private static final int LAYOUT_ROWDETAILSINFOROW = 209;

  private static final int LAYOUT_ROWDETAILSUSERROW = 210;

  private static final int LAYOUT_ROWDND = 211;

  private static final int LAYOUT_ROWEVENTDETAILS = 212;

  private static final int LAYOUT_ROWEVENTLITE = 213;

  private static final int LAYOUT_ROWEVENTSFILTER = 214;

  private static final int LAYOUT_ROWEVENTSFILTERDIVIDER = 215;

  private static final int LAYOUT_ROWEVENTSSHOWALLFILTER = 216;

  private static final int LAYOUT_ROWFILESHARE = 217;

  private static final int LAYOUT_ROWFILES = 218;

  private static final int LAYOUT_ROWHEADERCONTACT = 219;

  private static final int LAYOUT_ROWHEADERPROFILE = 220;

  private static final int LAYOUT_ROWINFOCARD = 221;

  private static final int LAYOUT_ROWINVITATION = 222;

  private static final int LAYOUT_ROWJOINCHANNEL = 223;

  private static final int LAYOUT_ROWMESSAGEINFODETAILS = 224;

  private static final int LAYOUT_ROWMESSAGEINFOLOCATION = 225;

  private static final int LAYOUT_ROWMESSAGEINFOMESSAGEINCOMING = 226;

  private static final int LAYOUT_ROWMESSAGEINFOMESSAGEOUTGOING = 227;

  private static final int LAYOUT_ROWMESSAGEINFOUSERSEEN = 228;

  private static final int LAYOUT_ROWMESSAGETEXTHEADER = 229;

  /**
   * Code 230, row_month: 229 / 50 = 4, so it goes to createBindingForFifthBlock. There the
   * landscape tag builds RowMonthBindingLandImpl and the default tag builds RowMonthBindingImpl.
   */
  private static final int LAYOUT_ROWMONTH = 230;

  private static final int LAYOUT_ROWMONTHOFYEAR = 231;

  private static final int LAYOUT_ROWMULTICHOICE = 232;

  private static final int LAYOUT_ROWNOTIFICATIONSOUND = 233;

  private static final int LAYOUT_ROWNOTIFICATIONSOUNDHEADER = 234;

  private static final int LAYOUT_ROWNUMBEREDLIST = 235;

  private static final int LAYOUT_ROWPOLL = 236;

  private static final int LAYOUT_ROWPOLLANSWERTEXT = 237;

  private static final int LAYOUT_ROWPOLLQUESTION = 238;

  private static final int LAYOUT_ROWPROGRESSLIST = 239;

  private static final int LAYOUT_ROWSECTIONTITLE = 240;

  private static final int LAYOUT_ROWSELECTIONHEADER = 241;

  private static final int LAYOUT_ROWSHARELINKINFO = 242;

  private static final int LAYOUT_ROWSIGNINAPP = 243;

  private static final int LAYOUT_ROWSIGNINAPPHEADER = 244;

  private static final int LAYOUT_ROWSINGLECHOICE = 245;

  /**
   * The constant keeps its own name, but the static table pairs it with the row_zennolin_emoji
   * layout, and case 246 of createBindingForFifthBlock builds RowZennolinEmojiBindingImpl. Only
   * the numeric value links these three places. Renaming the constant changes nothing at run time,
   * while changing its value requires the case label to change with it.
   */
  private static final int LAYOUT_ROWSTASHCATEMOJI = 246;

  private static final int LAYOUT_ROWTITLE = 247;

  private static final int LAYOUT_ROWTWOLINESCHANNEL = 248;

  private static final int LAYOUT_ROWTWOLINESCHAT = 249;

  private static final int LAYOUT_ROWTWOLINESNOTIFICATION = 250;

  private static final int LAYOUT_ROWTWOLINESUSER = 251;

  private static final int LAYOUT_ROWUSERATTRIBUTE = 252;

  private static final int LAYOUT_ROWUSERICONACTION = 253;

  private static final int LAYOUT_ROWUSERSMALL = 254;

  /**
   * Code 255, row_user_two_actions, is built from a single view. The codes 256 through 261 that
   * follow it belong to bindings whose constructors take an array of views.
   */
  private static final int LAYOUT_ROWUSERTWOACTIONS = 255;

  /**
   * Codes 256 to 261 belong to layouts whose generated bindings are constructed from an array of
   * root views. For a single view, createTaggedBinding wraps it in a one-element array. For an
   * array, the View[] overload of getDataBinder has its own case for each of these codes.
   */
  private static final int LAYOUT_SCBANNER = 256;

  private static final int LAYOUT_SCCHIPSEARCH = 257;

  private static final int LAYOUT_SCLABELEDICONBUTTON = 258;

  private static final int LAYOUT_SCROWCHECKBOX = 259;

  private static final int LAYOUT_SCROWICON = 260;

  private static final int LAYOUT_SCROWSWITCH = 261;

  private static final int LAYOUT_SEARCHEDMESSAGEVIEWHOLDER = 262;

  private static final int LAYOUT_SHEETEXPORTLOG = 263;

  private static final int LAYOUT_STATUSROW = 264;

  private static final int LAYOUT_TESTCUSTOMACTIONBAR = 265;

  private static final int LAYOUT_TESTFRAGMENTAPPBAR = 266;

  private static final int LAYOUT_TESTNUMBEREDLIST = 267;

  /**
   * text_edit_overlay_multi_select is the one array-taking layout between the sc_ group and code
   * 286. It therefore appears both as a case in createTaggedBinding and as a case in the array
   * overload.
   */
  private static final int LAYOUT_TEXTEDITOVERLAYMULTISELECT = 268;

  private static final int LAYOUT_USERISTYPING = 269;

  private static final int LAYOUT_VIEWHOLDERCHATFILEGENERAL = 270;

  private static final int LAYOUT_VIEWHOLDERCHATVIDEOGENERAL = 271;

  private static final int LAYOUT_VIEWHOLDERCHATVIDEOGENERALSMALL = 272;

  private static final int LAYOUT_VIEWHOLDERCHATVOICEMESSAGE = 273;

  private static final int LAYOUT_VIEWHOLDERPOLLEDITQUESTIONADDOPTION = 274;

  private static final int LAYOUT_VIEWHOLDERPOLLEDITQUESTIONHEADER = 275;

  private static final int LAYOUT_VIEWHOLDERPOLLEDITQUESTIONSETTINGS = 276;

  private static final int LAYOUT_VIEWHOLDERSTICKERGALLERY = 277;

  private static final int LAYOUT_VIEWHOLDERSTRINGRES = 278;

  /**
   * Code 279 is in the sixth block: (279 - 1) / 50 = 5. Every code from 251 through 300 would land
   * in createTaggedBinding.
   */
  private static final int LAYOUT_VIEWHOLDERTEXTHEADER = 279;

  /**
   * Layouts of screens that bind through data binding, added after the alphabetical run above.
   * The last one is the highest code in use. The table holds 286 entries, which matches both this
   * value and the capacity passed to the SparseIntArray below, because the codes are the dense
   * range 1..286.
   */
  private static final int LAYOUT_ACTIVITYAPPINITIALIZE = 280;

  /**
   * Codes 280 to 286 all fall into the sixth block, because (280 - 1) / 50 through (286 - 1) / 50
   * each give 5. No other helper handles them, so their cases live only in createTaggedBinding
   * and, for 286, in the array overload.
   */
  private static final int LAYOUT_DIALOGFRAGMENTRENAMECONVERSATION = 281;

  private static final int LAYOUT_DIALOGMEDIAAUTODOWNLOADNEW = 282;

  private static final int LAYOUT_DIALOGTEXTINPUT = 283;

  private static final int LAYOUT_FRAGMENTLOGINFIXCREDENTIALS = 284;

  private static final int LAYOUT_FRAGMENTWHATSNEW = 285;

  /**
   * This is the highest code: (286 - 1) / 50 = 5 sends it to createTaggedBinding. A new layout
   * given a code from 287 to 300 would also reach that helper. One given 301 or more would compute
   * block 6, for which getDataBinder has no case, so the request would return null without any
   * error.
   */
  private static final int LAYOUT_SCTEXTINPUTLAYOUT = 286;

  /**
   * Maps R.layout resource ids to the codes above. The 286 passed in is only the starting
   * capacity; SparseIntArray grows if more keys are put. Lookups binary-search its sorted keys, so
   * the order of the put calls below does not matter. The table is written only in the static
   * block and is only read afterwards, in both getDataBinder overloads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(286);

  static {
    // The first put runs when this class is initialized. Keys are resource ids from the generated
    // R class and values are the codes above. Putting the same key twice would keep only the later
    // value, so each layout is put once. For example, a request for R.layout.action_item_badge
    // reads back 1 here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.action_item_badge, LAYOUT_ACTIONITEMBADGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auth_requested, LAYOUT_ACTIVITYAUTHREQUESTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_broadcast_create, LAYOUT_ACTIVITYBROADCASTCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_call, LAYOUT_ACTIVITYCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera, LAYOUT_ACTIVITYCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat, LAYOUT_ACTIVITYCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_decision_result, LAYOUT_ACTIVITYDECISIONRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fab, LAYOUT_ACTIVITYFAB);
    // One entry serves both variants of activity_login. The resource id is the same whichever
    // directory the layout was inflated from, and the tag check in case 9 chooses between
    // ActivityLoginBindingImpl and ActivityLoginBindingSw600dpImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_decision_result, LAYOUT_ACTIVITYLOGINDECISIONRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_media, LAYOUT_ACTIVITYMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_multi_select, LAYOUT_ACTIVITYMULTISELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qrcode_scanner, LAYOUT_ACTIVITYQRCODESCANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_start, LAYOUT_ACTIVITYSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_topbar, LAYOUT_ACTIVITYTOPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_topbar_progress, LAYOUT_ACTIVITYTOPBARPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alert_dialog_title, LAYOUT_ALERTDIALOGTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.broadcast_create_summary, LAYOUT_BROADCASTCREATESUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.call_ringing, LAYOUT_CALLRINGING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.call_running, LAYOUT_CALLRUNNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_actionbar, LAYOUT_CHATACTIONBAR);
    // Trace: R.layout.chat_message_bubble_include reads back 23, (23 - 1) / 50 = 0, so
    // createBindingByTag case 23 checks the tag and builds ChatMessageBubbleIncludeBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_message_bubble_include, LAYOUT_CHATMESSAGEBUBBLEINCLUDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_message_status, LAYOUT_CHATMESSAGESTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_view_holder_message_action, LAYOUT_CHATVIEWHOLDERMESSAGEACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_view_holder_message_recycler_input, LAYOUT_CHATVIEWHOLDERMESSAGERECYCLERINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_view_holder_message_recycler_output, LAYOUT_CHATVIEWHOLDERMESSAGERECYCLEROUTPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.companies_fragment_overview, LAYOUT_COMPANIESFRAGMENTOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dev_area_lite_fragment, LAYOUT_DEVAREALITEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dev_megolm_fragment, LAYOUT_DEVMEGOLMFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.devtest_voip_fragment, LAYOUT_DEVTESTVOIPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_channel_invitation, LAYOUT_DIALOGCHANNELINVITATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_chat_access_signature_info, LAYOUT_DIALOGCHATACCESSSIGNATUREINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_create_event_fragment_type, LAYOUT_DIALOGCREATEEVENTFRAGMENTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_create_fragment_repeat, LAYOUT_DIALOGCREATEFRAGMENTREPEAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_export, LAYOUT_DIALOGEXPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_share_link_generation, LAYOUT_DIALOGFRAGMENTSHARELINKGENERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_number_input, LAYOUT_DIALOGNUMBERINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_number_picker, LAYOUT_DIALOGNUMBERPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_password, LAYOUT_DIALOGPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_permission_request, LAYOUT_DIALOGPERMISSIONREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_qr_code, LAYOUT_DIALOGQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_sc_text_input, LAYOUT_DIALOGSCTEXTINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_sign_in_with, LAYOUT_DIALOGSIGNINWITH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_invites_header, LAYOUT_EDITINVITESHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_question_add, LAYOUT_EDITQUESTIONADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_question_answer_date, LAYOUT_EDITQUESTIONANSWERDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_question_answer_text, LAYOUT_EDITQUESTIONANSWERTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_question_header, LAYOUT_EDITQUESTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_questions_header, LAYOUT_EDITQUESTIONSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.emoji_chain_dialog, LAYOUT_EMOJICHAINDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.endless_view_pager, LAYOUT_ENDLESSVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.file_item, LAYOUT_FILEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.file_selector_fragment, LAYOUT_FILESELECTORFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.file_selector_path_column, LAYOUT_FILESELECTORPATHCOLUMN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.file_selector_row, LAYOUT_FILESELECTORROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flagged_message_view_holder, LAYOUT_FLAGGEDMESSAGEVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_active_registration_tokens, LAYOUT_FRAGMENTACTIVEREGISTRATIONTOKENS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_audio_record, LAYOUT_FRAGMENTAUDIORECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_auth_requested_map, LAYOUT_FRAGMENTAUTHREQUESTEDMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_authed_device_emojis, LAYOUT_FRAGMENTAUTHEDDEVICEEMOJIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_action, LAYOUT_FRAGMENTBOTTOMACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_broadcasts, LAYOUT_FRAGMENTBROADCASTS);
    // A single key covers both the landscape and default inflations of fragment_calendar_month;
    // case 65 does the splitting by tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_calendar_month, LAYOUT_FRAGMENTCALENDARMONTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_calendar_year, LAYOUT_FRAGMENTCALENDARYEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_password, LAYOUT_FRAGMENTCHANGEPASSWORD);
    // fragment_changelog, like the entry above, needs only one key for its two directory variants.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_changelog, LAYOUT_FRAGMENTCHANGELOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_channel_advanced_settings, LAYOUT_FRAGMENTCHANNELADVANCEDSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat, LAYOUT_FRAGMENTCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_info, LAYOUT_FRAGMENTCHATINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chats_overview, LAYOUT_FRAGMENTCHATSOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cloud_file_info, LAYOUT_FRAGMENTCLOUDFILEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cloud_overview, LAYOUT_FRAGMENTCLOUDOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_company_extend_membership, LAYOUT_FRAGMENTCOMPANYEXTENDMEMBERSHIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_company_info, LAYOUT_FRAGMENTCOMPANYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_company_roles, LAYOUT_FRAGMENTCOMPANYROLES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_details, LAYOUT_FRAGMENTCONTACTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_channel, LAYOUT_FRAGMENTCREATECHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_event, LAYOUT_FRAGMENTCREATEEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_crypto_generate_key, LAYOUT_FRAGMENTCRYPTOGENERATEKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_crypto_password_input, LAYOUT_FRAGMENTCRYPTOPASSWORDINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_crypto_progress, LAYOUT_FRAGMENTCRYPTOPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_customize_notification, LAYOUT_FRAGMENTCUSTOMIZENOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_data_usage_settings, LAYOUT_FRAGMENTDATAUSAGESETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_delete_account, LAYOUT_FRAGMENTDELETEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_details, LAYOUT_FRAGMENTDEVICEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_devices, LAYOUT_FRAGMENTDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dnd_create, LAYOUT_FRAGMENTDNDCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_poll_answer_date, LAYOUT_FRAGMENTEDITPOLLANSWERDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_poll_answer_text, LAYOUT_FRAGMENTEDITPOLLANSWERTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_poll_question, LAYOUT_FRAGMENTEDITPOLLQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_poll_questions, LAYOUT_FRAGMENTEDITPOLLQUESTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_email_change_editor, LAYOUT_FRAGMENTEMAILCHANGEEDITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_event_details, LAYOUT_FRAGMENTEVENTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_files_base, LAYOUT_FRAGMENTFILESBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_filter_events, LAYOUT_FRAGMENTFILTEREVENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_filter_selection, LAYOUT_FRAGMENTFILTERSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_flagged_messages, LAYOUT_FRAGMENTFLAGGEDMESSAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_generate_registration_token_new, LAYOUT_FRAGMENTGENERATEREGISTRATIONTOKENNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_generate_registration_token_success, LAYOUT_FRAGMENTGENERATEREGISTRATIONTOKENSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_image, LAYOUT_FRAGMENTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_image_editor, LAYOUT_FRAGMENTIMAGEEDITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_key_sync_generate_number, LAYOUT_FRAGMENTKEYSYNCGENERATENUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_key_sync_requested, LAYOUT_FRAGMENTKEYSYNCREQUESTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lock_screen, LAYOUT_FRAGMENTLOCKSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_button, LAYOUT_FRAGMENTLOGINBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_create_account, LAYOUT_FRAGMENTLOGINCREATEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_crypto_main, LAYOUT_FRAGMENTLOGINCRYPTOMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_denied, LAYOUT_FRAGMENTLOGINDENIED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_email, LAYOUT_FRAGMENTLOGINEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_key_sync_code_input, LAYOUT_FRAGMENTLOGINKEYSYNCCODEINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_main, LAYOUT_FRAGMENTLOGINMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_more_information, LAYOUT_FRAGMENTLOGINMOREINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_password_reset, LAYOUT_FRAGMENTLOGINPASSWORDRESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_start, LAYOUT_FRAGMENTLOGINSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_preference, LAYOUT_FRAGMENTMAINPREFERENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map_view_mapbox, LAYOUT_FRAGMENTMAPVIEWMAPBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_media_player, LAYOUT_FRAGMENTMEDIAPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_info, LAYOUT_FRAGMENTMESSAGEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_multi_select_crop, LAYOUT_FRAGMENTMULTISELECTCROP);
    // fragment_multi_select_image_edit reads back 122 for either of its variants; the choice
    // between the two binding classes happens later, in createDataBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_multi_select_image_edit, LAYOUT_FRAGMENTMULTISELECTIMAGEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_multi_select_list, LAYOUT_FRAGMENTMULTISELECTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_multi_select_preview, LAYOUT_FRAGMENTMULTISELECTPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_device_emojis, LAYOUT_FRAGMENTNEWDEVICEEMOJIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification_types, LAYOUT_FRAGMENTNOTIFICATIONTYPES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pdf, LAYOUT_FRAGMENTPDF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_poll_details, LAYOUT_FRAGMENTPOLLDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_poll_edit_active, LAYOUT_FRAGMENTPOLLEDITACTIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_poll_results, LAYOUT_FRAGMENTPOLLRESULTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_preferences_account, LAYOUT_FRAGMENTPREFERENCESACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_preferences_devarea, LAYOUT_FRAGMENTPREFERENCESDEVAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_preferences_email_notifications, LAYOUT_FRAGMENTPREFERENCESEMAILNOTIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_preferences_notifications, LAYOUT_FRAGMENTPREFERENCESNOTIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_preferences_security, LAYOUT_FRAGMENTPREFERENCESSECURITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_public_key_fingerprint, LAYOUT_FRAGMENTPUBLICKEYFINGERPRINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_quota, LAYOUT_FRAGMENTQUOTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recycler, LAYOUT_FRAGMENTRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recycler_paging, LAYOUT_FRAGMENTRECYCLERPAGING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_register_email_check, LAYOUT_FRAGMENTREGISTEREMAILCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_register_key_check, LAYOUT_FRAGMENTREGISTERKEYCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_register_password_check, LAYOUT_FRAGMENTREGISTERPASSWORDCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_register_show_companies, LAYOUT_FRAGMENTREGISTERSHOWCOMPANIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sc_bottom_sheet_dialog, LAYOUT_FRAGMENTSCBOTTOMSHEETDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_filter, LAYOUT_FRAGMENTSEARCHFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_overview, LAYOUT_FRAGMENTSEARCHOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_selection, LAYOUT_FRAGMENTSELECTION);
    // One key here stands for three directory variants, since all three inflate under
    // R.layout.fragment_send_location_mapbox. The tag alone tells case 148 which of the three
    // classes to build.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_send_location_mapbox, LAYOUT_FRAGMENTSENDLOCATIONMAPBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_server_settings, LAYOUT_FRAGMENTSERVERSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings_display, LAYOUT_FRAGMENTSETTINGSDISPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings_encryption, LAYOUT_FRAGMENTSETTINGSENCRYPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings_privacy, LAYOUT_FRAGMENTSETTINGSPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings_show_user_key, LAYOUT_FRAGMENTSETTINGSSHOWUSERKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_share_link_info, LAYOUT_FRAGMENTSHARELINKINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_status_preference, LAYOUT_FRAGMENTSTATUSPREFERENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sticker_gallery, LAYOUT_FRAGMENTSTICKERGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_text_viewer, LAYOUT_FRAGMENTTEXTVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ui_components, LAYOUT_FRAGMENTUICOMPONENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ui_components_buttons, LAYOUT_FRAGMENTUICOMPONENTSBUTTONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ui_components_colors, LAYOUT_FRAGMENTUICOMPONENTSCOLORS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ui_components_typography, LAYOUT_FRAGMENTUICOMPONENTSTYPOGRAPHY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_unknown_device, LAYOUT_FRAGMENTUNKNOWNDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voip_test, LAYOUT_FRAGMENTVOIPTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_webview, LAYOUT_FRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hex_string_dialog, LAYOUT_HEXSTRINGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bottom_bar, LAYOUT_LAYOUTBOTTOMBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_device_image, LAYOUT_LAYOUTDEVICEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_qr_scanner_preview, LAYOUT_LAYOUTQRSCANNERPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_selection_recycler_view, LAYOUT_LAYOUTSELECTIONRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_emoji_chain_view, LAYOUT_LOGINEMOJICHAINVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_header, LAYOUT_LOGINHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_info_window, LAYOUT_MAPINFOWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_info_window_avatar, LAYOUT_MAPINFOWINDOWAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mapbox_map, LAYOUT_MAPBOXMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_input_without_attachment, LAYOUT_MESSAGEINPUTWITHOUTATTACHMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.multi_select_playable_preview, LAYOUT_MULTISELECTPLAYABLEPREVIEW);
    // multi_select_static_preview has one key for its default and landscape variants, and it reads
    // back 177.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.multi_select_static_preview, LAYOUT_MULTISELECTSTATICPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_row_company_lite, LAYOUT_NEWROWCOMPANYLITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.numbered_list_dialog, LAYOUT_NUMBEREDLISTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.oauth_dialog, LAYOUT_OAUTHDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pager_recycler, LAYOUT_PAGERRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.picker_main, LAYOUT_PICKERMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.placeholder, LAYOUT_PLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.placeholder_image_no_results, LAYOUT_PLACEHOLDERIMAGENORESULTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.poll_view_holder_edit_question_answer, LAYOUT_POLLVIEWHOLDEREDITQUESTIONANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.poll_viewholder_answer_details_header, LAYOUT_POLLVIEWHOLDERANSWERDETAILSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.poll_viewholder_details_poll_header_full, LAYOUT_POLLVIEWHOLDERDETAILSPOLLHEADERFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.poll_viewholder_details_user, LAYOUT_POLLVIEWHOLDERDETAILSUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.poll_viewholder_details_user_header, LAYOUT_POLLVIEWHOLDERDETAILSUSERHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.poll_viewholder_edit_overview_header, LAYOUT_POLLVIEWHOLDEREDITOVERVIEWHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.poll_viewholder_result_question, LAYOUT_POLLVIEWHOLDERRESULTQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.poll_viewholder_results_answer, LAYOUT_POLLVIEWHOLDERRESULTSANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.polls_base_data_fragment, LAYOUT_POLLSBASEDATAFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.progress_bar, LAYOUT_PROGRESSBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.registertokens_fragment_users, LAYOUT_REGISTERTOKENSFRAGMENTUSERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.registertokens_info_fragment, LAYOUT_REGISTERTOKENSINFOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_active_device, LAYOUT_ROWACTIVEDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_active_registration_token, LAYOUT_ROWACTIVEREGISTRATIONTOKEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_add, LAYOUT_ROWADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_button, LAYOUT_ROWBUTTON);
    // row_changelog_header reads back 201, and (201 - 1) / 50 = 4 routes it to the fifth helper,
    // where its landscape and default tags are told apart.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_changelog_header, LAYOUT_ROWCHANGELOGHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_changelog_item, LAYOUT_ROWCHANGELOGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_channel_small, LAYOUT_ROWCHANNELSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_chat, LAYOUT_ROWCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_chat_signature_status, LAYOUT_ROWCHATSIGNATURESTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_checkable_simple_text, LAYOUT_ROWCHECKABLESIMPLETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_company, LAYOUT_ROWCOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_description, LAYOUT_ROWDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_details_info_row, LAYOUT_ROWDETAILSINFOROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_details_user_row, LAYOUT_ROWDETAILSUSERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_dnd, LAYOUT_ROWDND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_event_details, LAYOUT_ROWEVENTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_event_lite, LAYOUT_ROWEVENTLITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_events_filter, LAYOUT_ROWEVENTSFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_events_filter_divider, LAYOUT_ROWEVENTSFILTERDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_events_showall_filter, LAYOUT_ROWEVENTSSHOWALLFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_file_share, LAYOUT_ROWFILESHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_files, LAYOUT_ROWFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_header_contact, LAYOUT_ROWHEADERCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_header_profile, LAYOUT_ROWHEADERPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_info_card, LAYOUT_ROWINFOCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_invitation, LAYOUT_ROWINVITATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_join_channel, LAYOUT_ROWJOINCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_message_info_details, LAYOUT_ROWMESSAGEINFODETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_message_info_location, LAYOUT_ROWMESSAGEINFOLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_message_info_message_incoming, LAYOUT_ROWMESSAGEINFOMESSAGEINCOMING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_message_info_message_outgoing, LAYOUT_ROWMESSAGEINFOMESSAGEOUTGOING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_message_info_user_seen, LAYOUT_ROWMESSAGEINFOUSERSEEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_message_text_header, LAYOUT_ROWMESSAGETEXTHEADER);
    // row_month reads back 230; as with the other dual layouts, one key is enough because the
    // resource id does not change with the directory.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_month, LAYOUT_ROWMONTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_month_of_year, LAYOUT_ROWMONTHOFYEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_multi_choice, LAYOUT_ROWMULTICHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_notification_sound, LAYOUT_ROWNOTIFICATIONSOUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_notification_sound_header, LAYOUT_ROWNOTIFICATIONSOUNDHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_numbered_list, LAYOUT_ROWNUMBEREDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_poll, LAYOUT_ROWPOLL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_poll_answer_text, LAYOUT_ROWPOLLANSWERTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_poll_question, LAYOUT_ROWPOLLQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_progress_list, LAYOUT_ROWPROGRESSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_section_title, LAYOUT_ROWSECTIONTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_selection_header, LAYOUT_ROWSELECTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_share_link_info, LAYOUT_ROWSHARELINKINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_sign_in_app, LAYOUT_ROWSIGNINAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_sign_in_app_header, LAYOUT_ROWSIGNINAPPHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_single_choice, LAYOUT_ROWSINGLECHOICE);
    // The key row_zennolin_emoji and the value LAYOUT_ROWSTASHCATEMOJI (246) meet only here. Case
    // 246 checks the tag layout/row_zennolin_emoji_0, so what must stay consistent is the layout
    // name, not the constant's name.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_zennolin_emoji, LAYOUT_ROWSTASHCATEMOJI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_title, LAYOUT_ROWTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_two_lines_channel, LAYOUT_ROWTWOLINESCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_two_lines_chat, LAYOUT_ROWTWOLINESCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_two_lines_notification, LAYOUT_ROWTWOLINESNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_two_lines_user, LAYOUT_ROWTWOLINESUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_user_attribute, LAYOUT_ROWUSERATTRIBUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_user_icon_action, LAYOUT_ROWUSERICONACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_user_small, LAYOUT_ROWUSERSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_user_two_actions, LAYOUT_ROWUSERTWOACTIONS);
    // sc_banner reads back 256. From here through sc_row_switch at 261 the codes name array-built
    // bindings, which both getDataBinder overloads can create.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sc_banner, LAYOUT_SCBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sc_chip_search, LAYOUT_SCCHIPSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sc_labeled_icon_button, LAYOUT_SCLABELEDICONBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sc_row_checkbox, LAYOUT_SCROWCHECKBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sc_row_icon, LAYOUT_SCROWICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sc_row_switch, LAYOUT_SCROWSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.searched_message_view_holder, LAYOUT_SEARCHEDMESSAGEVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sheet_export_log, LAYOUT_SHEETEXPORTLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.status_row, LAYOUT_STATUSROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.test_custom_actionbar, LAYOUT_TESTCUSTOMACTIONBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.test_fragment_app_bar, LAYOUT_TESTFRAGMENTAPPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.test_numbered_list, LAYOUT_TESTNUMBEREDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_edit_overlay_multi_select, LAYOUT_TEXTEDITOVERLAYMULTISELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_is_typing, LAYOUT_USERISTYPING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_holder_chat_file_general, LAYOUT_VIEWHOLDERCHATFILEGENERAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_holder_chat_video_general, LAYOUT_VIEWHOLDERCHATVIDEOGENERAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_holder_chat_video_general_small, LAYOUT_VIEWHOLDERCHATVIDEOGENERALSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_holder_chat_voice_message, LAYOUT_VIEWHOLDERCHATVOICEMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_holder_poll_edit_question_add_option, LAYOUT_VIEWHOLDERPOLLEDITQUESTIONADDOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_holder_poll_edit_question_header, LAYOUT_VIEWHOLDERPOLLEDITQUESTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_holder_poll_edit_question_settings, LAYOUT_VIEWHOLDERPOLLEDITQUESTIONSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_holder_sticker_gallery, LAYOUT_VIEWHOLDERSTICKERGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_holder_string_res, LAYOUT_VIEWHOLDERSTRINGRES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_holder_text_header, LAYOUT_VIEWHOLDERTEXTHEADER);
    // Insertion order has no effect on lookups, because the sparse array keeps its keys sorted by
    // itself. activity_app_initialize reads back 280, and (280 - 1) / 50 = 5 sends it to
    // createTaggedBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_app_initialize, LAYOUT_ACTIVITYAPPINITIALIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_rename_conversation, LAYOUT_DIALOGFRAGMENTRENAMECONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_media_auto_download_new, LAYOUT_DIALOGMEDIAAUTODOWNLOADNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_text_input, LAYOUT_DIALOGTEXTINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_fix_credentials, LAYOUT_FRAGMENTLOGINFIXCREDENTIALS);
    // fragment_whats_new reads back 285, one below the final entry. Like 280 to 284, it is a
    // single-view binding in the sixth block.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_whats_new, LAYOUT_FRAGMENTWHATSNEW);
    // This is the last entry, and it brings the table to 286 mappings. A resource ID that is never
    // put here reads back as 0 from the table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sc_text_input_layout, LAYOUT_SCTEXTINPUTLAYOUT);
  }

  /*
   * Builds the data binding for the layout ids 1 to 50, checking that the view's tag
   * matches the expected layout; returns null for ids outside this range.
   */
  private final ViewDataBinding createBindingByTag(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // The switch uses the literal codes 1 to 50 rather than the LAYOUT_ constants, so a case label
    // and the value stored for its layout in the static table must stay equal. Each case either
    // returns a newly constructed binding or throws, so control never falls from one case into the
    // next. getDataBinder calls this helper only after it has found a code in this range and a tag
    // that is not null.
    switch (internalId) {
      // Trace for code 1: getDataBinder reads 1 for R.layout.action_item_badge, computes (1 - 1) /
      // 50 = 0 and calls this helper. The string literal is the receiver of equals, so a tag of
      // another type, such as an Integer, simply compares as false and reaches the throw; it does
      // not fail with a cast error.
      case 1: {
        if ("layout/action_item_badge_0".equals(tag)) {
          // The component and the view pass straight into the generated constructor. This mapper
          // keeps no reference to the result, so every call builds a new binding object.
          return new ActionItemBadgeBindingImpl(component, view);
        }
        // A tag naming a different layout is reported as an error rather than answered with null.
        // The message carries the received tag, joined through string concatenation and therefore
        // its toString, so the caller can see which layout the view really came from.
        throw new IllegalArgumentException("The tag for action_item_badge is invalid. Received: " + tag);
      }
      // getLayoutId runs this case's check in reverse. Given layout/activity_auth_requested_0 it
      // returns R.layout.activity_auth_requested, and passing that id back to getDataBinder
      // arrives here as code 2.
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
      // Code 4, activity_call: the table value, the case label and the tag literal all name the
      // same layout. A view inflated from activity_camera but passed with the activity_call id
      // would reach this case carrying layout/activity_camera_0 and be rejected below.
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
      case 6: {
        if ("layout/activity_chat_0".equals(tag)) {
          return new ActivityChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
      }
      // activity_decision_result and activity_login_decision_result, codes 7 and 10, have tags
      // that differ by one word. equals compares whole strings, so neither case can accept the
      // other's tag.
      case 7: {
        if ("layout/activity_decision_result_0".equals(tag)) {
          return new ActivityDecisionResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_decision_result is invalid. Received: " + tag);
      }
      // The comparison is exact and case sensitive. A tag that differs by a single character, even
      // only in letter case, falls through to the throw below.
      case 8: {
        if ("layout/activity_fab_0".equals(tag)) {
          return new ActivityFabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fab is invalid. Received: " + tag);
      }
      // Code 9 is one of the few cases with two accepted tags, one for each layout directory that
      // holds activity_login. At most one branch can match, because the two literals differ in
      // their directory prefix.
      case 9: {
        // layout-sw600dp/ is the Android resource directory used on screens whose smallest width
        // is at least 600dp. A view inflated from it carries that prefix in its tag and gets the
        // separate Sw600dp binding class.
        if ("layout-sw600dp/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingSw600dpImpl(component, view);
        }
        // The plain layout/ directory holds the default variant. It is tried second, but the order
        // of the two checks cannot change the outcome.
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        // Reached only when the tag matches neither directory of activity_login. The message names
        // the layout without a directory, so it reads the same whichever variant was expected.
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case 10: {
        if ("layout/activity_login_decision_result_0".equals(tag)) {
          return new ActivityLoginDecisionResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_decision_result is invalid. Received: " + tag);
      }
      // activity_main can be bound only through the single-view path. The View[] overload of
      // getDataBinder has no case 11, so a request for this layout with an array of views returns
      // null there and never reaches this helper.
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
      // Codes 16 and 17, activity_topbar and activity_topbar_progress, sit next to each other.
      // Because each tag literal ends in the full layout name plus its suffix, the shorter name is
      // not a prefix match for the longer one.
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
      // Code 18 lies well inside the first block: (18 - 1) / 50 = 0, and the remainder is
      // discarded. Any code from 1 through 50 arrives in this same switch.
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
      // Suppose a view inflated from chat_message_status is passed with the layout id for
      // chat_actionbar. The table yields 22, this check sees layout/chat_message_status_0, and the
      // throw below reports that tag, so the mismatch is never bound by accident.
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
      // Codes 26 and 27 name two layouts whose tags differ only in the words input and output.
      // Because equals compares whole strings, each case accepts only its own tag.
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
      // Code 30, dev_megolm_fragment, is reached only when its own resource id is requested. The
      // helper does nothing based on the kind of screen; it just checks the tag and constructs the
      // binding.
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
      // A null tag never arrives in this case. getDataBinder throws a RuntimeException before it
      // dispatches, so the only failure these cases report is a tag that is present but wrong.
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
      // Codes 38 and 39, dialog_number_input and dialog_number_picker, each map to one tag and one
      // class. Neither of them has a variant directory.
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
      // Code 43 expects dialog_sc_text_input, which is a separate layout from dialog_text_input at
      // code 283. They share no table entry, no case and no binding class.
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
      // Code 50 is this switch's last case. For 51, getDataBinder would compute (51 - 1) / 50 = 1
      // and go to createBindingForTag, so this switch never sees it.
      case 50: {
        if ("layout/edit_questions_header_0".equals(tag)) {
          return new EditQuestionsHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_questions_header is invalid. Received: " + tag);
      }
    }
    // Reached only for codes outside 1 to 50, which getDataBinder never passes here. The null
    // return gives the method a result for every int argument.
    return null;
  }

  // Maps a layout id and view tag to its generated binding class. This part covers ids 51 to 100
  // only; any other id falls through the switch and returns null.
  // Creates the binding for a layout id in this range, after checking the view's tag
  // against the layout it belongs to.
  private final ViewDataBinding createBindingForTag(DataBindingComponent bindingComponent,
      View view, int localizedLayoutId, Object tag) {
    // Covers codes 51 to 100 with the same contract as the first helper, and getDataBinder reaches
    // it when (code - 1) / 50 equals 1. The parameter names differ from those of the other
    // helpers, but the value being switched on is the same internal code.
    switch(localizedLayoutId) {
      // Trace for code 51: R.layout.emoji_chain_dialog reads back 51 from the table, (51 - 1) / 50
      // = 1, so getDataBinder calls this method and the first case here matches.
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
      // Code 53, file_item: only the tag layout/file_item_0 builds FileItemBindingImpl. Any other
      // tag, including one from the file_selector layouts at 54 to 56, is rejected.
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
      // getLayoutId turns layout/fragment_about_0 into R.layout.fragment_about. That id then reads
      // 58 from the table, gives 57 / 50 = 1, and reaches this case.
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
      // Two directories hold fragment_calendar_month, and each inflation tags its root with its
      // own directory, so case 65 accepts two tags. The landscape check comes first here while
      // other dual cases put the default first; this is harmless because only one literal can
      // equal the tag.
      case  65: {
        // layout-land/ is the Android resource directory chosen for landscape orientation. A view
        // inflated from it gets the Land binding class.
        if ("layout-land/fragment_calendar_month_0".equals(tag)) {
          return new FragmentCalendarMonthBindingLandImpl(bindingComponent, view);
        }
        // The default directory's tag builds the plain class. If both literals fail, the error
        // below reports the tag.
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
      // Here the default tag is tested before the landscape one, the reverse of case 65. The
      // result is the same because a tag can equal only one of the two.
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
      // Code 70 computes 69 / 50 = 1 in getDataBinder, the same block as codes 51 and 100. The
      // remainder, 19, plays no part in choosing the helper.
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
      // Codes 75 to 77 are three fragment_company_ layouts with consecutive codes. Each one has
      // its own case, so a company_info view cannot be bound as company_roles.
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
      // Codes 81 to 83, the fragment_crypto_ layouts, each accept one tag. A view inflated from
      // fragment_crypto_progress but requested as fragment_crypto_generate_key is rejected here
      // with its real tag in the message.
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
      // Codes 90 to 93 are four fragment_edit_poll_ layouts. fragment_edit_poll_question and
      // fragment_edit_poll_questions differ by a single letter, and exact string comparison keeps
      // them apart.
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
      // Code 100 is this switch's last case: 99 / 50 = 1. Code 101 gives 2, so
      // fragment_generate_registration_token_success lives in the next helper, not here beside its
      // sibling.
      case  100: {
        if ("layout/fragment_generate_registration_token_new_0".equals(tag)) {
          return new FragmentGenerateRegistrationTokenNewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_generate_registration_token_new is invalid. Received: " + tag);
      }
    }
    // Reached only for codes outside 51 to 100, which getDataBinder does not pass to this helper.
    return null;
  }

  // Builds the binding for a layout id in the range 101 to 150, checking the layout tag;
  // returns null for any other id.
  private final ViewDataBinding createDataBinding(DataBindingComponent bindingComponent,
      View root, int internalId, Object tag) {
    // Handles codes 101 to 150 and is reached when (code - 1) / 50 equals 2. Its second parameter
    // is the root view whose tag getDataBinder already read. The helper does not read the tag
    // again; it compares the value it was given.
    switch (internalId) {
          // Trace for code 101: the table gives 101 for
          // R.layout.fragment_generate_registration_token_success, and 100 / 50 = 2 selects this
          // helper, whose first case matches.
          case 101: {
            if ("layout/fragment_generate_registration_token_success_0".equals(tag)) {
              return new FragmentGenerateRegistrationTokenSuccessBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_generate_registration_token_success is invalid. Received: " + tag);
          }
          case 102: {
            if ("layout/fragment_image_0".equals(tag)) {
              return new FragmentImageBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_image is invalid. Received: " + tag);
          }
          case 103: {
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
              return new FragmentLoginCryptoMainBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_login_crypto_main is invalid. Received: " + tag);
          }
          // Codes 107 to 116 are ten fragment_login_ layouts. Each case accepts only its own tag,
          // so a login screen inflated from one file cannot be bound with another file's class.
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
            if ("layout/fragment_login_key_sync_code_input_0".equals(tag)) {
              return new FragmentLoginKeySyncCodeInputBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_login_key_sync_code_input is invalid. Received: " + tag);
          }
          case 113: {
            if ("layout/fragment_login_main_0".equals(tag)) {
              return new FragmentLoginMainBindingImpl(bindingComponent, root);
            }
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
          // Code 117, fragment_main_preference: 116 / 50 = 2. Like every other case here, it
          // builds a new binding object each time it matches.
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
          // fragment_multi_select_image_edit accepts two tags, default first and landscape second.
          // The two generated classes differ, so here the tag, not the code, decides which one is
          // built.
          case 122: {
            if ("layout/fragment_multi_select_image_edit_0".equals(tag)) {
              return new FragmentMultiSelectImageEditBindingImpl(bindingComponent, root);
            }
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
          // Codes 131 to 135 are the fragment_preferences_ layouts. Codes 133 and 134 have tags
          // that differ only by the word email, and exact comparison separates them.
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
          // This is the only case with three accepted tags: the sw600dp, landscape and default
          // directories each hold fragment_send_location_mapbox. The checks run sw600dp, then
          // land, then default. Since a tag can equal at most one literal, this order sets no
          // priority between them.
          case 148: {
            if ("layout-sw600dp/fragment_send_location_mapbox_0".equals(tag)) {
              return new FragmentSendLocationMapboxBindingSw600dpImpl(bindingComponent, root);
            }
            // The landscape variant has its own class, FragmentSendLocationMapboxBindingLandImpl,
            // distinct from the sw600dp class above.
            if ("layout-land/fragment_send_location_mapbox_0".equals(tag)) {
              return new FragmentSendLocationMapboxBindingLandImpl(bindingComponent, root);
            }
            if ("layout/fragment_send_location_mapbox_0".equals(tag)) {
              return new FragmentSendLocationMapboxBindingImpl(bindingComponent, root);
            }
            // Reached when the tag matches none of the three directories. getLayoutId maps all
            // three tags to the same resource id, so this case is where they separate again.
            throw new IllegalArgumentException("The tag for fragment_send_location_mapbox is invalid. Received: " + tag);
          }
          case 149: {
            if ("layout/fragment_server_settings_0".equals(tag)) {
              return new FragmentServerSettingsBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_server_settings is invalid. Received: " + tag);
          }
          // Code 150 ends this helper's range, since 149 / 50 = 2; fragment_settings_encryption at
          // 151 is handled by createBinding.
          case 150: {
            if ("layout/fragment_settings_display_0".equals(tag)) {
              return new FragmentSettingsDisplayBindingImpl(bindingComponent, root);
            }
            throw new IllegalArgumentException("The tag for fragment_settings_display is invalid. Received: " + tag);
          }
      }
    // Reached only for codes outside 101 to 150, which getDataBinder does not pass to this helper.
    return null;
  }

  // Creates the binding for internal layout ids 151..200 after checking the view's layout tag.
  private final ViewDataBinding createBinding(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Covers codes 151 to 200 and is entered when (code - 1) / 50 equals 3. As in the helpers
    // before it, the code alone picks the layout and the tag only confirms it, except in case 177,
    // where the tag also picks between two classes.
    switch(internalId) {
      // Trace for code 151: R.layout.fragment_settings_encryption reads back 151, 150 / 50 = 3,
      // and getDataBinder calls this method.
      case  151: {
        if ("layout/fragment_settings_encryption_0".equals(tag)) {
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
      // Codes 158 to 161 are the fragment_ui_components layouts. The base name
      // fragment_ui_components is a prefix of the other three names, but the literals compare
      // whole strings, so no buttons, colors or typography tag matches case 158.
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
      // Code 166, layout_bottom_bar: 165 / 50 = 3. The layout name itself begins with layout_, so
      // the tag reads layout/layout_bottom_bar_0, the directory followed by the name.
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
      // map_info_window at 172 and map_info_window_avatar at 173 have separate codes and tags, and
      // equals keeps the shorter name from matching the longer.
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
      // multi_select_static_preview exists in default and landscape directories. The default tag
      // is tried first, and the Land class is built only for the layout-land/ tag.
      case  177: {
        if ("layout/multi_select_static_preview_0".equals(tag)) {
          return new MultiSelectStaticPreviewBindingImpl(component, view);
        }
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
      // Codes 183 and 184, placeholder and placeholder_image_no_results, are separate layouts. The
      // tag layout/placeholder_0 matches only the first.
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
      // Code 185 covers poll_view_holder_edit_question_answer, with the view_holder spelling.
      // Codes 186 to 192 use the viewholder spelling, and each tag literal keeps its layout's own
      // spelling.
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
      // Code 200 is the last case here, since 199 / 50 = 3. Code 201 gives 4 and goes to the fifth
      // helper.
      case  200: {
        if ("layout/row_button_0".equals(tag)) {
          return new RowButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_button is invalid. Received: " + tag);
      }
    }
    // Reached only for codes outside 151 to 200, which getDataBinder does not pass to this helper.
    return null;
  }

  // Resolves the internal layout ids 201 through 250 to the generated row binding classes. Each id
  // stands for one layout resource; the view's tag records which qualified variant of that layout
  // was inflated, so the id and the tag together pick the concrete class.
  // Maps an internal layout id (201..250) and the view's tag to the matching row binding;
  // throws when the tag does not fit the layout, returns null for ids outside this range.
  private final ViewDataBinding createBindingForFifthBlock(DataBindingComponent component, View view, int internalId,
      Object tag) {
    // Covers codes 201 to 250 and is entered when (code - 1) / 50 equals 4. Its cases have no
    // braces and it ends in a default branch, but it behaves like the other helpers. Every case
    // body ends in a return or a throw, so none can fall through into the next label.
    switch (internalId) {
      // Trace for code 201: the tag layout-land/row_changelog_header_0 comes with
      // R.layout.row_changelog_header, the table gives 201, and 200 / 50 = 4 selects this helper.
      // The first check matches and builds the Land class.
      case 201:
        if ("layout-land/row_changelog_header_0".equals(tag)) {
          return new RowChangelogHeaderBindingLandImpl(component, view);
        }
        if ("layout/row_changelog_header_0".equals(tag)) {
          return new RowChangelogHeaderBindingImpl(component, view);
        }
        // This throw ends case 201. Without a return or a throw here, control would run on into
        // case 202's tag check.
        throw new IllegalArgumentException("The tag for row_changelog_header is invalid. Received: " + tag);
      case 202:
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
      // Codes 212 and 213, row_event_details and row_event_lite, are two distinct row layouts.
      // Neither tag can stand in for the other.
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
      // Codes 214 to 216 are the event filter rows. row_events_filter is a prefix of
      // row_events_filter_divider, but the _0 suffix at the end of each literal keeps the two tags
      // distinct under equals.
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
      // Codes 226 and 227, incoming and outgoing message info rows, have matching structure but
      // separate classes. The error message for each is split over two source lines, which changes
      // nothing in the text.
      case 226:
        if ("layout/row_message_info_message_incoming_0".equals(tag)) {
          return new RowMessageInfoMessageIncomingBindingImpl(component, view);
        }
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
      // Trace for row_month: the tag layout-land/row_month_0 comes with R.layout.row_month, the
      // table gives 230, 229 / 50 = 4 selects this switch, the first check matches, and
      // RowMonthBindingLandImpl is built.
      case 230:
        if ("layout-land/row_month_0".equals(tag)) {
          return new RowMonthBindingLandImpl(component, view);
        }
        if ("layout/row_month_0".equals(tag)) {
          return new RowMonthBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_month is invalid. Received: " + tag);
      case 231:
        if ("layout/row_month_of_year_0".equals(tag)) {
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
      case 234:
        if ("layout/row_notification_sound_header_0".equals(tag)) {
          return new RowNotificationSoundHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_notification_sound_header is invalid. Received: " + tag);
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
      // Case 246 expects the row_zennolin_emoji tag and builds RowZennolinEmojiBindingImpl. The
      // constant holding 246 is named differently, but only its value takes part in the match.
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
      // Code 250 is the last case here: 249 / 50 = 4. Code 251 gives 5 and is handled by
      // createTaggedBinding.
      case 250:
        if ("layout/row_two_lines_notification_0".equals(tag)) {
          return new RowTwoLinesNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_two_lines_notification is invalid. Received: " + tag);
      // Any code outside 201 to 250 ends here with null. getDataBinder never sends such a code, so
      // this branch is not reached from it.
      default:
        return null;
    }
  }

  // Handles the internal layout ids 251 to 286.
  private final ViewDataBinding createTaggedBinding(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Covers codes 251 to 286 and is entered when (code - 1) / 50 equals 5. It mixes two
    // constructor shapes: most bindings take the single root view, while codes 256 to 261, 268 and
    // 286 take an array.
    switch(internalId) {
      // Trace for code 251: R.layout.row_two_lines_user reads back 251, 250 / 50 = 5, and this
      // switch's first case checks the tag.
      case 251: {
        if ("layout/row_two_lines_user_0".equals(tag)) {
          return new RowTwoLinesUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_two_lines_user is invalid. Received: " + tag);
      }
      case 252: {
        if ("layout/row_user_attribute_0".equals(tag)) {
          return new RowUserAttributeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_user_attribute is invalid. Received: " + tag);
      }
      case 253: {
        if ("layout/row_user_icon_action_0".equals(tag)) {
          return new RowUserIconActionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_user_icon_action is invalid. Received: " + tag);
      }
      case 254: {
        if ("layout/row_user_small_0".equals(tag)) {
          return new RowUserSmallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_user_small is invalid. Received: " + tag);
      }
      case 255: {
        if ("layout/row_user_two_actions_0".equals(tag)) {
          return new RowUserTwoActionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_user_two_actions is invalid. Received: " + tag);
      }
      // sc_banner's binding is built from an array of root views, so a single view is wrapped in a
      // one-element array here. The View[] overload of getDataBinder has a matching case 256 that
      // passes a caller's array through as it is.
      case 256: {
        if ("layout/sc_banner_0".equals(tag)) {
          // A new array is created on each call, and it holds only the view whose tag was checked.
          return new ScBannerBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for sc_banner is invalid. Received: " + tag);
      }
      case 257: {
        if ("layout/sc_chip_search_0".equals(tag)) {
          return new ScChipSearchBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for sc_chip_search is invalid. Received: " + tag);
      }
      case 258: {
        if ("layout/sc_labeled_icon_button_0".equals(tag)) {
          return new ScLabeledIconButtonBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for sc_labeled_icon_button is invalid. Received: " + tag);
      }
      case 259: {
        if ("layout/sc_row_checkbox_0".equals(tag)) {
          return new ScRowCheckboxBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for sc_row_checkbox is invalid. Received: " + tag);
      }
      case 260: {
        if ("layout/sc_row_icon_0".equals(tag)) {
          return new ScRowIconBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for sc_row_icon is invalid. Received: " + tag);
      }
      case 261: {
        if ("layout/sc_row_switch_0".equals(tag)) {
          return new ScRowSwitchBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for sc_row_switch is invalid. Received: " + tag);
      }
      // Code 262 goes back to the single-view constructor. The array form is used only for the
      // codes whose generated class takes an array.
      case 262: {
        if ("layout/searched_message_view_holder_0".equals(tag)) {
          return new SearchedMessageViewHolderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for searched_message_view_holder is invalid. Received: " + tag);
      }
      case 263: {
        if ("layout/sheet_export_log_0".equals(tag)) {
          return new SheetExportLogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sheet_export_log is invalid. Received: " + tag);
      }
      case 264: {
        if ("layout/status_row_0".equals(tag)) {
          return new StatusRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for status_row is invalid. Received: " + tag);
      }
      case 265: {
        if ("layout/test_custom_actionbar_0".equals(tag)) {
          return new TestCustomActionbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for test_custom_actionbar is invalid. Received: " + tag);
      }
      case 266: {
        if ("layout/test_fragment_app_bar_0".equals(tag)) {
          return new TestFragmentAppBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for test_fragment_app_bar is invalid. Received: " + tag);
      }
      case 267: {
        if ("layout/test_numbered_list_0".equals(tag)) {
          return new TestNumberedListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for test_numbered_list is invalid. Received: " + tag);
      }
      // Code 268 is wrapped the same way as 256 to 261. A single view inflated from
      // text_edit_overlay_multi_select can be bound here, and an array of views through the other
      // overload.
      case 268: {
        if ("layout/text_edit_overlay_multi_select_0".equals(tag)) {
          return new TextEditOverlayMultiSelectBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for text_edit_overlay_multi_select is invalid. Received: " + tag);
      }
      case 269: {
        if ("layout/user_is_typing_0".equals(tag)) {
          return new UserIsTypingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_is_typing is invalid. Received: " + tag);
      }
      case 270: {
        if ("layout/view_holder_chat_file_general_0".equals(tag)) {
          return new ViewHolderChatFileGeneralBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_holder_chat_file_general is invalid. Received: " + tag);
      }
      case 271: {
        if ("layout/view_holder_chat_video_general_0".equals(tag)) {
          return new ViewHolderChatVideoGeneralBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_holder_chat_video_general is invalid. Received: " + tag);
      }
      case 272: {
        if ("layout/view_holder_chat_video_general_small_0".equals(tag)) {
          return new ViewHolderChatVideoGeneralSmallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_holder_chat_video_general_small is invalid. Received: " + tag);
      }
      case 273: {
        if ("layout/view_holder_chat_voice_message_0".equals(tag)) {
          return new ViewHolderChatVoiceMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_holder_chat_voice_message is invalid. Received: " + tag);
      }
      case 274: {
        if ("layout/view_holder_poll_edit_question_add_option_0".equals(tag)) {
          return new ViewHolderPollEditQuestionAddOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_holder_poll_edit_question_add_option is invalid. Received: " + tag);
      }
      case 275: {
        if ("layout/view_holder_poll_edit_question_header_0".equals(tag)) {
          return new ViewHolderPollEditQuestionHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_holder_poll_edit_question_header is invalid. Received: " + tag);
      }
      case 276: {
        if ("layout/view_holder_poll_edit_question_settings_0".equals(tag)) {
          return new ViewHolderPollEditQuestionSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_holder_poll_edit_question_settings is invalid. Received: " + tag);
      }
      case 277: {
        if ("layout/view_holder_sticker_gallery_0".equals(tag)) {
          return new ViewHolderStickerGalleryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_holder_sticker_gallery is invalid. Received: " + tag);
      }
      case 278: {
        if ("layout/view_holder_string_res_0".equals(tag)) {
          return new ViewHolderStringResBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_holder_string_res is invalid. Received: " + tag);
      }
      case 279: {
        if ("layout/view_holder_text_header_0".equals(tag)) {
          return new ViewHolderTextHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_holder_text_header is invalid. Received: " + tag);
      }
      // activity_app_initialize: the table gives 280 and 279 / 50 = 5, so it is bound here with a
      // single view, like the neighbouring codes 281 to 285.
      case 280: {
        if ("layout/activity_app_initialize_0".equals(tag)) {
          return new ActivityAppInitializeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_app_initialize is invalid. Received: " + tag);
      }
      case 281: {
        if ("layout/dialog_fragment_rename_conversation_0".equals(tag)) {
          return new DialogFragmentRenameConversationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_rename_conversation is invalid. Received: " + tag);
      }
      case 282: {
        if ("layout/dialog_media_auto_download_new_0".equals(tag)) {
          return new DialogMediaAutoDownloadNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_media_auto_download_new is invalid. Received: " + tag);
      }
      case 283: {
        if ("layout/dialog_text_input_0".equals(tag)) {
          return new DialogTextInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_text_input is invalid. Received: " + tag);
      }
      case 284: {
        if ("layout/fragment_login_fix_credentials_0".equals(tag)) {
          return new FragmentLoginFixCredentialsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_fix_credentials is invalid. Received: " + tag);
      }
      case 285: {
        if ("layout/fragment_whats_new_0".equals(tag)) {
          return new FragmentWhatsNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_whats_new is invalid. Received: " + tag);
      }
      // Code 286 is the last layout. It is array-built like the sc_ group and is reached here for
      // a single view or through case 286 of the array overload.
      case 286: {
        if ("layout/sc_text_input_layout_0".equals(tag)) {
          // This is the single-view form; the one-element array holds the view whose tag was just
          // matched.
          return new ScTextInputLayoutBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for sc_text_input_layout is invalid. Received: " + tag);
      }
    }
    // Reached only for ids outside 251–286, which getDataBinder never sends here because of the
    // block division.
    return null;
  }

  /**
   * Returns the mappers of three other packages next to this one. Each call allocates a new list
   * and a new instance of each mapper, so callers can keep the result without it changing under
   * them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three adds below, so the list's backing array never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The base adapters mapper from the androidx data binding library is added first.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The next two entries belong to the calendar and sortedlistbaseadapter packages, each created
    // from its own generated DataBinderMapperImpl.
    result.add(new de.weldetia.calendar.DataBinderMapperImpl());
    result.add(new de.weldetia.sortedlistbaseadapter.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a binding property id into its name through BindingNameTable. The first call initializes
   * that nested class and fills in all 939 names.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id it does not hold. So 939 or any negative id gives
    // null rather than an exception, while 0 gives _all and 938 gives year.
    return BindingNameTable.idToName.get(localId);
  }

  /**
   * Single-view entry point. It turns the layout resource id into an internal code, requires a tag
   * on the view, and hands off to the helper for that code's block of fifty.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unregistered resource ids read back as 0 from the sparse table. Any registered id reads back
    // a value from 1 to 286.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // SparseIntArray.get returns 0 for an unknown key, so only ids registered in INTERNAL_LAYOUT_ID_LOOKUP get
    // past this check. Any other layout falls through and returns null rather than throwing.
    if(localizedLayoutId > 0) {
      // The tag is read once here and passed to the helper, so every case compares the same value.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag is reported before any block is chosen, and with a RuntimeException rather
        // than the IllegalArgumentException the helpers throw for a wrong tag. Code that catches
        // only the latter type would let this failure through.
        throw new RuntimeException("view must have a tag");
      }
      // Each helper handles a block of 50 internal layout ids.
      switch((localizedLayoutId - 1) / 50) {
        // Worked example: code 1 gives 0 / 50 = 0 and code 50 gives 49 / 50 = 0, so both arrive
        // here. Subtracting 1 first is what keeps 50 out of block 1, since 50 / 50 on its own
        // would be 1.
        case 0: {
          return createBindingByTag(component, view, localizedLayoutId, tag);
        }
        // Codes 51 to 100 give 1; for 100 the division is 99 / 50 = 1.
        case 1: {
          return createBindingForTag(component, view, localizedLayoutId, tag);
        }
        // Codes 101 to 150 give 2; for 150 the division is 149 / 50 = 2.
        case 2: {
          return createDataBinding(component, view, localizedLayoutId, tag);
        }
        // Codes 151 to 200 give 3; for 151 the division is 150 / 50 = 3.
        case 3: {
          return createBinding(component, view, localizedLayoutId, tag);
        }
        // Codes 201 to 250 give 4; for 250 the division is 249 / 50 = 4.
        case 4: {
          return createBindingForFifthBlock(component, view, localizedLayoutId, tag);
        }
        // Codes 251 to 286 give 5. No code in the table exceeds 286, so no block beyond 5 is
        // reached today.
        case 5: {
          return createTaggedBinding(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unregistered layouts. It would also be reached for any code whose block has no
    // case above.
    return null;
  }

  /**
   * Entry point for layouts whose bindings are built from several root views. It uses the same
   * lookup table as the single-view version but switches on the code directly, since only eight
   * layouts qualify.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup, so reading views[0] below cannot go out
    // of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same table lookup as in the single-view path: an unregistered id gives 0 and skips the
    // switch.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read and checked. The tags of the other views in the array
      // are not examined here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // This is the same failure as in the single-view path, raised when the first view has no
        // tag.
        throw new RuntimeException("view must have a tag");
      }
      // Only the layouts whose bindings accept a view array are listed here (256–261, 268 and
      // 286). A registered id outside this set returns null instead of a binding.
      switch(localizedLayoutId) {
        // Case order does not matter in a switch. Code 268 is listed first here, while the
        // single-view helper puts it after 261.
        case 268: {
          if ("layout/text_edit_overlay_multi_select_0".equals(tag)) {
            return new TextEditOverlayMultiSelectBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for text_edit_overlay_multi_select is invalid. Received: " + tag);
        }
        // For sc_banner the caller's array passes straight through. Compare case 256 of
        // createTaggedBinding, which wraps a single view in a new array.
        case 256: {
          if ("layout/sc_banner_0".equals(tag)) {
            return new ScBannerBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for sc_banner is invalid. Received: " + tag);
        }
        // Codes 257 to 261 continue the sc_ group with the same pattern: check the first view's
        // tag, then hand over the whole array.
        case 257: {
          if ("layout/sc_chip_search_0".equals(tag)) {
            return new ScChipSearchBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for sc_chip_search is invalid. Received: " + tag);
        }
        case 258: {
          if ("layout/sc_labeled_icon_button_0".equals(tag)) {
            return new ScLabeledIconButtonBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for sc_labeled_icon_button is invalid. Received: " + tag);
        }
        case 259: {
          if ("layout/sc_row_checkbox_0".equals(tag)) {
            return new ScRowCheckboxBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for sc_row_checkbox is invalid. Received: " + tag);
        }
        case 260: {
          if ("layout/sc_row_icon_0".equals(tag)) {
            return new ScRowIconBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for sc_row_icon is invalid. Received: " + tag);
        }
        case 261: {
          if ("layout/sc_row_switch_0".equals(tag)) {
            return new ScRowSwitchBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for sc_row_switch is invalid. Received: " + tag);
        }
        // Code 286 also belongs to this group, so sc_text_input_layout can be bound through either
        // entry point.
        case 286: {
          if ("layout/sc_text_input_layout_0".equals(tag)) {
            return new ScTextInputLayoutBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for sc_text_input_layout is invalid. Received: " + tag);
        }
      }
    }
    // Returned for unregistered ids and for registered codes outside this switch, for instance
    // activity_main's code 11, which has only a single-view binding.
    return null;
  }

  /**
   * Maps a layout tag string back to its R.layout id, the inverse of the tag checks in the
   * helpers. Several tags can map to one id: all three directory tags of
   * fragment_send_location_mapbox return the same value.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map. The first call with a null tag therefore does
    // not initialize InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // The first call with a non-null tag initializes InnerLayoutIdLookup and fills the map. An
    // unknown tag gets null back from HashMap.get.
    Integer tmpVal = InnerLayoutIdLookup.idsByTag.get(tag);
    // Unboxing a null Integer would throw, so the null case returns 0 instead. 0 is never a valid
    // Android resource id, so a caller that passes this result on to getDataBinder gets null back.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holds the tag-to-resource-id map in a nested class so that it is built only when first needed.
   * Java initializes a class on first access to one of its static fields, and here that access
   * happens in getLayoutId. Code that only calls getDataBinder never runs the 295 put calls.
   */
  private static class InnerLayoutIdLookup {
      /**
       * Capacity 295 equals the number of put calls below (287 single entries plus 8 qualifier
       * blocks adding 20 more, minus the 8 Integer lines: 295 puts in all). HashMap rounds 295 up
       * to a 512-slot table, and with the default 0.75 load factor it resizes only past 384
       * entries. So filling the map never rehashes. Adding more than 89 layouts without raising
       * this number costs one resize but stays correct.
       */
      static final HashMap<String, Integer> idsByTag = new HashMap<String, Integer>(295);
      static {
          // Keys are the exact strings the helper switches compare against, and values are
          // R.layout ids, so each key here should match a case literal for the same layout. Trace:
          // layout/action_item_badge_0 returns R.layout.action_item_badge, which reads 1 from the
          // sparse table.
          idsByTag.put("layout/action_item_badge_0", de.weldetia.zennolin.R.layout.action_item_badge);
          idsByTag.put("layout/activity_auth_requested_0", de.weldetia.zennolin.R.layout.activity_auth_requested);
          idsByTag.put("layout/activity_broadcast_create_0", de.weldetia.zennolin.R.layout.activity_broadcast_create);
          idsByTag.put("layout/activity_call_0", de.weldetia.zennolin.R.layout.activity_call);
          idsByTag.put("layout/activity_camera_0", de.weldetia.zennolin.R.layout.activity_camera);
          idsByTag.put("layout/activity_chat_0", de.weldetia.zennolin.R.layout.activity_chat);
          idsByTag.put("layout/activity_decision_result_0", de.weldetia.zennolin.R.layout.activity_decision_result);
          idsByTag.put("layout/activity_fab_0", de.weldetia.zennolin.R.layout.activity_fab);
          {
              // A local Integer boxes the activity_login id once and stores that same object under
              // both directory tags, so either key returns the same value.
              Integer integer = de.weldetia.zennolin.R.layout.activity_login;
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
          // Keys for neighbouring layouts are independent: call_ringing and call_running each map
          // to their own resource id, and those ids read back 20 and 21 from the sparse table.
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
              // The landscape and default tags of fragment_calendar_month share one id here, which
              // matches the two accepted tags in case 65.
              Integer integer = de.weldetia.zennolin.R.layout.fragment_calendar_month;
              idsByTag.put("layout-land/fragment_calendar_month_0", integer);
              idsByTag.put("layout/fragment_calendar_month_0", integer);
          }
          idsByTag.put("layout/fragment_calendar_year_0", de.weldetia.zennolin.R.layout.fragment_calendar_year);
          idsByTag.put("layout/fragment_change_password_0", de.weldetia.zennolin.R.layout.fragment_change_password);
          {
              // fragment_changelog follows the same pattern. The default key is put before the
              // landscape key, which makes no difference in a HashMap.
              Integer integer = de.weldetia.zennolin.R.layout.fragment_changelog;
              idsByTag.put("layout/fragment_changelog_0", integer);
              idsByTag.put("layout-land/fragment_changelog_0", integer);
          }
          idsByTag.put("layout/fragment_channel_advanced_settings_0", de.weldetia.zennolin.R.layout.fragment_channel_advanced_settings);
          // Trace: layout/fragment_chat_0 gives R.layout.fragment_chat, the sparse table gives 70,
          // 69 / 50 = 1, and createBindingForTag case 70 builds FragmentChatBindingImpl.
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
              // Both tags of fragment_multi_select_image_edit lead to one resource id, which later
              // reads back 122.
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
              // Three keys for one id, one for each directory that holds
              // fragment_send_location_mapbox. This block alone accounts for three of the 295
              // entries while adding only one layout.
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
              // multi_select_static_preview contributes two keys for one id, matching case 177.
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
              // row_changelog_header gives two keys for one id, matching case 201.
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
              // row_month gives two keys for one id; either tag leads back to code 230.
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
          // The tag key uses the layout name row_zennolin_emoji. Its resource id reads back 246,
          // the value of the constant with the different name.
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
          // The sc_ tags from here to sc_row_switch resolve to resource ids whose codes, 256 to
          // 261, also have array-taking cases.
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
          // The final seven keys cover codes 280 to 286. A HashMap keeps no order, so their
          // position in this list has no effect.
          idsByTag.put("layout/activity_app_initialize_0", de.weldetia.zennolin.R.layout.activity_app_initialize);
          idsByTag.put("layout/dialog_fragment_rename_conversation_0", de.weldetia.zennolin.R.layout.dialog_fragment_rename_conversation);
          idsByTag.put("layout/dialog_media_auto_download_new_0", de.weldetia.zennolin.R.layout.dialog_media_auto_download_new);
          idsByTag.put("layout/dialog_text_input_0", de.weldetia.zennolin.R.layout.dialog_text_input);
          idsByTag.put("layout/fragment_login_fix_credentials_0", de.weldetia.zennolin.R.layout.fragment_login_fix_credentials);
          idsByTag.put("layout/fragment_whats_new_0", de.weldetia.zennolin.R.layout.fragment_whats_new);
          // Last key. Its id reads back 286, the highest code, which both getDataBinder overloads
          // can bind.
          idsByTag.put("layout/sc_text_input_layout_0", de.weldetia.zennolin.R.layout.sc_text_input_layout);
      }
    }

  // Maps the integer ids used by data binding to the property names they stand for. Lookups go by
  // exact id, so each id must stay paired with the same name that the binding code uses for it.
  // Maps binding variable IDs to their variable names.
  private static class BindingNameTable {
      /**
       * Capacity 939 matches the ids 0 through 938 filled in below. The table is built only when
       * convertBrIdToString first touches idToName, because that access initializes this nested
       * class.
       */
      static final SparseArray<String> idToName = new SparseArray<String>(939);

      static {
          // The two fill methods split the ids at 500 with no overlap, so calling them in either
          // order would produce the same table.
          putFirstNames();
          putRemainingNames();
      }

      /**
       * Fills ids 0 to 499, and each id is put exactly once.
       */
      private static void putFirstNames() {
          // Id 0 maps to the name _all, and convertBrIdToString(0) returns it.
          idToName.put(0, "_all");
          // From id 1 on, the ids rise by one per line, so each put lands after every key already
          // present. SparseArray keeps its keys in a sorted array, so it adds each entry at the
          // end without moving earlier ones.
          idToName.put(1, "aboutText");
          idToName.put(2, "acceptButtonEnabled");
          idToName.put(3, "acceptButtonIcon");
          idToName.put(4, "acceptButtonVisibility");
          idToName.put(5, "accountStatusString");
          idToName.put(6, "accountValidityDate");
          idToName.put(7, "accountValidityDay");
          idToName.put(8, "accountValidityLimited");
          idToName.put(9, "accountValiditySubtext");
          idToName.put(10, "accountValidityTimeOfDay");
          idToName.put(11, "actionButtonDrawable");
          idToName.put(12, "actionButtonEnabled");
          idToName.put(13, "actionButtonVisibility");
          idToName.put(14, "actionEnabled");
          idToName.put(15, "actionHandler");
          idToName.put(16, "actionItemBadgeModel");
          idToName.put(17, "actionModel");
          idToName.put(18, "actionString");
          idToName.put(19, "actions");
          idToName.put(20, "activateButtonEnabled");
          idToName.put(21, "activateButtonEnabledWithProgress");
          idToName.put(22, "activateButtonText");
          idToName.put(23, "active");
          idToName.put(24, "activeDevicesVisibility");
          idToName.put(25, "activeVisibility");
          idToName.put(26, "actualTimeText");
          idToName.put(27, "addEndVisibility");
          idToName.put(28, "advancedApiURLChecked");
          idToName.put(29, "advancedApiURLText");
          idToName.put(30, "advancedGroupVisibility");
          idToName.put(31, "advancedPushURLChecked");
          idToName.put(32, "advancedPushURLText");
          idToName.put(33, "advancedSettingsVisibility");
          idToName.put(34, "allDay");
          idToName.put(35, "animatedVisibility");
          idToName.put(36, "answer");
          idToName.put(37, "answerAlpha");
          idToName.put(38, "answerDrawableTintAttr");
          idToName.put(39, "answerLimit");
          idToName.put(40, "answerLimitAsString");
          idToName.put(41, "answerLimitEnabled");
          idToName.put(42, "answerMessage");
          idToName.put(43, "answerModel");
          idToName.put(44, "answerSenderTextAppearanceAttr");
          idToName.put(45, "answerSeparatorBackground");
          idToName.put(46, "answerTextAppearanceAttr");
          idToName.put(47, "answerVisibility");
          idToName.put(48, "answeredQuestionsCount");
          idToName.put(49, "anyDaySelected");
          idToName.put(50, "apiUrl");
          idToName.put(51, "appBarModel");
          idToName.put(52, "appBarSubTitle");
          idToName.put(53, "appBarTitle");
          idToName.put(54, "appRestrictionProxyEnabled");
          idToName.put(55, "appbarShown");
          idToName.put(56, "applyEnabled");
          idToName.put(57, "appointment");
          idToName.put(58, "archiveChatVisibility");
          idToName.put(59, "artworkMissing");
          idToName.put(60, "aspectRatio");
          idToName.put(61, "audioFileLoaded");
          idToName.put(62, "audioLengthString");
          idToName.put(63, "audioPlaying");
          idToName.put(64, "authRequestState");
          idToName.put(65, "authenticationChecked");
          idToName.put(66, "autoDownloadEnabled");
          idToName.put(67, "autoLink");
          idToName.put(68, "autoLockSubtext");
          idToName.put(69, "backButtonVisibility");
          idToName.put(70, "backgroundProfileImageVisibility");
          idToName.put(71, "backstackCount");
          idToName.put(72, "badge");
          idToName.put(73, "badgeBackground");
          idToName.put(74, "badgeVisibility");
          idToName.put(75, "bannerButtonText");
          idToName.put(76, "bannerMode");
          idToName.put(77, "bannerText");
          idToName.put(78, "bannerTextRes");
          idToName.put(79, "bannerVisibility");
          idToName.put(80, "baseTime");
          idToName.put(81, "baseURLChecked");
          idToName.put(82, "baseURLText");
          idToName.put(83, "baseUrlEnabled");
          idToName.put(84, "bitmap");
          idToName.put(85, "bottomBarVisibility");
          idToName.put(86, "bottomSheetDragHandle");
          idToName.put(87, "broadcast");
          idToName.put(88, "brushColor");
          idToName.put(89, "brushThickness");
          idToName.put(90, "bubbleBackgroundVisibility");
          idToName.put(91, "bubbleDrawable");
          idToName.put(92, "bubbleTextAppearanceAttr");
          idToName.put(93, "bubbleTextColorAttr");
          idToName.put(94, "bubbleTintColorAttr");
          idToName.put(95, "bubbleUserTextAppearanceAttr");
          idToName.put(96, "buttonEnabled");
          idToName.put(97, "buttonText");
          idToName.put(98, "buttonTextRes");
          idToName.put(99, "cInv");
          idToName.put(100, "calendarSettingsVisibility");
          idToName.put(101, "callButtonVisibility");
          idToName.put(102, "callStatus");
          idToName.put(103, "callViewModel");
          idToName.put(104, "callerName");
          idToName.put(105, "cameraController");
          idToName.put(106, "cameraGrid");
          idToName.put(107, "cameraMode");
          idToName.put(108, "canChangeImage");
          idToName.put(109, "canEdit");
          idToName.put(110, "canEditProfileVisibility");
          idToName.put(111, "canInvite");
          idToName.put(112, "canRedo");
          idToName.put(113, "canUserGetAdded");
          idToName.put(114, "captureButtonDrawable");
          idToName.put(115, "cellularDownloadSettings");
          idToName.put(116, "cellularUploadSize");
          idToName.put(117, "changeImageButtonVisibility");
          idToName.put(118, "changePinCodeVisibility");
          idToName.put(119, "channel");
          idToName.put(120, "channelDescriptionVisibility");
          idToName.put(121, "channelImage");
          idToName.put(122, "channelInvitableText");
          idToName.put(123, "channelName");
          idToName.put(124, "channelNameErrorRes");
          idToName.put(125, "channelOrConversation");
          idToName.put(126, "channelType");
          idToName.put(127, "channelTypeDescription");
          idToName.put(128, "channelTypeDescriptionVisibility");
          idToName.put(129, "channelTypeIcon");
          idToName.put(130, "channelTypeText");
          idToName.put(131, "channelTypeVisibility");
          idToName.put(132, "channelVisibility");
          idToName.put(133, "channelWritableText");
          idToName.put(134, "chat");
          idToName.put(135, "chatButtonVisibility");
          idToName.put(136, "chatDescription");
          idToName.put(137, "chatID");
          idToName.put(138, "chatImageModel");
          idToName.put(139, "chatInfoUiModel");
          idToName.put(140, "chatName");
          idToName.put(141, "chatNameVisibility");
          idToName.put(142, "chatNotificationsButtonVisibility");
          idToName.put(143, "chatType");
          idToName.put(144, "checkButtonEnabled");
          idToName.put(145, "checkButtonEnabledWithProgress");
          idToName.put(146, "checkButtonText");
          idToName.put(147, "checked");
          idToName.put(148, "checkedVisibility");
          idToName.put(149, "checkmarksVisibility");
          idToName.put(150, "chipText");
          idToName.put(151, "circleResource");
          idToName.put(152, "clickEnabled");
          idToName.put(153, "clickListener");
          idToName.put(154, "cloudTargetChecked");
          idToName.put(155, "code");
          idToName.put(156, "colorPickerVisibility");
          idToName.put(157, "company");
          idToName.put(158, "companyModel");
          idToName.put(159, "confirmButtonEnabled");
          idToName.put(160, "confirmButtonEnabledWithProgress");
          idToName.put(161, "confirmButtonText");
          idToName.put(162, "confirmText");
          idToName.put(163, "confirmVisibility");
          idToName.put(164, "constraintID");
          idToName.put(165, "contactContainerVisibility");
          idToName.put(166, "contactVisibility");
          idToName.put(167, "content");
          idToName.put(168, "contentDeleted");
          idToName.put(169, "contentType");
          idToName.put(170, "conversation");
          idToName.put(171, "count");
          idToName.put(172, "create");
          idToName.put(173, "createButtonEnabled");
          idToName.put(174, "createButtonText");
          idToName.put(175, "createEnabled");
          idToName.put(176, "created");
          idToName.put(177, "createdOn");
          idToName.put(178, "creation");
          idToName.put(179, "creationString");
          idToName.put(180, "cropVisibility");
          idToName.put(181, "croppingEnabled");
          idToName.put(182, "cryptoPassword");
          idToName.put(183, "cryptoProperties");
          idToName.put(184, "currentDeviceVisibility");
          idToName.put(185, "currentIntProgress");
          idToName.put(186, "currentNightModeString");
          idToName.put(187, "currentPasswordLoginText");
          idToName.put(188, "currentPosition");
          idToName.put(189, "currentProgress");
          idToName.put(190, "currentQuestionIndex");
          idToName.put(191, "currentThemeString");
          idToName.put(192, "currentUserID");
          idToName.put(193, "currentlyHasFiles");
          idToName.put(194, "cursorPosition");
          idToName.put(195, "cursorToEnd");
          idToName.put(196, "daily");
          idToName.put(197, "darkModeStatusText");
          idToName.put(198, "data");
          idToName.put(199, "date");
          idToName.put(200, "dateBubbleVisibility");
          idToName.put(201, "dateChipVisibility");
          idToName.put(202, "dateDefaultRangeText");
          idToName.put(203, "dateLongRangeText");
          idToName.put(204, "day");
          idToName.put(205, "days");
          idToName.put(206, "daysWithEvents");
          idToName.put(207, "debugVisibility");
          idToName.put(208, "declineButtonEnabled");
          idToName.put(209, "declineButtonVisibility");
          idToName.put(210, "deleteAccountVisibility");
          idToName.put(211, "deleteAfterSuccess");
          idToName.put(212, "deleteChatVisibility");
          idToName.put(213, "deleted");
          idToName.put(214, "description");
          idToName.put(215, "descriptionColorAttr");
          idToName.put(216, "descriptionText");
          idToName.put(217, "descriptionTextStyle");
          idToName.put(218, "descriptionVisibility");
          idToName.put(219, "detailsVisibility");
          idToName.put(220, "devModeActivated");
          idToName.put(221, "deviceID");
          idToName.put(222, "deviceName");
          idToName.put(223, "deviceProgress");
          idToName.put(224, "deviceText");
          idToName.put(225, "disableCameraButtonBackgroundTint");
          idToName.put(226, "disableCameraButtonEnabled");
          idToName.put(227, "disableCameraButtonVisibility");
          idToName.put(228, "displayButton");
          idToName.put(229, "displayOrderStatusText");
          idToName.put(230, "done");
          idToName.put(231, "dotsAnimation");
          idToName.put(232, "downloadURL");
          idToName.put(233, "downloadVisibility");
          idToName.put(234, "downloads");
          idToName.put(235, "durationText");
          idToName.put(236, "durationVisibility");
          idToName.put(237, "editChatLabelText");
          idToName.put(238, "editChatVisibility");
          idToName.put(239, "editImageVisibility");
          idToName.put(240, "editMode");
          idToName.put(241, "editTextTypeFace");
          idToName.put(242, "editTimeText");
          idToName.put(243, "editorName");
          idToName.put(244, "editorVisibility");
          idToName.put(245, "email");
          idToName.put(246, "emailAddress");
          idToName.put(247, "emailErrorText");
          idToName.put(248, "emailNewDevicesVisibility");
          idToName.put(249, "emailProgress");
          idToName.put(250, "emailRepeat");
          idToName.put(251, "emailRepeatErrorText");
          idToName.put(252, "emailText");
          idToName.put(253, "emailValidationIcon");
          idToName.put(254, "emailValidationWarningVisibility");
          idToName.put(255, "emojis");
          idToName.put(256, "emojisButtonVisibility");
          idToName.put(257, "emojisModel");
          idToName.put(258, "enabled");
          idToName.put(259, "encrypted");
          idToName.put(260, "encryptionEnabled");
          idToName.put(261, "encryptionEnabledStringRes");
          idToName.put(262, "encryptionKeyExisting");
          idToName.put(263, "encryptionRowVisibility");
          idToName.put(264, "encryptionText");
          idToName.put(265, "encryptionVisibility");
          idToName.put(266, "end");
          idToName.put(267, "endAdded");
          idToName.put(268, "endColor");
          idToName.put(269, "endDate");
          idToName.put(270, "endDateString");
          idToName.put(271, "endDateTextColor");
          idToName.put(272, "endDateVisibility");
          idToName.put(273, "endDetails");
          idToName.put(274, "endInstance");
          idToName.put(275, "endInstant");
          idToName.put(276, "endSet");
          idToName.put(277, "endString");
          idToName.put(278, "endTime");
          idToName.put(279, "endTimeError");
          idToName.put(280, "endTimeString");
          idToName.put(281, "endTimeTextColor");
          idToName.put(282, "endTimeVisibility");
          idToName.put(283, "endValid");
          idToName.put(284, "error");
          idToName.put(285, "errorText");
          idToName.put(286, "errorTextVisibility");
          idToName.put(287, "errorVisibility");
          idToName.put(288, "event");
          idToName.put(289, "eventID");
          idToName.put(290, "eventRepeat");
          idToName.put(291, "eventRepeatDaily");
          idToName.put(292, "eventRepeatMonthly");
          idToName.put(293, "eventRepeatNever");
          idToName.put(294, "eventRepeatText");
          idToName.put(295, "eventRepeatVisibility");
          idToName.put(296, "eventRepeatWeekly");
          idToName.put(297, "eventRepeatWithDateText");
          idToName.put(298, "eventRepeatYearly");
          idToName.put(299, "eventType");
          idToName.put(300, "eventTypeChannel");
          idToName.put(301, "eventTypeCompany");
          idToName.put(302, "eventTypePersonal");
          idToName.put(303, "eventTypeText");
          idToName.put(304, "existsLocal");
          idToName.put(305, "existsLocalVisibility");
          idToName.put(306, "expiry");
          idToName.put(307, "expiryString");
          idToName.put(308, "exportButtonText");
          idToName.put(309, "exportEnabled");
          idToName.put(310, "extendMembershipEnabled");
          idToName.put(311, "extension");
          idToName.put(312, "fabIcon");
          idToName.put(313, "fabVisibility");
          idToName.put(314, "failed");
          idToName.put(315, "favorite");
          idToName.put(316, "favoriteButtonVisibility");
          idToName.put(317, "favoriteVisibility");
          idToName.put(318, "federalChannel");
          idToName.put(319, "federalConnectVisibility");
          idToName.put(320, "federalRoomServerStatus");
          idToName.put(321, "federated");
          idToName.put(322, "federatedBadgeVisibility");
          idToName.put(323, "federatedBadgeVisible");
          idToName.put(324, "federatedChannel");
          idToName.put(325, "file");
          idToName.put(326, "fileMode");
          idToName.put(327, "fileSizeVisibility");
          idToName.put(328, "fileType");
          idToName.put(329, "fileTypeIcon");
          idToName.put(330, "fileTypeText");
          idToName.put(331, "fileTypeVisibility");
          idToName.put(332, "fileValidToForward");
          idToName.put(333, "filesAdapter");
          idToName.put(334, "filesRecyclerViewVisibility");
          idToName.put(335, "filterModel");
          idToName.put(336, "fingerprintVisibility");
          idToName.put(337, "firstButtonText");
          idToName.put(338, "firstButtonVisibility");
          idToName.put(339, "firstEnteredPin");
          idToName.put(340, "flagged");
          idToName.put(341, "flaggedMessagesCount");
          idToName.put(342, "flaggedMessagesRowVisibility");
          idToName.put(343, "flaggedVisibility");
          idToName.put(344, "flashButtonIcon");
          idToName.put(345, "flashButtonVisibility");
          idToName.put(346, "flashMode");
          idToName.put(347, "flashSupported");
          idToName.put(348, "flavour");
          idToName.put(349, "folder");
          idToName.put(350, "font");
          idToName.put(351, "formattedHTMLString");
          idToName.put(352, "forwardVisibility");
          idToName.put(353, "fragment");
          idToName.put(354, "friday");
          idToName.put(355, "from");
          idToName.put(356, "fullName");
          idToName.put(357, "generalChecked");
          idToName.put(358, "googlePushRegistrationStatus");
          idToName.put(359, "handler");
          idToName.put(360, "hasAnimatedImage");
          idToName.put(361, "hasEdits");
          idToName.put(362, "hasFrontCamera");
          idToName.put(363, "hasKey");
          idToName.put(364, "hasLocation");
          idToName.put(365, "hasPermissionToContact");
          idToName.put(366, "hasProgress");
          idToName.put(367, "hasShares");
          idToName.put(368, "havingMembersWithoutKey");
          idToName.put(369, "havingText");
          idToName.put(370, "header");
          idToName.put(371, "headerImageVisibility");
          idToName.put(372, "headerModel");
          idToName.put(373, "helpEnabled");
          idToName.put(374, "helpVisibility");
          idToName.put(375, "hidden");
          idToName.put(376, "hiddenVisibility");
          idToName.put(377, "hideForwardButton");
          idToName.put(378, "hideMoreButton");
          idToName.put(379, "highlight");
          idToName.put(380, "hintText");
          idToName.put(381, "homeupIconRes");
          idToName.put(382, "icon");
          idToName.put(383, "iconID");
          idToName.put(384, "iconTint");
          idToName.put(385, "iconVisibility");
          idToName.put(386, "imageEditText");
          idToName.put(387, "imageModel");
          idToName.put(388, "imageResource");
          idToName.put(389, "imageSource");
          idToName.put(390, "imageUrl");
          idToName.put(391, "imageVisibility");
          idToName.put(392, "imeActionLabel");
          idToName.put(393, "inProgress");
          idToName.put(394, "incomingVisibility");
          idToName.put(395, "indeterminateProgressBarVisibility");
          idToName.put(396, "inputEnabled");
          idToName.put(397, "inputErrorText");
          idToName.put(398, "inputHint");
          idToName.put(399, "inputMode");
          idToName.put(400, "invitablePermission");
          idToName.put(401, "invitationsEnabled");
          idToName.put(402, "invitationsSubText");
          idToName.put(403, "invitationsVisibility");
          idToName.put(404, "invitePermission");
          idToName.put(405, "inviteProtected");
          idToName.put(406, "inviteProtectedVisibility");
          idToName.put(407, "inviteUserVisibility");
          idToName.put(408, "inviteVisibility");
          idToName.put(409, "invitedChannelIDs");
          idToName.put(410, "invitedUserIDs");
          idToName.put(411, "invitesLabelVisibility");
          idToName.put(412, "invitesText");
          idToName.put(413, "invitesVisibility");
          idToName.put(414, "ipAddress");
          idToName.put(415, "isActive");
          idToName.put(416, "isFingerprint");
          idToName.put(417, "isGooglePushRegistered");
          idToName.put(418, "isInAppPushEnabled");
          idToName.put(419, "isNotificationEnabledCalendarEvents");
          idToName.put(420, "isNotificationEnabledChannelInvitations");
          idToName.put(421, "isNotificationEnabledChannels");
          idToName.put(422, "isNotificationEnabledConversations");
          idToName.put(423, "isNotificationEnabledGroupConversations");
          idToName.put(424, "isNotificationEnabledMembershipExpiry");
          idToName.put(425, "isNotificationEnabledMembershipRequests");
          idToName.put(426, "isNotificationEnabledNewDevices");
          idToName.put(427, "isNotificationEnabledOther");
          idToName.put(428, "isNotificationEnabledPolls");
          idToName.put(429, "isPinCodeChangeable");
          idToName.put(430, "isPinCodeEnabled");
          idToName.put(431, "isPushCensored");
          idToName.put(432, "isPushNotificationsEnabled");
          idToName.put(433, "isSocketServiceRunning");
          idToName.put(434, "itemCount");
          idToName.put(435, "key");
          idToName.put(436, "keyErrorText");
          idToName.put(437, "keyExpirationTimeSubtext");
          idToName.put(438, "keyboardOpened");
          idToName.put(439, "labelVisibility");
          idToName.put(440, "landscapeEnabled");
          idToName.put(441, "lastLogin");
          idToName.put(442, "lastModified");
          idToName.put(443, "lastQuestion");
          idToName.put(444, "lastRequest");
          idToName.put(445, "layerSelectionFABVisibility");
          idToName.put(446, "leadingIcon");
          idToName.put(447, "lease");
          idToName.put(448, "leaveCompanyEnabled");
          idToName.put(449, "leaveVisibility");
          idToName.put(450, "likeStatusIconRes");
          idToName.put(451, "liked");
          idToName.put(452, "likes");
          idToName.put(453, "likesString");
          idToName.put(454, "likesVisibility");
          idToName.put(455, "limitEnabled");
          idToName.put(456, "limitTimeEnd");
          idToName.put(457, "limitTimeStart");
          idToName.put(458, "lineMode");
          idToName.put(459, "linkActive");
          idToName.put(460, "linkActiveText");
          idToName.put(461, "linkGeneration");
          idToName.put(462, "linkInfoVisibility");
          idToName.put(463, "linkRowVisibility");
          idToName.put(464, "linkVisibility");
          idToName.put(465, "listener");
          idToName.put(466, "liveLocationInfoVisibility");
          idToName.put(467, "liveLocationModeActive");
          idToName.put(468, "liveLocationStatusText");
          idToName.put(469, "liveLocationTitle");
          idToName.put(470, "liveLocationTitleVisibility");
          idToName.put(471, "loading");
          idToName.put(472, "loadingContactButtons");
          idToName.put(473, "loadingIndicatorVisibility");
          idToName.put(474, "loadingVisibility");
          idToName.put(475, "localTargetChecked");
          idToName.put(476, "location");
          idToName.put(477, "locationIVVisibility");
          idToName.put(478, "locationShareLabelText");
          idToName.put(479, "locationToSend");
          idToName.put(480, "locationUnavailable");
          idToName.put(481, "locationVisibility");
          idToName.put(482, "logLevelString");
          idToName.put(483, "loginDeviceButtonVisibility");
          idToName.put(484, "loginDeviceButtonVisible");
          idToName.put(485, "loginEmailButtonVisibility");
          idToName.put(486, "loginEmailButtonVisible");
          idToName.put(487, "loginOAuthButtonVisibility");
          idToName.put(488, "loginOAuthButtonVisible");
          idToName.put(489, "loginPasswordButtonEnabled");
          idToName.put(490, "loginPasswordButtonVisibility");
          idToName.put(491, "loginPasswordButtonVisible");
          idToName.put(492, "loginPasswordText");
          idToName.put(493, "loginViewModel");
          idToName.put(494, "logo");
          idToName.put(495, "logoBackgroundColor");
          idToName.put(496, "logoVisibility");
          idToName.put(497, "logoVisible");
          idToName.put(498, "manager");
          // Id 499 closes the first method, and id 500 starts the second.
          idToName.put(499, "mapUIModel");
      }

      // Fills the entries for IDs 500 to 938.
      private static void putRemainingNames() {
        // The ascending run continues at 500, so the array stays in key order, as in the first
        // method.
        idToName.put(500, "mapVisibility");
        idToName.put(501, "maxLines");
        idToName.put(502, "maxQuestions");
        idToName.put(503, "maxSelectionReached");
        idToName.put(504, "maxTimeText");
        idToName.put(505, "mediaDimension");
        idToName.put(506, "megolmDevSettingsVisibility");
        idToName.put(507, "megolmVisibility");
        idToName.put(508, "memberCount");
        idToName.put(509, "membersDividerVisible");
        idToName.put(510, "membersSubText");
        idToName.put(511, "membersText");
        idToName.put(512, "membersVisibility");
        idToName.put(513, "membersWithoutKey");
        idToName.put(514, "membershipActvitiesVisibility");
        idToName.put(515, "membershipExpiry");
        idToName.put(516, "membershipExpiryString");
        idToName.put(517, "menuActionHandler");
        idToName.put(518, "menuModel");
        idToName.put(519, "message");
        idToName.put(520, "messageDate");
        idToName.put(521, "messageFileModel");
        idToName.put(522, "messageInfoModel");
        idToName.put(523, "messageInputHeight");
        idToName.put(524, "messageInputModel");
        idToName.put(525, "messageInputUIModel");
        idToName.put(526, "messageInputVisibility");
        idToName.put(527, "messageInputVisible");
        idToName.put(528, "messageKind");
        idToName.put(529, "messageModel");
        idToName.put(530, "messageSender");
        idToName.put(531, "messageSenderName");
        idToName.put(532, "messageSentDate");
        idToName.put(533, "messageStatusInfoDisplayLeftRequired");
        idToName.put(534, "messageText");
        idToName.put(535, "microphoneButtonBackgroundTint");
        idToName.put(536, "microphoneButtonEnabled");
        idToName.put(537, "microphoneButtonVisibility");
        idToName.put(538, "mode");
        idToName.put(539, "model");
        idToName.put(540, "modesVisibility");
        idToName.put(541, "monday");
        idToName.put(542, "monthIndex");
        idToName.put(543, "monthModel");
        idToName.put(544, "moreButtonIconRes");
        idToName.put(545, "movementMethod");
        idToName.put(546, "muted");
        idToName.put(547, "mxRoomIdentifier");
        idToName.put(548, "myRespondStatus");
        idToName.put(549, "myUser");
        idToName.put(550, "name");
        idToName.put(551, "nameInputVisibility");
        idToName.put(552, "nameSkeletonVisibility");
        idToName.put(553, "nameWithPrefix");
        idToName.put(554, "nameWithoutExt");
        idToName.put(555, "navIcon");
        idToName.put(556, "navIconEnabled");
        idToName.put(557, "navIconVisibility");
        idToName.put(558, "neededToValidatePassword");
        idToName.put(559, "negativeListener");
        idToName.put(560, "negativeText");
        idToName.put(561, "networkStatusOnResume");
        idToName.put(562, "newDay");
        idToName.put(563, "newDevicesChecked");
        idToName.put(564, "newSender");
        idToName.put(565, "nextButtonEnabled");
        idToName.put(566, "nextButtonEnabledWithProgress");
        idToName.put(567, "nextButtonText");
        idToName.put(568, "nextButtonVisibility");
        idToName.put(569, "noCompanyOrContactGroupChannel");
        idToName.put(570, "noCompanyOrContactGroupChannelVisibility");
        idToName.put(571, "noResultsStringRes");
        idToName.put(572, "noResultsVisibility");
        idToName.put(573, "note");
        idToName.put(574, "noteVisibility");
        idToName.put(575, "notificationCountStatusText");
        idToName.put(576, "notificationsEnabled");
        idToName.put(577, "notificationsEnabledDescription");
        idToName.put(578, "notificationsVisibility");
        idToName.put(579, "notifyMembers");
        idToName.put(580, "notifyMembersVisibility");
        idToName.put(581, "oAuthProgress");
        idToName.put(582, "oAuthText");
        idToName.put(583, "offlineButtonIcon");
        idToName.put(584, "offlineIcon");
        idToName.put(585, "offlineText");
        idToName.put(586, "offlineVisibility");
        idToName.put(587, "oldPassword");
        idToName.put(588, "onButtonsClicked");
        idToName.put(589, "onChannelClicked");
        idToName.put(590, "onColorsClicked");
        idToName.put(591, "onSendClicked");
        idToName.put(592, "onTypographyClicked");
        idToName.put(593, "online");
        idToName.put(594, "onlineBadgeBackground");
        idToName.put(595, "onlineBadgeVisibility");
        idToName.put(596, "openMembershipInvitations");
        idToName.put(597, "openMembershipRequests");
        idToName.put(598, "outgoingVisibility");
        idToName.put(599, "overwriteDefaultIcon");
        idToName.put(600, "ownUserName");
        idToName.put(601, "ownerName");
        idToName.put(602, "pagingEnabled");
        idToName.put(603, "parent");
        idToName.put(604, "participant");
        idToName.put(605, "participateBarVisibility");
        idToName.put(606, "password");
        idToName.put(607, "passwordButtonEnabled");
        idToName.put(608, "passwordCompliant");
        idToName.put(609, "passwordConfirm");
        idToName.put(610, "passwordDescription");
        idToName.put(611, "passwordErrorRes");
        idToName.put(612, "passwordErrorText");
        idToName.put(613, "passwordLength");
        idToName.put(614, "passwordPolicyText");
        idToName.put(615, "passwordProgress");
        idToName.put(616, "passwordText");
        idToName.put(617, "passwordTitleVisibility");
        idToName.put(618, "passwordViewVisibility");
        idToName.put(619, "passwordVisibility");
        idToName.put(620, "placeholderRes");
        idToName.put(621, "placeholderText");
        idToName.put(622, "placeholderTextVisibility");
        idToName.put(623, "placeholderUIModel");
        idToName.put(624, "placeholderVisibility");
        idToName.put(625, "playButtonDrawable");
        idToName.put(626, "playButtonEnabled");
        idToName.put(627, "playButtonVisibility");
        idToName.put(628, "playButtonVisible");
        idToName.put(629, "playControlButtonEnabled");
        idToName.put(630, "playControlButtonVisibility");
        idToName.put(631, "playTime");
        idToName.put(632, "playerControlsVisibility");
        idToName.put(633, "playerError");
        idToName.put(634, "playerInitialized");
        idToName.put(635, "playerVisibility");
        idToName.put(636, "playing");
        idToName.put(637, "playingButton");
        idToName.put(638, "poll");
        idToName.put(639, "pollCreatorText");
        idToName.put(640, "pollName");
        idToName.put(641, "pollSettingsVisibility");
        idToName.put(642, "positiveButtonText");
        idToName.put(643, "positiveEnabled");
        idToName.put(644, "positiveListener");
        idToName.put(645, "positiveParticipateButtonColor");
        idToName.put(646, "positiveParticipateButtonEnabled");
        idToName.put(647, "positiveParticipateButtonTextColor");
        idToName.put(648, "positiveText");
        idToName.put(649, "prefix");
        idToName.put(650, "previewBase64");
        idToName.put(651, "previewImageSource");
        idToName.put(652, "previewModel");
        idToName.put(653, "previewURL");
        idToName.put(654, "primaryButtonEnabled");
        idToName.put(655, "primaryButtonEnabledWithProgress");
        idToName.put(656, "primaryButtonStringRes");
        idToName.put(657, "primaryButtonText");
        idToName.put(658, "primaryButtonVisibility");
        idToName.put(659, "profileImageLoading");
        idToName.put(660, "profileImageProgressBarVisibility");
        idToName.put(661, "progress");
        idToName.put(662, "progressBarVisibility");
        idToName.put(663, "progressConfirm");
        idToName.put(664, "progressCurrent");
        idToName.put(665, "progressIndeterminate");
        idToName.put(666, "progressMax");
        idToName.put(667, "progressReject");
        idToName.put(668, "progressResend");
        idToName.put(669, "progressVisibility");
        idToName.put(670, "proxyAuthContainerVisibility");
        idToName.put(671, "proxyContainerVisibility");
        idToName.put(672, "proxyHostnameError");
        idToName.put(673, "proxyHostnameString");
        idToName.put(674, "proxyPasswordError");
        idToName.put(675, "proxyPasswordString");
        idToName.put(676, "proxyPortError");
        idToName.put(677, "proxyPortString");
        idToName.put(678, "proxySettingsVisibility");
        idToName.put(679, "proxyType");
        idToName.put(680, "proxyTypeString");
        idToName.put(681, "proxyUsernameError");
        idToName.put(682, "proxyUsernameString");
        idToName.put(683, "pushUrl");
        idToName.put(684, "qrButtonVisible");
        idToName.put(685, "qrCodeInfotext");
        idToName.put(686, "questionText");
        idToName.put(687, "questionTextError");
        idToName.put(688, "questionsCount");
        idToName.put(689, "reSendButtonEnabled");
        idToName.put(690, "recordButtonEnabled");
        idToName.put(691, "recordButtonVisibility");
        idToName.put(692, "recordState");
        idToName.put(693, "recordTime");
        idToName.put(694, "recording");
        idToName.put(695, "regViewModel");
        idToName.put(696, "registerButtonVisibility");
        idToName.put(697, "registerButtonVisible");
        idToName.put(698, "registrationCount");
        idToName.put(699, "registrationCountLimited");
        idToName.put(700, "registrationCountText");
        idToName.put(701, "registrationKey");
        idToName.put(702, "registrationLimited");
        idToName.put(703, "registrationsString");
        idToName.put(704, "registrationsToVisibility");
        idToName.put(705, "rejectText");
        idToName.put(706, "renamingEnabled");
        idToName.put(707, "repeatPasswordErrorRes");
        idToName.put(708, "repeatSelection");
        idToName.put(709, "repeatedPassword");
        idToName.put(710, "requestAlreadySent");
        idToName.put(711, "requestResetEmailText");
        idToName.put(712, "requestsEnabled");
        idToName.put(713, "requestsSubText");
        idToName.put(714, "requestsVisibility");
        idToName.put(715, "resendEnabled");
        idToName.put(716, "resendText");
        idToName.put(717, "resetButtonEnabled");
        idToName.put(718, "resetPasswordButtonVisibility");
        idToName.put(719, "resetPasswordButtonVisible");
        idToName.put(720, "resetVissibility");
        idToName.put(721, "restriction");
        idToName.put(722, "restrictionStringRes");
        idToName.put(723, "role");
        idToName.put(724, "roleID");
        idToName.put(725, "roleMap");
        idToName.put(726, "roleSubtext");
        idToName.put(727, "roles");
        idToName.put(728, "rotateAfterTime");
        idToName.put(729, "rowPubKeyVisibility");
        idToName.put(730, "saturday");
        idToName.put(731, "saveButtonEnabled");
        idToName.put(732, "saveButtonText");
        idToName.put(733, "scalingType");
        idToName.put(734, "screenOrientation");
        idToName.put(735, "screenRotation");
        idToName.put(736, "searchInputVisible");
        idToName.put(737, "searchText");
        idToName.put(738, "searchedText");
        idToName.put(739, "secondButtonText");
        idToName.put(740, "secondButtonVisibility");
        idToName.put(741, "secondaryButtonDrawableRes");
        idToName.put(742, "secondaryButtonTooltipStringRes");
        idToName.put(743, "secondaryButtonVisibility");
        idToName.put(744, "seekBarMax");
        idToName.put(745, "seekBarMaxValue");
        idToName.put(746, "seekBarProgress");
        idToName.put(747, "selectListener");
        idToName.put(748, "selectStatusLabelVisibility");
        idToName.put(749, "selected");
        idToName.put(750, "selectedChannelType");
        idToName.put(751, "selectedChannelTypeWrapper");
        idToName.put(752, "selectedLocationShareOption");
        idToName.put(753, "selectedRole");
        idToName.put(754, "selectedShareOptionsPosition");
        idToName.put(755, "selection");
        idToName.put(756, "selectionAsString");
        idToName.put(757, "selectionListVisibility");
        idToName.put(758, "selectionSupported");
        idToName.put(759, "sendButtonEnableStatus");
        idToName.put(760, "sendButtonEnabled");
        idToName.put(761, "sendButtonVisibility");
        idToName.put(762, "sendEnabled");
        idToName.put(763, "sendLocation");
        idToName.put(764, "sendLocationEnabled");
        idToName.put(765, "sendMessageEnabled");
        idToName.put(766, "sendState");
        idToName.put(767, "sender");
        idToName.put(768, "senderID");
        idToName.put(769, "settingsUIModelGeneral");
        idToName.put(770, "shareLink");
        idToName.put(771, "shareProtected");
        idToName.put(772, "shared");
        idToName.put(773, "sharedBy");
        idToName.put(774, "sharedByUsername");
        idToName.put(775, "sharedFiles");
        idToName.put(776, "sharedFilesRowVisibility");
        idToName.put(777, "sharesVisibility");
        idToName.put(778, "show");
        idToName.put(779, "showActivities");
        idToName.put(780, "showActivitiesText");
        idToName.put(781, "showAll");
        idToName.put(782, "showCategories");
        idToName.put(783, "showFull");
        idToName.put(784, "showMembershipActivities");
        idToName.put(785, "showMembershipActivitiesText");
        idToName.put(786, "showMoreButtonVisibility");
        idToName.put(787, "showOnlineStatus");
        idToName.put(788, "showReadStatus");
        idToName.put(789, "showTranslation");
        idToName.put(790, "showUploadedDivider");
        idToName.put(791, "showUsername");
        idToName.put(792, "showUsernameSkeleton");
        idToName.put(793, "signatureStatus");
        idToName.put(794, "signatureStatusSubTextRes");
        idToName.put(795, "signatureStatusTintRes");
        idToName.put(796, "signatureStatusVisibility");
        idToName.put(797, "size");
        idToName.put(798, "sizeText");
        idToName.put(799, "skTimerEnabled");
        idToName.put(800, "socket");
        idToName.put(801, "socketID");
        idToName.put(802, "socketOnline");
        idToName.put(803, "socketOnlineStringRes");
        idToName.put(804, "socketPushRegistrationStatus");
        idToName.put(805, "sortByStatusText");
        idToName.put(806, "sortOrderStatusText");
        idToName.put(807, "speakerButtonBackgroundTint");
        idToName.put(808, "speakerButtonEnabled");
        idToName.put(809, "speakerButtonVisibility");
        idToName.put(810, "start");
        idToName.put(811, "startDate");
        idToName.put(812, "startDateString");
        idToName.put(813, "startDateTextColor");
        idToName.put(814, "startDetails");
        idToName.put(815, "startInstance");
        idToName.put(816, "startInstant");
        idToName.put(817, "startSet");
        idToName.put(818, "startString");
        idToName.put(819, "startTime");
        idToName.put(820, "startTimeString");
        idToName.put(821, "startTimeTextColor");
        idToName.put(822, "startTimeVisibility");
        idToName.put(823, "zennolinConnectStatusText");
        idToName.put(824, "zennolinConnectVisibility");
        idToName.put(825, "stateDrawableResource");
        idToName.put(826, "status");
        idToName.put(827, "statusBubbleDrawable");
        idToName.put(828, "statusBubbleTintColorAttr");
        idToName.put(829, "statusDrawableTint");
        idToName.put(830, "statusImage");
        idToName.put(831, "statusListCount");
        idToName.put(832, "statusNotificationsIcon");
        idToName.put(833, "statusNotificationsVisibility");
        idToName.put(834, "statusString");
        idToName.put(835, "statusText");
        idToName.put(836, "statusTextColor");
        idToName.put(837, "statusTextVisibility");
        idToName.put(838, "statusTitle");
        idToName.put(839, "statusVisibility");
        idToName.put(840, "step");
        idToName.put(841, "sticker");
        idToName.put(842, "stopLiveLocationButtonVisibility");
        idToName.put(843, "subTitle");
        idToName.put(844, "subject");
        idToName.put(845, "subjectErrorRes");
        idToName.put(846, "subtext");
        idToName.put(847, "subtitle");
        idToName.put(848, "subtitleVisibility");
        idToName.put(849, "sunday");
        idToName.put(850, "supported");
        idToName.put(851, "supportingManagedChannels");
        idToName.put(852, "supportingReadOnlyChannels");
        idToName.put(853, "suppressCalls");
        idToName.put(854, "swAdvancedActivated");
        idToName.put(855, "switchCameraButtonBackground");
        idToName.put(856, "switchCameraButtonEnabled");
        idToName.put(857, "switchCameraButtonVisibility");
        idToName.put(858, "target");
        idToName.put(859, "text");
        idToName.put(860, "textColor");
        idToName.put(861, "textMaxLines");
        idToName.put(862, "textResource");
        idToName.put(863, "textVisibility");
        idToName.put(864, "thumbnail");
        idToName.put(865, "thumbnailVisibility");
        idToName.put(866, "thursday");
        idToName.put(867, "time");
        idToName.put(868, "timeLeft");
        idToName.put(869, "timeVisibility");
        idToName.put(870, "timesDownloaded");
        idToName.put(871, "timesDownloadedText");
        idToName.put(872, "title");
        idToName.put(873, "titleErrorStringRes");
        idToName.put(874, "titleGravity");
        idToName.put(875, "titleTextVisibility");
        idToName.put(876, "titleVisibility");
        idToName.put(877, "to");
        idToName.put(878, "topTimeVisibility");
        idToName.put(879, "totalAudioLength");
        idToName.put(880, "trailingIcon");
        idToName.put(881, "trailingIconButton");
        idToName.put(882, "trailingIconButtonClickListener");
        idToName.put(883, "translation");
        idToName.put(884, "translationLoading");
        idToName.put(885, "translationShort");
        idToName.put(886, "translationVisibility");
        idToName.put(887, "tuesday");
        idToName.put(888, "tvUsageVisibility");
        idToName.put(889, "typeface");
        idToName.put(890, "uInv");
        idToName.put(891, "uiCall");
        idToName.put(892, "uiModel");
        idToName.put(893, "undoVisibility");
        idToName.put(894, "unread");
        idToName.put(895, "unreadCount");
        idToName.put(896, "until");
        idToName.put(897, "untilDate");
        idToName.put(898, "untilText");
        idToName.put(899, "uploaded");
        idToName.put(900, "uploadedDate");
        idToName.put(901, "uploadedIcon");
        idToName.put(902, "uploadedText");
        idToName.put(903, "url");
        idToName.put(904, "usages");
        idToName.put(905, "user");
        idToName.put(906, "userEdit");
        idToName.put(907, "userOwner");
        idToName.put(908, "userStatus");
        idToName.put(909, "userVerificationStatus");
        idToName.put(910, "username");
        idToName.put(911, "usingGooglePush");
        idToName.put(912, "usingSocketPush");
        idToName.put(913, "validity");
        idToName.put(914, "validityString");
        idToName.put(915, "verificationIcon");
        idToName.put(916, "verificationIconTint");
        idToName.put(917, "verificationStatus");
        idToName.put(918, "verifiedBadgeVisibility");
        idToName.put(919, "vibrationEnabled");
        idToName.put(920, "vibrationEnabledDescription");
        idToName.put(921, "videoButtonVisibility");
        idToName.put(922, "videoQuality");
        idToName.put(923, "viewModel");
        idToName.put(924, "views");
        idToName.put(925, "visibilityIconRes");
        idToName.put(926, "visibilityRowVisibility");
        idToName.put(927, "waiting");
        idToName.put(928, "waitingVisibility");
        idToName.put(929, "wasRecording");
        idToName.put(930, "wednesday");
        idToName.put(931, "wifiDownloadSettings");
        idToName.put(932, "wifiUploadSize");
        idToName.put(933, "working");
        idToName.put(934, "writablePermission");
        idToName.put(935, "writableVisibility");
        idToName.put(936, "writePermission");
        idToName.put(937, "writeProtected");
        // Id 938 is the highest. Counting from 0, that makes 939 ids, which matches the starting
        // capacity; a new id beyond it would make the array grow on its own.
        idToName.put(938, "year");
      }
  }
}
