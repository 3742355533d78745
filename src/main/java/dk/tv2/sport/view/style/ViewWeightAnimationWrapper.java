package dk.tv2.sport.view.style;

import android.view.View;
import android.widget.LinearLayout;

/*
 * ViewWeightAnimationWrapper is a class used to wrap views so that their layout weight in a LinearLayout parent can be animated
 */
public class ViewWeightAnimationWrapper {

	private View view;

	/**
	 * Fails fast unless the view already has LinearLayout params, so the casts in setWeight and
	 * getWeight hold as long as those params are not replaced with another type.
	 */
	public ViewWeightAnimationWrapper(View view) {
		if (!(view.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
			throw new IllegalArgumentException("The view should have LinearLayout as parent");
		}
		this.view = view;
	}


	public void setWeight(float weight) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
		params.weight = weight;
		// Reassigning the params and requesting layout makes the parent remeasure with the new
		// weight.
		view.setLayoutParams(params);
		view.requestLayout();
	}

	public float getWeight() {
		return ((LinearLayout.LayoutParams) view.getLayoutParams()).weight;
	}

}
