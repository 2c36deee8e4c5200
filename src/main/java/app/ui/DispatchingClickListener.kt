/*
 * A single View.OnClickListener chooses what a click does from the integer type. Most codes cast
 * target to a one-argument function and call it with payload cast to the matching row type. Codes
 * 1 and 2 start loading coroutines in a fragment's view model scope, and code 5 builds and shows a
 * quantity picker dialog. The casts happen only inside onClick, so a target or payload that does
 * not match type throws ClassCastException when the view is clicked, not when the listener is
 * built.
 */
package app.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import app.ecosystem.CancelDialogListener
import app.ecosystem.QuantitySetListener
import androidx.appcompat.view.ContextThemeWrapper
import tripdetail.loadServiceInformationJob
import app.trip.model.Excursion
import app.trip.model.ServiceWrapper
import app.trip.model.SpecieWithIcon
import summary.LoadInformationCoroutine
import com.melretia.sensa.tma.R
import com.melretia.sensa.ui.mytrip.detail.DetailFragment
import com.melretia.sensa.ui.mytrip.summary.SummaryFragment
import com.melretia.sensa.ui.protect.ecosystem.EcosystemFragment
import kotlinx.coroutines.launch
import app.database.ConversationEntity
import app.database.FullMessageEntity
import app.database.MessageEntity
import app.database.MessageEntity2
import app.database.MessageRecord
import app.database.SosRow

// type selects which click action runs on target and payload
class DispatchingClickListener(
    val type: Int,
    val target: Any,
    val payload: Any
) : View.OnClickListener {

    /**
     * The view v is not read; the action depends only on the three constructor values.
     */
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as Function1<SpecieWithIcon, Unit>
                callback(payload as SpecieWithIcon)
            }
            1 -> {
                val fragment = target as DetailFragment
                val serviceWrapper = payload as ServiceWrapper

                val viewModel = fragment.viewModel
                val serviceName = serviceWrapper.service.name
                val serviceId = serviceWrapper.service.id
                // launch returns at once, so the click handler does not wait for the load, and the
                // work belongs to viewModelScope, which cancels it when the view model is cleared.
                viewModel.viewModelScope.launch { loadServiceInformationJob(viewModel, serviceName, serviceId) }
            }
            2 -> {
                val fragment = target as SummaryFragment
                val excursionWrapper = payload as Excursion

                val viewModel = fragment.viewModel
                val name = excursionWrapper.excursion.name
                val id = excursionWrapper.excursion.id
                // The id!! check runs inside the launched block, so a null excursion id fails the
                // coroutine rather than onClick itself.
                viewModel.viewModelScope.launch { LoadInformationCoroutine(viewModel, name, id!!).run() }
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as Function1<MessageEntity, Unit>
                callback(payload as MessageEntity)
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as Function1<FullMessageEntity, Unit>
                callback(payload as FullMessageEntity)
            }
            5 -> {
                val fragment = target as EcosystemFragment
                val context = payload as Context

                // Wrapping the fragment's context in the style themes the picker's text, and the
                // range 0 to 100 is inclusive with no wrap from 100 back to 0.
                val picker = NumberPicker(ContextThemeWrapper(fragment.context, R.style.NumberPickerTextColorStyle))
                picker.maxValue = 100
                picker.minValue = 0
                picker.wrapSelectorWheel = false
                // Blocking descendant focus keeps the picker's inner text field from taking focus,
                // so values are chosen by scrolling.
                picker.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                // recolour the selection divider through reflection
                val pickerFields = NumberPicker::class.java.declaredFields
                // The scan stops at the first declared field with the matching name. If no such
                // field exists, or setting it throws one of the caught exceptions, the picker
                // keeps its default divider.
                for (field in pickerFields) {
                    if (field.name != "mSelectionDivider") {
                        continue
                    }
                    field.isAccessible = true
                    try {
                        field.set(picker, ColorDrawable(Color.GREEN))
                    } catch (e: IllegalArgumentException) {
                    } catch (e: Resources.NotFoundException) {
                    } catch (e: IllegalAccessException) {
                    }
                    break
                }
                // The dialog is built on the payload's context, while the title string and the
                // positive action use the fragment.
                val builder = AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog)
                builder.setTitle(fragment.getString(R.string.quantity_dialog_title))
                builder.setView(picker)
                builder.setPositiveButton("Set", QuantitySetListener(picker, fragment))
                builder.setNegativeButton("Cancel", CancelDialogListener(0))
                builder.create()
                builder.create().show()
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as Function1<MessageEntity2, Unit>
                callback(payload as MessageEntity2)
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as Function1<MessageRecord, Unit>
                callback(payload as MessageRecord)
            }
            8 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as Function1<SosRow, Unit>
                callback(payload as SosRow)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as Function1<ConversationEntity, Unit>
                callback(payload as ConversationEntity)
            }
        }
    }
}
