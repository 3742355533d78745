/*
 * Shows a swipeable pager of articles. The articles come either from a list passed in the
 * launching intent or from one article fetched by the id in the intent's data URI. loadData picks
 * the source once, and showArticles builds one page per article and selects the starting page.
 * Each selection then goes through onPageSelected, which stores the current item, restyles the
 * toolbar and status bar for breaking, live or normal articles, and rebuilds the share menu. The
 * pending fetch in mArticleCall is shared by the loading code, its callbacks and onStop, which
 * cancels it. Subclasses supply the default toolbar button color, and display and share events are
 * reported through onArticleDisplayed and onArticleShared.
 */
package dk.tv2.newsuilibrary;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.viewpager.widget.ViewPager;

import dk.tv2.newslibrary.NewsLibrary;
import dk.tv2.newslibrary.model.SectionItem;
import dk.tv2.newsuilibrary.adapter.MainPagerAdapter;
import dk.tv2.newsuilibrary.adapter.MainPagerAdapterItem;
import dk.tv2.newsuilibrary.listener.IArticleListener;
import dk.tv2.newsuilibrary.util.FontUtils;
import dk.tv2.newsuilibrary.util.SectionUtils;
import dk.tv2.newsuilibrary.view.ChromelessArticleFragment;
import dk.tv2.newsuilibrary.view.SimpleArticleFragment;
import dk.tv2.newsuilibrary.view.custom.CustomViewPager;
import dk.tv2.newsuilibrary.view.style.CustomTypefaceSpan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base ArticleActivity extended by the main ArticleActivities of the apps.
 *
 * The class uses a MainPagerAdapter to swipe between articles from a given list.
 * Based on the received SectionItem, it creates either a ChromelessArticleFragment or a SimpleArticleFragment.
 */
public abstract class BaseArticleActivity extends BaseActivity implements ViewPager.OnPageChangeListener, IArticleListener {
    /**
     * Intent extra keys: newIntent writes the list and the selected index, and loadData reads them
     * back.
     */
    private static final String KEY_ITEMS_IN_LIST = "ItemsInList";
    private static final String KEY_SELECTED_ITEM_INDEX = "SelectedItemIndex";
    /**
     * Only read, in onPageSelected; nothing in this class writes this extra.
     */
    private static final String ARTICLE_POSITION = "article_position";

    /**
     * Uses the runtime class, so log lines carry the concrete subclass name.
     */
    private final String LOG_TAG = getClass().getSimpleName();

    private CustomViewPager mViewPager;
    private MainPagerAdapter mAdapter;

    /**
     * Toolbar titles for breaking and live articles, built once in onCreate with a black italic
     * typeface span over the whole text.
     */
    private Spannable mSpannableBreaking;
    private Spannable mSpannableLive;
    /**
     * Captured from the layout before any restyling, so normal articles can get the original
     * toolbar background back.
     */
    private Drawable mDefaultToolbarBackground;
    /**
     * Status bar color used when setToolbarColors is given -1 as the status bar color.
     */
    private @ColorInt int mColorPrimaryDark;
    /**
     * Set only by onPushOpened and never reset, so every later page selection reports it to
     * onArticleDisplayed.
     */
    private boolean mOpenedFromPush = false;

    /**
     * Stays null until showArticles runs; loadData treats null as "nothing loaded yet".
     */
    private List<SectionItem> mSectionItems;
    private SectionItem mCurrentItem;

    /**
     * In-flight push article request. While it is non-null, tryLoadingFromPush reports success
     * without starting another request.
     */
    private Call<SectionItem> mArticleCall;

    private CoordinatorLayout.Behavior mCoordinatorBehavior;
    private int mPreviousOrientation;


    /**
     * @return An intent for the ArticleActivity
     */
    protected static Intent newIntent(@NonNull SectionItem item, @Nullable List<SectionItem> sectionItems) {
        // Only extras are set here; the intent carries no target component of its own.
        Intent intent = new Intent();

        // Without a list, the article alone forms a one-item list, so the stored index becomes 0.
        if (sectionItems == null) {
            sectionItems = new ArrayList<>(Collections.singletonList(item));
        }

        // indexOf compares with equals. If a supplied list does not contain item, -1 is stored as
        // the selected index.
        intent.putExtra(KEY_SELECTED_ITEM_INDEX, sectionItems.indexOf(item));
        // Copied into an ArrayList because putParcelableArrayListExtra only accepts that type,
        // whatever List the caller passed.
        intent.putParcelableArrayListExtra(KEY_ITEMS_IN_LIST, new ArrayList<>(sectionItems));

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_ui_activity_article);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Non-null here because a toolbar was just installed as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Read before setToolbarContent ever replaces it. This is the drawable restored for normal
        // articles.
        mDefaultToolbarBackground = toolbar.getBackground();
        mColorPrimaryDark = SectionUtils.getSingleColorAttribute(this, R.attr.colorPrimaryDark);

        // One span instance is shared by both spannables. It covers each text from index 0 to its
        // full length.
        CustomTypefaceSpan customTypefaceSpan = new CustomTypefaceSpan(FontUtils.getBlackItalicTypeface(this));
        mSpannableBreaking = new SpannableString(getString(R.string.news_ui_article_breaking));
        mSpannableBreaking.setSpan(customTypefaceSpan, 0, mSpannableBreaking.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mSpannableLive = new SpannableString(getString(R.string.news_ui_article_live));
        mSpannableLive.setSpan(customTypefaceSpan, 0, mSpannableLive.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mViewPager = findViewById(R.id.articlePager);
        mViewPager.setAdapter(mAdapter);
        // Registered before loadData, so the first selection made while loading reaches
        // onPageSelected.
        mViewPager.addOnPageChangeListener(this);

        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.news_ui_menu_article, menu);
        // Share stays disabled until a page has been selected. onPageSelected invalidates the menu
        // so this runs again with mCurrentItem set.
        menu.findItem(R.id.menu_item_share).setEnabled(mCurrentItem != null);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if (mCurrentItem != null) {
            // Tint the share button to match the toolbar color
            @ColorInt
            int colorInt = mCurrentItem.getBreaking() || mCurrentItem.getLive() ? Color.WHITE : ContextCompat.getColor(this, getDefaultToolbarButtonColor());
            DrawableCompat.setTint(DrawableCompat.wrap(menu.findItem(R.id.menu_item_share).getIcon()), colorInt);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.menu_item_share == item.getItemId()) {
            // Building the share intent also reports the share through onArticleShared, each time
            // the item is tapped.
            startActivity(Intent.createChooser(getShareIntent(), getResources().getString(R.string.news_ui_share_article)));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Once items exist, this only refreshes the adapter. If onStop cancelled a push fetch
        // before any article arrived, mSectionItems is still null and the fetch is started again.
        loadData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling stops a late response from acting on a stopped activity. Nulling the field
        // lets the next loadData start a fresh request instead of treating the cancelled call as
        // pending.
        if (mArticleCall != null) {
            mArticleCall.cancel();
            mArticleCall = null;
        }
        // Read-article state is persisted on every stop, not only when the activity finishes.
        NewsLibrary.getArticleController().saveReadArticles();
    }

    /**
     * If it's not already loaded - then it loads the initial data for this Activity.
     * If the data is already loaded, it notifies the adapter that the data has changed.
     *
     */
    public void loadData() {
        if (mSectionItems == null) {
            // A push link in the intent data takes precedence over any list extras. When a fetch
            // starts or is already pending, nothing is shown now and onPushOpened displays the
            // article later.
            if (!tryLoadingFromPush()) {
                final List<SectionItem> sectionItems = getIntent().getParcelableArrayListExtra(KEY_ITEMS_IN_LIST);
                // With no articles there is nothing to page through, so the activity closes and
                // skips the rest.
                if (sectionItems == null || sectionItems.isEmpty()) {
                    finish();
                    return;
                }
                showArticles(sectionItems, getIntent().getIntExtra(KEY_SELECTED_ITEM_INDEX, 0));
            }
        } else {
            // Data already loaded: the adapter refreshes its existing pages instead of rebuilding
            // them.
            mAdapter.updateItems();
        }
    }

    @Override
    protected void onRetryConnecting() {
        // After a failed push fetch mArticleCall is null again, so this retry starts a new
        // request.
        loadData();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Article position passed in the intent, falling back to the selected page position.
        int articlePosition = getIntent().getIntExtra(ARTICLE_POSITION, position);

        // Position comes from the pager, while articlePosition may come from the intent. Only
        // position picks the item.
        mCurrentItem = getSectionItem(position);
        setToolbarContent();

        onArticleDisplayed(mCurrentItem, position, articlePosition, mOpenedFromPush);

        // Rebuilds the menu so the share item's enabled state and tint follow the newly selected
        // article.
        supportInvalidateOptionsMenu();
    }

    /**
     * Relies on mSectionItems being non-null and non-empty, which showArticles requires of its
     * list.
     */
    private SectionItem getSectionItem(int position) {
        // mSectionItems will usually have the same size as the adapter, in which case it's just a matter
        // of returning the SectionItem at the requested position.
        if (position < mSectionItems.size()) {
            return mSectionItems.get(position);
        }
        // Otherwise fall back to the first item.
        else {
            return mSectionItems.get(0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Displays a list of articles in the Activity,
     * creating a MainPagerAdapterItem for each item in the list.
     *
     * @param sectionItems the articles to show in the Activity
     * @param initialItemIndex the currently active article index
     */
    private void showArticles(@NonNull @Size(min = 1) List<SectionItem> sectionItems, int initialItemIndex) {
        // Kept as given. Every chromeless page also receives this same list.
        mSectionItems = sectionItems;
        List<MainPagerAdapterItem> items = new ArrayList<>();
        // i is the page position, incremented once per article in list order, so page i shows
        // mSectionItems.get(i).
        int i = 0;
        for (final SectionItem sectionItem : mSectionItems) {
            // External articles get the simple fragment, and all others get the chromeless one.
            if (sectionItem.getExternal()) {
                items.add(new MainPagerAdapterItem(this, i++, SimpleArticleFragment.class) {
                    @Override
                    public void updateArguments(@NonNull Bundle arguments) {
                        SimpleArticleFragment.writeArguments(arguments, sectionItem, false);
                    }
                });
            } else {
                items.add(new MainPagerAdapterItem(this, i++, ChromelessArticleFragment.class) {
                    @Override
                    public void updateArguments(@NonNull Bundle arguments) {
                        // Unlike the simple page, the chromeless page also gets the article's
                        // native top value and the full article list.
                        ChromelessArticleFragment.writeArguments(arguments, sectionItem, false, sectionItem.getNativeTop(), mSectionItems);
                    }
                });
            }
        }

        mAdapter.updateItems(items);

        mViewPager.setCurrentItem(initialItemIndex);

        // On a freshly filled pager, selecting page 0 is not a page change, so onPageSelected
        // would not fire; it is called directly. Any other index reaches it through the listener.
        if (initialItemIndex == 0) {
            onPageSelected(initialItemIndex);
        }
    }

    /**
     * Returns true when a push article request is pending or was just started. Returns false when
     * the intent has no data URI or the URI has no id query parameter.
     */
    private boolean tryLoadingFromPush() {
        // A request is already in flight, so none is started; its callback will show the article.
        if (mArticleCall != null) {
            return true;
        }

        if (getIntent().getData() != null) {
            String articleId = getIntent().getData().getQueryParameter("id");
            if (articleId != null) {
                // The article is requested by the id from the link, together with the library's
                // article and section API versions and app id.
                mArticleCall = NewsLibrary.getApiService().loadArticle(NewsLibrary.getApiArticlesVersion(), NewsLibrary.getApiSectionsVersion(), NewsLibrary.getApiAppId(), articleId);
                // Retrofit on Android delivers these callbacks on the main thread, so they can
                // update views directly.
                mArticleCall.enqueue(new Callback<SectionItem>() {
                    @Override
                    public void onResponse(Call<SectionItem> call, Response<SectionItem> response) {
                        // A cancelled call is only logged; a response without body also shows the
                        // no-connection dialog.
                        if (!call.isCanceled() && response.body() != null) {
                            onPushOpened(response.body());
                        } else {
                            // Covers both a cancelled call and a response without a body, such as
                            // an HTTP error; message() is the HTTP status message.
                            Log.e(LOG_TAG, "Loading an article failed: " + response.message());
                            if (!call.isCanceled()) {
                                showNoConnectionDialog();
                            }
                        }
                        // Cleared on every response, so a later loadData can request again.
                        mArticleCall = null;
                    }

                    @Override
                    public void onFailure(Call<SectionItem> call, Throwable t) {
                        Log.e(LOG_TAG, "Loading an article failed", t);
                        // The field is only cleared if it still refers to this call. After onStop
                        // cancels and nulls it, or a newer request replaces it, the field is left
                        // alone.
                        if (mArticleCall == call) {
                            mArticleCall = null;
                        }
                        // A cancel from onStop also ends up here, so no dialog is shown for it.
                        if (!call.isCanceled()) {
                            showNoConnectionDialog();
                        }
                    }
                });
                return true;
            }
        }

        return false;
    }

    /**
     * A push was opened so a single article is shown in the Activity.
     *
     * @param sectionItem the opened article
     */
    protected void onPushOpened(@NonNull SectionItem sectionItem) {
        // Marks every later display of this activity as opened from a push.
        mOpenedFromPush = true;

        List<SectionItem> sectionItems = new ArrayList<>();
        sectionItems.add(sectionItem);
        // One-item list at index 0, so showArticles calls onPageSelected directly.
        showArticles(sectionItems, 0);
    }

    /**
     * The Toolbar can either be red for Live Articles,
     * have a breaking-style for Breaking Articles, or just a default colored 'normal' toolbar.
     */
    private void setToolbarContent() {
        Toolbar toolbar = findViewById(R.id.toolbar);

        // Breaking is checked first, so an article flagged both breaking and live gets the
        // breaking style.
        if (mCurrentItem.getBreaking()) {
            toolbar.setTitle(mSpannableBreaking);
            // Arguments are background, title color, status bar color and button color, all as
            // color resources.
            setToolbarColors(toolbar, android.R.color.black, R.color.news_ui_breaking, android.R.color.black, android.R.color.white);
        } else if (mCurrentItem.getLive()) {
            toolbar.setTitle(mSpannableLive);
            setToolbarColors(toolbar, R.color.news_ui_live_red, android.R.color.white, R.color.news_ui_live_red, android.R.color.white);
        } else {
            toolbar.setTitle(null);
            // Restores the original toolbar drawable. A status bar value of -1 selects the theme's
            // colorPrimaryDark.
            setToolbarColors(toolbar, mDefaultToolbarBackground, android.R.color.black, -1, getDefaultToolbarButtonColor());
        }
    }

    /**
     * Should be implemented so that a default colored toolbar can be applied.
     *
     * @return the toolbar button color
     */
    protected
    @ColorRes
    abstract int getDefaultToolbarButtonColor();

    /**
     * Resolves the background resource into a solid ColorDrawable and delegates to the Drawable
     * overload.
     */
    private void setToolbarColors(Toolbar toolbar, @ColorRes int background, @ColorRes int titleColor, @ColorRes int statusBarColor, @ColorRes int toolbarButtonColor) {
        setToolbarColors(toolbar, new ColorDrawable(ContextCompat.getColor(this, background)), titleColor, statusBarColor, toolbarButtonColor);
    }

    private void setToolbarColors(Toolbar toolbar, Drawable background, @ColorRes int titleColor, @ColorRes int statusBarColor, @ColorRes int toolbarButtonColor) {
        // Ensure the back-button uses the correct color
        DrawableCompat.setTint(DrawableCompat.wrap(toolbar.getNavigationIcon()), ContextCompat.getColor(this, toolbarButtonColor));

        // Set Color Stylings
        toolbar.setBackground(background);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, titleColor));
        // Window.setStatusBarColor exists only from API 21, so older devices keep their status bar
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The window only paints the status bar color when it draws the system bar backgrounds
            // itself.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // -1 is the sentinel for "use the theme's dark primary color" rather than a resource
            // id.
            if (statusBarColor == -1) {
                window.setStatusBarColor(mColorPrimaryDark);
            } else {
                window.setStatusBarColor(ContextCompat.getColor(this, statusBarColor));
            }
        }

        // Rebuilds the menu so onPrepareOptionsMenu tints the share icon to match the new style.
        supportInvalidateOptionsMenu();
    }

    private Intent getShareIntent() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // Passed through Intent.createChooser by onOptionsItemSelected.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, mCurrentItem.getTitle());
        shareIntent.putExtra(Intent.EXTRA_TEXT, mCurrentItem.getTitle() + " \n" + mCurrentItem.getPublicUrl());

        // Reported while the intent is built, before the user picks a target or cancels the
        // chooser.
        onArticleShared(mCurrentItem);

        return shareIntent;
    }
}
