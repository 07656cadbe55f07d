// Stand-in for FlycoDialog's OnOperItemClickL: the item at position of a list dialog was tapped.
// The library's callback also passes the AdapterView, the item's view and its id; the app's
// listeners take the position only, so this one does too.
package com.flyco.dialog.listener;

public interface OnOperItemClickL {
    void onOperItemClick(int position);
}
