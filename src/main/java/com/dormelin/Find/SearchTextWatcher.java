/*
 * Runs a search on every edit of the search box and stores the text as the activity's keyword for
 * the tab and page listeners. Blank text clears the share fragment's keyword and reloads the user
 * list. Any other text is searched in the share fragment when currentTab is 1 and in the user
 * fragment otherwise.
 */
package com.dormelin.Find;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 功能描述：搜索框输入实时监听器<br>
 */
final class SearchTextWatcher implements TextWatcher {
    private SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        String info = activity.searchEditText.getText().toString();
        new StringBuilder().append(info).append(" 2 ");
        activity.keyword = info;
        if (info.equals("") || info.trim().isEmpty()) {
            activity.shareSearchFragment.keyword = "";
            activity.userSearchFragment.loadUsers();
        } else {
            if (activity.currentTab == 1) {
                activity.shareSearchFragment.search(info);
            } else {
                activity.userSearchFragment.search(info);
            }
        }
    }
}
