/*
 * Handles the store goods reply for GameStoreFragment: success parses the response into the
 * fragment's material list and refreshes the adapter, while failure calls loadStoreData again,
 * retrying for as long as the fragment's alive flag stays set.
 */
package com.dormelin.module.go.fragment;

import okhttp3.Request;
import com.dormelin.JavaBean.game.GameMaterialData;
import com.dormelin.module.go.helper.GameUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

final class StoreDataCallback extends StringCallback {
	private GameStoreFragment fragment;

	StoreDataCallback(GameStoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object response) {
		String res = (String) response;
		ArrayList<GameMaterialData> materialData = GameUtils.parseMaterials(res);
		fragment.materialList.data = materialData;
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public void onError(Request request, Exception e) {
		if (fragment.alive) {
			fragment.loadStoreData();
		}
	}
}
