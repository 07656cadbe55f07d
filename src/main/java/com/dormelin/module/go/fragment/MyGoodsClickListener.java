/*
 * Opens a dialog for a tapped entry in the personal goods list, choosing its kind by the material
 * id returned from GameUtils.findMaterial. Ids 11 to 17 get a bottom-anchored AlertDialog whose
 * use button is handed to UseGoodsClickListener together with the usable count and whether the map
 * fragment already has that skill. Id 18 gets a SkillDialog confirmed through
 * MyGoodsDialogListener, and every other id gets a plain message dialog with name and description.
 */
package com.dormelin.module.go.fragment;

import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelin.JavaBean.game.GameMaterialData;
import com.dormelin.ble.R;
import com.dormelin.module.go.GamerActivity;
import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.module.go.view.GameDialogHelper;
import com.dormelin.module.go.view.SkillDialog;
import com.dormelin.util.DensityUtil;

final class MyGoodsClickListener implements View.OnClickListener {
	final PersonalFragment$MyGoodsRecycleAdapter adapter;
	/**
	 * Index into the fragment's materialList fixed when the listener is made; it is read on each
	 * click, so the list must still hold that index then.
	 */
	private int position;

	MyGoodsClickListener(PersonalFragment$MyGoodsRecycleAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		GameMaterialData materialData = GameUtils.findMaterial(adapter.fragment.materialList.get(position).getMaterialId());
		// The range check is inclusive, so ids 11 and 17 both take this branch.
		if (materialData.getMaterialId() >= 11 && materialData.getMaterialId() <= 17) {
			PersonalFragment fragment = adapter.fragment;
			int materialId = materialData.getMaterialId();
			String materialName = materialData.getMaterialName();
			String description = materialData.getDescription();
			AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity()).create();
			View dialogView = View.inflate(fragment.getActivity(), R.layout.dialog_game_message, null);
			RelativeLayout rlMessage = (RelativeLayout) dialogView.findViewById(R.id.rl_dialog_game_msg);
			TextView tvContent = (TextView) dialogView.findViewById(R.id.tv_dialog_game_content);
			TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_dialog_game_title);
			Button btUse = (Button) dialogView.findViewById(R.id.bt_dialog_game_use);
			// Usable count is quantity plus quantityInc plus quantitySyn: for example quantity 2,
			// quantityInc 1 and quantitySyn 0 give ownCount 3 and count 3.
			int ownCount = materialData.getQuantity() + materialData.getQuantityInc();
			int count = materialData.getQuantitySyn() + ownCount;
			GamerActivity activity = (GamerActivity) fragment.getActivity();
			// Asks the map fragment whether this material is already active; the cast assumes the
			// hosting activity is a GamerActivity.
			boolean inUse = activity.mapFragment.hasSkill(materialData.getMaterialId());
			// A zero or negative count is checked before inUse, so an item both out of stock and
			// active shows the not-enough text; with neither, the button keeps the text from its
			// layout.
			if (count <= 0) {
				btUse.setTextColor(fragment.getResources().getColor(R.color.text_color));
				btUse.setText(fragment.getString(R.string.count_no_enough));
			} else if (inUse) {
				btUse.setTextColor(fragment.getResources().getColor(R.color.text_color));
				btUse.setText(fragment.getString(R.string.is_using));
			}
			GameUtils.setDimOnTouch(btUse);
			// The listener receives the count and inUse computed here, so it acts on this snapshot
			// rather than checking again when tapped.
			btUse.setOnClickListener(new UseGoodsClickListener(fragment, count, inUse, activity, materialData, materialId, dialog));
			btUse.setVisibility(View.VISIBLE);
			tvTitle.setText(materialName);
			tvContent.setText("  " + description);
			dialog.setView(dialogView);
			dialog.setCancelable(true);
			Window window = dialog.getWindow();
			window.setWindowAnimations(R.style.dialogWindowAnim);
			WindowManager.LayoutParams attributes = window.getAttributes();
			window.setBackgroundDrawableResource(R.color.transparent);
			// The offset is in pixels, so the 20 dp value goes through DensityUtil first; these
			// attribute changes take effect through setAttributes below.
			attributes.y = 0 - DensityUtil.dpToPx(20.0F);
			attributes.gravity = Gravity.BOTTOM;
			window.setAttributes(attributes);
			// Tapping the message area also closes the dialog.
			rlMessage.setOnClickListener(new DismissClickListener(dialog));
			dialog.show();
		} else if (materialData.getMaterialId() == 18) {
			SkillDialog skillDialog = new SkillDialog(adapter.fragment.getActivity(), materialData);
			skillDialog.setCallback(new MyGoodsDialogListener(MyGoodsClickListener.this, skillDialog));
			skillDialog.show();
		} else {
			GameDialogHelper.showMessageDialog(adapter.fragment.getActivity(), materialData.getMaterialName(),
					materialData.getDescription());
		}
	}
}
