package de.weldetia.zennolin_api;

public final class R {
  private R() {}

  public static final class string {
    public static final int app_name = 0x7f140064;
    public static final int git_olm_revision = 0x7f140391;
    public static final int git_olm_revision_date = 0x7f140392;
    public static final int git_olm_revision_unix_date = 0x7f140393;

    private string() {}
  }
}
