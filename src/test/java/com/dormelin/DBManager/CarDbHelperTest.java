/*
 * Drives CarDbHelper as a queue of shares waiting to upload. Items are inserted with local ids
 * taken from getMaxLocalId, changed after an upload step and removed by local id. getPendingItems
 * is checked for order and content at each stage.
 */
package com.dormelin.DBManager;

import static org.junit.Assert.assertEquals;

import com.dormelin.Share.BackStageShare.ShareItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CarDbHelperTest {
    private static ShareItem item(int localId, String path) {
        ShareItem item = new ShareItem();
        item.setLocalId(localId);
        item.setPath(path);
        return item;
    }

    @Test
    public void uploadsTheOldestShareFirstAndKeepsWhatAnUploadChanged() {
        CarDbHelper queue = CarDbHelper.getInstance(RuntimeEnvironment.getApplication());
        queue.createTable();
        queue.insertShare(item(queue.getMaxLocalId() + 1, "a1"));
        // a1 takes max+1, a2 is given local id 1 again and b1 takes max+1, so the maximum local id
        // is expected to be 2.
        queue.insertShare(item(1, "a2"));
        queue.insertShare(item(queue.getMaxLocalId() + 1, "b1"));
        assertEquals(2, queue.getMaxLocalId());

        ArrayList<ShareItem> pending = queue.getPendingItems();
        assertEquals(2, pending.size());
        assertEquals("a2", pending.get(1).getPath());
        // The new remote url is read back through a fresh getPendingItems call, so it must have
        // been written by updateItem and not only set on the returned object.
        pending.get(0).setRemoteUrl("http://x/a1");
        pending.get(0).setUploadStatus(3);
        queue.updateItem(pending.get(0));
        assertEquals("http://x/a1", queue.getPendingItems().get(0).getRemoteUrl());

        // After removing local id 1, only b1 is expected to stay pending.
        queue.deleteByLocalId(1);
        pending = queue.getPendingItems();
        assertEquals(1, pending.size());
        assertEquals("b1", pending.get(0).getPath());
    }
}
