/*
 * Asks the server, on a background thread, to make the given team the user's current team. The
 * request runs synchronously through the shared OkHttp client and the cached Retrofit instance.
 * The response body is discarded and any exception is only logged.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken.data.remote

import android.util.Log
import com.obvirio.liquidcinemasdk.AppConfig
import com.obvirio.liquidcinemasdk.converter.GsonConverterFactory2
import com.obvirio.liquidcinemasdk.util.ClientFactory

internal class SwitchTeamTask(
    private val dataSource: UserProfileRemoteDataSource,
    private val teamId:String
): Runnable{
    override fun run() {
        val okHttpClient = ClientFactory.createOkHttpClient(false, null)
        val converterFactory = GsonConverterFactory2.create()

        val _retrofit = ClientFactory.createRetrofit(okHttpClient, converterFactory, AppConfig.baseUrl)

        // Only a null token stops the request, and the client and Retrofit are built before this
        // check.
        val token = dataSource.getToken2() ?: return
        val switchTeamCall = _retrofit.create(UserProfileRemoteDataSource.SwitchTeam::class.java).switchTeam(teamId, token)

        try {
            // execute() blocks, so this task has to run on a background executor, which is how
            // setCurrentTeamId queues it.
            switchTeamCall.execute()?.body()
        } catch (e: Exception) {
            Log.e("retrofit", "sixDigit: " + e.message)
        }
    }
}
