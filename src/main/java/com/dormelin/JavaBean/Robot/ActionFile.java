package com.dormelin.JavaBean.Robot;

/**
 * A robot action file in a list: its file name, how long it plays (ms) and where it is: 0 only on
 * the phone, 1 only on the robot, 2 on both. An action file (.act) is a run of ActionData steps
 * of BYTES_PER_STEP bytes each, one step a second (inferred from the editor, which writes them).
 */
public class ActionFile {
    public static final int BYTES_PER_STEP = 16;
    public static final int STEP_MS = 1000;

    private String name;
    private int duration;
    private int status;
    private byte[] bytes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    /** Keeps the file's bytes and takes the duration from their count; null gives 0. */
    public void setDurationFromBytes(byte[] b) {
        this.bytes = b;
        this.duration = b == null ? 0 : b.length / BYTES_PER_STEP * STEP_MS;
    }
}
