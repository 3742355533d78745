/*
 * Shows one news section as a scrolling list: it looks up the section named by the identifier
 * argument, fetches its articles, and turns them into recycler items with native ad slots, promos,
 * and extra items before and after. The fetch path depends on the section type: "topstory" uses
 * the frontpage call, "latest" goes through the presenter, and every other type uses the section
 * articles call. All three paths end in a build method that hands one list to the adapter.
 * Lifecycle callbacks start updates, cancel Retrofit calls in flight, and pause or resume the
 * adapter and ad impressions as visibility changes. Listener callbacks are forwarded to the parent
 * fragment or the activity.
 */
package dk.tv2.newsuilibrary.view.section;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import dk.tv2.newslibrary.NewsLibrary;
import dk.tv2.newslibrary.api.ApiService;
import dk.tv2.newslibrary.controller.SectionsController;
import dk.tv2.newslibrary.model.BaseContentConfig;
import dk.tv2.newslibrary.model.FrontpageSection;
import dk.tv2.newslibrary.model.Section;
import dk.tv2.newslibrary.model.SectionItem;
import dk.tv2.newslibrary.util.SectionsControllerUtil;
import dk.tv2.newsuilibrary.R;
import dk.tv2.newsuilibrary.adapter.BaseRecyclerAdapter;
import dk.tv2.newsuilibrary.adapter.NewsRecyclerAdapter;
import dk.tv2.newsuilibrary.controller.PromoController;
import dk.tv2.newsuilibrary.listener.ISectionListener;
import dk.tv2.newsuilibrary.takeover.NativeAdCache;
import dk.tv2.newsuilibrary.takeover.Pack;
import dk.tv2.newsuilibrary.util.AdfreeUtil;
import dk.tv2.newsuilibrary.util.SectionLayoutHelper;
import dk.tv2.newsuilibrary.view.BaseRefreshFragment;
import dk.tv2.newsuilibrary.view.recycler.AdProvider;
import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder;
import dk.tv2.newsuilibrary.view.recycler.RecyclerAd;
import dk.tv2.newsuilibrary.view.recycler.RecyclerPromoItem;
import dk.tv2.newsuilibrary.view.recycler.RecyclerSectionLabel;
import dk.tv2.newsuilibrary.view.recycler.RecyclerShowMoreButton;
import dk.tv2.newsuilibrary.view.style.ItemOffsetDecoration;
import dk.tv2.newsuilibrary.view.style.StaggeredGridDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class SectionFragment extends BaseRefreshFragment implements ISectionListener, NativeAdCache.INativeAdListener, SectionContract.View {

    /**
     * Argument key that updateItems reads to look up the section through SectionsController;
     * newInstance and writeArguments store it.
     */
    public static final String IDENTIFIER_TAG = "identifier_tag";
    /**
     * The three FORCED_ values are the platform strings setForcedLayout accepts; any other
     * non-null string behaves like FORCED_NOTHING.
     */
    public static final String FORCED_PHONE = "FORCED_PHONE";
    public static final String FORCED_TABLET = "FORCED_TABLET";
    public static final String FORCED_NOTHING = "FORCED_NOTHING";

    private static final String LOG_TAG = "SectionFragment";
    /**
     * Number of articles requested: 100 for regular sections in fetchArticles, 150 for "latest"
     * sections through the presenter.
     */
    private static final int LOADED_ARTICLES_COUNT = 100;
    private static final int LOADED_PERSONALIZED_ARTICLES_COUNT = 150;

    private Section mSection;
    private RecyclerView mRecyclerView;

    /**
     * Mirrors the last setUserVisibleHint value; onNativeAdImpression performs an impression only
     * while it is true.
     */
    private boolean mIsVisible = false;
    /**
     * Ad view holders currently attached to the window, kept up to date by the adapter overrides
     * in onViewCreated; it is walked on scroll, and a non-empty list triggers impressions on
     * resume and when the fragment becomes visible.
     */
    private List<RecyclerAd.ViewHolder> mAds = new ArrayList<>();

    private NewsRecyclerAdapter mRecyclerAdapter;
    private SectionsController mSectionsController = NewsLibrary.getSectionsController();
    /**
     * Calls in flight are kept so onStop can cancel them; each callback sets its field back to
     * null when it completes.
     */
    private Call<List<SectionItem>> mListArticlesCall;
    private Call<List<FrontpageSection>> mListTopStoriesCall;
    private NativeAdCache mNativeAdCache;
    /**
     * -1 means no override; only a value above zero replaces the column count from resources.
     */
    private int forcedColumnCount = -1;
    /**
     * Three states: null uses the news_ui_is_tablet resource, true forces the phone layout, false
     * forces the tablet layout.
     */
    private Boolean forcedPhoneLayout;
    /**
     * When true, buildArticlesLayout skips ad slots, promos and listener-supplied items;
     * buildTopStoriesLayout does not read it.
     */
    private boolean isSimpleList = false;
    private SectionPresenter sectionPresenter;

    /**
     * The column count is read only in onViewCreated, so it must be set before then to take
     * effect; forcedPhoneLayout is read at every build. Example: ("FORCED_TABLET", 3, false) gives
     * isTablet true and a grid layout. A null platform throws NullPointerException, because switch
     * on a String dereferences it.
     */
    public SectionFragment setForcedLayout(String platform, int columnCount, boolean simple){
        this.isSimpleList = simple;
        switch (platform){
            case FORCED_PHONE: forcedPhoneLayout = true; break;
            case FORCED_TABLET: forcedPhoneLayout = false;break;
            case FORCED_NOTHING:
            default: forcedPhoneLayout = null;break;
        }
        this.forcedColumnCount = columnCount;
        return this;
    }

    /**
     * Resets the column override to -1 and simple mode to false; returns void, so unlike the
     * three-argument form it cannot be chained.
     */
    public void setForcedLayout(String platform){
        setForcedLayout(platform, -1, false);
    }

    public static void writeArguments(@NonNull Bundle args, @NonNull String identifierTag) {
        args.putString(IDENTIFIER_TAG, identifierTag);
    }


    public static SectionFragment newInstance(@NonNull String identifierTag) {
        SectionFragment fragment = new SectionFragment();
        Bundle args = new Bundle();
        writeArguments(args, identifierTag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The prependables list is the working list: updateItems clears it, and both build methods add
     * to it before handing it to the adapter. A list passed to setPrependables is therefore
     * modified in place, while appendables are copied onto its end at every build.
     */
    List<BaseRecyclerItem> appendables = new ArrayList<>();
    List<BaseRecyclerItem> prependables = new ArrayList<>();
    /**
     * Custom item classes and their view holder factories, collected so they can be registered
     * whether or not the adapter exists yet.
     */
    List<Class<? extends BaseRecyclerItem>> customRecyclerClasses = new ArrayList<>();
    List<BaseViewHolder.IFactory> customRecyclerFactories = new ArrayList<>();


    /**
     * Registration accumulates and does not filter duplicates. If the adapter already exists, the
     * whole accumulated lists are registered again; otherwise onViewCreated registers them when it
     * creates the adapter.
     */
    public void registerAdditional(List<Class<? extends BaseRecyclerItem>> customRecyclerClasses, List<BaseViewHolder.IFactory> customRecyclerFactories){
        this.customRecyclerClasses.addAll(customRecyclerClasses);
        this.customRecyclerFactories.addAll(customRecyclerFactories);
        if(mRecyclerAdapter != null){
            mRecyclerAdapter.registerAdditional(this.customRecyclerClasses, this.customRecyclerFactories);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The presenter is built before the base class creates the view, because onViewCreated
        // calls takeView on it.
        initPresenter();

        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Wires an ArticlesProvider into a SectionModel that works on the io scheduler, then into a
     * presenter that delivers results on the Android main thread.
     */
    private void initPresenter() {
        ArticlesProvider provider = new ArticlesProvider(NewsLibrary.getApiService());
        SectionModel sectionModel = new SectionModel(provider, Schedulers.io());
        List<String> sectionsIds = SectionsControllerUtil.getSelectedSectionIdsFromPreferences(NewsLibrary.getSharedPreferences(), NewsLibrary.getPreferenceSelectedSectionsVersion());
        if(sectionsIds == null)sectionsIds = new ArrayList<>();

        sectionPresenter = new SectionPresenter(sectionModel, AndroidSchedulers.mainThread());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view is attached here and dropped in onDestroyView, so presenter results reach only
        // a live view.
        sectionPresenter.takeView(this);

        mRecyclerView = view.findViewById(R.id.recycler_view);

        int columnCount = getResources().getInteger(R.integer.news_ui_column_count);
        if(forcedColumnCount > 0){
            columnCount = forcedColumnCount;
        }
        // An anonymous adapter subclass keeps mAds in step with the ad holders attached to the
        // window.
        mRecyclerAdapter = new NewsRecyclerAdapter(view.getContext(), columnCount) {
            @Override
            public void onViewAttachedToWindow(BaseViewHolder holder) {
                super.onViewAttachedToWindow(holder);
                if (holder instanceof RecyclerAd.ViewHolder) {
                    mAds.add((RecyclerAd.ViewHolder) holder);
                }
            }

            @Override
            public void onViewDetachedFromWindow(BaseViewHolder holder) {
                super.onViewDetachedFromWindow(holder);
                if (holder instanceof RecyclerAd.ViewHolder) {
                    mAds.remove(holder);
                }
            }
        };

        mRecyclerAdapter.registerAdditional(customRecyclerClasses, customRecyclerFactories);

        mRecyclerView.setAdapter(mRecyclerAdapter);

        // On every scroll event, each attached ad holder triggers an impression attempt and is
        // told it moved; with no ad holders attached, nothing happens.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // If there are native ads, notify them that they have moved
                for (RecyclerAd.ViewHolder adHolder : mAds) {
                    onNativeAdImpression();
                    adHolder.moved();
                }
            }
        });

        // Any column count above 1 gives a grid with exactly two spans (3 gives 2 spans, for
        // example), with item offsets and staggered dividers whose visibility and top dividers
        // come from the adapter. Otherwise a vertical linear list is used, with horizontal
        // dividers whose margins and visibility come from the adapter.
        if (columnCount > 1) {
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            mRecyclerView.addItemDecoration(new ItemOffsetDecoration(getResources().getDimensionPixelSize(R.dimen.news_ui_article_divider_margin)));
            mRecyclerView.addItemDecoration(new StaggeredGridDividerItemDecoration.Builder(getContext())
                    .visibilityProvider(mRecyclerAdapter)
                    .topDividerProvider(mRecyclerAdapter)
                    .colorResId(R.color.news_ui_divider)
                    .sizeResId(R.dimen.news_ui_article_divider_height)
                    .build());
        } else {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .marginProvider(mRecyclerAdapter)
                    .visibilityProvider(mRecyclerAdapter)
                    .colorResId(R.color.news_ui_divider)
                    .sizeResId(R.dimen.news_ui_article_divider_height)
                    .build());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // refreshItems itself calls updateItems, so updateItems runs twice here; the second run
        // passes the isRefreshing guard only if the first did not set the refreshing state.
        refreshItems();
        updateItems();
    }

    @Override
    public void onResume() {
        super.onResume();

        // When this is the visible fragment, the adapter is resumed here.
        if (getUserVisibleHint()) {
            mRecyclerAdapter.onResume();
        }


        // An impression is attempted only when ad holders are attached; onNativeAdImpression also
        // requires mIsVisible and a loaded ad.
        if (!mAds.isEmpty()) {
            onNativeAdImpression();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the adapter and then asking the cached ad to refresh its impression mirrors what
        // setUserVisibleHint does on hide.
        mRecyclerAdapter.onPause();

        onNameAdRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can be called before the view exists, so the adapter is checked for null; both ad
        // helpers also check that the cache is not null.
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisible = isVisibleToUser;

        if (!isVisibleToUser) {
            onNameAdRefresh();
        } else if (!mAds.isEmpty()) {
            onNativeAdImpression();
        }

        if(mRecyclerAdapter != null) {
            if (mIsVisible) {
                mRecyclerAdapter.onResume();
            } else {
                mRecyclerAdapter.onPause();
            }
        }
    }

    /**
     * Needs three things: the fragment is visible, a cache exists, and the cache holds a loaded
     * ad.
     */
    private void onNativeAdImpression() {
        if (mIsVisible && mNativeAdCache != null && mNativeAdCache.getAd() != null) {
            mNativeAdCache.getAd().performImpression();
        }
    }

    /**
     * Unlike onNativeAdImpression, this does not check visibility, so it also runs for hidden
     * fragments.
     */
    private void onNameAdRefresh() {
        if (mNativeAdCache != null && mNativeAdCache.getAd() != null) {
            mNativeAdCache.getAd().refreshImpression();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        sectionPresenter.dropView();
        // The cache is disposed and set to null so the next updateItems creates and loads a new
        // one for the new view.
        if(mNativeAdCache != null) {
            mNativeAdCache.dispose();
            mNativeAdCache = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both response handlers check isCanceled, so cancelled calls skip the no-content and
        // no-connection messages.
        if (mListArticlesCall != null) {
            mListArticlesCall.cancel();
            mListArticlesCall = null;
        }
        if (mListTopStoriesCall != null) {
            mListTopStoriesCall.cancel();
            mListTopStoriesCall = null;
        }
    }

    public void setPrependables(List<BaseRecyclerItem> prependables){
        this.prependables = prependables;
    }
    public void setAppendables(List<BaseRecyclerItem> appendables){
        this.appendables = appendables;
    }

    @Override
    public void refreshItems() {
        updateItems();
    }

    @Override
    public void updateItems() {

        // Skips the update while a refresh is in progress, so one fragment never has two fetches
        // running.
        if (isRefreshing()) {
            return;
        }

        super.updateItems();

        // The arguments must contain the identifier; newInstance guarantees this. Without
        // arguments, getArguments returns null and this line throws.
        String identifier = getArguments().getString(IDENTIFIER_TAG);

        Section section = mSectionsController.getSection(identifier);

        // An unknown identifier ends the update without a fetch, and the refreshing state is left
        // as it was.
        if (section == null) {
            return;
        }

        // Switching to a different section clears the adapter so the old section's items do not
        // stay on screen. Keeping the same section keeps its items, so hasContent stays true and
        // the no-content message is suppressed if the refresh fails.
        if (!section.equals(mSection)) {
            mRecyclerAdapter.clearItems();
        }

        mSection = section;

        //No need to create NativeAdCache or update the current NativeAd when ads are disabled.
        if (!AdfreeUtil.isAdFree()) {
            //Create NativeAdCache with the takeover banner unit id on first update
            if (mNativeAdCache == null) {
                // Created once per view with the takeover banner unit id. The loadAd override
                // builds its request from mSection at load time, through the listener's
                // onCreateAdRequest.
                mNativeAdCache = new NativeAdCache(getActivity().getApplicationContext().getString(R.string.news_ui_banner_id_takeover), this) {
                    @Override
                    public void loadAd(AdLoader adLoader) {
                        adLoader.loadAd(onCreateAdRequest(mSection));
                    }
                };
                mNativeAdCache.load(getActivity(), this);
            }
            else if (mNativeAdCache.getAd() != null) {
                //Otherwise refresh the impression of the current ad
                onNameAdRefresh();
            }
        }

        // Every path resets this: handleCall, handleFailure, showPersonalizedNews and showError
        // each call setRefreshing(false).
        setRefreshing(true);

        // Cleared so each build starts from an empty list before the listener items and section
        // items are added.
        prependables.clear();

        if("topstory".equals(mSection.getType())) {
            fetchTopStories();
        }else if("latest".equals(mSection.getType())){
            // Region ids are sent only for sections that depend on a region; otherwise null is
            // passed.
            String regionalId = null;
            if(section.isDependsOnRegion()) {
                regionalId = mSectionsController.getSelectedRegionIds();
            }
            // The presenter answers through showPersonalizedNews on success or showError on
            // failure.
            sectionPresenter.onPersonalizedNewsRequested(NewsLibrary.getApiArticlesVersion(),
                NewsLibrary.getApiSectionsVersion(),
                NewsLibrary.getApiAppId(),
                LOADED_PERSONALIZED_ARTICLES_COUNT,
                section.getIdentifier(),
                regionalId,
                SectionsControllerUtil.getSelectedSectionIdsFromPreferences(NewsLibrary.getSharedPreferences(), NewsLibrary.getPreferenceSelectedSectionsVersion())
                );
        }else {
            fetchArticles(mSection);

        }
    }

    @Override
    public void showPersonalizedNews(@NonNull List<SectionItem> news) {
        setRefreshing(false);

        // An empty result only logs and leaves the adapter unchanged; unlike handleCall, it shows
        // no no-content message here.
        if(!news.isEmpty()){
            buildArticlesLayout(news, prependables, appendables);
        }else{
            Log.e(LOG_TAG, "Failed to list articles for section ");
        }
    }

    @Override
    public void showError() {
        showNoContentMessage(getString(R.string.news_ui_no_connection), true);
        setRefreshing(false);
    }

    private void fetchArticles(@NonNull final Section section) {

        String regionalId = null;
        if(section.isDependsOnRegion()) {
            regionalId = mSectionsController.getSelectedRegionIds();
        }


        // Region handling matches the "latest" branch: ids are added only for region-dependent
        // sections.
        mListArticlesCall = NewsLibrary.getApiService().listSectionArticles(
                NewsLibrary.getApiArticlesVersion(),
                NewsLibrary.getApiSectionsVersion(),
                NewsLibrary.getApiAppId(),
                LOADED_ARTICLES_COUNT,
                section.getIdentifier(),
                regionalId
        );

        mListArticlesCall.enqueue(new Callback<List<SectionItem>>() {
            @Override
            public void onResponse(Call<List<SectionItem>> call, Response<List<SectionItem>> response) {
                // Cleared first, so onStop does not cancel a call that has already finished.
                mListArticlesCall = null;

                Boolean status = handleCall(call, response);
                // A null status means the call was cancelled, and the response is ignored.
                if (status == null) {
                    return;
                }

                if (status) {
                    buildArticlesLayout(response.body(), prependables, appendables);
                } else {
                    Log.e(LOG_TAG, "Failed to list articles for section " + section.getTitle() + ": " + response.message());
                }
            }

            @Override
            public void onFailure(Call<List<SectionItem>> call, Throwable t) {
                Log.e(LOG_TAG, "Failed to list articles for section " + section.getTitle(), t);

                mListArticlesCall = null;

                handleFailure(call);
            }
        });
    }

    private void fetchTopStories() {
        ApiService apiService = NewsLibrary.getApiService();

        // Section ids start with the top story section's identifier, followed by the id string
        // built from the selected sections. If the top story section cannot be found, its part is
        // an empty string.
        Section zero = mSectionsController.getSection(mSectionsController.getTopStorySectionId());

        String sectionIds = zero != null ? zero.getIdentifier() : "";

        List<Section> following = mSectionsController.getSelectedSections();

        if(!following.isEmpty()) {
            sectionIds += "," + SectionsControllerUtil.identifiablesToIdString(following);
        }

        boolean isRegionalRequired = false;

        // Region ids are requested if at least one selected section depends on a region; the top
        // story section itself is not checked.
        for (Section s :following) {
            isRegionalRequired |= s.isDependsOnRegion();
        }

        String regionIds = isRegionalRequired ? mSectionsController.getSelectedRegionIds() : null;

        // The number of stories comes from resources and is passed as the count parameter.
        final int needed = getResources().getInteger(R.integer.news_ui_top_stories_count);

        mListTopStoriesCall = apiService.listFrontpageArticles(
                NewsLibrary.getApiArticlesVersion(),
                NewsLibrary.getApiSectionsVersion(),
                NewsLibrary.getApiAppId(),
                needed,
                sectionIds,
                regionIds
        );

        mListTopStoriesCall.enqueue(new Callback<List<FrontpageSection>>() {
            @Override
            public void onResponse(Call<List<FrontpageSection>> call, Response<List<FrontpageSection>> response) {
                mListTopStoriesCall = null;

                Boolean status = handleCall(call, response);
                if (status == null) {
                    return;
                }

                if (status) {
                    buildTopStoriesLayout(response.body());
                } else {
                    Timber.e(LOG_TAG + ": Failed to list top stories: %s", response.message());
                }
            }

            @Override
            public void onFailure(Call<List<FrontpageSection>> call, Throwable t) {
                Timber.e(t, "%s: Failed to list top stories", LOG_TAG);

                mListTopStoriesCall = null;

                handleFailure(call);
            }
        });
    }

    /**
     * Always ends the refreshing state first, then returns null for a cancelled call. Otherwise
     * the status is true only when the body is non-null and non-empty. The no-content message
     * appears only when the call failed and nothing is on screen. The no-connection message
     * appears whenever the request was forced cache-only, whatever the status.
     */
    @Nullable
    private <T> Boolean handleCall(Call<List<T>> call, Response<List<T>> response) {
        setRefreshing(false);

        if (call.isCanceled()) {
            return null;
        }

        boolean status = response.body() != null && !response.body().isEmpty();

        //If there was no content available and we didn't have any previous content
        //shown, show no network error.
        if (!status && !hasContent()) {
            showNoContentMessage(getString(R.string.news_ui_no_connection), true);
        }

        //If this request was cache-control forced, we want to show failed to connect
        if (response.raw().request().cacheControl().onlyIfCached()) {
            showNoConnectionMessage();
        }

        return status;
    }

    /**
     * A cancelled call shows nothing; the no-content message appears only if the adapter is empty.
     */
    private <T> void handleFailure(Call<List<T>> call) {
        if (!call.isCanceled() && !hasContent()) {
            showNoContentMessage(getString(R.string.news_ui_no_connection), true);
        }
        setRefreshing(false);
    }

    /**
     * Measured on the adapter, which updateItems clears when the section changes.
     */
    private boolean hasContent() {
        return mRecyclerAdapter.getItemCount() > 0;
    }

    /**
     * The prefences parameter is the prependables list. Items end up in this order: listener
     * items, section items (with ads and promos inserted through the callback), then appendables.
     */
    private void buildArticlesLayout(@NonNull List<SectionItem> articleList, List<BaseRecyclerItem> prefences, List<BaseRecyclerItem> appendables) {

        List<BaseRecyclerItem> prepend = onArticlesLoaded(mSection, mRecyclerAdapter);

        if (prepend != null && !isSimpleList) {
            prefences.addAll(prepend);
        }

        // The result is negated when passed to makeSection, so a forced phone layout passes true
        // there.
        boolean isTablet = forcedPhoneLayout == null ? getResources().getBoolean(R.bool.news_ui_is_tablet) : !forcedPhoneLayout;

        int position = prefences.size();

        if(!isSimpleList) {
            // Ad positions are offsets into recyclerItems, shifted by the number of items already
            // prepended and clamped to its size. Example: top position 2 with 3 prepended items
            // gives index 5; if recyclerItems holds only 4 items, the ad goes at index 4, the end.
            int nativeAdTopIndex = getResources().getInteger(R.integer.news_ui_ad_top_position) + position;

            // Both packs share the same cache and differ only in the boolean flag. The rect is the
            // recycler's current size, which is 0 by 0 before layout.
            final Pack pack = new Pack(mNativeAdCache, true, new Rect(0, 0, mRecyclerView.getWidth(), mRecyclerView.getHeight()));
            final Pack pack2 = new Pack(mNativeAdCache, false, new Rect(0, 0, mRecyclerView.getWidth(), mRecyclerView.getHeight()));

            prefences.addAll(SectionLayoutHelper.makeSection(getContext(), articleList, articleList, false, false, !isTablet, this, recyclerItems -> {
                if (!AdfreeUtil.isAdFree()) {
                    recyclerItems.add(Math.min(nativeAdTopIndex, recyclerItems.size()), new RecyclerAd(AdProvider.RECYCLER_AD_TOP, mSection, SectionFragment.this, pack));
                    // Inserted after the top ad, so its clamped index counts that ad as well.
                    recyclerItems.add(Math.min(getResources().getInteger(R.integer.news_ui_ad_middle_position) + position, recyclerItems.size()), new RecyclerAd(AdProvider.RECYCLER_AD_MIDDLE, mSection, SectionFragment.this, pack2));
                }
                // Promos run after the ads; upper promos are inserted at index 0, which shifts
                // both ads down.
                addSectionPromos(recyclerItems, mSection);
            }));

        }else{
            // Simple mode builds a basic section with a no-op callback, so no ads or promos are
            // added.
            prefences.addAll(SectionLayoutHelper.makeBasicSection(articleList, this, recyclerItems -> {}));
        }

        prefences.addAll(appendables);
        mRecyclerAdapter.updateItems(prefences);

    }

    /**
     * Entry 0 is the prominent section. Each later entry is kept only if it succeeded and its
     * section is known to the controller, and is cut to articlesCount. Example: with a count of 4,
     * a section with 7 articles keeps the first 4, and one with 2 keeps both. handleCall passes
     * only non-empty lists, so get(0) is safe on that path.
     */
    private void buildTopStoriesLayout(@NonNull @Size(min = 1) List<FrontpageSection> frontpageSectionList) {

        int articlesCount = getResources().getInteger(R.integer.news_ui_articles_in_section_count);

        FrontpageSection frontpageSection;
        List<List<SectionItem>> sectionsArticles = new ArrayList<>();
        List<Section> sections = new ArrayList<>();

        final FrontpageSection prominentSection = frontpageSectionList.get(0);

        for (int i = 1; i < frontpageSectionList.size(); i++) {
            frontpageSection = frontpageSectionList.get(i);

            if (frontpageSection.isSuccess()) {
                Section section = mSectionsController.getSection(frontpageSection.getSectionIdentifier());

                if (section != null) {
                    sections.add(section);
                    sectionsArticles.add(frontpageSection.getArticles().subList(0, Math.min(frontpageSection.getArticles().size(), articlesCount)));
                }
            }
        }

        // Listener items are added whether or not simple mode is set.
        List<BaseRecyclerItem> initial = onArticlesLoaded(mSection, mRecyclerAdapter);

        if (initial != null) {
            prependables.addAll(initial);
        }

        boolean isTablet;
        if (forcedPhoneLayout == null) {
            isTablet = getResources().getBoolean(R.bool.news_ui_is_tablet);
        } else {
            isTablet = !forcedPhoneLayout;
        }

        int position = prependables.size();

        ArrayList<SectionItem> sectionItems;

        final Pack npack = new Pack(mNativeAdCache, true, new Rect(0, 0, mRecyclerView.getWidth(), mRecyclerView.getHeight()));
        final Pack pack2 = new Pack(mNativeAdCache, false, new Rect(0, 0, mRecyclerView.getWidth(), mRecyclerView.getHeight()));

        // A failed prominent section contributes no items and also no top ad.
        if (prominentSection.isSuccess()) {

            prependables.addAll(SectionLayoutHelper.makeSection(getContext().getApplicationContext(), prominentSection.getArticles(), prominentSection.getArticles(), isTablet, false, !isTablet, this, recyclerItems -> {
                if (!AdfreeUtil.isAdFree()) {
                    recyclerItems.add(Math.min(getResources().getInteger(R.integer.news_ui_top_stories_ad_top_position) + position, recyclerItems.size()), new RecyclerAd(AdProvider.RECYCLER_AD_TOP, mSection, SectionFragment.this, npack));
                }
                else{
                    Log.d(LOG_TAG, "onSectionComplete: adFree ");
                }
                addSectionPromos(recyclerItems, mSection);
            }));
        }

        // Each kept section adds a label, its items, and a show-more button that opens the section
        // through the listener. The middle ad follows only the first kept section, so it is
        // missing when none survive.
        for (int i = 0; i < sectionsArticles.size(); i++) {
            Section section = sections.get(i);

            prependables.add(new RecyclerSectionLabel(section));

            sectionItems = new ArrayList<>();
            sectionItems.addAll(sectionsArticles.get(i));

            // The articles go in twice: the list itself, and a fresh ArrayList copy built from it.
            prependables.addAll(SectionLayoutHelper.makeSection(getContext().getApplicationContext(), sectionsArticles.get(i), sectionItems, false, true, !isTablet, this, recyclerItems -> addSectionPromos(recyclerItems, section)));

            prependables.add(new RecyclerShowMoreButton(getString(R.string.news_ui_show_more_section, section.getTitle()), v -> getSectionListener().onOpenSection(section)));

            // Second ad goes after the first section
            if (!AdfreeUtil.isAdFree() && i == 0) {
                prependables.add(new RecyclerAd(AdProvider.RECYCLER_AD_MIDDLE, mSection, SectionFragment.this, pack2));
            }
        }

        prependables.addAll(appendables);

        mRecyclerAdapter.updateItems(prependables);
    }

    /**
     * Promos whose position is "bottom" go at the end; every other position, including null, goes
     * at the start. Both groups keep the order the promo controller returned them in.
     */
    private void addSectionPromos(@NonNull List<BaseRecyclerItem> items, @NonNull Section section) {

        List<BaseContentConfig.Promo> promos = PromoController.getPromosForSection(getContext(), section.getIdentifier());

        List<BaseRecyclerItem> upperItems = new ArrayList<>();
        List<BaseRecyclerItem> lowerItems = new ArrayList<>();

        RecyclerPromoItem item;

        for (BaseContentConfig.Promo p : promos) {

            item = new RecyclerPromoItem(p, new RecyclerPromoItem.ICallback() {
                @Override
                public void onPromoOpened() {
                    getSectionListener().onPromoClicked(PromoController.getLogUrl(getContext(), p), p.getTitle());
                }

                @Override
                public void onPromoClosed(int pos) {
                    // Closing a promo removes the adapter item at the position the promo reports,
                    // not the promo found by reference.
                    mRecyclerAdapter.removeItemAt(pos);
                }
            });

            if ("bottom".equals(p.getPosition())) {
                lowerItems.add(item);
            } else {
                upperItems.add(item);
            }
        }

        items.addAll(0, upperItems);
        items.addAll(lowerItems);
    }


    //ISectionListener Forwarding
    @Override
    public void onOpenArticle(@NonNull SectionItem item, @NonNull List<SectionItem> sectionItems, @NonNull int position) {
        getSectionListener().onOpenArticle(item, sectionItems, position);
    }

    @Override
    public List<BaseRecyclerItem> onArticlesLoaded(@NonNull Section section, @NonNull BaseRecyclerAdapter adapter) {
        return getSectionListener().onArticlesLoaded(section, adapter);
    }

    @Override
    public PublisherAdRequest onCreateAdRequest(@NonNull Section section) {
        return getSectionListener().onCreateAdRequest(section);
    }

    @Override
    public void onOpenSection(@NonNull Section section) {
        getSectionListener().onOpenSection(section);
    }

    @Override
    public void onPromoClicked(String url, String title) {
        getSectionListener().onPromoClicked(url, title);
    }

    @Override
    public void onAdError(String error) {
        getSectionListener().onAdError(error);
    }


    /**
     * A parent fragment that implements the interface takes precedence over the activity. The
     * lookup runs on every call, so a missing listener surfaces only at the first callback, as a
     * ClassCastException.
     */
    private ISectionListener getSectionListener() {

        if (getParentFragment() instanceof ISectionListener) {
            return (ISectionListener) getParentFragment();
        }

        if (!(getActivity() instanceof ISectionListener)) {
            throw new ClassCastException("Parent must implement ISectionListener");
        }

        return (ISectionListener) getActivity();
    }

    @Override
    public void onAdStateChange() {
        mRecyclerAdapter.notifyDataSetChanged();
    }

}
