/*
 * Adds a search field to the top bar menu and turns every change to the query text into a call to
 * applyFilter. The query listener is attached while the fragment is resumed and detached on pause,
 * when the current text is saved in a view model. When the menu is rebuilt, a saved non-blank
 * query is put back into the expanded search view without triggering the filter. Clearing the
 * query when the view is destroyed means a new view starts with an empty search.
 */
package de.weldetia.zennolin.base.fragments

import android.graphics.drawable.Drawable
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

import de.weldetia.zennolin.R
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.utils.ui.ThemeUtils
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.interfaces.activities.ActionBarInterface

abstract class SearchableTopBarFragment : TopBarBaseFragment(), SearchView.OnQueryTextListener {

    var searchView: SearchView? = null
    val searchViewModel: SearchQueryViewModel by viewModels()

    @MenuRes
    open val menuRes: Int = R.menu.menu_search

    @StringRes
    open val searchHintRes: Int = R.string.search

    /**
     * Reattaches the query listener whenever the host activity resumes, and is removed again in
     * onDestroy.
     */
    private val activityResumeObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            searchView?.setOnQueryTextListener(this@SearchableTopBarFragment)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        searchViewModel.query = ""
    }

    override fun onDestroy() {
        activity?.lifecycle?.removeObserver(activityResumeObserver)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The text is saved before the listener is detached and focus is cleared, so it is kept
        // for the next menu creation. With no listener, text changes made while paused do not
        // reach applyFilter.
        searchView?.let {
            searchViewModel.query = it.query.toString()
            it.setOnQueryTextListener(null)
            it.clearFocus()
        }
    }

    override fun onResume() {
        super.onResume()
        // The listener is reattached when the activity resumes as well, covering activity resumes
        // that do not resume this fragment. The same observer is added on every fragment resume,
        // so it is registered only once.
        activity?.lifecycle?.addObserver(activityResumeObserver)

        searchView?.setOnQueryTextListener(this)
    }

    override fun onMenuHostAttached(menuHost: MenuHost) {
        // With search disabled, neither the menu nor the collapse icon is touched.
        if (!isSearchEnabled) return
        addSearchMenuProvider(menuHost, viewLifecycleOwner)
        context?.let { context ->
            if (this is ActionBarInterface) {
                // The collapse icon is a back arrow tinted with colorOnPrimary as resolved in the
                // base theme, not in the fragment's current context.
                val wrapper = ContextThemeWrapper(context, ThemeUtils.baseStyle)
                AppCompatResources.getDrawable(wrapper, R.drawable.ic_arrow_back)?.let { icon: Drawable ->
                    icon.setTint(wrapper.resolveColor(R.attr.colorOnPrimary))
                    toolbar.collapseIcon = icon
                }
            }
        }
    }

    open val isSearchEnabled: Boolean
        get() = true

    fun addSearchMenuProvider(menuHost: MenuHost, lifecycleOwner: LifecycleOwner) {
        // The provider is tied to the given lifecycle owner and is shown only while that owner is
        // at least resumed.
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(menuRes, menu)
                // If the menu has no SearchView at action_search, searchView stays null and the
                // other calls skip it.
                searchView = (menu.findItem(R.id.action_search).actionView as? SearchView)

                searchView?.let {
                    it.queryHint = it.context.getString(searchHintRes)

                    if (searchViewModel.query.isNotBlank()) {
                        // The listener is removed first so that expanding the view and setting the
                        // saved text do not call applyFilter. It is set again below in both cases.
                        it.setOnQueryTextListener(null)
                        menu.findItem(R.id.action_search)?.expandActionView()
                        it.onActionViewExpanded()
                        it.setQuery(searchViewModel.query, false)
                        it.clearFocus()
                    }

                    it.setOnQueryTextListener(this@SearchableTopBarFragment)
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false

        }, lifecycleOwner, Lifecycle.State.RESUMED)
    }

    abstract fun applyFilter(filter: String)

    override fun onQueryTextChange(newText: String): Boolean {
        applyFilter(newText)
        // Returning false leaves the SearchView's own handling in place.
        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean = false

    class SearchQueryViewModel : ViewModel() {
        var query: String = ""
    }
}
