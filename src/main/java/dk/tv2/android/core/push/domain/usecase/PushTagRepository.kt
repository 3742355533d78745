package dk.tv2.android.core.push.domain.usecase

import android.util.Log
import dk.tv2.android.core.push.domain.data.network.api.PushTagApi
import dk.tv2.android.core.push.domain.entity.PushTag
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import retrofit2.Retrofit

/**
 * The app's push topics from the core backend, each marked with whether the user follows it.
 * Observers (the push controller) subscribe the device to the selected ones.
 */
@Singleton
class PushTagRepository @Inject constructor(
    retrofit: Retrofit,
) {
    private val pushTagApi = retrofit.create(PushTagApi::class.java)
    private val pushTags = MutableStateFlow<List<PushTag>>(emptyList())

    fun observePushTags(): StateFlow<List<PushTag>> = pushTags.asStateFlow()

    /** Fetches the topics; each is selected when isSubscribed says the device follows it. */
    suspend fun fetchPushTagsInCore(appId: String, isSubscribed: (String) -> Boolean) {
        try {
            pushTags.value = pushTagApi.getPushTags(appId).map { it.copy(isSelected = isSubscribed(it.tag)) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("PushTagRepository", "Push tags not fetched", e)
        }
    }

    /** Follows or stops following a topic. */
    fun setPushTagSelected(tag: String, isSelected: Boolean) {
        pushTags.update { tags -> tags.map { if (it.tag == tag) it.copy(isSelected = isSelected) else it } }
    }
}
