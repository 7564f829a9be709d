/*
 * Shows a bottom sheet whose export button calls startExport with the view's context. onCreateView
 * inflates the binding, then onViewCreated creates the LogExportationDialogModel and binds it, so
 * model is only usable after the view exists.
 */
package de.zennolin.messenger.log.export

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.weldetia.zennolin.databinding.SheetExportLogBinding
import de.weldetia.zennolin.utils.ui.ThemeUtils

internal class LogExportationBottomSheetDialog constructor() :
	BottomSheetDialogFragment(),
	LogExportUI {

	companion object {

		fun newInstance(): LogExportationBottomSheetDialog {
			return LogExportationBottomSheetDialog()
		}
	}

	override val viewModel: LogExportViewModel by viewModels()

	override lateinit var model: LogExportationDialogModel

	lateinit var binding: SheetExportLogBinding

	override lateinit var activityResultLauncher: ActivityResultLauncher<String>

	override var listener: LogExportUI.LogExportListener? = null

	override fun getLifecycleOwner(): LifecycleOwner = this

	/**
	 * Runs at construction, before any lifecycle callback, passing this fragment to
	 * registerPermissionLauncher.
	 */
	init {
		registerPermissionLauncher(this)
	}

	private fun onExportClick(view: View) {
		startExport(view.context)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = SheetExportLogBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun getTheme(): Int {
		return ThemeUtils.baseStyle
	}

	/**
	 * Notifies the listener each time the view is destroyed, whether or not an export ran.
	 */
	override fun onDestroyView() {
		super.onDestroyView()
		listener?.onExportConfirmed()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		model = LogExportationDialogModel(this)
		binding.dialogModel = model

		binding.exportButton.setOnClickListener { onExportClick(it) }
	}

	/**
	 * Needs onViewCreated to have run, since model is lateinit. Passing false shows progress and
	 * stops back presses or outside taps from dismissing the sheet.
	 */
	override fun setExportEnabled(enabled: Boolean) {
		model.hasProgress = !enabled
		isCancelable = enabled
	}
}
