/*
 * Validates a typed amount and posts it to the coach_withdrawals endpoint, with the token as its
 * own parameter and the amount inside a JSON data string. WithdrawalResultCallback receives the
 * reply together with the amount.
 */
package com.dormelin.MyInformation.IamCoach;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.network.RequestParams;

import org.json.JSONObject;

/**
 * A coach asks to withdraw an amount of income; on success WithdrawalResultCallback returns result
 * code 1 with the amount as the double extra "withdrawals". The server decides.
 */
public class WithDrawalsActivity extends CommonActivity {
    View loadingView;
    private EditText amountEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals);
        loadingView = findViewById(R.id.loadingView);
        amountEdit = (EditText) findViewById(R.id.amountEditText);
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

    private void submit() {
        double amount;
        try {
            // Text that is not a number, including an empty field, falls back to 0 and is rejected
            // below.
            amount = Double.parseDouble(amountEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        // Zero and negatives are refused before any request. For example, "-5" or "abc" only
        // toast, while "12.5" is sent as 12.5.
        if (amount <= 0) {
            Toast.makeText(this, R.string.withdrawals_amount_null, Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading view is shown before posting, and it is hidden here only if building the
        // request throws.
        loadingView.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        params.put("token", AppConfig.getToken());
        try {
            JSONObject data = new JSONObject();
            data.put("amount", amount);
            params.put("data", data.toString());
            // The parsed amount goes to the callback along with the reply.
            HttpUtils.postForm(ApiUrls.serverUrl + "api/coach_withdrawals", params, new WithdrawalResultCallback(this, amount));
        } catch (Exception e) {
            loadingView.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }
}
