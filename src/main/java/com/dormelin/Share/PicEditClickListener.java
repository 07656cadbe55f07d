/*
 * Handles the edit dialog for one attachment tile on ShareActivity: 0 previews it, 1 deletes it
 * and 2 marks it for replacement. A deletion has to remove the same index from several lists to
 * keep them in step: the activity's itemList and pathList, and PictureSelectState's selectedPaths
 * and bitmaps. It then lowers loadIndex and refreshes the adapter and the submit button.
 */
package com.dormelin.Share;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dormelin.Share.pictureSelect.PictureSelectState;
import com.dormelin.util.HttpUtils;

final class PicEditClickListener implements DialogInterface.OnClickListener {
	
	private ShareActivity activity;
	private int position;
	
	PicEditClickListener(ShareActivity activity, int position){
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			if (true == activity.hasPicture) {
				String[] mPicPaths = activity.pathList.toArray(new String[activity.pathList.size()]);
				mPicPaths.toString();
				ShareActivity.openImagePager(activity, position, mPicPaths);
			} else if (true == activity.isVideo) {
				Intent videoIntent = new Intent(Intent.ACTION_VIEW);
				
				String pathStrng = "file://" + activity.pathList.get(0);
				
				Uri uri = Uri.parse(pathStrng);
				uri.toString();
				videoIntent.setDataAndType(uri, "video/*");
				activity.startActivity(videoIntent);
			}
			break;
		case 1:
			if(true == activity.isVideo){
				// Removing the video tile and appending addItem restores the add tile. The video
				// flag is then cleared and requests started for the activity are cancelled.
				activity.itemList.remove(position);
				activity.itemList.add(activity.addItem); 
				
				ShareActivity.clearVideoFlag(activity);
				
				activity.hasPicture = false;
				HttpUtils.cancelRequests(activity);
			}else{
				// With 9 tiles and a last tile whose state isn't "0", there is no add tile. So
				// after one removal the add tile is appended again: for example, 9 pictures become
				// 8 pictures plus the add tile.
				if (activity.itemList.size() == 9 && 
						!activity.itemList.get(8).get("state").equals("0")) { 
					// 找到满9张以后变为+号的item，复原item00
					activity.itemList.remove(position);	
					// 把相应的picSelectActivity的状态都清除
					PictureSelectState.selectedPaths.remove(position);
					PictureSelectState.bitmaps.remove(position);
					PictureSelectState.loadIndex--;
					if (activity.itemList.size() == 1) {
						activity.hasPicture = false;
					}
					activity.itemList.add(activity.addItem); // 把加号item 重新add上去
				} else {
					activity.itemList.remove(position);
					// 把相应的picSelectActivity的状态都清除
					PictureSelectState.selectedPaths.remove(position);
					PictureSelectState.bitmaps.remove(position);
					PictureSelectState.loadIndex--;

					// A size of 1 after removal means only the add tile is left, so hasPicture
					// goes back to false.
					if (activity.itemList.size() == 1) {
						activity.hasPicture = false;
					}
				}
			}
			// pathList uses the same index as the tiles, so it loses the same position after
			// either branch.
			activity.pathList.remove(position);// 重置发送列表和adapter
			activity.adapter.setItems(activity.itemList);
			activity.adapter.notifyDataSetChanged();
			activity.updateSubmitButton();
			break;
		case 2:// 替换相响应的位置item
			// State "1" marks the tile; in this case no path or picture list is changed.
			activity.itemList.get(position).put("state", "1");
			activity.adapter.setItems(activity.itemList);
			activity.adapter.notifyDataSetChanged();
			break;
		}
	}
	
	
	
}
