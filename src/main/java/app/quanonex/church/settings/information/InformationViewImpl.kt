/*
 * Activity that renders the information screen. In onCreate it inflates the layout, wires each
 * button to the delegate, and fills the image, title, description and version once. The share
 * button opens a lazily built share sheet whose church, groups and link come from the data source.
 * updateUI refreshes only that sheet, so a group change pushed by the controller reaches it
 * without redrawing the rest of the screen. Both back paths, the toolbar home item and the back
 * button, go to the delegate, which decides whether to close with a pop transition.
 */
package app.quanonex.church.settings.information

import android.os.Build
import android.view.MenuItem
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.doOnLayout
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.statusBarHeight
import app.quanonex.church.common.extension.android.layoutHeight
import app.quanonex.church.common.extension.android.useFullscreen
import app.quanonex.church.common.extension.android.useTintForLightStatusBar
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.common.extension.widget.withQuanoNexLogo
import app.quanonex.church.common.ui.sheet.ShareSheet
import app.quanonex.church.common.ui.sheet.ShareType
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.databinding.ViewInformationBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.model.CornerRadius
import app.quanonex.church.model.wordUsedForChurch

class InformationViewImpl : DonkeyBaseActivity(), InformationView {

    /**
     * Both are lateinit and assigned by the controller, so reading either before then throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var dataSource: InformationView.DataSource
    override lateinit var delegate: InformationView.Delegate

    private lateinit var binding: ViewInformationBinding

    /**
     * The sheet is built on first access and reused afterwards, so each updateUI call only
     * overwrites its fields.
     */
    private val shareSheet: ShareSheet by lazy {
        ShareSheet(this)
    }

    private fun loadImage() {
        binding.informationImageView.loadImage(
            drawable(R.drawable.greenery_circle),
            CornerRadius(0f, 0f, 0f, dp(24f))
        )
    }

    private fun setTitleAndDescription() {
        binding.informationTitleTextView.withQuanoNexLogo(
            R.string.information_title,
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) 1 else 2
        )
        binding.informationDescriptionTextView.text =
            getString(R.string.information_description,
                dataSource.church().appType.wordUsedForChurch(resources))
    }

    private fun setVersion() {
        val appData = dataSource.appData()
        binding.informationVersionTextView.text =
            getString(
                R.string.settingsVersion,
                appData.appVersion.version,
                appData.code.toString()
            )
    }

    private fun updateShareSheet() {
        val url = dataSource.donkeyUrl()
        shareSheet.type = ShareType.APP
        shareSheet.church = dataSource.church()
        shareSheet.groups = dataSource.groups()
        shareSheet.description = url
        shareSheet.shareUrl = url
        // A group picked in the sheet goes straight to the delegate, which opens the post page
        // prefilled for that group.
        shareSheet.onShareInGroupSelected = delegate::onShareInGroupSelected
    }

    override fun navigateBack() =
        finish(PopActivityTransition)

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun onCreate() {
        super.onCreate()
        binding = ViewInformationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initialiseToolbar(R.drawable.ic_back, "", color(R.color.transparent))
        useFullscreen = true
        useTintForLightStatusBar = false

        binding.informationTellOthersButton.setOnClickListener {
            shareSheet.show()
        }
        binding.informationLearnMoreItem.setOnClickListener {
            delegate.onLearnMoreButtonClicked()
        }
        binding.informationTellUsItem.setOnClickListener {
            delegate.onTellUsButtonClicked()
        }
        binding.informationInstagramButton.setOnClickListener {
            delegate.onInstagramButtonClicked()
        }
        binding.informationTwitterButton.setOnClickListener {
            delegate.onTwitterButtonClicked()
        }
        binding.informationFacebookButton.setOnClickListener {
            delegate.onFacebookButtonClicked()
        }
        binding.informationLinkedInButton.setOnClickListener {
            delegate.onLinkedInButtonClicked()
        }
        loadImage()
        setTitleAndDescription()
        setVersion()
        // The spacer is sized to the status bar height once layout has run, which keeps content
        // below the status bar while the screen draws fullscreen.
        doOnLayout {
            binding.informationStatusBarView.layoutHeight = (statusBarHeight)
        }
        // This fills the share sheet straight away; without it, the sheet's church, groups and
        // link would stay unset until the controller next requests a refresh.
        updateUI(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                delegate.onBackButtonClicked()
            }
        }
        // The home item still falls through to the superclass, and its result is returned for
        // every item.
        return super.onOptionsItemSelected(item)
    }

    /**
     * The animated flag is not used, because only the share sheet depends on data that can change
     * after creation.
     */
    override fun updateUI(animated: Boolean) {
        updateShareSheet()
    }
}
