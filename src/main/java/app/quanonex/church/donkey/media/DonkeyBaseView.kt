/*
 * A view base class that implements the media navigation calls by forwarding each one to its
 * hosting activity. The host comes from the activity extension and is cast to DonkeyMediaActivity;
 * if the view sits in any other activity, the cast yields null and every navigation call does
 * nothing.
 */
package app.quanonex.church.donkey.media

import android.content.Context
import android.util.AttributeSet
import app.quanonex.church.choosemedia.ChooseMediaParameters
import app.quanonex.church.common.extension.android.activity
import app.quanonex.church.cropphoto.CropPhotoParameters

open class DonkeyBaseView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : app.quanonex.church.donkey.DonkeyBaseView(context, attrs, defStyleAttr), DonkeyMediaView {
    /**
     * The getter is evaluated on each read rather than stored, so it reflects the host at the time
     * of the call.
     */
    val donkeyMediaActivity: DonkeyMediaActivity?
        get() = activity as? DonkeyMediaActivity

    override fun navigateToChooseMediaPage(parameters: ChooseMediaParameters?) {
        donkeyMediaActivity?.navigateToChooseMediaPage(parameters)
    }

    override fun navigateToCropPhotoPage(parameters: CropPhotoParameters) {
        donkeyMediaActivity?.navigateToCropPhotoPage(parameters)
    }

    override fun navigateToSelectPdfPage() {
        donkeyMediaActivity?.navigateToSelectPdfPage()
    }

    override fun navigateToTakePicturePageIfPossible() {
        donkeyMediaActivity?.navigateToTakePicturePageIfPossible()
    }
}
