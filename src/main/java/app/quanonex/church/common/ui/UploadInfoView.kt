/*
 * Shows the state of an upload described by an UploadInfo. While files are compressing or
 * uploading, it shows a determinate progress bar with an explanatory line; otherwise it shows an
 * indeterminate activity indicator. The view changes only when uploadInfo is assigned: its setter
 * calls updateUI, which reads the derived properties below and sets every widget from scratch.
 */
package app.quanonex.church.common.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.getString
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.databinding.UploadInfoViewBinding
import app.quanonex.church.model.UploadInfo
import app.quanonex.church.model.isCompressing
import app.quanonex.church.model.isUploading

/**
 * Displays info about the current upload progress: file compression and uploading.
 */
class UploadInfoView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private val binding = UploadInfoViewBinding.inflate(layoutInflater, this, true)

    /**
     * The initializer does not run the setter, so the widgets keep their layout defaults until the
     * first assignment.
     */
    var uploadInfo: UploadInfo = UploadInfo()
        set(value) {
            field = value
            updateUI()
        }

    private val numberOfCompressedFiles: Int
        get() = uploadInfo.numberOfCompressedFiles

    private val numberOfFilesToCompress: Int
        get() = uploadInfo.numberOfFilesToCompress

    private val progressExplanation: String
        get() = when {
            // The first count is 1-based and names the file in progress: with 2 of 5 already
            // compressed, the text receives 3 and 5.
            isCompressing -> getString(
                R.string.error_compressing_file,
                (numberOfCompressedFiles + 1).toString(),
                numberOfFilesToCompress.toString()
            )
            isUploading -> getString(R.string.error_compressing_file_uploading)
            else -> ""
        }

    private val isCompressing: Boolean
        get() = uploadInfo.isCompressing

    private val isUploading: Boolean
        get() = uploadInfo.isUploading

    private fun updateUI() {
        binding.uploadInfoProgressIndicator.progress = when {
            isCompressing -> uploadInfo.compressProgress
            else -> uploadInfo.uploadProgress
        }
        // This visibility is set before the next two statements, which copy or invert it.
        binding
            .uploadInfoProgressIndicator
            .isVisible = isCompressing || uploadInfo.isUploading
        // Shown only when the view is neither compressing nor uploading, so exactly one indicator
        // is visible.
        binding
            .uploadInfoActivityIndicator
            .isVisible = !binding.uploadInfoProgressIndicator.isVisible
        binding.uploadInfoProgressExplanationTextView.isVisible =
            binding.uploadInfoProgressIndicator.isVisible
        binding.uploadInfoProgressExplanationTextView.text = progressExplanation
    }
}
