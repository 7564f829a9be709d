/*
 * Provides a plain, non-paged recycler screen by mapping the recycler binding's views to what the
 * base class and the placeholder interface need, while subclasses still supply the adapter.
 */
package de.weldetia.zennolin.base.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.zennolin.base.fragments.interfaces.PlaceholderInterface
import de.weldetia.zennolin.databinding.FragmentRecyclerBinding

abstract class RecyclerFragment<Adapter : LongIdentifierBaseAdapter<*, *>>
    : RecyclerBaseFragment<FragmentRecyclerBinding, Adapter>(), PlaceholderInterface {

    /**
     * Inflated without attaching to the container, because the fragment manager adds the returned
     * root view itself.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentRecyclerBinding =
        FragmentRecyclerBinding.inflate(inflater, container, false)

    override fun getRefreshLayout(): SwipeRefreshLayout? = binding.swipeRefresh

    override fun getPlaceholderTextView(): TextView = binding.placeholder.noResultsText

    override fun getPlaceholderImageView(): ImageView = binding.placeholder.noResultsImage

    override val recyclerView: RecyclerView
        get() = binding.recyclerView
}
