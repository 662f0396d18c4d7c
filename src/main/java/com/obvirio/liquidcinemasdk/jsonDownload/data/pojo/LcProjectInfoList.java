package com.obvirio.liquidcinemasdk.jsonDownload.data.pojo;

import com.obvirio.liquidcinemasdk.data.LcProjectInfo;

import java.util.ArrayList;

/**
 * A cached project list, as stored in Gson form under {@code <storage>/json/}.
 */
public class LcProjectInfoList {
    public ArrayList<LcProjectInfo> lcProjectInfos;
}
