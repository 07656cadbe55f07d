/*
 * Keeps robot action files as plain files in one of three folders under InMotion/Robot on external
 * storage, picked by the action type given to the constructor. The static ensureDirectories
 * creates the shared root and Robot folders, and each instance creates its own type folder and
 * then lists, saves, reads, renames and deletes files in it by name. Listing reads every file in
 * full so ActionFile can work out a duration from the bytes. Save and read failures are printed
 * and swallowed, so callers get a null array or no file instead of an exception.
 */
package com.dormelin.module.Robot.actionfiles;

import android.os.Environment;

import com.dormelin.JavaBean.Robot.ActionFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class RobotActionStore {
    private static final String TAG = RobotActionStore.class.getSimpleName();
    private static String rootDir = Environment.getExternalStorageDirectory() + "/InMotion";
    public static final String robotDir = rootDir + "/Robot";
    private String actionDir;
    /**
     * Creates the root before the Robot folder under it. A failed mkdirs throws
     * IllegalAccessError, which is an Error and not an Exception, so ordinary catch (Exception)
     * blocks let it through.
     */
    public static void ensureDirectories() {
        File root = new File(rootDir);
        if (!root.isDirectory()) {
            if (!root.mkdirs()) {
                throw new IllegalAccessError(" cannot create download folder");
            }
        }
        File actionsDir = new File(robotDir);
        if (!actionsDir.isDirectory()) {
            if (!actionsDir.mkdirs()) {
                throw new IllegalAccessError(" cannot create download folder");
            }
        }
    }
    public RobotActionStore(String actionType) {
        // Any unrecognised type falls back to the MyAcion folder. A null type throws
        // NullPointerException, because a switch on a null String does.
        switch (actionType){
            case "MyAcion":
                this.actionDir = robotDir + "/MyAcion";
                break;
            case "Dance":
                this.actionDir = robotDir + "/Dance";
                break;
            case "Story":
                this.actionDir = robotDir + "/Story";
                break;
            default:
                this.actionDir = robotDir + "/MyAcion";
                break;
        }
        File actionFolder = new File(actionDir);

        if (!actionFolder.isDirectory()) {
            if (!actionFolder.mkdirs()) {
                throw new IllegalAccessError("Cannot create Robot Action folder");
            }
        }
    }
    public final ArrayList<ActionFile> listActions(){
        File actionFolder = new File(actionDir);
        // Creates the folder again if it was removed after construction.
        if (!actionFolder.isDirectory()) {
            if (!actionFolder.mkdirs()) {
                throw new IllegalAccessError("Cannot create Robot Action folder");
            }
        }
        File[] files = actionFolder.listFiles();
        ArrayList<ActionFile> actionFiles = new ArrayList<>();
        // listFiles returns null when the folder can't be read, and then the list comes back
        // empty.
        if (files != null) {
            for (File file : files) {
                ActionFile action = new ActionFile();
                action.setName(file.getName());
                action.setStatus(0);
                // readBytes returns null when reading fails, and that null goes straight to
                // setDurationFromBytes.
                byte[] b = readBytes(file);
                action.setDurationFromBytes(b);
                actionFiles.add(action);
            }
        }
        return actionFiles;
    }
    public final void saveAction(String name, ActionFile action) {
        // The name is appended to the folder path as given, and an existing file is overwritten.
        // The stream opens before getBytes, so null bytes still leave an empty file.
        try (FileOutputStream fo = new FileOutputStream(this.actionDir + "/" + name)) {
            byte[] b = action.getBytes();
            if (b != null) {
                fo.write(b);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public final byte[] readAction(String name) {
        byte[] b = null;
        // Returns null when the file is missing or unreadable. Otherwise it copies the file in
        // 1024-byte chunks until read returns -1.
        try (FileInputStream fi = new FileInputStream(this.actionDir + "/" + name)) {
            byte[] buffer = new byte[1024];
            int len;
            ByteArrayOutputStream bis = new ByteArrayOutputStream();
            while ((len = fi.read(buffer)) != -1) {
                bis.write(buffer, 0, len);
            }
            b = bis.toByteArray();
            bis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }
    private static byte[] readBytes(File f) {
        byte[] b = null;
        try (FileInputStream fi = new FileInputStream(f)) {
            byte[] buffer = new byte[1024];
            int len;
            ByteArrayOutputStream bis = new ByteArrayOutputStream();
            while ((len = fi.read(buffer)) != -1) {
                bis.write(buffer, 0, len);

            }
            b = bis.toByteArray();

            bis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }
    /**
     * Does nothing when the source is missing. The result of renameTo is ignored, so a failed
     * rename is silent.
     */
    public final void renameAction(String oldName, String newName) {
        File actionFolder = new File(this.actionDir + "/" + oldName);
        if (actionFolder.exists()) {
            actionFolder.renameTo(new File(this.actionDir + "/" + newName));
        }
    }
    /**
     * A missing file is a no-op, and the result of delete is ignored.
     */
    public final void deleteAction(String name) {
        File f = new File(this.actionDir + "/" + name);
        if (f.exists()) {
            f.delete();
        }
    }
}
