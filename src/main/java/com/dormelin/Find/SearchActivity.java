/*
 * Builds the search screen around two result fragments, a tab group and a pager. Each fragment is
 * kept in its own field and also in the fragments list. The pager adapter, page listener, tab
 * listener and text watcher are all given this activity. keyword and currentTab are
 * package-visible state kept beside them.
 */
package com.dormelin.Find;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import com.dormelin.ble.R;
import com.dormelin.util.BaseActivity;

import java.util.ArrayList;

/**
 * Search users and posts: one search field, a user/post tab group and a pager with
 * UserSearchFragment and SearchResultFragment. Typing searches the current tab; switching tabs
 * runs the same keyword there.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
    int currentTab = 0;
    RadioGroup tabGroup;
    String keyword = "";
    UserSearchFragment userSearchFragment;
    SearchResultFragment shareSearchFragment;
    ViewPager viewPager;
    ArrayList<Fragment> fragments = new ArrayList<>();
    EditText searchEditText;
    private ImageButton backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_search_activity);
        backButton = (ImageButton) findViewById(R.id.backImageButton);
        backButton.setOnClickListener(this);
        searchEditText = (EditText) findViewById(R.id.searchEditText);
        tabGroup = (RadioGroup) findViewById(R.id.tabGroup);
        viewPager = (ViewPager) findViewById(R.id.searchViewPager);

        // The fragments are added in this order, so the user search is page 0 and the post results
        // are page 1.
        userSearchFragment = new UserSearchFragment();
        shareSearchFragment = new SearchResultFragment();
        fragments.add(userSearchFragment);
        fragments.add(shareSearchFragment);
        viewPager.setAdapter(new SearchPagerAdapter(this, getSupportFragmentManager()));
        // The page listener and the tab listener both act on this activity, so swiping pages and
        // checking tabs go to the same place.
        viewPager.addOnPageChangeListener(new SearchPageChangeListener(this, (byte) 0));
        tabGroup.setOnCheckedChangeListener(new SearchTabCheckListener(this, (byte) 0));
        // The watcher is attached last, after the pager and both fragments exist.
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    public void onClick(View view) {
        // The back button is the only view that uses this listener.
        if (view == backButton) {
            finish();
        }
    }
}
