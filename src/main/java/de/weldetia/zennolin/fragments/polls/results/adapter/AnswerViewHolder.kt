/*
 * Binds one answer row of the poll results list: it inflates its own data-binding layout unless
 * one is passed in, and on every bind hands the answer model and the shared click listener to that
 * binding.
 */
package de.weldetia.zennolin.fragments.polls.results.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder
import de.weldetia.zennolin.databinding.PollViewholderResultsAnswerBinding
import de.weldetia.zennolin.fragments.polls.results.adapter.model.PollQuestionAnswerUIModel
import de.weldetia.zennolin.fragments.polls.results.adapter.model.PollsResultsBaseModel

class AnswerViewHolder(
    context: Context,
    parent: ViewGroup,
    private val clickListener: AnswerClickListener?,
    private val dataBinding: PollViewholderResultsAnswerBinding = PollViewholderResultsAnswerBinding.inflate(
        LayoutInflater.from(context), parent, false
    )
) : BaseViewHolder<PollsResultsBaseModel>(dataBinding.root) {

    override fun bind(model: PollsResultsBaseModel?, isSelected: Boolean) {
        // Any other model type leaves the previously bound viewModel in place. The listener is
        // still set either way, and it may be null.
        if (model is PollQuestionAnswerUIModel) {
            dataBinding.viewModel = model
        }
        dataBinding.clickListener = clickListener
    }

}
