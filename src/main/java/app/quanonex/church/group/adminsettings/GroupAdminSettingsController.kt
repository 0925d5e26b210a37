/*
 * Holds a group and its two admin flags for the settings screen, serving them to the view as its
 * data source and handling its toggle and back events as its delegate. Starting values come from
 * the view's parameters. Each toggle updates a field and asks the view to redraw, and back hands
 * the current flags out as a GroupAdminSettings. The same state is written to and read back from a
 * saved-state bundle.
 */
package app.quanonex.church.group.adminsettings

import android.os.Parcelable
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.Group
import app.quanonex.church.repository.SessionRepository

class GroupAdminSettingsController(
    private val view: GroupAdminSettingsView,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository),
    GroupAdminSettingsView.DataSource,
    GroupAdminSettingsView.Delegate {

    private val parameters = view.parameters
    private var group = parameters?.group
    /**
     * If there are no parameters, the group starts null and both flags start false.
     */
    private var isStart = parameters?.isStart ?: false
    private var isRestricted = parameters?.isRestricted ?: false

    override fun group() = group

    override fun isStartGroup() = isStart

    override fun isRestrictedGroup() = isRestricted

    override fun onIsStartGroupChanged(isStartGroup: Boolean) {
        this.isStart = isStartGroup

        view.notifyDataChanged()
    }

    override fun onIsRestrictedGroupChanged(isRestrictedGroup: Boolean) {
        this.isRestricted = isRestrictedGroup

        view.notifyDataChanged()
    }

    override fun onBackButtonClicked() {
        // Only the two flags are returned; the group is not part of the result.
        view.navigateBack(GroupAdminSettings(isStart, isRestricted))
    }

    override fun onViewSave(state: BetterBundle) {
        val bundle = state.bundle
        // The group is stored directly when the bundle supports its type, otherwise as JSON
        when (val value: Any? = group) {
            null -> bundle.remove(KEY_GROUP)
            is CharSequence -> bundle.putCharSequence(KEY_GROUP, value)
            is Parcelable -> bundle.putParcelable(KEY_GROUP, value)
            else -> bundle.putString(KEY_GROUP, getMoshi().adapter(Group::class.java).toJson(value as Group))
        }
        state.bundle.putBoolean(KEY_IS_START, isStart)
        state.bundle.putBoolean(KEY_IS_RESTRICTED, isRestricted)
    }

    override fun onViewRestore(savedState: BetterBundle) {
        val bundle = savedState.bundle
        // An absent key gives a null group; a present one is read as a string and parsed with the
        // same Moshi Group adapter used by the JSON branch of onViewSave.
        group = if (bundle.containsKey(KEY_GROUP)) {
            bundle.getString(KEY_GROUP, null)?.let { json ->
                try {
                    getMoshi().adapter(Group::class.java).fromJson(json)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Parse failures are printed and then rethrown, so a bad string stops the
                    // restore instead of yielding a null group.
                    throw e
                }
            }
        } else {
            null
        }
        // Absent flags restore as false, matching the parameter defaults.
        isStart = savedState.bundle.getBoolean(KEY_IS_START, false)
        isRestricted = savedState.bundle.getBoolean(KEY_IS_RESTRICTED, false)
    }

    companion object {

        private const val KEY_GROUP = "group"
        private const val KEY_IS_START = "isStart"
        private const val KEY_IS_RESTRICTED = "isRestricted"
    }

    /**
     * This block comes after the property initializers, so the fields already hold their parameter
     * values when the view receives this controller as its data source and delegate.
     */
    init {
        view.dataSource = this
        view.delegate = this
    }
}
