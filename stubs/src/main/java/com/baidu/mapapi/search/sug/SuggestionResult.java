// Stand-in for the Baidu Map SDK's SuggestionResult (com.baidu.mapapi.search.sug): the suggestions for typed text.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;
import java.util.List;

public class SuggestionResult extends SearchResult {
    List<Object> suggestions;

    public List<Object> getAllSuggestions() {
        return suggestions;
    }
}
