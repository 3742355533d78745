package dk.tv2.sport.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.IntRange;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * This ImageView is built to, given a full image in the source, show subimages as specified by the
 * tile index and numer of columns and rows. It can also be set to show a normal image view.
 * When the width or height of the image view is unspecified it will derive it from the
 * tile's aspect ratio.
 */
public class TileImageView extends AppCompatImageView {
    private static final String TAG = TileImageView.class.getSimpleName();

    private Rect mSourceRect = new Rect();
    private Rect mDestRect = new Rect();
    private Paint mPaint = new Paint();
    private int mColumns;
    private int mRows;
    private int mTileIndex = -1;
    private Bitmap mBitmap;
    private boolean actAsNormalImageview = false;

    public TileImageView(Context context) {
        super(context);
    }

    public TileImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TileImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Force the TileImageView to act as a normal image view
     */
    public void setNormal(boolean isNormal) {
        actAsNormalImageview = isNormal;
        requestLayout();
        invalidate();
    }


    /**
     * Set tile index
     * @param columns Nr. columns that the source image is divided into.
     * @param rows Nr. rows that the source image is divided into.
     * @param tileIndex A number between 0 (from left top to right and then next row down) till number of tiles -1.
     *                  Left up till right down.
     */
    public void setTileIndex(int columns, int rows, @IntRange(from = 0) int tileIndex) {
        // Example: 3 columns by 2 rows give 6 tiles, indices 0 to 5. An index outside that range
        // is logged and the previous tile settings are kept.
        int totalTileCount = columns * rows;
        if (tileIndex < 0 || tileIndex >= totalTileCount) {
            Log.e(TAG, "Wrong tile index: " + tileIndex + ", total tile count: " + totalTileCount);
            return;
        }
        mColumns = columns;
        mRows = rows;
        mTileIndex = tileIndex;
        requestLayout();
        invalidate();
    }

    /*
     * The extraction of the tile units is done using the Bitmap's metrics data.
     */
    @Override
    public void setImageBitmap(Bitmap sourceBitmap) {
        if(actAsNormalImageview){
            super.setImageBitmap(sourceBitmap);
        } else {
            // The bitmap is kept here for tile drawing instead of being passed to ImageView, so
            // the inherited drawable is left unchanged.
            mBitmap = sourceBitmap;
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(actAsNormalImageview){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            int h = MeasureSpec.getSize(heightMeasureSpec);
            if (mBitmap != null && mTileIndex != -1) {
                double bitmapW = getTileWidth();
                double bitmapH = getTileHeight();
                // Example: a 100x50 tile with width 300 and height 0 gives height 150.
                if (w != 0 || h != 0) { // At least one dimension is known; derive the other from the tile ratio
                    if (w == 0) {
                        w = (int) (h / bitmapH * bitmapW);
                    }
                    if (h == 0) {
                        h = (int) (bitmapH * (w / bitmapW));
                    }
                } else {
                    // With neither size given, the view takes the tile's pixel size.
                    w = (int) bitmapW;
                    h = (int) bitmapH;
                }
            }
            setMeasuredDimension(w, h);
        }
    }

    private int getTileWidth() {
        // Relies on setTileIndex having set a positive column count. Integer division drops
        // leftover pixels: 1001 px over 3 columns gives 333 px tiles.
        return mBitmap.getWidth() / mColumns;
    }

    private int getTileHeight() {
        return mBitmap.getHeight() / mRows;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(actAsNormalImageview){
            super.onDraw(canvas);
        } else {
            if (mBitmap == null || mTileIndex == -1) {
                return;
            }
            // Tiles are counted row by row. Index 4 with 3 columns is column 1, row 1.
            int x = mTileIndex % mColumns;
            int y = mTileIndex / mColumns;


            int tileWidth = getTileWidth();
            int tileHeight = getTileHeight();

            mSourceRect.set(0, 0, tileWidth, tileHeight);
            // The source tile is scaled to fill the whole measured view.
            mDestRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
            mSourceRect.offset(x*tileWidth, y*tileHeight);
            canvas.drawBitmap(mBitmap, mSourceRect, mDestRect, mPaint);
        }
    }
}
