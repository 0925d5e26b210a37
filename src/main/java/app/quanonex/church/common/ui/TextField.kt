/*
 * Wraps a Material TextInputLayout, a BetterEditText, a leading image button and a clickable
 * overlay into one view that is configured from XML attributes and from Kotlin properties. The
 * constructor inflates the layout from getLayoutResourceId and gives each child a fresh id. It
 * then re-links the ConstraintLayout constraints to those ids and copies styled attributes onto
 * the children through the public properties. Most properties just forward to a child view. The
 * listener properties keep a lambda in a field, and the update functions install them on the
 * children; init also calls these functions once the children exist. Text edits clear the error,
 * invoke the optional debounced error handler and then call the caller's listener.
 */
package app.quanonex.church.common.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.addSubview
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.setMarginEnd
import app.quanonex.church.common.extension.core.debounceHandler
import app.quanonex.church.common.extension.widget.maxLength
import app.quanonex.church.common.extension.widget.setEndIconDrawable
import app.quanonex.church.common.ui.widget.BetterEditText

import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textfield.TextInputLayout.END_ICON_NONE

import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope

/**
 * The layout from getLayoutResourceId must hold views with the ids textFieldImageButton,
 * textFieldEditText, textFieldInputLayout and textFieldButton inside a ConstraintLayout. Init
 * looks each one up and casts its layout params, so a missing view or another parent type fails
 * during construction.
 */
open class TextField @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr)
{

    // region Properties

    var counterMaxLength: Int
        get() = textInputLayout.counterMaxLength
        set(value) {
            // The forwarding properties keep no state of their own: each get and set goes straight
            // to the child view, so a read returns what the child reports.
            textInputLayout.counterMaxLength = value
        }

    var editTextHint: String? = null
        set(value) {
            field = value
            // Re-applied at once, because the hint shown also depends on textInputLayoutHint and
            // on focus.
            updateEditTextHint()
        }

    var endIconContentDescription: CharSequence?
        get() = textInputLayout.endIconContentDescription
        set(value) {
            textInputLayout.endIconContentDescription = value
        }

    var error: String?
        get() = textInputLayout.error?.toString()
        set(value) {
            textInputLayout.error = value
        }

    var errorIconDrawable: Drawable?
        get() = textInputLayout.errorIconDrawable
        set(value) {
            textInputLayout.errorIconDrawable = value
        }

    var imageContentDescription: String
        get() = imageButton.contentDescription.toString()
        set(value) {
            imageButton.contentDescription = value
        }

    var imageTintList: ColorStateList?
        get() = imageButton.imageTintList
        set(value) {
            imageButton.imageTintList = value
        }

    var imeOptions: Int
        get() = editText.imeOptions
        set(value) {
            editText.imeOptions = value
        }

    var inputType: Int
        get() = editText.inputType
        set(value) {
            editText.inputType = value
        }

    var maxLength: Int
        get() = editText.maxLength
        set(value) {
            editText.maxLength = value
        }

    var onEditorActionListener: ((Int, KeyEvent?) -> Unit)?
        get() = editText.onEditorActionListener
        set(value) {
            editText.onEditorActionListener = value
        }

    var onEndIconClickListener: ((View) -> Unit)? = null
        set(value) {
            field = value
            // Wraps the lambda in a platform OnClickListener; null removes the end icon click
            // handler.
            textInputLayout.setEndIconOnClickListener(value?.let { listener ->
                OnClickListener { view -> listener(view) }
            })
        }

    var onFocusChangeListener: ((View, Boolean) -> Unit)? = null
        set(value) {
            field = value
            // Re-installs the edit text focus hook, which calls this lambda and then refreshes the
            // hint.
            updateOnFocusChangedListener()
        }

    var onImageClickListener: ((View) -> Unit)? = null
        set(value) {
            field = value
            imageButton.setOnClickListener(value?.let { listener ->
                OnClickListener { view -> listener(view) }
            })
            // View.setOnClickListener makes the button clickable when given a listener but does
            // not undo that for null, so updateImageButton sets clickable, focusable and
            // accessibility from whether a listener is present.
            updateImageButton()
        }

    var onTextChangedListener: ((String) -> Unit)? = null
        set(value) {
            field = value
            // Re-installs the text hook; updateOnTextChangedListener shows what runs before this
            // lambda.
            updateOnTextChangedListener()
        }

    var text: String?
        get() = editText.plainText
        set(value) {
            editText.setText(value)
        }

    var textInputLayoutHint: String?
        get() = textInputLayout.hint?.toString()
        set(value) {
            textInputLayout.hint = value
        }

    var isTextInputLayoutHintEnabled: Boolean
        get() = textInputLayout.isHintEnabled
        set(value) {
            textInputLayout.isHintEnabled = value
        }

    var isCounterEnabled: Boolean
        get() = textInputLayout.isCounterEnabled
        set(value) {
            textInputLayout.isCounterEnabled = value
        }

    var isEndIconCheckable: Boolean
        set(value) {
            textInputLayout.isEndIconCheckable = value
        }
        get() = textInputLayout.isEndIconCheckable

    var endIconMode: Int = 0
        set(value) {
            // Keeps the outgoing mode so setEnabled can bring it back after forcing END_ICON_NONE.
            // Example: with mode M, setEnabled(false) stores M here and sets END_ICON_NONE;
            // setEnabled(true) then assigns M back.
            previousEndIconMode = field
            field = value
            // Visibility is set from the new mode before the mode itself is applied.
            textInputLayout.isEndIconVisible = value != END_ICON_NONE
            textInputLayout.endIconMode = value
        }

    var isEndIconVisible: Boolean
        set(value) {
            textInputLayout.isEndIconVisible = value
        }
        get() = textInputLayout.isEndIconVisible

    // endregion

    private lateinit var editText: BetterEditText
    private lateinit var textInputLayout: TextInputLayout
    private lateinit var imageButton: AppCompatImageButton
    private lateinit var button: FrameLayout

    // region Lifecycle

    init {
        // Lets the View framework save and restore this view's state.
        isSaveEnabled = true

        initialiseSubView()

        val random = Random

        /* Replace the ids from the layout by random ones for each instance */
        imageButton = (findViewById<AppCompatImageButton>(R.id.textFieldImageButton).apply {
            // The inflated ids are replaced by hashes of a random string, so several TextFields in
            // one hierarchy do not share child ids. After this, R.id lookups no longer find these
            // children and only the stored references reach them.
            id = "textFieldImageButton_${random.nextInt()}".hashCode()
        })

        editText = findViewById<BetterEditText>(R.id.textFieldEditText).apply {
            id = "textFieldInputLayout_${random.nextInt()}".hashCode()
        }

        textInputLayout = findViewById<TextInputLayout>(R.id.textFieldInputLayout).apply {
            id = "textFieldEditText_${random.nextInt()}".hashCode()
        }

        button = findViewById<FrameLayout>(R.id.textFieldButton).apply {
            id = "textFieldButton_${random.nextInt()}".hashCode()
            // Copies any description already set, because the superclass constructor may call
            // setContentDescription before button exists, and the override then skips the button.
            contentDescription = this@TextField.contentDescription
        }

        /* The image button sits at the start of the text input layout */
        (imageButton.layoutParams as ConstraintLayout.LayoutParams).apply {
            // The constraints are rewritten because the ids they named in XML were just replaced.
            bottomToBottom = textInputLayout.id
            endToStart = textInputLayout.id
            startToStart = PARENT_ID
            topToTop = textInputLayout.id
            imageButton.layoutParams = this
        }

        (textInputLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
            bottomToBottom = PARENT_ID
            endToEnd = PARENT_ID
            startToEnd = imageButton.id
            topToTop = PARENT_ID
            textInputLayout.layoutParams = this
        }

        /* The button covers the text input layout */
        (button.layoutParams as ConstraintLayout.LayoutParams).apply {
            bottomToBottom = textInputLayout.id
            endToEnd = PARENT_ID
            startToEnd = imageButton.id
            topToTop = textInputLayout.id
            button.layoutParams = this
        }

        // Without XML attributes, every child keeps the look and state of the inflated layout.
        attributeSet?.run {

            val typedArray = context.obtainStyledAttributes(
                this, R.styleable.TextField, 0, 0)

            typedArray.run {

                /* Text input layout properties */
                imageTintList = (typedArray.getColorStateList(R.styleable.TextField_imageTintList))

                // -1 marks an absent attribute, and the image button then keeps its layout
                // visibility; otherwise setImageDrawable also makes it visible.
                typedArray.getResourceId(R.styleable.TextField_imageDrawable, -1)
                    .let { if (it != -1) { setImageDrawable(drawable(it)) } }

                typedArray.run {
                    // Each corner falls back to its current radius, so an attribute for one corner
                    // leaves the other three unchanged.
                    val originalTopStart = textInputLayout.boxCornerRadiusTopStart
                    val topStart = getDimension(R.styleable.TextField_box_corner_radius_top_start,
                        originalTopStart)
                    val topEnd = getDimension(R.styleable.TextField_box_corner_radius_top_end,
                        textInputLayout.boxCornerRadiusTopEnd)
                    val bottomEnd = getDimension(R.styleable.TextField_box_corner_radius_bottom_end,
                        textInputLayout.boxCornerRadiusBottomEnd)
                    val bottomStart = getDimension(R.styleable.TextField_box_corner_radius_bottom_start,
                        textInputLayout.boxCornerRadiusBottomStart)

                    textInputLayout.setBoxCornerRadii(topStart, topEnd, bottomStart, bottomEnd)
                }

                textInputLayout.boxBackgroundColor = getColor(
                    R.styleable.TextField_boxBackgroundColor, textInputLayout.boxBackgroundColor)
                textInputLayout.boxStrokeColor = getColor(R.styleable.TextField_boxStrokeColor,
                    textInputLayout.boxStrokeColor)
                textInputLayout.setBoxStrokeErrorColor(
                    getColorStateList(R.styleable.TextField_boxStrokeErrorColor))
                textInputLayout.boxBackgroundMode = getInt(R.styleable.TextField_boxBackgroundMode,
                    textInputLayout.boxBackgroundMode)

                // Set before editTextHint, because that setter recomputes the edit text hint from
                // textInputLayoutHint.
                getText(R.styleable.TextField_textInputLayoutHint).let { textInputLayoutHint = it?.toString() }

                // Goes through the endIconMode setter, which also sets icon visibility and records
                // the previous mode.
                endIconMode = getInt(R.styleable.TextField_endIconMode, textInputLayout.endIconMode)

                getDrawable(R.styleable.TextField_errorIconDrawable).let {
                    errorIconDrawable = it
                }

                getBoolean(R.styleable.TextField_hintEnabled, textInputLayout.isHintEnabled)
                    .let { isTextInputLayoutHintEnabled = it }

                getBoolean(R.styleable.TextField_counterEnabled, textInputLayout.isCounterEnabled)
                    .let { isCounterEnabled = it }

                getInt(R.styleable.TextField_counterMaxLength, textInputLayout.counterMaxLength)
                    .let { counterMaxLength = it }

                // -1 again means the attribute is absent, which leaves the current tint.
                getResourceId(R.styleable.TextField_endIconTint, -1)
                    .run { if (this != -1) { textInputLayout.setEndIconTintList(ContextCompat.getColorStateList(context, this)) } }

                getDrawable(R.styleable.TextField_endIconDrawable)
                    ?.let { drawable -> textInputLayout.setEndIconDrawable(drawable) }

                getResourceId(R.styleable.TextField_errorIconTint, -1)
                    .run { if (this != -1) { textInputLayout.setErrorIconTintList(ContextCompat.getColorStateList(context, this)) } }

                /* Edittext properties */

                val typeface = editText.typeface
                // Assigning an input type can change the edit text typeface, for example for
                // password variations, so the typeface read just above is put back.
                inputType = getInt(R.styleable.TextField_android_inputType, editText.inputType)
                editText.typeface = typeface

                // An absent attribute gives null, which sets empty text.
                getText(R.styleable.TextField_android_text)
                    .let { text = it?.toString() }

                getText(R.styleable.TextField_editTextHint)
                    .let { editTextHint = it?.toString() }

                imeOptions = getInt(R.styleable.TextField_android_imeOptions, editText.imeOptions)
                maxLength = getInt(R.styleable.TextField_android_maxLength, editText.maxLength)

                editText.isEnabled = getBoolean(
                    R.styleable.TextField_android_enabled, editText.isEnabled)

                editText.isFocusable = getBoolean(
                    R.styleable.TextField_android_focusable, editText.isFocusable)

                editText.isFocusableInTouchMode = getBoolean(
                    R.styleable.TextField_android_focusableInTouchMode, editText.isFocusableInTouchMode)

                /* Release typed array */
                recycle()
            }
        }

        // The listener fields are still null here, so these calls set up the child hooks and the
        // image button's non-clickable state. The hooks read the fields when they fire.
        updateImageButton()
        updateOnFocusChangedListener()
        updateOnTextChangedListener()
        updateEditTextHint()

        /* Make the whole widget focusable */
        isFocusable = true
    }

    override fun setContentDescription(contentDescription: CharSequence?) {
        super.setContentDescription(contentDescription)
        // Guarded because the superclass constructor can call this before init assigns button.
        if (::button.isInitialized) button.contentDescription = contentDescription
    }

    override fun setEnabled(enabled: Boolean) {
        // Compared before super changes isEnabled.
        val enabledChanged = enabled != isEnabled
        super.setEnabled(enabled)

        editText.apply {
            isEnabled = enabled
            // setOnClickListener also writes editText.isFocusable, so whichever of the two runs
            // last decides it.
            isFocusable = enabled
        }

        button.isEnabled = enabled

        // Only a real change touches endIconMode. A repeated setEnabled(false) would otherwise
        // store END_ICON_NONE as the previous mode and lose the mode to restore.
        if (enabledChanged) endIconMode = when (enabled) {
            true -> previousEndIconMode
            false -> END_ICON_NONE
        }
    }
    // endregion

    // region Layout
    @LayoutRes
    open fun getLayoutResourceId(): Int
        = R.layout.view_text_field

    /**
     * Inflates into this view through addSubview. A subclass override of getLayoutResourceId runs
     * during construction, before the subclass's own fields are initialised, so it must not read
     * them.
     */
    private fun initialiseSubView()
        = addSubview(getLayoutResourceId())

    fun setEndIconDrawable(drawable: Int, tintColor: Int)
        = textInputLayout.setEndIconDrawable(drawable, tintColor)

    fun setImageDrawable(drawable: Drawable?) {
        imageButton.apply {
            setImageDrawable(drawable)
            // A null drawable sets the button to GONE, so it takes no width and the input layout
            // starts at the parent's start.
            visibility = if (drawable != null) VISIBLE else GONE
        }
    }

    override fun setOnClickListener(onClickListener: OnClickListener?) {
        super.setOnClickListener(onClickListener)

        /* Also pass the onClickListener to the button, which covers the input layout. */
        val hasOnClickListener = onClickListener != null
        // Read once here, so a later endIconMode change does not move the overlay's margin.
        val hasEndIcon = textInputLayout.endIconMode != END_ICON_NONE

        editText.apply {
            // With a click listener, the field stops taking focus and is hidden from
            // accessibility, which leaves the overlay as the click target.
            isFocusable = !hasOnClickListener
            importantForAccessibility =
                if (hasOnClickListener) IMPORTANT_FOR_ACCESSIBILITY_NO
                else IMPORTANT_FOR_ACCESSIBILITY_YES
        }

        button.apply {
            visibility = if (hasOnClickListener) VISIBLE else GONE
            // The 32 dp end margin keeps the overlay off the end icon, so that icon stays
            // tappable.
            setMarginEnd(if (hasEndIcon) this@TextField.dp(32) else 0)
            // A null listener hides the overlay and clears its listener, which returns clicks to
            // the edit text.
            setOnClickListener(onClickListener)
        }
    }

    fun setOnErrorMessageDebouncedListener(coroutineScope: CoroutineScope, listener: () -> Unit) {
        // Each text change invokes this handler, and the listener runs as debounceHandler
        // schedules it, with 1500 ms and the given scope. Calling this again replaces the previous
        // handler.
        debounceErrorMessageHandler = debounceHandler(1500L, coroutineScope) {
            listener()
        }
    }
    // endregion

    // region Views
    // endregion

    // region Logic
    private var debounceErrorMessageHandler: (() -> Unit)? = null
    /**
     * With a floating label in textInputLayoutHint, the edit text hint shows only while focused,
     * so the label and the hint do not overlap. Example: with label "Title" and hint "Optional",
     * an unfocused field shows no hint and a focused one shows "Optional". With no label,
     * editTextHint is always shown.
     */
    internal fun updateEditTextHint() {
        val displayErrorHint = textInputLayoutHint != null
        val hasFocus = editText.hasFocus()

        editText.hint = when (displayErrorHint) {
            false -> editTextHint
            true -> when (hasFocus) {
                false -> null
                true -> editTextHint
            }
        }
    }

    /**
     * Declared below init, so this initialiser runs after the init block and resets to 0 whatever
     * the endIconMode setter stored while attributes were read.
     */
    private var previousEndIconMode: Int = 0

    private fun updateImageButton() {
        val hasOnClickListener = onImageClickListener != null

        imageButton.apply {
            isClickable = hasOnClickListener
            isFocusable = hasOnClickListener

            importantForAccessibility =
                if (hasOnClickListener) IMPORTANT_FOR_ACCESSIBILITY_YES
                else IMPORTANT_FOR_ACCESSIBILITY_NO
        }
    }

    /**
     * The caller's lambda runs first. The hint refresh follows through onUiThread, because the
     * shown hint depends on the new focus state.
     */
    private fun updateOnFocusChangedListener()
        = editText::onFocusChangedListener.set { view, hasFocus ->
            onFocusChangeListener?.invoke(view, hasFocus)
            onUiThread {
                updateEditTextHint()
            }
        }

    private fun updateOnTextChangedListener()
        = editText::onTextChangedListener.set { charSequence ->

            textInputLayout.apply {
                // Any error is cleared on every edit, before the debounced handler and the
                // caller's listener run.
                isErrorEnabled = false
                error = null
            }

            debounceErrorMessageHandler?.invoke()
            onTextChangedListener?.invoke(charSequence)
        }
    // endregion
}
