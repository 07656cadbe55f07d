/*
 * Long-press handler that opens a small copy menu for one chat message. Each press inflates a
 * fresh chat_copy view, wires it to CopyMenuClickListener and shows it in the adapter's shared
 * PopupWindow. Any menu already open is dismissed first, so only one is visible.
 */
package com.dormelin.club;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dormelin.ble.R;
import com.dormelin.ble.dao.ClubMessage;

final class CopyMenuLongClickListener implements View.OnLongClickListener {
	private ClubMessageAdapter adapter;

	private ClubMessage message;

	CopyMenuLongClickListener(ClubMessageAdapter adapter, ClubMessage message) {
		this.adapter = adapter;
		this.message = message;
	}


	@Override
	public final boolean onLongClick(View v) {
		View view = View
				.inflate(adapter.activity, R.layout.chat_copy, null);
		view.setOnClickListener(new CopyMenuClickListener(adapter, message));

		// show the copy menu centred above the long-pressed view
		if (adapter.popupWindow == null) {
			adapter.popupWindow = new PopupWindow();
			// measure(0, 0) passes UNSPECIFIED specs, so the menu's natural size is known before
			// it is placed.
			view.measure(0, 0);
			adapter.popupWindow.setContentView(view);
			adapter.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			adapter.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			adapter.popupWindow.setBackgroundDrawable(new BitmapDrawable());
			adapter.popupWindow.setOutsideTouchable(true);
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			// x centres the menu over the view and y puts its bottom at the view's top; a view at
			// x 100 that is 200 wide, with a menu 120 wide, gives x = 100 - 60 + 100 = 140.
			adapter.popupWindow.showAtLocation(v, Gravity.LEFT | Gravity.TOP,
					location[0] - view.getMeasuredWidth() / 2
							+ v.getWidth() / 2,
					location[1] - view.getMeasuredHeight());

		} else {
			adapter.popupWindow.dismiss();
			view.measure(0, 0);
			adapter.popupWindow.setContentView(view);
			adapter.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			adapter.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			adapter.popupWindow.setBackgroundDrawable(new BitmapDrawable());
			adapter.popupWindow.setOutsideTouchable(true);
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			adapter.popupWindow.showAtLocation(v, Gravity.LEFT | Gravity.TOP,
					location[0] - view.getMeasuredWidth() / 2 + v.getWidth()
							/ 2,
					location[1] - view.getMeasuredHeight());

		}
		// Returning true consumes the long press.
		return true;
	}
}
