/*
 * Shows a wrap-content popup built from pop_edit and forwards taps on its four text views to the
 * matching EditListener methods. Tapping the rl container dismisses it. The host must set
 * editListener before the user can tap.
 */
package com.landevan.duihuaedit.common.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.cyue.reader5.R

class EditPopWindow(context: Context) : PopupWindow() {
    var tvEdit: TextView? = null
    var tvShangCha: TextView? = null
    var tvXiaCha: TextView? = null
    var tvDelete: TextView? = null
    var rl: RelativeLayout? = null
    var editListener: EditListener? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_edit, null)
        contentView = view
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        tvEdit = view.findViewById<View>(R.id.tv_edit) as TextView
        tvShangCha = view.findViewById<View>(R.id.tv_shangcha) as TextView
        tvXiaCha = view.findViewById<View>(R.id.tv_xiacha) as TextView
        tvDelete = view.findViewById<View>(R.id.tv_delete) as TextView
        rl = view.findViewById<View>(R.id.rl) as RelativeLayout

        // Only rl closes the popup, because the four action handlers below never call dismiss, so
        // a listener that wants the popup closed must dismiss it itself.
        rl!!.setOnClickListener {
            dismiss()
        }
        // editListener is read at tap time, so it can be assigned after construction, but a tap
        // while it is still null throws at the !!.
        tvEdit!!.setOnClickListener {
            editListener!!.edit()
        }
        tvShangCha!!.setOnClickListener {
            editListener!!.shangCha()
        }
        tvXiaCha!!.setOnClickListener {
            editListener!!.xiaCha()
        }
        tvDelete!!.setOnClickListener {
            editListener!!.delete()
        }

    }

    interface EditListener {
        fun edit()
        fun delete()
        fun shangCha()
        fun xiaCha()
    }
}
