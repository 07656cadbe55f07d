// Stand-in for FlycoDialog's OnOperItemClickL (obfuscated com.flyco.dialog.a.b_2 in the app):
// the item at position of a list dialog was tapped.
package com.flyco.dialog.a;

public interface b_2 {
    void a(int position);
}
