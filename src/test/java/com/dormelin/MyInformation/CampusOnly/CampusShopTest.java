/*
 * Tests the campus shop screens against a newly started BackendServer, with Ann signed in and
 * READ_PHONE_STATE granted to the application. helmet opens the shop, waits for its goods and
 * categories to load, clicks the first good and builds the detail screen from the Intent that
 * click recorded. The checkout test carries the detail's Intent into ShoppingPageActivity and that
 * screen's order Intent into PayPageActivity. All the shop's data comes from server replies, so
 * each step waits on the main looper before checking counts or fields.
 */
package com.dormelin.MyInformation.CampusOnly;

import com.dormelin.BackendRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dormelin.MainLooperWait;
import com.dormelin.MyInformation.AboutAndLevelTest;
import com.dormelin.TestUser;
import com.dormelin.backend.BackendServer;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The campus shop (by its manifest entry): goods by category, a good's detail, checkout to an unpaid order. */
@RunWith(RobolectricTestRunner.class)
public class CampusShopTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = new BackendServer().start(0, 0);
        ApiUrls.serverUrl = server.baseUrl();
        ApiUrls.init();
        TestUser.signIn(server, "ann@example.com");
        // Granted on the application's shadow, so every activity built afterwards in the test
        // finds it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stop() throws Exception {
        server.stop();
        TestUser.signOut();
    }

    /** The helmet's detail page, as the shop's list opens it. */
    private CampusGoodDetailActvity helmet() throws Exception {
        CampusOnlyActivity shop = Robolectric.buildActivity(CampusOnlyActivity.class).setup().get();
        ListView goods = shop.findViewById(R.id.listView);
        // Waits for both lists, 2 goods and 3 categories, since either may load after the other.
        MainLooperWait.await(() -> goods.getCount() == 2 && shop.categories.size() == 3, 500);
        // A null view and position 0 click the first good, which helmet names as the helmet.
        goods.performItemClick(null, 0, 0);
        return AboutAndLevelTest.next(shop, CampusGoodDetailActvity.class);
    }

    @Test
    public void theShopListsItsCategoriesAndGoods() throws Exception {
        CampusOnlyActivity shop = Robolectric.buildActivity(CampusOnlyActivity.class).setup().get();
        ListView goods = shop.findViewById(R.id.listView);
        MainLooperWait.await(() -> goods.getCount() == 2 && shop.categories.size() == 3, 500);
        // Index 1 is Safety; index 2, picked below, is the category holding one of the two goods.
        assertEquals("Safety", shop.categories.get(1).name);
        shop.findViewById(R.id.categoryTv).performClick();
        // Picks from the dialog the category tap opened; the goods list then reloads to that
        // category's goods.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // "Spare parts"
        MainLooperWait.await(() -> goods.getCount() == 1, 500);
        assertEquals(1, goods.getCount());
    }

    @Test
    public void aGoodsDetailLoadsItsDescriptionAndVariants() throws Exception {
        CampusGoodDetailActvity detail = helmet();
        // getGoodsStockList stays null until the detail request answers, so a non-null value marks
        // the detail loaded.
        MainLooperWait.await(() -> detail.good.getGoodsStockList() != null, 500);
        assertEquals("A light helmet for riders", detail.good.getDescription());
        // The stock list is a JSON string here, so the check is a substring match for a variant
        // with stock 5.
        assertTrue(detail.good.getGoodsStockList().contains("\"stock\":5"));
        detail.findViewById(R.id.buyTv).performClick();
        // Buy starts checkout with a plain start, not for a result.
        assertEquals(ShoppingPageActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checkoutNeedsAnAddressThenOrdersUnpaid() throws Exception {
        CampusGoodDetailActvity detail = helmet();
        MainLooperWait.await(() -> detail.good.getGoodsStockList() != null, 500);
        detail.findViewById(R.id.buyTv).performClick();
        Intent checkout = shadowOf(detail).getNextStartedActivity();
        ShoppingPageActivity page = Robolectric.buildActivity(ShoppingPageActivity.class, checkout).setup().get();
        // A condition that is never true just runs the looper for the whole wait, letting the
        // address request answer.
        MainLooperWait.await(() -> false, 50); // its address request answers: none kept yet
        page.findViewById(R.id.submitTv).performClick();
        // With no address kept, submit is refused with the address toast.
        assertEquals(page.getString(R.string.campus_address_null), ShadowToast.getTextOfLatestToast());

        // Ann's address, as her profile keeps it.
        BackendRequest.post("api/updateUserInfo", "{\"province\":\"110000\",\"city\":\"110100\",\"area\":\"110101\",\"address\":\"1 Main St\",\"phone\":\"13800000000\"}");
        // A second checkout screen built from the same Intent loads the address saved above;
        // provinceCode turns non-empty once it has.
        ShoppingPageActivity again = Robolectric.buildActivity(ShoppingPageActivity.class, checkout).setup().get();
        MainLooperWait.await(() -> !again.provinceCode.isEmpty(), 500);
        ((EditText) again.findViewById(R.id.quantityEt)).setText("2");
        again.findViewById(R.id.submitTv).performClick();
        // The checkout screen finishes once the order is created and the pay page is started.
        MainLooperWait.await(again::isFinishing, 500);
        Intent pay = shadowOf(again).getNextStartedActivity();
        assertEquals(PayPageActivity.class.getName(), pay.getComponent().getClassName());
        // The order travels as a Parcelable extra named order; its pay money must equal 198.0
        // exactly (delta 0).
        assertEquals(198.0, ((OrderDetail) pay.getParcelableExtra("order")).getPayMoney(), 0);
        PayPageActivity payment = Robolectric.buildActivity(PayPageActivity.class, pay).setup().get();
        payment.findViewById(R.id.payTv).performClick();
        // The pay button answers only with the unavailable toast.
        assertEquals(payment.getString(R.string.campus_pay_unavailable), ShadowToast.getTextOfLatestToast());
    }
}
