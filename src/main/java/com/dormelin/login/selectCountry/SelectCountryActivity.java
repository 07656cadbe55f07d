/*
 * Lists every "name,code" entry of R.array.country_codes as a row "name  +code". A tapped row
 * returns that entry's parts to the caller with RESULT_OK and closes the screen, while the back
 * button closes it without setting a result. getCountryName does the reverse lookup, from code to
 * name.
 */
package com.dormelin.login.selectCountry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dormelin.ble.R;
import com.dormelin.util.BasePlainActivity;

/**
 * The area-code picker (request 777). Each entry of R.array.country_codes is "name,code". A tap
 * returns the code as "ccode" and "ccoun" and the name as "cname".
 */
public class SelectCountryActivity extends BasePlainActivity implements AdapterView.OnItemClickListener, View.OnClickListener
{
    private String[] countries;

    /** The name of the country with this area code, or the code itself when the list has none. */
    public static String getCountryName(Context context, String code) {
        // Scans the entries in array order and returns the first whose code matches exactly; every
        // entry needs a comma, since one without makes parts[1] throw.
        for (String country : context.getResources().getStringArray(R.array.country_codes)) {
            String[] parts = country.split(",");
            if (parts[1].equals(code)) {
                return parts[0];
            }
        }
        return code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);
        ((TextView) findViewById(R.id.titleTx)).setText(getString(R.string.select_country));
        ((ImageButton) findViewById(R.id.backBtn)).setOnClickListener(this);
        // Kept in a field so onItemClick can turn a row position back into its raw entry; labels
        // are built in the same order, so row i is entry i.
        countries = getResources().getStringArray(R.array.country_codes);
        String[] labels = new String[countries.length];
        for (int i = 0; i < countries.length; i++) {
            String[] parts = countries[i].split(",");
            // An entry "A,44" becomes the row "A  +44".
            labels[i] = parts[0] + "  +" + parts[1];
        }
        ListView list = (ListView) findViewById(R.id.countryList);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String[] parts = countries[position].split(",");
        Intent data = new Intent();
        data.putExtra("ccode", parts[1]);
        data.putExtra("ccoun", parts[1]);
        data.putExtra("cname", parts[0]);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered here; finishing without setResult gives the caller
        // RESULT_CANCELED.
        finish();
    }
}
