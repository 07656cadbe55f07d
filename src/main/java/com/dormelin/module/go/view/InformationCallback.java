/*
 * Single-method callback that InformationClickListener invokes when a click arrives.
 */
package com.dormelin.module.go.view;

public interface InformationCallback {
    void onAction();
}
