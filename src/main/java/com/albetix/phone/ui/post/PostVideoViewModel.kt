/*
 * Drives a post-video screen: it takes a picked video, saves its first frame as a cover, loads
 * topic tags page by page, uploads the cover and then the video, and finally calls the finish
 * endpoint to publish. Every result goes to the screen through one LiveData of UiState, always set
 * with postValue because the work runs on IO coroutines and HTTP callbacks. The ids coverAid and
 * videoAid are shared state that sets the call order. A successful uploadCover sets coverAid, and
 * uploadVideo uses coverAid to request its token. uploadFinish does nothing until both ids are
 * set. Video progress is not returned by uploadVideo; the init block collects it from
 * UploadManager.uploadEvents.
 */
package com.albetix.phone.ui.post

import android.media.MediaMetadataRetriever
import android.content.Context
import android.app.Dialog
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.demo.upload.IMediaDataRepo
import com.demo.upload.UploadManager
import com.demo.upload.UploadStatus
import com.lzy.okgo.model.Progress
import com.albetix.phone.MyApplicationAssistant
import com.albetix.phone.bean.TagCategoryBean
import com.albetix.phone.bean.UploadCoverToken
import com.albetix.phone.bean.UploadVideoToken
import com.albetix.phone.http.HttpCallback
import com.albetix.phone.http.HttpUtil
import com.albetix.phone.utils.DialogUitl
import com.albetix.phone.utils.FileNameWithExtension
import com.albetix.phone.utils.VideoTokenUtil
import com.albetix.phone.utils.saveToCache
import java.io.File
import java.io.IOException
import java.util.Arrays
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PostVideoViewModel : ViewModel() {
    /**
     * Backing state for uiState; callers observe only the read-only LiveData above.
     */
    private val _uiState = MutableLiveData<UiState>()
    val uiState: LiveData<UiState> = _uiState
    /**
     * Posts VideoSelected, reads the nearest sync frame at time 0, posts it as a preview, writes
     * it into cacheDir and then reports it as the cover. The retriever is released in finally, so
     * the caller cannot reuse it after this call.
     */
    fun onVideoSelected(videoPath: String, retriever: MediaMetadataRetriever, cacheDir: File) {
        viewModelScope.launch(Dispatchers.IO) {
            _uiState.postValue(UiState.VideoSelected(videoPath))
            try {
                // A null frame skips the preview and cover steps. An IllegalArgumentException is
                // caught below, and in both cases the state stays at VideoSelected.
                retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)?.let { rawFrame ->
                    _uiState.postValue(UiState.VideoPreviewReady(rawFrame))
                    videoPath.FileNameWithExtension()?.let { fileNameWithExt ->
                        val coverFile = File(cacheDir, fileNameWithExt)
                        rawFrame.saveToCache(coverFile.absolutePath)?.let { file ->
                            if (file.exists()) {
                                // Recorded so that uploadAll can later upload this frame as the
                                // cover.
                                this@PostVideoViewModel.coverPath = file.absolutePath
                                onCoverSelected(file.absolutePath)
                            }
                        }
                    }
                }
            } catch (e: IllegalArgumentException) {
            } finally {
                // Runs whether extraction succeeded or threw.
                try {
                    retriever.release()
                } catch (e: IOException) {
                }
            }
        }
    }
    /**
     * Also called internally once the extracted frame is saved. A manually picked cover only
     * updates the UI state here and does not change coverPath.
     */
    fun onCoverSelected(imagePath: String) {
        _uiState.postValue(UiState.CoverSelected(imagePath))
    }
    fun onTagsSelected(tags: LinkedHashSet<String>) {
        _uiState.postValue(UiState.TagsSelected(tags))
    }

    fun onPublish() {

    }

    /**
     * Collects topics across all fetched pages. It is guarded by synchronized because pages arrive
     * on callback threads while fetchExtraTags reads it.
     */
    private val tagList = mutableSetOf<TagCategoryBean>()
    private val selected_tasgs = mutableSetOf<String>()
    /**
     * Fetches one page of topics and calls itself for the next page while pages come back full.
     */
    fun fetchAllTags(page: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            HttpUtil.getShortVideoTopicList(page.toString(),
                object : HttpCallback() {
                    override fun onSuccess(code: Int, msg: String, info: Array<String>) {
                        if (code == 0) {
                            try {
                                // The info strings are joined by Arrays.toString into a bracketed
                                // list and parsed as a JSON array. The first element must hold
                                // "topic_list", or the page is dropped.
                                val value = JSON.parseArray(Arrays.toString(info))
                                if (value.isEmpty()) {
                                    return
                                }
                                val topicArray = value.getJSONObject(0).getJSONArray("topic_list")
                                if (topicArray == null) {
                                    return
                                } else {
                                    var newTopics = JSON.parseArray(
                                        topicArray.toString(),
                                        TagCategoryBean::class.java
                                    )
                                    synchronized(tagList) { tagList.addAll(newTopics.toMutableList()) }
                                    // Only the first page (or a lower number) feeds the hot-tag
                                    // selection.
                                    if (page <= 1) {
                                        fetchHotTags(newTopics)
                                    }
                                    // A page of 10 or more topics triggers the next page. For
                                    // example, page 1 returns 10 so page 2 is requested; page 2
                                    // returns 7 and paging stops.
                                    if (newTopics.count() >= 10) {
                                        fetchAllTags(page + 1)
                                    }
                                }
                            } catch (e: Exception) {

                            }

                        } else {
                            // A failure code with an empty message posts nothing.
                            if (!TextUtils.isEmpty(msg)) {
                                _uiState.postValue(UiState.ObtainTagFail(msg))
                            }
                        }
                    }
                })
        }
    }

    /**
     * The hot tag is only the first topic of the first page.
     */
    private fun fetchHotTags(hot: List<TagCategoryBean>) {
        viewModelScope.launch(Dispatchers.IO) {
            if (hot.size > 0) {
                _uiState.postValue(UiState.HotTagsLoaded(hot.subList(0, 1)))
            }
        }
    }

    /**
     * Waits 50 ms, then snapshots tagList and posts every tag except the first one, which is the
     * hot tag. Only pages loaded by then are included. With 12 tags it posts indices 1 to 11 (11
     * tags), and with 0 or 1 tags it posts nothing.
     */
    fun fetchExtraTags() {
        viewModelScope.launch(Dispatchers.IO) {
            delay(50)
            val tags = synchronized(tagList) { tagList.toList() }
            if (tags.count() > 1) {
                _uiState.postValue(
                    UiState.ExtraTagsLoaded(
                        tags
                            .subList(1, tags.count())
                    )
                )
            }
        }
    }

    /**
     * Of its parameters, only videoPath is read. It requests a video token keyed by coverAid, so
     * the cover upload should succeed first. The first token returned supplies the server, token
     * and type for UploadManager.
     */
    fun uploadVideo(
        videoPath: String,
        title: String,
        description: String,
        topicIds: String,
        isVip: Boolean,
        coinCost: String,
        isTicketCost: Boolean,
        context: Context
    ) {
        // Recorded before the coroutine starts, so videoPath reads it at once.
        this@PostVideoViewModel.videoPathStr = videoPath
        viewModelScope.launch(Dispatchers.IO) { // 在后台线程获取长时间运行的操作
            JSON.parseArray(
                VideoTokenUtil.getVideoToken(coverAid),
                UploadVideoToken::class.java
            )?.let { videoTokens ->
                videoAid = videoTokens[0].videoAid
                // Prepare is posted directly here; the statuses that follow come through the
                // uploadEvents collector in init.
                _uiState.postValue(UiState.VideoUploadStatus(UploadStatus.Prepare(videoTokens[0].videoAid)))
                UploadManager.uploadFile(
                    videoPath,
                    videoTokens[0].upload_server,
                    videoTokens[0].token,
                    videoTokens[0].type
                )
            } ?: _uiState.postValue(UiState.VideoUploadStatus(UploadStatus.Error("videoToken fail",1)))
        }
    }

    /**
     * Reads the manager's current status code without caching it.
     */
    val uploadStatusCode: Int?
        get() = UploadManager.uploadStatusCode

    /**
     * Sends the publish request only when both ids are present. Otherwise it returns and posts
     * nothing. The callback shows a loading dialog built from context.
     */
    fun uploadFinish(
        title: String,
        description: String,
        topicIds: String,
        isVip: Boolean,
        coinCost: String,
        isTicketCost: Boolean,
        context: Context
    ) {
        if (videoAid != null && coverAid != null) {
            viewModelScope.launch(Dispatchers.IO) { // 在后台线程获取长时间运行的操作
                HttpUtil.uploadFinish(
                    title,
                    description,
                    videoAid,
                    coverAid,
                    topicIds,
                    isVip,
                    coinCost,
                    isTicketCost,
                    object : HttpCallback() {
                        override fun createLoadingDialog(): Dialog? {
                            return DialogUitl.loadingDialog(context)
                        }

                        override fun showLoadingDialog(): Boolean {
                            return true
                        }

                        // A transport failure posts a fixed PublishFail message; a server
                        // rejection posts the server's msg instead.
                        override fun onError() {
                            super.onError()
                            _uiState.postValue(UiState.PublishFail("PublishFail"))
                        }

                        override fun onSuccess(code: Int, msg: String, info: Array<String>) {
                            if (code == 0) {
                                // Code 0 is the only success path for publishing.
                                _uiState.postValue(UiState.ReadyToPublish)
                            } else {
                                _uiState.postValue(UiState.PublishFail(msg))
                            }
                        }
                    })
            }
        }
    }

    /**
     * Starts only the cover upload, and only if a frame was saved as coverPath. If coverPath is
     * null, nothing happens.
     */
    fun uploadAll(
        title: String,
        description: String,
        topicIds: String,
        isVip: Boolean,
        coinCost: String,
        isTicketCost: Boolean,
        context: Context
    ) {
        coverPath?.let {
            uploadCover(it, title, description, topicIds, isVip, coinCost, isTicketCost, context)
        }
    }

    /**
     * Uploads the cover file with progress reporting and stores the returned coverAid on success.
     */
    fun uploadCover(
        coverPath: String,
        title: String,
        description: String,
        topicIds: String,
        isVip: Boolean,
        coinCost: String,
        isTicketCost: Boolean,
        context: Context
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val coverFile = File(coverPath)
            // A missing file posts Error with code 1 and stops before any request is made.
            if (!coverFile.exists()) {
                _uiState.postValue(UiState.CoverUploadStatus(UploadStatus.Error("coverFile no exists ",1)))
                return@launch
            }
            _uiState.postValue(UiState.CoverUploadStatus(UploadStatus.Idle))


            HttpUtil.uploadCover(
                coverFile,
                object : HttpCallback() {
                    override fun uploadProgress(progress: Progress?) {
                        super.uploadProgress(progress)
                        // The fraction is scaled to percent and truncated. For example, 0.437
                        // becomes 43.7 and then 43; a null progress becomes 0.
                        val progressValue = progress?.fraction?.times(100) ?: 0f
                        _uiState.postValue(UiState.CoverUploadStatus(UploadStatus.Uploading(progressValue.toInt())))
                    }

                    override fun onError() {
                        super.onError()
                        _uiState.postValue(UiState.CoverUploadStatus(UploadStatus.Error("ERROR",1)))
                    }

                    override fun onSuccess(code: Int, msg: String, info: Array<String>) {
                        // The body is parsed before the code is checked. Both a non-zero code and
                        // a null parse post the same error.
                        JSON.parseArray(
                            Arrays.toString(info),
                            UploadCoverToken::class.java
                        )?.let {
                            if (code == 0) {
                                // uploadVideo and uploadFinish later read this id.
                                coverAid = it[0].coverAid
                                _uiState.postValue(UiState.CoverUploadStatus(UploadStatus.Success(it[0].coverAid, it[0].url)))
                            } else {
                                _uiState.postValue(UiState.CoverUploadStatus(UploadStatus.Error("coverTokens fail ",1)))
                            }
                        } ?: _uiState.postValue(UiState.CoverUploadStatus(UploadStatus.Error("coverTokens fail ",1)))
                    }
                }
            )
        }
    }
    /**
     * Assigned once in init from the application instance.
     */
    val mediaDataRepo: IMediaDataRepo
    var videoAid: String? = null
    var coverAid: String? = null
    var videoPathStr: String? = null
    var coverPath: String? = null
    /**
     * Another name for videoPathStr; reads and writes go straight through to it.
     */
    var videoPath: String?
        get() = videoPathStr
        set(value) {
            videoPathStr = value
        }

    init {
        mediaDataRepo = IMediaDataRepo.get(MyApplicationAssistant.sInstance)
        // Runs for the ViewModel's whole lifetime and maps each manager status to
        // VideoUploadStatus. Error and ErrorRetry keep their code but replace the message with a
        // fixed one.
        viewModelScope.launch {
            UploadManager.uploadEvents.collect {status ->  // 收集上传事件流
                when (status) {
                    is UploadStatus.Idle -> _uiState.postValue(UiState.VideoUploadStatus(UploadStatus.Idle))
                    is UploadStatus.Prepare -> {
                        _uiState.postValue(UiState.VideoUploadStatus(UploadStatus.Prepare(status.message)))
                    }
                    is UploadStatus.Uploading -> _uiState.postValue(UiState.VideoUploadStatus(UploadStatus.Uploading(status.progress)))
                    is UploadStatus.Error -> {
                        _uiState.postValue(UiState.VideoUploadStatus(UploadStatus.Error("上传视频失败",status.code)))
                    }

                    is UploadStatus.ErrorRetry -> {
                        _uiState.postValue(UiState.VideoUploadStatus(UploadStatus.ErrorRetry("上传视频失败",status.code)))
                    }
                    is UploadStatus.Success -> _uiState.postValue(UiState.VideoUploadStatus(UploadStatus.Success(status.message, status.url)))

                }
            }
        }

    }

    override fun onCleared() {
        super.onCleared()
    }
    /**
     * Asks the manager to resend failed chunks; new progress arrives through the init collector.
     */
    fun uploadVideoRetry(){
        viewModelScope.launch {
            UploadManager.retryFailedChunks()
        }
    }

    /**
     * Clearing the ids runs in a coroutine, while the Idle post and the cancel run immediately, so
     * the clearing may happen after them. coverPath and videoPathStr are kept.
     */
    fun deletedVideo(filePath: String) {
        viewModelScope.launch(Dispatchers.IO) {
            videoAid = null
            coverAid = null
        }
        _uiState.postValue(UiState.VideoUploadStatus(UploadStatus.Idle))
        UploadManager.cancelUpload(filePath)
    }
    /**
     * Clears all four upload fields and returns the video status to Idle.
     */
    fun resetUploadState() {
        viewModelScope.launch(Dispatchers.IO) {
            videoAid = null
            coverAid = null
            coverPath = null
            videoPathStr = null
            _uiState.postValue(UiState.VideoUploadStatus(UploadStatus.Idle))
        }
    }


}
