/*
 * Keeps PlayFragment's empty and visitor panels in step with the pull-to-refresh state. Every pull
 * event first hides both panels. When the list resets, an empty joined (flag 2) or finished (flag
 * 3) tab shows the empty notice to signed-in users and the login prompt to guests. The nearby tab
 * and non-empty lists keep both hidden.
 */
package com.dormelin.Play;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;

final class RefreshListener implements OnPullEventListener<ListView>
{
    private PlayFragment fragment;
	
	RefreshListener(PlayFragment fragment)
	{
		this.fragment = fragment;
	}
	@Override
	public final void onPullEvent(State refreshView)
	{
		// Runs on every state change, so neither panel shows while pulling or refreshing; only
		// RESET can bring one back.
		fragment.emptyLayout.setVisibility(View.INVISIBLE);
		fragment.visitorLayout.setVisibility(View.GONE);
		
		if (refreshView == State.REFRESHING)
		{
			// Refreshing data, so hide empty screens
			fragment.emptyLayout.setVisibility(View.INVISIBLE);
			fragment.visitorLayout.setVisibility(View.GONE);
		}
		else if (refreshView == State.RESET)
		{
			// For example, a guest on an empty joined tab sees visitorLayout, while a signed-in
			// user sees emptyLayout with the src_younotjoin text.
			if (fragment.tasks.size() == 0 && fragment.flag == 2)
			{
				// "已参加"没有任务
				if (!AppConfig.isGuest)
				{
					fragment.emptyLayout.setVisibility(View.VISIBLE);
					fragment.remindText.setText(fragment.getString(R.string.src_younotjoin));
				}
				else
				{
					// Visitor
					fragment.visitorLayout.setVisibility(View.VISIBLE);
				}
			}
			else if (fragment.tasks.size() == 0 && fragment.flag == 3)
			{
				// "已完成"没有任务
				if (!AppConfig.isGuest)
				{
					// The finished tab uses the src_notfinish text, and the guest check works the
					// same way as for the joined tab.
					fragment.remindText.setText(fragment.getString(R.string.src_notfinish));
					fragment.emptyLayout.setVisibility(View.VISIBLE);
				}
				else
				{
					// Visitor
					fragment.visitorLayout.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				fragment.emptyLayout.setVisibility(View.INVISIBLE);				
			}
		}
	}
}
