/*
 * Declares the version check, with a receiver-lambda callback, and an APK download that reports
 * through DownloadCallback.
 */
package com.talnevel.agents.service.model

import com.talnevel.agents.core.net.CallbackHolder
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.response.VersionInfo
import java.io.File

/**
 * Version check and the download of a new package.
 */
interface IVersionModel {

    fun requestVersionInfo(response: CallbackHolder<CommonResponse<VersionInfo>>.() -> Unit)

    fun downloadApk(path: String, fileName: String, callback: DownloadCallback)

    fun cancelDownloadApk()

    /**
     * Progress reports carry the total alongside the progress so far. The File handed to
     * onDownloadSuccess may be null.
     */
    interface DownloadCallback {
        fun onDownloadStart(total: Int)

        fun onDownloadProgress(total: Int, progress: Int)

        fun onDownloadSuccess(file: File?)

        fun onError(e: Throwable)
    }
}
