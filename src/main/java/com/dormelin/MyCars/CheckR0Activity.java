package com.dormelin.MyCars;

/**
 * The self-check screen for R0 (series 3): the same check frame, count and result as CheckVActivity.
 */
public class CheckR0Activity extends CheckVActivity {
}
