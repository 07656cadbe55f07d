/*
 * Dispatches swipe menu button taps by button index. Rename and delete open a dialog held by the
 * activity and attach new confirm and cancel listeners that carry the swiped row position,
 * replacing those set by any earlier tap. Edit opens the V8 light editor. The dialog listeners
 * read the activity field through their owner reference.
 */
package com.dormelin.MyCars;

import android.content.Intent;
import android.view.ViewGroup.LayoutParams;

import com.dormelin.ble.R;

import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.interfaces.OnMenuItemClickListener;

final class LightListMenuItemListener implements OnMenuItemClickListener {
	final BrightLightListActivity activity;
	LightListMenuItemListener(BrightLightListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onMenuItemClick(int position, int index) {
		switch (index) {
		//重命名
		case 0:
			// The dialog is shown before its window is sized to the screen width. The input is
			// cleared so a name typed earlier does not carry over.
			activity.loadingDialog.show();
			activity.loadingDialog.getWindow().setLayout(activity.screenWidth, LayoutParams.WRAP_CONTENT);
			activity.loadingDialog.titleView.setText(activity.getString(R.string.bright_light_diy_inputDialog_title));
			activity.loadingDialog.nameInput.setText("");
			activity.loadingDialog.confirmView.setOnClickListener(new RenameConfirmClickListener(this,position));
			activity.loadingDialog.cancelView.setOnClickListener(new RenameCancelClickListener(this));
			break;

			//编辑灯光
		case 1:
			// Only carType "80" opens an editor; other types do nothing here. For example, with 2
			// presets, position 5 edits customLights entry 3.
			if(activity.carType.equals("80")){
				Intent intent = new Intent(activity, BrightLightsForV8Activity.class);
				intent.putExtra("carLightId", activity.customLights.get(position-activity.presetLights.size() - 2).carLightId);
				intent.putExtra("lightName", activity.customLights.get(position-activity.presetLights.size() - 2).lightName);
				activity.startActivityForResult(intent,0);
			}

			break;
			//删除灯光
		case 2:
			activity.confirmDialog.show();
			activity.confirmDialog.getWindow().setLayout(activity.screenWidth, LayoutParams.WRAP_CONTENT);
			activity.confirmDialog.confirmButton.setOnClickListener(new DeleteConfirmClickListener(this,position));
			activity.confirmDialog.cancelButton.setOnClickListener(new DeleteCancelClickListener(this));
			break;
		}
	}
}
