package app.quanonex.church.api.giving

import androidx.annotation.Keep
import app.quanonex.church.api.LocalPdfFile
import app.quanonex.church.api.LocalVideoFile
import app.quanonex.church.model.Bank
import app.quanonex.church.model.Charity
import app.quanonex.church.model.Fundraiser
import app.quanonex.church.model.LinkPreview
import java.io.File

/** For interacting with the giving endpoints. */
@Keep
interface GivingApi {

    /** Sets a new or updated access token. */
    fun setAccessToken(accessToken: String?)

    /** @return The balance of the current user. */
    suspend fun getBalance(): Double

    /** @return The available banks. */
    suspend fun getBanks(): List<Bank>

    /** @return Giving transactions for the current user. */
    suspend fun getHistory(nextFrom: String?): GetGivingHistoryResponse

    /** @return Relevant data for filing taxes for the current user. */
    suspend fun getHistoryTaxes(year: Int): GetGivingHistoryTaxesResponse

    /** @return The existing charities for the current user. */
    suspend fun getCharities(): GetCharitiesResponse

    /** Creates a new charity for the current user. */
    suspend fun createCharity(name: String, description: String): Charity

    /** Updates the specified charity with the supplied data. */
    suspend fun updateCharity(
        charityId: String,
        description: String,
        isActive: Boolean
    ): Charity

    /** @return The existing fundraisers. */
    suspend fun getFundraisers(): List<Fundraiser>

    /** Creates a new fundraiser for the current user with the supplied data. */
    suspend fun createFundraiser(
        name: String,
        description: String,
        localImageFiles: List<File>,
        localVideoFiles: List<LocalVideoFile>,
        localPdfFiles: List<LocalPdfFile>,
        linkPreviews: List<LinkPreview>,
        onUploadProgressUpdatedListener: (Int) -> Unit
    ): Fundraiser

    /** Updates the specified fundraiser with the supplied data. */
    suspend fun updateFundraiser(
        fundraiser: Fundraiser,
        localImageFiles: List<File>,
        localVideoFiles: List<LocalVideoFile>,
        localPdfFiles: List<LocalPdfFile>,
        onUploadProgressUpdatedListener: (Int) -> Unit
    ): Fundraiser

    suspend fun stopFundraiser(fundraiserId: String)
}
