/*
 * Loads a URL taken from the fragment arguments into a WebView and turns later link taps into
 * native screens. onViewCreated configures the WebView and calls updateItems, which appends
 * getUrlParams, hides the page behind a progress bar, and then loads or reloads it. The first
 * onPageFinished of each load reveals the page and calls the onPageReady hook. After that, each
 * navigation goes to checkForTv2Content, which opens a video player or fetches an article for
 * links carrying referenceType. Other links go to checkForDeepLink, which falls back to resolveUrl
 * to open the link externally, load it inline, or resolve it to an article or event deep link.
 * Lifecycle and visibility callbacks pause and resume the WebView and cancel or drop pending work.
 */
package dk.tv2.newsuilibrary.view;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import dk.tv2.newslibrary.NewsLibrary;
import dk.tv2.newslibrary.controller.EtapeUrlProvider;
import dk.tv2.newslibrary.model.DeeplinkItem;
import dk.tv2.newslibrary.model.EventAssociation;
import dk.tv2.newslibrary.model.SectionItem;
import dk.tv2.newslibrary.util.video.DeepLinkParser;
import dk.tv2.newsuilibrary.BaseActivity;
import dk.tv2.newsuilibrary.BaseFragmentActivity;
import dk.tv2.newsuilibrary.R;
import dk.tv2.newsuilibrary.listener.IArticleListener;
import dk.tv2.newsuilibrary.util.SectionUtils;
import dk.tv2.newsuilibrary.util.Tv2ContentProvider;
import dk.tv2.newsuilibrary.video.NewsUIVideoActivity;
import dk.tv2.player.core.Video;
import dk.tv2.player.core.meta.Meta;
import dk.tv2.player.core.meta.Provider;
import dk.tv2.player.core.meta.tracking.AdobeTracking;
import dk.tv2.player.core.meta.tracking.ConvivaTracking;
import dk.tv2.player.core.meta.tracking.GallupTracking;
import dk.tv2.player.mpx.MpxRequest;
import dk.tv2.player.ovp.OvpRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.JvmStatic;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class WebFragment extends BaseRefreshFragment {

    private static final String KEY_URL = "WebFragment.UrlItem";
    private static final String KEY_ARTICLEID = "WebFragment.ArticleId";
    private static final String KEY_INLINE_NAVIGATION = "webFragment.InlineNavigation";
    private static final String LINK_TYPE = "type";

    /**
     * Created once during class initialisation from whatever NewsLibrary.getApiService() returns
     * at that moment, then shared by every instance.
     */
    private static final DeeplinkProvider deeplinkProvider;

    static {
        deeplinkProvider = new DeeplinkProvider(NewsLibrary.getApiService());
    }

    private static final Tv2ContentProvider tv2ContentProvider;

    static {
        // Same as above: a single shared provider, built when the class is first initialised.
        tv2ContentProvider = new Tv2ContentProvider(NewsLibrary.getApiService(), "nyhedscenter", 1, 6);
    }

    private static final String LOG_TAG = WebFragment.class.getName();

    public static final String VIDEO_KEY = "video";
    public static final String OVP_KEY = "ovp";
    public static final String MPX_KEY = "mpx";
    public static final String ARTICLE_KEY = "article";

    private static final String LINK_INDENTIFIER_TYPE = "referenceType";
    private static final String LINK_ID = "id";

    /**
     * False while a load started by updateItems is in progress. It decides whether
     * shouldOverrideUrlLoading keeps navigations in the WebView or intercepts them.
     */
    private boolean mHasPageFinished;
    private WebView webView;
    private ProgressBar mProgressBar;


    /**
     * Non-null only while a resolve request is in flight. resolveUrl returns early while it is
     * set, so at most one request runs at a time.
     */
    private Call<SectionItem> mResolveUrlCall;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Stays null until the subscription in onViewCreated delivers. It becomes an empty list on
     * error. resolveUrl skips event matching while it is null.
     */
    private List<EventAssociation> eventAssociations;

    @JvmStatic
    public static void writeArguments(@NonNull Bundle args,
                                      @NonNull String url,
                                      boolean inlineNavigation,
                                      String articleId) {
        // Uses the same three keys as newInstance, so a fragment built either way reads its
        // arguments identically.
        args.putString(KEY_URL, url);
        args.putString(KEY_ARTICLEID, articleId);
        args.putBoolean(KEY_INLINE_NAVIGATION, inlineNavigation);
    }


    /**
     * Set only when a resolve or deep link request fails without being cancelled, so that the next
     * updateItems call retries it. resolveUrl clears it when it starts.
     */
    private String mUrlToResolve;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.news_ui_fragment_web_refresh, container, false);
    }

    protected boolean hasInlineNavigation() {
        // Missing arguments count as no inline navigation.
        return getArguments() != null && getArguments().getBoolean(KEY_INLINE_NAVIGATION);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetches event associations on an io thread and delivers them on the main thread. The
        // subscription is held in compositeDisposable, which onDestroyView clears so results stop
        // arriving once the view is gone.
        compositeDisposable.add(EtapeUrlProvider.getUrlsForTournamentId(getString(R.string.vuelta_espana_tournamentid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventAssociations -> this.eventAssociations = eventAssociations, e -> {
                    eventAssociations = new ArrayList<>();
                }));
        mProgressBar = view.findViewById(R.id.article_load_animation);
        Drawable progressDrawable = DrawableCompat.wrap(mProgressBar.getIndeterminateDrawable());
        DrawableCompat.setTint(progressDrawable, SectionUtils.getSingleColorAttribute(view.getContext(), R.attr.colorPrimary));
        webView = view.findViewById(R.id.article_webview);
        webView.setFocusable(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Overview mode combined with a wide viewport makes the page fit the screen width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Until the first page finishes, every navigation, such as a redirect, loads in
                // this WebView. Afterwards it is routed to checkForTv2Content instead. Returning
                // true in both cases stops the WebView from loading the URL by itself.
                if (mHasPageFinished)
                    checkForTv2Content(url);
                else
                    view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only the first finish per load reveals the page and fires onPageReady. The
                // getView() check skips this when the view has already been destroyed.
                if (!mHasPageFinished && getView() != null) {
                    mHasPageFinished = true;
                    webView.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                    onPageReady();
                }
            }
        });
        webView.setOnKeyListener((view1, i, keyEvent) -> {
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Back is consumed only with inline navigation and history to go back to. Both key
                // down and key up return true so the activity never sees the press, but goBack
                // runs only on ACTION_UP.
                if (hasInlineNavigation() && i == KeyEvent.KEYCODE_BACK) {
                    if (webView.canGoBack()) {
                        if (keyEvent.getAction() == KeyEvent.ACTION_UP)
                            webView.goBack();
                        return true;
                    }
                }
            }
            return false;
        });
        // Starts the first load once the WebView and progress bar are set up, since updateItems
        // uses both.
        updateItems();
    }

    /**
     * Routes a tapped link by its query parameters. For example,
     * "?referenceType=video&type=mpx&id=42" opens the player with an MpxRequest for 42. With
     * referenceType=video and type=ovp it uses an OvpRequest instead. Any other referenceType with
     * type=ovp gets its guid from DeepLinkParser. referenceType=article fetches item id and opens
     * it. A link without referenceType goes to checkForDeepLink with an empty article id.
     */
    private void checkForTv2Content(String url) {
        final Uri uri = Uri.parse(url);
        final String referenceType = uri.getQueryParameter(LINK_INDENTIFIER_TYPE);
        // Stays empty when there are no arguments. The article id is only attached to video
        // metadata, not used for routing.
        String articleId = "";
        if (referenceType != null) {
            final String id = uri.getQueryParameter(LINK_ID);
            if (getArguments() != null)
                articleId = getArguments().getString(KEY_ARTICLEID);
            if (uri.getQueryParameter(LINK_INDENTIFIER_TYPE).equals(VIDEO_KEY)) {
                if (MPX_KEY.equals(uri.getQueryParameter(LINK_TYPE))) {
                    // Each video opens alone, with an empty list passed as the accompanying
                    // videos.
                    showVideoScreen(new Video(new MpxRequest(id, 0L, false, articleId, "", true), getMeta(articleId, Provider.Mpx)), new ArrayList<>());
                } else if (OVP_KEY.equals(uri.getQueryParameter(LINK_TYPE))) {
                    showVideoScreen(new Video(new OvpRequest(id, 0L, false), getMeta(articleId, Provider.Ovp)), new ArrayList<>());
                }
            } else if (OVP_KEY.equals(uri.getQueryParameter(LINK_TYPE))) {
                final String guid = DeepLinkParser.INSTANCE.deepLinkToGuid(uri);
                showVideoScreen(new Video(new OvpRequest(guid, 0L, false), getMeta(articleId, Provider.Ovp)), new ArrayList<>());
            } else if (uri.getQueryParameter(LINK_INDENTIFIER_TYPE).equals(ARTICLE_KEY)) {
                final String articleRefId = uri.getQueryParameter(LINK_ID);
                tv2ContentProvider.getArticleFromId(articleRefId).enqueue(new Callback<SectionItem>() {
                    @Override
                    public void onResponse(Call<SectionItem> call, Response<SectionItem> response) {
                        final SectionItem sectionItem = response.body();
                        openArticleFromSectionItem(sectionItem);
                    }

                    @Override
                    public void onFailure(Call<SectionItem> call, Throwable t) {

                    }
                });
            }
        } else {
            checkForDeepLink(url, "");
        }

    }


    private void showVideoScreen(Video video, List<Video> videos) {

        NewsUIVideoActivity.Companion.start(getContext(), video, videos);
    }

    @Override
    public void onPause() {
        super.onPause();
        onPauseCallbacks();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming the fragment resumes the WebView through the overridable hook.
        onResumeCallbacks();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling makes the pending callback see isCanceled and return without acting. Nulling
        // the field lets a later resolveUrl start a new request.
        if (mResolveUrlCall != null) {
            mResolveUrlCall.cancel();
            mResolveUrlCall = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // A fragment hidden while still resumed, such as an off-screen page, pauses its
            // WebView. Becoming visible again resumes it.
            onResumeCallbacks();
        } else {
            onPauseCallbacks();
        }
    }

    @Override
    public void onDestroyView() {
        // clear() disposes the pending subscription but leaves the container usable, so a
        // recreated view can add a new one in onViewCreated.
        compositeDisposable.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null)
            webView.destroy();
    }

    /**
     * Decides in order. An in-flight request wins. Then a URL not containing the host string, with
     * arguments present and no inline navigation, opens externally. Then inline navigation loads
     * the URL in place. Otherwise the URL is resolved through the API, whose answer may be an
     * event deep link, an article, or a plain web screen.
     */
    private void resolveUrl(final String url, String articleId) {
        if (mResolveUrlCall != null)
            return;

        mUrlToResolve = null;
        if (!url.contains("tv2.dk") && getArguments() != null && !hasInlineNavigation()) {
            openExternal(url, articleId);
            return;
        }

        if (hasInlineNavigation()) {
            webView.loadUrl(url);
            return;
        }

        mResolveUrlCall = NewsLibrary.getApiService().resolveArticle(url, NewsLibrary.getApiAppId(), NewsLibrary.getApiSectionsVersion());
        mResolveUrlCall.enqueue(new Callback<SectionItem>() {
            @Override
            public void onResponse(@NonNull Call<SectionItem> call, @NonNull Response<SectionItem> response) {
                mResolveUrlCall = null;
                // The field is nulled before the cancel check, so even a cancelled call frees the
                // slot.
                if (call.isCanceled()) {
                    return;
                }

                final SectionItem sectionItem = response.body();

                if (sectionItem != null) {
                    // The first association whose value prefixes the resolved item's URL wins. Its
                    // deep link is launched in a new task and the article is not opened.
                    if (eventAssociations != null)
                    for (EventAssociation ea : eventAssociations) {
                        if (sectionItem.getUrl() != null && sectionItem.getUrl().startsWith(ea.getValue())) {
                            Uri uri = Uri.parse(createDeeplink(ea));
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(intent);
                            return;
                        }
                    }
                    openArticleFromSectionItem(sectionItem);
                } else {
                    // An unsuccessful response has no body, so the original URL opens in a
                    // standalone web screen.
                    openSingleWebActivity(url);
                }
            }

            @Override
            public void onFailure(@NonNull Call<SectionItem> call, @NonNull Throwable t) {
                Timber.e(t, "Failed to resolve url");
                mResolveUrlCall = null;
                if (call.isCanceled()) {
                    return;
                }

                // Kept so the next updateItems, for example after the connection dialog, retries
                // this URL.
                mUrlToResolve = url;

                if (getActivity() instanceof BaseActivity){
                    ((BaseActivity)getActivity()).showNoConnectionDialog();
                }
            }
        });
    }

    /**
     * Passes the item twice, on its own and as a one-element list, to the host's onOpenPowerLink.
     * A host without IArticleListener opens nothing.
     */
    private void openArticleFromSectionItem(SectionItem sectionItem) {
        // An unsuccessful response has no body; nothing is opened then.
        if (sectionItem == null) {
            return;
        }
        final ArrayList<SectionItem> articles = new ArrayList<>();
        articles.add(sectionItem);

        if (getActivity() instanceof IArticleListener)
            ((IArticleListener) getActivity()).onOpenPowerLink(sectionItem, articles);
    }

    private void openSingleWebActivity(String link) {
        startActivity(SingleArticleWebUIActivity.getIntent(requireContext(), link));
    }

    private Call<DeeplinkItem> deeplinkCall;

    /**
     * Asks the deep link service for an app link. A returned link is launched in a new task, and
     * if no activity handles it, resolveUrl takes over. Without a link, a URL in the custom
     * content scheme with an id fetches that article, and any other URL goes to resolveUrl.
     */
    private void checkForDeepLink(final String url, String articleId) {
        deeplinkCall = deeplinkProvider.requestDeeplink(NewsLibrary.getApiAppId(), url);
        deeplinkCall.enqueue(new Callback<DeeplinkItem>() {
            @Override
            public void onResponse(Call<DeeplinkItem> call, Response<DeeplinkItem> response) {
                DeeplinkItem body = response.body();
                // Checked before anything is launched, because getContext() is null once the
                // fragment is detached.
                if (getContext() == null) {
                    return;
                }
                if (body != null && body.getDeeplink() != null) {
                    Uri uri = Uri.parse(body.getDeeplink());
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Timber.tag(LOG_TAG).e(e.getMessage());

                        // Falls back to resolving the URL when no installed app handles the deep
                        // link.
                        resolveUrl(url, articleId);

                    }
                } else {
                    if (url.startsWith("tv2content://")) {
                        Uri deeplinkUri = Uri.parse(url);
                        String id = deeplinkUri.getQueryParameter("id");
                        if (id != null) {
                            tv2ContentProvider.getArticleFromId(id).enqueue(new Callback<SectionItem>() {
                                @Override
                                public void onResponse(Call<SectionItem> call, Response<SectionItem> response) {
                                    SectionItem sectionItem = response.body();
                                    openArticleFromSectionItem(sectionItem);
                                }

                                @Override
                                public void onFailure(Call<SectionItem> call, Throwable t) {

                                }
                            });
                        }
                    } else {
                        resolveUrl(url, articleId);
                    }
                }
            }

            @Override
            public void onFailure(Call<DeeplinkItem> call, Throwable t) {
                Timber.e(t, "Failed to resolve url");
                deeplinkCall = null;
                if (call.isCanceled()) {
                    return;
                }

                // Stored for retry like a resolve failure. The retry in updateItems goes through
                // resolveUrl, not this method.
                mUrlToResolve = url;

                if (getActivity() instanceof BaseActivity){
                    ((BaseActivity)getActivity()).showNoConnectionDialog();
                }
            }
        });
    }


    private String createDeeplink(EventAssociation eventAssociation) {
        // Puts the association's tournament id into stageid and its event id into eventid. The
        // other query values are fixed.
        return "dk.tv2.sportscenter://event?sportid=cycling&tournamentid=1&stageid="+ eventAssociation.getTournamentId() + "&eventid=" +eventAssociation.getEventId();
    }

    private Meta getMeta(String articleId, Provider provider) {
        // Only the article id and the provider vary; every other metadata field is a fixed value
        // or empty tracking.
        return new Meta(articleId, "", "", false, 0, 0, "", "", "", GallupTracking.Companion.empty(), ConvivaTracking.Companion.empty(), AdobeTracking.Companion.empty(), provider, "", 0, true, "", true);
    }


    private void openExternal(String url, String articleId) {
        if (url.contains("play.tv2.dk")) {
            // Tags matching URLs with the app and article id. For example, with app id "A" and
            // article id "7", the URL gains "?fromapp=A-7".
            url += "?fromapp=" + NewsLibrary.getApiAppId() + "-" + articleId;
        }
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).openUrl(url);
        }
        // Finishes a BaseFragmentActivity host after handing the URL off, so the external view
        // replaces this screen.
        if (getActivity() instanceof BaseFragmentActivity)
            getActivity().finish();
    }

    /**
     * Subclasses overriding this must call super, or the WebView keeps running while paused.
     */
    @CallSuper
    protected void onPauseCallbacks() {
        if (this.webView != null)
            this.webView.onPause();
    }

    @CallSuper
    protected void onResumeCallbacks() {
        if (this.webView != null)
            this.webView.onResume();
    }

    /**
     * Hook for subclasses to add query parameters; the base adds none.
     */
    protected Map<String, String> getUrlParams() {
        return new HashMap<String, String>();
    }

    /**
     * Stops the refresh indicator, rebuilds the URL with the extra parameters, and resets the
     * ready state before loading. It returns early when there is no URL argument, leaving the page
     * as it was.
     */
    @Override
    public void updateItems() {
        super.updateItems();
        setRefreshing(false);
        String url = null;
        String articleId = null;
        if (getArguments() != null)
            url = getArguments().getString(KEY_URL);
        if (getArguments() != null)
            articleId = getArguments().getString(KEY_ARTICLEID);
        if (url == null) {
            return;
        }

        StringBuilder urlBuilder = new StringBuilder(url);
        // A "?" is appended whenever the URL has none, so "a/b" with no parameters becomes "a/b?".
        if (!url.contains("?")) {
            urlBuilder.append("?");
        }

        for (HashMap.Entry<String, String> entry : getUrlParams().entrySet()) {
            // Separates parameters with "&" unless the builder ends in "?". For example, "a/b"
            // with x=1 and y=2 gives "a/b?x=1&y=2", while "a?z=0" gives "a?z=0&x=1&y=2".
            if (!"?".equals(String.valueOf(urlBuilder.charAt(urlBuilder.length() - 1)))) {
                urlBuilder.append("&");
            }
            urlBuilder.append(entry.getKey());
            urlBuilder.append("=");
            urlBuilder.append(entry.getValue());
        }
        url = urlBuilder.toString();

        mHasPageFinished = false;
        webView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);

        // The rebuilt URL is used only for the first load. Later calls reload whatever page the
        // WebView currently shows.
        if (webView.getUrl() == null) {
            webView.loadUrl(url);
        } else {
            webView.reload();
        }

        // Retries a resolve or deep link request that failed earlier, using this fragment's
        // article id.
        if (mUrlToResolve != null) {
            resolveUrl(mUrlToResolve, articleId);
        }
    }

    @Override
    public void refreshItems() {
        // A refresh runs the same path as an update.
        updateItems();
    }

    protected boolean isPageReady() {
        return mHasPageFinished;
    }

    /**
     * Hook called from onPageFinished when a load first finishes; the base does nothing.
     */
    protected void onPageReady() {

    }

    /**
     * Builds a plain WebFragment with the same arguments that writeArguments would write.
     */
    public static WebFragment newInstance(String url, boolean inlineNavigation, String articleId) {
        Bundle arguments = new Bundle();
        arguments.putString(KEY_URL, url);
        arguments.putString(KEY_ARTICLEID, articleId);
        arguments.putBoolean(KEY_INLINE_NAVIGATION, inlineNavigation);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
