/*
 * Declares the Activity methods as an interface so that default methods in sub-interfaces, such as
 * BaseActivityInterface, can call them on the implementing activity. The activity itself supplies
 * every body.
 */
package de.weldetia.zennolin.interfaces.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.Window;

import androidx.annotation.RequiresPermission;
import androidx.annotation.StyleRes;

public interface ActivityInterface {

    void setTheme(@StyleRes final int themeResId);

    void finish();

    void finishAffinity();

    void recreate();

    Intent getIntent();

    PackageManager getPackageManager();


    /**
     * The launch helpers use this one-argument form when no ActivityOptionsCompat is given, and
     * the two-argument form otherwise.
     */
    void startActivity(Intent intent);

    void startActivity(Intent intent, Bundle options);


    Window getWindow();

    void onBackPressed();

    void setResult(int resultCode, Intent data);

    void setResult(int resultCode);

    void onCreate(Bundle savedInstanceState, PersistableBundle persistentState);

    String getPackageName();

    void startActivityForResult(@RequiresPermission Intent intent, int requestCode);
}
