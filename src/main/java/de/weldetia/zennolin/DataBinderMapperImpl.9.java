package de.weldetia.zennolin;

import android.util.SparseArray;

import androidx.databinding.DataBinderMapper;

 /**
  * Maps the integer ids used by data binding to the property names they stand for. Lookups go by
  * exact id, so each id must stay paired with the same name that the binding code uses for it.
  */
 public class DataBinderMapperImpl extends DataBinderMapper {
  
  private static final int LAYOUT_ID_BASE = 1;

  /**
   * Nested holder class, so the table is filled only when BindingNameTable is first accessed, not
   * when DataBinderMapperImpl loads. The JVM runs class initialization once under its class-init
   * lock, so every thread sees the fully filled table without extra synchronization.
   */
  private static class BindingNameTable {
      /**
       * The initial capacity of 939 only sizes the backing arrays up front. SparseArray grows if
       * more entries are put, so a wrong number costs a reallocation, not a lost entry.
       * SparseArray is used instead of a HashMap keyed by Integer, so the int keys are stored
       * without boxing.
       */
      static final SparseArray<String> idToName = new SparseArray<String>(939);

      static {
          // The entries are split across two methods, which keeps each method body smaller. The
          // call order matters only if the two methods reuse an id: SparseArray.put replaces the
          // existing value, so whichever call runs later would decide the name for that id.
          putFirstNames();
          putRemainingNames();
      }

      /**
       * Puts ids 0 through 499 with no gaps, in ascending order. Because each new key is larger
       * than every key already present, put's binary search lands at the end of the arrays and no
       * existing entries are shifted. Inserting out of order would still give a correct map, only
       * with extra array copying.
       */
      private static void putFirstNames() {
          // Id 0 is "_all", the data binding name for "every property changed". It stays at key 0,
          // ahead of the property names.
          idToName.put(0, "_all");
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
          // "cInv" is kept exactly as written. Lookups compare the name verbatim, so its letter
          // case must not change.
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
          // From here on, the "channel" names are consecutive ids in name order. Inserting a new
          // name in the middle would change the id of every entry after it, so all of these
          // numbers must move together with the binding code that uses them.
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
          // "endInstance" and "endInstant" differ by one letter but are separate properties with
          // their own ids (274 and 275). Merging or renaming either one changes which binding gets
          // which name.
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
          // "federatedBadgeVisibility" and "federatedBadgeVisible" are both present as distinct
          // ids (322 and 323). The same Visibility/Visible pairing appears later for the login and
          // logo buttons. Each name in such a pair needs its own entry.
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
          // This run of "isNotificationEnabled..." names occupies ids 419 through 428 in a row.
          // Each id is looked up on its own, so removing one entry leaves a null for that id
          // instead of shifting its neighbours.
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
          // The login button names come in Visibility/Visible pairs with adjacent ids, for example
          // 483 and 484. Keep both names of each pair, because the bindings that refer to each id
          // are separate.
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
          // Last entry of this method, with key 499. Any further id must be greater than 499 to
          // keep the ascending-append pattern, and it must not repeat an id used here, or that
          // id's name would be replaced.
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
          idToName.put(499, "mapUIModel");
      }
  }
 }
