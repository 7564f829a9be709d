/*
 * Shows the login-denied screen inside the login activity. onCreateView inflates the binding.
 * onViewCreatedHook then binds the header model and installs the default action handler. The
 * header model is built lazily from string resources the first time it is requested.
 */
package de.weldetia.zennolin.start.megolm_login.login_denied

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.FragmentMegolmDeniedBinding
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.start.megolm_login.MegolmLoginActivity
import de.weldetia.zennolin.start.megolm_login.MegolmLoginBaseFragment
import de.weldetia.zennolin.start.megolm_login.login_denied.models.MegolmLoginDeniedActionHandler
import de.weldetia.zennolin.start.megolm_login.login_denied.models.MegolmLoginDeniedActionHandlerInterface
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel

class MegolmLoginDeniedFragment : MegolmLoginBaseFragment() {

    companion object {
        /**
         * Describes this fragment and the activity that hosts it, with no arguments.
         */
        fun createBundle(): FragmentCreationBundle = FragmentCreationBundle.Builder(
            MegolmLoginDeniedFragment::class.java,
            MegolmLoginActivity::class.java
        ).build()
    }

    /**
     * Assigned in onCreateView; any access before that throws.
     */
    lateinit var binding: FragmentMegolmDeniedBinding

    private var actionHandler: MegolmLoginDeniedActionHandlerInterface? = null

    override fun onViewCreatedHook(view: View, context: Context) {
        super.onViewCreatedHook(view, context)

        // Relies on onCreateView having already set the binding.
        binding.headerModel = headerUIModel
        setActionHandler(MegolmLoginDeniedActionHandler(this))
    }

    fun setActionHandler(actionHandler: MegolmLoginDeniedActionHandlerInterface) {
        // Kept in a field and also given to the binding, so the layout uses the same instance the
        // fragment holds.
        this.actionHandler = actionHandler
        binding.actionHandler = actionHandler
    }

    /**
     * Lazy because getString needs an attached context, so the first access must come after
     * attach.
     */
    private val headerModelProvider: MegolmLoginHeaderUIModel by lazy {
        MegolmLoginHeaderUIModel(
            titleResId = R.string.megolm_login_denied_title,
            description = getString(R.string.megolm_login_denied_description)
        )
    }

    override fun getHeaderUIModel() = headerModelProvider

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMegolmDeniedBinding.inflate(inflater, container, false)
        return binding.root
    }
}
