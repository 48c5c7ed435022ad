/*
 * Queries the server for version information and downloads an APK into an "agents" folder on
 * external storage, reporting progress through IVersionModel.DownloadCallback. requestVersionInfo
 * builds a request with an empty body and a meta header. It lets the caller fill a CallbackHolder
 * and hands both to HttpManager. downloadApk wraps download in an Observable that runs on the IO
 * thread, samples progress once per second and delivers it on the main thread. The fields
 * totalCount, file and disposable are shared by the IO worker and the main-thread observer, so
 * this instance can only track one download at a time. cancelDownloadApk disposes the
 * subscription, and the read loop checks for that between chunks.
 */
package com.talnevel.agents.service.finance

import com.talnevel.agents.service.model.IVersionModel
import android.annotation.SuppressLint
import android.os.Environment
import com.logging.core.Logger
import com.trello.rxlifecycle2.LifecycleProvider
import com.talnevel.agents.http.HttpManager
import com.talnevel.agents.network.ApiServiceHolder
import com.talnevel.agents.core.net.AuthErrorSubscriber
import com.talnevel.agents.core.net.CallbackHolder
import com.talnevel.agents.core.http.request.RequestWrapper
import com.talnevel.agents.core.http.request.rx.RxTransformers
import com.talnevel.agents.entity.common.CommonBlankRequest
import com.talnevel.agents.entity.common.CommonRequest
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.response.VersionInfo
import com.talnevel.agents.util.RequestMetaFactory
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.TimeUnit

/**
 * <pre>
 * 版本检测相关
 * 1、请求版本检测接口
 * 2、apk下载
 * 3、停止下载apk
 * </pre>
 */
class VersionModel(private val lifecycleProvider: LifecycleProvider<*>?) : IVersionModel {

    /**
     * Expected size in kilobytes. download writes it from the content length, and it is reset to 0
     * when a download completes or fails.
     */
    private var totalCount: Int = 0
    /**
     * Subscription of the running download, kept so cancelDownloadApk can dispose it.
     */
    private var disposable: Disposable? = null
    val tag = "VersionModel"
    /**
     * Target APK of the latest download, handed to onDownloadSuccess when the stream completes.
     */
    private var file: File? = null

    // ## 版本检测
    @SuppressLint("CheckResult")
    override fun requestVersionInfo(response: (CallbackHolder<CommonResponse<VersionInfo>>.() -> Unit)) {
        val header = (RequestMetaFactory.Companion).createMeta("100100401")
        val requestJson = CommonBlankRequest()
        val common = CommonRequest(header, requestJson)
        val ob = RxTransformers.applyWithLifecycle(ApiServiceHolder.getApiService().queryVersionInfo(common), lifecycleProvider)
        val callback = CallbackHolder<CommonResponse<VersionInfo>>()
        // Runs the caller's lambda on the holder so it registers its handlers before the request
        // is executed.
        callback.response()
        HttpManager.execute(RequestWrapper(AuthErrorSubscriber("getVersionInfo", callback), ob))

    }

    @SuppressLint("CheckResult")
    override fun downloadApk(path: String, fileName: String, callback: IVersionModel.DownloadCallback) {
        val observer = object : Observer<Any> {

            override fun onSubscribe(d: Disposable) {
                disposable = d
                Logger.d(tag, "准备下载 total=$totalCount")
                if (totalCount > 0) {
                    callback.onDownloadStart(totalCount)
                }
            }

            override fun onNext(o: Any) {
                // The observable emits the running byte total, and onProgress turns it into
                // kilobytes.
                onProgress((o as Int))
            }

            fun onProgress(value: Int) {
                // Example: a contentLength of 2,097,152 bytes makes totalCount 2048. After
                // 1,048,576 bytes, progress is 1024, so the callback receives (2048, 1024).
                val progress = value / 1024
                Logger.d(tag, String.format("下载进度：%d/%d", progress, totalCount))
                callback.onDownloadProgress(totalCount, progress)
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
                Logger.d(tag, "下载失败： " + e.message)
                totalCount = 0
                callback.onError(e)
            }

            override fun onComplete() {
                Logger.d(tag, "下载成功")
                totalCount = 0
                callback.onDownloadSuccess(file)
            }
        }

        val observable = Observable.create(ObservableOnSubscribe<Int> { emitter -> download(path, fileName, emitter) })
        if (lifecycleProvider != null) {
            observable.compose(lifecycleProvider.bindToLifecycle<Int>())
        }

        observable
                .subscribeOn(Schedulers.io())
                .sample(1, TimeUnit.SECONDS)//减少进度通知的次数,发射间隔需要大于多少毫秒
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    private fun download(url: String, fileName: String, emitter: ObservableEmitter<in Int>) {
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            try {
                val url1 = URL(url)
                val connection = url1.openConnection() as HttpURLConnection
                connection.connectTimeout = 5000
                // Integer division into kilobytes. A content length of -1 (unknown) or under 1024
                // bytes gives 0.
                totalCount = connection.contentLength / 1024
                Logger.d(tag, "totalCount:$totalCount")
                val inputStream = connection.inputStream
                val file = File(Environment.getExternalStorageDirectory().toString() + "/agents")
                if (!file.exists()) {
                    file.mkdir()
                } else {
                    val filePs = file.listFiles()
                    for (file1 in filePs!!) { // 此处的意思是先删除本地目录下之前的老版本apk再下载新的
                        file1.delete()
                    }
                }
                val target = File(file, fileName)
                // Rejects a name whose canonical path falls outside the agents folder, such as one
                // containing "../", before any byte is written.
                if (!target.canonicalPath.startsWith(file.canonicalPath + File.separator)) {
                    inputStream.close()
                    throw IOException("Invalid file name: $fileName")
                }
                this.file = target
                // Removes a leftover file with the same name so writing starts from an empty file.
                if (this.file != null&&this.file!!.exists()) {
                    this.file?.delete()
                }
                val fos = FileOutputStream(this.file)
                val bis = BufferedInputStream(inputStream)
                val buffer = ByteArray(1024)
                var length = bis.read(buffer)
                var total = 0
                while (length != -1) {
                    // Disposal by cancelDownloadApk is noticed only here, between 1 KB chunks. The
                    // loop then stops, and the disposed emitter does not deliver the onComplete
                    // that follows.
                    if (emitter.isDisposed) {
                        Logger.d("取消下载")
                        break
                    }
                    fos.write(buffer, 0, length)
                    total += length
                    // Emits the cumulative byte count, not the size of this chunk.
                    emitter.onNext(total)
                    length = bis.read(buffer)
                }
                emitter.onComplete()
                fos.close()
                bis.close()
                inputStream.close()
            } catch (e: MalformedURLException) {
                emitter.onError(e)
                e.printStackTrace()
            } catch (e: IOException) {
                emitter.onError(e)
                e.printStackTrace()
            }

        } else {
            // No mounted external storage: fails at once, without opening a connection.
            emitter.onError(Throwable("未找到挂载卡"))
        }
    }

    /**
     * Does nothing when no download has subscribed yet or the subscription is already disposed.
     */
    override fun cancelDownloadApk() {
        Logger.d(tag, "cancelDownloadApk")
        if (disposable != null) {
            if (!disposable!!.isDisposed) {
                disposable?.dispose()
            }
        }
    }

}
