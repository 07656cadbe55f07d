/*
 * Opens RoutesDetailActivity for the clicked row, passing its RoutesInfo as a Parcelable under the
 * key "RoutesInfo" in the extras, and starts it from the adapter's context.
 */
package com.dormelin.Recordroute;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormelin.JavaBean.recordroute.RoutesInfo;

final class RoutesItemClickListener implements View.OnClickListener {
	private RoutesInfo info;
	private RoutesListAdapter adapter;
	
	RoutesItemClickListener(RoutesListAdapter adapter, RoutesInfo info) {
		this.adapter = adapter;
		this.info = info;
	}
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(adapter.context, RoutesDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("RoutesInfo", info);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}
}
