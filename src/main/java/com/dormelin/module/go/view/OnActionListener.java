/*
 * Single action callback; RepeatRunnable calls it once per repeat while its button is held.
 */
package com.dormelin.module.go.view;

/**
 * 动作执行接口
 */
public interface OnActionListener {
    public void onAction();
}
