/*
 * Builds a red packet for one club from an amount, a packet count and a greeting. A single
 * LuckyMoneyAmountWatcher listens to both number fields, and the send button starts disabled. A
 * tap disables the button again and posts the club id, the amount, the count and the greeting with
 * an encoded token. ClubSendLuckyMoneyCallback gets the reply.
 */
package com.dormelin.club;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送红包: the total amount, the number of packets and a greeting for a club (extra "clubId").
 * The server takes the amount from the sender's coins and answers the chat message
 * (ClubSendLuckyMoneyCallback returns it to the chat as "ClubSendData").
 */
public class ClubSendLuckyMoneyActivity extends CommonActivity implements View.OnClickListener {
    EditText moneyEdit;
    EditText countEdit;
    ColorButton sendButton;
    private EditText descriptionEdit;
    /**
     * Read once from the intent and sent unchanged with every request.
     */
    private String clubId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_send_lucky_money);
        clubId = getIntent().getStringExtra("clubId");
        moneyEdit = (EditText) findView(R.id.lucky_money_amount);
        countEdit = (EditText) findView(R.id.lucky_money_count);
        descriptionEdit = (EditText) findView(R.id.lucky_money_greeting);
        sendButton = (ColorButton) findView(R.id.sendBtn);
        ((ImageButton) findView(R.id.backBtn)).setOnClickListener(this);
        // The same watcher instance is added to both fields, so edits to either one reach it.
        LuckyMoneyAmountWatcher watcher = new LuckyMoneyAmountWatcher(this);
        moneyEdit.addTextChangedListener(watcher);
        countEdit.addTextChangedListener(watcher);
        // Nothing can be sent until both numbers are valid.
        sendButton.setEnabled(false);
        sendButton.setButtonColor(getResources().getColor(R.color.luckymoney_red_disable));
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back and send share this listener. Any view other than back sends.
        if (v.getId() == R.id.backBtn) {
            finish();
            return;
        }
        // Disabled until the reply, so one tap sends one request.
        sendButton.setEnabled(false);
        sendButton.setButtonColor(getResources().getColor(R.color.luckymoney_red_disable));
        RequestParams params = new RequestParams();
        JSONObject data = new JSONObject();
        try {
            // The token is built the same way as elsewhere: the app token and the device id joined
            // by "@", then encoded.
            params.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
            data.put("clubId", clubId);
            // Both numbers must parse as whole ints. For example, an amount of "12.5" or an empty
            // count throws NumberFormatException into the catch, and nothing is sent.
            data.put("money", Integer.parseInt(moneyEdit.getText().toString()));
            data.put("count", Integer.parseInt(countEdit.getText().toString()));
            // The greeting is sent exactly as typed and may be empty.
            data.put("description", descriptionEdit.getText().toString());
            params.put("data", data.toString());
            // Only the catch below enables the button again here. A request that starts leaves it
            // disabled.
            HttpUtils.postWithTag(this, ApiUrls.CLUB_SEND_LUCKY_MONEY, params, new ClubSendLuckyMoneyCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            // When the request could not be built or started, the enabled red button comes back so
            // the user can try again.
            sendButton.setEnabled(true);
            sendButton.setButtonColor(getResources().getColor(R.color.luckymoney_red));
        }
    }
}
