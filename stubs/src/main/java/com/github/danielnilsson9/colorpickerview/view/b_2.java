// Stand-in for ColorPickerView's OnColorChangedListener (obfuscated b_2 in the app): told each
// colour the user picks.
package com.github.danielnilsson9.colorpickerview.view;

public interface b_2 {
    void a_(int color);
}
