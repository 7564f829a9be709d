/*
 * Binds a question row of the poll results list: it inflates its own data-binding layout unless
 * one is supplied, and on bind sets a question model as that binding's viewModel.
 */
package de.weldetia.zennolin.fragments.polls.results.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder
import de.weldetia.zennolin.databinding.PollViewholderResultQuestionBinding
import de.weldetia.zennolin.fragments.polls.results.adapter.model.PollQuestionUIModel
import de.weldetia.zennolin.fragments.polls.results.adapter.model.PollsResultsBaseModel

class QuestionViewHolder(
    context: Context,
    parent: ViewGroup,
    private val dataBinding: PollViewholderResultQuestionBinding = PollViewholderResultQuestionBinding.inflate(
        LayoutInflater.from(context), parent, false
    )
) :
    BaseViewHolder<PollsResultsBaseModel>(dataBinding.root) {

    override fun bind(model: PollsResultsBaseModel?, isSelected: Boolean) {
        // Any other model type is ignored, which leaves the previously bound question on screen.
        if (model is PollQuestionUIModel) {
            dataBinding.viewModel = model
        }
    }

}
