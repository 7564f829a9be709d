/*
 * Builds a screen that has a fixed set of buttons, a progress indicator, and title, description
 * and warning texts; other code configures it through setters keyed by ButtonType. onCreate looks
 * up every view, so the setters only work after it has run. The logout button is wired to
 * LogoutResetActivity. The info button is hidden at first and opens a web view fragment that shows
 * HTML read from a raw resource. cancel ends the screen with a cancelled result.
 */
package de.weldetia.zennolin.activities;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.progressindicator.BaseProgressIndicator;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.fragments.WebViewFragment;
import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin.start.logout.LogoutResetActivity;
import de.weldetia.zennolin.utils.ResourceUtils;
import de.jalvirio.zennolin.stashlog.LogUtils;

public class CryptoActivity extends FragmentActivity
{
	public enum ButtonType
	{
		POSITIVE,
		NEGATIVE,
		INFO,
		LOGOUT
	}
	
	@Override
	public int getContainerId()
	{
		return R.id.container;
	}
	
	@Override
	public int getLayoutId()
	{
		return R.layout.activity_crypto;
	}
	
	/**
	 * LOGOUT maps to no button and returns null, so the per-type setters do nothing for it; the
	 * logout button changes only through setButtonsDisabled.
	 */
	View getButton(ButtonType type)
	{
		switch (type) {
			case INFO:
				return buttonInfo;
			case POSITIVE:
				return buttonPositive;
			case NEGATIVE:
				return buttonBack;
		}
		
		return null;
	}
	
	public boolean isProgressVisible()
	{
		return progressBar.getVisibility() == View.VISIBLE;
	}
	
	public void setButtonListener(ButtonType type, View.OnClickListener listener)
	{
		// Passes empty text, which clears any label the button had.
		setButtonConfig(type, listener, "");
	}
	
	public void setButtonListenerRes(ButtonType type, View.OnClickListener listener, int resId)
	{
		setButtonConfig(type, listener, getString(resId));
	}
	
	/**
	 * Always shows and enables the button, undoing earlier calls to setButtonHidden or
	 * setButtonDisabled. For INFO, the new listener replaces onInfoClick.
	 */
	public void setButtonConfig(ButtonType type, View.OnClickListener listener, String text)
	{
		View button = getButton(type);
		if (button == null) {
			return;
		}
		
		if (button instanceof Button) {
			((Button) button).setText(text);
		}
		button.setOnClickListener(listener);
		button.setVisibility(View.VISIBLE);
		button.setEnabled(true);
	}
	
	/**
	 * Passing true disables the button, false enables it.
	 */
	public void setButtonDisabled(ButtonType type, boolean disabled)
	{
		View button = getButton(type);
		if (button == null) {
			return;
		}
		button.setEnabled(!disabled);
	}
	
	public void setButtonHidden(ButtonType type, boolean hide)
	{
		View button = getButton(type);
		if (button == null) {
			return;
		}
		button.setVisibility(hide ? View.GONE : View.VISIBLE);
	}
	
	/**
	 * Acts as a single busy switch: passing true disables all four buttons and shows the progress
	 * indicator, and passing false reverses both, which isProgressVisible then reports.
	 */
	public void setButtonsDisabled(boolean disabled)
	{
		View btnPositive = getButton(ButtonType.POSITIVE);
		// buttonPositive is null only before onCreate has run, in which case nothing changes.
		if (btnPositive == null) {
			return;
		}
		
		btnPositive.setEnabled(!disabled);
		getButton(ButtonType.NEGATIVE).setEnabled(!disabled);
		getButton(ButtonType.INFO).setEnabled(!disabled);
		buttonLogout.setEnabled(!disabled);
		progressBar.setVisibility(disabled ? View.VISIBLE : View.GONE);
	}
	
	Button buttonLogout;
	Button buttonBack;
	Button buttonPositive;
	Button buttonInfo;
	BaseProgressIndicator<?> progressBar;
	TextView descriptionView;
	TextView warningView;
	TextView titleView;
	
	public void setDescription(String text)
	{
		descriptionView.setText(text);
	}
	
	public void setDescriptionFormatted(int resId, boolean html, @Nullable Object[] args)
	{
		String text = getString(resId, args);
		// When html is true the markup is interpreted; otherwise the tags are shown as literal
		// text.
		descriptionView.setText(html ? Html.fromHtml(text) : text);
	}
	
	public void setDescriptionVisible(boolean visible)
	{
		descriptionView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	public void setWarningVisible(boolean visible)
	{
		warningView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	public void setTitle(String text)
	{
		titleView.setText(text);
	}
	
	public void setTitleRes(int resId)
	{
		titleView.setText(resId);
	}
	
	public void setWarning(String text)
	{
		warningView.setText(text);
	}
	
	public void setWarningFormatted(int resId, boolean html)
	{
		// The format string gets the app name as its one argument.
		String text = getString(resId, getString(R.string.app_name));
		warningView.setText(html ? Html.fromHtml(text) : text);
	}
	
	public void showEncryptionInfo()
	{
		// Failures while reading the resource or showing the fragment are only logged, so a click
		// on the info button never throws out of the activity.
		try {
			String encryptionInfoHtml = ResourceUtils.readRawResource(this, R.raw.encryption);
			showFragmentFromBundle(WebViewFragment.buildStringBundle(App.getContext().getString(R.string.encryption_info_fragment_title), encryptionInfoHtml, true), true);
		} catch (Exception e) {
			LogUtils.errorTagWithThrowable(TAG, "failed to start Encryption info fragment: ", e);
		}
	}
	
	private void onLogoutClick(View view)
	{
		LogoutResetActivity.start(this);
	}
	
	private void onInfoClick(View view)
	{
		showEncryptionInfo();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		buttonLogout = findViewById(R.id.button_logout);
		buttonBack = findViewById(R.id.button_back);
		buttonPositive = findViewById(R.id.button_positive);
		buttonInfo = findViewById(R.id.button_info);
		progressBar = findViewById(R.id.progress_bar);
		descriptionView = findViewById(R.id.tv_description);
		warningView = findViewById(R.id.tv_warning);
		titleView = findViewById(R.id.tv_title);
		
		buttonLogout.setOnClickListener(this::onLogoutClick);
		buttonInfo.setOnClickListener(this::onInfoClick);
		// Stays hidden until setButtonConfig is called for INFO, which makes it visible.
		buttonInfo.setVisibility(View.GONE);
	}
	
	public void cancel()
	{
		// No result Intent is attached, so a caller that started this screen for a result sees
		// only the cancellation.
		setResult(RESULT_CANCELED, null);
		finish();
	}
}
