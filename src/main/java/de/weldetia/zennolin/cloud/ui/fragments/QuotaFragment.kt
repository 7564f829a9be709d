/*
 * Shows the cloud storage quota as text and as an animated progress bar. Once the view lifecycle
 * is ready, it observes the quota from a `CloudFilesViewModel` scoped to this fragment. Missing
 * data shows an offline message and hides the suffix. Otherwise it formats the used and total
 * amounts with uppercased units and animates the bar toward the used percentage.
 */
package de.weldetia.zennolin.cloud.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import de.weldetia.zennolin.R
import de.weldetia.zennolin.cloud.viewmodel.CloudFilesViewModel
import de.weldetia.zennolin.customs.progress_animation.ProgressBarAnimation
import de.weldetia.zennolin.databinding.FragmentQuotaBinding
import de.weldetia.zennolin.extensions.inflateBinding
import de.weldetia.zennolin.fragments.BaseFragments.ManagedBaseFragment
import de.weldetia.zennolin_api.model.cloud.Quota
import java.util.Locale

class QuotaFragment : ManagedBaseFragment() {

    private lateinit var binding: FragmentQuotaBinding
    /**
     * `ViewModelProvider(this)` scopes the view model to this fragment, not to its activity.
     */
    protected val cloudFilesViewModel: CloudFilesViewModel by lazy {
        ViewModelProvider(this)[CloudFilesViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding =
            inflateBinding(inflater, R.layout.fragment_quota, container, false)

        return binding.root
    }

    override fun canNavigateBack() = false

    override fun setupView(view: View, context: Context) {}

    override fun onViewLifecycleReady(lifecycleOwner: LifecycleOwner) {

        // Updates the quota information on this fragment
        cloudFilesViewModel.getQuota().observe(lifecycleOwner) { res ->

            val q: Quota = res.data ?: run {
                binding.tvQuotaText.text = getString(R.string.cloud_offline_no_info)
                binding.tvQuotaSuffix.visibility = View.GONE
                return@observe
            }


            // If `used` is null, the text and the bar keep whatever they last showed.
            q.used?.let {

                val total = q.absolute

                // Inside `run`, `this` is the total and `it` is the used amount. A null total
                // falls through to the offline message.
                val text = total?.run {
                    binding.tvQuotaSuffix.visibility = View.VISIBLE
                    getString(
                        R.string.cloud_used_memory,
                        it.value,
                        it.unit.text.uppercase(Locale.getDefault()),
                        this.value,
                        this.unit.text.uppercase(Locale.getDefault())
                    )
                } ?: getString(R.string.cloud_offline_no_info).also {
                    binding.tvQuotaSuffix.visibility = View.GONE
                }

                binding.tvQuotaText.text = text

                val pb = binding.pbQuota
                // The bar works on a 0–1000 scale, so dividing by 10 gives a whole percent. For
                // example, progress 455 becomes 45.
                val current = pb.progress / 10

                // Skips restarting the animation when the bar already shows the same percent.
                if (current == it.percent) return@observe
                val options = ProgressBarAnimation.Options()
                    .setRange(current.toFloat(), it.percent.toFloat())
                    .setDuration(2000)
                    .setProgressMax(1000)
                val anim = ProgressBarAnimation.Builder()
                    .setProgressBar(pb)
                    .setOptions(options)
                    .build()
                // Sets the duration on the built animation after the options were applied.
                anim.duration = 1000
                pb.startAnimation(anim)
            }
        }
    }
}
