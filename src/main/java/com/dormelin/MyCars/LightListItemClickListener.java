/*
 * Routes taps on the light list to a light screen. Position 1 and position presetLights.size()+2
 * are divider rows that do nothing. Positions 2 to presetLights.size()+1 are preset lights at
 * index position-2, and later positions are custom lights at index position-presetLights.size()-3.
 * carType "30" and "80" open different activities, and any other type ignores the tap. Each intent
 * carries the light's carLightId, lightName and isHas flag.
 */
package com.dormelin.MyCars;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class LightListItemClickListener implements AdapterView.OnItemClickListener{
	private BrightLightListActivity activity;
	LightListItemClickListener(BrightLightListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(position==1||position==activity.presetLights.size()+2){
			//点击阴影的分割线
		}else if(position>=2 && position<activity.presetLights.size()+2){
			if(activity.carType.equals("30")){
				Intent intent = new Intent(activity,BrightLightsPreviewForV6Activity.class);
				// For example, with 3 presets, position 4 opens presetLights entry 2.
				intent.putExtra("carLightId",activity.presetLights.get(position-2).carLightId);
				intent.putExtra("lightName",activity.presetLights.get(position-2).lightName);
				intent.putExtra("isHas", activity.presetLights.get(position-2).isHas);
				activity.startActivity(intent);	
			}else if(activity.carType.equals("80")){
				// An official light the car does not hold yet opens the screen that puts it on the car.
				Intent intent = new Intent(activity,activity.presetLights.get(position-2).isHas ? BrightLightsPreviewForV8Activity.class : AddOfficialLightForV8Activity.class);
				intent.putExtra("carLightId", activity.presetLights.get(position-2).carLightId);
				intent.putExtra("lightName", activity.presetLights.get(position-2).lightName);
				intent.putExtra("isHas", activity.presetLights.get(position-2).isHas);
				activity.startActivity(intent);
			}
		}else{
			//灯光条件判断
			if(position == activity.presetLights.size()+2 && activity.customLights.size() == 0){
				//不做响应
			}else{
				if(activity.carType.equals("30")){
					Intent intent = new Intent(activity,BrightLightsPreviewForV6Activity.class);
					// For example, with 3 presets the divider sits at 5, so position 6 opens
					// customLights entry 0.
					intent.putExtra("carLightId", activity.customLights.get(position-activity.presetLights.size()-3).carLightId);
					intent.putExtra("lightName", activity.customLights.get(position-activity.presetLights.size()-3).lightName);
					intent.putExtra("isHas", activity.customLights.get(position-activity.presetLights.size()-3).isHas);
					activity.startActivity(intent);
				}else if(activity.carType.equals("80")){
					// On type "80", a custom light opens the preview screen whatever its isHas
					// flag.
					Intent intent = new Intent(activity,BrightLightsPreviewForV8Activity.class);
					intent.putExtra("carLightId", activity.customLights.get(position-activity.presetLights.size()-3).carLightId);
					intent.putExtra("lightName", activity.customLights.get(position-activity.presetLights.size()-3).lightName);
					intent.putExtra("isHas", activity.customLights.get(position-activity.presetLights.size()-3).isHas);
					activity.startActivity(intent);
				}
			}
		}
	}
};
