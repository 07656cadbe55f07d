package com.dormelin.JavaBean.recordroute;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One recorded point of a ride, as the route-recording service hands it over: position, accuracy
 * radius, heading, altitude, speed and the location's time. A route's points travel to and from
 * the server as the JSON list com.dormelin.util.RouteHelper makes.
 */
public class LocationEntity implements Parcelable {
    private double latitude;
    private double longitude;
    private float radius;
    private float direction;
    private double altitude;
    private float speed;
    private String time;

    public LocationEntity(double latitude, double longitude, float radius, float direction, double altitude,
                          float speed, String time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.direction = direction;
        this.altitude = altitude;
        this.speed = speed;
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeFloat(radius);
        dest.writeFloat(direction);
        dest.writeDouble(altitude);
        dest.writeFloat(speed);
        dest.writeString(time);
    }

    public static final Creator<LocationEntity> CREATOR = new Creator<LocationEntity>() {
        @Override
        public LocationEntity createFromParcel(Parcel in) {
            return new LocationEntity(in.readDouble(), in.readDouble(), in.readFloat(), in.readFloat(),
                    in.readDouble(), in.readFloat(), in.readString());
        }

        @Override
        public LocationEntity[] newArray(int size) {
            return new LocationEntity[size];
        }
    };
}
