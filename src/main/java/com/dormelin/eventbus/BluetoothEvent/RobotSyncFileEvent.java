package com.dormelin.eventbus.BluetoothEvent;

import java.util.ArrayList;

/**
 * The robot's answer to a file-list read: result code 0 with the names, or an error code (-1 when
 * it did not answer).
 */
public class RobotSyncFileEvent {

    private int result_code;
    private ArrayList<String> fileArrayList;

    public RobotSyncFileEvent(int result_code, ArrayList<String> fileArrayList) {
        this.result_code = result_code;
        this.fileArrayList = fileArrayList;
    }

    public int getResult_code() {
        return result_code;
    }

    public ArrayList<String> getFileArrayList() {
        return fileArrayList;
    }
}
