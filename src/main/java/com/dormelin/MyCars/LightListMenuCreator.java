package com.dormelin.MyCars;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.dormelin.ble.R;
import com.dormelin.util.DensityUtil;

import edu.swu.pulltorefreshswipemenulistview.library.a.b.a_2;
import edu.swu.pulltorefreshswipemenulistview.library.a.b.b_2;
import edu.swu.pulltorefreshswipemenulistview.library.a.c.d;

/**
 * Builds the three swipe-menu buttons for each row. The order they are added fixes the index
 * LightListMenuItemListener switches on: 0 rename, 1 edit, 2 delete.
 */
final class LightListMenuCreator implements d{
	private BrightLightListActivity activity;
	LightListMenuCreator(BrightLightListActivity activity){
		this.activity = activity;
	}
	@Override
	public void a(a_2 menu) {
		b_2 openItem = new b_2(activity);
		openItem.a(new ColorDrawable(Color.rgb(0xFE, 0x9A,0x02)));
		// Every button is 60 dp wide, converted to pixels for the screen density.
		openItem.c(DensityUtil.dpToPx(60.0f));
		openItem.b(R.string.rename);
		openItem.c();
		openItem.a(Color.rgb(0xFF, 0xFF, 0xFF));
		menu.a(openItem);

		b_2 diyItem = new b_2(activity);
		diyItem.a(new ColorDrawable(Color.rgb(0xFD, 0x5F,0x18)));
		diyItem.c(DensityUtil.dpToPx(60.0f));
		diyItem.b(R.string.edit);
		diyItem.c();
		diyItem.a(Color.rgb(0xFF, 0xFF, 0xFF));
		menu.a(diyItem);

		b_2 deleteItem = new b_2(activity);
		deleteItem.a(new ColorDrawable(Color.rgb(0xFE, 0x02,0x02)));
		deleteItem.c(DensityUtil.dpToPx(60.0f));
		deleteItem.c();
		deleteItem.b(R.string.delete);
		deleteItem.a(Color.rgb(0xFF, 0xFF, 0xFF));
		menu.a(deleteItem);
	}
}
