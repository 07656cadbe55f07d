/*
 * The steps live in mScaleView's action list, and every saved or sent action is a flat byte array
 * of ActionFile.BYTES_PER_STEP bytes per step. readSteps decodes a saved file into the steps'
 * angles, writeSteps encodes them back, and both preview and save use writeSteps. The hand and
 * scooter buttons switch the scale's edit mode and redraw the list.
 */
package com.dormelin.module.Robot.RobotAction;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.dormelin.JavaBean.Robot.ActionData;
import com.dormelin.JavaBean.Robot.ActionFile;
import com.dormelin.Widget.ScaleView.HorizontalScaleScrollView;
import com.dormelin.Widget.dialog.RobotInputDialog;
import com.dormelin.ble.R;
import com.dormelin.bluetooth.FileTransfer;
import com.dormelin.module.Robot.actionfiles.RobotActionStore;
import com.dormelin.module.base.BaseTitleBarActivity;

import java.util.ArrayList;

/**
 * The action editor: poses of the left and right hand and scooter moves set step by step on the
 * scale; preview sends the action to the robot as preview_temporary.act (which the robot's file
 * lists leave out); back asks for a name and saves it among my actions (result 100, which makes
 * the list reload). Extra "FileName" opens a saved action.
 */
public class ActionCombinationActivity extends BaseTitleBarActivity {
    static final String PREVIEW_NAME = "preview_temporary.act";

    HorizontalScaleScrollView mScaleView;
    TextView mActionTitleTv;
    Button mPreviewBtn;
    RecyclerView mActionRecyclerview;
    ImageButton mLeftHandBtn;
    ImageButton mRightHandBtn;
    ImageButton mScooterBtn;
    RobotInputDialog dialog;

    private RobotActionAdapter adapter;
    private final RobotActionStore store = new RobotActionStore("MyAcion");
    private final FileTransfer fileTransfer = new FileTransfer();

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_robot_action_combination);
        // Fills the view fields, so it must run before the adapter and layout manager below use
        // them.
        new ActionCombinationBinding<ActionCombinationActivity>(this, Finder.ACTIVITY, this);
        adapter = new RobotActionAdapter(this);
        adapter.setScaleView(mScaleView);
        mActionRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mActionRecyclerview.setAdapter(adapter);
        String fileName = getIntent().getStringExtra("FileName");
        if (fileName != null) {
            // Every ".act" is removed for the title, so "wave.act" shows as "wave".
            mActionTitleTv.setText(fileName.replace(".act", ""));
            // Angles are decoded into the steps before bindBitmaps runs.
            readSteps(store.readAction(fileName));
            adapter.bindBitmaps(mScaleView);
        }
        dialog = new RobotInputDialog(this);
    }

    private void readSteps(byte[] bytes) {
        ArrayList<ActionData> steps = mScaleView.getActionList();
        // Stops at whichever ends first, the steps or the whole records in bytes. With three steps
        // and two and a half records, only steps 0 and 1 change; null bytes leave every step as it
        // was.
        for (int i = 0; bytes != null && i < steps.size() && (i + 1) * ActionFile.BYTES_PER_STEP <= bytes.length; i++) {
            short[] angles = steps.get(i).getAngles();
            for (int j = 0; j < angles.length; j++) {
                // Angle j of step i sits at i × BYTES_PER_STEP + 2j, so a step's angles must fit
                // in BYTES_PER_STEP bytes.
                int at = i * ActionFile.BYTES_PER_STEP + 2 * j;
                // Little-endian signed 16-bit: the low byte is masked to stop sign extension and
                // the high byte keeps its sign, so 0x10, 0xFF gives -240.
                angles[j] = (short) ((bytes[at] & 0xFF) | (bytes[at + 1] << 8));
            }
        }
    }

    private byte[] writeSteps() {
        ArrayList<ActionData> steps = mScaleView.getActionList();
        // Exactly one record per step; no steps give an empty array.
        byte[] bytes = new byte[steps.size() * ActionFile.BYTES_PER_STEP];
        for (int i = 0; i < steps.size(); i++) {
            steps.get(i).writeTo(bytes, i * ActionFile.BYTES_PER_STEP);
        }
        return bytes;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titlebar_back:
                dialog.show();
                // Prefills the current title, so saving without edits keeps the name.
                dialog.nameInput.setText(mActionTitleTv.getText());
                dialog.cancelView.setOnClickListener(new DismissClickListener(this));
                dialog.confirmView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = dialog.nameInput.getText().toString().trim();
                        dialog.dismiss();
                        // An empty name saves nothing and sets no result, yet the screen still
                        // closes below.
                        if (name.length() > 0) {
                            ActionFile action = new ActionFile();
                            action.setBytes(writeSteps());
                            // ".act" is added, so "wave" is stored as "wave.act".
                            store.saveAction(name + ".act", action);
                            setResult(100);
                        }
                        finish();
                    }
                });
                break;
            case R.id.btn_preview:
                // Sends the current steps without saving them.
                fileTransfer.sendFile(PREVIEW_NAME, writeSteps());
                break;
            case R.id.btn_left_hand:
                // Modes 0, 1 and 2 are left hand, right hand and scooter.
                showPoses(0);
                break;
            case R.id.btn_right_hand:
                showPoses(1);
                break;
            case R.id.btn_scooter:
                showPoses(2);
                break;
        }
    }

    private void showPoses(int mode) {
        mScaleView.setEditMode(mode);
        adapter.notifyDataSetChanged();
    }
}
