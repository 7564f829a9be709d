/*
 * Base fragment for one pager page: a RecyclerView inside a swipe-to-refresh container. onCreate
 * reads the page index from the arguments, and onCreateView inflates the binding. onViewCreated
 * then installs the layout manager and adapter from the subclass factories and wires up refresh.
 * The owner sets the listeners as plain properties before the view is created, and whether the
 * refresh listener is set at that point decides whether pull-to-refresh is enabled.
 */
package de.weldetia.zennolin.customs.viewpager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder
import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.PagerRecyclerBinding
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.utils.ResourceUtils

abstract class RecyclerPagerFragment : Fragment() {

    var onItemClickListener: ((view: View, position: Int) -> Unit)? = null
    /**
     * Called with this page's position when the user pulls to refresh.
     */
    var onRefreshListener: ((position: Int) -> Unit)? = null

    lateinit var binding: PagerRecyclerBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = PagerRecyclerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = createLayoutManager()
        binding.recyclerView.adapter = createAdapter()

        binding.recyclerView.setOnClickListener { listener ->
            onItemClickListener?.let { f ->
                f(listener, binding.recyclerView.indexOfChild(listener))
            }
        }

        // This check runs only once, when the view is created, so a listener assigned later leaves
        // refresh disabled.
        if (onRefreshListener == null) {
            binding.swipeRefresh.isEnabled = false
        } else {
            binding.swipeRefresh.apply {
                setOnRefreshListener {
                    // Reads the property when the refresh happens, not when it was wired, and
                    // passes this page's position.
                    onRefreshListener?.let { f -> f(position) }
                }
                // Both spinner colors come from theme attributes, resolved against a view context
                // so that the fragment's theme applies.
                setProgressBackgroundColorSchemeColor(
                        resolveColor(
                                view.context, R.attr.swipeRefreshProgressbarBackground
                        )
                )
                setColorSchemeColors(
                        ResourceUtils.getThemeColor(
                                binding.contentContainer.context, R.attr.swipeRefreshProgressbarTint
                        )
                )
            }
        }
    }

    /**
     * The page index from ARG_POSITION, or -1 when the arguments are missing or lack the key.
     */
    protected var position = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        position = arguments?.getInt(ARG_POSITION, -1) ?: -1
    }

    /**
     * Subclasses supply the layout manager and the adapter, and either may be null.
     */
    protected abstract fun createLayoutManager(): RecyclerView.LayoutManager?
    protected abstract fun createAdapter(): LongIdentifierBaseAdapter<out SortedListBaseElement<*, Long>, out BaseViewHolder<*>>?

    abstract fun bindAdapter(adapter: LongIdentifierBaseAdapter<out SortedListBaseElement<*, Long>, out BaseViewHolder<*>>)

    companion object {
        const val ARG_POSITION = "position"
    }
}
