/*
 * Contract for sending device statistics and supplying the access token those calls use.
 */
package app.quanonex.church.statistics

interface StatisticsApi {

    suspend fun sendDeviceStatistics(deviceId: String)

    fun setAccessToken(accessToken: String)
}
