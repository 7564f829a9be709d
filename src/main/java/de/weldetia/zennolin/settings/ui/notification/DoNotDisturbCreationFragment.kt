/*
 * Editor screen for a single do-not-disturb window, shown inside a full-screen dialog. The caller
 * passes an existing UI model or nothing through the creation bundle; handleArguments restores it,
 * or falls back to a default, and binds it together with a DnDActionHandler to the data-binding
 * layout. The time pickers write the chosen start or end straight into that shared model instance.
 * Saving requires at least one repeat day and no overlap with the stored settings, then hands the
 * model back in an Intent through finishWithPositiveResult. handleArguments writes to binding, so
 * it relies on onCreateView having inflated it first.
 */
package de.weldetia.zennolin.settings.ui.notification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.FragmentDndCreateBinding
import de.weldetia.zennolin.dialogs.TimePickerDialog
import de.weldetia.zennolin.extensions.showLongToastRes
import de.weldetia.zennolin.interfaces.activity.FullScreenDialogInterface
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.model.settings.DoNotDisturb
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.ui_models.AppBarModel

class DoNotDisturbCreationFragment : TopBarBaseFragment() {

    companion object {
        /**
         * Serves both as the argument key for the incoming model and as the Intent extra key for
         * the result, which the preference screen reads back with the same constant.
         */
        const val KEY_DND = "key_dnd"

        @JvmStatic
        fun createCreationBundle(model: DoNotDisturbAdapter.DoNotDisturbUIModel?): FragmentCreationBundle {
            return FragmentCreationBundle.Builder(
                DoNotDisturbCreationFragment::class.java,
                TopBarActivity::class.java
            )
                .withParcelable(KEY_DND, model)
                .build()
        }
    }

    private lateinit var model: DoNotDisturbAdapter.DoNotDisturbUIModel
    private lateinit var binding: FragmentDndCreateBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflater is cloned with a theme wrapper so the layout resolves its attributes
        // against theme.defaultStyle rather than the host's theme.
        binding = DataBindingUtil.inflate(
            inflater.cloneInContext(ContextThemeWrapper(inflater.context, theme.defaultStyle)),
            R.layout.fragment_dnd_create,
            container,
            false
        )
        return binding.root
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.do_not_disturb)
    }

    override fun handleArguments(args: Bundle) {
        super.handleArguments(args)
        // The model is read from the bundle, not from saved state, so edits made before a
        // recreation are not carried over here.
        model = BundleCompat.getParcelable(args, KEY_DND, DoNotDisturbAdapter.DoNotDisturbUIModel::class.java)
            ?: DoNotDisturbAdapter.DoNotDisturbUIModel.createDefault()
        binding.uiModel = model
        // With no activity attached, no action handler is bound and the save and time buttons get
        // no listeners.
        activity?.let {
            val manager = it.supportFragmentManager
            binding.actionHandler = DnDActionHandler(it, manager, model)
        }
    }

    override fun setupView(view: View, context: Context) {
        // Nothing to do
    }

    /**
     * Exposes three click listeners to the layout; the static helpers in its companion receive the
     * model and this handler explicitly instead of capturing fragment state.
     */
    class DnDActionHandler(
        private val activity: Activity,
        manager: FragmentManager,
        private val model: DoNotDisturbAdapter.DoNotDisturbUIModel
    ) {
        val saveClickListener = View.OnClickListener { v -> handleSave(model, this, v) }
        val startTimeClickListener = View.OnClickListener { v -> showStartTimePicker(model, this, manager, v) }
        val endTimeClickListener = View.OnClickListener { v -> showEndTimePicker(model, this, manager, v) }

        private companion object {
            private fun showStartTimePicker(
                model: DoNotDisturbAdapter.DoNotDisturbUIModel,
                handler: DnDActionHandler,
                manager: FragmentManager,
                v: View?
            ) {
                // The first argument true marks this as the start picker. Both current bounds are
                // passed so the dialog sees the whole window.
                TimePickerDialog(
                    true,
                    model.start,
                    model.end,
                    object : TimePickerDialog.PickListener {
                        // The picked time mutates the same model bound to the layout, so no extra
                        // refresh call is made here.
                        override fun onTimePicked(simpleTime: DoNotDisturb.SimpleTime) = applyStartTime(model, simpleTime)
                    }
                ).show(handler.activity, manager, "TimeStartPicker")
            }

            private fun showEndTimePicker(
                model: DoNotDisturbAdapter.DoNotDisturbUIModel,
                handler: DnDActionHandler,
                manager: FragmentManager,
                v: View?
            ) {
                TimePickerDialog(
                    false,
                    model.start,
                    model.end,
                    object : TimePickerDialog.PickListener {
                        override fun onTimePicked(simpleTime: DoNotDisturb.SimpleTime) = applyEndTime(model, simpleTime)
                    }
                ).show(handler.activity, manager, "TimeEndPicker")
            }

            private fun applyStartTime(model: DoNotDisturbAdapter.DoNotDisturbUIModel, time: DoNotDisturb.SimpleTime) {
                model.start = time
            }

            private fun applyEndTime(model: DoNotDisturbAdapter.DoNotDisturbUIModel, time: DoNotDisturb.SimpleTime) {
                model.end = time
            }

            /**
             * Three outcomes: with no repeat day, an error string is put on the model for the
             * layout; on overlap with a stored window, a toast is shown; otherwise the model is
             * returned. If the host is not a FullScreenDialogInterface, save does nothing.
             */
            private fun handleSave(model: DoNotDisturbAdapter.DoNotDisturbUIModel, handler: DnDActionHandler, view: View?) {
                if (!model.isRepeating()) {
                    model.error = handler.activity.getString(R.string.note_min_one_day)
                } else {
                    // Overlap is checked against the global DND settings singleton, using the
                    // model's underlying dnd value.
                    if (Settings.getInstance().dndSettings.hasOverlap(model.dnd)) {
                        showLongToastRes(handler.activity, R.string.error_dnd_already_exists)
                    } else if (handler.activity is FullScreenDialogInterface<*>) {
                        val data = Intent().apply {
                            putExtra(KEY_DND, model)
                        }
                        (handler.activity as FullScreenDialogInterface<*>).finishWithPositiveResult(data)
                    }
                }
            }
        }
    }
}
