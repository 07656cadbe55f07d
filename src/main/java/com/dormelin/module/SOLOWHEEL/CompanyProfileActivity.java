/*
 * A static company profile screen. ButterKnife binds the back button and routes its click to
 * onClick, which finishes the activity.
 */
package com.dormelin.module.SOLOWHEEL;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormelin.ble.R;

public class CompanyProfileActivity extends AppCompatActivity {

    @OnClick(R.id.backBtn)
    public void onClick() {
        finish();
    }

    @BindView(R.id.backBtn)
    ImageButton mBackBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_company_profile);
        // Binding must follow setContentView so that the back button exists.
        ButterKnife.bind(this);
    }
}
