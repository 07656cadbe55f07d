/*
 * Binds the loading screen's typewriter text view into GameLoadingActivity and clears it again.
 * unbind must come after the constructor and may run only once.
 */
package com.dormelin.module.go;

import android.view.View;
import com.dormelin.Widget.TypeWriterTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormelin.ble.R;

/**
 * Binds GameLoadingActivity's loading text (ButterKnife 8 binder, as GameLoadingActivity_ViewBinder hands it on).
 */
public class GameLoadingActivity_Unbinder<T extends GameLoadingActivity> implements Unbinder {
    protected T target;


    public GameLoadingActivity_Unbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // Throws if textview_loading is missing or is not a TypeWriterTextView, and the quoted
        // field name goes into that error.
        target.mLoadingTextView = finder.findRequiredViewAsType(source, R.id.textview_loading, "field 'mLoadingTextView'", TypeWriterTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind ends here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLoadingTextView = null;


        this.target = null;
    }
}
