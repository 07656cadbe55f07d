// Stand-in for the Baidu Map SDK's SuggestionSearch (com.baidu.mapapi.search.sug): keeps the listener the app registers; the
// app asks it for no suggestions, so it has none to send.
package com.baidu.mapapi.search.sug;

public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}
