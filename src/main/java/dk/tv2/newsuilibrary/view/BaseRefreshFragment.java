/*
 * Abstract base fragment that gives subclasses swipe-to-refresh, a timed auto-refresh countdown
 * bar, switching between a content screen and a messages screen, and a no-connection snackbar.
 * onViewCreated looks up each helper view by id, and later methods check them for null, so a
 * layout that lacks one of these views still works. Swipe, both retry buttons and the end of the
 * auto-refresh countdown all call the subclass's refreshItems. Subclasses call updateItems once
 * data arrives to restore the content and clear any message. mIsNoConnectionMessageShown keeps a
 * message pending while the fragment is not visible, so it can be shown when it becomes visible
 * again.
 */
package dk.tv2.newsuilibrary.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import dk.tv2.newsuilibrary.R;
import dk.tv2.newsuilibrary.listener.MsgBoxSupplier;
import dk.tv2.newsuilibrary.messages.MessageNoConnection;
import dk.tv2.newsuilibrary.util.SectionUtils;

/**
 * Class that enhances base fragment with view refresh functionality.
 */
public abstract class BaseRefreshFragment extends Fragment {

    /**
     * Countdown length in milliseconds (30 s); when the progress animation ends uncancelled,
     * refreshItems runs.
     */
    private static final int AUTO_REFRESH_DURATION = 30000;

    private View mViewContent;

    private View mViewMessages;
    private CoordinatorLayout messageContainer;
    private BaseTransientBottomBar<?> mNoConnectionMessage;
    private SwipeRefreshLayout mRefreshLayout;
    private ProgressBar mProgressBar;
    private ObjectAnimator mProgressAnimator;
    private RecyclerView mRecyclerView;
    private int mColorPrimary;

    private boolean mIsRefreshing;
    /**
     * Set whenever a no-connection message is requested, even if it could not be displayed;
     * cleared only by the snackbar's retry action or by updateItems.
     */
    private boolean mIsNoConnectionMessageShown;

    public BaseRefreshFragment() {
        // An empty Bundle is set up front so subclasses can write and read arguments without a
        // null check.
        setArguments(new Bundle());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.news_ui_fragment_refresh, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewContent = view.findViewById(R.id.content_container);
        mViewMessages = view.findViewById(R.id.messages_container);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // Must be read before setupRefreshLayout and setupMessages, which both tint with this
        // color.
        mColorPrimary = SectionUtils.getSingleColorAttribute(getContext(), R.attr.colorPrimary);

        setupRefreshLayout(view);
        setupRefreshProgressBar(view);

        if (mViewMessages != null)
            setupMessages(mViewMessages);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling the animator marks the run as cancelled, so no refresh fires after stop; a
        // subclass has to enable auto-refresh again itself.
        setAutoRefreshEnabled(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mRecyclerView != null) {
            // Stop any ongoing scroll of the RecyclerView
            mRecyclerView.post(() -> mRecyclerView.stopScroll());
        }
        // The no connection message must be hidden on fragments which are hidden, but visible in background for sliding purposes.
        setMessagesHidden(!isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setMessagesHidden(hidden);
    }

    /**
     * Hiding dismisses a visible or queued message; unhiding shows it again only if it is still
     * pending and the view exists.
     */
    private void setMessagesHidden(boolean isHidden) {
        // Make sure potential no connection message is removed
        if (isHidden && mNoConnectionMessage != null && mNoConnectionMessage.isShownOrQueued()) {
            mNoConnectionMessage.dismiss();
        }
        // Check if no connection message must be shown because it has been triggered while hidden
        if (!isHidden && mIsNoConnectionMessageShown && getView() != null) {
            showNoConnectionMessage();
        }
    }

    /**
     * Does nothing unless both containers were found; the retry button's visibility is set on
     * every call so an earlier state does not linger.
     */
    protected void showNoContentMessage(@NonNull String message, boolean showRetry) {
        if (mViewMessages != null && mViewContent != null) {
            mViewContent.setVisibility(View.GONE);
            mViewMessages.setVisibility(View.VISIBLE);
            TextView textView = mViewMessages.findViewById(R.id.text_no_content);
            textView.setVisibility(View.VISIBLE);
            textView.setText(message);
            if (showRetry) {
                mViewMessages.findViewById(R.id.no_connection_retry_button).setVisibility(View.VISIBLE);
            } else {
                mViewMessages.findViewById(R.id.no_connection_retry_button).setVisibility(View.GONE);
            }
        }
    }

    protected void showContentScreen() {
        if (mViewMessages != null && mViewContent != null) {
            mViewContent.setVisibility(View.VISIBLE);
            mViewMessages.setVisibility(View.GONE);
        }
    }

    /**
     * Show a message alerting the user about a lack of network connection.
     */
    protected void showNoConnectionMessage() {
        mIsNoConnectionMessageShown = true;
        // When the fragment is not visible only the flag is set, and setMessagesHidden(false)
        // shows the message later.
        if (getUserVisibleHint() && !isHidden()) {
            // OK to show the no connection message
            View msgBox = mViewContent;
            if (getActivity() instanceof MsgBoxSupplier) {
                msgBox = ((MsgBoxSupplier) getActivity()).getMsgBox();
            }
            // Each call builds a new message and replaces the stored reference used by dismiss.
            mNoConnectionMessage = MessageNoConnection.make(msgBox, v -> {
                // User has pressed retry, so forget that the message has been shown and refresh items
                mIsNoConnectionMessageShown = false;
                refreshItems();
            });
            mNoConnectionMessage.show();
        }
    }

    private void setupRefreshLayout(View view) {
        mRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(this::refreshItems);
            mRefreshLayout.setColorSchemeColors(mColorPrimary);
        }
    }

    private void setupRefreshProgressBar(View view) {
        mProgressBar = view.findViewById(R.id.refresh_progress_bar);
        if (mProgressBar != null) {
            // Progress falls linearly from 1000 to 0 over the 30 s duration, so after 15 s the bar
            // shows 500.
            mProgressAnimator = ObjectAnimator.ofInt(mProgressBar, "progress", 1000, 0);
            mProgressAnimator.setInterpolator(new LinearInterpolator());
            mProgressAnimator.setDuration(AUTO_REFRESH_DURATION);

            // If progressbar's animation is canceled, we don't call onRefresh callback (ie. we don't mimic swipe-to-refresh)
            mProgressAnimator.addListener(new AnimatorListenerAdapter() {
                // Per-run flag, reset on each start; it is needed because cancel() also triggers
                // onAnimationEnd after onAnimationCancel.
                boolean mIsCanceled;

                @Override
                public void onAnimationStart(Animator animation) {
                    mIsCanceled = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    mIsCanceled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!mIsCanceled) {
                        refreshItems();
                    }
                }
            });
        }
    }

    private void setupMessages(@NonNull  View messages) {
        // Assumed non-null; mutate() gives this drawable its own state, so tinting it does not
        // change other users of the resource.
        Drawable drawableOriginal = ContextCompat.getDrawable(getContext(), R.drawable.news_ui_button_round_background);

        // Have to wrap and mutate for tinting the same resource to work
        //noinspection ConstantConditions
        Drawable noConnectionBackground = DrawableCompat.wrap(drawableOriginal.mutate());

        DrawableCompat.setTint(noConnectionBackground, mColorPrimary);
        View noConnectionRetryFrame = messages.findViewById(R.id.no_connection_retry_frame);
        noConnectionRetryFrame.setBackground(noConnectionBackground);
        Button noConnectionRetryButton = messages.findViewById(R.id.no_connection_retry_button);
        noConnectionRetryButton.setTypeface(Typeface.DEFAULT_BOLD);
        noConnectionRetryButton.setOnClickListener(v -> refreshItems());
    }

    protected void setRecyclerViewPaddingEnabled(boolean isEnable) {

        if (mRecyclerView != null) {
            // With padding on, clipToPadding is turned off so list items can still draw in the
            // bottom padding area while scrolling.
            mRecyclerView.setClipToPadding(!isEnable);
            if (isEnable) {
                // Only the bottom gets padding; the other three sides are set to 0 in both
                // branches.
                int fabRecyclerPadding = getResources().getDimensionPixelSize(R.dimen.news_ui_fab_recycler_padding);
                mRecyclerView.setPadding(0, 0, 0, fabRecyclerPadding);
            } else {
                mRecyclerView.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Show or hide refresh spinner.
     *
     * @param isRefreshing pass true to show spinner; false to hide it.
     */
    protected void setRefreshing(boolean isRefreshing) {
        if (mRefreshLayout != null) {
            // The field is stored before posting, and the runnable reads it when it runs, so two
            // quick calls both apply the latest value; without a refresh layout the field is not
            // updated at all.
            mIsRefreshing = isRefreshing;
            mRefreshLayout.post(() -> mRefreshLayout.setRefreshing(mIsRefreshing));
        }
    }

    protected boolean isRefreshing() {
        return mIsRefreshing;
    }

    protected void setRefreshLayoutEnabled(boolean isEnabled) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnabled(isEnabled);
        }
    }

    /**
     * Enable or disable auto-refresh.
     * If enabled, swipe-to-refresh will be disabled.
     */
    protected void setAutoRefreshEnabled(boolean isEnabled) {
        // Auto-refresh and swipe-to-refresh are kept mutually exclusive.
        setRefreshLayoutEnabled(!isEnabled);

        if (mProgressBar != null) {
            mProgressBar.setVisibility(isEnabled ? View.VISIBLE : View.GONE);

            if (isEnabled) {
                // The animator is non-null here because setupRefreshProgressBar creates it
                // whenever the bar exists; start() begins a new 30 s countdown.
                mProgressAnimator.start();
            } else {
                mProgressAnimator.cancel();
            }
        }
    }

    /**
     * This method is intended to clean up the no connection message and keep the actual data handling neat.
     */
    public void updateItems() {
        showContentScreen();

        // Make sure there is no no connection message
        if (mNoConnectionMessage != null && mNoConnectionMessage.isShownOrQueued()) {
            mNoConnectionMessage.dismiss();
        }
        // Cleared even when nothing was on screen, so a pending message is not shown on the next
        // visibility change.
        mIsNoConnectionMessageShown = false;
    }

    public abstract void refreshItems();
}
