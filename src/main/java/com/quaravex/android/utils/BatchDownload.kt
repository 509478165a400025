package com.quaravex.android.utils

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Downloads batches of files off the main thread, one batch after another, and reports through
 * LocalBroadcastManager. Each file is saved in its request's folder as its name plus the extension
 * of its URL.
 */
class BatchDownload private constructor(context: Context) {

    class Request(val url: String, val name: String, val destinationDir: File)

    private val broadcasts = LocalBroadcastManager.getInstance(context.applicationContext)
    private val executor = Executors.newSingleThreadExecutor()

    fun add(requests: List<Request>) {
        executor.execute { download(requests) }
    }

    private fun download(requests: List<Request>) {
        broadcasts.sendBroadcast(Intent(ACTION_CALCULATING))
        val connections = requests.map { request ->
            try {
                (URL(request.url).openConnection() as HttpURLConnection).also { it.connect() }
            } catch (e: IOException) {
                null
            }
        }
        val totalBytes = connections.sumOf { it?.contentLengthLong?.coerceAtLeast(0) ?: 0 }
        var totalDownloaded = 0L
        requests.forEachIndexed { index, request ->
            val extension = request.url.substringAfterLast('/').substringAfterLast('.', "")
            val file = File(request.destinationDir, if (extension.isEmpty()) request.name else "${request.name}.$extension")
            try {
                val connection = connections[index] ?: throw IOException("No connection to ${request.url}")
                request.destinationDir.mkdirs()
                connection.inputStream.use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            totalDownloaded += read
                            if (totalBytes > 0) {
                                broadcasts.sendBroadcast(Intent(ACTION_PROGRESS)
                                    .putExtra(EXTRA_TOTAL_DOWNLOADED, totalDownloaded)
                                    .putExtra(EXTRA_TOTAL_BYTES, totalBytes))
                            }
                        }
                    }
                }
                connection.disconnect()
                broadcasts.sendBroadcast(Intent(ACTION_FILE_DOWNLOADED))
            } catch (e: IOException) {
                file.delete()
                broadcasts.sendBroadcast(Intent(ACTION_ERROR).putExtra(EXTRA_ERROR_URL, request.url))
            }
        }
        broadcasts.sendBroadcast(Intent(ACTION_COMPLETE))
    }

    companion object {
        private const val PREFIX = "com.quaravex.android.batchdownload."
        const val ACTION_CALCULATING = PREFIX + "ACTION_CALCULATING"
        const val ACTION_PROGRESS = PREFIX + "ACTION_PROGRESS"
        const val ACTION_FILE_DOWNLOADED = PREFIX + "ACTION_FILE_DOWNLOADED"
        const val ACTION_ERROR = PREFIX + "ACTION_ERROR"
        const val ACTION_COMPLETE = PREFIX + "ACTION_COMPLETE"
        const val EXTRA_TOTAL_DOWNLOADED = PREFIX + "EXTRA_TOTAL_DOWNLOADED"
        const val EXTRA_TOTAL_BYTES = PREFIX + "EXTRA_TOTAL_BYTES"
        const val EXTRA_ERROR_URL = PREFIX + "EXTRA_ERROR_URL"

        @Volatile
        private var instance: BatchDownload? = null

        fun getInstance(context: Context): BatchDownload =
            instance ?: synchronized(this) {
                instance ?: BatchDownload(context).also { instance = it }
            }
    }
}
