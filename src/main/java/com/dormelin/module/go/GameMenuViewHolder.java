/*
 * Holds the label view of a menu row and is kept in the row's tag for reuse.
 */
package com.dormelin.module.go;

import android.widget.TextView;

/**
 * 游戏用 holder
 */

final class GameMenuViewHolder {
    TextView label;
}
