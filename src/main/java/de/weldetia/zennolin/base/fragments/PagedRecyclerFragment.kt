/*
 * Shows a recycler list whose items come page by page from a loader of the same Model type that
 * the adapter holds. After the base class builds the view, the first page is requested. A swipe to
 * refresh resets the loader and does not touch the adapter directly. The paging layout binding
 * supplies the recycler, refresh layout, progress bar and placeholder views to the base class and
 * to the placeholder interface.
 */
package de.weldetia.zennolin.base.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin.base.fragments.interfaces.PlaceholderInterface
import de.weldetia.zennolin.databinding.FragmentRecyclerPagingBinding
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.repository.loading.page.PagedListLoader

abstract class PagedRecyclerFragment<
        Adapter : LongIdentifierBaseAdapter<Model, *>,
        PagedLoader : PagedListLoader<*, Model>,
        Model : SortedListBaseElement<in Model, Long>>
    : RecyclerBaseFragment<FragmentRecyclerPagingBinding, Adapter>(), PlaceholderInterface {

    /**
     * Each subclass supplies this, and it must be usable by the time the view is set up, because
     * onPostViewCreated calls it.
     */
    protected abstract val pagedLoader: PagedLoader

    private val pageSize = zeroInt()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentRecyclerPagingBinding {
        return FragmentRecyclerPagingBinding.inflate(inflater, container, false)
    }

    fun refreshScrollBar() = updateScrollBarVisibility(recyclerView)

    override fun getRefreshLayout(): SwipeRefreshLayout? = binding.swipeRefresh

    override fun getPlaceholderTextView(): TextView = binding.placeholder.noResultsText

    /**
     * The whole refresh is handed to the loader's reset.
     */
    override fun onRefresh() = pagedLoader.reset()

    override fun onPostViewCreated(savedInstanceState: Bundle?) {
        super.onPostViewCreated(savedInstanceState)
        pagedLoader.loadNextPage()
    }

    override fun setupView(view: View, context: Context) {
        super.setupView(view, context)
        // This runs after super, so the progress indicator is assigned once the recycler and
        // refresh layout are set up.
        progressIndicator = binding.progressBar
    }

    override fun getPlaceholderImageView(): ImageView = binding.placeholder.noResultsImage

    override fun getPlaceholderIconRes(): Int = pageSize

    override val recyclerView: RecyclerView
        get() = binding.recyclerView

}
