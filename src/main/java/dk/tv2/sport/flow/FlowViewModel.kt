/*
 * Loads the flow of items for one section, puts the section's promos in front of it and exposes
 * the result and the screen's state through LiveData fields. A click on a teaser is routed by its
 * provider: a video plays (Ovp only after a login check), an external teaser is handed out, or
 * related articles are gathered for paging. The latest flow value is shared state: promo closing,
 * related lookups and the empty-list and error choices all read it. Every Rx subscription goes
 * into one CompositeDisposable, which onCleared clears.
 */
package dk.tv2.sport.flow

import android.annotation.SuppressLint
import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import dk.tv2.android.core.domain.entity.FlowItem
import dk.tv2.android.core.domain.entity.FlowPromo
import dk.tv2.android.core.domain.entity.Teaser
import dk.tv2.android.core.domain.entity.TeaserGroup
import dk.tv2.android.core.domain.entity.TeaserProviderType.Mpx
import dk.tv2.android.core.domain.entity.TeaserProviderType.Ovp
import dk.tv2.android.core.domain.network.mpx.RelatedMpxVideoProvider
import dk.tv2.android.core.domain.usecase.flow.FlowItemsUseCase
import dk.tv2.android.core.ui.util.extension.isListEmpty
import dk.tv2.newslibrary.util.SectionsControllerUtil
import dk.tv2.newsuilibrary.controller.FlowPromoController
import dk.tv2.nyhedscenter.util.livedata.SingleLiveData
import dk.tv2.player.core.Video
import dk.tv2.player.core.meta.Meta
import dk.tv2.player.mpx.MpxRequest
import dk.tv2.player.ovp.OvpRequest
import dk.tv2.sport.live.LoginInfoProvider
import dk.tv2.sport.util.extension.toMillis
import dk.tv2.sport.util.mapper.toFlowPromo
import dk.tv2.sport.util.pager.AdjacentTeaserProvider

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

/**
 * sectionId selects both the flow items to load and the promos to fetch. selectedSectionsVersion
 * is only passed along when the selected section ids are read from sharedPreferences.
 */
class FlowViewModel(
    private val sectionId: String,
    private val sharedPreferences: SharedPreferences,
    private val selectedSectionsVersion: String,
    private val promoController: FlowPromoController,
    private val flowItemsUseCase: FlowItemsUseCase,
    private val loginInfoProvider: LoginInfoProvider,
    private val relatedMpxVideoProvider: RelatedMpxVideoProvider
) : ViewModel() {

    /**
     * Holds the onResult subscriptions and the Mpx related-video subscription, so that clearing it
     * in onCleared stops their callbacks from posting.
     */
    private val disposables = CompositeDisposable()

    /**
     * Several methods read the value of this field synchronously. postValue applies on the main
     * thread later, so a read right after a post can still see the previous list.
     */
    private val flowLiveData = MutableLiveData<List<FlowItem>>()
    private val progressLiveData = MutableLiveData<Boolean>()
    private val externalTeaserLiveData = MutableLiveData<Teaser>()
    private val emptyListLiveData = SingleLiveData<Unit>()
    private val noNetworkScreenLiveData = SingleLiveData<Unit>()
    private val noNetworkMessageLiveData = SingleLiveData<Unit>()
    private val relatedTeasersLiveData = SingleLiveData<Triple<Teaser, List<Teaser>, Int>>()
    private val videoLiveData = SingleLiveData<Pair<Video, List<Video>>>()
    private val loginRequestLiveData = SingleLiveData<Unit>()

    fun observeFlow(): LiveData<List<FlowItem>> = flowLiveData
    fun observeNoData(): LiveData<Unit> = emptyListLiveData
    fun observeNetworkErrorScreen(): LiveData<Unit> = noNetworkScreenLiveData
    fun observeNetworkErrorMessage(): LiveData<Unit> = noNetworkMessageLiveData
    fun observeProgress(): LiveData<Boolean> = progressLiveData
    fun observeRelatedTeasers(): LiveData<Triple<Teaser, List<Teaser>, Int>> = relatedTeasersLiveData
    fun observeVideo(): LiveData<Pair<Video, List<Video>>> = videoLiveData
    fun observeLoginRequest(): LiveData<Unit> = loginRequestLiveData
    fun observeExternalArticle(): LiveData<Teaser> = externalTeaserLiveData

    /**
     * A null from the preferences lookup becomes an empty list, so loadTeasers always receives a
     * non-null list.
     */
    fun getSelectedSections() = SectionsControllerUtil.getSelectedSectionIdsFromPreferences(
        sharedPreferences,
        selectedSectionsVersion
    ) ?: emptyList()

    /**
     * onViewResumed and onReloadRequested do the same full reload. Each call starts a new
     * subscription.
     */
    fun onViewResumed() = loadTeasers(getSelectedSections())

    fun onReloadRequested() = loadTeasers(getSelectedSections())

    private fun loadTeasers(selectedSections: List<String>) {
        flowItemsUseCase
            .loadFlowItems(
                sectionId = sectionId,
                selectedSections = selectedSections
            )
            .flatMap { teasersList -> includePromos(teasersList) }
            .onResult {
                // An empty result counts as "no data" only while nothing is shown yet. If 5 items
                // are on screen and a reload returns an empty list, the empty list is posted and
                // replaces them.
                if (it.isEmpty() && flowLiveData.isListEmpty()) {
                    emptyListLiveData.postValue(Unit)
                } else {
                    flowLiveData.postValue(it)
                }
            }
    }

    fun onTeaserClicked(teaser: Teaser) {
        // The order of the branches matters. Provider checks come before the identifier check, so
        // an Ovp or Mpx teaser with an empty article identifier still plays as video.
        when {
            teaser.provider == Ovp -> {
                // The login check runs through onResult, so it shows progress. A failed check goes
                // to postError, and neither the video nor the login request is posted.
                loginInfoProvider.isUserLoggedIn().onResult { loggedIn ->
                    if (loggedIn) {
                        showVideo(teaser)
                    } else {
                        requestLogin()
                    }
                }
            }
            teaser.provider == Mpx -> showVideo(teaser)
            // A teaser that is not a video and has an empty article identifier goes to observers
            // of observeExternalArticle instead of related-article paging.
            teaser.article.identifier.isEmpty() -> externalTeaserLiveData.postValue(teaser)
            else -> loadRelatedArticles(teaser)
        }
    }

    private fun requestLogin() = loginRequestLiveData.postValue(Unit)

    /**
     * Removes the first item equal to the promo. With no flow value yet, this posts an empty list.
     */
    fun onClosePromoClicked(promo: FlowPromo) {
        val list: MutableList<FlowItem> = flowLiveData.value?.toMutableList() ?: mutableListOf()
        list.remove(promo)
        flowLiveData.postValue(list)
    }

    // Subscribes while toggling the progress indicator; errors go to postError().
    private fun <T> Single<T>.onResult(action: (T) -> Unit) {
        disposables.add(
            doOnSubscribe { progressLiveData.postValue(true) }
                .doOnError { progressLiveData.postValue(false) }
                .doOnSuccess { progressLiveData.postValue(false) }
                .subscribe(action, { _ -> postError() })
        )
    }

    private fun postError() {
        // The full error screen appears only when no list is showing. Otherwise a message is
        // posted and the current items stay.
        if (flowLiveData.isListEmpty()) {
            noNetworkScreenLiveData.postValue(Unit)
        } else {
            noNetworkMessageLiveData.postValue(Unit)
        }
    }

    /**
     * A failing promo Single fails the whole load, so the flow update is skipped and postError
     * decides how the error is shown.
     */
    private fun includePromos(teasersList: List<FlowItem>): Single<List<FlowItem>> {
        return promoController
            .getPromosForSection(sectionId)
            .map {
                val list = teasersList.toMutableList()
                // Promos go in at index 0 in their mapped order. Teasers [A, B] with promos [P1,
                // P2] become [P1, P2, A, B].
                list.addAll(0, it.toFlowPromo())
                list
            }
    }

    @SuppressLint("CheckResult")
    private fun showVideo(teaser: Teaser) {
        // relatedVideos is assigned only on Mpx success. The Mpx error path and the Ovp path both
        // post it as an empty list.
        var relatedVideos: List<Video> = emptyList()
        if (teaser.provider == Mpx) {
            // Ids of the other Mpx teasers in the current flow. With no flow value, an empty list
            // is passed.
            val relatedVideoTeaserId = flowLiveData.value?.getRelatedVideoTeaserId(teaser) ?: emptyList()
            // This subscription bypasses onResult, so it shows no progress and never calls
            // postError.
            disposables.add(relatedMpxVideoProvider.getMpxRelated(relatedVideoTeaserId)
                .map {
                    // Each related item becomes an Mpx video starting at 0. isLive is true when
                    // the item's adPolicyId is empty.
                    it.map { video ->
                        Video(
                            request = MpxRequest(
                                id = video.guid,
                                startPosition = 0L
                            ),
                            meta = Meta(
                                id = video.guid,
                                title = video.title,
                                duration = video.duration.toMillis(),
                                publicationDate = video.pubDate,
                                isLive = video.adPolicyId.isEmpty(),
                                imageUrl = video.thumbnail,
                                url = video.smilUrl
                            )
                        )
                    }
                }
                .subscribe(
                    {
                        relatedVideos = it
                        videoLiveData.postValue(
                            Video(
                                request = MpxRequest(id = teaser.referenceId, startPosition = 0L),
                                meta = Meta(
                                    id = teaser.referenceId,
                                    title = teaser.title,
                                    duration = teaser.time,
                                    imageUrl = teaser.imageUrl,
                                    url = teaser.url
                                )
                            ) to relatedVideos
                        )
                    },
                    {
                        // On failure the clicked video still plays, just with no related videos.
                        videoLiveData.postValue(
                            Video(
                                request = MpxRequest(id = teaser.referenceId, startPosition = 0L),
                                meta = Meta(
                                    id = teaser.referenceId,
                                    title = teaser.title,
                                    duration = teaser.time,
                                    imageUrl = teaser.imageUrl,
                                    url = teaser.url
                                )
                            ) to relatedVideos
                        )
                    }
                ))
        } else if (teaser.provider == Ovp) {
            videoLiveData.postValue(
                Video(
                    request = OvpRequest(id = teaser.referenceId, startPosition = 0L),
                    meta = Meta(
                        id = teaser.referenceId,
                        title = teaser.title,
                        duration = teaser.time,
                        imageUrl = teaser.imageUrl,
                        url = teaser.url
                    )
                ) to relatedVideos
            )
        }
    }

    private fun loadRelatedArticles(clickedTeaser: Teaser) {
        // The index counts every teaser across all TeaserGroups, in order. Groups [A, B] and [C]
        // with C clicked give 2. The value is -1 if the teaser is not found or there is no flow.
        // The list below drops teasers with an empty article title, so this index can differ from
        // a position in that list.
        val selectedPosition = flowLiveData.value?.teaserPosition(clickedTeaser) ?: -1
        val list = flowLiveData.value
            ?.filterIsInstance<TeaserGroup>()
            ?.flatMap { teaserGroup ->
                teaserGroup.content.filter { teaser ->
                    teaser.article.title != ""
                }
            }?.toMutableList() ?: mutableListOf()
        val adjacentTeasers =
            AdjacentTeaserProvider.getAdjacentTeasers(clickedTeaser, list)
        relatedTeasersLiveData.postValue(
            Triple(clickedTeaser, adjacentTeasers, selectedPosition)
        )
    }

    // Reference ids of all Mpx teasers in the flow except the clicked one.
    private fun List<FlowItem>.getRelatedVideoTeaserId(clickedTeaser: Teaser): List<String> =
        filterIsInstance<TeaserGroup>()
            .flatMap { teaserGroup ->
                teaserGroup.content.filter { teaser ->
                    teaser.provider == Mpx && teaser != clickedTeaser
                }
            }.map {
                it.referenceId
            }

    /**
     * indexOf uses equality and returns the first match.
     */
    private fun List<FlowItem>.teaserPosition(teaser: Teaser): Int =
        filterIsInstance<TeaserGroup>()
            .flatMap { teaserGroup -> teaserGroup.content }
            .indexOf(teaser)

    override fun onCleared() {
        // Disposes the pending load, login and related-video subscriptions before the ViewModel is
        // cleared.
        disposables.clear()
        super.onCleared()
    }
}
