/*
 * Every public method first calls createTable, which calls open, so callers need no setup order.
 * loadCars refills the application's shared car list from the rows, and saveCars rewrites all rows
 * from that list through saveCar inside one transaction. All methods synchronize on the single
 * instance, so a save and a load on different threads do not interleave.
 */
package com.dormelin.DBManager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormelin.MyCars.CarData;
import com.dormelin.util.MyApplication;

import java.util.ArrayList;

/**
 * The user's cars kept on the phone, one row per car keyed by its name (the serial the server
 * calls "sn"), so the car list is there when the server cannot be reached. It loads into and
 * saves from the application's car list.
 */
public class CarDatabase {
    private static final String TABLE = "car";
    /**
     * This order is the read order: loadCars takes column i of this list at cursor index i. A new
     * column must go here, in createTable, in saveCar and at the matching index in loadCars.
     */
    private static final String COLUMNS = "name, serialNumber, plate, brand, carId, color, model, vehicleType,"
            + " imageUrl, bluetoothAddress, firmware, serial, hardware, owner, ownerPhone, createTime, updateTime,"
            + " alias, photoUrl, brightness";
    private static CarDatabase instance;
    private final Context context;
    private SQLiteDatabase db;

    private CarDatabase(Context context) {
        // The application context is kept because the singleton outlives any activity that first
        // asks for it.
        this.context = context.getApplicationContext();
    }

    public static synchronized CarDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new CarDatabase(context);
        }
        return instance;
    }

    public synchronized void open() {
        if (db == null || !db.isOpen()) {
            db = context.openOrCreateDatabase("car.db", Context.MODE_PRIVATE, null);
        }
    }

    public synchronized void createTable() {
        open();
        // IF NOT EXISTS makes repeated calls harmless, but it also leaves an older table as it
        // was, so new columns never reach an existing file through this statement.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (name TEXT PRIMARY KEY, serialNumber TEXT, plate TEXT,"
                + " brand TEXT, carId TEXT, color TEXT, model TEXT, vehicleType TEXT, imageUrl TEXT,"
                + " bluetoothAddress TEXT, firmware TEXT, serial TEXT, hardware TEXT, owner TEXT, ownerPhone TEXT,"
                + " createTime TEXT, updateTime TEXT, alias TEXT, photoUrl TEXT, brightness INTEGER)");
    }

    /** Replaces the application's car list with the stored cars. */
    public synchronized void loadCars() {
        createTable();
        ArrayList<CarData> cars = MyApplication.getInstance().getCarList();
        // The same list object is emptied and refilled, so anyone holding that reference sees the
        // stored cars; with no rows it stays empty.
        cars.clear();
        // rowid order returns cars in the order they were inserted; since saveCars inserts in list
        // order, a save followed by a load keeps the list order.
        Cursor c = db.rawQuery("SELECT " + COLUMNS + " FROM " + TABLE + " ORDER BY rowid", null);
        try {
            while (c.moveToNext()) {
                CarData car = new CarData();
                car.setName(c.getString(0));
                car.setSerialNumber(c.getString(1));
                car.setPlate(c.getString(2));
                car.setBrand(c.getString(3));
                car.setCarId(c.getString(4));
                car.setColor(c.getString(5));
                car.setModel(c.getString(6));
                car.setVehicleType(c.getString(7));
                car.setImageUrl(c.getString(8));
                car.setBluetoothAddress(c.getString(9));
                car.setFirmware(c.getString(10));
                car.setSerial(c.getString(11));
                car.setHardware(c.getString(12));
                car.setOwner(c.getString(13));
                car.setOwnerPhone(c.getString(14));
                car.setCreateTime(c.getString(15));
                car.setUpdateTime(c.getString(16));
                car.setAlias(c.getString(17));
                car.setPhotoUrl(c.getString(18));
                car.setBrightness(c.getInt(19));
                cars.add(car);
            }
        } finally {
            c.close();
        }
    }

    /** Stores the application's car list in place of the stored cars. */
    public synchronized void saveCars() {
        createTable();
        // Deleting and reinserting in one transaction means a failure part way rolls back to the
        // old rows, because endTransaction commits only after setTransactionSuccessful.
        db.beginTransaction();
        try {
            db.delete(TABLE, null, null);
            // Because name is the primary key and saveCar replaces on conflict, two listed cars
            // with the same name leave only the later one.
            for (CarData car : MyApplication.getInstance().getCarList()) {
                saveCar(car);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Adds the car, or replaces the stored car of the same name. */
    public synchronized void saveCar(CarData car) {
        createTable();
        ContentValues v = new ContentValues();
        v.put("name", car.getName());
        v.put("serialNumber", car.getSerialNumber());
        v.put("plate", car.getPlate());
        v.put("brand", car.getBrand());
        v.put("carId", car.getCarId());
        v.put("color", car.getColor());
        v.put("model", car.getModel());
        v.put("vehicleType", car.getVehicleType());
        v.put("imageUrl", car.getImageUrl());
        v.put("bluetoothAddress", car.getBluetoothAddress());
        v.put("firmware", car.getFirmware());
        v.put("serial", car.getSerial());
        v.put("hardware", car.getHardware());
        v.put("owner", car.getOwner());
        v.put("ownerPhone", car.getOwnerPhone());
        v.put("createTime", car.getCreateTime());
        v.put("updateTime", car.getUpdateTime());
        v.put("alias", car.getAlias());
        v.put("photoUrl", car.getPhotoUrl());
        v.put("brightness", car.getBrightness());
        // A replaced row gets a new rowid, so a car re-saved on its own moves to the end of the
        // order loadCars reads.
        db.insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void deleteCar(String name) {
        createTable();
        db.delete(TABLE, "name = ?", new String[]{name});
    }

    public synchronized void deleteAll() {
        createTable();
        db.delete(TABLE, null, null);
    }
}
