/*
 * Loads the full emoji list in setupView and hands it to an adapter built on a batched sorted list
 * keyed by long identifiers. createBundle is the entry point for opening the screen inside
 * TopBarActivity. The layout manager and adapter are lazy, so they are built only on first use,
 * after a context exists. Pull-to-refresh is switched off.
 */
package de.weldetia.zennolin.fragments.settings.dev

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import de.weldetia.sortedlistbaseadapter.base.BaseBindingViewHolder
import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.zennolin.base.fragments.RecyclerFragment
import de.weldetia.zennolin.databinding.RowZennolinEmojiBinding
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.setupBatchedSortedList
import de.weldetia.zennolin.other.extensions.zeroInt
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.zennolin_emojis.ZennolinEmoji
import de.zennolin.messenger.zennolin_emojis.ZennolinEmojiUtils
import de.zennolin.messenger.ui_models.AppBarModel

/**
 * Developer screen listing every emoji from ZennolinEmojiUtils in a four-column grid.
 */
class ZennolinEmojisShowcaseFragment :
    RecyclerFragment<ZennolinEmojisShowcaseFragment.ZennolinEmojisShowcaseAdapter>() {

    companion object {
        fun createBundle(): FragmentCreationBundle {
            return FragmentCreationBundle.Builder(ZennolinEmojisShowcaseFragment::class.java, TopBarActivity::class.java)
                .build()
        }
    }

    /**
     * requireContext throws when the fragment is not attached; the lazy delegate postpones that
     * call until first access.
     */
    override val layoutManager by lazy { GridLayoutManager(requireContext(), 4) }
    override val adapter by lazy { ZennolinEmojisShowcaseAdapter() }
    /**
     * No placeholder icon is shown for this screen.
     */
    override fun getPlaceholderIconRes(): Int = zeroInt()
    override fun isRefreshingEnabled(): Boolean = false

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitle("Emoji Showcase")
    }

    override fun setupView(view: View, context: Context) {
        super.setupView(view, context)

        adapter.setData(ZennolinEmojiUtils.getAllEmojis(context))
    }

    override fun onRefresh() {
    }

    class ZennolinEmojisShowcaseAdapter :
        LongIdentifierBaseAdapter<ZennolinEmoji, ZennolinEmojisShowcaseAdapter.EmojiViewHolder>() {

        init {
            // Configures the sorted list for ZennolinEmoji items in the constructor, before
            // setupView can call setData.
            setupBatchedSortedList(ZennolinEmoji::class.java)
        }

        override fun toSearchableString(model: ZennolinEmoji): String {
            // Searching matches against the emoji name only.
            return model.name
        }

        /**
         * Connects a ZennolinEmoji model to the row binding through BaseBindingViewHolder;
         * getVariableId supplies the binding variable id.
         */
        class EmojiViewHolder(binding: RowZennolinEmojiBinding) :
            BaseBindingViewHolder<ZennolinEmoji, RowZennolinEmojiBinding>(binding) {
            override fun getVariableId() = 539
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): EmojiViewHolder {
            // attachToParent is false because RecyclerView attaches item views itself.
            val binding = RowZennolinEmojiBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            return EmojiViewHolder(binding)
        }
    }
}
