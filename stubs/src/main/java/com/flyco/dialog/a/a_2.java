// Stand-in for FlycoDialog's OnBtnClickL (obfuscated com.flyco.dialog.a.a_2 in the app): a
// dialog button was tapped.
package com.flyco.dialog.a;

public interface a_2 {
    void a();
}
