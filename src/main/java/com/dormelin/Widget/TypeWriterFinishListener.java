/*
 * Called once the typed text is fully shown; it is called again after appended text finishes.
 */
package com.dormelin.Widget;

public interface TypeWriterFinishListener {
    void onFinished();
}
