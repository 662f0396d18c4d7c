package com.obvirio.liquidcinemasdk.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Project metadata record with public fields. isEqual() and copy() each cover a different subset
 * of these fields.
 */
public class LcProjectInfo
{
	public String project_url;
	public int feature; 
	public boolean isRequireUpgrade;
	public String id;
	public String language_default;
	public String languages;
	public String type;
	public boolean isDemo;                     //To indicate if the video is regarded as demo
	public int iVideoType;
	public String videoLength;
	public int videoLengthInSec;
	public String date;
	public String live_date;
	public String expire_date;
	public String geoBlockWhitelist;
	public String geoBlockBlacklist;
	public String idRawForDemoApp;             //Field used for demo app
	public String title;
	public String description;
	public String descriptionShort;
	public String author;
	public String website;
	public String websiteDescription;
	public String posterUrl;
	public boolean isListed;                   //Indicator to indicate if a video is allowed to be presented in the app
	/**
	 * These sizes are long, so values above the int limit of 2,147,483,647 bytes still fit.
	 */
	public long   videosDownload2KSize;          //Expected 2K video download size in byte
	public long   videosDownload4KSize;          //Expected 4K video download size in byte
	public String project_name;                //project name
	public int weight;                         //Specifies weight(importance) for the project

	//Branching video
	public String startBranchId;               //The start branch id of a branching video set
	public List<LcResourceInfo> branchVideoInfo;      //Large size video package with metadata
	public boolean useHeatmap;                 //Indicator to show if the SDK needs to transmit heat map data to the backend
	public boolean useVisualTimecode;          //Indicator to show if the SDK needs to transfer the timecode to visual timecode (byte data)
	public int     iVideoProjectionType;       //Input video projection type
	public String clientNameFromJson;         //The grouped client name from backend JSON

	//Project types and publication status
	public int iProjectType;                   //Project type
	public int iPublicationStatus;             //Publication status

	//Video content for demo app
	public int  linearPosition;                //Position of the chosen video in the list of non-branching videos

	public boolean isBranchingVideo;

	//Non-branching, linear streams set
	public ArrayList<LcProjectInfo> collectionVideoInfo;

	//In case of demo app and video collection, indicate if the collection info is added to the back end
	public boolean isCollectionAddedToBackend;

	//In case of demo app and video collection, indicate the parent position in the collection
	public int     collectionParentPosition;

	//PiP info
	public HashMap<String, PipInfo> pipInfos;

	public String  teamId;                     //ID of this team (group)
	public long    downloadCancelTime;         //Time when download is canceled

	//Image cache path, updated when the image for the project is stored in path imageCachePath
	public String  imageCachePath;             //Image file name that is stored locally since after downloaded, if it exists

	//Download state and downloaded percentage
	public int     downloadProgress;           //Progress in percentage
	public int downloadStatus;

	//Other parameters
	public int     backendMovieDataPosition;
	public int     at_version;                 //Version of the project
	public int     version;                    //Used internally: to indicate if it is a different version from the local one
	public boolean isGeoBlocked;               //Used internally: to indicate if the video is geo blocked

	//static attribute
	//Date format
	final public static String DATEFORMAT = "yyyy/MM/dd HH:mm:ss";

	//Available languages
	public static Set<String> availableLang = new HashSet<String>();

	public LcProjectInfo()
	{
		//Not a branching stream by default
		isBranchingVideo           = false;

		// This stays -1 until a position is assigned.
		linearPosition             = -1;

		isCollectionAddedToBackend = false;
		collectionParentPosition   = -1;
		pipInfos                   = new HashMap<String, PipInfo>();

		// These lists start non-null because copy() iterates both and toString() calls
		// branchVideoInfo.size(). If either is replaced with null, those methods throw.
		branchVideoInfo            = new ArrayList<LcResourceInfo>();
		collectionVideoInfo        = new ArrayList<LcProjectInfo>();

		iPublicationStatus         = 0;

		clientNameFromJson         = null;
	}

	//Check if two items are the same
	private boolean isItemsEqual(String first, String second)
	{
		// Null-safe string comparison: two nulls count as equal, exactly one null counts as
		// unequal, and otherwise String.equals decides.
		boolean isStringEqual = true;
		if(first == null && second == null)
		{}
		else if(first == null && second != null)
		{
			isStringEqual = false;
		}
		else if(first != null && second == null)
		{
			isStringEqual = false;
		}
		else
		{
			isStringEqual = first.equals(second);
		}
		return isStringEqual;
	}

	//Check if this item is equal to the other one
	public boolean isEqual(LcProjectInfo rhs)
	{
		// rhs must be non-null. The checks stop at the first differing field. Download state,
		// pipInfos, linearPosition, collection fields, list contents, isGeoBlocked and
		// backendMovieDataPosition are not compared, so two items that differ only in those fields
		// are equal.
		boolean isStringEqual = true;
		if(!isItemsEqual(id, rhs.id))
		{
			isStringEqual = false;
		}
		else if(!isItemsEqual(teamId, rhs.teamId))
		{
			isStringEqual = false;
		}
		else if(!isItemsEqual(title, rhs.title))
		{
			isStringEqual = false;
		}
		else if(!isItemsEqual(project_url, rhs.project_url))
		{
			isStringEqual = false;
		}
		else if(feature != rhs.feature)
		{
			isStringEqual = false;
		}
		else if(!isItemsEqual(language_default, rhs.language_default))
		{
			isStringEqual = false;
		}
		else if(!isItemsEqual(languages, rhs.languages))
		{
			isStringEqual = false;
		}
		else if(!isItemsEqual(type, rhs.type))
		{
			isStringEqual = false;
		}
		else if(isDemo != rhs.isDemo)
		{
			isStringEqual = false;
		}
		else if(iVideoType != rhs.iVideoType)
		{
			isStringEqual = false;
		}
		else if(!isItemsEqual(videoLength, rhs.videoLength))
		{
			isStringEqual = false;
		}
		else if(!isItemsEqual(languages, rhs.languages))
		{
			isStringEqual = false;
		}
		else if(!isItemsEqual(date, rhs.date))
		{
			isStringEqual = false;
		}
		else if(!isItemsEqual(live_date, rhs.live_date))
		{
			isStringEqual = false;
		}
		else if(!isItemsEqual(expire_date, rhs.expire_date))
		{
			isStringEqual = false;
		}
		else if(!isItemsEqual(geoBlockWhitelist, rhs.geoBlockWhitelist))
		{
			isStringEqual = false;
		}
		else if(!isItemsEqual(geoBlockBlacklist, rhs.geoBlockBlacklist))
		{
			isStringEqual = false;
		}
		else if(!isItemsEqual(idRawForDemoApp, rhs.idRawForDemoApp))
		{
			isStringEqual = false;
		}
		else if(!isItemsEqual(posterUrl, rhs.posterUrl))
		{
			isStringEqual = false;
		}
		else if(iPublicationStatus != rhs.iPublicationStatus)
		{
			isStringEqual = false;
		}
		else if(this.isRequireUpgrade != rhs.isRequireUpgrade)
		{
			isStringEqual = false;
		}
		else if(this.isBranchingVideo != rhs.isBranchingVideo)
		{
			isStringEqual = false;
		}
		else if(iProjectType != rhs.iProjectType)
		{
			isStringEqual = false;
		}
		else if(weight != rhs.weight)
		{
			isStringEqual = false;
		}
		else if(!isItemsEqual(project_name, rhs.project_name))
		{
			isStringEqual = false;
		}
		else if(videoLengthInSec!= rhs.videoLengthInSec)
		{
			isStringEqual = false;
		}
		else if(!isItemsEqual(startBranchId, rhs.startBranchId))
		{
			isStringEqual = false;
		}
		else if(!isItemsEqual(description, rhs.description))
		{
			isStringEqual = false;
		}
		else if(!isItemsEqual(descriptionShort, rhs.descriptionShort))
		{
			isStringEqual = false;
		}
		else if(!isItemsEqual(author, rhs.author))
		{
			isStringEqual = false;
		}
		else if(!isItemsEqual(website, rhs.website))
		{
			isStringEqual = false;
		}
		else if(!isItemsEqual(websiteDescription, rhs.websiteDescription))
		{
			isStringEqual = false;
		}
		else if(this.isListed != rhs.isListed)
		{
			isStringEqual = false;
		}
		else if(this.videosDownload2KSize != rhs.videosDownload2KSize)
		{
			isStringEqual = false;
		}
		else if(this.videosDownload4KSize != rhs.videosDownload4KSize)
		{
			isStringEqual = false;
		}
		else if(this.useHeatmap != rhs.useHeatmap)
		{
			isStringEqual = false;
		}
		else if(this.useVisualTimecode != rhs.useVisualTimecode)
		{
			isStringEqual = false;
		}
		else if(this.iVideoProjectionType != rhs.iVideoProjectionType)
		{
			isStringEqual = false;
		}
		else if(!isItemsEqual(clientNameFromJson, rhs.clientNameFromJson))
		{
			isStringEqual = false;
		}
		else if(at_version != rhs.at_version)
		{
			isStringEqual = false;
		}
		else if(version != rhs.version)
		{
			isStringEqual = false;
		}
		return isStringEqual;
	}

	public void copy(LcProjectInfo rhs)
	{
		// This writes this object's fields into rhs, not the other way round, and a null rhs is
		// ignored. pipInfos, downloadProgress, isGeoBlocked, collectionParentPosition,
		// isCollectionAddedToBackend and backendMovieDataPosition are not copied, so rhs keeps its
		// own values for them.
		if(rhs == null)
		{
			//Do nothing
			return;
		}

		//Now copy every field
		rhs.teamId              = this.teamId;
		rhs.project_url            = this.project_url;
		rhs.feature             = this.feature;
		rhs.isRequireUpgrade    = this.isRequireUpgrade;
		rhs.isBranchingVideo    = this.isBranchingVideo;
		rhs.id                  = this.id;
		rhs.language_default    = this.language_default;
		rhs.languages           = this.languages;
		rhs.type                = this.type;
		rhs.iProjectType        = this.iProjectType;
		rhs.isDemo              = this.isDemo;
		rhs.iVideoType          = this.iVideoType;
		rhs.linearPosition      = this.linearPosition;

		rhs.videoLength         = this.videoLength;
		rhs.videoLengthInSec    = this.videoLengthInSec;
		rhs.date                = this.date;
		rhs.live_date           = this.live_date;
		rhs.expire_date         = this.expire_date;
		rhs.geoBlockWhitelist   = this.geoBlockWhitelist;
		rhs.geoBlockBlacklist   = this.geoBlockBlacklist;
		rhs.idRawForDemoApp     = this.idRawForDemoApp;
		rhs.startBranchId       = this.startBranchId;
		rhs.title               = this.title;
		rhs.description         = this.description;
		rhs.descriptionShort    = this.descriptionShort;
		rhs.author              = this.author;
		rhs.website             = this.website;
		rhs.websiteDescription  = this.websiteDescription;
		rhs.posterUrl           = this.posterUrl;
		rhs.isListed            = this.isListed;
		rhs.videosDownload2KSize   = this.videosDownload2KSize;
		rhs.videosDownload4KSize   = this.videosDownload4KSize;

		//Add branch video information
		rhs.branchVideoInfo        = new ArrayList<LcResourceInfo>();
		// rhs gets new lists that hold the same element objects, so both instances share their
		// LcResourceInfo and nested LcProjectInfo entries. A null source list throws here.
		for(LcResourceInfo resourceInfo: this.branchVideoInfo)
		{
			rhs.branchVideoInfo.add(resourceInfo);
		}

		//Add collection information
		rhs.collectionVideoInfo    = new ArrayList<LcProjectInfo>();
		for(LcProjectInfo streamInfo :  this.collectionVideoInfo)
		{
			rhs.collectionVideoInfo.add(streamInfo);
		}

		rhs.iPublicationStatus     = this.iPublicationStatus;
		rhs.useHeatmap             = this.useHeatmap;
		rhs.useVisualTimecode      = this.useVisualTimecode;
		rhs.iVideoProjectionType   = this.iVideoProjectionType;
		rhs.clientNameFromJson     = this.clientNameFromJson;
		rhs.project_name           = this.project_name;
		rhs.weight                 = this.weight;
		rhs.at_version             = this.at_version;
		rhs.version                = this.version;
		rhs.downloadStatus         = this.downloadStatus;
		rhs.downloadCancelTime     = this.downloadCancelTime;
		rhs.imageCachePath         = this.imageCachePath;
	}

	public String toString() {
		String str;
		// This throws if branchVideoInfo is null, because its size is included in the string.
		str = "LcProjectInfo {project_url='" + project_url + '\''
				+ ", feature=" + feature
				+ ", isRequireUpgrade=" + isRequireUpgrade
				+ ", id='" + id + '\''
				+ ", language_default='" + language_default + '\''
				+ ", languages='" + languages + '\''
				+ ", branchVideoInfo_size='" + branchVideoInfo.size() + '\''
				+ ", type='" + type + '\''
				+ ", iVideoType=" + iVideoType
				+ ", videoLength='" + videoLength + '\''
				+ ", date='" + date + '\''
				+ ", geoBlockWhitelist='" + geoBlockWhitelist + '\''
				+ ", geoBlockBlacklist='" + geoBlockBlacklist + '\''
				+ ", titles=" + title
				+ ", descriptions=" + description
				+ ", authors=" + author
				+ ", websites=" + website
				+ ", posterUrls=" + posterUrl
				+ ", videosDownload2KSize=" + videosDownload2KSize
				+ ", videosDownload4KSize=" + videosDownload4KSize
				+ ", useHeatmap=" + useHeatmap
				+ ", useVisualTimecode=" + useVisualTimecode
				+ ", iVideoProjectionType=" + iVideoProjectionType
				+ ", isDemo=" + isDemo
				+ ", linearPosition=" + linearPosition
				+ ", version=" + version
				+ ", at_version=" + at_version
				+ '}';
		return str;
	}
}
