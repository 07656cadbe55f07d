package com.dormelin.MyInformation.useralbum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.network.RequestParams;

import org.json.JSONObject;

/**
 * A user's profile: avatar, name and sex; the signed-in user's own is saved through
 * updateUserInfo. Callers pass userId ("" for oneself), userName and avatar; the album starts it
 * for result 1 and reloads when the result carries "ischangehead" true, which a saved profile sets.
 */
public class UserInfoActivity extends CommonActivity implements View.OnClickListener {

    EditText nameInput;
    RadioGroup sexGroup;
    RelativeLayout progressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinformation_user_info_activity);
        ImageButton backButton = findView(R.id.backBtn);
        ImageView avatarImage = findView(R.id.head);
        nameInput = findView(R.id.nameEt);
        sexGroup = findView(R.id.sexGroup);
        progressLayout = findView(R.id.progressLayout);
        backButton.setOnClickListener(this);
        findViewById(R.id.saveBtn).setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        String userId = bundle == null ? "" : bundle.getString("userId", "");
        String userName = bundle == null ? "" : bundle.getString("userName", "");
        String avatar = bundle == null ? "" : bundle.getString("avatar", "");
        // Another user's profile (opened from their album) is shown but not edited; the same name
        // test as AlbumActivity's tells the two apart.
        if (!userId.equals("") && !userName.equalsIgnoreCase(AppConfig.userName)) {
            nameInput.setEnabled(false);
            sexGroup.setVisibility(View.GONE);
            findViewById(R.id.saveBtn).setVisibility(View.GONE);
        } else if (AppConfig.userData != null) {
            if (userName.equals("")) {
                userName = AppConfig.userData.getUserName();
            }
            if (AppConfig.userData.getSex() == 1) {
                sexGroup.check(R.id.sexMale);
            } else if (AppConfig.userData.getSex() == 2) {
                sexGroup.check(R.id.sexFemale);
            }
        }
        nameInput.setText(userName);
        if (avatar != null && !avatar.equals("")) {
            ImageLoader.getInstance().displayImage(avatar, avatarImage);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backBtn) {
            finish();
        } else if (v.getId() == R.id.saveBtn) {
            saveProfile();
        }
    }

    /** The sex value the server keeps: 1 male, 2 female, 0 not given. */
    int selectedSex() {
        int checked = sexGroup.getCheckedRadioButtonId();
        return checked == R.id.sexMale ? 1 : checked == R.id.sexFemale ? 2 : 0;
    }

    private void saveProfile() {
        RequestParams params = new RequestParams();
        JSONObject json = new JSONObject();
        try {
            json.put("userName", nameInput.getText().toString().trim());
            json.put("sex", selectedSex());
            params.put("data", json.toString());
            progressLayout.setVisibility(View.VISIBLE);
            HttpUtils.postWithToken(ApiUrls.updateUserInfo, params, new UserInfoSaveCallback(this));
        } catch (Exception e) {
            progressLayout.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /** Called by the save callback once the server kept the profile. */
    final void onProfileSaved() {
        if (AppConfig.userData != null) {
            AppConfig.userData.setUserName(nameInput.getText().toString().trim());
            AppConfig.userData.setSex(selectedSex());
        }
        Intent data = new Intent();
        data.putExtra("ischangehead", true);
        setResult(1, data);
        finish();
    }
}
