/*
 * FragmentStateAdapter that shows one RecyclerPagerFragment per entry of items, each bound to that
 * entry's list adapter. createFragment builds the fragment through the supplied factory and hands
 * it its adapter and listeners. It also wraps item clicks so they carry the page index. Item ids
 * come from each entry's hashCode, and containsItem applies the same rule, so the two agree on
 * which ids exist.
 */
package de.weldetia.zennolin.customs.viewpager

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.viewpager2.adapter.FragmentStateAdapter
import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder
import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement

@Suppress("UNCHECKED_CAST")
class RecyclerStatePagerAdapter<T : LongIdentifierBaseAdapter<*, *>>(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    val items: List<T>,
    val onCreateFragment: ((position: Int) -> RecyclerPagerFragment)
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Holds the fragments created here. Each one is removed when its own lifecycle reaches
     * ON_DESTROY.
     */
    private val attachedFragments = mutableSetOf<RecyclerPagerFragment>()

    var onItemClickListener: ((view: View, page: Int, position: Int) -> Unit)? = null
    var onRefreshListener: ((page: Int) -> Unit)? = null

    override fun createFragment(position: Int): Fragment {
        return onCreateFragment(position).apply {
            // Unchecked cast from the declared element type to the adapter type that bindAdapter
            // expects.
            bindAdapter(items[position] as LongIdentifierBaseAdapter<out SortedListBaseElement<*, Long>, out BaseViewHolder<*>>)
            // Copies the listener as it is at creation time, so later changes to this adapter's
            // property do not reach fragments already created.
            onRefreshListener = this@RecyclerStatePagerAdapter.onRefreshListener
            onItemClickListener = { view, i ->
                this@RecyclerStatePagerAdapter.onItemClickListener?.let { f -> f(view, position, i) }
            }
            attachedFragments.add(this)
            // Here lifecycle is the fragment's own, because apply makes the fragment the receiver.
            lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) attachedFragments.remove(this)
            })
        }
    }

    override fun getItemCount(): Int = items.size
    override fun getItemId(position: Int): Long = items[position].hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean = items.any { it.hashCode().toLong() == itemId }
}
