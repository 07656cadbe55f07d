package com.dormelin.MyCars;

/**
 * The self-check screen for L6 (series 6): the same check frame, count and result as CheckVActivity.
 */
public class CheckL6Activity extends CheckVActivity {
}
