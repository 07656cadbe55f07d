/*
 * Builds AboutSCVActivity after filling in the app-wide current car, then reads the rows its list
 * adapter creates.
 */
package com.dormelin.module.Cars;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.dormelin.MyCars.CarData;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About SCV, started by its manifest entry: the current car's versions and serial number. */
@RunWith(RobolectricTestRunner.class)
public class AboutSCVActivityTest {
    @After
    public void tearDown() {
        // The current car belongs to MyApplication and outlives the test, so a new CarData
        // replaces the edited one.
        MyApplication.getInstance().setCurrentCar(new CarData());
    }

    @Test
    public void theListShowsTheCurrentCarsVersionsAndSerialNumber() {
        ApiUrls.serverUrl = "http://localhost/"; // the base's Retrofit needs an address; the screen calls no server
        CarData car = MyApplication.getInstance().getCurrentCar();
        // Row 0 is expected to show the note, and row 2 the name, used here as the serial number.
        car.setNote("2.1.5");
        car.setSeries("1.0");
        car.setName("SN0001");
        AboutSCVActivity screen = Robolectric.buildActivity(AboutSCVActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.listview_about_SCV);
        // Three rows are expected; the middle one, presumably the series, is not checked.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("2.1.5", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textview_data)).getText().toString());
        assertEquals("SN0001", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.textview_data)).getText().toString());
    }
}
