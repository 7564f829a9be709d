/*
 * Shows a bottom sheet that names the app asking to sign in, with its logo, a list of stored
 * profiles and a button that opens a separate app by package name. Picking a profile disables the
 * list, dismisses the sheet and then hands the profile to the caller's listener. The button
 * launches the other app when a launch intent exists and closes the sheet either way. The
 * constructor is private, so instances are made only through create.
 */
package de.weldetia.zennolin.start.login.login_storer.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.DialogSignInWithBinding
import de.weldetia.zennolin.extensions.createBottomSheetDialog
import de.weldetia.zennolin.start.login.login_storer.model.CredentialsServiceLoginBaseData
import de.weldetia.zennolin.start.login.login_storer.model.CredentialsServiceLoginData
import de.weldetia.zennolin.start.login.login_storer.model.SignInApp
import de.weldetia.zennolin.utils.ui.ThemeUtils
import de.weldetia.zennolin.utils.ui.ThemeUtils.createInflater

class CredentialsServiceLoginDialog private constructor(
        private val context: Context,
        private val app: SignInApp,
        private val profiles: List<CredentialsServiceLoginBaseData>,
        private val listener: (CredentialsServiceLoginData) -> Unit) :
        BottomSheetDialogFragment(){

    override fun getTheme() = ThemeUtils.baseStyle

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // The layout is inflated from the held context under the theme that getTheme returns.
        val themes = context.createInflater(theme)
        val binding = DialogSignInWithBinding.inflate(themes, null, false)
        binding.logoImage.setImageDrawable(app.logo)
        // The string resource needs one format placeholder, which receives the app name.
        binding.appNameView.text = getString(R.string.sign_in_with).format(app.appName)
        binding.openButton.setOnClickListener { launchLoginStorer(it) }

        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)

        val bottomSheetDialog = context.createBottomSheetDialog()
        bottomSheetDialog.setContentView(binding.root)
        // When a profile is chosen, the list is disabled and the sheet is dismissed before the
        // caller's listener runs.
        val adapter = CredentialsServiceLoginAdapter {
            recyclerView.isEnabled = false
            bottomSheetDialog.dismiss()
            listener.invoke(it)
        }
        recyclerView.adapter = adapter
        adapter.setData(profiles)

        return bottomSheetDialog
    }

    private fun launchLoginStorer(view: View) {

        // A null intent means no launchable app has that package. In that case nothing starts, but
        // the sheet still closes.
        val intent = context.packageManager.getLaunchIntentForPackage(
                "de.jalvirio.zennolin.stashcatloginstorer")
        intent?.let {
            startActivity(it)
        }
        dialog?.dismiss()
    }

    companion object {
        fun create(
                context: Context,
                app: SignInApp,
                profiles: List<CredentialsServiceLoginBaseData>,
                listener: (CredentialsServiceLoginData) -> Unit
        ) = CredentialsServiceLoginDialog(
                context,
                app,
                profiles,
                listener
        )
    }
}
