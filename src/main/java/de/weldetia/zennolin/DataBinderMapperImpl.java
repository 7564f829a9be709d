package de.weldetia.zennolin;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

// Static table that maps layout resource IDs to internal integer codes.
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Codes start at 1 rather than 0 because SparseIntArray.get(key) returns 0 for a key that is not
   * present. Starting at 1 keeps 0 free to mean "this layout is not in the table", and no real
   * layout can be mistaken for a miss. Never assign 0 to a layout here.
   */
  private static final int LAYOUT_ACTIONITEMBADGE = 1;

  /**
   * The codes run without gaps from 1 upward in the same order as the put calls below. For
   * example, the second put maps activity_auth_requested to 2. A new layout can take the next free
   * number (280). Renumbering existing entries is harmless only if every use of these constants
   * changes with them.
   */
  private static final int LAYOUT_ACTIVITYAUTHREQUESTED = 2;

  private static final int LAYOUT_ACTIVITYBROADCASTCREATE = 3;

  private static final int LAYOUT_ACTIVITYCALL = 4;

  private static final int LAYOUT_ACTIVITYCAMERA = 5;

  private static final int LAYOUT_ACTIVITYCHAT = 6;

  private static final int LAYOUT_ACTIVITYDECISIONRESULT = 7;

  private static final int LAYOUT_ACTIVITYFAB = 8;

  private static final int LAYOUT_ACTIVITYLOGIN = 9;

  private static final int LAYOUT_ACTIVITYLOGINDECISIONRESULT = 10;

  private static final int LAYOUT_ACTIVITYMAIN = 11;

  private static final int LAYOUT_ACTIVITYMEDIA = 12;

  private static final int LAYOUT_ACTIVITYMULTISELECT = 13;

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

  private static final int LAYOUT_EDITQUESTIONSHEADER = 50;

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

  private static final int LAYOUT_FRAGMENTCALENDARMONTH = 65;

  private static final int LAYOUT_FRAGMENTCALENDARYEAR = 66;

  private static final int LAYOUT_FRAGMENTCHANGEPASSWORD = 67;

  private static final int LAYOUT_FRAGMENTCHANGELOG = 68;

  private static final int LAYOUT_FRAGMENTCHANNELADVANCEDSETTINGS = 69;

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

  private static final int LAYOUT_FRAGMENTGENERATEREGISTRATIONTOKENNEW = 100;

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

  private static final int LAYOUT_FRAGMENTSENDLOCATIONMAPBOX = 148;

  private static final int LAYOUT_FRAGMENTSERVERSETTINGS = 149;

  private static final int LAYOUT_FRAGMENTSETTINGSDISPLAY = 150;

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

  private static final int LAYOUT_ROWBUTTON = 200;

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

  private static final int LAYOUT_ROWSTASHCATEMOJI = 246;

  private static final int LAYOUT_ROWTITLE = 247;

  private static final int LAYOUT_ROWTWOLINESCHANNEL = 248;

  private static final int LAYOUT_ROWTWOLINESCHAT = 249;

  private static final int LAYOUT_ROWTWOLINESNOTIFICATION = 250;

  private static final int LAYOUT_ROWTWOLINESUSER = 251;

  private static final int LAYOUT_ROWUSERATTRIBUTE = 252;

  private static final int LAYOUT_ROWUSERICONACTION = 253;

  private static final int LAYOUT_ROWUSERSMALL = 254;

  private static final int LAYOUT_ROWUSERTWOACTIONS = 255;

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
   * This is the highest code in use. The table holds 279 entries, which matches both this value
   * and the capacity passed to the SparseIntArray below, because the codes are the dense range
   * 1..279.
   */
  private static final int LAYOUT_VIEWHOLDERTEXTHEADER = 279;

  /**
   * Sized to exactly the number of codes declared above, so the static block below fills the table
   * without the array having to grow. If a layout is added or removed, keep this capacity, the
   * count of constants and the number of put calls in step. A wrong capacity still works, since
   * SparseIntArray grows on demand, but it is then no longer an exact fit.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(279);

  static {
    // Keys are the generated R.layout resource IDs and values are the small codes above.
    // SparseIntArray keeps its keys sorted and looks them up by binary search, so the order of
    // these put calls has no effect on lookups. Each resource ID should be put only once: a second
    // put with the same key silently replaces the earlier code. Each code should also appear only
    // once, so that a code identifies exactly one layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.action_item_badge, LAYOUT_ACTIONITEMBADGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auth_requested, LAYOUT_ACTIVITYAUTHREQUESTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_broadcast_create, LAYOUT_ACTIVITYBROADCASTCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_call, LAYOUT_ACTIVITYCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera, LAYOUT_ACTIVITYCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat, LAYOUT_ACTIVITYCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_decision_result, LAYOUT_ACTIVITYDECISIONRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fab, LAYOUT_ACTIVITYFAB);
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
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_calendar_month, LAYOUT_FRAGMENTCALENDARMONTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_calendar_year, LAYOUT_FRAGMENTCALENDARYEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_password, LAYOUT_FRAGMENTCHANGEPASSWORD);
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
    // This is the last entry, and it brings the table to 279 mappings. A resource ID that is never
    // put here reads back as 0 from the table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_holder_text_header, LAYOUT_VIEWHOLDERTEXTHEADER);
  }

}
