/*
 * Rebuilds the car list from a server JSON array delivered as message 1, and from the local
 * database on message 5. Each array item becomes a CarData in activity.cars, which is compared
 * with the displayed carList; only when they differ, or a forced refresh is pending, is carList
 * replaced, the database cleared, the adapter rebuilt and the current car reset.
 */
package com.dormelin.MyCars;

import android.os.Handler;
import android.os.Message;

import com.dormelin.DBManager.CarDatabase;
import com.dormelin.util.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;

final class CarListHandler extends Handler {

	private CarManagerActivity activity;
	
	CarListHandler(CarManagerActivity carManagerActivity) {
		activity = carManagerActivity;
	}
	
	@Override
	public void handleMessage(Message msg){
		switch(msg.what){
		case 1:
			// msg.obj must be a JSONArray.
			JSONArray infoArray = (JSONArray) msg.obj;
			activity.cars.clear(); /** 先清空活动列表数据，然后放入从网络获取的服务器数据 */
			
			for (int i = 0; i < infoArray.length(); i++) {
				CarData data = new CarData();
				// Absent keys leave the field unset, except mileageRanking, weekMileageRanking and
				// isCarOwner, which become null, batteryType, which becomes "4", and maxSpeed,
				// which becomes 0.
				try {

					if (infoArray.getJSONObject(i).has("sn")) {// 车辆序列号
						data.setName(infoArray.getJSONObject(i).getString("sn"));
					}
					if (infoArray.getJSONObject(i).has("bleName")) {// 车辆蓝牙昵称
						data.setPlate(infoArray.getJSONObject(i).getString("bleName"));
					}
					if (infoArray.getJSONObject(i).has("bleAddress")) {// 车辆蓝牙地址
						data.setSerialNumber(infoArray.getJSONObject(i).getString("bleAddress"));
					}
					if (infoArray.getJSONObject(i).has("carType")) {// 车辆类型
						data.setBrand(infoArray.getJSONObject(i).getString("carType"));
					}
					if (infoArray.getJSONObject(i).has("userCarId")) {// 车辆id
						data.setCarId(infoArray.getJSONObject(i).getString("userCarId"));
					}
					if (infoArray.getJSONObject(i).has("carName")) {// 车辆名称
						data.setColor(infoArray.getJSONObject(i).getString("carName"));
					}
					if (infoArray.getJSONObject(i).has("carTypeName")) {// 车辆类型名称
						data.setModel(infoArray.getJSONObject(i).getString("carTypeName"));
					}
					if (infoArray.getJSONObject(i).has("connectType")) {// 连接类型
						data.setVehicleType(infoArray.getJSONObject(i).getString("connectType"));
					}
					if (infoArray.getJSONObject(i).has("isLock")) {// 是否锁车
						data.setImageUrl(infoArray.getJSONObject(i).getString("isLock"));
					}
					if (infoArray.getJSONObject(i).has("warningType")) {// 报警类型
						data.setBluetoothAddress(infoArray.getJSONObject(i).getString("warningType"));
					}
					if (infoArray.getJSONObject(i).has("userId")) {// 用户id
						data.setFirmware(infoArray.getJSONObject(i).getString("userId"));
					}
					if (infoArray.getJSONObject(i).has("lockRange")) {// 电子围栏范围
						data.setSerial(infoArray.getJSONObject(i).getString("lockRange"));
					}
					if (infoArray.getJSONObject(i).has("isRangeLock")) {// 是否设置了电子围栏
						data.setHardware(infoArray.getJSONObject(i).getString("isRangeLock"));
					}
					if (infoArray.getJSONObject(i).has("mileageRanking")) {// 里程排名
						data.setOwner(infoArray.getJSONObject(i).getString("mileageRanking"));
					} else {
						data.setOwner(null);
					}
					if (infoArray.getJSONObject(i).has("weekMileageRanking")) {// 周里程排名
						data.setOwnerPhone(infoArray.getJSONObject(i).getString("weekMileageRanking"));
					} else {
						data.setOwnerPhone(null);
					}
					if (infoArray.getJSONObject(i).has("isCarOwner")) {// 是否车辆所有者
						data.setCreateTime(infoArray.getJSONObject(i).getString("isCarOwner"));
					} else {
						data.setCreateTime(null);
					}
					if (infoArray.getJSONObject(i).has("batteryType")) {// 电池类型
						data.setUpdateTime(infoArray.getJSONObject(i).getString("batteryType"));
					} else {
						data.setUpdateTime("4");
					}
					if (infoArray.getJSONObject(i).has("maxSpeed")) {// 最大速度
						data.setBrightness(infoArray.getJSONObject(i).getInt("maxSpeed"));
					} else {
						data.setBrightness(0);
					}
					
				} catch (JSONException e) {
					// A bad value in one item, such as a non-numeric maxSpeed for getInt, stops
					// filling that item only; it is still added with the fields set so far, and
					// the loop goes on.
					e.printStackTrace();
				}
				
				activity.cars.add(data);
			}
			
			// Lists match only if their sizes are equal and, at every index, name (sn), color
			// (carName) and brightness (maxSpeed) agree, so order matters. Example: same size with
			// the second car renamed marks a change at i = 1 and stops the scan.
			if (!AppConfig.forceRefreshCars) {
				if (activity.carList.size() == activity.cars.size()) {
					for (int i = 0; i < activity.carList.size(); i++) {
						if (activity.carList.get(i).getName()
								.equals(activity.cars.get(i).getName())
								&& activity.carList.get(i).getColor()
										.equals(activity.cars.get(i).getColor())
								&& activity.carList.get(i).getBrightness() == activity.cars
										.get(i).getBrightness()) {

						} else {
							CarManagerActivity.setDataChanged(activity);
							break;
						}
					}
				} else { /** size不相等一定不相同 */
					CarManagerActivity.setDataChanged(activity);
				}
			} else {
				// The force flag is consumed here, so it triggers one refresh only.
				AppConfig.forceRefreshCars = false;
				CarManagerActivity.setDataChanged(activity);
			}
			
			if (activity.dataChanged == true) {
				// carList receives the same CarData objects copied over one by one, so cars can be
				// cleared on the next message without emptying the shown list.
				activity.carList.clear();
				
				for(CarData data : activity.cars){
					activity.carList.add(data);
				}
				
				CarDatabase.getInstance(activity).deleteAll();/** 先全部删除 */
				
				activity.adapter = null;
				activity.adapter = new CarListAdapter(activity);
				activity.listView.setAdapter(activity.adapter);
				
				activity.mainHandler.sendEmptyMessage(0);
				// The current car is cleared because the objects it may point to were just
				// replaced.
				activity.app.setCurrentCar(null);
			}
			break;

		case 5:
			// Message 5 reloads through CarDatabase.loadCars and rebinds a fresh adapter without
			// consulting the server.
			CarDatabase.getInstance(activity).loadCars();
			activity.adapter = null;
			activity.adapter = new CarListAdapter(activity);
			activity.listView.setAdapter(activity.adapter);
		}
	}
	
}
