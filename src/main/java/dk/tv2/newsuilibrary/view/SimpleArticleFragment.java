/*
 * Shows one article page in the inherited web view and keeps the SectionItem it was built from.
 * onArticleReady needs two conditions: the page has finished loading and the fragment is visible
 * to the user. Both setUserVisibleHint and onPageReady check the other condition, so whichever
 * event comes last triggers it. It then marks the article read through the article controller and
 * reports the item to the host activity.
 */
package dk.tv2.newsuilibrary.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.newslibrary.NewsLibrary;
import dk.tv2.newslibrary.model.SectionItem;
import dk.tv2.newsuilibrary.R;
import dk.tv2.newsuilibrary.listener.IArticleListener;

import timber.log.Timber;

public class SimpleArticleFragment extends WebFragment {
    private static final String KEY_SECTION_ITEM = "SectionItem";
    private static final String LOG_TAG = SimpleArticleFragment.class.getSimpleName();

    private SectionItem mSectionItem;

    /**
     * Writes the URL and identifier under the base class keys, and the whole item under this
     * class's own key. Arguments must be built through this method, because onCreate reads the
     * item back from getArguments() without a null check.
     */
    public static void writeArguments(@NonNull Bundle args,
                                      @NonNull SectionItem sectionItem,
                                      boolean inlineNavigation){
        WebFragment.writeArguments(args, sectionItem.getUrl(), inlineNavigation,sectionItem.getIdentifier());
        args.putParcelable(KEY_SECTION_ITEM,sectionItem);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The item is read once here and every later callback uses this field, so onArticleReady
        // depends on onCreate having run.
        mSectionItem = getArguments().getParcelable(KEY_SECTION_ITEM);
    }

    protected SectionItem getSectionItem(){
        return  mSectionItem;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates a different layout than the base class, but the inherited onViewCreated still
        // looks up article_load_animation and article_webview, so this layout must contain both
        // ids.
        return inflater.inflate(R.layout.news_ui_fragment_web_article,container,false);
    }

    @Override
    public void updateItems() {
        super.updateItems();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser && isPageReady()){
            onArticleReady();
        }
    }

    @Override
    protected void onPageReady() {
        super.onPageReady();
        if(getUserVisibleHint()){
            onArticleReady();
        }
    }

    private void onArticleReady(){
        // A null identifier only skips marking the article read; the listener is still notified.
        if(mSectionItem.getIdentifier() != null)
            NewsLibrary.getArticleController().setArticleRead(mSectionItem.getIdentifier());

        // A host activity without the listener gets no callback, and only an error is logged.
        if(getActivity() instanceof IArticleListener){
            ((IArticleListener)getActivity()).onArticleReady(mSectionItem);
        }else{
            Timber.tag(LOG_TAG).e("Parent activity has to implement IArticleListener");
        }
    }
}
