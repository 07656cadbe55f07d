/*
 * Checks that CarDatabase writes the application's shared car list and loads it back into that
 * same list. saveCar with the name of a car that is already stored replaces that row instead of
 * adding a second one. deleteCar removes a car by its name.
 */
package com.dormelin.DBManager;

import static org.junit.Assert.assertEquals;

import com.dormelin.MyCars.CarData;
import com.dormelin.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CarDatabaseTest {
    private static CarData car(String name, String brand) {
        CarData car = new CarData();
        car.setName(name);
        car.setBrand(brand);
        return car;
    }

    @Test
    public void theCarListSurvivesARestartAndARenamedCarIsStoredOnce() {
        ArrayList<CarData> cars = MyApplication.getInstance().getCarList();
        CarDatabase db = CarDatabase.getInstance(MyApplication.getInstance());
        db.createTable();
        cars.add(car("sn1", "62"));
        cars.add(car("sn2", "80"));
        db.saveCars();
        CarData renamed = car("sn1", "62");
        renamed.setAlias("mine");
        db.saveCar(renamed);
        db.deleteCar("sn2");

        // The shared list is cleared before loadCars, as after a restart, so the assertions see
        // only what came back from the database.
        cars.clear();
        db.loadCars();
        assertEquals(1, cars.size());
        assertEquals("mine", cars.get(0).getAlias());
        assertEquals("62", cars.get(0).getBrand());
    }
}
