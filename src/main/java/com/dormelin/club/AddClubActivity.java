/*
 * Collects a club's name, description, place and optional logo and sends them to the club service.
 * It creates a new club, or edits an existing one when a ClubInfo is passed in. onCreate wires
 * every clickable view to onClick, which picks an image, offers the China-or-abroad choice, or
 * calls submit. The fields below are shared state: onActivityResult and AddClubHandler fill the
 * place and logo fields, and placeData and submitClub read them to build the JSON sent with the
 * token. loadingView is shown before a request; within this class it is hidden only when building
 * that request throws.
 */
package com.dormelin.club;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dormelin.JavaBean.Club.ClubInfo;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建俱乐部, or edit the club in extra "clubInfo": logo, name, place and description. A place in
 * China comes from SelectPlaceActivity (707, through AddClubHandler's message 333), another
 * country from SelectCountryActivity (777).
 */
public class AddClubActivity extends CommonActivity implements View.OnClickListener {
    View loadingView;
    ImageView imageView;
    RelativeLayout picLayout;
    TextView addressView;
    /** The name to submit; blank when an edit keeps the name and logo. */
    String clubName = "";
    /**
     * File path of a newly picked image. It stays null unless the gallery returned one, and a null
     * path means no logo is uploaded.
     */
    String logoPath;
    /** 1 a place in China, 2 another country (areaName). */
    int areaType = 1;
    String areaName = "";
    /**
     * Place parts sent by placeData. An edit prefills province, city and area from clubInfo, while
     * the three codes start as null.
     */
    String province, city, area, provinceCode, cityCode, areaCode;
    /** 1 once a place was chosen. */
    int addressSelected;

    private EditText nameEdit;
    private EditText descriptionEdit;
    private ClubInfo clubInfo;
    /**
     * Created along with the other field initialisers; onActivityResult sends message 333 through
     * it.
     */
    private Handler handler = new AddClubHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_club);
        loadingView = findView(R.id.progressLayout);
        imageView = (ImageView) findView(R.id.icon);
        picLayout = (RelativeLayout) findView(R.id.picly);
        addressView = (TextView) findView(R.id.clubplace);
        nameEdit = (EditText) findView(R.id.clubname);
        descriptionEdit = (EditText) findView(R.id.introduction);
        findView(R.id.toback).setOnClickListener(this);
        picLayout.setOnClickListener(this);
        addressView.setOnClickListener(this);
        findView(R.id.submit).setOnClickListener(this);
        Bundle extras = getIntent().getExtras();
        // No extras or no clubInfo means create mode, and this value decides which request submit
        // sends.
        clubInfo = extras == null ? null : (ClubInfo) extras.getParcelable("clubInfo");
        if (clubInfo != null) {
            nameEdit.setText(clubInfo.getClubName());
            descriptionEdit.setText(clubInfo.getDescription());
            province = clubInfo.getProvince();
            city = clubInfo.getCity();
            area = clubInfo.getArea();
            addressView.setText(com.dormelin.util.CommonUtils.placeText(this, clubInfo.getCountry(), province, city, area));
            // Only a non-blank logo URL is loaded; AddClubImageListener receives the resulting
            // bitmap asynchronously.
            if (clubInfo.getLogo() != null && !clubInfo.getLogo().trim().equals("")) {
                ImageLoader.getInstance().loadImage(clubInfo.getLogo(), new AddClubImageListener(this));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toback) {
            finish();
        } else if (v == picLayout) {
            // Request code 1 marks this gallery pick so that onActivityResult can handle it.
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
        } else if (v == addressView) {
            String[] items = {getString(R.string.club_place_china), getString(R.string.club_place_abroad)};
            new AlertDialog.Builder(this).setItems(items, new AddClubDialogClickListener(this)).show();
        } else {
            submit();
        }
    }

    private void submit() {
        String name = nameEdit.getText().toString().trim();
        // The name is trimmed first, so a name made only of spaces is rejected before any request
        // starts.
        if (name.equals("")) {
            Toast.makeText(this, R.string.club_name_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        if (clubInfo == null) {
            submitClub(name, logoPath);
            return;
        }
        // An edit sends the place and description first; AddClubResponseCallback then submits the
        // name and logo only when one of them changed.
        clubName = name.equals(clubInfo.getClubName()) && logoPath == null ? "" : name;
        RequestParams rpm = new RequestParams();
        try {
            JSONObject data = placeData();
            data.put("clubId", clubInfo.getClubId());
            // The session token and the device id are joined by @ and then encoded.
            rpm.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
            rpm.put("data", data.toString());
            HttpUtils.postWithTag(this, ApiUrls.CLUB_EDIT, rpm, new AddClubResponseCallback(this));
        } catch (Exception e) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the fields that the edit and add requests share. JSONObject.put with a null value
     * leaves the key out, so an unset place part or code is absent from the JSON; areaType
     * defaults to 1 and areaName to empty.
     */
    private JSONObject placeData() throws JSONException {
        JSONObject data = new JSONObject();
        data.put("description", descriptionEdit.getText().toString());
        data.put("areaType", areaType);
        data.put("areaName", areaName);
        data.put("province", province);
        data.put("city", city);
        data.put("area", area);
        data.put("provinceCode", provinceCode);
        data.put("cityCode", cityCode);
        data.put("areaCode", areaCode);
        return data;
    }

    /** Sends the club with its name and place, and the logo file when one was picked. */
    final void submitClub(String name, String logo) {
        RequestParams rpm = new RequestParams();
        try {
            JSONObject data = placeData();
            data.put("clubName", name);
            // This is set when the call follows an edit, so the add request carries the club's id.
            if (clubInfo != null) {
                data.put("clubId", clubInfo.getClubId());
            }
            rpm.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
            rpm.put("data", data.toString());
            // With a logo, the request is a file upload under the part name logo; otherwise a
            // plain tagged post carries the same fields.
            if (logo != null) {
                HttpUtils.postFile(ApiUrls.CLUB_ADD, rpm, "logo", new File(logo), new AddClubCallback(this));
            } else {
                HttpUtils.postWithTag(this, ApiUrls.CLUB_ADD, rpm, new AddClubCallback(this));
            }
        } catch (Exception e) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /** The logo, blurred, as the header's background. */
    final void paintBolder(Bitmap bitmap) {
        if (bitmap != null) {
            // CommonUtils blurs the bitmap with radius 25; imageView still shows the same bitmap
            // unblurred.
            picLayout.setBackgroundDrawable(new BitmapDrawable(getResources(),
                    com.dormelin.util.CommonUtils.blur(this, bitmap, 25)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or an empty result changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 707) {
            // Extras from SelectPlaceActivity are passed on to the handler as message 333 instead
            // of being read here.
            Message msg = handler.obtainMessage(333);
            msg.setData(data.getExtras());
            handler.sendMessage(msg);
        } else if (requestCode == 777) {
            // A chosen country is stored in areaName, which also becomes the place text shown on
            // screen.
            areaName = data.getStringExtra("cname");
            addressSelected = 1;
            addressView.setText(areaName);
        } else if (requestCode == 1) {
            Uri uri = data.getData();
            // Resolves the picked content URI to a file path through the media DATA column; the
            // cursor is closed on every path.
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                try {
                    logoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                } finally {
                    cursor.close();
                }
                // decodeFile returns null if the file cannot be decoded, and paintBolder skips a
                // null bitmap.
                Bitmap bitmap = BitmapFactory.decodeFile(logoPath);
                imageView.setImageBitmap(bitmap);
                imageView.setVisibility(View.VISIBLE);
                paintBolder(bitmap);
            } else if (cursor != null) {
                cursor.close();
            }
        }
    }
}
