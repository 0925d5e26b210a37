/*
 * Renders the create/edit fundraiser form from dataSource and forwards every tap, text change and
 * media or PDF pick to delegate. updateUI is the single redraw path and pulls all state from
 * dataSource. It runs at the end of onCreate and again once the options menu exists, because the
 * menu items are only known after onCreateOptionsMenu. While loading, the finish item gives way to
 * a spinner and both pickers are disabled. navigateBack closes the activity and returns the
 * fundraiser id as an OK result when one is given.
 */
package app.quanonex.church.fundraiser.createoredit

import android.content.Intent
import android.view.Menu
import android.view.MenuItem

import androidx.core.view.isVisible

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.hideKeyboard
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.databinding.ViewCreateOrEditFundraiserBinding
import app.quanonex.church.donkey.media.DonkeyMediaActivity
import app.quanonex.church.model.LocalImageOrVideo
import app.quanonex.church.model.LocalPdf

class CreateOrEditFundraiserViewImpl : DonkeyMediaActivity(), CreateOrEditFundraiserView {

    override lateinit var dataSource: CreateOrEditFundraiserView.DataSource

    override lateinit var delegate: CreateOrEditFundraiserView.Delegate

    private lateinit var binding: ViewCreateOrEditFundraiserBinding

    /**
     * Null until onCreateOptionsMenu runs. updateUI uses safe calls on it, so it can redraw before
     * the menu exists.
     */
    private var finishMenuItem: MenuItem? = null

    private var activityIndicatorMenuItem: MenuItem? = null

    // The parameters are consumed: the extra is removed once read
    override val parameters: CreateOrEditFundraiserParameters?
        get() {
            val intent = intent ?: return null
            // Malformed JSON gives null, with the exception printed instead of thrown.
            val parameters = intent.extras?.getString("parameters")?.let {
                try {
                    getMoshi().adapter(CreateOrEditFundraiserParameters::class.java).fromJson(it)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    null
                }
            }
            // Removed even when parsing failed, so any later read returns null.
            intent.removeExtra("parameters")
            return parameters
        }

    // CreateOrEditFundraiserView

    override fun navigateBack(isModal: Boolean, fundraiserId: String?) {
        hideKeyboard()
        // Without an id no result is set, so the caller gets Android's default cancelled result.
        fundraiserId?.let { setResult(RESULT_OK, Intent().putExtra("fundraiserId", it)) }
        finish(if (isModal) ModalPopActivityTransition else PopActivityTransition)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun onPdfSelected(localPdf: LocalPdf) {
        delegate.onLocalPdfSelected(localPdf)
    }

    override fun onPicturesOrVideosSelected(localImagesOrVideos: List<LocalImageOrVideo>, isFromAndroidNativePicker: Boolean) {
        delegate.onLocalVideosOrImagesSelected(localImagesOrVideos, isFromAndroidNativePicker)
    }

    override fun updateUI(animated: Boolean) {
        if (animated) {
            // Keeps the description field out of the animated transition.
            beginDelayedTransition(
                ParallelAutoTransition().excludeTarget(binding.createOrEditFundraiserDescriptionTextField, true)
            )
        }
        val isLoading = dataSource.isLoading()
        // Finish stays listed but disabled while canFinish is false. During loading it is hidden
        // and the activity indicator shows instead.
        finishMenuItem?.isEnabled = dataSource.canFinish()
        finishMenuItem?.isVisible = !isLoading
        activityIndicatorMenuItem?.isVisible = isLoading

        binding.createOrEditFundraiserUploadView.isVisible = isLoading
        binding.createOrEditFundraiserUploadView.uploadInfo = dataSource.uploadInfo()

        // The media view is reset and refilled on every update, then hidden when the list is
        // empty.
        binding.createOrEditFundraiserImageOrVideoView.prepareForReuse()
        binding.createOrEditFundraiserImageOrVideoView.setImagesAndVideos(dataSource.imagesOrVideos(), true)
        binding.createOrEditFundraiserImageOrVideoView.isVisible = dataSource.imagesOrVideos().isNotEmpty()

        val localPdf = dataSource.localPdf()
        val remotePdf = dataSource.pdf()
        binding.createOrEditFundraiserPdfView.isVisible = localPdf != null || remotePdf != null
        // When both are set, the local PDF wins and is shown with maxPdfSize; the remote one is
        // shown only when there is no local PDF.
        when {
            localPdf != null -> binding.createOrEditFundraiserPdfView.updateWith(localPdf, dataSource.maxPdfSize())
            remotePdf != null -> binding.createOrEditFundraiserPdfView.updateWith(remotePdf, false)
        }

        binding.createOrEditFundraiserWebLinkPreview.updateWith(dataSource.linkPreviewState(), dataSource.linkPreviewResponse())

        // Both pickers are disabled while loading, whatever the data source allows.
        binding.createOrEditFundraiserSelectMediaButton.isEnabled = dataSource.canSelectMedia() && !isLoading
        binding.createOrEditFundraiserSelectPdfButton.isEnabled = dataSource.canSelectPdf() && !isLoading
    }

    // Lifecycle

    override fun onCreate() {
        super.onCreate()

        binding = ViewCreateOrEditFundraiserBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // dataSource is read here, so it must be assigned before onCreate. Editing shows a fixed
        // title; creating shows the given name, or an empty title if there is none.
        initialiseToolbar(
            R.drawable.ic_close,
            if (dataSource.isEditing()) getString(R.string.edit_fundraiser_title) else dataSource.name() ?: ""
        )

        binding.createOrEditFundraiserDescriptionTextField.hint = getString(R.string.fundraiser_description_hint)
        binding.createOrEditFundraiserDescriptionTextField.isLinkifyEnabled = true
        // Links in the description are detected but can't be opened from this field.
        binding.createOrEditFundraiserDescriptionTextField.canClickLinks = false
        // The text is set before the change listener is attached, so the initial value can't be
        // reported to the delegate as an edit.
        binding.createOrEditFundraiserDescriptionTextField.setText(dataSource.description())
        binding.createOrEditFundraiserDescriptionTextField.onTextChangedListener = { delegate.onDescriptionChanged(it) }

        binding.createOrEditFundraiserWebLinkPreview.onLinkPreviewClicked = { delegate.onWebLinkPreviewButtonClicked(it) }
        binding.createOrEditFundraiserWebLinkPreview.onDeleteWebLinkPreviewButtonClicked = {
            delegate.onDeleteWebLinkPreviewButtonClicked(it)
        }

        binding.createOrEditFundraiserPdfView.onPdfButtonClicked = { delegate.onPdfButtonClicked(it) }
        binding.createOrEditFundraiserPdfView.onDeletePdfButtonClicked = { delegate.onDeletePdfButtonClicked(it) }

        binding.createOrEditFundraiserImageOrVideoView.onImageOrVideoButtonClicked = {
            delegate.onImageOrVideoButtonClicked(it)
        }
        binding.createOrEditFundraiserImageOrVideoView.onDeleteImageOrVideoButtonClicked = {
            delegate.onDeleteImageOrVideoButtonClicked(it)
        }
        binding.createOrEditFundraiserImageOrVideoView.onShowMoreImagesOrVideosButtonClicked = {
            delegate.onShowMoreMediaButtonClicked()
        }

        binding.createOrEditFundraiserSelectMediaButton.setOnClickListener { delegate.onChooseMediaButtonClicked() }
        binding.createOrEditFundraiserSelectPdfButton.setOnClickListener { delegate.onSelectPdfButtonClicked() }
        // Tapping this view moves focus into the description field.
        binding.createOrEditFundraiserRemainingSpaceView.setOnClickListener {
            binding.createOrEditFundraiserDescriptionTextField.requestFocus()
        }

        updateUI(animated = false)
    }

    // Menu

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Reuses the edit-group menu and hides its continue item, leaving finish and the activity
        // indicator.
        menuInflater.inflate(R.menu.menu_edit_group, menu)
        menu.findItem(R.id.menu_edit_group_continue)?.isVisible = false
        finishMenuItem = menu.findItem(R.id.menu_edit_group_finish)
        activityIndicatorMenuItem = menu.findItem(R.id.menu_edit_group_activity_indicator)?.also {
            // The indicator item shows a spinner layout as its action view.
            it.setActionView(R.layout.view_menu_activity_indicator)
        }
        // Redraws now that the menu items exist, so their enabled and visible states match the
        // data source.
        updateUI(animated = false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.menu_edit_group_finish -> {
                // The keyboard is hidden before the delegate acts on finish.
                hideKeyboard()
                delegate.onFinishButtonClicked()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
