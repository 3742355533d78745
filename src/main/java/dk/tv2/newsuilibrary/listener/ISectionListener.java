package dk.tv2.newsuilibrary.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

import dk.tv2.newslibrary.model.Section;
import dk.tv2.newslibrary.model.SectionItem;
import dk.tv2.newsuilibrary.adapter.BaseRecyclerAdapter;
import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;

import java.util.List;

/**
 * Callbacks from a section view to the host for loaded articles, navigation, promo clicks and ads.
 */
public interface ISectionListener {

    /**
     * Called as soon as any articles related to this section is loaded.
     *
     * @param section The section.
     * @param adapter The adapter you can add items to the foundation of the section view.
     * @return Items to append to the end of the list.
     */
    @Nullable
    List<BaseRecyclerItem> onArticlesLoaded(@NonNull Section section, @NonNull BaseRecyclerAdapter adapter);

    /**
     * Called when an Article is clicked in a section. The items list is as shown on screen.
     *
     * @param articleSectionItem The section item to open.
     * @param items The currently shown items in the view.
     * @param position Where is the article.
     */
    void onOpenArticle(@NonNull SectionItem articleSectionItem, @NonNull List<SectionItem> items, @NonNull int position);

    /**
     * Called when a section can be opened.
     *
     * @param sectionToOpen The section.
     */
    void onOpenSection(@NonNull Section sectionToOpen);

    /**
     * Called when a Promotion is clicked.
     *
     * @param promoUrl   the promo's log URL
     * @param promoTitle the promo's title
     */
    void onPromoClicked(String promoUrl, String promoTitle);

    /**
     * Called when a ad error occurs during a section load.
     *
     * @param error The error message.
     */
    void onAdError(String error);

    /**
     * Called when a ad request is going to be made allowing custom ad manipulation.
     *
     * @param section The section.
     * @return the ad request if modified, otherwise NULL.
     */
    @Nullable
    PublisherAdRequest onCreateAdRequest(@NonNull Section section);
}
