/*
 * Callback for the upgrade button, called by UpgradeClickListener.
 */
package com.dormelin.module.go.view;

/**
 * 升级建筑动作监听事件接口
 */
public interface UpgradeActionListener {
    public void onUpgrade();
}
