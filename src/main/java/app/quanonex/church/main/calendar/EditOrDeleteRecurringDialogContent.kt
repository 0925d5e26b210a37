/*
 * Builds the body of a dialog with three radio buttons that choose how an edit or delete applies
 * to a recurring event: this event, this and following events, or all events. Only the buttons in
 * the allowed set are shown. Checking a button first reports its option through
 * onOptionItemSelected, then sets the three buttons so that only the chosen one stays checked.
 */
package app.quanonex.church.main.calendar

import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.quanonex.church.databinding.DialogContentDeleteRecurringEventBinding
import app.quanonex.church.main.calendar.EditOrDeleteRecurringEventOption.ALL_EVENTS
import app.quanonex.church.main.calendar.EditOrDeleteRecurringEventOption.THIS_AND_FOLLOWING_EVENTS
import app.quanonex.church.main.calendar.EditOrDeleteRecurringEventOption.THIS_EVENT

class EditOrDeleteRecurringDialogContent(
    layoutInflater: LayoutInflater,
    allowedOptions: Set<EditOrDeleteRecurringEventOption> = setOf(
        THIS_EVENT,
        THIS_AND_FOLLOWING_EVENTS,
        ALL_EVENTS
    )
) {

    /**
     * Called with the chosen option each time a button becomes checked, and a null value means
     * selections are not reported.
     */
    var onOptionItemSelected: ((EditOrDeleteRecurringEventOption) -> Unit)? = null

    private val binding: DialogContentDeleteRecurringEventBinding =
        DialogContentDeleteRecurringEventBinding.inflate(layoutInflater)

    fun getView(): LinearLayout {
        return binding.root
    }

    init {

        // Hidden buttons still get a listener, so an option that is hidden but checked from code
        // is still reported.
        binding.onlyThisEventRadioButton.isVisible =
            allowedOptions.contains(THIS_EVENT)
        binding.onlyThisEventRadioButton.setOnCheckedChangeListener { buttonView, isChecked ->
            onThisEventCheckedChanged(buttonView, isChecked)
        }

        binding.thisAndFollowingEventsRadioButton.isVisible =
            allowedOptions.contains(THIS_AND_FOLLOWING_EVENTS)
        binding.thisAndFollowingEventsRadioButton.setOnCheckedChangeListener { buttonView, isChecked ->
            onThisAndFollowingEventsCheckedChanged(buttonView, isChecked)
        }

        binding.allEventsRadioButton.isVisible =
            allowedOptions.contains(ALL_EVENTS)
        binding.allEventsRadioButton.setOnCheckedChangeListener { buttonView, isChecked ->
            onAllEventsCheckedChanged(buttonView, isChecked)
        }
    }

    private fun onAllEventsCheckedChanged(
        button: CompoundButton,
        isChecked: Boolean
    ) {
        // Events for a button being unchecked are ignored, so the callback fires only for the
        // newly chosen option and not for the buttons cleared after it.
        if (isChecked) {
            onRadioButtonSelected(ALL_EVENTS)
        }
    }

    private fun onThisEventCheckedChanged(
        button: CompoundButton,
        isChecked: Boolean
    ) {
        if (isChecked) {
            onRadioButtonSelected(THIS_EVENT)
        }
    }

    private fun onThisAndFollowingEventsCheckedChanged(
        button: CompoundButton,
        isChecked: Boolean
    ) {
        if (isChecked) {
            onRadioButtonSelected(THIS_AND_FOLLOWING_EVENTS)
        }
    }

    /**
     * Example: with "this event" checked, the user checks "all events". The callback receives
     * ALL_EVENTS, then "this event" is set to false, and its listener ignores that change. Setting
     * "all events" to true again changes nothing, so no second callback follows.
     */
    private fun onRadioButtonSelected(option: EditOrDeleteRecurringEventOption) {
        onOptionItemSelected?.invoke(option)
        binding.onlyThisEventRadioButton.isChecked = (option == THIS_EVENT)
        binding.thisAndFollowingEventsRadioButton.isChecked = (option == THIS_AND_FOLLOWING_EVENTS)
        binding.allEventsRadioButton.isChecked = (option == ALL_EVENTS)
    }

}
