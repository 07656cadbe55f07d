/*
 * Holds one recorded car action as plain strings: its name, car type and id, encoded path, run
 * time, distance, creation time, server id and image URL. It is Serializable, so a whole record
 * can be passed as an Intent extra. Only the creation time is reshaped on the way out, through
 * getFormattedCreateTime; every other getter returns its field as stored.
 */
package com.dormelin.MyCars.ActionRecorder;

import com.dormelin.util.DeviceInfo;

import java.io.Serializable;
import java.text.ParseException;

public final class ActionRecord implements Serializable {
	private String actionName;
	private String carType;
	private String action;
	private String carId;
	private String runTime;
	private String createTime;
	private String distance;
	private String carActionId;
	private String imageUrl;

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setCarActionId(String carActionId) {
		this.carActionId = carActionId;
	}

	public String getCarActionId() {
		return carActionId;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public String getActionName() {
		return this.actionName;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getCarType() {
		return this.carType;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getAction() {
		return this.action;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public String getCarId() {
		return this.carId;
	}

	public void setRunTime(String runTime) {
		this.runTime = runTime;
	}

	public String getRunTime() {
		return this.runTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * An empty createTime is returned unchanged. Otherwise DeviceInfo.formatDate reformats it, and
	 * if it cannot be parsed the trace is printed and the current date is returned instead.
	 * createTime must be set before this call, because equals is invoked on it.
	 */
	public String getFormattedCreateTime() {
		if (!this.createTime.equals("")) {
			try {
				return DeviceInfo.formatDate(this.createTime);
			} catch (ParseException e) {
				e.printStackTrace();
				return DeviceInfo.currentDate();
			}
		} else {
			return this.createTime;
		}

	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getDistance() {
		return this.distance;
	}
}
