package com.dormelin.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The shared loading dialog: a request shows it over the screen and its answer closes it. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsLoadingTest {
    @Test
    public void loadingDialogShowsAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.showLoading(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        AppUtils.dismissLoading();
        assertFalse(dialog.isShowing());
    }
}
