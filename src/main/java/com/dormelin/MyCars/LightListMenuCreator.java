/*
 * Builds the three swipe buttons shown behind a light row: rename, edit and delete. They are added
 * in that order so their indices 0, 1 and 2 match the switch in LightListMenuItemListener. Each
 * button is 60 dp wide, converted through DensityUtil, and has white title text on its own solid
 * background colour.
 */
package com.dormelin.MyCars;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.dormelin.ble.R;
import com.dormelin.util.DensityUtil;

import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenu;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenuItem;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.interfaces.SwipeMenuCreator;

final class LightListMenuCreator implements SwipeMenuCreator{
	private BrightLightListActivity activity;
	LightListMenuCreator(BrightLightListActivity activity){
		this.activity = activity;
	}
	@Override
	public void create(SwipeMenu menu) {
		// This button is index 0, which is handled as rename. Reordering these additions changes
		// which action each button triggers.
		SwipeMenuItem openItem = new SwipeMenuItem(activity);
		openItem.setBackground(new ColorDrawable(Color.rgb(0xFE, 0x9A,0x02)));
		openItem.setWidth(DensityUtil.dpToPx(60.0f));
		openItem.setTitle(R.string.rename);
		openItem.setTitleSize();
		openItem.setTitleColor(Color.rgb(0xFF, 0xFF, 0xFF));
		menu.addMenuItem(openItem);

		SwipeMenuItem diyItem = new SwipeMenuItem(activity);
		diyItem.setBackground(new ColorDrawable(Color.rgb(0xFD, 0x5F,0x18)));
		diyItem.setWidth(DensityUtil.dpToPx(60.0f));
		diyItem.setTitle(R.string.edit);
		diyItem.setTitleSize();
		diyItem.setTitleColor(Color.rgb(0xFF, 0xFF, 0xFF));
		menu.addMenuItem(diyItem);

		// This button is index 2, which opens the delete confirmation dialog.
		SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFE, 0x02,0x02)));
		deleteItem.setWidth(DensityUtil.dpToPx(60.0f));
		deleteItem.setTitleSize();
		deleteItem.setTitle(R.string.delete);
		deleteItem.setTitleColor(Color.rgb(0xFF, 0xFF, 0xFF));
		menu.addMenuItem(deleteItem);
	}
}
