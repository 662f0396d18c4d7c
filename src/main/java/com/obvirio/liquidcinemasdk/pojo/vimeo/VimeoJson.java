/*
 * Holds a list of VimeoObject entries; the list starts as null.
 */
package com.obvirio.liquidcinemasdk.pojo.vimeo;

import java.util.List;

public class VimeoJson {
    public List<VimeoObject> vimeoObjectList;
}
