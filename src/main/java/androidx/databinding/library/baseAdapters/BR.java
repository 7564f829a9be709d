/*
 * Maps each bindable property name to an int id that data binding uses in place of the name, for
 * example in notifyPropertyChanged(BR.checked), which passes 147. Every field holds its position
 * in declaration order, so ids run from 0 through 951 with no gaps and no repeats. Id 0 is the
 * library's all-properties signal, and no named property shares it. Each field is a static final
 * int constant, so a class that reads one compiles its number into itself and sees a changed value
 * only after it is recompiled.
 */
package androidx.databinding.library.baseAdapters;

/**
 * Only constants live here, with no methods and no mutable state. Reading a compile-time constant
 * does not initialize its class, so code can use any id without this class being loaded for it.
 */
public class BR {
  /**
   * Passing this id to notifyPropertyChanged tells listeners that every property may have changed,
   * as notifyChange does, so bindings reevaluate all their expressions instead of those for one
   * property. Every named property below has an id of 1 or more, so none can be confused with this
   * whole-object signal.
   */
  public static final int _all = 0;

  /**
   * From here each field is exactly one higher than the field before it, so a value equals the
   * number of fields declared ahead of it: only _all precedes this one, giving 1, and 147 fields
   * precede checked.
   */
  public static final int aboutText = 1;

  public static final int acceptButtonEnabled = 2;

  public static final int acceptButtonIcon = 3;

  public static final int acceptButtonVisibility = 4;

  public static final int accountStatusString = 5;

  public static final int accountValidityDate = 6;

  public static final int accountValidityDay = 7;

  public static final int accountValidityLimited = 8;

  public static final int accountValiditySubtext = 9;

  public static final int accountValidityTimeOfDay = 10;

  public static final int actionButtonDrawable = 11;

  public static final int actionButtonEnabled = 12;

  public static final int actionButtonVisibility = 13;

  public static final int actionEnabled = 14;

  public static final int actionHandler = 15;

  public static final int actionItemBadgeModel = 16;

  public static final int actionModel = 17;

  public static final int actionString = 18;

  public static final int actions = 19;

  public static final int activateButtonEnabled = 20;

  public static final int activateButtonEnabledWithProgress = 21;

  public static final int activateButtonText = 22;

  /**
   * active (23), activeVisibility (25) and isActive (415) are three separate ids, so a change
   * reported under one of them reaches only the bindings that listen for that id, not those for
   * the other two.
   */
  public static final int active = 23;

  public static final int activeDevicesVisibility = 24;

  public static final int activeVisibility = 25;

  public static final int actualTimeText = 26;

  public static final int addEndVisibility = 27;

  public static final int advancedApiURLChecked = 28;

  public static final int advancedApiURLText = 29;

  public static final int advancedGroupVisibility = 30;

  public static final int advancedPushURLChecked = 31;

  public static final int advancedPushURLText = 32;

  public static final int advancedSettingsVisibility = 33;

  public static final int allDay = 34;

  public static final int animatedVisibility = 35;

  public static final int answer = 36;

  public static final int answerAlpha = 37;

  public static final int answerDrawableTintAttr = 38;

  public static final int answerLimit = 39;

  public static final int answerLimitAsString = 40;

  public static final int answerLimitEnabled = 41;

  public static final int answerMessage = 42;

  public static final int answerModel = 43;

  public static final int answerSenderTextAppearanceAttr = 44;

  public static final int answerSeparatorBackground = 45;

  public static final int answerTextAppearanceAttr = 46;

  public static final int answerVisibility = 47;

  /**
   * answeredQuestionsCount (48) follows answerVisibility (47) because, after the shared 'answer',
   * 'V' (86) sorts below 'e' (101); the whole run of answer names from 36 to 47 therefore ends
   * before it.
   */
  public static final int answeredQuestionsCount = 48;

  public static final int anyDaySelected = 49;

  public static final int apiUrl = 50;

  public static final int appBarModel = 51;

  public static final int appBarSubTitle = 52;

  public static final int appBarTitle = 53;

  /**
   * The names are mostly in character-code order, where capitals sort before lower case:
   * appRestrictionProxyEnabled gets 54 and appbarShown 55 because 'R' (82) is below 'b' (98).
   */
  public static final int appRestrictionProxyEnabled = 54;

  public static final int appbarShown = 55;

  public static final int applyEnabled = 56;

  public static final int appointment = 57;

  public static final int archiveChatVisibility = 58;

  public static final int artworkMissing = 59;

  public static final int aspectRatio = 60;

  public static final int audioFileLoaded = 61;

  public static final int audioLengthString = 62;

  public static final int audioPlaying = 63;

  public static final int authRequestState = 64;

  public static final int authenticationChecked = 65;

  public static final int autoDownloadEnabled = 66;

  public static final int autoLink = 67;

  public static final int autoLockSubtext = 68;

  public static final int backButtonVisibility = 69;

  public static final int backgroundProfileImageVisibility = 70;

  public static final int backstackCount = 71;

  public static final int badge = 72;

  public static final int badgeBackground = 73;

  public static final int badgeVisibility = 74;

  public static final int bannerButtonText = 75;

  public static final int bannerMode = 76;

  public static final int bannerText = 77;

  public static final int bannerTextRes = 78;

  public static final int bannerVisibility = 79;

  public static final int baseTime = 80;

  /**
   * baseURLChecked (81) and baseURLText (82) differ from baseUrlEnabled (83) in letter case; Java
   * field names are case-sensitive, so a reference has to match the case exactly or it names no
   * field at all.
   */
  public static final int baseURLChecked = 81;

  public static final int baseURLText = 82;

  public static final int baseUrlEnabled = 83;

  public static final int bitmap = 84;

  public static final int bottomBarVisibility = 85;

  public static final int bottomSheetDragHandle = 86;

  public static final int broadcast = 87;

  public static final int brushColor = 88;

  public static final int brushThickness = 89;

  public static final int bubbleBackgroundVisibility = 90;

  public static final int bubbleDrawable = 91;

  public static final int bubbleTextAppearanceAttr = 92;

  public static final int bubbleTextColorAttr = 93;

  public static final int bubbleTintColorAttr = 94;

  public static final int bubbleUserTextAppearanceAttr = 95;

  /**
   * buttonEnabled (96), buttonText (97) and buttonTextRes (98) are adjacent only because their
   * names sort together; adjacency carries no meaning, so code should name the field it wants
   * rather than add an offset to a neighbour.
   */
  public static final int buttonEnabled = 96;

  public static final int buttonText = 97;

  public static final int buttonTextRes = 98;

  /**
   * cInv (99) precedes calendarSettingsVisibility (100) because capital 'I' (73) sorts below 'a'
   * (97) in the second position.
   */
  public static final int cInv = 99;

  public static final int calendarSettingsVisibility = 100;

  public static final int callButtonVisibility = 101;

  public static final int callStatus = 102;

  public static final int callViewModel = 103;

  public static final int callerName = 104;

  public static final int cameraController = 105;

  public static final int cameraGrid = 106;

  public static final int cameraMode = 107;

  public static final int canChangeImage = 108;

  public static final int canEdit = 109;

  public static final int canEditProfileVisibility = 110;

  public static final int canInvite = 111;

  public static final int canRedo = 112;

  public static final int canUserGetAdded = 113;

  public static final int captureButtonDrawable = 114;

  public static final int cellularDownloadSettings = 115;

  public static final int cellularUploadSize = 116;

  public static final int changeImageButtonVisibility = 117;

  public static final int changePinCodeVisibility = 118;

  public static final int channel = 119;

  public static final int channelDescriptionVisibility = 120;

  public static final int channelImage = 121;

  public static final int channelInvitableText = 122;

  public static final int channelName = 123;

  public static final int channelNameErrorRes = 124;

  public static final int channelOrConversation = 125;

  public static final int channelType = 126;

  public static final int channelTypeDescription = 127;

  public static final int channelTypeDescriptionVisibility = 128;

  public static final int channelTypeIcon = 129;

  public static final int channelTypeText = 130;

  public static final int channelTypeVisibility = 131;

  public static final int channelVisibility = 132;

  public static final int channelWritableText = 133;

  public static final int chat = 134;

  public static final int chatButtonVisibility = 135;

  public static final int chatDescription = 136;

  /**
   * chatID (137) precedes chatImageModel (138): both share 'chatI', and then 'D' (68) sorts below
   * 'm' (109).
   */
  public static final int chatID = 137;

  public static final int chatImageModel = 138;

  public static final int chatInfoUiModel = 139;

  public static final int chatName = 140;

  public static final int chatNameVisibility = 141;

  public static final int chatNotificationsButtonVisibility = 142;

  public static final int chatType = 143;

  public static final int checkButtonEnabled = 144;

  public static final int checkButtonEnabledWithProgress = 145;

  public static final int checkButtonText = 146;

  /**
   * checked (147) and checkedVisibility (148) are unrelated as far as notification goes:
   * signalling 147 says nothing about 148, so a change that affects both has to report both ids,
   * or use _all.
   */
  public static final int checked = 147;

  public static final int checkedVisibility = 148;

  public static final int checkmarksVisibility = 149;

  public static final int chipText = 150;

  public static final int circleResource = 151;

  public static final int clickEnabled = 152;

  public static final int clickListener = 153;

  public static final int cloudTargetChecked = 154;

  public static final int code = 155;

  public static final int colorPickerVisibility = 156;

  public static final int company = 157;

  public static final int companyModel = 158;

  public static final int confirmButtonEnabled = 159;

  public static final int confirmButtonEnabledWithProgress = 160;

  public static final int confirmButtonText = 161;

  public static final int confirmText = 162;

  public static final int confirmVisibility = 163;

  public static final int constraintID = 164;

  public static final int contactContainerVisibility = 165;

  public static final int contactVisibility = 166;

  public static final int content = 167;

  public static final int contentDeleted = 168;

  public static final int contentType = 169;

  public static final int conversation = 170;

  /**
   * count (171) and itemCount (434) are separate properties despite the shared word; they sit 263
   * apart only because names starting with 'c' and 'i' fall in different stretches of the ordered
   * run.
   */
  public static final int count = 171;

  public static final int create = 172;

  public static final int createButtonEnabled = 173;

  public static final int createButtonText = 174;

  public static final int createEnabled = 175;

  public static final int created = 176;

  public static final int createdOn = 177;

  public static final int creation = 178;

  public static final int creationString = 179;

  public static final int cropVisibility = 180;

  public static final int croppingEnabled = 181;

  public static final int cryptoPassword = 182;

  public static final int cryptoProperties = 183;

  public static final int currentDeviceVisibility = 184;

  /**
   * currentIntProgress (185), currentProgress (189), progress (661) and progressCurrent (664) are
   * four distinct ids; putting the same words in another order gives a different field with a
   * different number.
   */
  public static final int currentIntProgress = 185;

  public static final int currentNightModeString = 186;

  public static final int currentPasswordLoginText = 187;

  public static final int currentPosition = 188;

  public static final int currentProgress = 189;

  public static final int currentQuestionIndex = 190;

  public static final int currentThemeString = 191;

  public static final int currentUserID = 192;

  public static final int currentlyHasFiles = 193;

  public static final int cursorPosition = 194;

  public static final int cursorToEnd = 195;

  public static final int daily = 196;

  public static final int darkModeStatusText = 197;

  /**
   * data (198) is one property like the rest, not a catch-all; only _all (0) reports every
   * property at once.
   */
  public static final int data = 198;

  public static final int date = 199;

  public static final int dateBubbleVisibility = 200;

  public static final int dateChipVisibility = 201;

  public static final int dateDefaultRangeText = 202;

  public static final int dateLongRangeText = 203;

  public static final int day = 204;

  public static final int days = 205;

  public static final int daysWithEvents = 206;

  public static final int debugVisibility = 207;

  public static final int declineButtonEnabled = 208;

  public static final int declineButtonVisibility = 209;

  public static final int deleteAccountVisibility = 210;

  public static final int deleteAfterSuccess = 211;

  public static final int deleteChatVisibility = 212;

  public static final int deleted = 213;

  public static final int description = 214;

  public static final int descriptionColorAttr = 215;

  public static final int descriptionText = 216;

  public static final int descriptionTextStyle = 217;

  public static final int descriptionVisibility = 218;

  public static final int detailsVisibility = 219;

  public static final int devModeActivated = 220;

  public static final int deviceID = 221;

  public static final int deviceName = 222;

  public static final int deviceProgress = 223;

  public static final int deviceText = 224;

  /**
   * The disableCameraButton group (225 to 227) resembles the three-field groups for
   * microphoneButton (535 to 537), speakerButton (807 to 809) and switchCameraButton (855 to 857),
   * but the gaps between groups are 310, 272 and 48, so no fixed offset turns one group's id into
   * another's.
   */
  public static final int disableCameraButtonBackgroundTint = 225;

  public static final int disableCameraButtonEnabled = 226;

  public static final int disableCameraButtonVisibility = 227;

  public static final int displayButton = 228;

  public static final int displayOrderStatusText = 229;

  public static final int done = 230;

  public static final int dotsAnimation = 231;

  public static final int downloadURL = 232;

  public static final int downloadVisibility = 233;

  public static final int downloads = 234;

  public static final int durationText = 235;

  public static final int durationVisibility = 236;

  public static final int editChatLabelText = 237;

  public static final int editChatVisibility = 238;

  public static final int editImageVisibility = 239;

  public static final int editMode = 240;

  public static final int editTextTypeFace = 241;

  public static final int editTimeText = 242;

  public static final int editorName = 243;

  public static final int editorVisibility = 244;

  public static final int email = 245;

  public static final int emailAddress = 246;

  public static final int emailErrorText = 247;

  public static final int emailNewDevicesVisibility = 248;

  public static final int emailProgress = 249;

  public static final int emailRepeat = 250;

  public static final int emailRepeatErrorText = 251;

  public static final int emailText = 252;

  public static final int emailValidationIcon = 253;

  public static final int emailValidationWarningVisibility = 254;

  public static final int emojis = 255;

  public static final int emojisButtonVisibility = 256;

  public static final int emojisModel = 257;

  /**
   * enabled (258) covers only the property of that exact name; the many fields ending in Enabled,
   * such as sendEnabled (762), each have ids of their own.
   */
  public static final int enabled = 258;

  public static final int encrypted = 259;

  /**
   * encryptionEnabled (260) and encryptionEnabledStringRes (261) are separate properties;
   * reporting a change to one leaves bindings that read only the other unrefreshed.
   */
  public static final int encryptionEnabled = 260;

  public static final int encryptionEnabledStringRes = 261;

  public static final int encryptionKeyExisting = 262;

  public static final int encryptionRowVisibility = 263;

  public static final int encryptionText = 264;

  public static final int encryptionVisibility = 265;

  /**
   * Start and end names do not pair by a fixed distance: start minus end is 810 − 266 = 544, while
   * startDate minus endDate is 811 − 269 = 542, because a different number of names falls between
   * each pair.
   */
  public static final int end = 266;

  public static final int endAdded = 267;

  public static final int endColor = 268;

  public static final int endDate = 269;

  public static final int endDateString = 270;

  public static final int endDateTextColor = 271;

  public static final int endDateVisibility = 272;

  public static final int endDetails = 273;

  /**
   * endInstance (274) and endInstant (275) differ by one letter and are different ids; a reference
   * to the wrong one still compiles, so the spelling has to be checked against the property
   * actually being changed.
   */
  public static final int endInstance = 274;

  public static final int endInstant = 275;

  public static final int endSet = 276;

  public static final int endString = 277;

  public static final int endTime = 278;

  public static final int endTimeError = 279;

  public static final int endTimeString = 280;

  public static final int endTimeTextColor = 281;

  public static final int endTimeVisibility = 282;

  public static final int endValid = 283;

  public static final int error = 284;

  public static final int errorText = 285;

  public static final int errorTextVisibility = 286;

  public static final int errorVisibility = 287;

  public static final int event = 288;

  public static final int eventID = 289;

  /**
   * The eventRepeat variants take 290 to 298 in name order, not by how often they repeat: Daily
   * 291, Monthly 292, Never 293, Weekly 296, Yearly 298, with eventRepeatText,
   * eventRepeatVisibility and eventRepeatWithDateText in between, so these ids cannot be compared
   * to rank frequencies.
   */
  public static final int eventRepeat = 290;

  public static final int eventRepeatDaily = 291;

  public static final int eventRepeatMonthly = 292;

  public static final int eventRepeatNever = 293;

  public static final int eventRepeatText = 294;

  public static final int eventRepeatVisibility = 295;

  public static final int eventRepeatWeekly = 296;

  public static final int eventRepeatWithDateText = 297;

  public static final int eventRepeatYearly = 298;

  /**
   * eventType (299), the three variants at 300 to 302 and eventTypeText (303) form one stretch
   * only by sort order; each is a separate property, and the stretch is not a reserved range.
   */
  public static final int eventType = 299;

  public static final int eventTypeChannel = 300;

  public static final int eventTypeCompany = 301;

  public static final int eventTypePersonal = 302;

  public static final int eventTypeText = 303;

  public static final int existsLocal = 304;

  public static final int existsLocalVisibility = 305;

  /**
   * expiry (306) and expiryString (307) are separate from membershipExpiry (515) and
   * membershipExpiryString (516); a shared word in two names does not link their ids.
   */
  public static final int expiry = 306;

  public static final int expiryString = 307;

  public static final int exportButtonText = 308;

  public static final int exportEnabled = 309;

  public static final int extendMembershipEnabled = 310;

  public static final int extension = 311;

  public static final int fabIcon = 312;

  public static final int fabVisibility = 313;

  public static final int failed = 314;

  public static final int favorite = 315;

  public static final int favoriteButtonVisibility = 316;

  public static final int favoriteVisibility = 317;

  public static final int federalChannel = 318;

  public static final int federalConnectVisibility = 319;

  public static final int federalRoomServerStatus = 320;

  public static final int federated = 321;

  /**
   * federatedBadgeVisibility (322) and federatedBadgeVisible (323) are two properties, not two
   * spellings of one; a change reported for 323 does not reach bindings keyed on 322.
   */
  public static final int federatedBadgeVisibility = 322;

  public static final int federatedBadgeVisible = 323;

  public static final int federatedChannel = 324;

  public static final int file = 325;

  public static final int fileMode = 326;

  public static final int fileSizeVisibility = 327;

  public static final int fileType = 328;

  public static final int fileTypeIcon = 329;

  public static final int fileTypeText = 330;

  public static final int fileTypeVisibility = 331;

  public static final int fileValidToForward = 332;

  public static final int filesAdapter = 333;

  public static final int filesRecyclerViewVisibility = 334;

  public static final int filterModel = 335;

  public static final int fingerprintVisibility = 336;

  public static final int firstButtonText = 337;

  public static final int firstButtonVisibility = 338;

  public static final int firstEnteredPin = 339;

  public static final int flagged = 340;

  public static final int flaggedMessagesCount = 341;

  public static final int flaggedMessagesRowVisibility = 342;

  public static final int flaggedVisibility = 343;

  public static final int flashButtonIcon = 344;

  public static final int flashButtonVisibility = 345;

  public static final int flashMode = 346;

  public static final int flashSupported = 347;

  public static final int flavour = 348;

  public static final int folder = 349;

  public static final int font = 350;

  public static final int formattedHTMLString = 351;

  public static final int forwardVisibility = 352;

  public static final int fragment = 353;

  public static final int friday = 354;

  /**
   * from (355), to (877) and until (896) have no nearby ids even though the words go together;
   * each change must be reported under its own id.
   */
  public static final int from = 355;

  public static final int fullName = 356;

  public static final int generalChecked = 357;

  public static final int googlePushRegistrationStatus = 358;

  public static final int handler = 359;

  public static final int hasAnimatedImage = 360;

  public static final int hasEdits = 361;

  public static final int hasFrontCamera = 362;

  public static final int hasKey = 363;

  public static final int hasLocation = 364;

  public static final int hasPermissionToContact = 365;

  public static final int hasProgress = 366;

  public static final int hasShares = 367;

  public static final int havingMembersWithoutKey = 368;

  public static final int havingText = 369;

  public static final int header = 370;

  public static final int headerImageVisibility = 371;

  public static final int headerModel = 372;

  public static final int helpEnabled = 373;

  public static final int helpVisibility = 374;

  public static final int hidden = 375;

  public static final int hiddenVisibility = 376;

  public static final int hideForwardButton = 377;

  public static final int hideMoreButton = 378;

  public static final int highlight = 379;

  public static final int hintText = 380;

  public static final int homeupIconRes = 381;

  public static final int icon = 382;

  public static final int iconID = 383;

  public static final int iconTint = 384;

  public static final int iconVisibility = 385;

  public static final int imageEditText = 386;

  public static final int imageModel = 387;

  public static final int imageResource = 388;

  public static final int imageSource = 389;

  public static final int imageUrl = 390;

  public static final int imageVisibility = 391;

  public static final int imeActionLabel = 392;

  public static final int inProgress = 393;

  public static final int incomingVisibility = 394;

  public static final int indeterminateProgressBarVisibility = 395;

  public static final int inputEnabled = 396;

  public static final int inputErrorText = 397;

  public static final int inputHint = 398;

  public static final int inputMode = 399;

  public static final int invitablePermission = 400;

  public static final int invitationsEnabled = 401;

  public static final int invitationsSubText = 402;

  public static final int invitationsVisibility = 403;

  public static final int invitePermission = 404;

  public static final int inviteProtected = 405;

  public static final int inviteProtectedVisibility = 406;

  public static final int inviteUserVisibility = 407;

  public static final int inviteVisibility = 408;

  public static final int invitedChannelIDs = 409;

  public static final int invitedUserIDs = 410;

  public static final int invitesLabelVisibility = 411;

  public static final int invitesText = 412;

  public static final int invitesVisibility = 413;

  public static final int ipAddress = 414;

  public static final int isActive = 415;

  public static final int isFingerprint = 416;

  public static final int isGooglePushRegistered = 417;

  public static final int isInAppPushEnabled = 418;

  /**
   * The ten isNotificationEnabled ids run without a break from 419 to 428 only because no other
   * name sorts between them; each is a separate property, so changing several at once needs one
   * report per id, or _all.
   */
  public static final int isNotificationEnabledCalendarEvents = 419;

  public static final int isNotificationEnabledChannelInvitations = 420;

  public static final int isNotificationEnabledChannels = 421;

  public static final int isNotificationEnabledConversations = 422;

  public static final int isNotificationEnabledGroupConversations = 423;

  public static final int isNotificationEnabledMembershipExpiry = 424;

  public static final int isNotificationEnabledMembershipRequests = 425;

  public static final int isNotificationEnabledNewDevices = 426;

  public static final int isNotificationEnabledOther = 427;

  public static final int isNotificationEnabledPolls = 428;

  public static final int isPinCodeChangeable = 429;

  public static final int isPinCodeEnabled = 430;

  public static final int isPushCensored = 431;

  public static final int isPushNotificationsEnabled = 432;

  public static final int isSocketServiceRunning = 433;

  public static final int itemCount = 434;

  public static final int key = 435;

  public static final int keyErrorText = 436;

  public static final int keyExpirationTimeSubtext = 437;

  public static final int keyboardOpened = 438;

  public static final int labelVisibility = 439;

  public static final int landscapeEnabled = 440;

  public static final int lastLogin = 441;

  public static final int lastModified = 442;

  public static final int lastQuestion = 443;

  public static final int lastRequest = 444;

  public static final int layerSelectionFABVisibility = 445;

  public static final int leadingIcon = 446;

  public static final int lease = 447;

  public static final int leaveCompanyEnabled = 448;

  public static final int leaveVisibility = 449;

  public static final int likeStatusIconRes = 450;

  public static final int liked = 451;

  public static final int likes = 452;

  public static final int likesString = 453;

  public static final int likesVisibility = 454;

  public static final int limitEnabled = 455;

  /**
   * limitTimeEnd (456) gets the lower id and limitTimeStart (457) the higher, since 'E' sorts
   * before 'S'; the size of an id says nothing about which of a pair comes first in time.
   */
  public static final int limitTimeEnd = 456;

  public static final int limitTimeStart = 457;

  public static final int lineMode = 458;

  public static final int linkActive = 459;

  public static final int linkActiveText = 460;

  public static final int linkGeneration = 461;

  public static final int linkInfoVisibility = 462;

  public static final int linkRowVisibility = 463;

  public static final int linkVisibility = 464;

  public static final int listener = 465;

  public static final int liveLocationInfoVisibility = 466;

  public static final int liveLocationModeActive = 467;

  public static final int liveLocationStatusText = 468;

  public static final int liveLocationTitle = 469;

  public static final int liveLocationTitleVisibility = 470;

  public static final int loading = 471;

  public static final int loadingContactButtons = 472;

  public static final int loadingIndicatorVisibility = 473;

  public static final int loadingVisibility = 474;

  public static final int localTargetChecked = 475;

  public static final int location = 476;

  public static final int locationIVVisibility = 477;

  public static final int locationShareLabelText = 478;

  public static final int locationToSend = 479;

  public static final int locationUnavailable = 480;

  public static final int locationVisibility = 481;

  public static final int logLevelString = 482;

  /**
   * From 483 to 491 most login names come as a Visibility field followed by a Visible field, such
   * as 483 and 484; the two never share an id, so each must be reported on its own.
   */
  public static final int loginDeviceButtonVisibility = 483;

  public static final int loginDeviceButtonVisible = 484;

  public static final int loginEmailButtonVisibility = 485;

  public static final int loginEmailButtonVisible = 486;

  public static final int loginOAuthButtonVisibility = 487;

  public static final int loginOAuthButtonVisible = 488;

  public static final int loginPasswordButtonEnabled = 489;

  public static final int loginPasswordButtonVisibility = 490;

  public static final int loginPasswordButtonVisible = 491;

  public static final int loginPasswordText = 492;

  public static final int loginViewModel = 493;

  public static final int logo = 494;

  public static final int logoBackgroundColor = 495;

  public static final int logoVisibility = 496;

  public static final int logoVisible = 497;

  public static final int manager = 498;

  public static final int mapUIModel = 499;

  public static final int mapVisibility = 500;

  public static final int maxLines = 501;

  public static final int maxQuestions = 502;

  public static final int maxSelectionReached = 503;

  public static final int maxTimeText = 504;

  public static final int mediaDimension = 505;

  public static final int megolmDevSettingsVisibility = 506;

  public static final int megolmVisibility = 507;

  public static final int memberCount = 508;

  public static final int membersDividerVisible = 509;

  public static final int membersSubText = 510;

  public static final int membersText = 511;

  public static final int membersVisibility = 512;

  public static final int membersWithoutKey = 513;

  public static final int membershipActvitiesVisibility = 514;

  public static final int membershipExpiry = 515;

  public static final int membershipExpiryString = 516;

  public static final int menuActionHandler = 517;

  public static final int menuModel = 518;

  public static final int message = 519;

  public static final int messageDate = 520;

  public static final int messageFileModel = 521;

  public static final int messageInfoModel = 522;

  public static final int messageInputHeight = 523;

  public static final int messageInputModel = 524;

  public static final int messageInputUIModel = 525;

  public static final int messageInputVisibility = 526;

  public static final int messageInputVisible = 527;

  public static final int messageKind = 528;

  public static final int messageModel = 529;

  public static final int messageSender = 530;

  public static final int messageSenderName = 531;

  public static final int messageSentDate = 532;

  public static final int messageStatusInfoDisplayLeftRequired = 533;

  public static final int messageText = 534;

  public static final int microphoneButtonBackgroundTint = 535;

  public static final int microphoneButtonEnabled = 536;

  public static final int microphoneButtonVisibility = 537;

  public static final int mode = 538;

  public static final int model = 539;

  public static final int modesVisibility = 540;

  /**
   * Weekday ids follow name order, not the week: monday 541, tuesday 887, wednesday 930, thursday
   * 866, friday 354, saturday 730, sunday 849. A day cannot be reached by adding to another day's
   * id, and the ids cannot be used to sort days.
   */
  public static final int monday = 541;

  public static final int monthIndex = 542;

  public static final int monthModel = 543;

  public static final int moreButtonIconRes = 544;

  public static final int movementMethod = 545;

  public static final int muted = 546;

  /**
   * mxRoomIdentifier (547) sits right after muted (546), as 'u' (117) sorts below 'x' (120) in the
   * second letter.
   */
  public static final int mxRoomIdentifier = 547;

  public static final int myRespondStatus = 548;

  public static final int myUser = 549;

  public static final int name = 550;

  public static final int nameInputVisibility = 551;

  public static final int nameSkeletonVisibility = 552;

  public static final int nameWithPrefix = 553;

  public static final int nameWithoutExt = 554;

  public static final int navIcon = 555;

  public static final int navIconEnabled = 556;

  public static final int navIconVisibility = 557;

  public static final int neededToValidatePassword = 558;

  /**
   * negativeListener (559) and positiveListener (644) are 85 apart, while negativeText (560) and
   * positiveText (648) are 88 apart, so the distance between a negative field and its positive
   * counterpart is not fixed.
   */
  public static final int negativeListener = 559;

  public static final int negativeText = 560;

  public static final int networkStatusOnResume = 561;

  public static final int newDay = 562;

  public static final int newDevicesChecked = 563;

  public static final int newSender = 564;

  public static final int nextButtonEnabled = 565;

  public static final int nextButtonEnabledWithProgress = 566;

  public static final int nextButtonText = 567;

  public static final int nextButtonVisibility = 568;

  public static final int noCompanyOrContactGroupChannel = 569;

  public static final int noCompanyOrContactGroupChannelVisibility = 570;

  public static final int noResultsStringRes = 571;

  public static final int noResultsVisibility = 572;

  public static final int note = 573;

  public static final int noteVisibility = 574;

  public static final int notificationCountStatusText = 575;

  public static final int notificationsEnabled = 576;

  public static final int notificationsEnabledDescription = 577;

  public static final int notificationsVisibility = 578;

  public static final int notifyMembers = 579;

  public static final int notifyMembersVisibility = 580;

  /**
   * oAuthProgress (581) and oAuthText (582) come before offlineButtonIcon (583): capital 'A' (65)
   * is below 'f' (102), so they follow notifyMembersVisibility (580).
   */
  public static final int oAuthProgress = 581;

  public static final int oAuthText = 582;

  public static final int offlineButtonIcon = 583;

  public static final int offlineIcon = 584;

  public static final int offlineText = 585;

  public static final int offlineVisibility = 586;

  public static final int oldPassword = 587;

  public static final int onButtonsClicked = 588;

  public static final int onChannelClicked = 589;

  public static final int onColorsClicked = 590;

  public static final int onSendClicked = 591;

  public static final int onTypographyClicked = 592;

  public static final int online = 593;

  public static final int onlineBadgeBackground = 594;

  public static final int onlineBadgeVisibility = 595;

  public static final int openMembershipInvitations = 596;

  public static final int openMembershipRequests = 597;

  public static final int outgoingVisibility = 598;

  public static final int overwriteDefaultIcon = 599;

  public static final int ownUserName = 600;

  public static final int ownerName = 601;

  public static final int pagingEnabled = 602;

  public static final int parent = 603;

  public static final int participant = 604;

  public static final int participateBarVisibility = 605;

  /**
   * password (606) and passwordConfirm (609) are close together, but oldPassword (587) and
   * repeatedPassword (709) are not, because order is set from the first letters of each whole
   * name.
   */
  public static final int password = 606;

  public static final int passwordButtonEnabled = 607;

  public static final int passwordCompliant = 608;

  public static final int passwordConfirm = 609;

  public static final int passwordDescription = 610;

  public static final int passwordErrorRes = 611;

  public static final int passwordErrorText = 612;

  public static final int passwordLength = 613;

  public static final int passwordPolicyText = 614;

  public static final int passwordProgress = 615;

  public static final int passwordText = 616;

  public static final int passwordTitleVisibility = 617;

  public static final int passwordViewVisibility = 618;

  public static final int passwordVisibility = 619;

  public static final int placeholderRes = 620;

  public static final int placeholderText = 621;

  public static final int placeholderTextVisibility = 622;

  public static final int placeholderUIModel = 623;

  public static final int placeholderVisibility = 624;

  public static final int playButtonDrawable = 625;

  public static final int playButtonEnabled = 626;

  public static final int playButtonVisibility = 627;

  public static final int playButtonVisible = 628;

  public static final int playControlButtonEnabled = 629;

  public static final int playControlButtonVisibility = 630;

  public static final int playTime = 631;

  public static final int playerControlsVisibility = 632;

  public static final int playerError = 633;

  public static final int playerInitialized = 634;

  public static final int playerVisibility = 635;

  public static final int playing = 636;

  public static final int playingButton = 637;

  public static final int poll = 638;

  public static final int pollCreatorText = 639;

  public static final int pollName = 640;

  public static final int pollSettingsVisibility = 641;

  public static final int positiveButtonText = 642;

  public static final int positiveEnabled = 643;

  public static final int positiveListener = 644;

  public static final int positiveParticipateButtonColor = 645;

  public static final int positiveParticipateButtonEnabled = 646;

  public static final int positiveParticipateButtonTextColor = 647;

  public static final int positiveText = 648;

  public static final int prefix = 649;

  public static final int previewBase64 = 650;

  public static final int previewImageSource = 651;

  public static final int previewModel = 652;

  public static final int previewURL = 653;

  /**
   * primaryButtonEnabled (654) and primaryButtonEnabledWithProgress (655) are distinct; the same
   * Enabled and EnabledWithProgress pairing also appears at 144 and 145 and at 565 and 566, each
   * time as two ids.
   */
  public static final int primaryButtonEnabled = 654;

  public static final int primaryButtonEnabledWithProgress = 655;

  public static final int primaryButtonStringRes = 656;

  public static final int primaryButtonText = 657;

  public static final int primaryButtonVisibility = 658;

  public static final int profileImageLoading = 659;

  public static final int profileImageProgressBarVisibility = 660;

  public static final int progress = 661;

  public static final int progressBarVisibility = 662;

  public static final int progressConfirm = 663;

  public static final int progressCurrent = 664;

  public static final int progressIndeterminate = 665;

  public static final int progressMax = 666;

  public static final int progressReject = 667;

  public static final int progressResend = 668;

  public static final int progressVisibility = 669;

  public static final int proxyAuthContainerVisibility = 670;

  public static final int proxyContainerVisibility = 671;

  public static final int proxyHostnameError = 672;

  public static final int proxyHostnameString = 673;

  public static final int proxyPasswordError = 674;

  public static final int proxyPasswordString = 675;

  public static final int proxyPortError = 676;

  public static final int proxyPortString = 677;

  public static final int proxySettingsVisibility = 678;

  /**
   * proxyType (679) and proxyTypeString (680) are separate properties; refreshing text bound to
   * 680 needs 680 reported, even when it changes together with 679.
   */
  public static final int proxyType = 679;

  public static final int proxyTypeString = 680;

  public static final int proxyUsernameError = 681;

  public static final int proxyUsernameString = 682;

  public static final int pushUrl = 683;

  public static final int qrButtonVisible = 684;

  public static final int qrCodeInfotext = 685;

  public static final int questionText = 686;

  public static final int questionTextError = 687;

  public static final int questionsCount = 688;

  /**
   * reSendButtonEnabled (689) sorts before recordButtonEnabled (690) because capital 'S' (83) is
   * below 'c' (99), which puts it 26 ids before resendEnabled (715); code looking for one must not
   * expect the other nearby.
   */
  public static final int reSendButtonEnabled = 689;

  public static final int recordButtonEnabled = 690;

  public static final int recordButtonVisibility = 691;

  public static final int recordState = 692;

  public static final int recordTime = 693;

  public static final int recording = 694;

  public static final int regViewModel = 695;

  public static final int registerButtonVisibility = 696;

  public static final int registerButtonVisible = 697;

  public static final int registrationCount = 698;

  public static final int registrationCountLimited = 699;

  public static final int registrationCountText = 700;

  public static final int registrationKey = 701;

  public static final int registrationLimited = 702;

  public static final int registrationsString = 703;

  public static final int registrationsToVisibility = 704;

  public static final int rejectText = 705;

  public static final int renamingEnabled = 706;

  public static final int repeatPasswordErrorRes = 707;

  public static final int repeatSelection = 708;

  public static final int repeatedPassword = 709;

  public static final int requestAlreadySent = 710;

  public static final int requestResetEmailText = 711;

  public static final int requestsEnabled = 712;

  public static final int requestsSubText = 713;

  public static final int requestsVisibility = 714;

  public static final int resendEnabled = 715;

  public static final int resendText = 716;

  public static final int resetButtonEnabled = 717;

  public static final int resetPasswordButtonVisibility = 718;

  public static final int resetPasswordButtonVisible = 719;

  public static final int resetVissibility = 720;

  public static final int restriction = 721;

  public static final int restrictionStringRes = 722;

  public static final int role = 723;

  public static final int roleID = 724;

  public static final int roleMap = 725;

  public static final int roleSubtext = 726;

  public static final int roles = 727;

  public static final int rotateAfterTime = 728;

  public static final int rowPubKeyVisibility = 729;

  public static final int saturday = 730;

  public static final int saveButtonEnabled = 731;

  public static final int saveButtonText = 732;

  public static final int scalingType = 733;

  public static final int screenOrientation = 734;

  public static final int screenRotation = 735;

  public static final int searchInputVisible = 736;

  public static final int searchText = 737;

  public static final int searchedText = 738;

  public static final int secondButtonText = 739;

  public static final int secondButtonVisibility = 740;

  public static final int secondaryButtonDrawableRes = 741;

  public static final int secondaryButtonTooltipStringRes = 742;

  public static final int secondaryButtonVisibility = 743;

  /**
   * seekBarMax (744) and seekBarMaxValue (745) are two properties; one name being a prefix of the
   * other only means the shorter one gets the lower id.
   */
  public static final int seekBarMax = 744;

  public static final int seekBarMaxValue = 745;

  public static final int seekBarProgress = 746;

  public static final int selectListener = 747;

  public static final int selectStatusLabelVisibility = 748;

  public static final int selected = 749;

  public static final int selectedChannelType = 750;

  public static final int selectedChannelTypeWrapper = 751;

  public static final int selectedLocationShareOption = 752;

  public static final int selectedRole = 753;

  public static final int selectedShareOptionsPosition = 754;

  public static final int selection = 755;

  public static final int selectionAsString = 756;

  public static final int selectionListVisibility = 757;

  public static final int selectionSupported = 758;

  /**
   * sendButtonEnableStatus (759) comes before sendButtonEnabled (760) because, after
   * 'sendButtonEnable', capital 'S' (83) sorts below 'd' (100); the two remain unrelated ids.
   */
  public static final int sendButtonEnableStatus = 759;

  public static final int sendButtonEnabled = 760;

  public static final int sendButtonVisibility = 761;

  public static final int sendEnabled = 762;

  public static final int sendLocation = 763;

  public static final int sendLocationEnabled = 764;

  public static final int sendMessageEnabled = 765;

  public static final int sendState = 766;

  public static final int sender = 767;

  public static final int senderID = 768;

  public static final int settingsUIModelGeneral = 769;

  public static final int shareLink = 770;

  public static final int shareProtected = 771;

  public static final int shared = 772;

  public static final int sharedBy = 773;

  public static final int sharedByUsername = 774;

  public static final int sharedFiles = 775;

  public static final int sharedFilesRowVisibility = 776;

  public static final int sharesVisibility = 777;

  public static final int show = 778;

  public static final int showActivities = 779;

  public static final int showActivitiesText = 780;

  public static final int showAll = 781;

  public static final int showCategories = 782;

  public static final int showFull = 783;

  public static final int showMembershipActivities = 784;

  public static final int showMembershipActivitiesText = 785;

  public static final int showMoreButtonVisibility = 786;

  public static final int showOnlineStatus = 787;

  public static final int showReadStatus = 788;

  public static final int showTranslation = 789;

  public static final int showUploadedDivider = 790;

  public static final int showUsername = 791;

  public static final int showUsernameSkeleton = 792;

  public static final int signatureStatus = 793;

  public static final int signatureStatusSubTextRes = 794;

  public static final int signatureStatusTintRes = 795;

  public static final int signatureStatusVisibility = 796;

  public static final int size = 797;

  public static final int sizeText = 798;

  /**
   * skTimerEnabled (799) follows sizeText (798) because 'i' (105) sorts below 'k' (107) in the
   * second letter.
   */
  public static final int skTimerEnabled = 799;

  public static final int socket = 800;

  public static final int socketID = 801;

  public static final int socketOnline = 802;

  public static final int socketOnlineStringRes = 803;

  public static final int socketPushRegistrationStatus = 804;

  public static final int sortByStatusText = 805;

  public static final int sortOrderStatusText = 806;

  public static final int speakerButtonBackgroundTint = 807;

  public static final int speakerButtonEnabled = 808;

  public static final int speakerButtonVisibility = 809;

  public static final int start = 810;

  public static final int startDate = 811;

  public static final int startDateString = 812;

  public static final int startDateTextColor = 813;

  public static final int startDetails = 814;

  /**
   * startInstance (815) and startInstant (816) lie 541 above endInstance (274) and endInstant
   * (275), but as the start and end pairs at 266 and 269 show, such distances vary and must not be
   * relied on.
   */
  public static final int startInstance = 815;

  public static final int startInstant = 816;

  public static final int startSet = 817;

  public static final int startString = 818;

  public static final int startTime = 819;

  public static final int startTimeString = 820;

  public static final int startTimeTextColor = 821;

  public static final int startTimeVisibility = 822;

  /**
   * This pair (823, 824) breaks the name order, sitting between startTimeVisibility (822) and
   * stateDrawableResource (825), so the fields are not strictly sorted and no lookup may find an
   * id by searching the names as a sorted list.
   */
  public static final int zennolinConnectStatusText = 823;

  public static final int zennolinConnectVisibility = 824;

  public static final int stateDrawableResource = 825;

  /**
   * status (826), statusString (834), statusText (835) and userStatus (908) are four ids; a change
   * reported for 826 leaves bindings keyed on the other three untouched.
   */
  public static final int status = 826;

  public static final int statusBubbleDrawable = 827;

  public static final int statusBubbleTintColorAttr = 828;

  public static final int statusDrawableTint = 829;

  public static final int statusImage = 830;

  public static final int statusListCount = 831;

  public static final int statusNotificationsIcon = 832;

  public static final int statusNotificationsVisibility = 833;

  public static final int statusString = 834;

  public static final int statusText = 835;

  public static final int statusTextColor = 836;

  public static final int statusTextVisibility = 837;

  public static final int statusTitle = 838;

  public static final int statusVisibility = 839;

  public static final int step = 840;

  public static final int sticker = 841;

  public static final int stopLiveLocationButtonVisibility = 842;

  /**
   * subTitle (843) and subtitle (847) differ only in the case of one letter and are different ids,
   * 4 apart because subject (844), subjectErrorRes (845) and subtext (846) sort between them; a
   * reference must use the exact case of the property being reported.
   */
  public static final int subTitle = 843;

  public static final int subject = 844;

  public static final int subjectErrorRes = 845;

  public static final int subtext = 846;

  public static final int subtitle = 847;

  public static final int subtitleVisibility = 848;

  public static final int sunday = 849;

  public static final int supported = 850;

  public static final int supportingManagedChannels = 851;

  public static final int supportingReadOnlyChannels = 852;

  public static final int suppressCalls = 853;

  /**
   * swAdvancedActivated (854) follows suppressCalls (853): 'u' (117) sorts below 'w' (119) in the
   * second letter.
   */
  public static final int swAdvancedActivated = 854;

  public static final int switchCameraButtonBackground = 855;

  public static final int switchCameraButtonEnabled = 856;

  public static final int switchCameraButtonVisibility = 857;

  public static final int target = 858;

  public static final int text = 859;

  public static final int textColor = 860;

  public static final int textMaxLines = 861;

  public static final int textResource = 862;

  public static final int textVisibility = 863;

  public static final int thumbnail = 864;

  public static final int thumbnailVisibility = 865;

  public static final int thursday = 866;

  /**
   * time (867) and timeLeft (868) are separate ids; reporting one does not refresh bindings that
   * read only the other.
   */
  public static final int time = 867;

  public static final int timeLeft = 868;

  public static final int timeVisibility = 869;

  public static final int timesDownloaded = 870;

  public static final int timesDownloadedText = 871;

  public static final int title = 872;

  public static final int titleErrorStringRes = 873;

  public static final int titleGravity = 874;

  /**
   * titleTextVisibility (875) and titleVisibility (876) are neighbours by sort order only; each
   * has to be reported under its own id.
   */
  public static final int titleTextVisibility = 875;

  public static final int titleVisibility = 876;

  public static final int to = 877;

  public static final int topTimeVisibility = 878;

  public static final int totalAudioLength = 879;

  public static final int trailingIcon = 880;

  public static final int trailingIconButton = 881;

  public static final int trailingIconButtonClickListener = 882;

  public static final int translation = 883;

  public static final int translationLoading = 884;

  public static final int translationShort = 885;

  public static final int translationVisibility = 886;

  public static final int tuesday = 887;

  public static final int tvUsageVisibility = 888;

  public static final int typeface = 889;

  /**
   * uInv (890) precedes uiCall (891) because capital 'I' (73) sorts below 'i' (105), the same rule
   * that placed cInv at 99.
   */
  public static final int uInv = 890;

  public static final int uiCall = 891;

  /**
   * uiModel (892), model (539) and viewModel (923) are three separate properties; the shared word
   * gives them no common id.
   */
  public static final int uiModel = 892;

  public static final int undoVisibility = 893;

  public static final int unread = 894;

  public static final int unreadCount = 895;

  public static final int until = 896;

  public static final int untilDate = 897;

  public static final int untilText = 898;

  public static final int uploaded = 899;

  public static final int uploadedDate = 900;

  public static final int uploadedIcon = 901;

  public static final int uploadedText = 902;

  public static final int url = 903;

  public static final int usages = 904;

  public static final int user = 905;

  public static final int userEdit = 906;

  public static final int userOwner = 907;

  public static final int userStatus = 908;

  public static final int userVerificationStatus = 909;

  public static final int username = 910;

  public static final int usingGooglePush = 911;

  public static final int usingSocketPush = 912;

  public static final int validity = 913;

  public static final int validityString = 914;

  public static final int verificationIcon = 915;

  public static final int verificationIconTint = 916;

  public static final int verificationStatus = 917;

  public static final int verifiedBadgeVisibility = 918;

  public static final int vibrationEnabled = 919;

  public static final int vibrationEnabledDescription = 920;

  public static final int videoButtonVisibility = 921;

  public static final int videoQuality = 922;

  public static final int viewModel = 923;

  public static final int views = 924;

  public static final int visibilityIconRes = 925;

  public static final int visibilityRowVisibility = 926;

  public static final int waiting = 927;

  public static final int waitingVisibility = 928;

  public static final int wasRecording = 929;

  public static final int wednesday = 930;

  public static final int wifiDownloadSettings = 931;

  public static final int wifiUploadSize = 932;

  public static final int working = 933;

  public static final int writablePermission = 934;

  public static final int writableVisibility = 935;

  public static final int writePermission = 936;

  public static final int writeProtected = 937;

  /**
   * year (938) closes the name-ordered run that began at aboutText (1); 938 fields precede it.
   */
  public static final int year = 938;

  /**
   * From here the order restarts: chatBadgeNameRes (939) through typeText (951) are in name order
   * among themselves but come after year, so the size of an id no longer tells where its name
   * falls among the rest.
   */
  public static final int chatBadgeNameRes = 939;

  public static final int chatTitle = 940;

  /**
   * darkModeNameRes (941) and darkModeVisibility (942) lie 744 and 745 ids above
   * darkModeStatusText (197), because this trailing group does not follow the main run's order.
   */
  public static final int darkModeNameRes = 941;

  public static final int darkModeVisibility = 942;

  public static final int displayOrderNameRes = 943;

  public static final int emptyMessage = 944;

  public static final int emptyView = 945;

  /**
   * flaggedCountText (946) and flaggedMessagesCount (341) are separate ids 605 apart; when a count
   * and its text are both bound, a change must be reported under both.
   */
  public static final int flaggedCountText = 946;

  public static final int hasSelection = 947;

  public static final int monthData = 948;

  /**
   * sortByNameRes (949) and sortOrderNameRes (950) lie 144 ids above sortByStatusText (805) and
   * sortOrderStatusText (806), since they belong to the trailing group rather than the main
   * ordered run.
   */
  public static final int sortByNameRes = 949;

  public static final int sortOrderNameRes = 950;

  /**
   * typeText holds the highest id, 951, so there are 952 fields counting _all, and any array
   * indexed by these ids needs at least 952 slots.
   */
  public static final int typeText = 951;
}
