package de.weldetia.zennolin;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import de.weldetia.zennolin.databinding.RowTwoLinesUserBindingImpl;
import de.weldetia.zennolin.databinding.RowUserAttributeBindingImpl;
import de.weldetia.zennolin.databinding.RowUserIconActionBindingImpl;
import de.weldetia.zennolin.databinding.RowUserSmallBindingImpl;
import de.weldetia.zennolin.databinding.RowUserTwoActionsBindingImpl;
import de.weldetia.zennolin.databinding.ScBannerBindingImpl;
import de.weldetia.zennolin.databinding.ScChipSearchBindingImpl;
import de.weldetia.zennolin.databinding.ScLabeledIconButtonBindingImpl;
import de.weldetia.zennolin.databinding.ScRowCheckboxBindingImpl;
import de.weldetia.zennolin.databinding.ScRowIconBindingImpl;
import de.weldetia.zennolin.databinding.ScRowSwitchBindingImpl;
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

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ID_1 = 1;

  private static final int LAYOUT_ID_3 = 3;

  private static final int LAYOUT_ID_4 = 4;

  private static final int LAYOUT_ID_5 = 5;

  private static final int LAYOUT_ID_6 = 6;

  private static final int LAYOUT_ID_7 = 7;

  private static final int LAYOUT_ID_8 = 8;

  private static final int LAYOUT_ID_9 = 9;

  private static final int LAYOUT_ID_10 = 10;

  private static final int LAYOUT_ID_11 = 11;

  /**
   * This maps layout ids to the internal ids used by the switches in this class. A missing key
   * reads as 0, which getDataBinder treats as unknown.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(279);

  // Handles the internal layout ids 251 to 279.
  private final ViewDataBinding createTaggedBinding(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case 251: {
        if ("layout/row_two_lines_user_0".equals(tag)) {
          return new RowTwoLinesUserBindingImpl(component, view);
        }
        // The internal id matched but the root tag names a different layout. This is an error
        // rather than a null, so a mismatched view is never silently bound.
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
      case 256: {
        if ("layout/sc_banner_0".equals(tag)) {
          // This layout's binding takes a view array. A single root view is wrapped in a
          // one-element array, so the same constructor also serves the multi-view overload.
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
      case 268: {
        // Like the other array-based bindings in this block, the lone view is wrapped so the
        // constructor sees a one-element root list.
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
    }
    // Reached only for ids outside 251–279, which getDataBinder never sends here because of the
    // block division.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // These mappers are returned along with this one, so bindings for layouts declared in the
    // listed library modules can also be resolved. The capacity of 3 matches the number added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new de.weldetia.calendar.DataBinderMapperImpl());
    result.add(new de.weldetia.sortedlistbaseadapter.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The lookup is delegated to BindingNameTable.idToName. An id it does not contain gives
    // whatever that table returns for a missing key.
    return BindingNameTable.idToName.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // SparseIntArray.get returns 0 for an unknown key, so only ids registered in layoutIdMap get
    // past this check. Any other layout falls through and returns null rather than throwing.
    if(localizedLayoutId > 0) {
      // Generated layouts carry a "layout/<name>_0" tag on their root. It is checked against the
      // internal id before a binding is built, so a view inflated from a different layout is
      // rejected.
      final Object tag = view.getTag();
      if(tag == null) {
        // A root view without a tag cannot be checked against its layout, so it is an error rather
        // than a null result.
        throw new RuntimeException("view must have a tag");
      }
      // Each helper handles a block of 50 internal layout ids.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          return createBindingByTag(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return createBindingForTag(component, view, localizedLayoutId, tag);
        }
        case 2: {
          return createDataBinding(component, view, localizedLayoutId, tag);
        }
        case 3: {
          return createBinding(component, view, localizedLayoutId, tag);
        }
        case 4: {
          return createBindingForFifthBlock(component, view, localizedLayoutId, tag);
        }
        case 5: {
          return createTaggedBinding(component, view, localizedLayoutId, tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup, which also keeps views[0] below from
    // failing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked. The remaining views are passed to the binding
      // unchecked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same rule as the single-view overload: the first root must carry a tag.
        throw new RuntimeException("view must have a tag");
      }
      // Only the layouts whose bindings accept a view array are listed here (256–261 and 268). A
      // registered id outside this set returns null instead of a binding.
      switch(localizedLayoutId) {
        case 268: {
          if ("layout/text_edit_overlay_multi_select_0".equals(tag)) {
            return new TextEditOverlayMultiSelectBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for text_edit_overlay_multi_select is invalid. Received: " + tag);
        }
        case 256: {
          if ("layout/sc_banner_0".equals(tag)) {
            return new ScBannerBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for sc_banner is invalid. Received: " + tag);
        }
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
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returning 0 for a null tag matches the "not found" value below, so callers only need to test
    // for 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.idsByTag.get(tag);
    // Unboxing happens only after the null check, so a tag missing from idsByTag yields 0 instead
    // of a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * A nested holder class, so idsByTag is created the first time getLayoutId reads it rather than
   * when DataBinderMapperImpl loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The map is keyed by full tag strings in the same "layout/<name>_0" form checked by the
     * binders above, and maps each tag to a layout id.
     */
    static final HashMap<String, Integer> idsByTag = new HashMap<String, Integer>(288);
  }
}
