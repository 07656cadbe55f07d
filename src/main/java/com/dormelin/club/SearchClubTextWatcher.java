/*
 * Runs a new search through searchClubs after every edit of the search box.
 */
package com.dormelin.club;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索框 输入监听
 */
final class SearchClubTextWatcher implements TextWatcher {

    private SearchClubActivity activity;

    /**
     * Constructor
     * 
     * @param activity SearchClubActivity
     */
    SearchClubTextWatcher(SearchClubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable arg0) {
        String seachNameStr = activity.searchEdit.getText().toString();
        // 去掉左右空格
        if (!seachNameStr.equals("") && !seachNameStr.trim().isEmpty()) {
            activity.searchClubs();
        } else {
            activity.searchClubs();
        }
    }
}
