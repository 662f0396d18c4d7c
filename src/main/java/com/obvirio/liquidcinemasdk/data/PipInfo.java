/*
 * Holds one PiP video's identifiers, file-size text and URL; only uuid, url, streaming and vimeo
 * can be read, and only the URL can be replaced.
 */
package com.obvirio.liquidcinemasdk.data;

/**
 * A picture-in-picture video of a project deployment.
 */
public class PipInfo
{
	private String uuid;
	private String parentId;
	private String branchId;
	private String fileSize;
	private String url;
	private boolean streaming;
	/**
	 * A boxed Boolean, so it can be null; isVimeo treats null as false.
	 */
	private Boolean vimeo;

	public PipInfo(String uuid, String parentId, String branchId, String fileSize, String url, boolean streaming, Boolean vimeo)
	{
		this.uuid = uuid;
		this.parentId = parentId;
		this.branchId = branchId;
		this.fileSize = fileSize;
		this.url = url;
		this.streaming = streaming;
		this.vimeo = vimeo;
	}

	public String getUuid() { return uuid; }

	public String getUrl() { return url; }

	public void setUrl(String url) { this.url = url; }

	public boolean isStreaming() { return streaming; }

	public boolean isVimeo() { return vimeo != null && vimeo; }
}
