/*
 * Stand-in for the Material banner of com.cesar.materialcomponents, which is not served here: a
 * bar with a message (android:text) and two buttons, each running the action that the screen set.
 * showError shows it in the theme's error colour; dismiss hides it.
 */
package com.cesar.materialcomponents

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

class Banner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val message = TextView(context)
    private val leftButton = Button(context)
    private val rightButton = Button(context)
    private var leftAction: (() -> Unit)? = null
    private var rightAction: (() -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        message.text = a.getText(0)
        a.recycle()
        leftButton.setText(android.R.string.cancel)
        rightButton.setText(android.R.string.ok)
        leftButton.setOnClickListener { leftAction?.invoke() }
        rightButton.setOnClickListener { rightAction?.invoke() }
        addView(message, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(leftButton)
        addView(rightButton)
    }

    fun setLeftButtonAction(action: () -> Unit) {
        leftAction = action
    }

    fun setRightButtonAction(action: () -> Unit) {
        rightAction = action
    }

    fun showError() {
        val a = context.obtainStyledAttributes(intArrayOf(android.R.attr.colorError))
        setBackgroundColor(a.getColor(0, 0xffb00020.toInt()))
        a.recycle()
        visibility = VISIBLE
    }

    fun dismiss() {
        visibility = GONE
    }
}
