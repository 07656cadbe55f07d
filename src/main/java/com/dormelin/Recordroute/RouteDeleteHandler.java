/*
 * Handles delete requests from the route list. For what 1 it deletes the RouteInfo in msg.obj from
 * the database by id, removes it from the in-memory routes list, and refreshes the adapter.
 */
package com.dormelin.Recordroute;

import android.os.Handler;
import android.os.Message;

import com.dormelin.ble.dao.route.RouteInfo;

final class RouteDeleteHandler extends Handler {

	private RecordListActivity activity;
	
	RouteDeleteHandler(RecordListActivity activityIn) {
		
		activity = activityIn;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		
		switch (msg.what) {

		case 1:
			RouteInfo info = (RouteInfo)msg.obj;
			activity.routeStore.routeInfoDao.deleteByKey(info.getId());
			if (activity.routes.size() != 0) {
				activity.routes.remove(info);
			}
			activity.adapter.notifyDataSetChanged();
			break;
		}
		super.handleMessage(msg);
	}
}
