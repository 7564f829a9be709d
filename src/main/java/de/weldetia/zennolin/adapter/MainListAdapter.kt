package de.weldetia.zennolin.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback
import com.google.errorprone.annotations.ForOverride
import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder
import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin.R
import de.weldetia.zennolin_api.model.enums.NotiType
import de.weldetia.zennolin_api.model.notfication.Notification
import de.zennolin.messenger.settings.Settings

/**
 * base class to handle the common tasks of [MainListAdapter]
 *
 * @param clickListener Interface Object to handle clicks on the ViewHolders
 */
@SuppressLint("UseSparseArrays")
abstract class MainListAdapter<Model : SortedListBaseElement<Model, Long>, ViewHolder : BaseViewHolder<Model>> (
    clickListener: ViewHolderClicks?,
    modelClass: Class<Model>?
) :
    LongIdentifierBaseAdapter<Model, ViewHolder>()
{

    // ViewHolder callback handler
    @JvmField
    protected var viewHolderClicks: ViewHolderClicks? = null
    // name of the adapter
    private var adapterName: String = javaClass.simpleName

    init {
        // Batched callback: changes are grouped and sent to the adapter together until the batch
        // ends.
        initSortedList(modelClass, SortedList.BatchedCallback(object : SortedListAdapterCallback<Model>(this) {

            // Sort order is defined by each subclass through compareItems.
            override fun compare(o1: Model, o2: Model) = compareItems(o1, o2)

            // True when the contents are the same, which is what areContentsTheSame expects, by
            // negating the model's hasContentChanged.
            override fun areContentsTheSame(oldItem: Model, newItem: Model): Boolean =
                hasSameContent(oldItem, newItem)

            // Items count as the same when equals holds, so the model's equals decides whether a
            // change is treated as an update or as a remove plus insert.
            override fun areItemsTheSame(item1: Model, item2: Model): Boolean = item1 == item2
        }))
        // Set after the sorted list is set up; it may stay null, so callers must check it.
        viewHolderClicks = clickListener
    }


    /**
     * called by RecyclerView when a view holder is removed or rebind
     *
     * @param holder the view holder for the model
     */
    override fun onViewRecycled(holder: ViewHolder) {
        // Only delegates to the base class.
        super.onViewRecycled(holder)
    }

    /**
     * called to compare for the given parameters
     *
     * @param model1 first model
     * @param model2 second model
     * @return comparison
     * @see compare
     */
    protected abstract fun compareItems(
        model1: Model,
        model2: Model
    ): Int

    /**
     * creates the view holder for the given view type
     *
     * @param parent parent view group
     * @param viewType type of the view
     * @return created view holder
     */
    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): ViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        createItemViewHolder(parent, viewType)

    /**
     * Returns true when the contents are equal; it is used as areContentsTheSame.
     */
    protected fun hasSameContent(oldModel: Model, newModel: Model): Boolean {
        return !oldModel.hasContentChanged(newModel)
    }

    /**
     * @return name of the adapter
     */
    val _adapterName: String
        get() = adapterName

    /**
     * creates the context with a theme context wrapper
     *
     * @param parent parent view group used to access context
     * @return themed context for given parent view group
     */
    protected fun createThemedContext(parent: ViewGroup): Context {
        // The theme is read from the settings each time a holder is created, so a changed theme
        // applies to new rows only.
        return ContextThemeWrapper(parent.context, Settings.getInstance().themeSettings.currentThemeObject.defaultStyle)
    }

    /**
     * set the name for further identification
     *
     * @param adapterName name of the adapter
     */
    fun setAdapterName(adapterName: String) {
        // Replaces the default, which is the simple class name.
        this.adapterName = adapterName
    }

    /**
     * returns the stable id of the model used by given position
     *
     * @param position position of the model
     * @return stable id of the model
     */
    override fun getItemId(position: Int): Long {
        // Returns -1 when there is no model at the position.
        return sortedList[position]?.id ?: -1
    }

    /**
     * The layout resource id doubles as the view type: Notification rows of type MARKER_CLEAR use
     * row_clear and all other rows use row_new.
     */
    override fun getItemViewType(position: Int): Int {
        val model = sortedList[position]
        if (model is Notification) {
            if (model.type === NotiType.MARKER_CLEAR) {
                return R.layout.row_clear
            }
        }
        return R.layout.row_new
    }

    /**
     * callback interface for handling the click events on a ViewHolder
     */
    interface ViewHolderClicks {

        /**
         * (optional) called when a view has been long clicked.
         *
         * @param caller long clicked view
         * @param position model position
         */
        @Deprecated("")
        @ForOverride
        fun onItemLongClickAt(caller: View, index: Int, position: Int) {}

        /**
         * (optional) called when a view has been long clicked.
         *
         * @param caller long clicked view
         * @param position model position
         */
        @ForOverride
        fun onItemLongClick(caller: View, position: Int) {}

        /**
         * (optional) called when a view has been clicked.
         *
         * @param caller clicked view
         * @param position model position
         */
        @Deprecated("")
        @ForOverride
        fun onItemClickAt(caller: View, index: Int, position: Int) {
            // The deprecated form drops index and forwards to onItemClick, so implementing
            // onItemClick alone handles both.
            onItemClick(caller, position)
        }

        /**
         * called when a view has been clicked.
         *
         * @param caller clicked view
         * @param position model position
         */
        @ForOverride
        fun onItemClick(caller: View, position: Int) {}

        /**
         * (optional) called when a view has been double clicked.
         *
         * @param caller double clicked view
         * @param position model position
         */
        @Deprecated("")
        @ForOverride
        fun onItemDoubleClickAt(caller: View, index: Int, position: Int) {}

        /**
         * (optional) called when a view has been double clicked.
         *
         * @param caller double clicked view
         * @param position model position
         */
        @ForOverride
        fun onItemDoubleClick(caller: View, position: Int) {}
    }
}
