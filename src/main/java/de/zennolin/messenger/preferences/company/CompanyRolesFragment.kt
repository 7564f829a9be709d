/*
 * Lists the role names a user holds in one company, read from the fragment arguments.
 * handleArguments reads the company id and the wrapped role list. setupView installs an empty
 * TitleAdapter, and loadData fills it with translated role titles. loadData needs roles to be
 * assigned and the adapter to be installed, so it depends on both earlier steps having run.
 */
package de.zennolin.messenger.preferences.company

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.common.collect.Lists
import de.weldetia.konapp.R
import de.weldetia.zennolin.adapter.TitleAdapter
import de.weldetia.zennolin.databinding.FragmentCompanyRolesBinding
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.model.TitleModel
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.utils.RoleUtils
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.other.MaterialItemDecoration
import de.zennolin.messenger.ui_models.AppBarModel

class CompanyRolesFragment : TopBarBaseFragment() {

    companion object {
        private const val ARG_COMPANY_ID = "company_id"
        private const val ARG_COMPANY_ROLES = "company_roles"

        /**
         * roles may be null. It is wrapped with String as its element class, which handleArguments
         * checks before reading the list back.
         */
        fun createBundle(companyId: Long, roles: List<String>?): FragmentCreationBundle {
            return FragmentCreationBundle.Builder(
                CompanyRolesFragment::class.java,
                TopBarActivity::class.java
            ).withLong(ARG_COMPANY_ID, companyId).withList(ARG_COMPANY_ROLES, roles, String::class.java).build()
        }
    }

    private lateinit var roles: List<String>
    private lateinit var binding: FragmentCompanyRolesBinding
    private var companyId: Long = unsetLong()

    /**
     * This is evaluated on every access by casting the RecyclerView's current adapter, so it works
     * only after setupRecyclerView has run.
     */
    private val adapter get() = binding.recyclerView.adapter as TitleAdapter

    private fun toTitleModel(roleName: String): TitleModel {
        // Each stored role name is passed with the current context to RoleUtils.translateRoleName
        // to get its display title.
        return TitleModel(RoleUtils.translateRoleName(roleName, context))
    }

    private fun setupRecyclerView() {
        binding.recyclerView.addItemDecoration(MaterialItemDecoration(binding.recyclerView.context))
        // The adapter starts empty and is filled in loadData.
        binding.recyclerView.adapter = TitleAdapter(null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This uses requireContext(), which throws if the fragment is not attached.
        binding = FragmentCompanyRolesBinding.inflate(
            inflater.cloneInContext(
                ContextThemeWrapper(
                    requireContext(),
                    theme.defaultStyle
                )
            ), container, false
        )
        return binding.root
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.roles)
    }

    override fun handleArguments(arguments: Bundle) {
        super.handleArguments(arguments)
        // A missing id falls back to unsetLong().
        companyId = arguments.getLong(ARG_COMPANY_ID, unsetLong())
        val companyRoles =
            arguments.getParcelable<FragmentCreationBundle.ListWrapper?>(ARG_COMPANY_ROLES) ?: return
        if (companyRoles.elementClass != String::class.java) return
        roles = companyRoles.list as List<String>
    }

    override fun loadData() {
        super.loadData()
        // Guava's Lists.transform returns a lazy view, so a role list such as ["admin"] is
        // translated again each time the adapter reads an element.
        adapter.setData(Lists.transform(roles) { role: String ->
            toTitleModel(role)
        })
    }

    override fun setupView(view: View, context: Context) {
        setupRecyclerView()
    }
}
