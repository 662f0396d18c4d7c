/*
 * Retrofit endpoint that sends a short sharing token to the sharing API; the response body stays
 * untyped.
 */
package com.obvirio.liquidcinemasdk;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface Util$ValidateSharingTeam {
    @GET("api/sharing/short/{token}")
    Call<Object> validate(@Path("token") String token);
}
