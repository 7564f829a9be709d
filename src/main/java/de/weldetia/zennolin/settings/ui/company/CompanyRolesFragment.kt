/*
 * Lists the roles held in one company, each shown as a localized title. createBundle packs a
 * company id and a role list into the arguments, with the list wrapped and tagged with String as
 * its item type; readArguments restores both values. setupViews installs a TitleAdapter, and
 * onResume fills it from the roles, so both the adapter and the roles must be in place by then.
 */
package de.weldetia.zennolin.settings.ui.company

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.common.collect.Lists
import de.weldetia.zennolin.R
import de.weldetia.zennolin.adapter.TitleAdapter
import de.weldetia.zennolin.customs.CustomLinearLayoutManager
import de.weldetia.zennolin.databinding.FragmentCompanyRolesBinding
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.model.TitleModel
import de.weldetia.zennolin.other.DividerItemDecoration
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.utils.RoleUtils
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.ui_models.AppBarModel

class CompanyRolesFragment : TopBarBaseFragment() {

    private lateinit var roles: List<String>
    private lateinit var binding: de.weldetia.zennolin.databinding.FragmentCompanyRolesBinding
    /**
     * Stays at the unsetLong() value when the arguments lack the id key.
     */
    private var companyId: Long = unsetLong()
    /**
     * Casts on every access, so it only works after setupList has installed a TitleAdapter on the
     * current binding.
     */
    private val titleAdapter: TitleAdapter
        get() = binding.recyclerView.adapter as TitleAdapter

    private fun setupList() {
        binding.recyclerView.layoutManager = CustomLinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.recyclerView.addItemDecoration(DividerItemDecoration(activity, true))
        val adapter = TitleAdapter(null)
        binding.recyclerView.adapter = adapter
    }

    override fun readArguments(arguments: Bundle) {
        super.readArguments(arguments)
        companyId = arguments.getLong(KEY_COMPANY_ID, unsetLong())

        val listWrapper = arguments.getParcelable<FragmentCreationBundle.ListWrapper>(KEY_COMPANY_ROLES)
        // The item class check is what makes the unchecked cast below hold; if the wrapper is
        // missing or has another type, roles stays uninitialized and onResume will throw when it
        // reads it.
        if (listWrapper != null && listWrapper.itemClass() == String::class.java) {
            roles = listWrapper.items() as List<String>
        }
    }

    override fun setupViews(view: View, context: Context) {
        setupList()
    }

    override fun configureAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitle(context, R.string.roles)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The theme wrapper's base is the activity, not the inflater's context.
        binding = de.weldetia.zennolin.databinding.FragmentCompanyRolesBinding.inflate(
            inflater.cloneInContext(
                ContextThemeWrapper(
                    activity,
                    currentTheme().styleResId()
                )
            ),
            container, false
        )
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Guava's Lists.transform returns a lazy view, so each role is localized with the current
        // context when addAll reads the list.
        titleAdapter.addAll(Lists.transform(roles) { p -> TitleModel(RoleUtils.localizedRoleName(p, context)) })
    }

    override fun showsTopBar(): Boolean = true

    companion object {

        private val TAG: String = CompanyOverviewFragment::class.java.simpleName

        private const val KEY_COMPANY_ID = "company_id"
        private const val KEY_COMPANY_ROLES = "company_roles"

        /**
         * The role list is stored together with String::class.java, which readArguments later
         * checks before casting.
         */
        fun createBundle(companyId: Long, roles: List<String>?): FragmentCreationBundle = FragmentCreationBundle.Builder(
            CompanyRolesFragment::class.java,
            TopBarActivity::class.java
        )
            .putLong(KEY_COMPANY_ID, companyId)
            .putList(
                KEY_COMPANY_ROLES,
                roles,
                String::class.java
            )
            .build()
    }
}
