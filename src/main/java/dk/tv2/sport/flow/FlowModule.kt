/*
 * Wires the sport flow screen into Koin. Two factories build a FlowViewModel for a given Section
 * and a FlowAdapter for given click listeners, and each one builds a new object every time it is
 * resolved. The view model is built by plain builder functions that assemble a chain of use cases.
 * Front teasers, section items and ads are each built separately and then joined into one
 * FlowItemsUseCase. The view model gets that use case along with promo, login and related-video
 * helpers. The one object shared across the chain is the SectionAdRequestBuilder made for each
 * section and handed to the takeover ad use case.
 */
package dk.tv2.sport.flow

import android.content.Context

import dk.tv2.android.core.domain.network.api.TeasersApi
import dk.tv2.android.core.domain.network.mpx.MpxApiService
import dk.tv2.android.core.domain.network.mpx.RelatedMpxVideoProvider
import dk.tv2.android.core.domain.usecase.ad.AdsUseCase
import dk.tv2.android.core.domain.usecase.ad.TakeOverAdUseCase
import dk.tv2.android.core.domain.usecase.flow.FlowItemsUseCase
import dk.tv2.android.core.domain.usecase.flow.FlowRelatedTeasersUseCase
import dk.tv2.android.core.domain.usecase.flow.FrontTeasersUseCase
import dk.tv2.android.core.domain.utils.AdsConfig
import dk.tv2.android.core.domain.utils.ad.AdLoaderFactory
import dk.tv2.android.core.domain.utils.ad.AdRequestBuilder
import dk.tv2.android.core.ui.flow.FlowAdapter
import dk.tv2.android.core.ui.flow.TeaserClickListener
import dk.tv2.android.core.ui.promo.PromoClickListener
import dk.tv2.newslibrary.api.ApiService
import dk.tv2.newslibrary.controller.SectionsController
import dk.tv2.newslibrary.model.Section
import dk.tv2.newsuilibrary.controller.FlowPromoController
import dk.tv2.sport.flow.usecase.FlowFrontTeasersUseCase
import dk.tv2.sport.flow.usecase.SportAFlowFrontTeasersUseCase
import dk.tv2.sport.live.LoginInfoProvider
import dk.tv2.sport.util.app.ApiVersionProvider
import dk.tv2.sport.util.app.SharedPreferenceProvider
import dk.tv2.tv2login.LoginHelper

import io.reactivex.Scheduler

import org.koin.dsl.module.module

val flowModule = module {
    // The Section is a runtime parameter, so callers must pass it with parametersOf when they
    // resolve the view model; every other argument comes from the Koin graph. The MPX service and
    // the scheduler are looked up by the names "mpxApiService" and "io", so definitions under
    // those exact names must be present in the graph, or resolution fails.
    factory { (section: Section) ->
        createFlowViewModel(
            section = section,
            sharedPreferenceProvider = get(),
            teaserApi = get(),
            mpxApiService = get("mpxApiService"),
            scheduler = get("io"),
            apiVersionProvider = get(),
            sectionsController = get(),
            apiService = get(),
            adLoaderFactory = get(),
            adsConfig = get(),
            context = get()
        )
    }
    // Both listeners are runtime parameters and must be passed in this order, because Koin matches
    // them by position; only AdsConfig is resolved from the graph.
    factory { (teaserClickListener: TeaserClickListener, promoClickListener: PromoClickListener) ->
        createAFlowAdapter(
            teaserClickListener = teaserClickListener,
            promoClickListener = promoClickListener,
            adsConfig = get()
        )
    }
}

fun createFlowViewModel(
    section: Section,
    sharedPreferenceProvider: SharedPreferenceProvider,
    teaserApi: TeasersApi,
    mpxApiService: MpxApiService,
    scheduler: Scheduler,
    apiVersionProvider: ApiVersionProvider,
    sectionsController: SectionsController,
    apiService: ApiService,
    adLoaderFactory: AdLoaderFactory,
    adsConfig: AdsConfig,
    context: Context
) : FlowViewModel {
    // The ad request builder is keyed by the section title, and a null title becomes an empty
    // string instead of failing.
    val flowItemsUseCase = createFlowItemsUseCase(
        teaserApi = teaserApi,
        scheduler = scheduler,
        apiVersionProvider = apiVersionProvider,
        sectionsController = sectionsController,
        apiService = apiService,
        adLoaderFactory = adLoaderFactory,
        sectionAdRequestBuilder = SectionAdRequestBuilder(section.title.orEmpty()),
        flowAdsConfig = adsConfig,
        context = context
    )

    val sharedPreferences = sharedPreferenceProvider.sharedPreferences
    val flowPromoController = createFlowPromoController(context = context)
    // A null identifier likewise falls back to an empty string, so the view model always gets a
    // non-null section id.
    val initialSectionKey: String = section.identifier.orEmpty()
    val loginHelper: LoginHelper = LoginHelper.getInstance()
    val loginInfoProvider = LoginInfoProvider(loginHelper, context)
    // Related videos use the MPX service resolved by name, not the ApiService that the section
    // items use case is given.
    val relatedMpxVideoProvider = RelatedMpxVideoProvider(apiService = mpxApiService)

    // selectedSectionsVersion is a fixed value here and is not read from ApiVersionProvider, which
    // only feeds the section items use case.
    return FlowViewModel(
        sectionId = initialSectionKey,
        sharedPreferences = sharedPreferences,
        selectedSectionsVersion = "5_0",
        promoController = flowPromoController,
        flowItemsUseCase = flowItemsUseCase,
        loginInfoProvider = loginInfoProvider,
        relatedMpxVideoProvider = relatedMpxVideoProvider
    )
}

/**
 * Builds the parts in dependency order: the takeover ad use case must exist before the ads use
 * case that takes it. Front teasers and section items do not depend on each other.
 */
private fun createFlowItemsUseCase(
    teaserApi: TeasersApi,
    scheduler: Scheduler,
    apiVersionProvider: ApiVersionProvider,
    sectionsController: SectionsController,
    apiService: ApiService,
    adLoaderFactory: AdLoaderFactory,
    sectionAdRequestBuilder: SectionAdRequestBuilder,
    flowAdsConfig: AdsConfig,
    context: Context
): FlowItemsUseCase {
    val frontTeasersUseCase = createFrontTeasersUseCase(
        teaserApi = teaserApi
    )
    val sectionItemsFlowUseCase = createSectionItemsFlowUseCase(
        scheduler = scheduler,
        apiVersionProvider = apiVersionProvider,
        sectionsController = sectionsController,
        apiService = apiService,
        context = context
    )
    val takeOverAdUseCase = createTakeOverAdsUseCase(
        adLoaderFactory = adLoaderFactory,
        adRequestBuilder = sectionAdRequestBuilder
    )
    val adsUseCase = createAdsUseCase(
        config = flowAdsConfig,
        takeOverAdUseCase = takeOverAdUseCase
    )
    return FlowItemsUseCase(
        frontTeasersUseCase = frontTeasersUseCase,
        sectionItemsFlowUseCase = sectionItemsFlowUseCase,
        adsUseCase = adsUseCase
    )
}

private fun createFrontTeasersUseCase(teaserApi: TeasersApi): FrontTeasersUseCase {
    // The API-backed FlowFrontTeasersUseCase is wrapped in SportAFlowFrontTeasersUseCase, and the
    // pair is returned as a FrontTeasersUseCase, so FlowItemsUseCase only ever holds the outer
    // object.
    return SportAFlowFrontTeasersUseCase(
        FlowFrontTeasersUseCase(
            api = teaserApi
        )
    )
}

private fun createTakeOverAdsUseCase(
    adLoaderFactory: AdLoaderFactory,
    adRequestBuilder: AdRequestBuilder
): TakeOverAdUseCase {
    // The SectionAdRequestBuilder arrives here typed as AdRequestBuilder, so takeover ad requests
    // for this flow carry the section title set in createFlowViewModel.
    return TakeOverAdUseCase(
        adLoaderFactory = adLoaderFactory,
        addRequestBuilder = adRequestBuilder
    )
}

private fun createAdsUseCase(
    config: AdsConfig,
    takeOverAdUseCase: TakeOverAdUseCase
): AdsUseCase {
    return AdsUseCase(
        adsConfig = config,
        takeOverAdUseCase = takeOverAdUseCase
    )
}

private fun createSectionItemsFlowUseCase(
    scheduler: Scheduler,
    apiVersionProvider: ApiVersionProvider,
    sectionsController: SectionsController,
    apiService: ApiService,
    context: Context
): SectionItemsFlowUseCase {
    // The scheduler is the one resolved under "io" in the module, and a new empty-list message
    // provider is built from the context for each use case.
    return SectionItemsFlowUseCase(
        scheduler = scheduler,
        apiVersionProvider = apiVersionProvider,
        sectionsController = sectionsController,
        apiService = apiService,
        emptyTeaserListProvider = createEmptyTeaserListMessageProvider(context)
    )
}

private fun createFlowPromoController(context: Context): FlowPromoController {
    return FlowPromoController(
        context
    )
}

private fun createEmptyTeaserListMessageProvider(context: Context): EmptyTeaserListMessageProvider {
    return EmptyTeaserListMessageProvider(
        context = context
    )
}

private fun createRelatedTeasersUseCase(api: TeasersApi): SportsFlowRelatedTeasersUseCase =
    SportsFlowRelatedTeasersUseCase(FlowRelatedTeasersUseCase(api))

/**
 * Each adapter gets its own new FlowAdRequestFactory as its fallback ad request factory, while
 * AdsConfig is shared from the graph.
 */
private fun createAFlowAdapter(
    teaserClickListener: TeaserClickListener,
    promoClickListener: PromoClickListener,
    adsConfig: AdsConfig
): FlowAdapter =
    FlowAdapter(
        teaserClickListener = teaserClickListener,
        promoClickListener = promoClickListener,
        fallbackAdRequestFactory = FlowAdRequestFactory(),
        adsConfig = adsConfig
    )
