// Stand-in for Fetch2's com.tonyodev.fetch2.NetworkType.
package com.tonyodev.fetch2;

public enum NetworkType { ALL, WIFI_ONLY }
