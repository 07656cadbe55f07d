/*
 * Delete button handler for one route row. On click it posts a message to the adapter's handler
 * with the row position in arg1 and the RouteInfo in obj. Its what value is 1, the code
 * RouteDeleteHandler treats as a delete request.
 */
package com.dormelin.Recordroute;

import android.os.Message;
import android.view.View;

import com.dormelin.ble.dao.route.RouteInfo;

final class DeleteRouteClickListener implements View.OnClickListener
{
	
	private RouteRecordAdapter adapter;
	private int position;
	private RouteInfo routeInfo;
	
	DeleteRouteClickListener(RouteRecordAdapter adapterIn, int positionIn, RouteInfo routeInfoIn) {
		
		adapter = adapterIn;
		position = positionIn;
		routeInfo = routeInfoIn;
	}
	
	@Override
	public final void onClick(View v)
	{
		
		Message msg = adapter.handler.obtainMessage();
		msg.arg1 = position;
		msg.obj = routeInfo;
		msg.what = 1;
		adapter.handler.sendMessage(msg);
	}
}
