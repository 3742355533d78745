/*
 * An ImageSpan that draws its drawable at a vertical position chosen by its own alignment value,
 * shifted by a fixed pixel offset given to the constructor; width and line metrics still come from
 * the inherited getSize.
 */
package dk.tv2.newsuilibrary.view.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CustomImageSpan extends ImageSpan {
    public static final int ALIGN_BOTTOM = 1;

    public static final int ALIGN_CENTER = 0;

    private final int mAlignment;

    /**
     * Both offsets stay 0 when the two-argument constructor is used.
     */
    private int mTransX;
    private int mTransY;

    public CustomImageSpan(Drawable d, int verticalAlignment) {
        super(d);
        mAlignment = verticalAlignment;
    }

    public CustomImageSpan(Drawable d, int verticalAlignment, int translateX, int translateY) {
        super(d);
        mAlignment = verticalAlignment;
        mTransX = translateX;
        mTransY = translateY;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        canvas.save();

        int transY = bottom - b.getBounds().bottom;
        if (mAlignment == ALIGN_CENTER) {
            // Halves the gap between the line bottom and the image bottom. For example, bottom 60
            // and image bottom 30 give 15, before mTransY is added.
            transY /= 2;
            canvas.translate(x + mTransX, transY + mTransY);
        } else {
            // Any alignment other than ALIGN_CENTER lands here and puts the image bottom at
            // baseline y plus fm.bottom. For example, y 40, fm.bottom 10 and image bottom 30 give
            // transY 20.
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            transY = y + fm.bottom - b.getBounds().bottom;
            canvas.translate(x + mTransX, transY + mTransY);
        }

        b.draw(canvas);
        canvas.restore();

    }
}
