/*
 * Carries what is needed to play one branch: flags, file locations, and up to eight video URLs
 * (streamed or downloaded, 4k or 2k, each with an H265 variant), each paired with an IsTimeCode
 * flag, plus four download sizes. Two constructors fill the common fields, the longer one also
 * setting H265 URLs and cingo. As a Parcelable it can travel between components, which needs
 * writeToParcel and the Parcel constructor to agree field for field.
 */
package com.obvirio.liquidcinemasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One branch (scene) of a project: its video sources, scene XML, subtitles, audio and assets.
 */
public class LcResourceInfo implements Parcelable
{
	public boolean isEntryVideo;
	public String branchId;
	public String video_title;
	public int video_duration;
	/**
	 * Stays at -1 until a constructor or caller sets it; the no-argument constructor leaves it
	 * there, and the parcel carries whatever value it holds.
	 */
	public int videoProjectionType = -1;
	public boolean isStillBranch;
	public String still_branch_background_location;
	public String still_branch_sound_location;
	public String xml_location;
	public String subtitle_location;
	public String tbe_location;
	public String cingo_location;
	public String assets_folder;
	public String remote_assets_folder;
	public String eventJson;
	public String[] assetList;

	/**
	 * Each URL field is followed by its IsTimeCode flag; the 4k/2k, stream/download and H265
	 * variants make eight pairs in all.
	 */
	public String video_stream_4k;
	public boolean video_stream_4kIsTimeCode;
	public String video_stream_2k;
	public boolean video_stream_2kIsTimeCode;
	public String video_stream_4kH265;
	public boolean video_stream_4kIsTimeCodeH265;
	public String video_stream_2kH265;
	public boolean video_stream_2kIsTimeCodeH265;
	public String video_download_4k;
	public boolean video_download_4kIsTimeCode;
	public String video_download_2k;
	public boolean video_download_2kIsTimeCode;
	public String video_download_4kH265;
	public boolean video_download_4kIsTimeCodeH265;
	public String video_download_2kH265;
	public boolean video_download_2kIsTimeCodeH265;
	/**
	 * Neither constructor sets the sizes; they come from direct assignment or from a parcel, and
	 * stay 0 otherwise.
	 */
	public long video_download_4k_filesize;
	public long video_download_2k_filesize;
	public long video_download_4kH265_filesize;
	public long video_download_2kH265_filesize;

	/**
	 * Leaves every field at its Java default (false, null, 0) except videoProjectionType, which
	 * starts at -1.
	 */
	public LcResourceInfo()
	{
	}

	/**
	 * Here the 4k arguments come before the 2k ones, the opposite order to the constructor it
	 * delegates to.
	 */
	public LcResourceInfo(boolean isEntryVideo, String branchId,
						  String stream4k, boolean stream4kTc, String stream2k, boolean stream2kTc,
						  String stream4kH265, boolean stream4kH265Tc, String stream2kH265, boolean stream2kH265Tc,
						  String download4k, boolean download4kTc, String download2k, boolean download2kTc,
						  String download4kH265, boolean download4kH265Tc, String download2kH265, boolean download2kH265Tc,
						  String xml, String subtitle, String tbe, String cingo, String assets,
						  boolean isStillBranch, String stillBackground, String stillSound, String title, int projectionType)
	{
		// The delegated constructor takes stream2k before stream4k, and its flags in 2k, 4k order,
		// so the arguments are reordered here; swapping two would exchange the 2k and 4k URLs
		// without any compile error, since both are Strings.
		this(isEntryVideo, branchId, stream2k, stream4k, xml, subtitle, tbe, assets, isStillBranch, stillBackground,
				stillSound, title, stream2kTc, stream4kTc, download2k, download2kTc, download4k, download4kTc, projectionType);
		// Only this constructor sets the H265 URLs and cingo, so the shorter one leaves them null.
		video_stream_4kH265 = stream4kH265;
		video_stream_4kIsTimeCodeH265 = stream4kH265Tc;
		video_stream_2kH265 = stream2kH265;
		video_stream_2kIsTimeCodeH265 = stream2kH265Tc;
		video_download_4kH265 = download4kH265;
		video_download_4kIsTimeCodeH265 = download4kH265Tc;
		video_download_2kH265 = download2kH265;
		video_download_2kIsTimeCodeH265 = download2kH265Tc;
		cingo_location = cingo;
	}

	/**
	 * Sets the common fields; the H265 URLs, cingo, duration, event JSON, remote assets, asset
	 * list and file sizes keep their defaults.
	 */
	public LcResourceInfo(boolean isEntryVideo, String branchId, String stream2k, String stream4k,
						  String xml, String subtitle, String tbe, String assets,
						  boolean isStillBranch, String stillBackground, String stillSound, String title,
						  boolean stream2kTc, boolean stream4kTc, String download2k, boolean download2kTc,
						  String download4k, boolean download4kTc, int projectionType)
	{
		this.isEntryVideo = isEntryVideo;
		this.branchId = branchId;
		video_stream_2k = stream2k;
		video_stream_4k = stream4k;
		xml_location = xml;
		subtitle_location = subtitle;
		tbe_location = tbe;
		assets_folder = assets;
		this.isStillBranch = isStillBranch;
		still_branch_background_location = stillBackground;
		still_branch_sound_location = stillSound;
		video_title = title;
		video_stream_2kIsTimeCode = stream2kTc;
		video_stream_4kIsTimeCode = stream4kTc;
		video_download_2k = download2k;
		video_download_2kIsTimeCode = download2kTc;
		video_download_4k = download4k;
		video_download_4kIsTimeCode = download4kTc;
		videoProjectionType = projectionType;
	}

	/**
	 * Reads in exactly the order writeToParcel writes: a boolean array, 19 strings, two ints, four
	 * longs. A new field must go in at the same position on both sides, or every later value
	 * shifts.
	 */
	protected LcResourceInfo(Parcel in)
	{
		// Must have the written length of 10; Parcel.readBooleanArray rejects an array whose
		// length differs from the one written.
		boolean[] flags = new boolean[10];
		in.readBooleanArray(flags);
		isEntryVideo = flags[0];
		isStillBranch = flags[1];
		video_stream_4kIsTimeCode = flags[2];
		video_stream_2kIsTimeCode = flags[3];
		video_stream_4kIsTimeCodeH265 = flags[4];
		video_stream_2kIsTimeCodeH265 = flags[5];
		video_download_4kIsTimeCode = flags[6];
		video_download_2kIsTimeCode = flags[7];
		video_download_4kIsTimeCodeH265 = flags[8];
		video_download_2kIsTimeCodeH265 = flags[9];
		// Each index in s matches its position in the writer's array; for example s[11] is
		// video_stream_4k, the twelfth string written. Null fields come back as null.
		String[] s = in.createStringArray();
		branchId = s[0]; video_title = s[1]; still_branch_background_location = s[2];
		still_branch_sound_location = s[3]; xml_location = s[4]; subtitle_location = s[5]; tbe_location = s[6];
		cingo_location = s[7]; assets_folder = s[8]; remote_assets_folder = s[9]; eventJson = s[10];
		video_stream_4k = s[11]; video_stream_2k = s[12]; video_stream_4kH265 = s[13]; video_stream_2kH265 = s[14];
		video_download_4k = s[15]; video_download_2k = s[16]; video_download_4kH265 = s[17]; video_download_2kH265 = s[18];
		// Ints and longs carry no tags, so reading them out of order would swap duration with
		// projection type, or one size with another.
		video_duration = in.readInt();
		videoProjectionType = in.readInt();
		video_download_4k_filesize = in.readLong();
		video_download_2k_filesize = in.readLong();
		video_download_4kH265_filesize = in.readLong();
		video_download_2kH265_filesize = in.readLong();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// This order defines flags[0] to flags[9] in the parcel constructor.
		dest.writeBooleanArray(new boolean[]{isEntryVideo, isStillBranch, video_stream_4kIsTimeCode, video_stream_2kIsTimeCode,
				video_stream_4kIsTimeCodeH265, video_stream_2kIsTimeCodeH265, video_download_4kIsTimeCode, video_download_2kIsTimeCode,
				video_download_4kIsTimeCodeH265, video_download_2kIsTimeCodeH265});
		// Nineteen strings, read back as s[0] to s[18]; a null field is written as null.
		dest.writeStringArray(new String[]{branchId, video_title, still_branch_background_location, still_branch_sound_location,
				xml_location, subtitle_location, tbe_location, cingo_location, assets_folder, remote_assets_folder, eventJson,
				video_stream_4k, video_stream_2k, video_stream_4kH265, video_stream_2kH265,
				video_download_4k, video_download_2k, video_download_4kH265, video_download_2kH265});
		dest.writeInt(video_duration);
		dest.writeInt(videoProjectionType);
		dest.writeLong(video_download_4k_filesize);
		dest.writeLong(video_download_2k_filesize);
		dest.writeLong(video_download_4kH265_filesize);
		dest.writeLong(video_download_2kH265_filesize);
	}

	@Override
	public int describeContents()
	{
		// 0 because no file descriptors are written.
		return 0;
	}

	/**
	 * Android finds this public static field by name to rebuild instances from a Parcel, for
	 * example from an Intent extra; newArray supports typed arrays.
	 */
	public static final Creator<LcResourceInfo> CREATOR = new Creator<LcResourceInfo>()
	{
		@Override
		public LcResourceInfo createFromParcel(Parcel in)
		{
			return new LcResourceInfo(in);
		}

		@Override
		public LcResourceInfo[] newArray(int size)
		{
			return new LcResourceInfo[size];
		}
	};

	/**
	 * Covers the identity, locations, still flag and the 2k/4k stream and download URLs; the H265
	 * URLs, time-code flags, sizes, duration and projection are not printed.
	 */
	public String toString()
	{
		return "LcResourceInfo {branchId='" + branchId + "', isEntryVideo=" + isEntryVideo
				+ ", video_title='" + video_title + "', xml_location='" + xml_location + "', subtitle_location='" + subtitle_location
				+ "', tbe_location='" + tbe_location + "', assets_folder='" + assets_folder + "', isStillBranch=" + isStillBranch
				+ ", video_stream_2k='" + video_stream_2k + "', video_stream_4k='" + video_stream_4k
				+ "', video_download_2k='" + video_download_2k + "', video_download_4k='" + video_download_4k + "'}";
	}
}
