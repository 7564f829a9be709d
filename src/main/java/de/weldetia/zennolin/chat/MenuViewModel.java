/*
 * Holds the flags that decide which chat menu entries are shown. The location and personal cloud
 * flags come from the constructor, and the default cloud setting is read once from the Settings
 * singleton.
 */
package de.weldetia.zennolin.chat;

import de.zennolin.messenger.settings.Settings;

public class MenuViewModel {
  private final boolean showLocation;
  private boolean showStickers = true;
  /**
   * Read when the object is built, so this instance does not see a later settings change.
   */
  private final boolean defaultCloudEnabled = Settings.getInstance().isDefaultCloudEnabled();
  private boolean showPersonalCloud;

  public boolean isShowLocation() {
    return showLocation;
  }

  public boolean isShowPersonalCloud() {
    return showPersonalCloud;
  }

  public boolean isStickersAvailable() {
    return false;
  }

  public boolean isDefaultCloudEnabled() {
    return defaultCloudEnabled;
  }

  public void setShowPersonalCloud(boolean showPersonalCloud) {
    if (showPersonalCloud != this.showPersonalCloud) {
      this.showPersonalCloud = showPersonalCloud;
    }
  }

  public void setShowStickers(boolean showStickers) {
    this.showStickers = showStickers;
  }

  public MenuViewModel(boolean showLocation, boolean showPersonalCloud) {
    this.showLocation = showLocation;
    this.showPersonalCloud = showPersonalCloud;
  }
}
