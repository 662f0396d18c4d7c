/*
 * Declares Java entry points into the native metadataparser library, loaded when the class
 * initializes; none has a Java body. create returns a long, and every other method takes a long
 * handle as its first argument. parseFile takes a path and parseStringJson takes a JSON string.
 * The getters return arrays of event objects for a branch and directory, or single values such as
 * frames per second, a version number and flags.
 */
package com.obvirio.liquidcinemasdk;

import com.obvirio.liquidcinemasdk.events.Action;
import com.obvirio.liquidcinemasdk.events.BackButtonBehaviour;
import com.obvirio.liquidcinemasdk.events.CameraSwitch;
import com.obvirio.liquidcinemasdk.events.CameraTween;
import com.obvirio.liquidcinemasdk.events.Fade;
import com.obvirio.liquidcinemasdk.events.HitBox;
import com.obvirio.liquidcinemasdk.events.OnComplete;
import com.obvirio.liquidcinemasdk.events.Overlay;
import com.obvirio.liquidcinemasdk.events.PiP;
import com.obvirio.liquidcinemasdk.events.ReturnBehaviour;
import com.obvirio.liquidcinemasdk.events.TBEAudio;
import com.obvirio.liquidcinemasdk.events.Text;

public class XMLFileParser
{
	static
	{
		// A missing or unloadable library makes class initialization fail with
		// UnsatisfiedLinkError before any method here can run.
		System.loadLibrary("metadataparser");
	}

	public native long create();
	public native void shutdown(long handle);
	public native void init(long handle);
	public native int parseFile(long handle, String path);
	/**
	 * Each getter that takes pBranch and pDir returns one kind of event object as an array.
	 */
	public native Action[] GetActions(long pLcpHandle, String pBranch, String pDir);
	public native CameraSwitch[] GetCameraSwitchs(long pLcpHandle, String pBranch, String pDir);
	public native CameraTween[] GetTweens(long pLcpHandle, String pBranch, String pDir);
	public native PiP[] GetPiPs(long pLcpHandle, String pBranch, String pDir);
	public native Fade[] GetFades(long pLcpHandle, String pBranch, String pDir);
	public native HitBox[] GetHitBoxes(long pLcpHandle, String pBranch, String pDir);
	public native Overlay[] GetOverlays(long pLcpHandle, String pBranch, String pDir);
	public native boolean GetBranchIsMixedMedia(long pLcpHandle);
	public native BackButtonBehaviour[] GetBackButtonBehaviours(long pLcpHandle, String pBranch, String pDir);
	public native boolean GetIsOldScaling(long pLcpHandle);
	public native OnComplete GetOnComplete(long pLcpHandle);
	public native boolean getForcePerspectiveOnSeek(long pLcpHandle);
	public native Text[] GetTexts(long pLcpHandle, String pBranch, String pDir);
	public native ReturnBehaviour[] GetReturnBehaviours(long pLcpHandle, String pBranch, String pDir);
	public native TBEAudio[] GetTbes(long pLcpHandle);
	public native float getFPS(long pLcpHandle);
	public native int getXMLVersion(long pLcpHandle);
	public native int parseStringJson(long pLcpHandle, String json);
}
