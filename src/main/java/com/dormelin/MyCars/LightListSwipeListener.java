/*
 * Hides a custom light row's image view while its swipe menu is being revealed and shows it again
 * when the swipe ends. Rows map to lightImageViews by position-presetLights.size()-3. A negative
 * result means a preset or divider row, which is skipped, and a null lookup is ignored.
 */
package com.dormelin.MyCars;

import android.view.View;
import android.widget.ImageView;

final class LightListSwipeListener implements edu.swu.pulltorefreshswipemenulistview.library.swipemenu.interfaces.OnSwipeListener{
	private BrightLightListActivity activity;
	LightListSwipeListener(BrightLightListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onSwipeStart(int position) {
		if(position - activity.presetLights.size() - 3 >= 0){
			ImageView iv = activity.lightImageViews.get(position - activity.presetLights.size() - 3);
			if(iv != null){
				iv.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onSwipeEnd(int position) {
		if(position - activity.presetLights.size() - 3 >= 0){
			ImageView iv = activity.lightImageViews.get(position - activity.presetLights.size() - 3);
			if(iv != null){
				iv.setVisibility(View.VISIBLE);
			}
		}
	}
};
