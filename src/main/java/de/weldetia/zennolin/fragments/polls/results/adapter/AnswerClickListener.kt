package de.weldetia.zennolin.fragments.polls.results.adapter

/**
 * Told which answer row of the poll results was clicked
 */
fun interface AnswerClickListener {
    fun onAnswerClick(answerId: Long)
}
