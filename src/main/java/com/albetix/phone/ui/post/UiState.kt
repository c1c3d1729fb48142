/*
 * Lists a closed set of UI states, and because the class is sealed, a when over UiState can cover
 * every case without an else branch. Data-class states carry tag lists, file paths, a preview
 * bitmap, an upload status or a failure reason.
 */
package com.albetix.phone.ui.post

import android.graphics.Bitmap
import com.demo.upload.UploadStatus
import com.albetix.phone.bean.TagCategoryBean

sealed class UiState {
    object ReadyToPublish : UiState()
    data class ObtainTagFail(val reason: String) : UiState()

    object LoadingTags : UiState()
    data class VideoPreviewReady(val bitmap: Bitmap) : UiState()
    data class HotTagsLoaded(val tags: List<TagCategoryBean>) : UiState()
    data class ExtraTagsLoaded(val tags: List<TagCategoryBean>) : UiState()
    /**
     * LinkedHashSet keeps each tag only once, in insertion order.
     */
    data class TagsSelected(val tags: LinkedHashSet<String>) : UiState()

    data class PublishFail(val reason: String) : UiState()
    data class VideoSelected(val videoPath: String) : UiState()
    data class VideoUploadStatus(val status: UploadStatus) : UiState()
    data class CoverSelected(val imagePath: String) : UiState()
    data class CoverUploadStatus(val status: UploadStatus) : UiState()
}
