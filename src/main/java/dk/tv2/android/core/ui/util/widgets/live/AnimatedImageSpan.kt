/*
 * An inline text span that draws the current frame of an AnimatedDrawable and advances it with an
 * Rx interval; start and stop tie that ticker's lifetime to a single Disposable.
 */
package dk.tv2.android.core.ui.util.widgets.live

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.TimeUnit

class AnimatedImageSpan(private val animatedDrawable: AnimatedDrawable) : DynamicDrawableSpan() {

    /**
     * Starts out disposed so the first start subscribes; while a subscription is live, further
     * start calls do nothing, so no second ticker runs.
     */
    private var animationDisposable: Disposable = Disposables.disposed()

    private fun startFrames() {
        // The period is read once at subscribe time, 400 ms for these frames, and the first tick
        // fires at once; interval emits on its own default scheduler regardless of subscribeOn, so
        // showNextFrame runs off the main thread.
        Observable.interval(0, animatedDrawable.getFrameDuration().toLong(), TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { d -> animationDisposable = d }
            .doOnNext {
                animatedDrawable.showNextFrame()
            }.subscribe()
    }

    override fun getDrawable(): Drawable {
        return animatedDrawable.getDrawable()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val bounds: Rect = animatedDrawable.bounds
        // Raises the line's ascent to the drawable's height so it fits above the baseline; for
        // bounds 34x28 the ascent becomes -28 and the span reports a width of 34 px.
        if (fm != null) {
            fm.ascent = -bounds.bottom
            fm.descent = 0
            fm.top = fm.ascent
            fm.bottom = 0
        }
        return bounds.right
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val b = drawable
        canvas.save()
        // The drawable's bottom sits on the line's baseline y. On the first line y equals
        // abs(font top), e.g. font top -40 and height 30 gives an offset of 10.
        val transY: Int = y - b.bounds.bottom
        canvas.translate(x, transY.toFloat())
        b.draw(canvas)
        canvas.restore()
    }

    fun stop() {
        animationDisposable.dispose()
    }

    fun start() {
        if (animationDisposable.isDisposed) {
            startFrames()
        }
    }
}
