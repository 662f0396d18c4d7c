/*
 * Loads a scene description through an XMLFileParser object that works through a numeric handle,
 * and turns what it parsed into Java lists and values of timeline events. A load call
 * (loadFromUrl, loadFile or loadJson) must come first: it shuts down any earlier parser, creates a
 * new one, obtains and initialises a handle, and parses a file or a JSON string, keeping parser
 * and handle in fields that every getter then reads. The platform event getters query the parser
 * for "mobile" and then "mobilevr" and append both results into one list. The getters catch
 * exceptions and fall back to an empty list, null, true or an unchanged value, so a failed or
 * missing load shows up as empty data rather than as a thrown exception.
 */
package com.obvirio.liquidcinemasdk;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.obvirio.liquidcinemasdk.events.Action;
import com.obvirio.liquidcinemasdk.events.BackButtonBehaviour;
import com.obvirio.liquidcinemasdk.events.CameraSwitch;
import com.obvirio.liquidcinemasdk.events.CameraTween;
import com.obvirio.liquidcinemasdk.events.Fade;
import com.obvirio.liquidcinemasdk.events.HitBox;
import com.obvirio.liquidcinemasdk.events.MenuItem;
import com.obvirio.liquidcinemasdk.events.MenuItemHolder;
import com.obvirio.liquidcinemasdk.events.OnComplete;
import com.obvirio.liquidcinemasdk.events.Overlay;
import com.obvirio.liquidcinemasdk.events.OverlayHolder;
import com.obvirio.liquidcinemasdk.events.PiP;
import com.obvirio.liquidcinemasdk.events.ReturnBehaviour;
import com.obvirio.liquidcinemasdk.events.SubtitleItem;
import com.obvirio.liquidcinemasdk.events.TBEAudio;
import com.obvirio.liquidcinemasdk.events.Text;

import logging.AppLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class SceneParser {
    /**
     * Tag for the android Log error messages written on download failure, file creation failure
     * and fade retrieval failure.
     */
    private String logTag = "XmlParser";
    /**
     * Null until a load creates it, and set back to null when a load throws; a getter called while
     * it is null throws NullPointerException inside its try block and returns its fallback value.
     */
    private XMLFileParser xmlParser = null;
    /**
     * Handle returned by create() for the current parser and passed to every parser call; it stays
     * 0 until the first load reaches create().
     */
    private long parserHandle = 0;
    /**
     * Written only by readXmlVersion, which getAllCameraSwitches calls; it stays 0 until then and
     * keeps its previous value if the read throws.
     */
    private int xmlVersion = 0;
    
    /**
     * Creates one object of each event type and assigns its listed fields plain defaults of zero,
     * false, empty string or null; the parser fields keep their declared defaults, so a load call
     * is still needed before any getter returns data.
     */
    public SceneParser()
    {
        CameraSwitch tmpcs = new CameraSwitch();
        tmpcs.Id = 0;
        tmpcs.Uuid = "";
        tmpcs.StartTime = 0;
        tmpcs.Type = 0;
        tmpcs.FovType = 0;
        tmpcs.hRot = 0.0f;
        tmpcs.vRot = 0.0f;
        tmpcs.Fov = 0.0f;
        tmpcs.FlatFilmDistance = 0.0f;
        tmpcs.FlatFilmScale = 0.0f;
        tmpcs.ForcedCameraWindow = 0.0f;
        tmpcs.hRotOffset = 0.0f;
        tmpcs.vRotOffset = 0.0f;
        tmpcs.Left = 0.0f;
        tmpcs.Right = 0.0f;
        tmpcs.Bottom = 0.0f;
        tmpcs.Top = 0.0f;
        tmpcs.ExclusionHRot = 0.0f;
        tmpcs.ExclusionVRot = 0.0f;
        tmpcs.isHRotExclusion = false;
        tmpcs.isVRotExclusion = false;
        tmpcs.isRelative = false;
        tmpcs.isForceVR = false;
        tmpcs.isForceVRot = false;
        tmpcs.isEnabled = false;
        tmpcs.isTrigger = false;
        // Camera switch, overlay, fade, camera tween and menu item defaults all set isOnTimeline
        // to true, unlike most other booleans here.
        tmpcs.isOnTimeline = true;
        tmpcs.Platform = null;
        tmpcs.EventName = null;

        HitBox tmphb = new HitBox();
        tmphb.Id = 0;
        tmphb.Uuid = "";
        tmphb.StartTime = 0;
        tmphb.EndTime = 0;
        tmphb.hRot = 0.0f;
        tmphb.vRot = 0.0f;
        tmphb.zPos = 0.0f;
        tmphb.ScaleX = 0.0f;
        tmphb.ScaleY = 0.0f;
        tmphb.EventDelay = 0;
        tmphb.TriggerDelay = 0;
        tmphb.TriggerDuration = 0;
        tmphb.LookAwayDuration = 0.0f;
        tmphb.TriggerCount = 0;
        tmphb.isEnabled = false;
        tmphb.Type = 0;
        tmphb.Platform = null;
        tmphb.InteractiveType = 0;
        tmphb.TriggerType = 0;
        tmphb.ActionId = "";
        tmphb.TriggerType = 0;
        tmphb.TriggerId = "";
        tmphb.EventName = "";


        // Unlike the other objects built here, the overlay gets non-zero hover defaults:
        // HoverScale and HoverScaleAR 1.0 and HoverBorderSize 0.25.
        Overlay tmposl = new Overlay();
        tmposl.Id = 0;
        tmposl.Uuid = "";
        tmposl.StartTime = 0;
        tmposl.EndTime = 0;
        tmposl.Duration = 0;
        tmposl.OverlayType = 0;
        tmposl.PreMultiplyAlpha = false;
        tmposl.Opacity = 0.0f;
        tmposl.Scale = 0.0f;
        tmposl.AspectRatio = 0.0f;
        tmposl.Align = 0;
        tmposl.xPos = 0.0f;
        tmposl.yPos = 0.0f;
        tmposl.zPos = 0.0f;
        tmposl.Order = 0;
        tmposl.isAnimated = false;
        tmposl.isLoop = false;
        tmposl.Loops = 0;
        tmposl.ColNb = 0;
        tmposl.LineNb = 0;
        tmposl.FrameRate = 0.0f;
        tmposl.isFadeAffected = false;
        tmposl.isFade = false;
        tmposl.FadeInTime = 0;
        tmposl.FadeOutTime = 0;
        tmposl.isPinToGaze = false;
        tmposl.isPinToGazeV = false;
        tmposl.FileName = null;
        tmposl.Platform = null;
        tmposl.isEnabled = false;
        tmposl.isTrigger = false;
        tmposl.isOnTimeline = true;
        tmposl.isInteractive = false;
        tmposl.isUseHitScaling = false;
        tmposl.isDepthScaled = false;
        tmposl.HitScaleX = 0.0f;
        tmposl.HitScaleY = 0.0f;
        tmposl.ActionID = "";
        tmposl.TriggerType = 0;
        tmposl.PoseX = 0.0f;
        tmposl.PoseY = 0.0f;
        tmposl.PoseZ = 0.0f;
        tmposl.TranslationX = 0.0f;
        tmposl.TranslationY = 0.0f;
        tmposl.TranslationZ = 0.0f;
        tmposl.EventName = "";
        tmposl.isOnHover = false;
        tmposl.isHoverBorder = false;
        tmposl.HoverScale = 1.0f;
        tmposl.HoverScaleAR = 1.0f;
        tmposl.HoverBorderSize = 0.25f;

        Fade tmpfa = new Fade();
        tmpfa.Id = 0;
        tmpfa.Uuid = "";
        tmpfa.StartTime = 0;
        tmpfa.EndTime = 0;
        tmpfa.StartIntensity = 0.0f;
        tmpfa.EndIntensity = 0.0f;
        tmpfa.isEnabled = false;
        tmpfa.isTrigger = false;
        tmpfa.isOnTimeline = true;
        tmpfa.Type = 0;
        tmpfa.StartColour = null;
        tmpfa.EndColour = null;
        tmpfa.Platform = null;
        tmpfa.EventName = null;

        CameraTween tmpct = new CameraTween();
        tmpct.Id = 0;
        tmpct.Uuid = "";
        tmpct.StartTime = 0;
        tmpct.EndTime = 0;
        tmpct.CurveType = 0;
        tmpct.hRot = 0.0f;
        tmpct.vRot = 0.0f;
        tmpct.hRotSpeed = 0.0f;
        tmpct.vRotSpeed = 0.0f;
        tmpct.isEndSetPosition = false;
        tmpct.isForced = false;
        tmpct.isEnabled = false;
        tmpct.isTrigger = false;
        tmpct.isOnTimeline = true;
        tmpct.Platform = null;
        tmpct.EventName = null;


        SubtitleItem tmpsi = new SubtitleItem();
        tmpsi.Index = 0;
        tmpsi.StartTime = 0;
        tmpsi.EndTime = 0;
        tmpsi.Fps = 0.0f;
        tmpsi.Text = null;

        MenuItem tmpmi = new MenuItem();
        tmpmi.Id = 0;
        tmpmi.StartTime = 0;
        tmpmi.EndTime = 0;
        tmpmi.Duration = 0;
        tmpmi.hRot = 0.0f;
        tmpmi.vRot = 0.0f;
        tmpmi.zPos = 0.0f;
        tmpmi.ScaleX = 0.0f;
        tmpmi.ScaleY = 0.0f;
        tmpmi.HitSizeX = 0.0f;
        tmpmi.HitSizeY = 0.0f;
        tmpmi.FadeInTime = 0.0f;
        tmpmi.FadeOutTime = 0.0f;
        tmpmi.ShowTextOnHover = false;
        tmpmi.ShowText = false;
        tmpmi.TextFollow = false;
        tmpmi.Text = null;
        tmpmi.TextPosX = 0.0f;
        tmpmi.TextPosY = 0.0f;
        tmpmi.TextPosZ = 0.0f;
        tmpmi.FontSize = 0.0f;
        tmpmi.FontName = null;
        tmpmi.FontColour = null;
        tmpmi.TextHAlign = 0;
        tmpmi.TextVAlign = 0;
        tmpmi.TextWidthEnable = false;
        tmpmi.TextWidthMax = 0.0f;
        tmpmi.isCountDown = false;
        tmpmi.CountDownPosX = 0.0f;
        tmpmi.CountDownPosY = 0.0f;
        tmpmi.CountDownPosZ = 0.0f;
        tmpmi.CountDownScale = 0.0f;
        tmpmi.CountDownTime = 0;
        tmpmi.ShowTimer = false;
        tmpmi.TimerPosX = 0.0f;
        tmpmi.TimerPosY = 0.0f;
        tmpmi.TimerPosZ = 0.0f;
        tmpmi.TimerScale = 0.0f;
        tmpmi.TimerTime = 0;
        tmpmi.TimerColor = null;
        tmpmi.ShowIcon = false;
        tmpmi.IconPosX = 0.0f;
        tmpmi.IconPosY = 0.0f;
        tmpmi.IconPosZ = 0.0f;
        tmpmi.IconScaleX = 0.0f;
        tmpmi.IconScaleY = 0.0f;
        tmpmi.IconOpacity = 0.0f;
        tmpmi.ShowBack = false;
        tmpmi.ShowBorder = false;
        tmpmi.BackPosX = 0.0f;
        tmpmi.BackPosY = 0.0f;
        tmpmi.BackPosZ = 0.0f;
        tmpmi.BackScaleX = 0.0f;
        tmpmi.BackScaleY = 0.0f;
        tmpmi.BackBorderWidth = 0.0f;
        tmpmi.BackColor = null;
        tmpmi.BackBorderColor = null;
        tmpmi.BackBorderHighlightColor = null;
        tmpmi.ShowGraphic = false;
        tmpmi.FileName = null;
        tmpmi.GraphicPosX = 0.0f;
        tmpmi.GraphicPosY = 0.0f;
        tmpmi.GraphicPosZ = 0.0f;
        tmpmi.GraphicScaleX = 0.0f;
        tmpmi.GraphicScaleY = 0.0f;
        tmpmi.GraphicOpacity = 0.0f;
        tmpmi.HoverFileName = null;
        tmpmi.HoverGraphicPosX = 0.0f;
        tmpmi.HoverGraphicPosY = 0.0f;
        tmpmi.HoverGraphicPosZ = 0.0f;
        tmpmi.HoverGraphicScaleX = 0.0f;
        tmpmi.HoverGraphicScaleY = 0.0f;
        tmpmi.HoverGraphicOpacity = 0.0f;
        tmpmi.isShowClickButton = false;
        tmpmi.BranchRessourceId = null;
        tmpmi.BranchVideoPositionInTime = 0;
        tmpmi.isEnabled = false;
        tmpmi.isTrigger = false;
        tmpmi.isOnTimeline = true;
        tmpmi.EventName = null;
        tmpmi.Platform = null;
        tmpmi.EventColour = null;
        tmpmi.EventName = null; // duplicated

        BackButtonBehaviour tmpbb = new BackButtonBehaviour();
        tmpbb.Id = 0;
        tmpbb.Uuid = "";
        tmpbb.StartTime = 0;
        tmpbb.EndTime = 0;
        tmpbb.TargetTime = 0;
        tmpbb.hRot = 0.0f;
        tmpbb.vRot = 0.0f;
        tmpbb.FPMode = 0;
        tmpbb.isForceHRot = false;
        tmpbb.isForceVRot = false;
        tmpbb.isEnabled = false;
        tmpbb.Platform = null;
        tmpbb.EventName = null;

        ReturnBehaviour tmprb = new ReturnBehaviour();
        tmprb.Id = 0;
        tmprb.Uuid = "";
        tmprb.StartTime = 0;
        tmprb.EndTime = 0;
        tmprb.TargetTime = 0;
        tmprb.hRot = 0.0f;
        tmprb.vRot = 0.0f;
        tmprb.FPMode = 0;
        tmprb.isForceHRot = false;
        tmprb.isForceVRot = false;
        tmprb.isEnabled = false;
        tmprb.Platform = null;
        tmprb.EventName = null;

        Action tmpac = new Action();
        tmpac.Id = 0;
        tmpac.hRot = 0.0f;
        tmpac.vRot = 0.0f;
        tmpac.FPMode = 0;
        tmpac.isForceHRot = false;
        tmpac.isForceVRot = false;
        tmpac.isEnabled = false;
        tmpac.Platform = null;
        tmpac.isSameTime = false;
        tmpac.isPreviousTime = false;
        tmpac.BranchID = "";
        tmpac.EventName = "";

        OnComplete tmpoc = new OnComplete();
        tmpoc.OnCompleteType = 0;
        tmpoc.JumpUuid = "";

        // The text object is the only one here whose isOnTimeline is false, and its colour, font
        // and platform strings default to empty strings rather than null; its hover values are 0.0
        // where the overlay used 1.0 and 0.25.
        Text tmpte = new Text();
        tmpte.Id = 0;
        tmpte.Uuid = "";
        tmpte.StartTime = 0;
        tmpte.EndTime = 0;
        tmpte.Duration = 0;
        tmpte.TextType = 0;
        tmpte.Caption = "";
        tmpte.FontName = "";
        tmpte.LineHeight = 0.0f;
        tmpte.CharSpacing = 0.0f;
        tmpte.MaxWidth = 0.0f;
        tmpte.MaxLines = 0;
        tmpte.Justification = 0;
        tmpte.BorderWidth = 0.0f;
        tmpte.BackScaleX = 0.0f;
        tmpte.BackScaleY = 0.0f;
        tmpte.BackLineScaleX = 0.0f;
        tmpte.BackLineScaleY = 0.0f;
        tmpte.TextColor = "";
        tmpte.OutlineColor = "";
        tmpte.BackColor = "";
        tmpte.BackLineColor = "";
        tmpte.BorderColor = "";
        tmpte.GlowColor = "";
        tmpte.TextOutlineWidth = 0.0f;
        tmpte.isOutline = false;
        tmpte.isGlow = false;
        tmpte.GlowWidth = 0.0f;
        tmpte.isShowBackground = false;
        tmpte.isShowBackLines = false;
        tmpte.isShowBorder = false;
        tmpte.isBackRounded = false;
        tmpte.isBackLineRounded = false;
        tmpte.isEllipsis = false;
        tmpte.BackCornerRadius = 0.0f;
        tmpte.BackLineCornerRadius = 0.0f;
        tmpte.isFadeAffected = false;
        tmpte.isFade = false;
        tmpte.FadeInTime = 0;
        tmpte.FadeOutTime = 0;
        tmpte.Scale = 0.0f;
        tmpte.AspectRatio = 0.0f;
        tmpte.TextScale = 0.0f;
        tmpte.Align = 0;
        tmpte.xPos = 0.0f;
        tmpte.yPos = 0.0f;
        tmpte.isDepthScaled = false;
        tmpte.zPos = 0.0f;
        tmpte.Order = 0;
        tmpte.PoseX = 0.0f;
        tmpte.PoseY = 0.0f;
        tmpte.PoseZ = 0.0f;
        tmpte.TranslationX = 0.0f;
        tmpte.TranslationY = 0.0f;
        tmpte.TranslationZ = 0.0f;
        tmpte.isPinToGaze = false;
        tmpte.isPinToGazeV = false;
        tmpte.TriggerType = 0;
        tmpte.isInteractive = false;
        tmpte.isUseHitScaling = false;
        tmpte.HitScaleX = 0.0f;
        tmpte.HitScaleY = 0.0f;
        tmpte.ActionID = "";
        tmpte.TriggerType = 0;
        tmpte.isOnHover = false;
        tmpte.HoverScale = 0.0f;
        tmpte.HoverScaleAR = 0.0f;
        tmpte.isHoverBorder = false;
        tmpte.HoverBorderSize = 0.0f;
        tmpte.Platform = "";
        tmpte.isEnabled = false;
        tmpte.isTrigger = false;
        tmpte.isOnTimeline = false;
        tmpte.EventName = "";
    }

    /**
     * Downloads the scene to localPath when url is an accepted http address and then parses the
     * local copy; in every other case it passes url unchanged to loadFile, so its result is always
     * the result of loadFile.
     */
    final boolean loadFromUrl(String url, String localPath) {
        boolean isLoaded = false;
        // The "http" prefix also matches "https" addresses; a null url or a local path skips the
        // download entirely and goes straight to loadFile.
        if (url != null && url.startsWith("http")) {
            InputStream input = null;
            FileOutputStream output = null;
            try {
                // When Util.isAccepted rejects the address nothing is downloaded and the remote
                // string itself is passed to loadFile.
                if(Util.isAccepted(url)) {
                    input = new URL(url).openStream();

                    // If createLocalFile returns null, the FileOutputStream constructor throws
                    // NullPointerException, which the catch below logs, leaving url as the remote
                    // address; an existing file at localPath is truncated when the stream opens.
                    File localFile = createLocalFile(localPath);
                    output = new FileOutputStream(localFile);

                    // Copies in chunks of at most 1024 bytes until read returns -1; a 2500-byte
                    // scene could arrive as 1024, 1024 and 452 bytes, each written with its own
                    // length so no stale buffer bytes reach the file.
                    byte[] buffer = new byte[1024];
                    // The starting value is never read, because the loop condition assigns
                    // bytesRead before testing it.
                    int bytesRead = 1;
                    while ((bytesRead = input.read(buffer)) != -1) {
                        output.write(buffer, 0, bytesRead);
                    }

                    // parse the downloaded copy instead of the remote address
                    url = localPath;
                }
            } catch (Exception e) {
                // Any failure before the reassignment above leaves url as the remote address, and
                // a partially written file may remain at localPath.
                Log.e(logTag, "download failed for " + url, e);
            } finally {
                // The two streams are closed independently and close failures are ignored, so a
                // failure closing the input still lets the output close.
                if (input != null) {
                    try {
                        input.close();
                    } catch (Exception e) {
                    }
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        // Receives localPath after a completed download, or the original url string in every other
        // case.
        isLoaded = loadFile(url);

        return isLoaded;
    }

    /**
     * Parses a scene file from disk into a fresh parser and returns true when the parse result is
     * non-negative.
     */
    final boolean loadFile(String xmlFilePath) {
        if (xmlFilePath == null || xmlFilePath.equals(""))
            return false;

        // Both early returns happen before releaseParser, so a null, empty or missing path leaves
        // any earlier parser and its data untouched.
        if (!Util.isExistingFile(xmlFilePath))
            return false;

        int parseResult = -1;
        try {
            // Shuts down the handle of the previous parser before its field is replaced, because
            // no reference to it remains after the next line.
            releaseParser();

            xmlParser = new XMLFileParser();
            parserHandle = xmlParser.create();
            xmlParser.init(parserHandle);
            parseResult = xmlParser.parseFile(parserHandle, xmlFilePath);
        } catch (Exception e) {
            xmlParser = null;
            return false;
        } catch (Error e) {
            xmlParser = null;
            return false;
        }

        // Any negative value from parseFile counts as failure; the parser stays in place even
        // then, so getters still query it.
        return (parseResult >= 0);
    }

    /**
     * Same sequence as loadFile, but the parser reads the scene from a JSON string in memory
     * instead of from a path.
     */
    protected final boolean loadJson(String json) {
        int parseResult = -1;
        try {
            // This check runs before releaseParser, so a null or empty string returns false while
            // the earlier parser stays loaded.
            if (json == null || json.equals(""))
                return false;

            releaseParser();
            xmlParser = new XMLFileParser();

            parserHandle = xmlParser.create();
            xmlParser.init(parserHandle);
            parseResult = xmlParser.parseStringJson(parserHandle, json);

        } catch (Exception e) {
            xmlParser = null;
            return false;
        } catch (Error e) {
            xmlParser = null;
            return false;
        }

        return (parseResult >= 0);
    }

    /**
     * Shuts down the current handle and ignores anything thrown; xmlParser and parserHandle still
     * point at the shut-down instance until a load replaces them.
     */
    protected final void releaseParser() {
        try {
            if (xmlParser != null)
                xmlParser.shutdown(parserHandle);
        } catch (Exception e) {

        } catch (Error e) {

        }
    }

    /**
     * Creates the parent directory and an empty file for the download target, returning null on
     * any failure.
     */
    private File createLocalFile(String localFilePath) {
        File f = null;
        try {
            // For "/data/app/scene.xml" the directory is "/data/app"; a path with no "/" makes
            // lastIndexOf return -1, substring throws, and the method returns null.
            String dirPath = localFilePath.substring(0, localFilePath.lastIndexOf("/"));
            Util.ensureDirectory(dirPath);
            f = new File(localFilePath);
            // createNewFile returns false when the file already exists and that result is ignored,
            // so an existing file is still returned and later overwritten.
            f.createNewFile();
        } catch (Exception e) {
            Log.e(logTag, "exception in file creation");
            return null;
        }

        return f;

    }

    /**
     * Refreshes xmlVersion and returns the camera switches for both platforms; an empty or null
     * defaultPlatform gives an empty list.
     */
    protected final List<CameraSwitch> getAllCameraSwitches(String defaultPlatform) {
        // Runs before the empty check, so the version is re-read even when the list comes back
        // empty.
        readXmlVersion();

        List<CameraSwitch> cs = new ArrayList<>();
        try {
            if (TextUtils.isEmpty(defaultPlatform)) {
                return cs;
            }

            // Mobile results come first and mobilevr results are appended after them; the null
            // second argument means the helper never clears Platform on these objects.
            addCameraSwitches("mobile", null, defaultPlatform, cs);
            addCameraSwitches("mobilevr", null, defaultPlatform, cs);
        }catch (Exception e){
        }
        return cs;
    }

    /**
     * Appends the parser's camera switches for one platform to holder and returns true when at
     * least one was added; when the nullable argument is non-empty, each added object's Platform
     * is set to null, while defaultPlatform is what the parser receives.
     */
    private boolean addCameraSwitches(String platform, @Nullable String defaulPlatform, String defaultPlatform, List<CameraSwitch> holder) {
        boolean isFound = false;
        // A null or empty array adds nothing and returns false.
        CameraSwitch[] cs = xmlParser.GetCameraSwitchs(parserHandle, platform, defaultPlatform);
        if (cs != null && cs.length > 0) {
            for (CameraSwitch c : cs) {
                holder.add(c);
                if (!TextUtils.isEmpty(defaulPlatform))
                {
                    // Clearing happens after add, which is fine because the list holds the same
                    // object reference.
                    c.Platform = null;
                }
                isFound = true;
            }
        }
        return isFound;
    }

    /**
     * Same pattern as getAllCameraSwitches for camera tweens, without reading the XML version.
     */
    protected final List<CameraTween> getAllCameraTweens(String defaultPlatform) {
        List<CameraTween> ct = new ArrayList<>();
        try {
            if (TextUtils.isEmpty(defaultPlatform)) {
                return ct;
            }

            addCameraTweens("mobile", null, defaultPlatform, ct);
            addCameraTweens("mobilevr", null, defaultPlatform, ct);
        }catch (Exception e){
        }
        return ct;
    }

    /**
     * Same as addCameraSwitches, but for the array GetTweens returns.
     */
    private boolean addCameraTweens(String platform, @Nullable String defaulPlatform, String defaultPlatform, List<CameraTween> holder) {
        boolean isFound = false;
        CameraTween[] ct = xmlParser.GetTweens(parserHandle, platform, defaultPlatform);
        if (ct != null && ct.length > 0) {
            for (CameraTween c : ct) {
                holder.add(c);
                if (!TextUtils.isEmpty(defaulPlatform))
                {
                    c.Platform = null;
                }
                isFound = true;
            }
        }
        return isFound;
    }

    /**
     * Same pattern for fades, except that an exception here is logged with its message instead of
     * being silently ignored.
     */
    protected final List<Fade> getAllFades2(String defaultPlatform) {
        List<Fade> f = new ArrayList<>();

        try {

            if (TextUtils.isEmpty(defaultPlatform)) {
                return f;
            }

            addFades("mobile", null, defaultPlatform, f);
            addFades("mobilevr", null, defaultPlatform, f);
        } catch (Exception e) {

            Log.e(logTag, "getAllFades() error: " + e.getMessage());
        }

        return f;
    }

    /**
     * Same as addCameraSwitches, but for the array GetFades returns.
     */
    private boolean addFades(String platform, @Nullable String defaulPlatform, String defaultPlatform, List<Fade> holder) {
        boolean isFound = false;
        Fade[] f = xmlParser.GetFades(parserHandle, platform, defaultPlatform);
        if (f != null && f.length > 0) {
            for (Fade c : f) {
                holder.add(c);
                if (!TextUtils.isEmpty(defaulPlatform))
                {
                    c.Platform = null;
                }
                isFound = true;
            }
        }
        return isFound;
    }

    /**
     * Same pattern for overlays, returning each one wrapped in an OverlayHolder.
     */
    protected final List<OverlayHolder> getAllOverlays(String defaultPlatform) {
        List<OverlayHolder> oh = new ArrayList<>();

        try {
            if (TextUtils.isEmpty(defaultPlatform)) {
                return oh;
            }

            addOverlays("mobile", null, defaultPlatform, oh);
            addOverlays("mobilevr", null, defaultPlatform, oh);
        }catch (Exception e){
        }

        return oh;
    }

    /**
     * Wraps each overlay in a new OverlayHolder and copies its file name into the holder; Platform
     * is cleared before wrapping when the nullable argument is non-empty.
     */
    private boolean addOverlays(String platform, @Nullable String defaulPlatform, String defaultPlatform, List<OverlayHolder> holder) {
        boolean isFound = false;
        Overlay[] ols = xmlParser.GetOverlays(parserHandle, platform, defaultPlatform);
        if (ols != null && ols.length > 0) {
            for (Overlay o : ols) {
                if (!TextUtils.isEmpty(defaulPlatform))
                {
                    o.Platform = null;
                }
                OverlayHolder oholder = new OverlayHolder();
                oholder.overlay = o;
                // Copies the reference held at this moment; assigning a new FileName to the
                // overlay later does not change holder.fileName.
                oholder.fileName = o.FileName;

                holder.add(oholder);
                isFound = true;
            }
        }
        return isFound;
    }

    /**
     * Same pattern for picture-in-picture events.
     */
    protected final List<PiP> getAllPiPs(String defaultPlatform) {
        List<PiP> p = new ArrayList<>();
        try {
            if (TextUtils.isEmpty(defaultPlatform)) {
                return p;
            }

            addPiPs("mobile", null, defaultPlatform, p);
            addPiPs("mobilevr", null, defaultPlatform, p);

        }catch (Exception e){
        }

        return p;
    }

    /**
     * Adds the PiPs for the given platform as the other helpers do, and also writes debug log
     * lines with the array lengths for that platform, "mobile" and "webgl".
     */
    private boolean addPiPs(String platform, @Nullable String defaulPlatform, String defaultPlatform, List<PiP> holder) {
        boolean isFound = false;
        PiP[] f = xmlParser.GetPiPs(parserHandle, platform, defaultPlatform);
        AppLogger.Logger.debug("test716 gearvr" + lengthOf(f));
        // These two extra parser queries feed only the log line; their arrays are never added to
        // holder.
        AppLogger.Logger.debug("test716 mobile" + lengthOf(xmlParser.GetPiPs(parserHandle, "mobile", defaultPlatform)));
        AppLogger.Logger.debug("test716 webgl" + lengthOf(xmlParser.GetPiPs(parserHandle, "webgl", defaultPlatform)));
        if (f != null && f.length > 0) {
            for (PiP c : f) {
                if (!TextUtils.isEmpty(defaulPlatform))
                {
                    c.Platform = null;
                }
                holder.add(c);
                isFound = true;
            }
        }

        return isFound;
    }

    /**
     * Gives 0 for a null array so the debug lines above can print a count without a null check.
     */
    private static int lengthOf(Object[] a) {
        return a == null ? 0 : a.length;
    }

    /**
     * Same pattern for text events.
     */
    protected final List<Text> getAllTexts(String defaultPlatform) {
        List<Text> t = new ArrayList<>();
        try {
            if (TextUtils.isEmpty(defaultPlatform)) {
                return t;
            }
            addTexts("mobile", null, defaultPlatform, t);
            addTexts("mobilevr", null, defaultPlatform, t);
        }catch (Exception e){
        }
        return t;
    }

    /**
     * Same as addCameraSwitches, but for the array GetTexts returns.
     */
    private boolean addTexts(String platform, @Nullable String defaulPlatform, String defaultPlatform, List<Text> holder) {
        boolean isFound = false;
        Text[] ts = xmlParser.GetTexts(parserHandle, platform, defaultPlatform);
        if (ts != null && ts.length > 0) {
            for (Text t : ts) {
                holder.add(t);
                if (!TextUtils.isEmpty(defaulPlatform))
                {
                    t.Platform = null;
                }
                isFound = true;
            }
        }
        return isFound;
    }

    /**
     * Same pattern for hit boxes.
     */
    protected final List<HitBox> getAllHitBoxes(String defaultPlatform) {
        List<HitBox> hb = new ArrayList<>();

        try {
            if (TextUtils.isEmpty(defaultPlatform)) {
                return hb;
            }

            addHitBoxes("mobile", null, defaultPlatform, hb);
            addHitBoxes("mobilevr", null, defaultPlatform, hb);

       }catch (Exception e){
        }

        return hb;
    }

    /**
     * Same as addCameraSwitches, but for the array GetHitBoxes returns.
     */
    private boolean addHitBoxes(String platform, @Nullable String defaulPlatform, String defaultPlatform, List<HitBox> holder) {
        boolean isFound = false;
        HitBox[] h = xmlParser.GetHitBoxes(parserHandle, platform, defaultPlatform);
        if (h != null && h.length > 0) {
            for (HitBox c : h) {
                holder.add(c);
                if (!TextUtils.isEmpty(defaulPlatform))
                {
                    c.Platform = null;
                }
                isFound = true;
            }
        }
        return isFound;
    }

    protected final List<MenuItemHolder> getAllMenuItemHolders(String defaultPlatform) {
        List<MenuItemHolder> mi = new ArrayList<>();

        try{
            if (TextUtils.isEmpty(defaultPlatform)) {
                return mi;
            }
        }catch (Exception e){
        }
        return mi;
    }

    /**
     * Same pattern for back button behaviours.
     */
    protected final List<BackButtonBehaviour> getAllBackButtonBehaviours(String defaultPlatform) {
        List<BackButtonBehaviour> bb = new ArrayList<>();
        try {
            if (TextUtils.isEmpty(defaultPlatform)) {
                return bb;
            }

            addBackButtonBehaviours("mobile", null, defaultPlatform, bb);
            addBackButtonBehaviours("mobilevr", null, defaultPlatform, bb);
        }catch (Exception e){
        }
        return bb;
    }

    /**
     * Same as addCameraSwitches, but for the array GetBackButtonBehaviours returns.
     */
    private boolean addBackButtonBehaviours(String platform, @Nullable String defaulPlatform, String defaultPlatform, List<BackButtonBehaviour> holder) {
        boolean isFound = false;
        BackButtonBehaviour[] h = xmlParser.GetBackButtonBehaviours(parserHandle, platform, defaultPlatform);
        if (h != null && h.length > 0) {
            for (BackButtonBehaviour c : h) {
                holder.add(c);
                if (!TextUtils.isEmpty(defaulPlatform))
                {
                    c.Platform = null;
                }
                isFound = true;
            }
        }
        return isFound;
    }

    /**
     * Same pattern for return behaviours.
     */
    protected final List<ReturnBehaviour> getAllReturnBehaviours(String defaultPlatform) {
        List<ReturnBehaviour> bb = new ArrayList<>();
        try {
            if (TextUtils.isEmpty(defaultPlatform)) {
                return bb;
            }
            addReturnBehaviours("mobile", null, defaultPlatform, bb);
            addReturnBehaviours("mobilevr", null, defaultPlatform, bb);
        }catch (Exception e){
        }
        return bb;
    }

    /**
     * Same as addCameraSwitches, but for the array GetReturnBehaviours returns.
     */
    private boolean addReturnBehaviours(String platform, @Nullable String defaulPlatform, String defaultPlatform, List<ReturnBehaviour> holder) {
        boolean isFound = false;
        ReturnBehaviour[] h = xmlParser.GetReturnBehaviours(parserHandle, platform, defaultPlatform);
        if (h != null && h.length > 0) {
            for (ReturnBehaviour c : h) {
                holder.add(c);
                if (!TextUtils.isEmpty(defaulPlatform))
                {
                    c.Platform = null;
                }
                isFound = true;
            }
        }
        return isFound;
    }

    /**
     * Same pattern for actions.
     */
    protected final List<Action> getAllActions(String defaultPlatform) {
        List<Action> ac = new ArrayList<>();
        try {

            if (TextUtils.isEmpty(defaultPlatform)) {
                return ac;
            }

            addActions("mobile", null, defaultPlatform, ac);
            addActions("mobilevr", null, defaultPlatform, ac);

        }catch (Exception e){
        }
        return ac;
    }

    /**
     * Same as addCameraSwitches, but for the array GetActions returns.
     */
    private boolean addActions(String platform, @Nullable String defaulPlatform, String defaultPlatform, List<Action> holder) {
        boolean isFound = false;
        Action[] a = xmlParser.GetActions(parserHandle, platform, defaultPlatform);
        if (a != null && a.length > 0) {
            for (Action c : a) {
                holder.add(c);
                if (!TextUtils.isEmpty(defaulPlatform))
                {
                    c.Platform = null;
                }
                isFound = true;
            }
        }
        return isFound;
    }


    /**
     * Returns every audio entry the parser reports, with no platform filtering; a null array or a
     * thrown exception gives an empty list.
     */
    protected final List<TBEAudio> getAllTbes() {
        List<TBEAudio> aud = new ArrayList<>();

        try {
            TBEAudio[] aa = xmlParser.GetTbes(parserHandle);
            if (aa != null && aa.length > 0) {
                for (TBEAudio c : aa) {
                    aud.add(c);
                }
            }
        }catch (Exception e){
        }

        return aud;
    }

    /**
     * Builds the full list through getAllTbes and returns the first entry whose Name contains name
     * as a substring, in parser order, or null when none matches; "rain" would match an entry
     * named "rain_loop" ahead of a later entry named exactly "rain".
     */
    protected final TBEAudio findTbeByName(String name) {
        TBEAudio a = null;
        List<TBEAudio> holder = getAllTbes();
        for (TBEAudio aa : holder) {
            if (aa.Name.contains(name)) {
                a = aa;
                break;
            }
        }

        return a;
    }

    /**
     * Copies the scene frame rate into the shared ConstantLc.thresholdSeconds value, used
     * elsewhere in the player.
     */
    protected final void loadFrameRate() {
        try {
            float fps = xmlParser.getFPS(parserHandle);
            // A positive rate such as 25 is stored as is; 0 or a negative value stores 30 instead.
            if (fps > 0) {
                ConstantLc.thresholdSeconds = fps;
            } else {
                ConstantLc.thresholdSeconds = 30;
            }
        }catch (Exception e){

        }

    }

    /**
     * Stores the parser's XML version in xmlVersion; on failure the field keeps its previous
     * value.
     */
    protected final void readXmlVersion() {
        try {
            xmlVersion = xmlParser.getXMLVersion(parserHandle);
        }catch (Exception ee){

        }

    }

    /**
     * Returns the parser's OnComplete object, or null if the call throws.
     */
    protected final OnComplete getOnComplete() {
        try {
            return xmlParser.GetOnComplete(parserHandle);
        }catch (Exception e){
            return null;
        }
    }


    /**
     * Returns the parser's flag, or true when the call throws.
     */
    protected final boolean shouldForcePerspectiveOnSeek(){
        boolean forcePerspective = true;
        try {
            forcePerspective = xmlParser.getForcePerspectiveOnSeek(parserHandle);
        }catch (Exception e){

        }
        return forcePerspective;
    }

    /**
     * Returns the parser's mixed-media flag, or true when the call throws.
     */
    protected final boolean isBranchMixedMedia(){
        boolean mixedMedia = true;
        try {
            mixedMedia = xmlParser.GetBranchIsMixedMedia(parserHandle);
        }catch (Exception e){

        }
        return mixedMedia;
    }

    /**
     * Returns the parser's old-scaling flag, or true when the call throws.
     */
    protected final boolean isOldScaling(){
        boolean oldScaling = true;
        try {
            oldScaling = xmlParser.GetIsOldScaling(parserHandle);
        }catch (Exception e){

        }
        return oldScaling;
    }

}
