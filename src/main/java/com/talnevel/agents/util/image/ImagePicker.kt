/*
 * Builds the intents for taking a photo with the camera and picking from the album, started from
 * an activity or a fragment so the result comes back to that caller. It also launches a square
 * crop screen. createImageUri supplies the output URI that takePhoto hands to the camera, and
 * cropImage writes its result into the cache folder.
 */
package com.talnevel.agents.util.image

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.support.v4.app.Fragment
import android.support.v4.content.FileProvider
import com.yalantis.ucrop.UCrop
import java.io.File

/**
 * Camera, album and crop requests for picking an image.
 */
object ImagePicker {

    /** A new file in the app's external pictures folder, shared through the app's FileProvider. */
    @JvmOverloads
    fun createImageUri(context: Context, name: String = "IMG_${System.currentTimeMillis()}.jpg"): Uri? {
        // getExternalFilesDir returns null when shared storage is unavailable, in which case the
        // internal files folder is used. The file is not created here; the camera app writes it.
        val dir = context.getExternalFilesDir("Pictures") ?: context.filesDir
        val file = File(dir, name)
        return try {
            // The authority must match a FileProvider the app declares with this folder in its
            // paths. If getUriForFile throws, a plain file: URI is returned instead.
            FileProvider.getUriForFile(context, context.packageName + ".provider", file)
        } catch (e: Exception) {
            Uri.fromFile(file)
        }
    }

    fun takePhoto(activity: Activity, uri: Uri, requestCode: Int) {
        activity.startActivityForResult(cameraIntent(uri), requestCode)
    }

    fun takePhoto(fragment: Fragment, uri: Uri, requestCode: Int) {
        // Started from the fragment, so the result arrives in the fragment's onActivityResult.
        fragment.startActivityForResult(cameraIntent(uri), requestCode)
    }

    fun pickFromAlbum(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(albumIntent(), requestCode)
    }

    fun pickFromAlbum(fragment: Fragment, requestCode: Int) {
        fragment.startActivityForResult(albumIntent(), requestCode)
    }

    /** Opens the square crop screen; the result arrives with UCrop.REQUEST_CROP. */
    fun cropImage(activity: Activity, uri: Uri, name: String) {
        // Reusing a name reuses the same cache file and overwrites the earlier crop.
        val destination = Uri.fromFile(File(activity.cacheDir, "$name.jpg"))
        UCrop.of(uri, destination).withAspectRatio(1f, 1f).start(activity)
    }

    /**
     * The write grant lets the camera app write into a content URI from createImageUri.
     */
    private fun cameraIntent(uri: Uri) = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

    /**
     * ACTION_PICK on the external images collection limits the choice to stored images.
     */
    private fun albumIntent() = Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
}
