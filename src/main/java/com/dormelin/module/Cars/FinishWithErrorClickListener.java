/*
 * Ends the check screen when tapped. It returns result code 0, which is RESULT_CANCELED, with the
 * current checkState in the "mErrorId" extra, so the caller can read it in onActivityResult.
 */
package com.dormelin.module.Cars;

import android.content.Intent;
import android.view.View;

final class FinishWithErrorClickListener implements View.OnClickListener
{
    private CheckForCActivity activity;

    FinishWithErrorClickListener(CheckForCActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        Intent intent = new Intent();
        intent.putExtra("mErrorId", activity.checkState);
        activity.setResult(0, intent);
        activity.finish();
    }
}
