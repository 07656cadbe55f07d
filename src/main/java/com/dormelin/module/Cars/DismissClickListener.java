/*
 * Closes the adapter's buy dialog when tapped. buyDialog is read at tap time, so it must exist by
 * then.
 */
package com.dormelin.module.Cars;

import android.view.View;

final class DismissClickListener implements View.OnClickListener
{
    private CarFunctionAdapter adapter;

    DismissClickListener(CarFunctionAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v)
    {
        adapter.buyDialog.dismiss();
    }
}
