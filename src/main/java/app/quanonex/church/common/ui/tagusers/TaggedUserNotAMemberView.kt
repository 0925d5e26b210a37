/*
 * A notice that slides up from the bottom edge to say that one or more tagged users are not
 * members. Once it is first laid out, it sits offset by its own height. show animates translationY
 * to 0 and, when done, invokes a debounce handler that calls hide. updateWith sets the thumbnail,
 * icon size and text, then pushes the view back to its hidden offset, so show must follow each
 * update. The view acts as its own CoroutineScope, backed by a MainScope, and that scope is handed
 * to the debounce handler.
 */
package app.quanonex.church.common.ui.tagusers

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.getString
import app.quanonex.church.common.extension.android.layoutHeight
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.layoutWidth
import app.quanonex.church.common.extension.android.setMarginStart
import app.quanonex.church.common.extension.android.setMarginTop
import app.quanonex.church.common.extension.core.debounceHandler
import app.quanonex.church.common.extension.widget.makeBold
import app.quanonex.church.databinding.TaggedUserNotAMemberViewBinding
import app.quanonex.church.user.MinimalUser

import kotlin.jvm.JvmOverloads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class TaggedUserNotAMemberView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attributeSet, defStyleAttr), CoroutineScope {

    private val binding = TaggedUserNotAMemberViewBinding.inflate(layoutInflater, this, true)

    private val delegate = MainScope()
    /**
     * Built with a 4_000 ms delay, this view as the scope, and hide() as the action.
     */
    private val hideViewDebounceHandler = debounceHandler(4_000L, this) { hide() }

    // region Lifecycle

    init {
        binding.container.setElevation(dp(10f))
        // Ambient and spot shadow colours are only available from API 29 (Q), so older devices
        // keep the default shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.container.outlineAmbientShadowColor = color(R.color.black40)
            binding.container.outlineSpotShadowColor = color(R.color.black40)
        }
        binding.closeButton.setOnClickListener { hide() }
        // Start hidden below the bottom edge once the height is known
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Early layout passes with height 0 are skipped. The listener removes itself after
                // the first real height, so later layouts do not push a shown view back down.
                if (height > 0) {
                    translationY = height.toFloat()
                    removeOnLayoutChangeListener(this)
                }
            }
        })
    }

    // endregion

    // region CoroutineScope

    override val coroutineContext get() = delegate.coroutineContext

    // endregion

    // region Public

    fun hide(onComleted: (() -> (Unit))? = null) {
        // A positive offset is treated as already hidden. The callback then runs at once and no
        // animation starts.
        if (translationY > 0) {
            onComleted?.invoke()
            return
        }

        // Slides down by exactly its own height, which is the same offset used when it starts
        // hidden.
        animate().translationY(height.toFloat()).withEndAction { onComleted?.invoke() }.start()
    }

    fun show() {
        animate().translationY(0f).withEndAction { hideViewDebounceHandler.invoke() }.start()
    }


    fun updateWith(notAMemberUsers: List<MinimalUser>) {
        val firstUser = notAMemberUsers.firstOrNull()
        // One user gets a 26 dp icon with 23 dp start and top margins. Two or more users get a 40
        // dp icon with no margin.
        val iconSize = dp(if (notAMemberUsers.size > 1) 40 else 26)
        val iconMargin = if (notAMemberUsers.size > 1) 0 else dp(23)

        binding.thumbnailView.updateWith(firstUser)
        binding.iconImageView.setMarginStart(iconMargin)
        binding.iconImageView.setMarginTop(iconMargin)
        binding.iconImageView.layoutHeight = iconSize
        binding.iconImageView.layoutWidth = iconSize

        binding.textView.text = when {
            // Only exactly one user is named, by first name or empty text. Zero users and several
            // users both use the plural message.
            notAMemberUsers.size == 1 -> getString(R.string.tag_users_notification_not_a_member_tagged, firstUser?.firstName.orEmpty())
            else -> getString(R.string.tag_users_notification_not_members_tagged)
        }
        // Bolds the generic title inside the text: the singular form for one user and the plural
        // form otherwise.
        binding.textView.makeBold(getString(if (notAMemberUsers.size == 1) R.string.generic_user_title else R.string.generic_users_title))

        translationY = height.toFloat()
    }

    // endregion
}
