package com.dormelin.MyCars.Check;

import com.dormelin.MyCars.CheckVActivity;

/**
 * The self-check screen for L8 (types 62 and 64): the same check frame, count and result as CheckVActivity.
 */
public class CheckForL8Activity extends CheckVActivity {
}
