/*
 * Collects a new event from the form, checks the required fields and posts a PublishTaskRequest to
 * the shared Gson queue. The place comes back from the map picker through onActivityResult into
 * address, latitude and longitude. The start and end labels are set outside this class and read
 * back in publish, so their text is exactly what is sent as the times.
 */
package com.dormelin.Find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dormelin.HttpConnect.GsonRequest;
import com.dormelin.HttpConnect.MyGsonQueue;
import com.dormelin.JavaBean.ResponseBean;
import com.dormelin.JavaBean.Task.PublishTaskRequest;
import com.dormelin.Play.Geocode.GeoCodeBaiduActivity;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.BaseActivity;

/**
 * Publish an event: name, description, coin reward, a place picked on the map
 * (GeoCodeBaiduActivity), start and end time from DatePickerPopup (messages 100 and 200 through
 * PublishTimeHandler). Sending shows the overlay; PublishResponseListener closes the page on
 * success.
 */
public class PublishEventsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Only results carrying this request code are read in onActivityResult.
     */
    private static final int REQUEST_PLACE = 1;

    RelativeLayout progressLayout;
    TextView startTimeText;
    TextView endTimeText;
    private TextView placeText;
    private EditText nameEdit;
    private EditText descriptionEdit;
    private EditText moneyEdit;
    private ImageButton backButton;
    private Button publishButton;
    private PublishTimeHandler timeHandler;

    /**
     * address stays null until a place is picked, and publish refuses to send while it is null.
     * latitude and longitude stay 0.0 until then.
     */
    private String address;
    private double latitude;
    private double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_publish_events_activity);
        backButton = (ImageButton) findViewById(R.id.backImageButton);
        nameEdit = (EditText) findViewById(R.id.taskNameEditText);
        descriptionEdit = (EditText) findViewById(R.id.descriptionEditText);
        moneyEdit = (EditText) findViewById(R.id.moneyEditText);
        placeText = (TextView) findViewById(R.id.placeTextView);
        startTimeText = (TextView) findViewById(R.id.startTimeText);
        endTimeText = (TextView) findViewById(R.id.endTimeText);
        publishButton = (Button) findViewById(R.id.publishButton);
        progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);
        // The no-op listener makes the overlay take every tap, so the form underneath cannot be
        // used while a request is sending.
        progressLayout.setOnClickListener(new NoOpClickListener());
        timeHandler = new PublishTimeHandler(this);
        // One onClick serves these five views and tells them apart by identity.
        for (View view : new View[]{backButton, placeText, startTimeText, endTimeText, publishButton}) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            finish();
        } else if (view == placeText) {
            startActivityForResult(new Intent(this, GeoCodeBaiduActivity.class), REQUEST_PLACE);
        } else if (view == startTimeText) {
            // The numbers 100 and 200 mark which label the chosen time belongs to.
            showTimePicker(100);
        } else if (view == endTimeText) {
            showTimePicker(200);
        } else if (view == publishButton) {
            publish();
        }
    }

    // dims the page while the picker is up; the dismiss listener restores it
    private void showTimePicker(int type) {
        DatePickerPopup popup = new DatePickerPopup(this, type, timeHandler);
        popup.setOnDismissListener(new PublishPopupDismissListener(this));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        // The popup is anchored through the button's window and placed at the bottom of that
        // window with no offset.
        popup.showAtLocation(publishButton, Gravity.BOTTOM, 0, 0);
    }

    private void publish() {
        String name = nameEdit.getText().toString().trim();
        String start = startTimeText.getText().toString();
        String end = endTimeText.getText().toString();
        // The description and reward are optional. The name is trimmed, so a name of spaces alone
        // counts as empty, but the time labels are not trimmed.
        if (TextUtils.isEmpty(name) || address == null || TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            Toast.makeText(this, R.string.events_publish_incomplete, Toast.LENGTH_SHORT).show();
            return;
        }
        PublishTaskRequest request = new PublishTaskRequest();
        request.setTaskName(name);
        request.setDescription(descriptionEdit.getText().toString());
        request.setAddress(address);
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        request.setStartTime(start);
        request.setEndTime(end);
        String money = moneyEdit.getText().toString().trim();
        // isDigitsOnly returns true for an empty string, so the length check is also needed, and
        // it rejects signs and decimal points. A length under 10 keeps parseInt within int range.
        // For example, "123" sends 123, while "", "-3", "1.5" and "9999999999" all send 0 instead
        // of throwing.
        request.setMoney(TextUtils.isDigitsOnly(money) && money.length() > 0 && money.length() < 10 ? Integer.parseInt(money) : 0);
        // The overlay is shown before the request is queued, so the form is blocked for the whole
        // round trip.
        progressLayout.setVisibility(View.VISIBLE);
        GsonRequest<ResponseBean> gsonRequest = new GsonRequest<>(this, ApiUrls.TASK_PUBLISH_URL, request,
                ResponseBean.class, new PublishResponseListener(this), new PublishErrorListener(this));
        MyGsonQueue.getInstance().addRequest(gsonRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result with no extras leaves the previous place unchanged.
        if (requestCode == REQUEST_PLACE && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            // If the result has no address key, address is set back to null, which blocks publish
            // again. Missing coordinates read as 0.0.
            address = bundle.getString("address");
            latitude = bundle.getDouble("latitude");
            longitude = bundle.getDouble("longitude");
            // The label shows the place name, while the separate address string is what gets sent.
            placeText.setText(bundle.getString("name"));
        }
    }
}
