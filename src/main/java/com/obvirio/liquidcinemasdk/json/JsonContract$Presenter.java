/*
 * Declares the presenter side of the JSON contract: parsing a project list into LcProjectInfo
 * objects and parsing one project's JSON into a given LcProjectInfo, where either method may
 * throw, so callers must handle exceptions.
 */
package com.obvirio.liquidcinemasdk.json;

import androidx.annotation.Nullable;

import com.obvirio.liquidcinemasdk.data.LcProjectInfo;

import java.util.ArrayList;

public interface JsonContract$Presenter {

    ArrayList<LcProjectInfo> parseListJson(String urlEntered, String lctLogo, @Nullable String languageCode, boolean includeProjectId, boolean checkAvailability) throws Exception;

    boolean parseProjectJson(String urlEntered, String lctLogo, LcProjectInfo project, boolean useDebugJsonServer, String serverPath, @Nullable String langCode, boolean parseMessages, boolean parsePips) throws Exception;
}
