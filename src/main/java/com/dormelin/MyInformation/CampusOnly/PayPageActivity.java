package com.dormelin.MyInformation.CampusOnly;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.CommonActivity;

/**
 * Payment page of a campus order (extra "order"). Stand-in for the payment provider, which the
 * app no longer holds: it shows the order and refuses to pay, so the order stays unpaid.
 */
public class PayPageActivity extends CommonActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_page_activity);
        OrderDetail order = getIntent().getParcelableExtra("order");
        ((TextView) findViewById(R.id.orderTv)).setText(order.getGoodsName() + "\n" + order.getOrderNumber() + "\n" + order.getPayMoney());
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.payTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(PayPageActivity.this, R.string.campus_pay_unavailable, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
