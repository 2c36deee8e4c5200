/*
 * Binds an already inflated alert creation view: bind casts it to ScrollView, then resolves the
 * title and description inputs, the type, recipient, area, clear and send buttons, their texts and
 * the geometry container. Each lookup throws IllegalArgumentException on a missing id, so a layout
 * that drops one fails at bind time rather than later.
 */
package com.melretia.sensa.tma.databinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.melretia.sensa.tma.R

class FragmentProtectAlertCreateBinding private constructor(val root: ScrollView) {
    val titleInput: EditText = ViewCompat.requireViewById(root, R.id.titleInput)
    val descriptionInput: EditText = ViewCompat.requireViewById(root, R.id.descriptionInput)
    val btAlertType: Button = ViewCompat.requireViewById(root, R.id.btAlertType)
    val alertTypeText: TextView = ViewCompat.requireViewById(root, R.id.alertTypeText)
    val btAlertRecipientVisitor: Button = ViewCompat.requireViewById(root, R.id.btAlertRecipientVisitor)
    val visitorsText: TextView = ViewCompat.requireViewById(root, R.id.visitorsText)
    val btAlertRecipientStaff: Button = ViewCompat.requireViewById(root, R.id.btAlertRecipientStaff)
    val staffsText: TextView = ViewCompat.requireViewById(root, R.id.staffsText)
    val btCreateArea: Button = ViewCompat.requireViewById(root, R.id.btCreateArea)
    val geometryEmptyText: TextView = ViewCompat.requireViewById(root, R.id.geometryEmptyText)
    val geometryContainer: LinearLayout = ViewCompat.requireViewById(root, R.id.geometryContainer)
    val btClearAlert: Button = ViewCompat.requireViewById(root, R.id.btClearAlert)
    val btSendAlert: Button = ViewCompat.requireViewById(root, R.id.btSendAlert)

    companion object {
        // The view passed in must be the ScrollView root itself, not a child of it, or the cast
        // throws.
        fun bind(view: View): FragmentProtectAlertCreateBinding = FragmentProtectAlertCreateBinding(view as ScrollView)
    }
}
