package com.obvirio.liquidcinemasdk;

import android.app.Activity;
import android.os.Bundle;

/**
 * Example host app of the SDK: plays the project JSON URL it is started with.
 */
public class SdkHostActivity extends Activity {
    static final String SERIAL_KEY = "liquidcinema_sdk_sample";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String projectUrl = getIntent().getStringExtra("project_url");
        if (projectUrl != null) {
            LiquidCinemaSDK.launchLiquidCinemaFromJson(this, SERIAL_KEY, projectUrl);
        }
    }
}
