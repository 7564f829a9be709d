package de.weldetia.zennolin.model.databinding

/**
 * Padding in pixels for a binding adapter to apply to a view.
 */
data class Padding(val left: Int, val top: Int, val right: Int, val bottom: Int)
