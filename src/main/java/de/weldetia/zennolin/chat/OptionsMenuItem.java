/*
 * Maps numeric options-menu item ids to enum constants, so the id of a selected menu item can be
 * turned back into a constant.
 */
package de.weldetia.zennolin.chat;

import java.util.HashMap;
import java.util.Map;

public enum OptionsMenuItem {
  VOICE_CALL(1),
  VIDEO_CALL(2),
  SEARCH(3),
  ChatInfo(5),
  Mute(10),
  SetFavorite(15),
  Leave(20),
  Archive(21),
  Messages(30),
  FILTER(40),
  BLOCK_USER(50),
  REPORT_USER(51),
  Home(android.R.id.home);

  private static Map<Integer, OptionsMenuItem> map = new HashMap<>();

  private int numVal;

  /**
   * Overloads valueOf by numeric id; a plain HashMap lookup, it returns null for an id that has no
   * constant.
   */
  public static OptionsMenuItem valueOf(int legNo) {
    return map.get(legNo);
  }

  static {
    for (OptionsMenuItem legEnum : OptionsMenuItem.values()) {
      map.put(legEnum.getValue(), legEnum);
    }
  }

  OptionsMenuItem(int numVal) {
    this.numVal = numVal;
  }

  public int getValue() {
    return numVal;
  }
}
