package com.dormelin.module.go;

/**
 * Closes the dialog it was built with and does nothing else.
 */
final class DialogCancelListener implements com.flyco.dialog.a.a_2 {

    private com.flyco.dialog.b.a_2 dialog;

    DialogCancelListener(com.flyco.dialog.b.a_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void a() {
        dialog.dismiss();
    }
}
