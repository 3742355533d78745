/*
 * Article fragment built on SimpleArticleFragment that wraps the article page in a
 * NestedScrollView and adds a native top element, takeover handling, a related-articles group and
 * promos. The section item list written by writeArguments is read in onCreate to build Native.
 * onViewCreated sets up the takeover handler and promos; updateItems refreshes the native top and
 * loads the related group; onPageReady reveals the scroll view and starts scroll tracking. Pause,
 * resume, stop and destroy callbacks are passed on to the takeover handler and both article
 * groups. Group load results are counted in mArticleGroupsLoading and mArticleGroupsLoadingFailed
 * so that a single no-connection message appears after the last group reports.
 */
package dk.tv2.newsuilibrary.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import dk.tv2.newslibrary.NewsLibrary;
import dk.tv2.newslibrary.model.BaseContentConfig;
import dk.tv2.newslibrary.model.SectionItem;
import dk.tv2.newsuilibrary.R;
import dk.tv2.newsuilibrary.controller.PromoController;
import dk.tv2.newsuilibrary.listener.IArticleListener;
import dk.tv2.newsuilibrary.takeover.ArticleTakeoverHandler;
import dk.tv2.newsuilibrary.util.AdfreeUtil;
import dk.tv2.newsuilibrary.util.ArticleGroup;
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder;
import dk.tv2.newsuilibrary.view.recycler.RecyclerPromoItem;
import dk.tv2.newsuilibrary.view.topless.Native;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ChromelessArticleFragment extends SimpleArticleFragment implements NestedScrollView.OnScrollChangeListener {

    private static final String TAG = ChromelessArticleFragment.class.getSimpleName();

    private static final String KEY_SECTIONITEMS = "WebFragment.sectionItems";
    private static final String KEY_IS_NATIVE_TOPLESS = "WebFragment.isNativeTopless";

    private NestedScrollView mNestedScrollView;
    private Native mNative;
    private ArticleTakeoverHandler mArticleTakeoverHandler = new ArticleTakeoverHandler();

    /**
     * Number of article groups that have not yet reported a load result in the current round.
     */
    private int mArticleGroupsLoading;
    private boolean mArticleGroupsLoadingFailed;

    private abstract class LoadingArticleGroup extends ArticleGroup {
        @Override
        protected void onLoaded(boolean hasFailed) {
            // The failure flag is OR-ed, so one failed group keeps it true until updateItems
            // resets it; for example, with a count of 1, onLoaded(true) drops the count to 0 with
            // the flag true, and the message is shown.
            mArticleGroupsLoadingFailed = hasFailed | mArticleGroupsLoadingFailed;
            mArticleGroupsLoading--;

            // Only show no connection message when last article group has reported
            if (mArticleGroupsLoading == 0 && mArticleGroupsLoadingFailed) {
                showNoConnectionMessage();
            }
        }

        @Override
        public void onLoadFailure() {
            // A failed load counts as a report like any other, so the count still reaches zero.
            onLoaded(true);
        }
    }

    private ArticleGroup mRelatedArticleGroup = new LoadingArticleGroup() {

        @Override
        public void onSetTitle(TextView titleView, SectionItem sectionItem) {
            // The related group always uses the fixed "read also" string as its title.
            titleView.setText(getString(R.string.news_ui_read_also));
        }

        @Override
        public void onArticleOpen(@NonNull SectionItem sectionItem, @NonNull List<SectionItem> sectionItems, @NonNull int index) {
            // Use regular listener
            getArticleListener().onOpenRelatedArticle(sectionItem, sectionItems, index);
        }
    };

    private ArticleGroup mLabelArticleGroup = new LoadingArticleGroup() {

        @Override
        public void onSetTitle(TextView titleView, SectionItem sectionItem) {
            // The section item's label is formatted into the group title string using the default
            // locale.
            titleView.setText(String.format(Locale.getDefault(), getString(R.string.news_ui_label_group), sectionItem.getLabel()));
        }

        @Override
        public void onArticleOpen(@NonNull SectionItem sectionItem, @NonNull List<SectionItem> sectionItems, @NonNull int index) {
            // Use regular listener
            getArticleListener().onOpenMoreFromSection(sectionItem, sectionItems);
        }
    };

    public static void writeArguments(
            @NonNull Bundle arguments,
            @NonNull SectionItem sectionItem,
            boolean inlineNavigation,
            boolean isNativeTopless,
            List<SectionItem> sectionItems) {
        SimpleArticleFragment.writeArguments(arguments, sectionItem, inlineNavigation);
        arguments.putBoolean(KEY_IS_NATIVE_TOPLESS, isNativeTopless);
        // The cast requires the caller to pass an ArrayList (or null); any other List type throws
        // ClassCastException.
        arguments.putParcelableArrayList(KEY_SECTIONITEMS, (ArrayList<SectionItem>) sectionItems);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Native receives the section item together with the list stored by writeArguments.
        mNative = new Native(this, getSectionItem(), getArguments().getParcelableArrayList(KEY_SECTIONITEMS));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Native is told it is visible on every resume, whatever the current user-visible hint is.
        mNative.onVisible(true);
    }

    @Override
    protected Map<String, String> getUrlParams() {

        SectionItem sectionItem = getSectionItem();
        Map<String, String> params = new HashMap<>();

        // Added only for section items flagged as native top.
        if (sectionItem != null && sectionItem.getNativeTop()) {
            params.put("nativeTop", "1");
        }

        // The token is sent only when ad-free is active and a token is present.
        if (AdfreeUtil.isAdFree() && AdfreeUtil.getAccessToken() != null) {
            params.put("tv2token", AdfreeUtil.getAccessToken());
        }

        params.put("deeplink", "true");

        return params;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.news_ui_fragment_chromeless, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View extraArticlesContainer = view.findViewById(R.id.extra_articles_container);
        mNestedScrollView = view.findViewById(R.id.scrollView);

        // The handler field outlives the fragment's views, so it is reset before each new view is
        // set up.
        mArticleTakeoverHandler.reset();
        if(getSectionItem() != null) {
            mArticleTakeoverHandler.setup(view, mNestedScrollView, getArticleListener(), getSectionItem(), extraArticlesContainer, this);
            setupPromos(view, getSectionItem());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopped in onStop and destroyed in onDestroyView, following the fragment and view
        // lifecycles respectively.
        mRelatedArticleGroup.stop();
        mLabelArticleGroup.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRelatedArticleGroup.destroy();
        mLabelArticleGroup.destroy();
    }

    @Override
    public void updateItems() {
        super.updateItems();

        // updateItems may be called when the fragment has no view, and then only the base class
        // cleanup runs.
        if (getSectionItem() != null && getView() != null) {
            // Connectivity damage detection handled by onLoadFailure
            if (getSectionItem().getNativeTop()) {
                mNative.setNativeTop();
            } else {
                mNative.hide();
            }

            // The request is built from the library's API versions and app id plus the article
            // identifier, and then handed to the related group together with its container.
            Observable<List<SectionItem>> allRelated = NewsLibrary.getApiService()
                    .allRelated(
                            NewsLibrary.getApiArticlesVersion(),
                            NewsLibrary.getApiSectionsVersion(),
                            NewsLibrary.getApiAppId(),
                            getSectionItem().getIdentifier());

            ViewGroup extraArticles = getView().findViewById(R.id.related_article_group);
            mRelatedArticleGroup.setup(getSectionItem(), allRelated, extraArticles);
            // The count and the failure flag are reset before load(), so callbacks from this round
            // start from a clean state. Only the related group loads, so one report is awaited.
            mArticleGroupsLoading = 1;
            mArticleGroupsLoadingFailed = false; // Reset the connectivity damage detection

            mRelatedArticleGroup.load();
        }
    }

    private void setupPromos(@NonNull View rootView, @NonNull SectionItem sectionItem) {

        List<BaseContentConfig.Promo> promos = PromoController.getPromosForArticle(rootView.getContext(), sectionItem.getSite());

        if (!promos.isEmpty()) {
            ViewGroup container = rootView.findViewById(R.id.promo_container);
            RecyclerPromoItem.Factory factory = new RecyclerPromoItem.Factory();
            LayoutInflater inflater = LayoutInflater.from(rootView.getContext());

            for (BaseContentConfig.Promo promo : promos) {
                // Holds the promo's view so it can be removed when the promo is closed
                View[] promoView = new View[1];
                RecyclerPromoItem promoItem = new RecyclerPromoItem(promo, new RecyclerPromoItem.ICallback() {
                    @Override
                    public void onPromoOpened() {
                        // For article list promos, the position is needed, but therefore not here
                        getArticleListener().onPromoClicked(PromoController.getLogUrl(getContext(), promo), promo.getTitle());
                    }

                    @Override
                    public void onPromoClosed(int position) {
                        // Removes only this promo's own view from the shared container.
                        container.removeView(promoView[0]);
                    }
                });

                // Each promo gets its own view holder, added to the container in the order the
                // promos are returned.
                BaseViewHolder viewHolder = factory.createViewHolder(inflater, container);
                promoItem.bindViewHolder(viewHolder);

                promoView[0] = viewHolder.itemView;
                container.addView(viewHolder.itemView);
            }
        }
    }

    private IArticleListener getArticleListener() {
        // Also throws while the fragment is detached, because a null activity fails the instanceof
        // check.
        if (!(getActivity() instanceof IArticleListener)) {
            throw new IllegalStateException("Parent activity has to implement IArticleListener");
        }

        return (IArticleListener) getActivity();
    }

    @Override
    protected void onPauseCallbacks() {
        super.onPauseCallbacks();
        // Pause and resume are passed on to the takeover handler and to the articles inside both
        // groups.
        mArticleTakeoverHandler.onPause();
        mRelatedArticleGroup.pauseArticles();
        mLabelArticleGroup.pauseArticles();
    }

    @Override
    protected void onResumeCallbacks() {
        super.onResumeCallbacks();
        mArticleTakeoverHandler.onResume();
        mRelatedArticleGroup.resumeArticles();
        mLabelArticleGroup.resumeArticles();
    }

    @Override
    protected void onPageReady() {
        super.onPageReady();
        // Show the scroll view now that the page is ready
        mNestedScrollView.setVisibility(View.VISIBLE);
        // The scroll listener is attached only once the page is ready, so the takeover handler
        // receives no scroll updates before that.
        mNestedScrollView.setOnScrollChangeListener(this);
        mRelatedArticleGroup.setVisible();
        mLabelArticleGroup.setVisible();
        mArticleTakeoverHandler.onReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mArticleTakeoverHandler.becameVisible(isVisibleToUser);
        // mNative is null until onCreate runs, and this hint can arrive earlier.
        if(mNative != null) {
            mNative.onVisible(isVisibleToUser);
        }
    }

    @Override
    public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Only the vertical offset is passed to the takeover handler.
        mArticleTakeoverHandler.onScroll(scrollY);
    }
}
