package app.quanonex.church.api

import android.content.res.Resources

import app.quanonex.church.common.extension.java.io.mediaType
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.extension.json.toJson
import app.quanonex.church.common.extension.retrofit.toDonkeyApiException
import app.quanonex.church.model.Image
import app.quanonex.church.model.LinkPreview
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.Video
import app.quanonex.church.model.toRequestBody

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The base of the clients of the REST API at [baseUrl].
 *
 * @param authorizationInterceptor Sends the access token; null for the routes that need none.
 * @param readTimeout The read timeout in seconds; 0 means no timeout (long uploads).
 */
open class BackendClient(
    baseUrl: String,
    resources: Resources,
    authorizationInterceptor: AuthorizationInterceptor? = null,
    readTimeout: Long = DEFAULT_READ_TIMEOUT,
) {

    protected val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(
            OkHttpClient.Builder()
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .addInterceptor(AppDataInterceptor(resources))
                .apply { authorizationInterceptor?.let { addInterceptor(it) } }
                .addInterceptor(NoContentInterceptor())
                .build()
        )
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()

    /**
     * Runs the [request] and turns an HTTP error with an error body of the API into its [DonkeyApiException].
     */
    protected suspend fun <T> withExceptionHandler(request: suspend () -> T): T =
        try {
            request()
        } catch (exception: HttpException) {
            throw exception.toDonkeyApiException() ?: exception
        }

    protected fun createRequestBody(localImage: LocalImage, file: File): RequestBody =
        file.asRequestBody(localImage.mimeType.value.toMediaTypeOrNull())

    protected fun createPartBody(name: String, filename: String, requestBody: RequestBody): MultipartBody.Part =
        MultipartBody.Part.createFormData(name, filename, requestBody)

    private fun MultipartBody.Builder.addFormDataFile(name: String, file: File) =
        addFormDataPart(name, file.name, file.asRequestBody(file.mediaType))

    protected fun MultipartBody.Builder.addFormDataImageFiles(localImageFiles: List<File>) = apply {
        localImageFiles.forEach { addFormDataFile("imageFiles[]", it) }
    }

    protected fun MultipartBody.Builder.addFormDataVideoFiles(localVideoFiles: List<LocalVideoFile>) = apply {
        localVideoFiles.forEach {
            addFormDataFile("videoFiles[]", it.file)
            addFormDataFile("videoThumbnailFiles[]", it.thumbnailFile)
        }
    }

    protected fun MultipartBody.Builder.addFormDataPdfFiles(localPdfFiles: List<LocalPdfFile>) = apply {
        localPdfFiles.forEach {
            addFormDataFile("pdfFiles[]", it.file)
            addFormDataFile("pdfThumbnailFiles[]", it.thumbnailFile)
        }
    }

    protected fun MultipartBody.Builder.addFormDataLinkPreviews(linkPreviews: List<LinkPreview>) = apply {
        linkPreviews.forEach { addFormDataPart("linkPreviews[]", it.toJson()) }
    }

    /** Keeps the existing [images] of the edited item. */
    protected fun MultipartBody.Builder.addFormDataImages(images: List<Image>) = apply {
        images.forEach { addFormDataPart("images[]", it.toRequestBody()) }
    }

    /** Keeps the existing [videos] of the edited item. */
    protected fun MultipartBody.Builder.addFormDataVideos(videos: List<Video>) = apply {
        videos.forEach { addFormDataPart("videos[]", it.toRequestBody()) }
    }

    /** Keeps the existing [pdfDtos] of the edited item. */
    protected fun MultipartBody.Builder.addFormDataPdfs(pdfDtos: List<RemotePdf>) = apply {
        pdfDtos.forEach { addFormDataPart("pdfs[]", it.toRequestBody()) }
    }

    /** Refers to the existing [pdfs] of another event by their keys. */
    protected fun MultipartBody.Builder.addFormDataPdfKeys(pdfs: List<RemotePdf>) = apply {
        pdfs.forEach { addFormDataPart("pdfKeys[]", it.key) }
    }

    private companion object {
        const val DEFAULT_READ_TIMEOUT = 30L
    }
}
