/*
 * Collects three free-text fields and returns them to the caller. Only the submit button sets a
 * result, and both submit and back close the screen.
 */
package com.dormelin.club.selectplace;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dormelin.ble.R;
import com.dormelin.util.CommonActivity;

/**
 * Picks a place in China: province, city and area, returned as extras "province", "city" and
 * "area" (AddClubActivity, request 707).
 */
public class SelectPlaceActivity extends CommonActivity implements View.OnClickListener {
    private EditText provinceEdit, cityEdit, areaEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_place);
        provinceEdit = (EditText) findView(R.id.province);
        cityEdit = (EditText) findView(R.id.city);
        areaEdit = (EditText) findView(R.id.area);
        findView(R.id.toback).setOnClickListener(this);
        findView(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click ends the screen, but only submit attaches data. Back leaves the default
        // RESULT_CANCELED, so the caller gets no extras.
        if (v.getId() == R.id.submit) {
            Intent data = new Intent();
            // Each value is trimmed, and a blank field is sent as an empty string rather than left
            // out.
            data.putExtra("province", provinceEdit.getText().toString().trim());
            data.putExtra("city", cityEdit.getText().toString().trim());
            data.putExtra("area", areaEdit.getText().toString().trim());
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
