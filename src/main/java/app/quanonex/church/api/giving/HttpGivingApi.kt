/*
 * Implements GivingApi by sending each call over HTTP through a Retrofit interface created from
 * the retrofit instance that BackendClient provides. Each public method wraps its Retrofit call in
 * withExceptionHandler. Some methods return only one field of the response wrapper instead of the
 * whole response. Creating or updating a fundraiser builds a multipart form and wraps it in
 * ProgressRequestBody together with the caller's listener. The interceptor given to the base class
 * is also kept here, so setAccessToken writes to that same instance.
 */
package app.quanonex.church.api.giving

import android.content.res.Resources
import androidx.annotation.Keep
import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient
import app.quanonex.church.api.LocalPdfFile
import app.quanonex.church.api.LocalVideoFile
import app.quanonex.church.common.extension.okhttp3.addFormDataPartWithOptionalValue
import app.quanonex.church.model.Bank
import app.quanonex.church.model.Charity
import app.quanonex.church.model.Fundraiser
import app.quanonex.church.model.LinkPreview
import java.io.File
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import app.quanonex.church.api.ProgressRequestBody

/**
 * Unless another interceptor is passed in, each client gets its own new AuthorizationInterceptor,
 * and that one object serves both the base class and setAccessToken.
 */
@Keep
class HttpGivingApi(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor()
) : BackendClient(baseUrl, resources, authorizationInterceptor), GivingApi {

    override fun setAccessToken(accessToken: String?) {
        authorizationInterceptor.setAccessToken(accessToken)
    }
    /**
     * This property initializer runs after the superclass constructor, so it uses the retrofit
     * that BackendClient has already set up.
     */
    private val api = retrofit.create(Api::class.java)

    override suspend fun createCharity(name: String, description: String): Charity = withExceptionHandler {
        api.createCharity(CreateCharityBody(
            name = name,
            description = description
        ))
    }

    override suspend fun createFundraiser(
        name: String,
        description: String,
        localImageFiles: List<File>,
        localVideoFiles: List<LocalVideoFile>,
        localPdfFiles: List<LocalPdfFile>,
        linkPreviews: List<LinkPreview>,
        onUploadProgressUpdatedListener: (progress: Int) -> Unit
    ): Fundraiser = withExceptionHandler {

        // The form parts go in this order: the required name, an optional description, then local
        // image, video and PDF files, then link previews. The built form and the listener both go
        // to ProgressRequestBody.
        val body = ProgressRequestBody(
            MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("name", name)
                .addFormDataPartWithOptionalValue("description", description)
                .addFormDataImageFiles(localImageFiles)
                .addFormDataVideoFiles(localVideoFiles)
                .addFormDataPdfFiles(localPdfFiles)
                .addFormDataLinkPreviews(linkPreviews)
                .build(),
            onUploadProgressUpdatedListener
        )
        api.createFundraiser(
            body = body
        )
    }

    /**
     * Only the amount field of GetBalanceResponse is returned to the caller.
     */
    override suspend fun getBalance(): Double = withExceptionHandler {
        api.getBalance().amount
    }

    override suspend fun getBanks(): List<Bank> = withExceptionHandler {
        api.getBanks()
    }

    override suspend fun getCharities(): GetCharitiesResponse = withExceptionHandler {
        api.getCharities()
    }

    override suspend fun getFundraisers(): List<Fundraiser> = withExceptionHandler {
        // The GetFundraisersResponse wrapper is dropped and only its fundraisers list is returned.
        api.getFundraisers().fundraisers
    }

    /**
     * nextFrom is sent as the from query parameter. When it is null, Retrofit leaves the parameter
     * out of the request entirely.
     */
    override suspend fun getHistory(nextFrom: String?): GetGivingHistoryResponse = withExceptionHandler {
        api.getHistory(nextFrom)
    }

    override suspend fun getHistoryTaxes(
        year: Int
    ): GetGivingHistoryTaxesResponse = withExceptionHandler {
        // The year goes in the query string, for example year=2023 gives
        // v1/giving/history/taxes?year=2023.
        api.getHistoryTaxes(year)
    }

    /**
     * Api.stopFundraiser declares no result, so this method returns Unit.
     */
    override suspend fun stopFundraiser(fundraiserId: String) = withExceptionHandler {
        api.stopFundraiser(fundraiserId)
    }

    override suspend fun updateCharity(charityId: String, description: String, isActive: Boolean): Charity =
        withExceptionHandler {
            // The charity id goes in the URL path. Only description and isActive go in the request
            // body, and the server's updated Charity is returned.
            api.updateCharity(
                charityId,
                    UpdateCharityBody(
                        description = description,
                        isActive = isActive
                    ),
                )
        }

    override suspend fun updateFundraiser(
        fundraiser: Fundraiser,
        localImageFiles: List<File>,
        localVideoFiles: List<LocalVideoFile>,
        localPdfFiles: List<LocalPdfFile>,
        onUploadProgressUpdatedListener: (progress: Int) -> Unit
    ): Fundraiser = withExceptionHandler {

        // The fundraiser's existing images, videos and PDFs are sent again, followed by the new
        // local files and then the fundraiser's own link previews. Moving these calls changes the
        // order of the parts in the form.
        val body = ProgressRequestBody(
            MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("name", fundraiser.name)
                .addFormDataPartWithOptionalValue("description", fundraiser.description)
                .addFormDataImages(fundraiser.images)
                .addFormDataVideos(fundraiser.videos)
                .addFormDataPdfs(fundraiser.pdfs)
                .addFormDataImageFiles(localImageFiles)
                .addFormDataVideoFiles(localVideoFiles)
                .addFormDataPdfFiles(localPdfFiles)
                .addFormDataLinkPreviews(fundraiser.linkPreviews)
                .build(),
            onUploadProgressUpdatedListener
        )
        // The path uses fundraiser._id, while name, description and media come from the same
        // fundraiser object through the form.
        api.updateFundraiser(
            fundraiserId = fundraiser._id,
            body = body
        )
    }

    /**
     * Paths are relative to baseUrl. Each endpoint has its own version prefix, so the charity
     * create, list and update calls use different versions.
     */
    interface Api {

        @POST("v2/giving/charities")
        suspend fun createCharity(@Body createCharityBody: CreateCharityBody): Charity

        @POST("v1/giving/fundraisers")
        suspend fun createFundraiser(@Body body: RequestBody): Fundraiser

        @GET("v1/giving/balance")
        suspend fun getBalance(): GetBalanceResponse

        @GET("v1/giving/banks")
        suspend fun getBanks(): List<Bank>

        @GET("v3/giving/charities")
        suspend fun getCharities(): GetCharitiesResponse

        @GET("v3/giving/fundraisers")
        suspend fun getFundraisers(): GetFundraisersResponse

        @GET("v2/giving/history")
        suspend fun getHistory(@Query("from") from: String?): GetGivingHistoryResponse

        @GET("v1/giving/history/taxes")
        suspend fun getHistoryTaxes(
            @Query("year") year: Int
        ): GetGivingHistoryTaxesResponse

        /**
         * This PATCH sends no body, and its path is under the admin prefix, unlike the other
         * fundraiser calls.
         */
        @PATCH("v1/admin/giving/fundraisers/{fundraiserId}/stop")
        suspend fun stopFundraiser(@Path("fundraiserId") fundraiserId: String)

        @PATCH("v2/giving/charities/{charityId}")
        suspend fun updateCharity(
            @Path("charityId") charityId: String,
            @Body updateCharityBody: UpdateCharityBody
        ): Charity

        @PATCH("v1/giving/fundraisers/{fundraiserId}")
        suspend fun updateFundraiser(
            @Path("fundraiserId") fundraiserId: String,
            @Body body: RequestBody
        ): Fundraiser
    }
}
