package com.dormelin.MyCars;

/**
 * The self-check screen for the cars of series 0 and 2 and, from the service form, any other car:
 * the same check frame, count and result as CheckVActivity.
 */
public class CheckActivity extends CheckVActivity {
}
