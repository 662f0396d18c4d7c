/*
 * Retrofit endpoints where the whole relative path is one path parameter, so the caller sets the
 * base URL and passes the last segment as branchId. Whether JsonObject or String can be produced
 * depends on the converter the Retrofit instance was built with.
 */
package com.obvirio.liquidcinemasdk;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface Util$getProjectJSON {
    @GET("{branchId}")
    Call<JsonObject> getJSON(@Path("branchId") String branchId);

    /**
     * The api_token overload adds a no-cache header so proxies and HTTP caches do not serve a
     * stale copy; downloadAsString2 calls it through a scalars converter.
     */
    @GET("{branchId}")
    @Headers("Cache-Control: no-cache")
    Call<String> getJSON(@Path("branchId") String branchId, @Query("api_token") String api_token);

    @GET("{branchId}")
    Call<JsonObject> getListJson(@Path("branchId") String branchId, @Query("api_token") String api_token);

    @GET("{branchId}")
    Call<String> getString(@Path("branchId") String branchId);

    @POST("{branchId}")
    Call<JsonObject> postJSON(@Path("branchId") String branchId);
}
