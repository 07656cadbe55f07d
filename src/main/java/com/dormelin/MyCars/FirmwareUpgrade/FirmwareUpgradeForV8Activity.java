package com.dormelin.MyCars.FirmwareUpgrade;

/**
 * The firmware screen the settings open for a V8 (brand "80" / series 8): the same check of the
 * car's version against the newest one the server has for the current car's type.
 */
public class FirmwareUpgradeForV8Activity extends FirmwareUpgradeActivity {
}
