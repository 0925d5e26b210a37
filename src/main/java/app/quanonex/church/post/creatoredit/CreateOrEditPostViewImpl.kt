/*
 * A post composer screen that holds no post state of its own. Every value it shows is read from
 * dataSource, and every user action is forwarded to delegate. updateUI re-reads the data source
 * and refreshes each subview, so the delegate calls it after any state change. Both lateinit
 * properties must be set before onCreate runs, because onCreate reads church, postStyle and
 * isEditing at once. Results from other screens come back through the activity result launcher,
 * and the launch parameters come from the intent, both decoded as JSON with moshi.
 */
package app.quanonex.church.post.creatoredit

import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.quanonex.church.R
import app.quanonex.church.common.UserTagHandler
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.doOnLayout
import app.quanonex.church.common.extension.android.contentView
import app.quanonex.church.common.extension.android.statusBarHeight
import app.quanonex.church.common.extension.android.hideKeyboard
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.overridePendingTransition
import app.quanonex.church.common.extension.android.useFullscreen
import app.quanonex.church.common.extension.android.locationOnScreen as pointOnScreen // View has a hidden member of that name in android-all
import app.quanonex.church.common.extension.android.requestFocusAndShowKeyboard
import app.quanonex.church.common.extension.android.layoutHeight
import app.quanonex.church.common.extension.android.setMarginTop
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.extension.widget.cursorY
import app.quanonex.church.common.ui.donkey.AndroidBug5497Workaround
import app.quanonex.church.common.ui.donkey.selectgroup.SelectGroupListView
import app.quanonex.church.common.ui.tagusers.TagUserViewModel
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.ModalPushActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.databinding.ViewCreateOrEditPostBinding
import app.quanonex.church.donkey.media.DonkeyMediaActivity
import app.quanonex.church.main.giving.selectaction.GivingAction
import app.quanonex.church.main.giving.selectaction.SelectGivingActionViewImpl
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.LocalImageOrVideo
import app.quanonex.church.model.LocalPdf
import app.quanonex.church.post.PostContentType
import app.quanonex.church.user.MinimalUser

/**
 * Acts as the post editor view, as the delegate of the group picker overlay, and as a
 * DonkeyMediaActivity that receives picked PDFs, photos and media through the overridden callbacks
 * below.
 */
class CreateOrEditPostViewImpl :
    DonkeyMediaActivity(),
    CreateOrEditPostView,
    SelectGroupListView.Delegate {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException; onCreate and
     * the lazy picker both read it.
     */
    override lateinit var delegate: CreateOrEditPostView.Delegate
    override lateinit var dataSource: CreateOrEditPostView.DataSource
    lateinit var binding: ViewCreateOrEditPostBinding
    /**
     * Stays null until onCreateOptionsMenu runs, so updateUI sets its enabled state through a safe
     * call and skips it on earlier refreshes.
     */
    private var finishMenuItem: MenuItem? = null
    /**
     * These getters query dataSource on every access rather than caching, so each read reflects
     * the latest state.
     */
    private val church get() = dataSource.church()
    private val contentType get() = dataSource.contentType()
    private val message get() = dataSource.message()
    private val postStyle get() = dataSource.postStyle()
    private val isEditing get() = dataSource.isEditing()

    private val selectGroupListView by lazy {
        SelectGroupListView(this).apply {
            // The delegate is captured when the lazy value is first built, which happens in
            // onCreate, so a delegate swapped later is not seen by this closure.
            onGroupSelected = CreateOrEditPostViewImplSelectGroupListViewClosure2x1x1(this@CreateOrEditPostViewImpl.delegate)
        }
    }

    /**
     * Registered as a field initializer because AndroidX requires registration before the activity
     * reaches STARTED; registering later throws.
     */
    private val selectGivingActionLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            val data: Intent? = result.data
            // A result with no intent data, such as a cancelled picker, is ignored.
            if (data == null) return@registerForActivityResult
            val json = data.getStringExtra("selectedGivingAction")
            // A missing extra or malformed JSON gives null; a parse exception is printed and also
            // treated as no selection, so the delegate only hears about a decoded action.
            val givingAction: GivingAction? = try {
                json?.let { moshi.adapter(GivingAction::class.java).fromJson(it) }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (givingAction == null) return@registerForActivityResult
            delegate.onGivingActionSelected(givingAction)
        }

    override fun notifyUserTagged(taggedUserEndIndex: Int) {
        // Re-renders the current markdown message with the cursor placed at the given index, the
        // end of the inserted tag.
        binding.messageTextField.setMarkdownText(message, taggedUserEndIndex)
    }

    override fun onBackButtonClicked() = delegate.onBackButtonClicked()

    override fun onCreate() {
        super.onCreate()
        binding = ViewCreateOrEditPostBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Despite its name this is the back arrow drawable that is passed to the toolbar.
        val titleId = R.drawable.ic_arrow_back
        // Editing takes precedence over the post style, so an edited post always gets the edit
        // title whatever style the data source reports.
        val title = when {
            isEditing -> getString(R.string.editpost_title)
            postStyle == CreatePostStyle.WITH_CHARITIES ->
                getString(R.string.createpost_title_with_charities)
            postStyle == CreatePostStyle.WITH_FUNDRAISER ->
                getString(R.string.createpost_title_with_fundraiser)
            else -> getString(R.string.createpost_title)
        }
        initialiseToolbar(titleId, title)
        useFullscreen = true

        // Select group
        selectGroupListView.delegate = this
        // The group list is added on top of the existing content as an overlay, and
        // showSelectGroup and hideSelectGroup toggle it.
        contentView.addView(selectGroupListView)

        // Applied after the content is set, since it works on the attached content view.
        AndroidBug5497Workaround.assistActivity(this)

        binding.selectGroupButtonView.setOnClickListener {
            delegate.onSelectGroupButtonClicked()
        }

        // Message
        binding.messageTextField.isSaveEnabled = false
        binding.messageTextField.isLinkifyEnabled = true
        // URLs are detected and styled in the message, but tapping them inside the editor does
        // nothing.
        binding.messageTextField.canClickLinks = false
        // The text-change closure routes edits back to onMessageChanged; onAtButtonClicked swaps
        // it out temporarily.
        binding.messageTextField.onTextChangedListener = CreateOrEditPostViewImplOnCreateClosure2(this)
        binding.messageTextField.requestFocusAndShowKeyboard()

        // Weblink preview
        binding.webLinkPreview.onLinkPreviewClicked = CreateOrEditPostViewImplOnCreateClosure3(delegate)
        binding.webLinkPreview.onDeleteWebLinkPreviewButtonClicked = CreateOrEditPostViewImplOnCreateClosure4(delegate)

        // PDF
        binding.pdfView.onPdfButtonClicked = CreateOrEditPostViewImplOnCreateClosure5(delegate)
        binding.pdfView.onDeletePdfButtonClicked = CreateOrEditPostViewImplOnCreateClosure6(delegate)

        // Media
        binding.imageOrVideoView.onImageOrVideoButtonClicked = CreateOrEditPostViewImplOnCreateClosure7(delegate)
        binding.imageOrVideoView.onDeleteImageOrVideoButtonClicked = CreateOrEditPostViewImplOnCreateClosure8(delegate)
        binding.imageOrVideoView.onShowMoreImagesOrVideosButtonClicked = {
            delegate.onShowMoreMediaButtonClicked()
        }

        // Charities
        binding.givingCharitiesView.setOnDeleteButtonClicked(CreateOrEditPostViewImplOnCreateClosure10(delegate))

        binding.givingFundraiserView.onDeleteButtonClicked = CreateOrEditPostViewImplOnCreateClosure11(delegate)

        // Bottom container
        binding.dividerViewGivingAction.visibility = if (church.isGivingEnabled) View.VISIBLE else View.GONE
        // The divider and the button are hidden together when the church has giving disabled; when
        // visible, the button's enabled state comes from updateBottomToolbar.
        binding.selectGivingActionButton.visibility = if (church.isGivingEnabled) View.VISIBLE else View.GONE

        binding.selectGivingActionButton.setOnClickListener {
            delegate.onSelectGivingActionButtonClicked()
        }

        binding.atButton.setOnClickListener {
            onAtButtonClicked()
        }

        binding.takePictureButton.setOnClickListener {
            delegate.onTakePictureButtonClicked()
        }

        binding.selectPdfButton.setOnClickListener {
            delegate.onSelectPdfButtonClicked()
        }

        binding.selectMediaButton.setOnClickListener {
            delegate.onChooseMediaButtonClicked()
        }

        binding.remainingSpaceView.setOnClickListener {
            binding.messageTextField.requestFocusAndShowKeyboard()
        }

        // Shared Objects
        binding.sharedPostView.onDeleteButtonClicked = CreateOrEditPostViewImplOnCreateClosure18(delegate)

        binding.sharedGroupView.onDeleteButtonClicked = CreateOrEditPostViewImplOnCreateClosure19(delegate)

        binding.sharedDiscoverGroupsView.onDeleteButtonClicked = CreateOrEditPostViewImplOnCreateClosure20(delegate)

        // Tag user view
        binding.tagUserSelectorView.onViewModelClicked = CreateOrEditPostViewImplOnCreateClosure21(delegate)

        // The status bar height is read after layout, when insets are known. Because the activity
        // draws fullscreen, a spacer view is sized to that height and the container is pushed down
        // by the same amount so content does not sit under the status bar.
        doOnLayout {
            // Draw edge-to-edge with status bar
            val statusBarHeight = this.statusBarHeight
            binding.createOrEditPostStatusBarView.layoutHeight = statusBarHeight
            binding.createOrEditPostContainer.setMarginTop(statusBarHeight)
        }

        // The first render is not animated; the finish item does not exist yet, so this call
        // leaves it untouched.
        updateUI(false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_view_finish, menu)
        finishMenuItem = menu.findItem(R.id.action_finish)
        // Refreshes again now that finishMenuItem exists, so its enabled state matches canFinish.
        updateUI(false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.action_finish -> {
                // The keyboard is dismissed before the delegate handles finishing.
                hideKeyboard()
                delegate.onFinishButtonClicked()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each read decodes the "parameters" extra and then removes it in the finally block, so only
     * the first read can return a value. For example, a first read returns the parsed parameters
     * and a second returns null. A parse failure is printed, also returns null, and the extra is
     * still removed.
     */
    override val parameters: CreateOrEditPostParameters? get() {
        val json = intent?.extras?.getString("parameters")
        try {
            return json?.let {
                moshi.adapter(CreateOrEditPostParameters::class.java).fromJson(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        finally {
            intent?.removeExtra("parameters")
        }
        return null
    }

    override fun hideSelectGroup() {
        selectGroupListView.hide()
    }

    override fun hideTagUsersView(notAMemberUser: MinimalUser?) {
        onUiThread {
            // The spacer reserved for the tag selector collapses to 1dp, and the closure receives
            // the optional non-member user to handle after the selector hides.
            binding.spaceForTagginView.layoutHeight = dp(1)
            binding.tagUserSelectorView.hide(CreateOrEditPostViewImplHideTagUsersViewClosure1x1(notAMemberUser, this))
        }
    }

    /**
     * Visibility of the overlay itself is the test, so a list that was added but hidden counts as
     * not visible.
     */
    override fun isSelectGroupVisible(): Boolean = selectGroupListView.visibility == View.VISIBLE

    override fun navigateBack() {
        hideKeyboard()
        // Closes with the modal pop transition, the counterpart of the modal push used when
        // opening the giving action page.
        finish(ModalPopActivityTransition)
    }

    override fun navigateToSelectGivingActionPage() {
        val intent = Intent(this, SelectGivingActionViewImpl::class.java)
        // The result arrives in selectGivingActionLauncher above; the transition override follows
        // the launch so it applies to the new activity.
        selectGivingActionLauncher.launch(intent)
        overridePendingTransition(ModalPushActivityTransition)
    }

    override fun notifyTagUserViewModelsChanged(viewModels: List<TagUserViewModel>) {
        // Tag-related notifications are marshalled to the UI thread, so the delegate may call them
        // from a background thread.
        onUiThread {
            binding.tagUserSelectorView.notifyDataChanged(viewModels)
        }
    }

    override fun notifyTaggedUsersNotAMemberChanged(notAMemberUsers: List<MinimalUser>) {
        onUiThread {
            binding.taggedUserNotAMemberView.updateWith(notAMemberUsers)
            // The banner is shown each time the list is pushed, including when the list is empty.
            binding.taggedUserNotAMemberView.show()
        }

    }

    /**
     * Snackbars for this screen anchor to the bottom toolbar.
     */
    override val snackBarAnchor: View get() = binding.createOrEditPostBottomToolbar

    private fun onAtButtonClicked() {
        // A null message is treated as empty text, and the tag is inserted over the current
        // selection range.
        val previousText = message ?: ""
        val tagHandler = UserTagHandler.insertAtTag(previousText, binding.messageTextField.selectionStart, binding.messageTextField.selectionEnd)
        // The listener is detached while the text is set programmatically so that setMarkdownText
        // does not report a change through it. onMessageChanged is then called once explicitly,
        // and a listener is reattached afterwards.
        binding.messageTextField.onTextChangedListener = null
        binding.messageTextField.setMarkdownText(tagHandler.text, newCursorPosition = tagHandler.cursorPosition)
        onMessageChanged(binding.messageTextField.text?.toString() ?: "")
        binding.messageTextField.onTextChangedListener = CreateOrEditPostViewImplOnAtButtonClickedClosure(this)
        binding.messageTextField.requestFocusAndShowKeyboard()
    }

    internal fun onMessageChanged(message: String) {
        // The delegate receives the plain text, its markdown form built from the editable's
        // content, and the selection range, so it can store tags and cursor position together.
        delegate.onMessageChanged(message, UserTagHandler.toMarkdown(binding.messageTextField.editableText, message), binding.messageTextField.selectionStart, binding.messageTextField.selectionEnd)
    }

    internal fun scrollToCursor() {
        val messageEditText = binding.messageTextField
        val cursorY = messageEditText.cursorY
        // cursorY is relative to the text field; adding one line height targets the bottom of the
        // cursor's line.
        val scrollTo = cursorY + messageEditText.lineHeight
        // Only scroll when the cursor line falls below the tag user selector
        if ((messageEditText.pointOnScreen.y + scrollTo) > binding.tagUserSelectorView.pointOnScreen.y) {
            binding.nestedScrollView.smoothScrollTo(0, scrollTo)
        }
    }

    override fun onPdfSelected(localPdf: LocalPdf) {
        delegate.onLocalPdfSelected(localPdf)
    }

    override fun onPhotoTaken(localImage: LocalImage) {
        delegate.onPictureTaken(localImage)
    }

    override fun onPicturesOrVideosSelected(localImagesOrVideos: List<LocalImageOrVideo>, isFromAndroidNativePicker: Boolean) {
        delegate.onLocalVideosOrImagesSelected(localImagesOrVideos, isFromAndroidNativePicker)
    }

    override fun showSelectGroup() {
        hideKeyboard()
        // The list is shown 100 ms after the keyboard hide request, anchored to the group button
        // and to the last touch-down position.
        contentView.postDelayed ({
            selectGroupListView.show(binding.selectGroupButtonView, lastTouchDownPosition)
        }, 100L)
    }

    override fun showTagUsersView() {
        onUiThread {
            // The non-member banner is hidden first, and the closure then continues with showing
            // the tag user selector.
            binding.taggedUserNotAMemberView.hide(CreateOrEditPostViewImplShowTagUsersViewClosure1x1(this))
        }

    }

    override fun updateUI(animated: Boolean) {
        if (animated) {
            // The auto-transition skips the message field, content container and tagging views, so
            // typing and tag changes are not animated while the other sections are.
            beginDelayedTransition(
                ParallelAutoTransition()
                    .excludeTarget(binding.messageTextField, true)
                    .excludeTarget(binding.contentContainer, true)
                    .excludeTarget(binding.taggedUserNotAMemberView, true)
                    .excludeTarget(binding.tagUserSelectorView, true)
            )
        }

        finishMenuItem?.isEnabled = dataSource.canFinish()
        selectGroupListView.groups = dataSource.groups()
        binding.selectGroupButtonView.updateWith(dataSource.group())
        // The group cannot be changed when editing an existing post.
        binding.selectGroupButtonView.isEnabled = !isEditing
        // The media view is cleared before new items are set so that items from a previous refresh
        // are not kept.
        binding.imageOrVideoView.prepareForReuse()
        binding.imageOrVideoView.setImagesAndVideos(dataSource.imagesOrVideos(), true)
        binding.webLinkPreview.updateWith(dataSource.linkPreviewState(), dataSource.linkPreviewResponse())
        // The message is re-rendered on every refresh, with the cursor restored from the data
        // source.
        binding.messageTextField.setMarkdownText(message, newCursorPosition = dataSource.cursorPosition())

        updatePdfView()
        updateCharitiesView()
        updateFundraiserView()
        updateSharedPostView()
        updateSharedGroupView()
        updateSharedDiscoverGroupsView()
        updateBottomToolbar()
    }

    private fun updateBottomToolbar() {
        binding.selectGivingActionButton.isEnabled = dataSource.canSelectGivingAction()
        // Taking a picture and choosing media share the same canSelectMedia flag.
        binding.takePictureButton.isEnabled = dataSource.canSelectMedia()
        binding.selectPdfButton.isEnabled = dataSource.canSelectPdf()
        binding.selectMediaButton.isEnabled = dataSource.canSelectMedia()
    }

    private fun updateCharitiesView() {
        val fundraiser = dataSource.fundraiser()
        // For giving posts, the charities view and the fundraiser view are mutually exclusive:
        // charities show when there is no fundraiser, the fundraiser view when there is one. Other
        // content types show neither.
        binding.givingCharitiesView.visibility = if (contentType == PostContentType.GIVING && fundraiser == null) View.VISIBLE else View.GONE
    }
    
    private fun updateFundraiserView() {
        val fundraiser = dataSource.fundraiser()
        binding.givingFundraiserView.visibility = if (contentType == PostContentType.GIVING && fundraiser != null) View.VISIBLE else View.GONE
        if (fundraiser != null) {
            // The fundraiser view is filled whenever a fundraiser exists, even if it stays hidden
            // because the content type is not GIVING.
            binding.givingFundraiserView.updateWith(fundraiser)
        }
    }

    private fun updatePdfView() {
        val localPdf = dataSource.localPdf()
        val remotePdf = dataSource.pdf()
        binding.pdfView.visibility = if (localPdf != null || remotePdf != null) View.VISIBLE else View.GONE
        // A local PDF takes precedence over a remote one. The local PDF is checked against
        // maxPdfSize, while the remote PDF is passed false instead.
        if (localPdf != null) {
            binding.pdfView.updateWith(localPdf, dataSource.maxPdfSize())
        }
        else if (remotePdf != null) {
            binding.pdfView.updateWith(remotePdf, false)
        }
    }

    private fun updateSharedDiscoverGroupsView() {
        // Shown purely by content type; no discover-groups data is passed to the view.
        binding.sharedDiscoverGroupsView.visibility = if (contentType == PostContentType.DISCOVER_GROUPS) View.VISIBLE else View.GONE
    }

    private fun updateSharedGroupView() {
        val sharedGroup = dataSource.sharedGroup()
        val sharedGroupId = dataSource.sharedGroupId()
        // Visibility follows the shared group id, not the loaded object, so the view is shown and
        // updated even when sharedGroup is null.
        binding.sharedGroupView.visibility = if (sharedGroupId != null) View.VISIBLE else View.GONE
        if (sharedGroupId != null) {
            binding.sharedGroupView.updateWith(sharedGroup, true)
        }
    }

    private fun updateSharedPostView() {
        val sharedPost = dataSource.sharedPost()
        val sharedPostId = dataSource.sharedPostId()
        // As with the shared group, the id alone decides visibility, and sharedPost may be null
        // when it is passed to updateWith together with the church.
        binding.sharedPostView.visibility = if (sharedPostId != null) View.VISIBLE else View.GONE
        if (sharedPostId != null) {
            binding.sharedPostView.updateWith(church, sharedPost, true, false, true)
        }
    }
}
