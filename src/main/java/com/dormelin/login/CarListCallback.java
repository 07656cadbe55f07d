/*
 * Turns the car-list reply into the load screen's carList and persists it through CarDatabase. On
 * a request error, cars are loaded back from CarDatabase before onCarListFinished is reported. On
 * success, onCarListFinished is reported first and the reply is parsed afterwards. A code
 * containing N rebuilds the list entry by entry from data, copying each reply key into a CarData
 * setter; any other code leaves the list and the database untouched.
 */
package com.dormelin.login;

import okhttp3.Request;
import com.dormelin.DBManager.CarDatabase;
import com.dormelin.MyCars.CarData;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CarListCallback extends JsonResponseCallback {
	private LoadActivity activity;
	
	CarListCallback(LoadActivity loadActivity) {
		activity = loadActivity;
	}
	
	@Override
    public void onError(Request arg0, Exception arg1) {
        CarDatabase.getInstance(activity).loadCars();
    	activity.onCarListFinished();
    }

    @Override
    public void onSuccess(JSONObject jObject) {
    	activity.onCarListFinished();
        try {
            String code  = jObject.getString("code");
            String message = jObject.getString("message");
            // Checked before the E branch, so a code holding both letters takes this branch.
            if(code.contains("N")) {
                jObject.toString();
                if(jObject.has("data")) {
                    JSONArray data = jObject.getJSONArray("data");
                    (new StringBuilder()).append(data.length()).toString();
                    data.toString();
                    // Cleared only once data is known to exist, so the list is replaced rather
                    // than appended to.
                    activity.carList.clear();
                    for(int j = 0; j < data.length(); ++j) {
                        CarData carData = new CarData();
                        // A JSONException from any key stops filling this entry only: the catch
                        // sits inside the loop, and the partly filled CarData is still added
                        // below. For example, a maxSpeed of "fast" makes getInt throw, and the car
                        // is kept with every earlier field set but no brightness.
                        try {
                            if(data.getJSONObject(j).has("sn")) {
                                carData.setName(data.getJSONObject(j).getString("sn"));
                            }
                            if(data.getJSONObject(j).has("uuid")) {
                                carData.setSerialNumber(data.getJSONObject(j).getString("uuid"));
                            }
                            if(data.getJSONObject(j).has("bleName")) {
                                carData.setPlate(data.getJSONObject(j).getString("bleName"));
                            }
                            if(data.getJSONObject(j).has("bleAddress")) {
                                // Runs after uuid and uses the same setter, so when both keys are
                                // present the bleAddress value is the one kept.
                                carData.setSerialNumber(data.getJSONObject(j).getString("bleAddress"));
                            }
                            if(data.getJSONObject(j).has("carType")) {
                                carData.setBrand(data.getJSONObject(j).getString("carType"));
                            }
                            if(data.getJSONObject(j).has("userCarId")) {
                                carData.setCarId(data.getJSONObject(j).getString("userCarId"));
                            }
                            if(data.getJSONObject(j).has("carName")) {
                                carData.setColor(data.getJSONObject(j).getString("carName"));
                            }
                            if(data.getJSONObject(j).has("carTypeName")) {
                                carData.setModel(data.getJSONObject(j).getString("carTypeName"));
                            }
                            if(data.getJSONObject(j).has("connectType")) {
                                carData.setVehicleType(data.getJSONObject(j).getString("connectType"));
                            }
                            if(data.getJSONObject(j).has("isLock")) {
                                carData.setImageUrl(data.getJSONObject(j).getString("isLock"));
                            }
                            if(data.getJSONObject(j).has("warningType")) {
                                carData.setBluetoothAddress(data.getJSONObject(j).getString("warningType"));
                            }
                            if(data.getJSONObject(j).has("userId")) {
                                carData.setFirmware(data.getJSONObject(j).getString("userId"));
                            }
                            if(data.getJSONObject(j).has("lockRange")) {
                                carData.setSerial(data.getJSONObject(j).getString("lockRange"));
                            }
                            if(data.getJSONObject(j).has("isRangeLock")) {
                                carData.setHardware(data.getJSONObject(j).getString("isRangeLock"));
                            }
                            // From here on, four keys differ from the rest: a missing key sets
                            // null (or "4" for batteryType) instead of leaving whatever the fresh
                            // CarData holds.
                            if(data.getJSONObject(j).has("mileageRanking")) {
                                carData.setOwner(data.getJSONObject(j).getString("mileageRanking"));
                            } else {
                            	carData.setOwner(null);
                            }
                            if(data.getJSONObject(j).has("weekMileageRanking")) {
                                carData.setOwnerPhone(data.getJSONObject(j).getString("weekMileageRanking"));
                            } else {
                            	carData.setOwnerPhone(null);
                            }
                            if(data.getJSONObject(j).has("isCarOwner")) {
                                carData.setCreateTime(data.getJSONObject(j).getString("isCarOwner"));
                            } else {
                            	carData.setCreateTime(null);
                            }
                            if(data.getJSONObject(j).has("batteryType")) {
                                carData.setUpdateTime(data.getJSONObject(j).getString("batteryType"));
                            } else {
                            	carData.setUpdateTime("4");
                            }
                            if(data.getJSONObject(j).has("maxSpeed")) {
                            	// Read as an int; Android's JSONObject also accepts a numeric
                            	// string such as "25".
                            	carData.setBrightness(data.getJSONObject(j).getInt("maxSpeed"));
                            }
                        } catch(JSONException e) {
                            e.printStackTrace();
                        }
                        activity.carList.add(carData);
                    }
                    CarDatabase.getInstance(activity).saveCars();
                } else {
                    // Without data, saveCars is still called, with carList not cleared.
                    CarDatabase.getInstance(activity).saveCars();
                }
            } else if(code.contains("E")) {

            }
        } catch(Exception e) {
            // Catches a reply missing code or message, or a data value that is not an array;
            // onCarListFinished has already been reported either way.
            e.printStackTrace();
        }
    }
}
