/*
 * Immutable bundle of a NativeAdCache, a teaser flag and the parent recycler's size, with the Rect
 * held by reference.
 */
package dk.tv2.newsuilibrary.takeover;

import android.graphics.Rect;

import androidx.annotation.NonNull;

public class Pack {
    public final NativeAdCache nativeAdCache;
    public final boolean isTeaser;
    public final Rect parentRecyclerSize;

    public Pack(@NonNull NativeAdCache cache, boolean isTeaser, @NonNull Rect parentRecyclerSize){
        nativeAdCache = cache;
        this.isTeaser = isTeaser;
        this.parentRecyclerSize = parentRecyclerSize;
    }
}
