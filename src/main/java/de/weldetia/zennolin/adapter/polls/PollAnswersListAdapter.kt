/*
 * Shows a poll's question and text answers in a sorted list ordered by item id. The sorted list is
 * set up in init with compareItems and areItemsTheSame. getItemViewType reports each model's item
 * type id, and onCreateViewHolder maps that id back to a question or text answer holder inflated
 * under the dark theme. Each holder's bind then pushes the model into its row's data binding.
 */
package de.weldetia.zennolin.adapter.polls

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder
import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.zennolin.databinding.RowPollAnswerTextBinding
import de.weldetia.zennolin.databinding.RowPollQuestionBinding
import de.weldetia.zennolin.model.polls.PollAnswerUIModel
import de.weldetia.zennolin.model.polls.PollBaseUIModel
import de.weldetia.zennolin.other.extensions.setupBatchedSortedList
import de.weldetia.zennolin.utils.ui.ThemeUtils

class PollAnswersListAdapter : LongIdentifierBaseAdapter<PollBaseUIModel, BaseViewHolder<PollBaseUIModel>>() {

    /**
     * Keeps the binding so subclasses can set binding variables in bind.
     */
    abstract class BasePollModelViewHolder<ModelType : PollBaseUIModel>(dataBinding: ViewDataBinding) :
        BaseViewHolder<ModelType>(dataBinding.root) {

        var binding: ViewDataBinding = dataBinding

        override fun unbind() {
        }
    }

    class QuestionViewHolder(viewGroup: ViewGroup, context: Context) :
        BasePollModelViewHolder<PollBaseUIModel>(
            RowPollQuestionBinding.inflate(LayoutInflater.from(context), viewGroup, false)
        ) {

        override fun bind(modelType: PollBaseUIModel, isSelected: Boolean) {
            binding.setVariable(892, modelType)
        }
    }

    class TextAnswerViewHolder(viewGroup: ViewGroup, context: Context) :
        BasePollModelViewHolder<PollBaseUIModel>(
            RowPollAnswerTextBinding.inflate(LayoutInflater.from(context), viewGroup, false)
        ) {

        /**
         * Casts to PollAnswerUIModel, so only answer models may reach this holder. Unlike the
         * question row, it binds the answer's viewModel rather than the model itself, and it also
         * binds the selection flag.
         */
        override fun bind(model: PollBaseUIModel, isSelected: Boolean) {
            binding.setVariable(892, (model as PollAnswerUIModel).viewModel)
            binding.setVariable(755, isSelected)
        }

    }

    init {
        setupBatchedSortedList(PollBaseUIModel::class.java, ::compareItems, areItemsTheSame = ::areItemsTheSame)
    }

    /**
     * Orders by id and uses the models' own compareTo only to break ties. For example, ids 3 and 5
     * give a negative result, so the item with id 3 comes first.
     */
    private fun compareItems(item1: PollBaseUIModel, item2: PollBaseUIModel): Int {
        return if (item1.getIDPrimitive() == item2.getIDPrimitive()) {
            item1.compareTo(item2)
        } else item1.getIDPrimitive().compareTo(item2.getIDPrimitive())
    }

    /**
     * Identity rests on the id alone, so two models with the same id count as the same row even if
     * their content differs.
     */
    private fun areItemsTheSame(item1: PollBaseUIModel, item2: PollBaseUIModel): Boolean {
        return item1.getIDPrimitive() == item2.getIDPrimitive()
    }

    override fun toSearchableString(model: PollBaseUIModel): String {
        return ""
    }

    /**
     * Inflates the correct [ViewDataBinding] for the given item type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PollBaseUIModel> {
        // findByKey reverses the getTypeId value from getItemViewType. Any type not matched here
        // gets a text answer holder.
        val type = PollBaseUIModel.ItemType.findByKey(viewType)
        val wrapper = ContextThemeWrapper(parent.context, ThemeUtils.darkStyle)
        return when (type) {
            PollBaseUIModel.ItemType.QUESTION -> QuestionViewHolder(parent, wrapper)
            PollBaseUIModel.ItemType.ANSWER_TEXT -> TextAnswerViewHolder(parent, wrapper)
            else -> TextAnswerViewHolder(parent, wrapper)
        }
    }

    /**
     * Item ids come from the same model id that compareItems and areItemsTheSame rely on.
     */
    override fun getItemId(position: Int): Long = sortedList[position].getId()

    override fun getItemViewType(position: Int): Int = sortedList[position].itemType.getTypeId()

}
