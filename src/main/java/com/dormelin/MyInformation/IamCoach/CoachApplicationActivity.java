/*
 * Collects a coach application and posts it to the coach_apply endpoint. Tapping the avatar runs
 * CoachPermissionHelper's camera check, and permission results are handed back to that helper;
 * onPermissionGranted offers the avatar choices through AvatarDialogClickListener, and
 * onPermissionDenied only toasts. A gallery pick arrives in onActivityResult and a camera shot is
 * picked up in onResume. Both go through setAvatar, which stores avatarPath for submit.
 */
package com.dormelin.MyInformation.IamCoach;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dormelin.Share.picRead.ImagePagerActivity;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.network.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

import java.io.File;

/**
 * Application to become a coach: name, phone, ID card, address and an avatar photo taken from the
 * gallery or the camera (after the camera permission), sent to the server, which decides.
 */
public class CoachApplicationActivity extends CommonActivity {
    /**
     * Package-visible. onResume applies it once the file exists and then clears it, so a later
     * resume does not reapply the same photo.
     */
    String cameraPhotoPath;
    /**
     * File path of the chosen avatar, null until one is picked. Whether it is set decides between
     * a multipart and a plain form submit.
     */
    String avatarPath;
    private ImageView avatarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach_application);
        avatarView = (ImageView) findViewById(R.id.avatarIv);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoachPermissionHelper.checkCameraPermission(CoachApplicationActivity.this);
            }
        });
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.submitTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    void onPermissionGranted() {
        new AlertDialog.Builder(this).setItems(R.array.coach_avatar_choices, new AvatarDialogClickListener(this)).show();
    }

    void onPermissionDenied() {
        Toast.makeText(this, R.string.coach_camera_denied, Toast.LENGTH_SHORT).show();
    }

    void previewImages(String[] paths) {
        if (paths[0] == null) {
            return;
        }
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", new String[] {"file://" + paths[0]});
        intent.putExtra("image_index", 0);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the helper can match the request code and read the grant results.
        CoachPermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the camera writes its photo to cameraPhotoPath; it becomes the avatar once it exists
        if (cameraPhotoPath != null && new File(cameraPhotoPath).exists()) {
            setAvatar(cameraPhotoPath);
            cameraPhotoPath = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK and a content URI is handled. A cancelled pick leaves
        // the current avatar.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // The URI is resolved to a file path through the MediaStore DATA column, taking the
            // first row. A null cursor or an empty result leaves the avatar unchanged, and a
            // non-null cursor is closed whether or not a row was found.
            Cursor cursor = getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    setAvatar(cursor.getString(0));
                }
                cursor.close();
            }
        }
    }

    private void setAvatar(String path) {
        // The path is kept for submit while the preview loads it as a file URI.
        avatarPath = path;
        ImageLoader.getInstance().displayImage("file://" + path, avatarView);
    }

    private void submit() {
        RequestParams params = new RequestParams();
        // The token travels as its own parameter, while the form fields go as one JSON string
        // under data.
        params.put("token", AppConfig.getToken());
        try {
            JSONObject data = new JSONObject();
            data.put("name", text(R.id.nameEditText));
            data.put("phone", text(R.id.phoneEditText));
            data.put("idCard", text(R.id.idCardEditText));
            data.put("address", text(R.id.addressEditText));
            params.put("data", data.toString());
            String url = ApiUrls.serverUrl + "api/coach_apply";
            com.dormelin.util.network.JsonResponseCallback callback = new com.dormelin.util.network.JsonResponseCallback() {
                @Override
                public void onError(okhttp3.Request request, Exception e) {
                    Toast.makeText(CoachApplicationActivity.this, R.string.src_requestfail, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(JSONObject json) {
                    // The server's message is shown whatever the code. optString gives an empty
                    // string for a missing code, so the screen stays open unless the code contains
                    // N.
                    Toast.makeText(CoachApplicationActivity.this, json.optString("message"), Toast.LENGTH_SHORT).show();
                    if (json.optString("code").contains("N")) {
                        finish();
                    }
                }
            };
            // With an avatar, the file goes as a multipart part named avatar alongside the same
            // params; otherwise only the form is posted.
            if (avatarPath != null) {
                HttpUtils.postFile(url, params, "avatar", new File(avatarPath), callback);
            } else {
                HttpUtils.postForm(url, params, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String text(int id) {
        // Values are trimmed, so a field of only spaces is sent as an empty string.
        return ((EditText) findViewById(id)).getText().toString().trim();
    }
}
