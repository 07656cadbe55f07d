/*
 * Removes a deleted route from RoutesFragment's list on message code 886, whose obj is the route
 * id string, then refreshes the list adapter. Every code then reaches the base handleMessage.
 */
package com.dormelin.Recordroute;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dormelin.JavaBean.recordroute.RoutesInfo;

import java.util.Iterator;

final class RoutesFragmentHandler extends Handler {
	private RoutesFragment fragment;
	RoutesFragmentHandler(RoutesFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 886:
			new StringBuilder("### delete club=886  ").append((String) msg.obj);
			// Removing through the iterator avoids ConcurrentModificationException and drops every
			// entry with a matching id, duplicates included; TextUtils.equals also matches two
			// null ids.
			Iterator it = fragment.routes.iterator();
			while (it.hasNext()) {
				RoutesInfo routeItem = (RoutesInfo) it.next();
				if (TextUtils.equals(routeItem.getRouteId(), (String) msg.obj)) {
					it.remove();
				}
			}
			// 更新UI
			fragment.routesAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
