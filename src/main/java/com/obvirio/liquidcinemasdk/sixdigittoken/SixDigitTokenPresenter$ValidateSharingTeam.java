/*
 * Retrofit endpoint that looks up a sharing team by short token, placed in the path, for example
 * "ABC-123".
 */
package com.obvirio.liquidcinemasdk.sixdigittoken;

import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.teaminfo.TeamSharing;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface SixDigitTokenPresenter$ValidateSharingTeam {
    @GET("api/sharing/short/{token}")
    Call<TeamSharing> validate(@Path("token") String token);
}
