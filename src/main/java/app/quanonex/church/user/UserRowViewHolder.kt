/*
 * Binds one user row in a recycler list. The two updateWith overloads fill in the thumbnail, name,
 * functions, divider and admin badge from a group-member or approved-user view model, and the
 * approved-user version also sets up a checkbox. updateIsChecked and updateIsGroupAdmin change one
 * accessory without a full rebind. The highlight methods run after a bind and replace the name or
 * functions text with spans that colour matched query text. prepareForReuse clears the thumbnail
 * and hides both accessories before the holder is bound again.
 */
package app.quanonex.church.user

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.widget.recyclerview.color
import app.quanonex.church.common.extension.widget.recyclerview.drawable
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowUserBinding
import app.quanonex.church.group.detail.GroupDetailMemberViewModel
import app.quanonex.church.model.QueryMatch
import app.quanonex.church.user.approvedusers.ApprovedUserViewModel

class UserRowViewHolder(itemView: View) : BetterViewHolder(itemView = itemView) {

    /**
     * The binding is created once per holder from the row view and reused for every bind.
     */
    private val binding = RowUserBinding.bind(itemView)

    init {

        // set click listeners
        binding.userContainer.setOnClickListener { itemView.callOnClick() }
        // Long presses on the container are forwarded to itemView only when hasOnLongClickListener
        // is true; otherwise returning false leaves the press unconsumed.
        binding.userContainer.setOnLongClickListener {
            if (hasOnLongClickListener) itemView.performLongClick()
            else false
        }
    }

    /**
     * If either part is null, only firstName is shown. Both present are joined with one space,
     * e.g. "Ann" and "Lee" give "Ann Lee".
     */
    @SuppressLint("SetTextI18n")
    private fun setName(firstName: String?, lastName: String?) {

        // set name
        binding.nameTextView.text = if (firstName == null || lastName == null) {
            firstName
        } else {
            "$firstName $lastName"
        }
    }

    fun updateWith(viewModel: GroupDetailMemberViewModel) {

        // get user data
        val user = viewModel.user

        // get name
        val isUser = viewModel.isSignedInUser
        // The signed-in user is shown as the localized "you" string with a null last name, so
        // setName prints it alone.
        val firstName = if (isUser) getString(R.string.donkey_you) else user.firstName
        val lastName = if (isUser) null else user.lastName

        // set base
        hasDivider = !viewModel.isLastInSection

        // set thumbnail
        binding.userThumbnailView.updateWith(user = user)

        // set other texts
        setName(firstName = firstName, lastName = lastName)
        setFunctions(functions = user.functions)

        // set admin
        binding.userRowAdminTextView.visibility =
            if (viewModel.isGroupAdmin) View.VISIBLE else View.GONE
    }

    fun updateWith(viewModel: ApprovedUserViewModel) {

        // get user data
        val user = viewModel.user

        // set base
        hasDivider = !viewModel.isLastInSection

        // set thumbnail
        binding.userThumbnailView.updateWith(user = user)

        // set other texts
        setName(firstName = user.firstName, lastName = user.lastName)
        setFunctions(functions = user.functions)

        // set possible checked view
        binding.userContainer.background = drawable(
            if (viewModel.isCheckable) R.drawable.selectable_with_ripple
            else R.drawable.selectable_without_ripple
        )
        binding.userRowCheckBox.visibility =
            if (viewModel.isCheckable) View.VISIBLE else View.GONE
        // The checked state is written on every bind, even when the box is hidden, so a recycled
        // row keeps no value from its last user.
        binding.userRowCheckBox.isChecked = viewModel.isChecked

        // set admin
        binding.userRowAdminTextView.visibility =
            if (viewModel.isGroupAdmin) View.VISIBLE else View.GONE
    }

    /**
     * Changes only the checkbox and leaves the rest of the row as bound.
     */
    fun updateIsChecked(isChecked: Boolean) {
        binding.userRowCheckBox.isChecked = isChecked
    }

    fun updateIsGroupAdmin(isGroupAdmin: Boolean) {
        binding.userRowAdminTextView.visibility =
            if (isGroupAdmin) View.VISIBLE else View.GONE
    }

    /**
     * Hides both accessories so a recycled row shows no checkbox or admin badge until a bind sets
     * them again.
     */
    private fun resetAccessoryView() {
        binding.userRowCheckBox.visibility = View.GONE
        binding.userRowAdminTextView.visibility = View.GONE
    }

    /**
     * An empty list hides the line; otherwise entries are joined with ", ", e.g. [Choir, Usher]
     * gives "Choir, Usher".
     */
    private fun setFunctions(functions: List<String>) {
        binding.functionsTextView.visibility =
            if (functions.isEmpty()) View.GONE else View.VISIBLE
        binding.functionsTextView.text = functions.joinToString(separator = ", ")
    }

    private fun setHighlightSpan(
        string: SpannableString,
        match: String,
        query: String,
        useLastIndex: Boolean = false
    ) {

        // The match is found ignoring case, but the span's length comes from query. For "Anna
        // Smith" with match "smith" and query "sm", index is 5 and endIndex 7, so "Sm" is
        // coloured.
        val index = if (useLastIndex) {
            string.lastIndexOf(match, ignoreCase = true)
        } else {
            string.indexOf(match, startIndex = 0, ignoreCase = true)
        }
        val endIndex = index + query.length

        string.setSpan(
            ForegroundColorSpan(color(R.color.donkeyHighlight)),
            index,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    // OVERRIDDEN FUNCTION(S)

    override fun prepareForReuse() {
        super.prepareForReuse()

        // prepare
        binding.userThumbnailView.prepareForReuse()
        // Runs after the base reset so this row's own views are cleared too.
        resetAccessoryView()
    }

    // HIGHLIGHT FUNCTIONS

    fun highlightFunctions(user: MinimalUser, functionByQuery: List<QueryMatch>) {

        // set initial functions
        val functionsString = SpannableString(user.functions.joinToString(separator = ", "))

        // highlight matched queries in functions
        for (functionMatch in functionByQuery) {
            // The text is rebuilt with the same separator as setFunctions so that match offsets
            // line up with the shown text. Visibility is left as the last bind set it.
            setHighlightSpan(
                string = functionsString,
                match = functionMatch.match,
                query = functionMatch.query,
            )
        }

        // update highlights
        binding.functionsTextView.text = functionsString
    }

    /**
     * Colours first-name matches at their first occurrence and last-name matches at their last
     * one, all in one spannable that replaces the bound name.
     */
    fun highlightName(
        user: MinimalUser,
        firstNameQueries: List<QueryMatch>,
        lastNameQueries: List<QueryMatch>
    ) {

        // set initial name
        val nameString = SpannableString(user.name)

        // highlight matched queries in first name
        for (firstNameMatch in firstNameQueries) {
            setHighlightSpan(
                string = nameString,
                match = firstNameMatch.match,
                query = firstNameMatch.query,
            )
        }

        // highlight matched queries in last name
        for (lastNameMatch in lastNameQueries) {
            // lastIndexOf places a match that appears in both names in the surname. In "Ann
            // Annson" with "ann", the first-name pass colours offset 0 and this pass colours
            // offset 4.
            setHighlightSpan(
                string = nameString,
                match = lastNameMatch.match,
                query = lastNameMatch.query,
                useLastIndex = true
            )
        }

        // update highlights
        binding.nameTextView.text = nameString
    }
}
