/*
 * On click, reads "url" from the JSON object passed in with VersionCheckCallback and opens it with
 * an ACTION_VIEW intent through the callback's about activity. It then dismisses that activity's
 * loading dialog, even when the key is missing or unreadable.
 */
package com.dormelin.MyInformation;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

final class NoteUrlClickListener implements View.OnClickListener {
    private VersionCheckCallback callback;
    private JSONObject object;

    NoteUrlClickListener(VersionCheckCallback versionCheckCallback, JSONObject jSONObject) {
        this.callback = versionCheckCallback;
        this.object = jSONObject;
    }

    @Override
    public final void onClick(View view) {
        String str = null;
        if (this.object.has("url")) {
            try {
                // Each backslash-slash pair becomes a single backslash before parsing.
                str = this.object.getString("url").replace("\\/", "\\");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (str != null) {
            Uri parse = Uri.parse(str);
            Intent intent = new Intent(Intent.ACTION_VIEW, parse);
            this.callback.about.startActivity(intent);
        }
        this.callback.about.loadingDialog.dismiss();
    }
}
