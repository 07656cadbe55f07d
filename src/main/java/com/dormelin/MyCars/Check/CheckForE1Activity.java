package com.dormelin.MyCars.Check;

import com.dormelin.MyCars.CheckVActivity;

/**
 * The self-check screen for E1 (type 70): the same check frame, count and result as CheckVActivity.
 */
public class CheckForE1Activity extends CheckVActivity {
}
