package com.obvirio.liquidcinemasdk.sixdigittoken;

import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.SixDigit.SixDigit;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface SixDigitTokenPresenter$ValidateSixDigitToken {
    /**
     * Exchanges a dashed six-digit code, e.g. "ABC-123", for an api token.
     */
    @GET("api/sixdigit/{code}")
    Call<SixDigit> validate(@Path("code") String code);
}
