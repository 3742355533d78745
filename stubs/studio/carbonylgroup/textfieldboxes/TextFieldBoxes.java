// Stand-in for the TextFieldBoxes library (studio.carbonylgroup), which no registry serves: a box that shows a
// label above the text field it holds and an optional end icon button beside the field.
package studio.carbonylgroup.textfieldboxes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextFieldBoxes extends LinearLayout {

    private final TextView mLabel;
    private final LinearLayout mRow;
    private final ImageButton mEndIcon;
    private boolean mBuilt;

    public TextFieldBoxes(Context context) {
        this(context, null);
    }

    public TextFieldBoxes(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextFieldBoxes(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mLabel = new TextView(context);
        addView(mLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mRow = new LinearLayout(context);
        mRow.setOrientation(HORIZONTAL);
        addView(mRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mEndIcon = new ImageButton(context, null, android.R.attr.borderlessButtonStyle);
        mEndIcon.setVisibility(View.GONE);
        mRow.addView(mEndIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mBuilt = true;
    }

    /** Views declared inside the box in a layout go into the row, before the end icon. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!mBuilt) {
            super.addView(child, index, params);
        } else {
            mRow.addView(child, mRow.getChildCount() - 1,
                    new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setLabelText(String labelText) {
        mLabel.setText(labelText);
    }

    /** Shows the end icon with this drawable. */
    public void setEndIcon(int resourceId) {
        mEndIcon.setImageResource(resourceId);
        mEndIcon.setVisibility(View.VISIBLE);
    }

    public ImageButton getEndIconImageButton() {
        return mEndIcon;
    }
}
