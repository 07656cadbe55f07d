/*
 * Operations the list listeners request on an action file, each identified only by its file name.
 */
package com.dormelin.module.Robot.ActionList;

/**
 * 定义对动作文件的操作方法，通过适配器传执行者
 */
public interface ActionFileOperations {

    void onPlay(String fileName);

    void onDelete(String fileName);

    void onRename(String fileName);

    void onTransmit(String fileName);

    void onEdit(String fileName);

}
