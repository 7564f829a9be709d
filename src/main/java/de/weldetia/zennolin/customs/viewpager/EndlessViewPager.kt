package de.weldetia.zennolin.customs.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import de.weldetia.zennolin.databinding.EndlessViewPagerBinding
import de.weldetia.zennolin.extensions.getDebugName
import de.weldetia.zennolin.extensions.positiveModInt
import de.jalvirio.zennolin.stashlog.LogUtils
import kotlin.math.floor

class EndlessViewPager : FrameLayout {

    private val logTag = this.getDebugName()

    /**
     * Property initializers run before each constructor body, so logTag, the listener set and
     * chapterIndex already exist when initView registers the page callback.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs, defStyleAttr)
    }

    /**
     * A set, so adding the same lambda twice notifies it once, and removal needs that same
     * instance.
     */
    private val onPageSelectedListeners = mutableSetOf<((Int) -> Unit)>()

    private lateinit var binding: EndlessViewPagerBinding
    private lateinit var viewPager: ViewPager2

    /**
     * Calculates the chapterIndex, if chapter has has a size of 10 (adapter.pageCount == 10 => adapter.size == 12)`
     * then this will produce the following:
     * ```
     *   `position ` -> `chapterIndex`
     * ------------------------------
     *      `0`     ->     `0`
     *      `9`     ->     `0`
     *     `10`     ->     `1`
     *     `19`     ->     `1`
     *     `20`     ->     `2`
     *     `...`    ->    `...`
     *     `-1`     ->     `-1`
     *     `-10`    ->     `-1`
     *     `-11`    ->     `-2`
     * ```
     */
    private fun toChapterIndex(position: Int): Int {
        // Floor of a float division rounds negative positions down. With 9 pages, -1 gives -1
        // where integer division would give 0. The fallback of 1 avoids dividing by zero without
        // an adapter.
        return floor(position / (getAdapter()?.pageCount ?: 1).toFloat()).toInt()
    }

    /**
     * Maps an unbounded position to an adapter position inside the chapter, skipping the leading
     * swap page. With 9 pages, position 20 gives 1 + 2 = 3.
     */
    private fun computeRelativePosition(position: Int): Int {
        // chapter size + swap pages
        return 1 + (position positiveModInt (getAdapter()?.pageCount ?: 0))
    }

    /**
     * Inverse of computeRelativePosition for the current chapterIndex. With 9 pages, adapter
     * position 3 in chapter 2 gives 3 - 1 + 18 = 20, and adapter 0 in chapter 0 gives -1.
     */
    private fun computeRealPosition(position: Int): Int {
        // chapter size + swap pages
        return position - 1 + (chapterIndex * (getAdapter()?.pageCount ?: 0))
    }

    private fun notifyPageSelected(page: Int) {
        onPageSelectedListeners.forEach {
            it(page)
        }
    }

    fun addOnPageSelectedListener(onPageSelected: (position: Int) -> Unit) {
        onPageSelectedListeners.add(onPageSelected)
    }

    fun removeOnPageSelectedListener(onPageSelected: (position: Int) -> Unit) {
        onPageSelectedListeners.remove(onPageSelected)
    }

    fun setPosition(position: Int, smoothScroll: Boolean) {
        if (computeRealPosition(viewPager.currentItem) == position) return
        val newChapterIndex: Int = toChapterIndex(position)
        // chapterIndex must change before the notify, since createFragment derives its positions
        // from it.
        if (newChapterIndex != chapterIndex) {
            chapterIndex = newChapterIndex
            getAdapter()?.notifyDataSetChanged()
        }
        // Recomputed after a chapter switch; only the offset inside the chapter decides whether
        // the pager has to move.
        if (viewPager.currentItem == computeRelativePosition(position)) return
        viewPager.setCurrentItem(computeRelativePosition(position), smoothScroll)
    }

    var chapterIndex: Int = 0

    fun getAdapter(): EndlessViewPagerAdapter? {
        return viewPager.adapter as? EndlessViewPagerAdapter
    }

    fun getViewPager(): ViewPager2 = viewPager

    fun setAdapter(endlessViewPagerAdapter: EndlessViewPagerAdapter) {
        viewPager.adapter = endlessViewPagerAdapter
        // Keeps every page, including both swap pages, created so the jump in onPageScrolled lands
        // on an existing page.
        getViewPager().offscreenPageLimit = endlessViewPagerAdapter.itemCount
    }

    /**
     * Adapter positions 0 and itemCount - 1 are swap pages; 1..pageCount hold one chapter.
     */
    abstract class EndlessViewPagerAdapter(
        private val viewPager: EndlessViewPager,
        private val fragmentManager: FragmentManager,
        lifecycle: Lifecycle
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        val pageCount: Int

        /**
         * With the itemCount of 11 below, pageCount is 9.
         */
        init {
            pageCount = itemCount - 2
        }

        abstract fun createPageFragment(realPosition: Int, relativePosition: Int): Fragment

        /**
         * The first argument is the adapter position, the second what computeRealPosition gives
         * for it under the current chapterIndex.
         */
        override fun createFragment(position: Int): Fragment {
            return createPageFragment(position, toAdapterPosition(position))
        }

        override fun getItemCount(): Int {
            return 11
        }

        /**
         * 4 for 9 pages.
         */
        fun getCenterPosition(): Int = (pageCount - 1) / 2

        fun findFragmentAt(position: Int): Fragment? {
            // Relies on the "f" + item id tag FragmentStateAdapter gives the fragments it adds.
            return fragmentManager.findFragmentByTag("f${getItemId(position)}")
        }

        fun findFragmentByChapterPosition(position: Int): Fragment? {
            // Takes an unbounded position and converts it to an adapter position before the
            // lookup.
            return fragmentManager.findFragmentByTag("f${getItemId(
                    viewPager.toRelative(position)
            )}")
        }

        fun toAdapterPosition(realPosition: Int) = viewPager.toRealPosition(realPosition)
    }

    fun getCenter(): Int = getAdapter()?.getCenterPosition() ?: 0

    fun toRelative(relativePosition: Int) = computeRelativePosition(relativePosition)
    fun toRealPosition(realPosition: Int): Int = computeRealPosition(realPosition)

    fun initView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) {
        binding = EndlessViewPagerBinding.inflate(LayoutInflater.from(context), this, true)
        viewPager = binding.viewPager
        viewPager.apply {
            registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {

                    override fun onPageScrolled(
                        position: Int, positionOffset: Float, positionOffsetPixels: Int
                    ) {
                        // Continues only once the scroll has settled, i.e. when the offset or its
                        // pixel value is zero.
                        if (positionOffset != 0f && positionOffsetPixels != 0) return

                        LogUtils.debugTag(logTag, "page scrolled -> real: ${position}")
                        this@EndlessViewPager.getAdapter()?.let {
                            val realItemCount = it.itemCount

                            when (position) {
                                // Trailing swap page: jump without animation to adapter position 1
                                // and advance the chapter, keeping the real position (chapter 0
                                // adapter 10 and chapter 1 adapter 1 both give 9).
                                realItemCount - 1 -> {
                                    viewPager.apply { setCurrentItem(1, false) }
                                    chapterIndex++
                                    LogUtils.debugTag(
                                        logTag, "overflow swap to -> chapter: ${
                                            chapterIndex
                                        }; real: ${
                                            position
                                        }"
                                    )
                                }
                                // Leading swap page: jump to the last content page of the previous
                                // chapter; chapter 0 adapter 0 and chapter -1 adapter 9 both give
                                // -1.
                                0     -> {
                                    viewPager.apply {
                                        setCurrentItem(
                                            realItemCount - 2, false
                                        )
                                    }
                                    chapterIndex--
                                    LogUtils.debugTag(
                                        logTag, "overflow swap to -> chapter: ${
                                            chapterIndex
                                        }; real: ${
                                            position
                                        }"
                                    )
                                }
                            }
                            LogUtils.debugTag(
                                logTag,
                                "trigger page selected -> relative: ${computeRealPosition(getViewPager().currentItem)}"
                            )
                            // Read after any jump, so listeners get the real position under the
                            // updated chapter.
                            notifyPageSelected(computeRealPosition(getViewPager().currentItem))
                        }
                    }
                })
        }
    }
}
