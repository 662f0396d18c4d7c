/*
 * Turns CMS project JSON into LcProjectInfo objects, with one LcResourceInfo per branch, holding
 * titles, languages, local file paths and video URLs. Single projects enter through
 * parseProjectJson and lists through parseListJson; both go through parseProjectInfo, which reads
 * the common fields and then hands off by project type to the branching or collection parser.
 * Collection parsing calls back into parseProjectList for its nested items. configure must run
 * before any parse, because storagePath and the URL bases it sets are concatenated into every path
 * and project URL. Shared state includes pipParentIds, which the branching parser fills and
 * parsePipInfos reads, the class-level LcProjectInfo.availableLang that every deployment parse
 * appends to, and the static json_id written by fetchBranches.
 */
package com.obvirio.liquidcinemasdk.json;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvirio.liquidcinemasdk.ConstantLc;
import com.obvirio.liquidcinemasdk.EventHelper;
import com.obvirio.liquidcinemasdk.LiquidCinemaConst;
import com.obvirio.liquidcinemasdk.Util;
import com.obvirio.liquidcinemasdk.data.LcProjectInfo;
import com.obvirio.liquidcinemasdk.data.LcResourceInfo;
import com.obvirio.liquidcinemasdk.data.PipInfo;
import com.vimeo.networking.model.Video;
import com.vimeo.networking.model.VideoFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonPresenter implements JsonContract.Presenter, VimeoContract.View {
    /**
     * Log tag for most messages here; the list parser's outer catch and the at_data failure log
     * under their own literal tags instead.
     */
    private static String TAG = "JsonCMS";
    /**
     * Static and shared by every instance; fetchBranches overwrites it with the id of the project
     * it just parsed, which is null when the parse rejected the project.
     */
    public static String json_id = null;
    /**
     * When non-empty, parseProjectList switches from the public to the private URL bases and
     * appends this value after tokenQueryParam.
     */
    @Nullable
    private String token = null; // private project token
    /**
     * Concatenated straight after "?" with nothing added before the token, so it must carry its
     * own separator: a param of "t=" with token "abc" yields "?t=abc".
     */
    @Nullable
    private String tokenQueryParam = null; // the query param name to attach the private token
    /**
     * Held weakly so the presenter does not keep the view alive; getView can therefore return
     * null, and every forwarding call checks for that first.
     */
    private final WeakReference<JsonContract.View> viewRef;
    /**
     * Maps a picture-in-picture uuid to its "lc_id", filled from the project-level
     * "pictureInPicture" array and read by parsePipInfos to turn a pip's parent_id into the key
     * used in pipInfos. Entries are only added or replaced, never removed, so they carry over
     * between parses on the same instance.
     */
    private HashMap<String, String> pipParentIds = new HashMap<>();

    /**
     * Returns null once the view has been garbage collected.
     */
    private JsonContract.View getView() {
        return viewRef.get();
    }

    /**
     * Built with this presenter as its view, so Vimeo callbacks come back to the
     * VimeoContract.View methods below; configure replaces it.
     */
    private VimeoContract.Presenter vimeoPresenter;
    /**
     * Prefix of every local path built here and joined directly to the project id, so it needs its
     * own trailing separator: "/s/" plus id "p1" gives "/s/p1/...".
     */
    private String storagePath;

    /**
     * Base URLs for listed projects; parseProjectList appends the item uuid directly, picking the
     * collection pair for project type 2 and the branching pair for all other types.
     */
    private String branchingUrl;
    private String branchingPrivateUrl;
    private String collectionUrl;
    private String collectionPrivateUrl;


    /**
     * Only stores the view and creates a VimeoPresenter; storage path, URL bases and token stay
     * null until configure is called.
     */
    public JsonPresenter(@NonNull JsonContract.View view) {
        viewRef = new WeakReference<>(view);
        vimeoPresenter = new VimeoPresenter(this);
    }

    /**
     * Sets every input the parsers read: storage prefix, the four URL bases and the optional
     * private token. It has to precede parsing, because null fields would be concatenated into
     * paths as the text "null".
     */
    public void configure(
            String storagePath,
            String branchingUrl,
            String branchingPrivateUrl,
            String collectionUrl,
            String collectionPrivateUrl,
            @Nullable String tokenQueryParam,
            @Nullable String token
    ) {
        this.storagePath = storagePath;
        this.branchingUrl = branchingUrl;
        this.branchingPrivateUrl = branchingPrivateUrl;
        this.collectionUrl = collectionUrl;
        this.collectionPrivateUrl = collectionPrivateUrl;
        this.token = token;
        this.tokenQueryParam = tokenQueryParam;

        // Swaps in a fresh VimeoPresenter, so one made by the constructor is dropped each time
        // configure runs.
        this.vimeoPresenter = new VimeoPresenter(this);
    }

    @Override
    public void showErrorMsg(int errorCode) {
        // Forwards only while the view is still reachable; otherwise the error code is dropped.
        if (getView() != null) getView().showErrorMsg(errorCode);
    }

    @Override
    public void showToast(final String message) {
        // Same null-guarded forwarding as showErrorMsg.
        if (getView() != null) getView().showToast(message);
    }


    /**
     * This and the next three Vimeo view callbacks do nothing, so authentication and account
     * events from the Vimeo presenter stop here.
     */
    @Override
    public void showVimeoAuthenticationSuccessful(@Nullable String message) {

    }

    @Override
    public void showVimeoAuthenticationFailedMessage() {

    }

    @Override
    public void showRequireProAccountMessage(final String message) {

    }

    @Override
    public void onLogoutUpdate() {

    }

    /**
     * Parses one project document. Returns false when the text is empty or when reading "data" or
     * parsing the project throws. Malformed JSON text throws a JSONException to the caller,
     * because the JSONObject is built outside the try.
     */
    @Override
    public boolean parseProjectJson(
            String jsonUrl,
            String jsonText,
            LcProjectInfo lcProjectInfo,
            boolean alwaysUseDefaultLanguage,
            String vimeoToken,
            @Nullable String selectedLanguage,
            boolean geoBlocked,
            boolean parseAll
    ) throws Exception {
        if (jsonText == null || jsonText.length() <= 0) {
            // Sets the same global error code that fetchBranches uses for JSON failures, so the
            // caller can tell an empty body from a network error.
            JsonConstants.PARSE_JSON_ERROR_CODE = -7;
            Log.e(TAG, "parseProjectJsonImp: JSON is empty");
            return false;
        }
        // Outside the try on purpose: malformed text propagates to the caller instead of returning
        // false.
        JSONObject json = new JSONObject(jsonText);
        try {
            // Width handed on as the Vimeo width; list parsing passes 0 instead.
            final int width = 640;
            // A missing "data" object throws inside the try and turns into a false return, not an
            // exception.
            parseProjectInfo(
                    jsonUrl,
                    json.getJSONObject("data"),
                    lcProjectInfo,
                    width,
                    alwaysUseDefaultLanguage,
                    vimeoToken,
                    selectedLanguage,
                    geoBlocked,
                    parseAll
            );
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Per project parse error " + e.getMessage());
            return false;
        }
    }

    /**
     * Reads language, version and identity fields, then hands off by type code. Nearly every step
     * has its own catch, so a bad field is skipped and the rest still parse; null data returns
     * with lcProjectInfo untouched.
     */
    private void parseProjectInfo(
            String projectUrl,
            JSONObject data,
            LcProjectInfo lcProjectInfo,
            int vimeoWidth,
            boolean alwaysUseDefaultLanguage,
            @Nullable String vimeoToken,
            @Nullable String selectedLanguage,
            boolean geoBlocked,
            boolean parseAll
    ) throws Exception {
        if (data == null) {
            return;
        }
        try {
            // Device locale language, for example "en", is the target unless the caller passed a
            // non-empty selectedLanguage.
            String targetLanguage = Locale.getDefault().getLanguage();

            // override language
            if (!TextUtils.isEmpty(selectedLanguage)) {
                targetLanguage = selectedLanguage;
            }

            try {
                // language_default is later the fallback language for deployments and the fallback
                // code for subtitles and tbe files.
                if (!data.isNull("default_video_language")) {
                    lcProjectInfo.language_default = data.getString("default_video_language");
                }
            } catch (Exception ignored) {
            }

            // Collects the "language" of each subtitle entry; a malformed entry aborts the loop,
            // keeping only the codes read before it.
            ArrayList<String> subtitleCodes = new ArrayList<>();
            try {
                if (!data.isNull("default_subtitle_language")) {
                    data.getString("default_subtitle_language");
                }
            } catch (Exception ignored) {
            }

            try {
                JSONArray subtitles = data.getJSONArray("subtitles");
                for (int i = 0; i < subtitles.length(); i++) {
                    JSONObject subtitle = subtitles.getJSONObject(i);
                    String code = subtitle.getString("language");
                    subtitleCodes.add(code);
                }
            } catch (Exception ignored) {
            }
            try {
                // Both values share one try, so a non-integer at_version also skips reading
                // version.
                if(!data.isNull("at_version")) {
                    lcProjectInfo.at_version = data.getInt("at_version");
                }
                if(!data.isNull("version")) {
                    lcProjectInfo.version = data.getInt("version");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only fills id and name when the caller has not set an id; parseProjectList presets
            // both from the list item, so this runs mainly for single-project parses. The uuid
            // becomes the folder name in every storage path.
            if (lcProjectInfo.id == null) {
                try {
                    lcProjectInfo.id = data.getString("uuid"); // the folder name to store files
                } catch (Exception ignored) {
                }
                try {
                    lcProjectInfo.project_name = data.getString("name");
                } catch (Exception ignored) {
                }
            }
            try {
                JSONObject projectType = data.getJSONObject("type");
                String projectTypeCode = projectType.getString("code");
                // The code is lowercased before matching, so any casing works. The type number is
                // set before the branching parser runs because that parser reads it: value 3
                // switches subtitle paths and enables projection parsing.
                switch (projectTypeCode.toLowerCase()) {
                    case "project_type_branching":
                        lcProjectInfo.iProjectType = 0;
                        parseBranchingDeployments(
                                projectUrl,
                                data,
                                lcProjectInfo,
                                vimeoWidth,
                                alwaysUseDefaultLanguage,
                                vimeoToken,
                                geoBlocked,
                                subtitleCodes,
                                targetLanguage,
                                parseAll
                        );
                        break;
                    case "project_type_livestream":
                        // Livestream projects only record their type; no deployments, branches or
                        // languages are read.
                        lcProjectInfo.iProjectType = 1;
                        break;
                    case "project_type_collection":
                        // Collections fill title and descriptions from collectionDeployments, then
                        // parse their nested projects as a list.
                        lcProjectInfo.iProjectType = 2;
                        parseCollectionDeployments(
                                projectUrl,
                                data,
                                lcProjectInfo,
                                alwaysUseDefaultLanguage,
                                geoBlocked,
                                targetLanguage,
                                selectedLanguage
                        );
                        break;
                    case "project_type_standalone":
                        // Standalone uses the branching parser; only iProjectType 3 separates the
                        // two, through the subtitle path format and projection metadata.
                        lcProjectInfo.iProjectType = 3;
                        parseBranchingDeployments(
                                projectUrl,
                                data,
                                lcProjectInfo,
                                vimeoWidth,
                                alwaysUseDefaultLanguage,
                                vimeoToken,
                                geoBlocked,
                                subtitleCodes,
                                targetLanguage,
                                parseAll
                        );
                        break;
                    default:
                        // An unknown code leaves iProjectType at whatever value lcProjectInfo
                        // already held.
                        Log.e(TAG, "parseProjectJsonImp() unknown type!!!!!!! DO SOMETHING");
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "Parse deploymentType error: " + e.getMessage());
            }
        } catch (Exception e) {
            Log.e(TAG, "parseProjectJsonImp() error:" + e.getMessage());
        }
    }

    /**
     * Makes two passes over collectionDeployments. The first picks the language to use and records
     * the available ones; the second copies title, descriptions and publication status from the
     * deployments in that language. The nested project list is parsed last.
     */
    private void parseCollectionDeployments(
            String projectUrl,
            JSONObject data,
            LcProjectInfo lcProjectInfo,
            boolean alwaysUseDefaultLanguage,
            boolean geoBlocked,
            String targetLanguage,
            String selectedLanguage
    ) {
        JSONArray deployments = null;
        try {
            deployments = data.getJSONArray("collectionDeployments");
        } catch (Exception ignored) {
        }
        // A project without collectionDeployments keeps its type but gets no language, title or
        // nested list.
        if (deployments == null) {
            return;
        }
        String parsePdeploymentLaguage = null;
        String collectionAvailableString = "";
        boolean hasAvailableLanguage = false;
        boolean hasDraftDefaultLanguage = false;


        // Appended to the class-level list on every call, ahead of the deployment languages, so
        // the list is shared by every project parsed.
        LcProjectInfo.availableLang.add("System Default");

        // First Loop parses available languages by checking publicationStatus and language code,
        // and stops at the target language.
        for (int iBranching = 0; iBranching < deployments.length(); iBranching++) {
            String deploymentLanguage = null;
            try {
                JSONObject deployment = deployments.getJSONObject(iBranching);
                // Deployments not marked for Android or global platforms are ignored in both
                // passes and add no language.
                if (!isDeviceSupported(deployment)) continue;

                try {
                    if (!deployment.isNull("language")) {
                        deploymentLanguage = deployment.getString("language");
                        // Added before the draft check, so a draft's language still appears in
                        // availableLang even though the deployment is skipped below.
                        LcProjectInfo.availableLang.add(deploymentLanguage);
                    }
                } catch (Exception ignored) {
                }

                // Status mapping shared by all deployment loops: 1 published, 2 draft, 3 review,
                // and -1 for a missing or unknown code.
                int publicationStatusCode = -1;
                try {

                    if (!deployment.isNull("publicationStatus")) {
                        JSONObject publicationStatus = deployment.getJSONObject("publicationStatus");
                        if (!publicationStatus.isNull("code")) {
                            String value = publicationStatus.getString("code");
                            if ("PUBLICATION_STATUS_PUBLISHED".equals(value)) {
                                publicationStatusCode = 1;
                            } else if ("PUBLICATION_STATUS_DRAFT".equals(value)) {
                                publicationStatusCode = 2;
                            } else if ("PUBLICATION_STATUS_REVIEW".equals(value)) {
                                publicationStatusCode = 3;
                            }
                        }
                    }
                } catch (Exception ignored) {
                }

                // 2 = draft
                if (!geoBlocked && publicationStatusCode == 2) {
                    // Remembers a draft in the default language; if the target language is not
                    // found later, that flag rejects the whole project instead of falling back to
                    // the default. Passing geoBlocked true keeps drafts instead.
                    if (deploymentLanguage.equals(lcProjectInfo.language_default)) {
                        hasDraftDefaultLanguage = true;
                    }
                    continue;
                }
            } catch (Exception ignored) {
                // Any error reading the deployment skips it without marking a language as
                // available.
                continue;
            }
            hasAvailableLanguage = true;
            try {
                // Builds a space-separated list but stops at the target language, so later
                // languages are left out: deployments en, fr, de with target fr give "en fr".
                if (collectionAvailableString.equals("")) {
                    collectionAvailableString = deploymentLanguage;
                } else {
                    collectionAvailableString += " " + deploymentLanguage;
                }
                if (targetLanguage.equals(deploymentLanguage)) {
                    parsePdeploymentLaguage = deploymentLanguage;
                    break;
                }
            } catch (Exception ignored) {
            }
        }
        lcProjectInfo.languages = collectionAvailableString;
        // Clearing id is the rejection signal; parseProjectList drops entries with an empty id.
        if (!hasAvailableLanguage && !alwaysUseDefaultLanguage) {
            lcProjectInfo.id = null;
            return;
        }
        // Fallback when the target language was not among the usable deployments. For example,
        // target "de" with languages "en fr" and default "fr" picks "fr"; with no default it picks
        // "en".
        if (parsePdeploymentLaguage == null && !alwaysUseDefaultLanguage) {
            if (hasDraftDefaultLanguage) {
                lcProjectInfo.id = null;
                return;
            }
            if (lcProjectInfo.language_default != null && !lcProjectInfo.language_default.isEmpty()) {
                parsePdeploymentLaguage = lcProjectInfo.language_default;
            } else {
                parsePdeploymentLaguage = "en";
            }
        }

        // Second loop checks all deployments in project. Base on the parsePdeploymentLaguage to fill the UI data.
        for (int iBranching = 0; iBranching < deployments.length(); iBranching++) {
            try {
                JSONObject deployment = deployments.getJSONObject(iBranching);
                if (!isDeviceSupported(deployment)) continue;

                String deploymentLanguage = null;
                try {
                    if (!deployment.isNull("language")) {
                        deploymentLanguage = deployment.getString("language");
                    }
                } catch (Exception ignored) {
                }

                // Only deployments in the chosen language fill the project fields; when several
                // match, the last one read wins.
                if (!parsePdeploymentLaguage.equals(deploymentLanguage)) {
                    continue;
                }
                String title = null;
                try {
                    if (!deployment.isNull("title")) {
                        title = deployment.getString("title");

                        // A title is kept only when both it and the deployment language are
                        // non-empty, so an empty title never blanks an earlier one.
                        if (!TextUtils.isEmpty(deploymentLanguage) && !TextUtils.isEmpty(title)) {
                            lcProjectInfo.title = title;
                        }
                    }
                } catch (Exception ignored) {
                }

                parseDescriptionAndOthers(lcProjectInfo, deployment);
                try {
                    // Same status mapping as the first pass; an unknown code leaves
                    // iPublicationStatus unchanged.
                    if (!deployment.isNull("publicationStatus")) {
                        JSONObject publicationStatus = deployment.getJSONObject("publicationStatus");
                        if (!publicationStatus.isNull("code")) {
                            String value = publicationStatus.getString("code");
                            if ("PUBLICATION_STATUS_PUBLISHED".equals(value)) {
                                lcProjectInfo.iPublicationStatus = 1;
                            } else if ("PUBLICATION_STATUS_DRAFT".equals(value)) {
                                lcProjectInfo.iPublicationStatus = 2;
                            } else if ("PUBLICATION_STATUS_REVIEW".equals(value)) {
                                lcProjectInfo.iPublicationStatus = 3;
                            }
                        }
                    }
                } catch (Exception ignored) {
                }

            } catch (Exception e) {
                Log.e(TAG, "Per deployment parse error " + e.getMessage());
            }
        }

        try {
            // Nested projects are always read with parseAll true, which takes them from
            // data.items. geoBlocked travels in the list parser's alwaysUseDefaultLanguage slot,
            // and from there reaches the nested projects' geoBlocked parameter, so it still
            // decides whether their drafts are kept.
            lcProjectInfo.collectionVideoInfo =
                    parseProjectList(projectUrl,
                            data, selectedLanguage, geoBlocked, true);
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds the branch list for branching and standalone projects. It collects the
     * picture-in-picture parent ids, picks a language from usable deployments and creates one
     * LcResourceInfo per branch with its local paths. Then, for deployments in the chosen
     * language, it fills titles, pip data and video URLs from Vimeo or custom hosting, and finally
     * sets team id and duration.
     */
    private void parseBranchingDeployments(String projectUrl, JSONObject data, LcProjectInfo lcProjectInfo,
                                           int vimeoWidth, boolean alwaysUseDefaultLanguage,
                                           @Nullable String vimeoToken, boolean geoBlocked, ArrayList<String> subtitleCodes, String targetLanguage, boolean parseAll) {
        JSONArray deployments = null;
        try {
            // pictureInPicture is read only when branchingDeployments exists; a malformed pip
            // entry stops the rest, but the deployments array is already assigned and parsing
            // continues.
            if (!data.isNull("branchingDeployments")) {
                deployments = data.getJSONArray("branchingDeployments");
                if (!data.isNull("pictureInPicture")) {
                    JSONArray pips = data.getJSONArray("pictureInPicture");
                    for (int iBranching = 0; iBranching < pips.length(); iBranching++) {
                        JSONObject pip = pips.getJSONObject(iBranching);
                        String id = pip.getString("uuid");
                        String parentId = pip.getString("lc_id");
                        pipParentIds.put(id, parentId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (deployments == null) {
            return;
        }

        boolean hasAvailableLanguage = false;
        boolean hasDraftDefaultLanguage = false;
        String standaloneString = "";
        // Same shared list as in the collection parser, so it gets one more "System Default" per
        // parse.
        LcProjectInfo.availableLang.add("System Default");

        // for branches
        for (int iBranching = 0; iBranching < deployments.length(); iBranching++) {
            // First pass: decides which languages are usable, skipping unsupported platforms,
            // unlisted deployments and drafts.
            try {
                JSONObject deployment = deployments.getJSONObject(iBranching);
                if (!isDeviceSupported(deployment)) continue;

                // a missing "listed" flag counts as listed
                if (!parseAll) {
                    try {
                        // An unlisted deployment is skipped, but a missing or non-boolean flag
                        // throws and is ignored, so it counts as listed.
                        if (!deployment.getBoolean("listed")) {
                            continue;
                        }
                    } catch (Exception ignored) {
                    }
                }

                String deploymentLanguage = null;
                try {
                    if (!deployment.isNull("language")) {
                        deploymentLanguage = deployment.getString("language");
                        LcProjectInfo.availableLang.add(deploymentLanguage);
                    }
                } catch (Exception ignored) {
                }


                int publicationStatusCode = -1;
                try {
                    if (!deployment.isNull("publicationStatus")) {
                        JSONObject publicationStatus = deployment.getJSONObject("publicationStatus");
                        if (!publicationStatus.isNull("code")) {
                            String value = publicationStatus.getString("code");
                            if ("PUBLICATION_STATUS_PUBLISHED".equals(value)) {
                                publicationStatusCode = 1;
                            } else if ("PUBLICATION_STATUS_DRAFT".equals(value)) {
                                publicationStatusCode = 2;
                            } else if ("PUBLICATION_STATUS_REVIEW".equals(value)) {
                                publicationStatusCode = 3;
                            }
                        }
                    }
                } catch (Exception ignored) {
                }

                // Draft deployments (2) are skipped unless geoBlocked is set.
                if (!geoBlocked && publicationStatusCode == 2) {
                    // A draft in the default language is remembered so the project can be rejected
                    // below when the caller does not force the default language.
                    if (deploymentLanguage.equals(lcProjectInfo.language_default)) {
                        hasDraftDefaultLanguage = true;
                    }
                    continue;
                }
                hasAvailableLanguage = true;
                // Unlike the collection parser, this loop does not stop at the target, so all
                // usable languages are listed, for example "en fr de".
                if (standaloneString.equals("")) {
                    standaloneString = deploymentLanguage;
                } else {
                    standaloneString += " " + deploymentLanguage;
                }
            } catch (Exception e) {
                timber.log.Timber.d("test925 error in passing standalone" + e.getMessage(), new Object[0]);
            }
        }
        String parseDeploymentLanguage = targetLanguage;
        lcProjectInfo.languages = standaloneString;
        // No usable deployment rejects the project by clearing its id, unless the caller forces
        // the default language.
        if (!hasAvailableLanguage && !alwaysUseDefaultLanguage) {
            lcProjectInfo.id = null;
            return;
        }
        if (!alwaysUseDefaultLanguage) {
            if (hasDraftDefaultLanguage) {
                lcProjectInfo.id = null;
                return;
            }
            // The target is kept only when it appears exactly in the space-separated list.
            // Otherwise the default is used, or "en" when there is none: languages "en fr", target
            // "de" and no default give "en". An empty list also gives "en".
            if (lcProjectInfo.languages.isEmpty()) {
                parseDeploymentLanguage = "en";
            } else if (!Arrays.asList(lcProjectInfo.languages.split(" ")).contains(targetLanguage)) {
                if (lcProjectInfo.language_default != null && !lcProjectInfo.language_default.isEmpty()) {
                    parseDeploymentLanguage = lcProjectInfo.language_default;
                } else {
                    parseDeploymentLanguage = "en";
                }
            }
        } else {
            parseDeploymentLanguage = null;
        }

        try {
            // Replaced on every call. A missing "branches" array or a malformed entry drops out of
            // the loop, keeping only the branches built so far.
            lcProjectInfo.branchVideoInfo = new ArrayList<>();

            // branches
            JSONArray branches = data.getJSONArray("branches");
            for (int iBranches = 0; iBranches < branches.length(); iBranches++) {
                JSONObject branch = branches.getJSONObject(iBranches);

                String branchId = null;
                try {
                    if (!branch.isNull("uuid")) {
                        branchId = branch.getString("uuid");
                    }
                } catch (Exception ignored) {
                }

                LcResourceInfo lcResourceInfo = new LcResourceInfo();
                // Branches without a uuid are skipped; the new LcResourceInfo is simply discarded.
                if (TextUtils.isEmpty(branchId)) {
                    continue;
                }
                lcResourceInfo.branchId = branchId;
                // Added to the list before its fields are filled, so a later failure still leaves
                // a partly filled entry that findBranchById can match.
                lcProjectInfo.branchVideoInfo.add(lcResourceInfo);
                try {
                    if (!branch.isNull("name")) {
                        lcResourceInfo.video_title = branch.getString("name");
                    }
                } catch (Exception ignored) {
                }

                try {
                    if (!branch.isNull("is_entry")) {
                        // A missing flag leaves the default from LcResourceInfo, while a value
                        // that is not a boolean counts as an entry video.
                        lcResourceInfo.isEntryVideo = branch.getBoolean("is_entry");
                    }
                } catch (Exception ignored) {
                    lcResourceInfo.isEntryVideo = true;
                }

                /* Paths for video.xml, etc
                /storage/<teamid>/<contentid>/data/<branchid>/xml/video.xml
                /storage/<teamid>/<contentid>/data/<branchid>/assets/<somefilename>.xml
                 */
                lcResourceInfo.isStillBranch = false;
                // Every branch built here is a plain video branch, so the still-branch locations
                // are cleared.
                lcResourceInfo.still_branch_background_location = "";
                lcResourceInfo.still_branch_sound_location = "";
                // Example with storagePath "/s/", id "p1", branch "b1":
                // "/s/p1/data/b1/xml/video.xml". The remote assets folder gets the same local path
                // as assets_folder.
                lcResourceInfo.xml_location = storagePath + lcProjectInfo.id + "/data/" + branchId + "/xml/video.xml";
                lcResourceInfo.assets_folder = storagePath + lcProjectInfo.id + "/data/" + branchId + "/assets/";
                lcResourceInfo.remote_assets_folder = storagePath + lcProjectInfo.id + "/data/" + branchId + "/assets/";

                // Subtitle preference is the target language, then the default language; if
                // neither is in subtitleCodes, subtitle_location is left unset.
                String defaultSubtitle = lcProjectInfo.language_default;
                try {
                    if (subtitleCodes.contains(targetLanguage)) {
                        int type = lcProjectInfo.iProjectType;
                        if (type == 3) {
                            // Standalone projects use one project-level file such as
                            // "/s/p1/p1_fr.srt"; other types use a per-branch file such as
                            // "/s/p1/data/b1/subtitles/subtitle_fr.srt".
                            lcResourceInfo.subtitle_location = storagePath + lcProjectInfo.id + File.separator + lcProjectInfo.id + "_" + targetLanguage + ".srt";
                        } else {
                            lcResourceInfo.subtitle_location = storagePath + lcProjectInfo.id + File.separator + "data" + File.separator + branchId + File.separator + "subtitles" + File.separator + "subtitle_" + targetLanguage + ".srt";
                        }
                    } else if (subtitleCodes.contains(defaultSubtitle)) {
                        int type = lcProjectInfo.iProjectType;
                        if (type == 3) {
                            lcResourceInfo.subtitle_location = storagePath + lcProjectInfo.id + File.separator + lcProjectInfo.id + "_" + defaultSubtitle + ".srt";
                        } else {
                            lcResourceInfo.subtitle_location = storagePath + lcProjectInfo.id + File.separator + "data" + File.separator + branchId + File.separator + "subtitles" + File.separator + "subtitle_" + defaultSubtitle + ".srt";
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "parse subtitle error: " + e.getMessage());
                }

                ArrayList<String> tbes = new ArrayList<>();
                try {
                    // The project-level "twoBigEars" list is read again for every branch; the tbe
                    // file is project-level for every type and uses the same target-then-default
                    // preference as subtitles.
                    JSONArray twoBigEars = data.getJSONArray("twoBigEars");
                    if (twoBigEars.length() > 0) {
                        for (int i = 0; i < twoBigEars.length(); i++) {
                            JSONObject twoBigEar = twoBigEars.getJSONObject(i);
                            tbes.add(twoBigEar.getString("language"));
                        }
                        if (tbes.contains(targetLanguage)) {
                            lcResourceInfo.tbe_location = storagePath + lcProjectInfo.id + File.separator + lcProjectInfo.id + "_" + targetLanguage + ".tbe";
                        } else if (tbes.contains(defaultSubtitle)) {
                            lcResourceInfo.tbe_location = storagePath + lcProjectInfo.id + File.separator + lcProjectInfo.id + "_" + defaultSubtitle + ".tbe";
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }

                try {
                    // Projection is read only for standalone projects. "meta_data" is a JSON
                    // string nested inside the branch and is parsed again here. Modes other than
                    // 360 and flat leave videoProjectionType unchanged, and any error is ignored.
                    if (lcProjectInfo.iProjectType == 3) {
                        String meta_data = branch.getString("meta_data");
                        JSONObject metaJson = new JSONObject(meta_data);
                        JSONObject projection = metaJson.getJSONObject("projection");
                        String mode = projection.getString("mode");
                        boolean stereo = projection.getBoolean("stereo");
                        if (mode.toLowerCase().equals("projection_360")) {
                            if (stereo == true) {
                                lcResourceInfo.videoProjectionType = LiquidCinemaConst.LC_VIDEO_PROJECTION_TYPE_360_TB;
                            } else {
                                lcResourceInfo.videoProjectionType = LiquidCinemaConst.LC_VIDEO_PROJECTION_TYPE_360;
                            }
                        } else if (mode.toLowerCase().equals("projection_flat")) {
                            if (stereo == true) {
                                lcResourceInfo.videoProjectionType = LiquidCinemaConst.LC_VIDEO_PROJECTION_TYPE_FLAT_TB;
                            } else {
                                lcResourceInfo.videoProjectionType = LiquidCinemaConst.LC_VIDEO_PROJECTION_TYPE_FLAT;
                            }
                        }

                    }
                } catch (Exception e) {

                }

                try {
                    // Raw event JSON for the branch; a missing value is only logged, and
                    // applyBranchJson still runs with the default and target languages.
                    lcResourceInfo.eventJson = branch.getString("at_data");
                } catch (Exception e) {
                    Log.e("cms_json", "parseBranchingDeployment: at_data failed: " + e.getMessage());
                }
                EventHelper.applyBranchJson(lcResourceInfo, lcProjectInfo.language_default,targetLanguage);
            }
        } catch (Exception ignored) {}

        // Second pass: only deployments in the chosen language fill titles, pip data and video
        // sources.
        for (int iBranching = 0; iBranching < deployments.length(); iBranching++) {
            try {
                JSONObject deployment = deployments.getJSONObject(iBranching);
                if (!isDeviceSupported(deployment)) continue;

                String deploymentLanguage = null;
                try {
                    if (!deployment.isNull("language")) {
                        deploymentLanguage = deployment.getString("language");
                    }
                } catch (Exception ignored) {
                }

                if (!parseDeploymentLanguage.equals(deploymentLanguage)) {
                    continue;
                }
                // Finding an unlisted deployment in the chosen language rejects the project and
                // stops the loop, though fields already filled stay set.
                if (!parseAll) {
                    try {
                        if (!deployment.getBoolean("listed")) {
                            lcProjectInfo.id = null;
                            break;
                        }
                    } catch (Exception ignored) {
                    }
                }
                String title = null;
                try {
                    if (!deployment.isNull("title")) {
                        title = deployment.getString("title");
                        if (!TextUtils.isEmpty(deploymentLanguage) && !TextUtils.isEmpty(title)) {
                            lcProjectInfo.title = title;
                        }
                    }
                } catch (Exception ignored) {
                }

                parseDescriptionAndOthers(lcProjectInfo, deployment);

                // The array is read outside any inner try, so a non-array value throws to the
                // per-deployment catch and skips the rest of this deployment.
                if (!deployment.isNull("pictureInPictureVideos") && deployment.getJSONArray("pictureInPictureVideos").length() > 0) {
                    parsePipInfos(lcProjectInfo, deployment.getJSONArray("pictureInPictureVideos"));
                }

                try {
                    if (!deployment.isNull("publicationStatus")) {
                        JSONObject publicationStatus = deployment.getJSONObject("publicationStatus");
                        if (!publicationStatus.isNull("code")) {
                            String value = publicationStatus.getString("code");
                            if ("PUBLICATION_STATUS_PUBLISHED".equals(value)) {
                                lcProjectInfo.iPublicationStatus = 1;
                            } else if ("PUBLICATION_STATUS_DRAFT".equals(value)) {
                                lcProjectInfo.iPublicationStatus = 2;
                            } else if ("PUBLICATION_STATUS_REVIEW".equals(value)) {
                                lcProjectInfo.iPublicationStatus = 3;
                            }
                        }
                    }
                } catch (Exception ignored) {
                }

                // Anything other than a Vimeo hosting code takes the custom-video path below.
                boolean isVimeo = false;
                try {
                    if (!deployment.isNull("hostingPlatform")) {
                        JSONObject hostingPlatform = deployment.getJSONObject("hostingPlatform");
                        if (!hostingPlatform.isNull("code")) {
                            String value = hostingPlatform.getString("code");
                            if ("HOSTING_PLATFORM_VIMEO".equals(value)) {
                                isVimeo = true;
                            }
                        }
                    }
                } catch (Exception ignored) {
                }

                // The deployment title replaces every branch's name when it is non-empty;
                // otherwise a branch keeps its own name, or gets "" when it has none.
                for (int iBranch = 0; iBranch < lcProjectInfo.branchVideoInfo.size(); iBranch += 1) {
                    try {

                        LcResourceInfo lcResourceInfo = lcProjectInfo.branchVideoInfo.get(iBranch);

                        String videoTitle = lcResourceInfo.video_title;
                        if (TextUtils.isEmpty(title)) {
                            if (TextUtils.isEmpty(videoTitle)) {
                                videoTitle = "";
                            }
                        } else {
                            videoTitle = title;
                        }
                        lcResourceInfo.video_title = videoTitle;
                    } catch (Exception e) {
                        Log.e(TAG, "Per branch parse error " + e.getMessage());
                    }
                }

                if (isVimeo) {
                    lcProjectInfo.type = "vimeo";
                    // A token passed by the caller takes precedence over the project-level
                    // "vimeo_token".
                    if (TextUtils.isEmpty(vimeoToken)) {
                        try {
                            if (!data.isNull("vimeo_token")) {
                                vimeoToken = data.getString("vimeo_token");
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    try {
                        JSONArray vimeoVideos = null;
                        // "videos" takes precedence over "vimeoVideos" when both are present.
                        if (!deployment.isNull("vimeoVideos") || !deployment.isNull("videos")) {
                            if (!deployment.isNull("videos")) {
                                vimeoVideos = deployment.getJSONArray("videos");
                            } else {
                                vimeoVideos = deployment.getJSONArray("vimeoVideos");
                            }

                            for (int j = 0; j < vimeoVideos.length(); j += 1) {
                                JSONObject vimeoVideo = vimeoVideos.getJSONObject(j);
                                String branchId = null;
                                try {
                                    if (!vimeoVideo.isNull("branch_id")) {
                                        branchId = vimeoVideo.getString("branch_id");
                                    }
                                } catch (Exception ignored) {
                                }

                                // Entries without a branch_id, or whose branch is not in
                                // branchVideoInfo, are skipped.
                                if (!TextUtils.isEmpty(branchId)) {
                                    LcResourceInfo lcResourceInfo = findBranchById(lcProjectInfo, branchId);
                                    if (lcResourceInfo == null) {
                                        continue;
                                    }

                                    boolean timecodeVimeo = false;
                                    String path = null;
                                    try {
                                        if (!vimeoVideo.isNull("visual_timecode")) {
                                            timecodeVimeo = vimeoVideo.getBoolean("visual_timecode");
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    try {
                                        // "url" takes precedence over "vimeo_id"; when both are
                                        // absent the path stays null and is still passed on.
                                        if (!vimeoVideo.isNull("vimeo_id") || !vimeoVideo.isNull("url")) {
                                            if (!vimeoVideo.isNull("url")) {
                                                path = vimeoVideo.getString("url");
                                            } else {
                                                path = vimeoVideo.getString("vimeo_id");
                                            }
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    // The lookup runs only with a project URL; it receives the
                                    // chosen language, forced-default flag, Vimeo width and this
                                    // branch's LcResourceInfo.
                                    if (projectUrl != null) {
                                        vimeoPresenter.vimeoGetData(projectUrl, path, parseDeploymentLanguage, lcProjectInfo, timecodeVimeo, vimeoToken, alwaysUseDefaultLanguage, lcResourceInfo, vimeoWidth);
                                    }
                                }
                            }
                        }
                        // for pip vimeo video, we need get file path from vimeo.
                        for(Map.Entry<String, PipInfo> pipEntry : lcProjectInfo.pipInfos.entrySet()) {
                            if(pipEntry.getValue().isVimeo()) {
                                timber.log.Timber.d("vimeoparsing" + projectUrl, pipEntry.getValue().getUrl());
                                Video video = vimeoPresenter.vimeoGetData(projectUrl, pipEntry.getValue().getUrl(), lcProjectInfo, vimeoToken, false);
                                long smallFileSize = Long.MAX_VALUE;
                                String smallFilePath = "";
                                for (VideoFile file : video.files) {
                                    if(file.getSize() < smallFileSize) {
                                        smallFileSize = file.getSize();
                                        smallFilePath = file.getLink().startsWith("https") ? file.getLink() : file.getLink().replace("http", "https");
                                    }
                                }
                                pipEntry.getValue().setUrl(smallFilePath);
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Parse Vimeo JSON error: " + e.getMessage());
                    }

                } else {
                    try {
                        JSONArray videos = null;
                        if (!deployment.isNull("customVideos") || !deployment.isNull("videos")) {
                            // "videos" takes precedence over "customVideos" when both are present.
                            if (!deployment.isNull("videos")) {
                                videos = deployment.getJSONArray("videos");
                            } else {
                                videos = deployment.getJSONArray("customVideos");
                            }
                            for (int j = 0; j < videos.length(); j++) {
                                JSONObject video = videos.getJSONObject(j);
                                String branchId = null;
                                try {
                                    if (!video.isNull("branch_id")) {
                                        branchId = video.getString("branch_id");
                                    }
                                } catch (Exception ignored) {
                                }

                                if (!TextUtils.isEmpty(branchId)) {
                                    LcResourceInfo lcResourceInfo = findBranchById(lcProjectInfo, branchId);
                                    if (lcResourceInfo == null)
                                        continue;

                                    String accessType = null;
                                    // Each of access type, resolution and encoding is read from
                                    // the "code" of its nested object; a missing object leaves
                                    // that value null, and the entry is then ignored.
                                    try {
                                        if (!video.isNull("accessType")) {
                                            JSONObject accessTypeObj = video.getJSONObject("accessType");
                                            if (!accessTypeObj.isNull("code")) {
                                                accessType = accessTypeObj.getString("code");
                                            }
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    String resolution = null;
                                    try {
                                        if (!video.isNull("resolution")) {
                                            JSONObject resolutionObj = video.getJSONObject("resolution");
                                            if (!resolutionObj.isNull("code")) {
                                                resolution = resolutionObj.getString("code");
                                            }
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    String encoding = null;
                                    try {
                                        if (!video.isNull("encoding")) {
                                            JSONObject encodingObj = video.getJSONObject("encoding");
                                            if (!encodingObj.isNull("code")) {
                                                encoding = encodingObj.getString("code");
                                            }
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    String url = null;
                                    try {
                                        if (!video.isNull("url")) {
                                            url = video.getString("url");
                                            timber.log.Timber.d("test516" + url, new Object[0]);
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    // The file size arrives as a string; -1 stands for absent or
                                    // unparsable.
                                    long filesizeNumber = -1;
                                    try {
                                        if (!video.isNull("filesize")) {
                                            String filesize = video.getString("filesize");
                                            filesizeNumber = Long.parseLong(filesize);
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    boolean timecode = false;
                                    try {
                                        if (!video.isNull("visual_timecode")) {
                                            timecode = video.getBoolean("visual_timecode");
                                        }
                                    } catch (Exception ignored) {
                                    }

                                    // Sorts each entry into a slot. ACCESS_TYPE_DOWNLOAD goes to
                                    // download slots and anything else to stream slots.
                                    // VIDEO_ENCODING_H264 (plus its HLS form for streams) fills
                                    // the plain slots and any other encoding fills the H265 ones.
                                    // 1080P or a code containing "2K" fills the 2k slot, 4K fills
                                    // the 4k slot, and other resolutions are dropped. A later
                                    // entry for the same slot overwrites an earlier one.
                                    if (!TextUtils.isEmpty(accessType) && !TextUtils.isEmpty(resolution) && !TextUtils.isEmpty(encoding) && !TextUtils.isEmpty(url)) {
                                        if (accessType.equals("ACCESS_TYPE_DOWNLOAD")) {
                                            if (encoding.equals("VIDEO_ENCODING_H264")) {
                                                if (resolution.equals("VIDEO_RESOLUTION_1080P") || resolution.contains("2K")) {
                                                    lcResourceInfo.video_download_2k = url;
                                                    lcResourceInfo.video_download_2kIsTimeCode = timecode;
                                                    lcResourceInfo.video_download_2k_filesize = filesizeNumber;
                                                } else if (resolution.equals("VIDEO_RESOLUTION_4K") || resolution.contains("4K")) {
                                                    lcResourceInfo.video_download_4k = url;
                                                    lcResourceInfo.video_download_4kIsTimeCode = timecode;
                                                    lcResourceInfo.video_download_4k_filesize = filesizeNumber;
                                                }
                                            } else {
                                                if (resolution.equals("VIDEO_RESOLUTION_1080P") || resolution.contains("2K")) {
                                                    lcResourceInfo.video_download_2kH265 = url;
                                                    lcResourceInfo.video_download_2kIsTimeCodeH265 = timecode;
                                                    lcResourceInfo.video_download_2kH265_filesize = filesizeNumber;
                                                } else if (resolution.equals("VIDEO_RESOLUTION_4K") || resolution.contains("4K")) {
                                                    lcResourceInfo.video_download_4kH265 = url;
                                                    lcResourceInfo.video_download_4kIsTimeCodeH265 = timecode;
                                                    lcResourceInfo.video_download_4kH265_filesize = filesizeNumber;
                                                }
                                            }
                                        } else {
                                            if (encoding.equals("VIDEO_ENCODING_H264") || encoding.equals("VIDEO_ENCODING_H264_HLS")) {
                                                // Only this stream check uses startsWith for 1080P,
                                                // so codes that extend "VIDEO_RESOLUTION_1080P" also
                                                // land in the 2k stream slot. Stream slots store no
                                                // file size.
                                                if (resolution.startsWith("VIDEO_RESOLUTION_1080P") || resolution.contains("2K")) {
                                                    lcResourceInfo.video_stream_2k = url;
                                                    lcResourceInfo.video_stream_2kIsTimeCode = timecode;
                                                } else if (resolution.equals("VIDEO_RESOLUTION_4K") || resolution.contains("4K")) {
                                                    lcResourceInfo.video_stream_4k = url;
                                                    lcResourceInfo.video_stream_4kIsTimeCode = timecode;
                                                }
                                            } else {
                                                if (resolution.equals("VIDEO_RESOLUTION_1080P") || resolution.contains("2K")) {
                                                    lcResourceInfo.video_stream_2kH265 = url;
                                                    lcResourceInfo.video_stream_2kIsTimeCodeH265 = timecode;
                                                } else if (resolution.equals("VIDEO_RESOLUTION_4K") || resolution.contains("4K")) {
                                                    lcResourceInfo.video_stream_4kH265 = url;
                                                    lcResourceInfo.video_stream_4kIsTimeCodeH265 = timecode;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Per deployment parse error " + e.getMessage());
            }
        }
        try {
            // Both fields share one try, so a malformed team_id also skips the duration.
            if (!data.isNull("team_id")) {
                lcProjectInfo.teamId = data.getString("team_id");
            }
            if (!data.isNull("duration")) {
                String durationPlus = "";
                // A "+" marks projects with more than one branch. The formatted duration is
                // written only when videoLength is empty or a zero placeholder ("0:00" or
                // "0:00+"), so a real length from elsewhere is kept.
                if (lcProjectInfo.branchVideoInfo.size() > 1) {
                    durationPlus = "+";
                }
                int duration = data.getInt("duration");
                if (lcProjectInfo.videoLength == null || lcProjectInfo.videoLength.equals("") || lcProjectInfo.videoLength.equals("0:00") || lcProjectInfo.videoLength.equals("0:00+")) {
                    lcProjectInfo.videoLength = Util.formatDuration(duration) + durationPlus;
                }
            }
        } catch (Exception ignored) {
        }
        // Reached only when deployments existed and the project was not rejected before the branch
        // loops.
        lcProjectInfo.useHeatmap = true;
    }

    /**
     * Linear search returning the first branch with a matching id, or null; an entry with a null
     * id is logged and skipped.
     */
    private static LcResourceInfo findBranchById(LcProjectInfo lcProjectInfo, String branchId) {
        for (int iBranch = 0; iBranch < lcProjectInfo.branchVideoInfo.size(); ++iBranch) {
            try {
                LcResourceInfo branchInfo = lcProjectInfo.branchVideoInfo.get(iBranch);
                if (branchInfo.branchId.equals(branchId)) {
                    return branchInfo;
                }
            } catch (Exception e) {
                Log.e(TAG, "getMatchingBranch() " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Only the global and Android platform codes qualify; a missing platform object, a missing
     * code or any other code returns false.
     */
    private static boolean isDeviceSupported(JSONObject deployment) {
        try {
            if (!deployment.isNull("devicePlatform")) {
                JSONObject devicePlatform = deployment.getJSONObject("devicePlatform");
                if (!devicePlatform.isNull("code")) {
                    String code = devicePlatform.getString("code");
                    if (code.equals("DEVICE_PLATFORM_GLOBAL")) {
                        return true;
                    } else if (code.equals("DEVICE_PLATFORM_ANDROID")) {
                        return true;
                    }
                }
            }
        } catch (Exception ignored) {
        }

        return false;
    }

    /**
     * Fetches a project document with an HTTP GET, parses it with a throwaway presenter configured
     * from ConstantLc constants, records json_id and returns the branch list. It returns null for
     * a null URL, a null stream or an empty body, and an empty list when an exception was caught,
     * with PARSE_JSON_ERROR_CODE set.
     */
    public static ArrayList<LcResourceInfo> fetchBranches(
            String lcProjectUrl,
            String projectJsonUrl,
            @Nullable final String languageCode
    ) {
        if (projectJsonUrl == null) { // dangerous stuff, might be null -.-
            return null;
        }


        InputStream inputStream = null;
        HttpURLConnection connection = null;
        BufferedReader reader = null;

        ArrayList<LcResourceInfo> resultInfo = new ArrayList<>();

        try {
            URL url = new URL(projectJsonUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            // connect to the url
            connection.connect();
            // HttpURLConnection throws an IOException here for error status codes, which ends in
            // the -3 error code.
            inputStream = connection.getInputStream();
            StringBuffer buffer = new StringBuffer();
            if (inputStream == null) {
                return null;
            }
            // Lines are read with the platform default charset and rejoined with "\n", so the body
            // always ends with a newline.
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;

            while ((line = reader.readLine()) != null) {
                buffer.append(line + "\n");
            }
            if (buffer.length() == 0) {
                return null;
            }
            String projectJsonString = buffer.toString();
            LcProjectInfo lcProjectInfo = new LcProjectInfo();

            // The presenter needs a view to construct; view callbacks from this parse go to this
            // NullJsonViewAlt instance.
            NullJsonViewAlt view = new NullJsonViewAlt((byte) 0);

            JsonPresenter presenter = new JsonPresenter(view);
            presenter.configure(
                    String.format(ConstantLc.JSON_STORAGE_LOCATION, ConstantLc.JSON_CMS_TEAM),
                    ConstantLc.JSON_LOCATION_CMS_PROJECT_BRANCHING_PUBLIC,
                    ConstantLc.JSON_LOCATION_CMS_PROJECT_BRANCHING_PRIVATE,
                    ConstantLc.JSON_LOCATION_CMS_PROJECT_COLLECTION_PUBLIC,
                    ConstantLc.JSON_LOCATION_CMS_PROJECT_COLLECTION_PRIVATE,
                    ConstantLc.JSON_LOCATION_CMS_TOKEN_QUERY,
                    ConstantLc.JSON_CMS_TOKEN
            );

            // Forced default language off, no Vimeo token, languageCode as the selected language,
            // drafts skipped and unlisted deployments skipped. The boolean result is ignored, so a
            // failed parse still returns whatever branch list was built.
            presenter.parseProjectJson(
                    lcProjectUrl,
                    projectJsonString,
                    lcProjectInfo,
                    false,
                    null,
                    languageCode,
                    false,
                    false
            );
            // Null here when the parser rejected the project.
            json_id = lcProjectInfo.id;
            return (ArrayList<LcResourceInfo>) lcProjectInfo.branchVideoInfo;
        } catch (IOException e) {
            Log.e(TAG, "Error ", e);
            // Network and unexpected failures share -3; malformed JSON gets -7, the same code
            // parseProjectJson sets for an empty body.
            JsonConstants.PARSE_JSON_ERROR_CODE = -3;
        } catch (JSONException e) {
            JsonConstants.PARSE_JSON_ERROR_CODE = -7;
            Log.e(TAG, e.getMessage(), e);
            e.printStackTrace();
        } catch (Exception e) {
            Log.e(TAG, "Error ", e);
            JsonConstants.PARSE_JSON_ERROR_CODE = -3;
        } finally {
            // Runs on every path, including the early returns; closing the reader also closes the
            // underlying input stream.
            if (connection != null) {
                connection.disconnect();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (final IOException e) {
                    Log.e(TAG, "Error closing stream", e);
                }
            }
        }

        // Reached only after a caught exception, so the caller gets an empty list instead of null.
        return resultInfo;
    }

    /**
     * Malformed content throws a JSONException from the constructor; everything after that is
     * caught inside parseProjectList.
     */
    @Override
    public ArrayList<LcProjectInfo> parseListJson(
            final String jsonListUrl,
            final String jsonListContent,
            @Nullable final String language,
            boolean alwaysUseDefaultLanguage,
            boolean parseAll
    ) throws Exception {
        JSONObject data = new JSONObject(jsonListContent);
        return parseProjectList(jsonListUrl, data, language, alwaysUseDefaultLanguage, parseAll);
    }

    /**
     * With parseAll the items come from data.items, or top-level items when there is no "data";
     * otherwise the "data" value itself is the array. Each item is checked for geo blocking and
     * listing, parsed into its own LcProjectInfo and given a project URL. Any exception stops the
     * loop and returns the projects gathered so far.
     */
    private ArrayList<LcProjectInfo> parseProjectList(String jsonListUrl, JSONObject data, @Nullable String language, boolean alwaysUseDefaultLanguage, boolean parseAll) throws Exception {

        final ArrayList<LcProjectInfo> lcProjectInfoList = new ArrayList<>();
        try {
            JSONArray itemsList;
            if (parseAll) {
                JSONObject json = (data.has("data")) ? data.getJSONObject("data") : data;
                itemsList = json.getJSONArray("items");
            } else {
                itemsList = data.getJSONArray("data");
            }
            for (int i = 0; i < itemsList.length(); ++i) {
                JSONObject item = itemsList.getJSONObject(i);

                String uuid = null;
                try {
                    uuid = item.getString("uuid");
                } catch (Exception ignored) {
                }

                boolean isBlocked;
                try {
                    boolean foundUnblocked;
                    // Only exact "PROJECT_TYPE_COLLECTION" items are checked. The first nested
                    // deployment that runs on this platform and is in the requested language
                    // decides the result from its whitelist and blacklist; "System Default" means
                    // the device language, so on a French device it matches "fr". If no deployment
                    // matches, the item counts as blocked.
                    if (!item.isNull("type")
                            && item.getJSONObject("type").getString("code").equals("PROJECT_TYPE_COLLECTION")) {
                        // A null "items" sets foundUnblocked, and the getJSONArray call then
                        // throws into the catch, which also leaves the item unblocked.
                        foundUnblocked = item.isNull("items");
                        JSONArray items = item.getJSONArray("items");
                        for (int j = 0; j < items.length() && !foundUnblocked; j++) {
                            JSONArray deployments = items.getJSONObject(j).getJSONArray("branchingDeployments");
                            for (int k = 0; k < deployments.length() && !foundUnblocked; k++) {
                                JSONObject deployment = deployments.getJSONObject(k);
                                String deployLanguage = deployment.getString("language");
                                if (isDeviceSupported(deployment) && deployLanguage.equals(Objects.equals(language, "System Default")
                                        ? Locale.getDefault().getLanguage() : language)) {
                                    JSONArray whitelist = deployment.getJSONArray("whitelist");
                                    JSONArray blacklist = deployment.getJSONArray("blacklist");
                                    foundUnblocked = !GeoLocationHelper.isGeoBlockedByLists(getWhitelistCodes(whitelist), getBlacklistCodes(blacklist));
                                }
                            }
                        }
                    } else {
                        foundUnblocked = true;
                    }
                    isBlocked = !foundUnblocked;
                } catch (Exception ignored) {
                    // Any parse error, such as a deployment without a whitelist, counts the item
                    // as not blocked.
                    isBlocked = false;
                }
                // With parseAll every item is parsed; otherwise only listed ones are, and a
                // missing or non-boolean flag counts as listed.
                boolean parseOne = parseAll;
                if (!parseAll) {
                    // a missing "listed" flag counts as listed
                    boolean listed = true;
                    try {
                        listed = item.getBoolean("listed");
                    } catch (Exception ignored) {

                    }
                    if (listed) {
                        parseOne = true;
                    }
                }
                if (parseOne) {
                    if (!TextUtils.isEmpty(uuid)) {

                        final LcProjectInfo lcProjectInfo = new LcProjectInfo();
                        // Presetting id makes parseProjectInfo skip its own uuid and name reading,
                        // so the name is read here instead.
                        lcProjectInfo.id = uuid; // the id string
                        try {
                            lcProjectInfo.project_name = item.getString("name");
                        } catch (Exception ignored){

                        }

                        lcProjectInfo.isGeoBlocked = isBlocked;

                        try {
                            if (!item.isNull("weight")) {
                                lcProjectInfo.weight = item.getInt("weight");
                            }
                        } catch (Exception ignored) {

                        }

                        int vimeoWidth = 0;
                        // The argument order sends false as the forced-default flag and this
                        // method's alwaysUseDefaultLanguage into the geoBlocked slot, so that flag
                        // decides whether drafts are kept.
                        parseProjectInfo(jsonListUrl, item, lcProjectInfo, vimeoWidth, false, null, language, alwaysUseDefaultLanguage, parseAll);

                        // Private form: base, uuid, "?", param and token joined directly, so base
                        // "B", uuid "u1", param "t=" and token "abc" give "Bu1?t=abc". The public
                        // form is just base plus uuid.
                        if (!TextUtils.isEmpty(this.token)) {
                            if (lcProjectInfo.iProjectType == 2) {
                                lcProjectInfo.project_url = this.collectionPrivateUrl + uuid + "?" + this.tokenQueryParam + this.token;
                            } else {
                                lcProjectInfo.project_url = this.branchingPrivateUrl + uuid + "?" + this.tokenQueryParam + this.token;
                            }
                        } else {
                            if (lcProjectInfo.iProjectType == 2) {
                                lcProjectInfo.project_url = this.collectionUrl + uuid;
                            } else {
                                lcProjectInfo.project_url = this.branchingUrl + uuid;
                            }
                        }
                        // Projects rejected during parsing have a null id by now and are left out
                        // of the list.
                        if (!TextUtils.isEmpty(lcProjectInfo.id)) {
                            lcProjectInfoList.add(lcProjectInfo);
                        }
                    }
                }
            }
        } catch (final Exception e) {
            Log.e("JsonHandler", "Parse JSON Error:" + e.getMessage());
        }
        return lcProjectInfoList;
    }

    /**
     * Builds PipInfo entries keyed by the local parent id looked up in pipParentIds; a parent_id
     * with no mapping gives a null key. Every field is required, so the first incomplete entry
     * stops the remaining ones, and entries with the same key overwrite each other.
     */
    private void parsePipInfos(LcProjectInfo lcProjectInfo, JSONArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject pipJson = jsonArray.getJSONObject(i);
                String id = pipJson.getString("uuid");
                String parentId = pipJson.getString("parent_id");
                String branchId = pipJson.getString("branching_deployment_id");
                boolean stream = pipJson.getBoolean("streaming");
                String fileSize = pipJson.getString("filesize");
                String url = pipJson.getString("url");
                String localParentId = pipParentIds.get(parentId);
                // Only a hostingPlatform code of HOSTING_PLATFORM_VIMEO marks the pip as Vimeo; a
                // missing hostingPlatform means not Vimeo.
                Boolean isVimeo = false;
                if(!pipJson.isNull("hostingPlatform")) {
                    isVimeo = pipJson.getJSONObject("hostingPlatform").getString("code").equals("HOSTING_PLATFORM_VIMEO");
                }
                PipInfo info = new PipInfo(id, parentId, branchId, fileSize, url, stream, isVimeo);
                lcProjectInfo.pipInfos.put(localParentId, info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies optional display and geo fields from a deployment. Only non-empty values overwrite,
     * and each field has its own try so one bad value does not stop the others.
     */
    private void parseDescriptionAndOthers(LcProjectInfo lcProjectInfo, JSONObject deployment) {
        try {
            if(!deployment.isNull("description")){
                String description = deployment.getString("description");
                if(!TextUtils.isEmpty(description)) {
                    lcProjectInfo.description = description;
                }
            }
        } catch (Exception ignored) {}
        try {
            if(!deployment.isNull("short_description")){
                String shortDescription = deployment.getString("short_description");
                if(!TextUtils.isEmpty(shortDescription)) {
                    lcProjectInfo.descriptionShort = shortDescription;
                }
            }
        } catch (Exception ignored) {}
        try {
            if(!deployment.isNull("created_by")){
                String createdBy = deployment.getString("created_by");
                if(!TextUtils.isEmpty(createdBy)) {
                    lcProjectInfo.author = createdBy;
                }
            }
        } catch (Exception ignored) {}
        try {
            if(!deployment.isNull("thumbnail")){
                String thumbnail = deployment.getString("thumbnail");

                if (!TextUtils.isEmpty(thumbnail)) {
                    // Splits at the last dot: "poster.jpg" with storage "/s/", id "p1" and
                    // deployment uuid "d1" gives "/s/p1/d1/images/poster-640x_.jpg". A name
                    // without a dot, or a deployment without a uuid, throws and leaves posterUrl
                    // unchanged.
                    String ext = thumbnail.substring(0, thumbnail.lastIndexOf('.'));
                    String ext2 = thumbnail.substring(thumbnail.lastIndexOf('.'), thumbnail.length());

                    lcProjectInfo.posterUrl = storagePath +
                            (lcProjectInfo.id) + "/" + deployment.getString("uuid") + "/images/"
                            + ext + "-640x_" + ext2;
                    timber.log.Timber.d("posterUrl: " + lcProjectInfo.posterUrl + " " + lcProjectInfo.title, new Object[0]);
                }
            }
        } catch (Exception ignored) {}
        try {
            if(!deployment.isNull("marketing_url")){
                String marketingUrl = deployment.getString("marketing_url");
                if(!TextUtils.isEmpty(marketingUrl)) {
                    lcProjectInfo.website = marketingUrl;
                }
            }
        } catch (Exception ignored) {}
        try {
            if(!deployment.isNull("marketing_url_copy")){
                String marketingUrl = deployment.getString("marketing_url_copy");
                if(!TextUtils.isEmpty(marketingUrl)) {
                    lcProjectInfo.websiteDescription = marketingUrl;
                }
            }
        } catch (Exception ignored) {}
        try {
            // A missing blacklist array leaves geoBlockBlacklist unchanged and the whitelist is
            // still read; only the whitelist failure is logged.
            JSONArray blacklist = deployment.getJSONArray("blacklist");
            String blacklistCodes = getBlacklistCodes(blacklist);
            if(!TextUtils.isEmpty(blacklistCodes)){
                lcProjectInfo.geoBlockBlacklist = blacklistCodes;
            }
        } catch (Exception ignored) {}
        try{
            JSONArray whitelist = deployment.getJSONArray("whitelist");
            String whitelistCodes = getWhitelistCodes(whitelist);
            if(!TextUtils.isEmpty(whitelistCodes)) {
                lcProjectInfo.geoBlockWhitelist = whitelistCodes;
            }
        }catch (Exception e){
            Log.e(TAG, "setDescriptionAndOthers: " + e.toString());
        }
    }

    /**
     * Joins the non-empty country_iso_code values with spaces, so codes US and CA give "US CA". A
     * malformed entry stops the loop, keeping the codes before it, and a null array yields "".
     */
    private static String getBlacklistCodes(JSONArray blacklist){
        String countryIsoCodes = "";
        try {
            for(int i = 0; i < blacklist.length(); i++){
                JSONObject countryObject = blacklist.getJSONObject(i);
                if(!countryObject.isNull("country_iso_code")){
                    String countryCode = countryObject.getString("country_iso_code");
                    if(!TextUtils.isEmpty(countryCode)){
                        if(TextUtils.isEmpty(countryIsoCodes)){
                            countryIsoCodes = countryCode;
                        }else{
                            countryIsoCodes += " " + countryCode;
                        }
                    }
                }
            }
        }catch(Exception ignored){}

        return countryIsoCodes;
    }

    /**
     * Same joining rules as getBlacklistCodes, applied to the whitelist entries.
     */
    private static String getWhitelistCodes(JSONArray whitelist){
        String countryIsoCodes = "";
        try {
            for(int i = 0; i < whitelist.length(); i++){
                JSONObject countryObject = whitelist.getJSONObject(i);
                if(!countryObject.isNull("country_iso_code")){
                    String countryCode = countryObject.getString("country_iso_code");
                    if(!TextUtils.isEmpty(countryCode)){
                        if(TextUtils.isEmpty(countryIsoCodes)){
                            countryIsoCodes = countryCode;
                        }else{
                            countryIsoCodes += " " + countryCode;
                        }
                    }
                }
            }
        }catch(Exception ignored){}

        return countryIsoCodes;
    }

}
