/*
 * Shows one tab of the task list, picked by the Flag argument: 1 nearby (filtered by area codes),
 * 2 joined, 3 finished. onCreateView first fills the list from the JSON last cached in
 * AppPreferences for that tab, then posts a fresh request whose callback object receives this
 * fragment. parseTaskList replaces the tasks and rewrites the cache, while appendTaskList adds a
 * later page and advances pageIndex. A batch of exactly 30 tasks turns on pulling from both ends,
 * which requestNextPage serves. The package-visible fields are read by RefreshListener to switch
 * the empty and visitor panels.
 */
package com.dormelin.Play;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.dormelin.ble.R;
import com.dormelin.login.LoginActivity;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppPreferences;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** @Description: The fragment is to show the task list. */
public final class PlayFragment extends Fragment implements View.OnClickListener
{
    /**
     * Shared with the adapter and RefreshListener; parseTaskList clears and refills it,
     * appendTaskList only adds to it.
     */
    ArrayList<TaskInfo> tasks = new ArrayList<TaskInfo>();
    PullToRefreshListView listView;
    private TaskListAdapter adapter;
    RelativeLayout visitorLayout;
    private ImageView visitorImage;
    private TextView visitorText;
    TextView remindText;
    
    RelativeLayout emptyLayout;
    
    /**
     * parseTaskList writes a response to the preferences cache only while this is false.
     */
    boolean refreshing;
    
    /**
     * Read once from the arguments in onCreate; methods that take their own flag compare it with
     * this one before touching the list mode or the adapter.
     */
    int flag;// 1:附近 2:已参加3:已完成
    /**
     * Last page loaded: parseTaskList resets it to 1, appendTaskList raises it by one, and
     * requestNextPage asks for pageIndex + 1.
     */
    int pageIndex = 1;
    
    private View rootView;
    /**
     * Holds the cached JSON parsed in onCreateView and each response that parseTaskList caches.
     */
    JSONObject response = null;
    
    /**
     * "000000" means no filter at that level: requestTasksByArea and requestNextPage leave such a
     * code out of the request data.
     */
    String city = "000000";
    String area = "000000";
    String province = "000000";
    String country = "000000";
    
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	
        // The arguments must carry Flag; on tab 1 the codes under ccoun, cp, cc and ca replace the
        // 000000 defaults.
        flag = getArguments().getInt("Flag");
        if(flag == 1)
        {
        	country = getArguments().getString("ccoun");
	    	province = getArguments().getString("cp");
	        city = getArguments().getString("cc");
	    	area = getArguments().getString("ca");
        }
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_play_child, null);

        remindText = (TextView)rootView.findViewById(R.id.remindtx);
        emptyLayout = (RelativeLayout)rootView.findViewById(R.id.ly);
        // The empty notice starts hidden until parseTaskList or RefreshListener finds an empty
        // joined or finished tab.
        emptyLayout.setVisibility(View.INVISIBLE);

        visitorLayout = (RelativeLayout)rootView.findViewById(R.id.visitorRelativeLayout);
        visitorImage = (ImageView)rootView.findViewById(R.id.visitorImageView);
        visitorText = (TextView)rootView.findViewById(R.id.visitorTextView);
        visitorImage.setOnClickListener(this);
        visitorText.setOnClickListener(this);

        // Guests see the login prompt at once on the joined and finished tabs.
        if (flag == 2 || flag == 3)
        {
            if (AppConfig.isGuest)
            {
                visitorLayout.setVisibility(View.VISIBLE);
            }
        }

        listView = (PullToRefreshListView) rootView.findViewById(R.id.listV);
        
        listView.setOnPullEventListener(new RefreshListener(this));
        listView.setOnRefreshListener(new RouteInfoErrorListener(this));
        // Starts with pull-from-start only; parseTaskList widens this to BOTH after a batch of
        // exactly 30.
        listView.setMode(Mode.PULL_FROM_START);
        
        adapter = new TaskListAdapter(getActivity(), tasks);
        listView.setAdapter(adapter);

        try
        {
            // Cached JSON is shown before the network answers: tab 1 reads the plain preferences,
            // tabs 2 and 3 the token-keyed ones. Cache text that cannot be parsed only prints the
            // JSONException and leaves the list as it was.
            if (1 == flag)
            {
                // In "nearby" tab.
            	response = new JSONObject(new AppPreferences(getActivity()).getPlay());
                parseTaskList(response, flag);
            }
            else if (2 == flag)
            {
                // In "joined" tab.
            	response = new JSONObject(new AppPreferences(getActivity(), AppConfig.token).getMyPlay());
                parseTaskList(response, flag);
            }
            else if (3 == flag)
            {
                // In "finished" tab.
            	response = new JSONObject(new AppPreferences(getActivity(), AppConfig.token).getFinishPlay());
                parseTaskList(response, flag);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The nearby tab reloads by area with the codes from onCreate; the other tabs reload by
        // finish status.
        if(flag == 1)
        {
        	requestTasksByArea(country,province,city, area);
        }
        else
        {
	        requestTaskList(flag);
        }
        return rootView;
    }
    
    @Override
    public final void onResume()
    {
    	super.onResume();
    	
		// The shared AppConfig flag is cleared before reloading, so a return to this tab reloads
		// only once per request; the visitor prompt is hidden first.
		if (flag == 2 && AppConfig.needRefreshJoined)
		{
			// Need to refresh the "joined" task list.
			AppConfig.needRefreshJoined = false;
			visitorLayout.setVisibility(View.GONE);
			new LoadTasksTask(this).execute();
		}
		
		if (flag == 3 && AppConfig.needRefreshFinished)
		{
			// Need to refresh the "finished" task list.
			AppConfig.needRefreshFinished = false;
			// Hide the visitor mark if needed.
			visitorLayout.setVisibility(View.GONE);
			new LoadTasksTask(this).execute();
		}
    }
    
    /**
     * Posts a first-page request: tab 1 to taskListUrl with empty data, tabs 2 and 3 to
     * statusTaskListUrl with finishStatus. The token parameter is the encoded form of
     * token@deviceId, and the reply goes to a StartButtonListener holding this fragment and the
     * tab. A null token shows the src_datalose toast instead.
     */
    final void requestTaskList(int finishStatus)
    {
        if (AppConfig.token != null)
        {
        	DeviceInfo deviceInfo = new DeviceInfo();
    		RequestParams params = new RequestParams();
    		JSONObject data = new JSONObject();
    		try
    		{
    			String url = null;
    			params.put("token", TokenEncoder.encode(AppConfig.token
    					+ "@" + DeviceInfo.getDeviceId()));
    			
    			switch(finishStatus)
    			{
    			case 1:
    				url = ApiUrls.taskListUrl;
    				break;
    			case 2:
 				case 3:
 					url = ApiUrls.statusTaskListUrl;
    				// Only tabs 2 and 3 return silently on an empty token; tab 1 still posts.
    				if("".equals(AppConfig.token))
    				{
    					return;
    				}
    				break;
    			}
    			
    			// 0:未完成 1:已完成
				if (finishStatus == 2)
				{
					// Tab 2 (joined) sends finishStatus 0 and tab 3 (finished) sends 1, per the
					// legend above.
					data.put("finishStatus", 0);
				}
				else if (finishStatus == 3)
				{
					data.put("finishStatus", 1);
				}
    			
    			params.put("data", data.toString());
    			HttpUtils.postWithTag(getActivity(),
    					url, params,
    					new StartButtonListener(this, finishStatus));
    		} catch (Exception e)
    		{
    			e.printStackTrace();
    		}
        } else
        {
            Toast.makeText(getActivity(), getString(R.string.src_datalose),
                    Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Stores the four codes in the fields before posting, so requestNextPage later sends the same
     * area filter. Only codes other than 000000 go into data: with country set and the rest
     * 000000, data holds just country. The reply goes to a RouteDetailClickListener holding this
     * fragment.
     */
    public final void requestTasksByArea(String country,String province,
			String city, String area)
	{
		if (AppConfig.token != null)
		{
			DeviceInfo deviceInfo = new DeviceInfo();
			RequestParams params = new RequestParams();
			JSONObject data = new JSONObject();

			try
			{
				params.put("token", TokenEncoder.encode(AppConfig.token
						+ "@" + DeviceInfo.getDeviceId()));
				String url = ApiUrls.taskListUrl;

				this.country = country;
				this.province = province;
				this.city = city;
				this.area = area;
				
				if(!country.equals("000000"))
				{
					data.put("country", country);
				}
				if(!province.equals("000000"))
				{
					data.put("province", province);
				}
				if(!city.equals("000000"))
				{
					data.put("city", city);
				}
				if(!area.equals("000000"))
				{
					data.put("area", area);
				}
				
				
				params.put("data", data.toString());
				HttpUtils.postWithTag(getActivity(), url, params,
						new RouteDetailClickListener(this));

			} catch (Exception e)
			{
				e.printStackTrace();
			}
		} else
		{
			Toast.makeText(getActivity(), getString(R.string.src_datalose),
					Toast.LENGTH_SHORT).show();
		}
	}
    
    /*解析抓取数据进入界面*/
    public final void parseTaskList(JSONObject response, final int flag) {
    	// On SUCCESS_CODE, replaces tasks with the data.data array, caches the raw JSON for the
    	// tab unless refreshing, resets pageIndex to 1 and picks the pull mode. E03000 opens the
    	// logout dialog, and any other code shows src_getlistfail. An exception ends parsing
    	// early, leaving whatever items were already added.
    	try
    	{
    		String code = response.getString("code");
    		String message = response.getString("message");

    		if (code.equals(AppConfig.SUCCESS_CODE))
    		{
    			// Cleared only once the code is a success, so a failed response keeps the old
    			// list.
    			tasks.clear();
    			JSONArray taskList = response.getJSONObject("data")
    					.getJSONArray("data");

    			for (int i = 0; i < taskList.length(); i++)
    			{
    				JSONObject item = taskList.getJSONObject(i);
    				TaskInfo task = new TaskInfo();

    				// Each item needs taskName, taskId, description, startTime, endTime,
    				// joinCount, money and address, or getString throws and the whole loop stops.
    				task.setTaskName(item.getString("taskName"));
    				String taskId = item.getString("taskId");
    				task.setDescription(item.getString("description"));
    				String startTime = item.getString("startTime");

    				String endTime = item.getString("endTime");

    				String numOfJoined = item.getString("joinCount");
    				task.setCoinNum(item.getString("money"));

    				String address = item.getString("address");
    				task.setTask(address);

    				String isFinished = "";
    				if (item.has("isFinished"))
    				{
    					isFinished = item.getString("isFinished");
    				}

    				// 777 marks a missing position.
    				Double latitude,longitude;
    				latitude = Double.valueOf(777.0);
    				longitude = Double.valueOf(777.0);
    				if(item.has("latitude"))
    				{
    					latitude = Double.valueOf(item.getDouble("latitude"));
    					longitude = Double.valueOf(item.getDouble("longitude"));
    				}

    				tasks.add(task);
    			}
    			
    			// First loads store the raw JSON for this tab and keep it in this.response;
    			// refresh results leave the cache alone.
    			if(!refreshing)
        		{
    				if(1 == flag)
    				{
    					new AppPreferences(getActivity()).savePlay(response.toString());
    					this.response = response;
    				}
    				else if(2 == flag)
    				{
    					new AppPreferences(getActivity(),AppConfig.token).saveMyPlay(response.toString());
    					this.response = response;
    				}
    				else if(3 == flag)
    				{
    					new AppPreferences(getActivity(),AppConfig.token).saveFinishPlay(response.toString());
    					this.response = response;
    				}
        		}

 		    	pageIndex = 1;
    			adapter.setTasks(tasks);
    			// The mode changes only when the caller's flag is this tab's. Exactly 30 tasks
    			// allows pulling from the end for a next page; 29 or any other count leaves
    			// pull-from-start only.
    			if(flag == this.flag)
    			{
    				if(30 == tasks.size())
    				{
    					listView.setMode(Mode.BOTH);
    				}
    				else
    				{
    					listView.setMode(Mode.PULL_FROM_START);
    				}
    			}
    			
    			adapter.notifyDataSetChanged();
    			
    			
    			if (taskList.length() == 0)
    			{
    				// 附近没有活动
    				adapter.notifyDataSetChanged();
    			}
    		}
    		else if (code.equals("E03000"))
    		{
    			LogoutHelper.showLogoutDialog(getActivity());
    		}
    		else
    		{
    			Toast.makeText(getActivity(), getString(R.string.src_getlistfail),
    					Toast.LENGTH_SHORT).show();
    		}
        } catch (Exception e) {
            // Malformed responses are ignored.
        }
    	
    	// Runs after the try even on error: an empty tab 2 or 3 shows its own notice, while tab 1
    	// always hides it.
    	if (tasks.size() == 0 && this.flag == 2)
		{
			// "已参加"没有任务
			emptyLayout.setVisibility(View.VISIBLE);
			remindText.setText(getString(R.string.src_younotjoin));
		}
		else if (tasks.size() == 0 && this.flag == 3)
		{
			// "已完成"没有任务
			remindText.setText(getString(R.string.src_notfinish));
			emptyLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			emptyLayout.setVisibility(View.INVISIBLE);
		}
    }
    
    /**
     * Adds one page to tasks for a SUCCESS_CODE response and advances pageIndex. Unlike
     * parseTaskList, it never clears the list, writes the cache or handles E03000, which gets the
     * src_getlistfail toast like any other code.
     */
    public final void appendTaskList(JSONObject response, final int flag)
	{
		try
		{
			String code = response.getString("code");

			if (code.equals(AppConfig.SUCCESS_CODE))
			{
				JSONArray taskList = response.getJSONObject("data")
						.getJSONArray("data");
				
				// A batch under 30 items returns the list to pull-from-start, so no further page
				// is offered.
				if(30 > taskList.length())
				{
					listView.setMode(Mode.PULL_FROM_START);
				}

				for (int i = 0; i < taskList.length(); i++)
				{
					JSONObject item = taskList.getJSONObject(i);
					TaskInfo task = new TaskInfo();

					task.setTaskName(item.getString("taskName"));
					String taskId = item.getString("taskId");
					task.setDescription(item.getString("description"));
					String startTime = item.getString("startTime");

					String endTime = item.getString("endTime");

					String numOfJoined = item.getString("joinCount");
					task.setCoinNum(item.getString("money"));

					String address = item.getString("address");
					task.setTask(address);

					String isFinished = "";
					if (item.has("isFinished"))
					{
						isFinished = item.getString("isFinished");
					}

					// 777 marks a missing position.
					Double latitude,longitude;
    				latitude = Double.valueOf(777.0);
    				longitude = Double.valueOf(777.0);
    				if(item.has("latitude"))
    				{
    					latitude = Double.valueOf(item.getDouble("latitude"));
    					longitude = Double.valueOf(item.getDouble("longitude"));
    				}

					tasks.add(task);
				}
				
				// Raised only after the whole batch parses; an exception mid-loop leaves pageIndex
				// as it was, even though some items were already added.
				pageIndex += 1;
				adapter.setTasks(tasks);
				// The adapter is notified only when the response belongs to this tab.
				if(this.flag == flag)
				{
					adapter.notifyDataSetChanged();
				}
			}
			else
			{
				Toast.makeText(getActivity(), getString(R.string.src_getlistfail),
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e)
		{
			// Malformed responses are ignored.
		}
	}

	@Override
	public final void onClick(View v)
	{
		// Both the visitor image and its text open LoginActivity with the slide-bottom animations.
		if (v == visitorText || v == visitorImage)
		{
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_bottom_in,
					R.anim.slide_bottom_out);
		}
	}

	/* Requests the next page of tasks for the given tab. */
	final void requestNextPage(int flag)
	{
		// Asks for page pageIndex + 1 as a string, e.g. "2" after the first page, without changing
		// pageIndex. Tab 1 repeats the stored area filters, and tabs 2 and 3 add finishStatus 0 or
		// 1. A null token shows the src_datalose toast.
		if (AppConfig.token != null)
		{
			DeviceInfo deviceInfo = new DeviceInfo();
			RequestParams params = new RequestParams();
			JSONObject data = new JSONObject();
			try
			{
				params.put("token", TokenEncoder.encode(AppConfig.token
						+ "@" + DeviceInfo.getDeviceId()));
				if (1 == flag)
				{
					data.put("pageIndex", String.valueOf(pageIndex + 1));
					if(!country.equals("000000"))
					{
						data.put("country", country);
					}
					if(!province.equals("000000"))
					{
						data.put("province", province);
					}
					if(!city.equals("000000"))
					{
						data.put("city", city);
					}
					if(!area.equals("000000"))
					{
						data.put("area", area);
					}
				}
				else if (2 == flag)
				{
					data.put("pageIndex", String.valueOf(pageIndex + 1));
					data.put("finishStatus", 0);
				}
				else if (3 == flag)
				{
					data.put("pageIndex", String.valueOf(pageIndex + 1));
					data.put("finishStatus", 1);
				}

				params.put("data", data.toString());
				String url = null;
				switch(flag)
				{
				case 1:
					url = ApiUrls.taskListUrl;
					break;
				case 2:
				case 3:
					url = ApiUrls.statusTaskListUrl;
					if (AppConfig.isGuest)
					{
						// Visitors only end the pull without a request.
						listView.onRefreshComplete();
						return;
					}
					break;
				}

				// The handler gets this fragment and the tab flag.
				HttpUtils.postWithTag(getActivity(), url, params,
						new NextPageResponseHandler(this, flag));
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		} else
		{
			Toast.makeText(getActivity(), getString(R.string.src_datalose),
					Toast.LENGTH_SHORT).show();
		}
	}
}
