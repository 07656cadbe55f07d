/*
 * Drives the coin shop's screens against a backend that each test starts, with Ann signed in; her
 * id is kept so that goods and car features can be granted to her on the server. The list helper
 * builds the shared list screen from two extras: the tests pass type 1 with a category id for
 * goods, and type 2 with no category for car features. The screens' lists are pull-to-refresh
 * lists whose inner ListView has a header row at position 0, so data rows are read from position
 * 1. The tests cover the category menu, prices and bought states, the detail screen, where buying
 * is refused, and the purchase history's two tabs.
 */
package com.dormelin.MyInformation.exchange;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The coin shop: categories, goods and car features, a feature's detail (buying refused), the purchase history. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    private BackendServer server;
    private String ann;

    @Before
    public void start() throws Exception {
        server = new BackendServer().start(0, 0);
        ApiUrls.serverUrl = server.baseUrl();
        ApiUrls.init();
        ann = TestUser.signIn(server, "ann@example.com");
    }

    @After
    public void stop() throws Exception {
        server.stop();
        TestUser.signOut();
    }

    /** The shop's list as the user sees it: the library's header row first. */
    private static ListView rows(ExchangeListActivity screen) {
        // The ListView inside the pull-to-refresh list; position 0 is its header, so the list's
        // first item sits at position 1.
        return screen.listView.getRefreshableView();
    }

    /**
     * Builds the list screen from a type and a category id, passed as the "type" and
     * "exchangeItemCategoryId" extras.
     */
    private static ExchangeListActivity list(int type, String categoryId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchangeListActivity.class).putExtra("type", type)
                .putExtra("exchangeItemCategoryId", categoryId);
        return Robolectric.buildActivity(ExchangeListActivity.class, intent).setup().get();
    }

    @Test
    public void theCategoriesOpenTheirGoodsAndTheRecords() throws Exception {
        ExchangeActivity shop = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        // Waits for all three categories; the one at index 1 is named Accessories.
        MainLooperWait.await(() -> shop.categories.size() == 3, 500);
        assertEquals("Accessories", shop.categories.get(1).getValue());
        ListView categories = shop.listView.getRefreshableView();
        // The header row at 0, then each category under its own name (the library's header row runs one ahead).
        assertEquals("Gifts", ((TextView) categories.getAdapter().getView(3, null, categories).findViewById(R.id.type)).getText().toString());
        // Position 2 is the category at index 1, Accessories, so the goods screen started next
        // gets category id "8".
        categories.performItemClick(null, 2, 0);
        Intent goods = shadowOf(shop).getNextStartedActivity();
        assertEquals("8", goods.getStringExtra("exchangeItemCategoryId"));
        // The add button opens the purchase history.
        shop.findViewById(R.id.addBtn).performClick();
        assertEquals(ExchangeLogActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void goodsShowTheirPriceAndFeaturesWhetherTheyAreBought() throws Exception {
        ExchangeListActivity goods = list(1, "8");
        MainLooperWait.await(() -> goods.items.size() == 2, 500);
        // Category "8" holds two goods, and the second one costs 300.
        assertEquals(300, goods.items.get(1).getMoney());

        // Feature 3 is granted before the list opens, so that its row reads as bought when the
        // screen first loads.
        server.grantCarFeature(ann, 3);
        ExchangeListActivity features = list(2, null);
        ListView rows = rows(features);
        // The feature list has nine entries; the row at position 1 shows a price of 100.
        MainLooperWait.await(() -> features.features.size() == 9, 500);
        TextView price = rows.getAdapter().getView(1, null, rows).findViewById(R.id.coinnum);
        assertEquals("100", price.getText().toString());
        // Row 1 still offers buy, while row 3 shows the already-bought label.
        assertEquals(features.getString(R.string.buy), ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.buy)).getText().toString());
        assertEquals(features.getString(R.string.hasbuy), ((TextView) rows.getAdapter().getView(3, null, rows).findViewById(R.id.buy)).getText().toString());
        // Buy asks to confirm the price the row shows (this feature's level is 1).
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.buy).performClick();
        String question = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.titleTv)).getText().toString();
        // Only the first line of the dialog title is compared: the cost text, then the row's price
        // of 100, then the coin unit.
        assertEquals(features.getString(R.string.src_buywillcost) + "100" + features.getString(R.string.layout_lecoin), question.split("\n")[0]);
    }

    @Test
    public void aFeaturesDetailShowsItsPriceAndLevelAndBuyingIsRefused() throws Exception {
        ExchangeListActivity features = list(2, null);
        MainLooperWait.await(() -> features.features.size() == 9, 500);
        // Position 1 opens the first feature's detail, which shows a price of 100 and level 1
        // followed by the level suffix.
        rows(features).performItemClick(null, 1, 0);
        ItemDetailActivity detail = AboutAndLevelTest.next(features, ItemDetailActivity.class);
        assertEquals("100", AboutAndLevelTest.text(detail, R.id.money));
        assertEquals("1" + detail.getString(R.string.src_atlesatlevel), AboutAndLevelTest.text(detail, R.id.level));

        detail.findViewById(R.id.buy).performClick();
        // Confirming the purchase goes to the server, whose refusal arrives as a toast, so the
        // test waits for it.
        detail.confirmText.performClick();
        MainLooperWait.await(() -> ShadowToast.getLatestToast() != null, 500);
        assertEquals("not paid: purchases are not available", ShadowToast.getTextOfLatestToast());

        // As the car screen opens it for a feature not yet bought: by its code alone.
        Intent byCode = new Intent(RuntimeEnvironment.getApplication(), ItemDetailActivity.class).putExtra("type", 2).putExtra("code", 5);
        ItemDetailActivity fetched = Robolectric.buildActivity(ItemDetailActivity.class, byCode).setup().get();
        MainLooperWait.await(() -> AboutAndLevelTest.text(fetched, R.id.name).length() > 0, 500);
        assertEquals("Action recorder", AboutAndLevelTest.text(fetched, R.id.name));
        assertEquals("100", AboutAndLevelTest.text(fetched, R.id.money));
    }

    @Test
    public void theHistoryListsTheGoodsAndFeaturesHeld() throws Exception {
        // One good and one feature are granted to Ann, so each tab of the history has exactly one
        // row.
        server.info.grantExchangeItem(ann, "1");
        server.grantCarFeature(ann, 3);
        ExchangeLogActivity log = Robolectric.buildActivity(ExchangeLogActivity.class).setup().get();
        ListView rows = log.listView.getRefreshableView();
        MainLooperWait.await(() -> rows.getCount() == 2, 500); // the library's header and the feature
        // The history opens on features; the goods button switches it to the goods tab.
        assertEquals("Find car", name(rows));
        log.findViewById(R.id.goodBtn).performClick();
        MainLooperWait.await(() -> "Wheel sticker".equals(name(rows)), 500);
        assertEquals("Wheel sticker", name(rows));
    }

    private static String name(ListView rows) {
        // Returns "" while only the header row is present, so the waits can poll before any data
        // loads without reading past the list's end.
        return rows.getCount() < 2 ? "" : ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.name)).getText().toString();
    }
}
