/*
 * Keeps one map from Vimeo id to Video for each storage path, filled from that path's JSON file on
 * the first get or put for it. The file is written back only when saveToStorage is called. Each
 * method locks this object, so get, put and save never interleave.
 */
package com.obvirio.liquidcinemasdk.json

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.vimeo.networking.model.Video
import java.io.File

/**
 * Keeps the Vimeo videos already fetched, per storage path, and saves them under that path so
 * that later runs skip the network.
 */
object VimeoObjectHandler {
    private const val FILE_NAME = "vimeo_objects.json"
    private val videos = HashMap<String, HashMap<String, Video>>()

    @Synchronized
    private fun videosOf(storagePath: String): HashMap<String, Video> = videos.getOrPut(storagePath) {
        // A missing, unreadable or empty file gives an empty map, which is then kept, so each
        // path's file is read at most once per process.
        try {
            val file = File(storagePath, FILE_NAME)
            if (file.exists()) Gson().fromJson<HashMap<String, Video>>(file.readText(), object : TypeToken<HashMap<String, Video>>() {}.type) ?: HashMap()
            else HashMap()
        } catch (e: Exception) {
            HashMap()
        }
    }

    @JvmStatic
    @Synchronized
    fun getVideo(storagePath: String, vimeoId: String): Video? = videosOf(storagePath)[vimeoId]

    @JvmStatic
    @Synchronized
    fun putVideo(storagePath: String, vimeoId: String, video: Video) {
        // Stays in memory until saveToStorage runs for the same path.
        videosOf(storagePath)[vimeoId] = video
    }

    @JvmStatic
    @Synchronized
    fun saveToStorage(storagePath: String?) {
        if (storagePath == null) return
        // A path never read or written here has no map, so its file is left as it is.
        val cached = videos[storagePath] ?: return
        try {
            File(storagePath).mkdirs()
            // Rewrites the whole file with the path's map; a write error is ignored and the map in
            // memory stays.
            File(storagePath, FILE_NAME).writeText(Gson().toJson(cached))
        } catch (e: Exception) {
        }
    }
}
