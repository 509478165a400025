/*
 * Stand-in for the image picker library, which no registry here serves: only the members that
 * AddVehicleFragment calls. It asks the system for an image, saves a copy scaled within the
 * maximum size and compressed under the size limit into the app's files, and hands back a result
 * whose data is that file's Uri.
 */
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import java.io.ByteArrayOutputStream
import java.io.File

class ImagePicker {

    class Builder(private val fragment: Fragment) {
        private var maxSizeKb = 0
        private var maxWidth = 0
        private var maxHeight = 0

        fun compress(maxSize: Int): Builder {
            maxSizeKb = maxSize
            return this
        }

        fun maxResultSize(width: Int, height: Int): Builder {
            maxWidth = width
            maxHeight = height
            return this
        }

        fun start(completionHandler: (resultCode: Int, data: Intent?) -> Unit) {
            val request = PickRequest()
            request.settings = intArrayOf(maxSizeKb, maxWidth, maxHeight)
            request.completionHandler = completionHandler
            fragment.childFragmentManager.beginTransaction().add(request, PickRequest::class.java.name).commitNow()
        }
    }

    /**
     * A fragment without a view that asks the system for an image and handles the answer.
     */
    class PickRequest : Fragment() {
        var settings = IntArray(3)
        var completionHandler: ((Int, Intent?) -> Unit)? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (savedInstanceState == null) {
                // In this stub, only the system content picker for images opens, unlike the
                // ImagePicker library, which by default lets the user choose between the camera
                // and the gallery.
                startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_CODE)
            }
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            val uri = data?.data
            val result = if (resultCode != Activity.RESULT_OK || uri == null) {
                Pair(Activity.RESULT_CANCELED, null)
            } else {
                try {
                    val file = saveImage(uri)
                    Pair(Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)).putExtra(EXTRA_FILE_PATH, file.absolutePath))
                } catch (e: Exception) {
                    Pair(RESULT_ERROR, Intent().putExtra(EXTRA_ERROR, e.message ?: "Could not read the image"))
                }
            }
            requireFragmentManager().beginTransaction().remove(this).commit()
            completionHandler?.invoke(result.first, result.second)
        }

        private fun saveImage(uri: Uri): File {
            val context = requireContext()
            var bitmap = context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
                ?: throw IllegalArgumentException("The picked file is not an image")
            val (maxSizeKb, maxWidth, maxHeight) = settings
            if (maxWidth > 0 && maxHeight > 0 && (bitmap.width > maxWidth || bitmap.height > maxHeight)) {
                val scale = minOf(maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height)
                bitmap = Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1),
                    (bitmap.height * scale).toInt().coerceAtLeast(1), true)
            }
            var quality = 100
            var bytes: ByteArray
            do {
                val out = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
                bytes = out.toByteArray()
                quality -= 10
            } while (maxSizeKb > 0 && bytes.size > maxSizeKb * 1024 && quality > 0)
            val dir = File(context.filesDir, "ImagePicker")
            dir.mkdirs()
            val file = File(dir, "IMG_${System.currentTimeMillis()}.jpg")
            file.writeBytes(bytes)
            return file
        }
    }

    companion object {
        const val RESULT_ERROR = 64
        private const val REQUEST_CODE = 2404
        private const val EXTRA_FILE_PATH = "extra.file_path"
        private const val EXTRA_ERROR = "extra.error"

        fun with(fragment: Fragment): Builder = Builder(fragment)

        fun getFile(data: Intent?): File? = data?.getStringExtra(EXTRA_FILE_PATH)?.let { File(it) }

        fun getError(data: Intent?): String = data?.getStringExtra(EXTRA_ERROR) ?: "Unknown Error"
    }
}
