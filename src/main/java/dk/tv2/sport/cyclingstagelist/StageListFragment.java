/*
 * Shows the stages of one cycling event as a list, driven by a presenter the fragment builds
 * itself. The stage id and name come from arguments set with writeArguments, and updateSportItems
 * forwards them to the presenter. The presenter then calls back through the View methods to show
 * items, an empty or network-error message, progress, or a scroll target. It is attached in
 * onViewCreated and detached in onDestroyView. The fragment also handles the row subscribe and
 * play actions and subscribe-button tag changes.
 */
package dk.tv2.sport.cyclingstagelist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.newsuilibrary.BaseActivity;
import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.sport.BaseSportActivity;
import dk.tv2.sport.R;
import dk.tv2.sport.model.sport.cycling.CyclingEvent;
import dk.tv2.sport.view.custom.SubscribeButton;
import dk.tv2.sport.view.recycler.RecyclerCyclingEvent;
import dk.tv2.sport.view.sport.BaseSportFragment;
import dk.tv2.sport.view.sport.cycling.tourpromo.TourPromoActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class StageListFragment extends BaseSportFragment implements StagesListContract.View, RecyclerCyclingEvent.Listener, SubscribeButton.OnTagStateChangeListener
{
    private static final String KEY_STAGE_ID = "stageId";
    private static final String KEY_STAGE_NAME = "stageName";

    /**
     * Built by the field initializer, so initPresenter runs during construction, before any view
     * exists. The same presenter is reattached each time a view is created.
     */
    private final StagesListContract.Presenter presenter = initPresenter();

    public static void writeArguments(@NonNull final Bundle args, @NonNull final String stageId, @NonNull final String stageName)
    {
        args.putString(KEY_STAGE_ID, stageId);
        args.putString(KEY_STAGE_NAME, stageName);
    }


    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        presenter.takeView(this);
    }


    @Override
    public void onDestroyView()
    {
        // onViewDestroyed is signalled before dropView, while the presenter still holds this view,
        // and both run before super tears the view down.
        presenter.onViewDestroyed();
        presenter.dropView();
        super.onDestroyView();
    }


    @Override
    public void updateSportItems()
    {
        if(getArguments() != null)
        {
            String stageId = getArguments().getString(KEY_STAGE_ID);
            String stageName = getArguments().getString(KEY_STAGE_NAME);
            // Missing arguments, or a missing stage id or name, mean no request is made.
            if(stageId != null && stageName != null) {
                presenter.onUpdateRequested(stageId, stageName);
            }
        }
    }


    @Override
    public void showStages(@NotNull final List<? extends BaseRecyclerItem> items)
    {
        getAdapter().updateItems(items);
        showContentScreen();
    }


    @Override
    public void showNoStages()
    {
        // txt_no_content is a format string, and the localized etape text fills its placeholder.
        showNoContentMessage(String.format(getString(R.string.txt_no_content), getString(R.string.etape)), false);
    }


    @Override
    public void showNetworkError()
    {
        showNoContentMessage(getString(R.string.news_ui_no_connection), true);
    }


    @Override
    public void showProgress()
    {
        setRefreshing(true);
    }


    @Override
    public void hideProgress()
    {
        setRefreshing(false);
    }


    @Override
    public void showItemAt(final int position)
    {
        scrollToPosition(position, true);
    }


    @Override
    public void onSubscribeClicked(final View view, final CyclingEvent item, final boolean selected)
    {
        // Position 0 is redrawn after a subscribe toggle. The push toast appears only when the
        // host is a BaseSportActivity.
        getAdapter().notifyItemChanged(0);
        if(getContext() instanceof BaseSportActivity) {
            ((BaseSportActivity) getContext()).showPushToast(item.getCyclingEventProperties().getPhase(), selected);
        }
    }


    @Override
    public void onPlayButtonClicked(final View view, final CyclingEvent item)
    {
        startActivity(new Intent(getContext(), TourPromoActivity.class));
    }


    @Override
    public void onTagStateChanged(@NonNull SubscribeButton view, boolean tag)
    {
        if (getContext() instanceof BaseActivity && getArguments() != null)
        {
            // The enabled or disabled message is picked from the tag flag, with the stored stage
            // name as its format argument. refreshItems runs even when no toast can be shown.
            String message = getString(tag ? R.string.cycling_subscribe_to_events_enabled : R.string.cycling_subscribe_to_events_disabled, getArguments().getString(KEY_STAGE_NAME));
            ((BaseActivity) getContext()).showToast(message);
        }
        refreshItems();
    }


    private StagesListContract.Presenter initPresenter()
    {
        // The data provider is given the io scheduler, and the presenter delivers on the main
        // thread. The fragment goes to the items factory twice, being both a
        // RecyclerCyclingEvent.Listener and an OnTagStateChangeListener.
        final CyclingStageDataProvider dataProvider = new CyclingStageDataProvider(getSportController(), Schedulers.io());
        final StagesListModel model = new StagesListModel(dataProvider);
        final StageRecyclerItemsFactory factory = new StageRecyclerItemsFactory(this, this);
        return new StagesListPresenter(model, factory, AndroidSchedulers.mainThread());
    }
}
