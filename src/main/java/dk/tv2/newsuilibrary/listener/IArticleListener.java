/*
 * Callbacks an article screen sends to its host: the article is ready, it was displayed (with the
 * section size, its offset and whether the user caused it), it was shared, or a promo was clicked.
 * Others ask the host to open a related, more-from-section or power-link article with its
 * surrounding list, or to supply the ad request.
 */
package dk.tv2.newsuilibrary.listener;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

import dk.tv2.newslibrary.model.SectionItem;

import java.util.List;

public interface IArticleListener {

    void onArticleReady(@NonNull SectionItem sectionItem);

    void onArticleDisplayed(@NonNull SectionItem sectionItem, int sectionSize, int articleOffset, boolean userInitiated);

    void onArticleShared(@NonNull SectionItem sectionItem);

    void onPromoClicked(String promoUrl, String promoTitle);

    void onOpenRelatedArticle(@NonNull SectionItem relatedItem, @NonNull List<SectionItem> sectionItems, @NonNull int relatedPosition);

    void onOpenMoreFromSection(@NonNull SectionItem sectionItem, @NonNull List<SectionItem> sectionItems);

    void onOpenPowerLink(@NonNull SectionItem powerLinkArticle, @NonNull List<SectionItem> sectionItems);

    PublisherAdRequest onCreateAdRequest(@NonNull SectionItem sectionItem);

}
