/*
 * Declares the two sides of JSON parsing: a View that shows an int error code or a toast text, and
 * a Presenter whose methods read an entered URL into LcProjectInfo data.
 */
package com.obvirio.liquidcinemasdk.json;

import androidx.annotation.Nullable;

import com.obvirio.liquidcinemasdk.data.LcProjectInfo;

import java.util.ArrayList;

/**
 * Contract between the JSON parsers and the screens that show their errors and toasts.
 */
public interface JsonContract {

    interface View {
        void showErrorMsg(int errorCode);

        void showToast(String message);
    }

    interface Presenter {
        /**
         * Declared to throw any Exception, so every caller must catch or pass on failures.
         */
        ArrayList<LcProjectInfo> parseListJson(String urlEntered, String lctLogo, @Nullable String languageCode, boolean includeProjectId, boolean checkAvailability) throws Exception;

        boolean parseProjectJson(String urlEntered, String lctLogo, LcProjectInfo project, boolean useDebugJsonServer, String serverPath, @Nullable String langCode, boolean parseMessages, boolean parsePips) throws Exception;
    }
}
