/*
 * Provides the shared recycler screen. onCreateView inflates the subclass's binding and keeps it.
 * Only once that binding exists does setupView attach the adapter, the layout manager, an optional
 * item decoration and a scroll listener, and then set up the refresh layout. A scroll bar is
 * attached only when the root view is a ConstraintLayout and the adapter implements the nameable
 * adapter interface. Search text from the top bar reaches the adapter through applyFilter.
 */
package de.weldetia.zennolin.base.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.errorprone.annotations.ForOverride
import com.wynneplaga.materialScrollBar2.MaterialScrollBar
import com.wynneplaga.materialScrollBar2.inidicators.AlphabeticIndicator

import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.zennolin.base.fragments.interfaces.DraggableScrollBarFragment
import de.weldetia.zennolin.base.fragments.interfaces.RefreshableFragment
import de.weldetia.zennolin.other.extensions.isNotFalse
import de.zennolin.messenger.other.MaterialItemDecoration

abstract class RecyclerBaseFragment<
    Binding : ViewDataBinding,
    Adapter : LongIdentifierBaseAdapter<*, *>>
    : SearchableTopBarFragment(), RefreshableFragment, DraggableScrollBarFragment {

    /**
     * Assigned in onCreateView, and reading it earlier throws, which is why shouldSetupView checks
     * whether it is initialized.
     */
    protected lateinit var binding: Binding

    protected abstract val recyclerView: RecyclerView
    protected abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): Binding
    protected abstract val adapter: Adapter
    private var scrollBar: MaterialScrollBar? = null

    override fun getScrollBar() = scrollBar

    override fun setScrollBar(scrollBar: MaterialScrollBar?) {
        this.scrollBar = scrollBar
    }

    /**
     * Created once per fragment instance, on first access, from the fragment's context, so it must
     * not be read before the fragment is attached. Subclasses may override it.
     */
    protected open val layoutManager: LinearLayoutManager by lazy {
        createLayoutManager()
    }

    private fun createLayoutManager() = LinearLayoutManager(context)

    private fun setupRecyclerView(view: View, context: Context) {
        with(recyclerView) {
            adapter = this@RecyclerBaseFragment.adapter
            layoutManager = this@RecyclerBaseFragment.layoutManager

            // A subclass that returns null gets no decoration.
            createItemDecoration(context)?.let { addItemDecoration(it) }

            // Every scroll delta is forwarded to onRecyclerScrolled, which subclasses can
            // override.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    onRecyclerScrolled(dx, dy)
                }
            })

            val nameableAdapter = this@RecyclerBaseFragment.adapter as? AlphabeticIndicator.INameableAdapter
            if (view is ConstraintLayout && nameableAdapter != null) {
                attachScrollBar(view, recyclerView, nameableAdapter)
            }
        }
    }

    /**
     * Attaches the scroll bar again, e.g. after the list was reloaded; under the same conditions
     * as when the view was set up.
     */
    protected fun attachScrollBar() {
        // Returns without doing anything when there is no view, for example before onCreateView or
        // after the view is destroyed.
        val root = view as? ConstraintLayout ?: return
        val nameableAdapter = adapter as? AlphabeticIndicator.INameableAdapter ?: return
        attachScrollBar(root, recyclerView, nameableAdapter)
    }

    protected open fun createItemDecoration(context: Context): RecyclerView.ItemDecoration? {
        return MaterialItemDecoration(context)
    }

    override fun isScrollBarEnabled() = false

    /**
     * Setup is allowed only once onCreateView has assigned the binding.
     */
    override fun shouldSetupView(): Boolean = ::binding.isInitialized

    override fun setupView(view: View, context: Context) {
        setupRecyclerView(view, context)
        initRefreshLayout(context)
    }

    @ForOverride
    open fun onRecyclerScrolled(deltaX: Int, deltaY: Int) {}

    /**
     * Also false for an empty list, where the layout manager reports NO_POSITION (-1), and when
     * the first item is only partly visible.
     */
    fun isAtTop(): Boolean {
        // True when findFirstCompletelyVisibleItemPosition() on the layout manager returns 0.
        return layoutManager.findFirstCompletelyVisibleItemPosition() == 0
    }

    fun isSearchActiveAndNotScrollable(): Boolean {
        // True when nested scrolling is off on the recycler and the search view has focus; a
        // missing search view counts as not false.
        return !recyclerView.isNestedScrollingEnabled && searchView?.hasFocus().isNotFalse()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The subclass creates the binding, and it is kept here for later access to its views.
        binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun applyFilter(filter: String) {
        // Called with each change to the query text from the search view.
        adapter.filterBy(filter)
    }
}
