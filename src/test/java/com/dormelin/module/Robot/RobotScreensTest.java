package com.dormelin.module.Robot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormelin.JavaBean.Robot.ActionFile;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.Widget.ScaleView.HorizontalScaleScrollView;
import com.dormelin.Widget.dialog.RobotInputDialog;
import com.dormelin.ble.R;
import com.dormelin.eventbus.BluetoothEvent.CANMessageEvent;
import com.dormelin.module.Robot.RobotAction.ActionCombinationActivity;
import com.dormelin.module.Robot.actionfiles.RobotActionStore;
import com.dormelin.util.ApiUrls;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.dormelin.bluetooth.BleManagerReset;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RobotScreensTest {

    @After
    public void tearDown() throws Exception {
        BleManagerReset.drop(); // the robot screens make the link's manager without the BLE feature
    }

    @Before
    public void setUp() {
        // The base's Retrofit needs an address; neither screen here calls the server.
        ApiUrls.serverUrl = "http://localhost/";
    }

    /** The about screen lists the version the robot reports (0x880603). */
    @Test
    public void aboutShowsTheRobotsVersion() {
        AboutRobotActivity activity = Robolectric.buildActivity(AboutRobotActivity.class).setup().get();
        SocketPacket reply = new SocketPacket();
        reply.length = 8914435;
        reply.body = new byte[] {0, 1, 2, 3, 0, 7, 0, 0, 0};
        EventBus.getDefault().post(new CANMessageEvent(reply));
        ListView list = (ListView) activity.findViewById(R.id.listview_about_SCV);
        TextView version = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textview_data);
        assertEquals("1.2.3", version.getText().toString());
        assertEquals("7", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.textview_data)).getText().toString());
    }

    /** A pose set on the editor's first step is saved as my action when the name is confirmed. */
    @Test
    public void editorSavesTheTaughtAction() {
        RobotActionStore.ensureDirectories();
        ActionCombinationActivity activity = Robolectric.buildActivity(ActionCombinationActivity.class).setup().get();
        activity.findViewById(R.id.btn_left_hand).performClick();
        RecyclerView poses = (RecyclerView) activity.findViewById(R.id.recyclerview_action);
        poses.measure(0, 0);
        poses.layout(0, 0, 1000, 200);
        poses.getChildAt(1).findViewById(R.id.iv_action).performClick();
        HorizontalScaleScrollView scale = (HorizontalScaleScrollView) activity.findViewById(R.id.view_scale);
        assertEquals(9000, scale.getActionList().get(0).getAngles()[0]);

        activity.findViewById(R.id.iv_titlebar_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RobotInputDialog nameDialog = (RobotInputDialog) ShadowDialog.getLatestDialog();
        nameDialog.nameInput.setText("Wave");
        nameDialog.confirmView.performClick();

        assertEquals(100, shadowOf(activity).getResultCode());
        ArrayList<ActionFile> saved = new RobotActionStore("MyAcion").listActions();
        assertEquals("Wave.act", saved.get(0).getName());
        assertEquals(HorizontalScaleScrollView.STEPS * 1000, saved.get(0).getDuration());
        assertEquals(9000, (short) ((saved.get(0).getBytes()[0] & 0xFF) | (saved.get(0).getBytes()[1] << 8)));
    }
}
