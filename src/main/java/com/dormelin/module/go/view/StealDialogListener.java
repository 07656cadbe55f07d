/*
 * Receives the steal button click while the dialog stays open, and the after button click once it
 * has closed.
 */
package com.dormelin.module.go.view;

/**
 * 偷取对话框事件监听器接口
 */
public interface StealDialogListener {

    public void onSteal();

    public void onAfter();
}
