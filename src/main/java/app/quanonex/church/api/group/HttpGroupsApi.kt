/*
 * Exposes the group backend as suspend functions by mapping each GroupsApi call onto one endpoint
 * of a Retrofit interface, and passes every call through withExceptionHandler from BackendClient.
 * The Retrofit proxy is built once from the inherited retrofit instance. The same
 * AuthorizationInterceptor instance is passed to BackendClient and kept here, so setAccessToken
 * updates the token that this shared instance holds for later requests. List-valued arguments are
 * wrapped in GroupMembersBody, and image uploads are assembled into two multipart parts before the
 * request is sent.
 */
package app.quanonex.church.api.group

import retrofit2.http.PATCH

import android.content.res.Resources

import androidx.annotation.Keep

import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient
import app.quanonex.church.group.GroupWithAccessRequests
import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupMember
import app.quanonex.church.model.Image
import app.quanonex.church.model.LocalImage

import java.io.File

import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * HTTP implementation of [GroupsApi].
 */
@Keep
class HttpGroupsApi(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor()
) : BackendClient(baseUrl, resources, authorizationInterceptor),
    GroupsApi {

    /**
     * Built once at construction, so every call in this class goes through the same proxy over the
     * inherited retrofit instance.
     */
    private val api: Api = retrofit.create(Api::class.java)

    /**
     * Endpoint paths have no leading slash, so Retrofit resolves them against baseUrl. Some
     * endpoints use a v2 prefix and others v1, so a version change must be made per endpoint.
     */
    interface Api {
        // When isMember is null, Retrofit leaves the query parameter out entirely rather than
        // sending an empty value.
        @GET("v2/groups")
        suspend fun getGroups(
            @Query("userId") userId: String,
            @Query("isMember") isMember: Boolean?,
            @Query("sortBy") sortBy: String
        ): List<Group>

        @GET("v1/groups/{groupId}")
        suspend fun getGroup(
            @Path("groupId") groupId: String
        ): Group

        @PATCH("v1/groups/{groupId}")
        suspend fun updateGroup(
            @Path("groupId") groupId: String,
            @Body updateGroupBody: UpdateGroupBody
        ): Group

        @POST("v1/groups")
        suspend fun createGroup(
            @Body createGroupBody: CreateGroupBody
        ): Group

        // Declared without a return type, so any response body is ignored and only success or
        // failure matters.
        @DELETE("v1/groups/{groupId}")
        suspend fun deleteGroup(
            @Path("groupId") groupId: String
        )

        @GET("v1/groups/{groupId}/memberids")
        suspend fun getGroupMemberIds(
            @Path("groupId") groupId: String
        ): List<String>

        // As in getGroups, a null isApproved drops the query parameter from the request.
        @GET("v2/groups/{groupId}/members")
        suspend fun getGroupMembers(
            @Path("groupId") groupId: String,
            @Query("isApproved") isApproved: Boolean?
        ): List<GroupMember>

        @DELETE("v1/groups/{groupId}/members/{userId}")
        suspend fun deleteGroupMember(
            @Path("groupId") groupId: String,
            @Path("userId") userId: String
        )

        // The user ids travel in a JSON body. The response is the resulting member list, not only
        // the members that were added.
        @PATCH("v1/groups/{groupId}/members")
        suspend fun addGroupMembers(
            @Path("groupId") groupId: String,
            @Body groupMembersBody: GroupMembersBody
        ): List<GroupMember>

        // The @Part annotations carry no names because each MultipartBody.Part already holds its
        // own part name and filename. Retrofit requires this for parameters of that type.
        @Multipart
        @PATCH("v1/groups/{groupId}/image")
        suspend fun updateImage(
            @Path("groupId") groupId: String,
            @Part fullSizeImage: MultipartBody.Part,
            @Part thumbnailImage: MultipartBody.Part
        ): Image

        @PATCH("v1/groups/{groupId}/members/{userId}/admin")
        suspend fun makeGroupAdmin(
            @Path("groupId") groupId: String,
            @Path("userId") userId: String
        )

        @PATCH("v1/groups/{groupId}/leave")
        suspend fun leaveGroup(
            @Path("groupId") groupId: String
        )

        // Both this call and withdrawAccessRequest use POST without a body. They return the Group
        // as the server reports it after the change.
        @POST("v1/groups/{groupId}/requestaccess")
        suspend fun requestAccess(
            @Path("groupId") groupId: String
        ): Group

        @PATCH("v1/groups/{groupId}/grantaccess")
        suspend fun grantAccess(
            @Path("groupId") groupId: String,
            @Body groupMembersBody: GroupMembersBody
        ): Group

        @POST("v1/groups/{groupId}/withdrawaccessrequest")
        suspend fun withdrawAccessRequest(
            @Path("groupId") groupId: String
        ): Group

        @GET("v1/groups/accessrequests")
        suspend fun getGroupAccessRequests(): List<GroupWithAccessRequests>

        @PATCH("v1/groups/{groupId}/denyaccess")
        suspend fun denyAccess(
            @Path("groupId") groupId: String,
            @Body groupMembersBody: GroupMembersBody
        ): Group
    }

    override suspend fun getGroups(
        userId: String,
        isMember: Boolean?,
        sortBy: GroupSortOption
    ): List<Group> =
        withExceptionHandler {
            // The sort option reaches the server only as the string from its name property, so
            // that string must match what the endpoint accepts.
            api.getGroups(userId, isMember, sortBy.name)
        }

    override suspend fun getGroup(groupId: String): Group =
        withExceptionHandler {
            api.getGroup(groupId)
        }

    override suspend fun updateGroup(groupId: String, body: UpdateGroupBody): Group =
        withExceptionHandler {
            api.updateGroup(groupId, body)
        }

    override suspend fun createGroup(body: CreateGroupBody): Group =
        withExceptionHandler {
            api.createGroup(body)
        }

    /**
     * A block body is used so the result of withExceptionHandler is discarded and the function
     * returns Unit.
     */
    override suspend fun deleteGroup(groupId: String) {
        withExceptionHandler {
            api.deleteGroup(groupId)
        }
    }

    override suspend fun getGroupMemberIds(groupId: String): List<String> =
        withExceptionHandler {
            api.getGroupMemberIds(groupId)
        }

    override suspend fun getGroupMembers(groupId: String, isApproved: Boolean?): List<GroupMember> =
        withExceptionHandler {
            api.getGroupMembers(groupId, isApproved)
        }

    override suspend fun deleteGroupMember(groupId: String, userId: String) {
        withExceptionHandler {
            api.deleteGroupMember(groupId, userId)
        }
    }

    override suspend fun addGroupMembers(groupId: String, userIds: List<String>): List<GroupMember> =
        withExceptionHandler {
            // The same GroupMembersBody wrapper is also used by grantAccess and denyAccess. It
            // turns the id list into the request body those endpoints expect.
            api.addGroupMembers(groupId, GroupMembersBody(userIds))
        }

    override suspend fun updateImage(
        groupId: String,
        localImage: LocalImage,
        fullSizeImage: File,
        thumbnailImage: File
    ): Image =
        withExceptionHandler {
            // Both parts are built from the same localImage, so they share its filename. For
            // example, if localImage.name is "photo.jpg", both parts are named photo.jpg and the
            // server can tell them apart only by the part names fullSizeImage and thumbnailImage.
            val fullSizePartBody = createRequestBody(localImage, fullSizeImage)
            val fullSizeMultipartPart = createPartBody(
                "fullSizeImage",
                localImage.name,
                fullSizePartBody
            )

            val thumbnailPartBody = createRequestBody(localImage, thumbnailImage)
            val thumbnailMultipartPart = createPartBody(
                "thumbnailImage",
                localImage.name,
                thumbnailPartBody
            )
            // The argument order must match the Api declaration, because both parts have the same
            // type and swapping them would still compile.
            api.updateImage(groupId, fullSizeMultipartPart, thumbnailMultipartPart)
        }

    override suspend fun makeGroupAdmin(groupId: String, userId: String) {
        withExceptionHandler {
            api.makeGroupAdmin(groupId, userId)
        }
    }

    override suspend fun leaveGroup(groupId: String) {
        withExceptionHandler {
            api.leaveGroup(groupId)
        }
    }

    override suspend fun requestAccess(groupId: String): Group =
        withExceptionHandler {
            api.requestAccess(groupId)
        }

    override suspend fun grantAccess(groupId: String, userIds: List<String>): Group =
        withExceptionHandler {
            api.grantAccess(groupId, GroupMembersBody(userIds))
        }

    override suspend fun withdrawAccessRequest(groupId: String): Group =
        withExceptionHandler {
            api.withdrawAccessRequest(groupId)
        }

    override suspend fun getGroupAccessRequests(): List<GroupWithAccessRequests> =
        withExceptionHandler {
            api.getGroupAccessRequests()
        }

    override suspend fun denyAccess(groupId: String, userIds: List<String>): Group =
        withExceptionHandler {
            api.denyAccess(groupId, GroupMembersBody(userIds))
        }

    /**
     * The token, including null, is handed straight to the shared interceptor. Requests made after
     * this call go through that updated instance.
     */
    override fun setAccessToken(accessToken: String?) {
        authorizationInterceptor.setAccessToken(accessToken)
    }
}
