/*
 * RecyclerView holder that can carry one lifecycle callback at a time, plus the factory interfaces
 * that adapters use to create holders by index.
 */
package dk.tv2.newsuilibrary.view.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dk.tv2.newsuilibrary.listener.ISimpleLifecycleCallback;

/**
 * Base view holder
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private ISimpleLifecycleCallback mSimpleLifecycleCallback;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setCallback(ISimpleLifecycleCallback callback) {
        // Pauses and drops any previous callback first, so a reused holder never keeps two
        // callbacks.
        removeCallback();
        mSimpleLifecycleCallback = callback;
    }

    /**
     * The callback gets onPause before it is released, so whatever it controls is paused when it
     * is detached.
     */
    public void removeCallback() {
        if (mSimpleLifecycleCallback != null) {
            mSimpleLifecycleCallback.onPause();
            mSimpleLifecycleCallback = null;
        }
    }

    public void pauseCallback() {
        if (mSimpleLifecycleCallback != null) {
            mSimpleLifecycleCallback.onPause();
        }
    }

    public void resumeCallback() {
        if (mSimpleLifecycleCallback != null) {
            mSimpleLifecycleCallback.onResume();
        }
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * BaseViewHolder factory.
     */
    public interface IFactory {
        BaseViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);
    }

    /**
     * Factory provider used by RecyclerView.Adapter to get
     * factory from type.
     */
    public interface IFactoryProvider {

        /**
         * Indices handed to getFactoryAt are expected to lie in 0 to getFactoryCount() minus 1.
         */
        int getFactoryCount();

        /**
         * Maps an item to the index of the factory that builds its holder.
         */
        int getIndexOf(@NonNull BaseRecyclerItem item);

        IFactory getFactoryAt(int index);
    }
}
