/*
 * Holds one car's descriptive strings, live readings and settings as a mutable bean, and carries
 * part of them between Android components through Parcelable. writeToParcel and the Parcel
 * constructor form a pair: they must write and read the same fields in the same order and types,
 * and CREATOR is what the platform uses to rebuild an instance from a Parcel. The no-arg
 * constructor seeds start values, with -1 rather than 0 for limit, rangeLeft and state. resetTrip
 * later restores some of those start values. setSpeed updates maxSpeed as a running maximum, so
 * the two fields change together and maxSpeed has no setter of its own.
 */
package com.dormelin.MyCars;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.dormelin.util.CarState;
import com.dormelin.util.DriveMode;

public class CarData implements Parcelable {

	private String photoUrl;
	
	public final String getPhotoUrl() {
		return photoUrl;
	}


	public final void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}


	public final String getAlias() {
		return alias;
	}


	public final void setAlias(String alias) {
		this.alias = alias;
	}


	/**
	 * Sets limit, rangeLeft and state to -1 while the other numeric readings start at 0, so those
	 * three can be told apart from a real zero reading. brand, color, model and note start as
	 * empty strings, but the other String fields, such as name and plate, stay null until set.
	 */
	public CarData() {
		speed = 0.0;
		distance = 0.0;
		odometer = 0.0;
		battery = 0.0;
		limit = -1;
		avgSpeed = 0;
		rangeLeft = -1;
		status = 0;
		fuel = 0;
		tripDistance = 0;
		settings = null;
		deviceInfo = null;
		brand = "";
		color = "";
		model = "";
		note = "";
		temperatureCelsius = 0;
		gear = 0;
		mode = 0;
		level = 0;
		pressure = 0;
		rpm = 0;
		cycles = 0;
		state = -1;
	}


	/**
	 * Restores speed, status, battery, limit, avgSpeed and rangeLeft to the constructor's start
	 * values, including the -1 for limit and rangeLeft. odometer, distance, tripDistance, fuel and
	 * maxSpeed are left unchanged, so the running maximum recorded by setSpeed survives a reset.
	 */
	public final void resetTrip() {
		
		speed = 0;
		status = 0;
		battery = 0;
		limit = -1;
		avgSpeed = 0;
		rangeLeft = -1;
		Log.getStackTraceString(new Throwable());
	}
	
	/**
	 * This value is passed to writeSerializable and cast back from readSerializable, so DriveMode
	 * has to remain Serializable for parcelling to compile and work; it may be null.
	 */
	private DriveMode settings;
	
	public final void setSettings(DriveMode settings) {
		this.settings = settings;
	}


	public final DriveMode getSettings() {
		return settings;
	}


	/**
	 * Parcelled the same way as settings: it goes through writeSerializable, so CarState must stay
	 * Serializable, and null is carried as null.
	 */
	private CarState deviceInfo;
	
	public final void setDeviceInfo(CarState info){
		this.deviceInfo = info;
	}
	
	public final CarState getDeviceInfo(){
		return this.deviceInfo;
	}
	
	
	private double speed;
	private double maxSpeed;
	private double distance;
	private double odometer;
	private double battery;

	
	/**
	 * Stores the current reading and raises maxSpeed whenever it is exceeded. For example, calls
	 * with 12, 30 and then 18 leave speed at 18 and maxSpeed at 30. maxSpeed starts at the field
	 * default 0, so negative speeds never become the maximum.
	 */
	public final void setSpeed(double speed) {
		this.speed = speed;
		if (speed > maxSpeed) {
			maxSpeed = speed;;
		}
	}


	public final double getSpeed() {
		return speed;
	}


	public final void setOdometer(double odometer) {
		this.odometer = odometer;
	}


	public final double getMaxSpeed() {
		return maxSpeed;
	}


	public final double getOdometer() {
		return odometer;
	}


	public final void setStatus(int status) {
		this.status = status;
	}


	public final int getStatus() {
		return status;
	}


	/**
	 * Writes tripDistance, not the separate distance field, despite the parameter name.
	 */
	public final void setTripDistance(double distance) {
		this.tripDistance = distance;
	}


	public final double getTripDistance() {
		return tripDistance;
	}

	private int seats;
	private int wheels;


	public final int getSeats() {
		return seats;
	}


	public final void setSeats(int seats) {
		this.seats = seats;
	}


	public final int getWheels() {
		return wheels;
	}


	public final void setWheels(int wheels) {
		this.wheels = wheels;
	}


	public final int getCylinders() {
		return cylinders;
	}


	public final void setCylinders(int cylinders) {
		this.cylinders = cylinders;
	}

	private int cylinders;
	/**
	 * Starts at -1 from the no-arg constructor and is put back to -1 by resetTrip.
	 */
	private double limit;
	private double avgSpeed;
	/**
	 * Follows the same -1 start and reset rule as limit.
	 */
	private double rangeLeft;
	private double fuel;	
	private double tripDistance;
	private int status; 

	private int brightness;
	private int volume;
	private int lapCount;// 绕圈个数
	private int cruiseLevel;
	private int maxTemperature;
	/**
	 * Starts at -1 in the no-arg constructor; resetTrip does not touch it.
	 */
	private int state;

	public final void setBrightness(int brightness) {
		this.brightness = brightness;
	}


	public final int getBrightness() {
		return brightness;
	}


	public final void setVolume(int volume) {
		this.volume = volume;
	}


	public final int getVolume() {
		return volume;
	}


	public final void setLapCount(int lapCount) {
		this.lapCount = lapCount;
	}


	public final int getLapCount() {
		return lapCount;
	}


	public final void setCruiseLevel(int cruiseLevel) {
		this.cruiseLevel = cruiseLevel;
	}


	public final int getCruiseLevel() {
		return cruiseLevel;
	}


	public final void setMaxTemperature(int maxTemperature) {
		this.maxTemperature = maxTemperature;
	}

	
	public final void setState(int state) {
		this.state = state;
	}


	public final int getState() {
		return state;
	}

	
	private String name;
	private String address;
	private String plate;
	private String brand;
	private String carId;
	private String color;
	private String model;
	private String vehicleType;
	private String imageUrl;

	
	private String bluetoothAddress;
	private String firmware;
	private String serial;
	private String hardware;
	private String owner;
	private String ownerPhone;
	private String createTime;
	private String updateTime;

	// getters and setters
	public final String getName() {
		return name;
	}


	public final void setName(String name) {
		this.name = name;
	}


	public final void setAddress(String address) {
		this.address = address;
	}


	public final String getBrand() {
		return brand;
	}


	public final void setBrand(String brand) {
		this.brand = brand;
	}


	public final String getPlate() {
		return plate;
	}


	public final void setPlate(String plate) {
		this.plate = plate;
	}


	public final String getCarId() {
		return carId;
	}


	public final void setCarId(String carId) {
		this.carId = carId;
	}


	public final String getColor() {
		return color;
	}


	public final void setColor(String color) {
		this.color = color;
	}


	public final String getModel() {
		return model;
	}


	public final void setModel(String model) {
		this.model = model;
	}


	public final String getVehicleType() {
		return vehicleType;
	}


	public final void setVehicleType(String vehicleType) {
		this.vehicleType = vehicleType;
	}


	public final String getImageUrl() {
		return imageUrl;
	}


	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}


	public final String getBluetoothAddress() {
		return bluetoothAddress;
	}


	public final void setBluetoothAddress(String bluetoothAddress) {
		this.bluetoothAddress = bluetoothAddress;
	}


	public final String getFirmware() {
		return firmware;
	}


	public final void setFirmware(String firmware) {
		this.firmware = firmware;
	}


	public final String getSerial() {
		return serial;
	}


	public final void setSerial(String serial) {
		this.serial = serial;
	}


	public final String getHardware() {
		return hardware;
	}


	public final void setHardware(String hardware) {
		this.hardware = hardware;
	}


	public final String getOwner() {
		return owner;
	}


	public final void setOwner(String owner) {
		this.owner = owner;
	}


	public final String getOwnerPhone() {
		return ownerPhone;
	}


	public final void setOwnerPhone(String ownerPhone) {
		this.ownerPhone = ownerPhone;
	}


	public final String getCreateTime() {
		return createTime;
	}


	public final void setCreateTime(String createTime) {
		this.createTime = createTime;
	}


	public final String getUpdateTime() {
		return updateTime;
	}


	public final void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(address);
		dest.writeString(plate);
		dest.writeString(brand);
		dest.writeString(carId);
		dest.writeString(color);
		dest.writeString(model);
		dest.writeString(vehicleType);
		dest.writeString(imageUrl);
		dest.writeString(bluetoothAddress);
		dest.writeString(firmware);
		dest.writeString(serial);
		dest.writeString(hardware);
		dest.writeString(owner);
		dest.writeString(ownerPhone);
		dest.writeString(createTime);
		dest.writeString(updateTime);
		dest.writeSerializable(settings);
		dest.writeSerializable(deviceInfo);
		dest.writeDouble(speed);
		dest.writeDouble(distance);
		dest.writeDouble(odometer);
		dest.writeInt(status);
		dest.writeDouble(fuel);
		dest.writeDouble(tripDistance);
		dest.writeInt(brightness);
		dest.writeInt(volume);
		dest.writeInt(lapCount);
		dest.writeInt(cruiseLevel);
		dest.writeInt(maxTemperature);
		dest.writeInt(state);
		dest.writeDouble(battery);
	}

	/**
	 * Rebuilds an instance by reading values in writeToParcel's order. It does not call the no-arg
	 * constructor, so any field that is not read here keeps its Java default of 0 or null. The two
	 * readSerializable casts throw ClassCastException if the read order stops matching the write
	 * order.
	 */
	public CarData(Parcel source) {  
	    this.name = source.readString();
	    this.address = source.readString();
	    this.plate = source.readString();
	    this.brand = source.readString();
	    this.carId = source.readString();
	    this.color = source.readString();
	    this.model = source.readString();
	    this.vehicleType = source.readString();
	    this.imageUrl = source.readString();
	    this.bluetoothAddress = source.readString();
	    this.firmware = source.readString();
	    this.serial = source.readString();
	    this.hardware = source.readString();
	    this.owner = source.readString();
	    this.ownerPhone = source.readString();
	    this.createTime = source.readString();
	    this.updateTime = source.readString();
	    settings = (DriveMode) source.readSerializable();
	    deviceInfo = (CarState) source.readSerializable();
	    
	    this.speed = source.readDouble();
	    this.distance = source.readDouble();
	    this.odometer = source.readDouble();
	    this.status = source.readInt();
	    this.fuel = source.readDouble();
	    this.tripDistance = source.readDouble();
	    this.brightness = source.readInt();
	    this.volume = source.readInt();
	    this.lapCount = source.readInt();
	    this.cruiseLevel = source.readInt();
	    this.maxTemperature = source.readInt();
	    this.state = source.readInt();
	    this.battery = source.readDouble();
	} 
	          
	/**
	 * Android finds this field by its exact name through reflection when it unparcels an instance,
	 * so it must stay public, static and named CREATOR.
	 */
	public static final Parcelable.Creator<CarData> CREATOR = new CarDataCreator();

	public final double getBattery() {
		return battery;
	}


	public final void setBattery(double battery) {
		this.battery = battery;
	}


	public final String getNote() {
		return note;
	}


	public final void setNote(String note) {
		this.note = note;
	}


	/**
	 * Converts the stored Celsius value with C × 1.8 + 32, and the int cast truncates toward zero.
	 * For example, 21 gives 69.8, which is returned as 69, and -20 gives -4.
	 */
	public final int getTemperatureFahrenheit() {
		return (int)(temperatureCelsius*1.8+32);
	}

	public final int getGear() {
		return gear;
	}


	public final void setGear(int gear) {
		this.gear = gear;
	}


	public final int getMode() {
		return mode;
	}


	public final void setMode(int mode) {
		this.mode = mode;
	}


	public final int getLevel() {
		return level;
	}


	public final void setLevel(int level) {
		this.level = level;
	}


	public final int getRpm() {
		return rpm;
	}


	public final void setRpm(int rpm) {
		this.rpm = rpm;
	}


	public final int getCycles() {
		return cycles;
	}


	public final void setCycles(int cycles) {
		this.cycles = cycles;
	}


	public final int getPressure() {
		return pressure;
	}


	public final void setPressure(int pressure) {
		this.pressure = pressure;
	}


	public final void setTemperatureCelsius(int temperatureCelsius) {
		this.temperatureCelsius = temperatureCelsius;
	}


	/**
	 * Returns -1 until setLimit is called, and again after resetTrip.
	 */
	public final double getLimit() {
		return limit;
	}


	public final void setLimit(double limit) {
		this.limit = limit;
	}


	public final int getIndex() {
		return index;
	}


	public final void setIndex(int index) {
		this.index = index;
	}


	public final double getAvgSpeed() {
		return avgSpeed;
	}


	public final void setAvgSpeed(double avgSpeed) {
		this.avgSpeed = avgSpeed;
	}


	/**
	 * Returns -1 until setRangeLeft is called, and again after resetTrip.
	 */
	public final double getRangeLeft() {
		return rangeLeft;
	}


	public final void setRangeLeft(double rangeLeft) {
		this.rangeLeft = rangeLeft;
	}


	public final String getSerialNumber() {
		return serialNumber;
	}


	public final void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}


	public final String getSeries() {
		return series;
	}


	public final void setSeries(String series) {
		this.series = series;
	}


	private String note;
	private int temperatureCelsius;
	private int gear;
	private int mode;
	private int level;
	private int rpm;
	private int cycles;
	private int pressure;
	private int index;
	private String alias;
	private String serialNumber;
	private String series;

	/**
	 * Settings and readings the car screens keep here; they are not parcelled.
	 */
	private double rideTime;
	private int angleZ;
	private int gpsState;
	private int lightState;
	private int lockState;
	private int sensitivity;
	private int speedLevel;
	private int maxVoltage;
	private int minSpeed;
	private int minVoltage;
	private int pwm;
	private int rideMode;
	private int lightMode;
	private int shutdownCountdown;
	private String connectState;
	private String category;

	public final double getRideTime() {
		return rideTime;
	}

	public final void setRideTime(double rideTime) {
		this.rideTime = rideTime;
	}

	public final int getAngleZ() {
		return angleZ;
	}

	public final void setAngleZ(int angleZ) {
		this.angleZ = angleZ;
	}

	public final int getGpsState() {
		return gpsState;
	}

	public final void setGpsState(int gpsState) {
		this.gpsState = gpsState;
	}

	public final int getLightState() {
		return lightState;
	}

	public final void setLightState(int lightState) {
		this.lightState = lightState;
	}

	public final void setLockState(int lockState) {
		this.lockState = lockState;
	}

	public final int getSensitivity() {
		return sensitivity;
	}

	public final void setSensitivity(int sensitivity) {
		this.sensitivity = sensitivity;
	}

	public final int getSpeedLevel() {
		return speedLevel;
	}

	public final int getMaxVoltage() {
		return maxVoltage;
	}

	public final int getMinSpeed() {
		return minSpeed;
	}

	public final int getMinVoltage() {
		return minVoltage;
	}

	public final int getPwm() {
		return pwm;
	}

	public final void setPwm(int pwm) {
		this.pwm = pwm;
	}

	public final void setRideMode(int rideMode) {
		this.rideMode = rideMode;
	}

	public final void setLightMode(int lightMode) {
		this.lightMode = lightMode;
	}

	public final void setShutdownCountdown(int shutdownCountdown) {
		this.shutdownCountdown = shutdownCountdown;
	}

	public final void setConnectState(String connectState) {
		this.connectState = connectState;
	}

	public final void setCategory(String category) {
		this.category = category;
	}
}
