/*
 * Provides recent-search suggestions under an authority equal to this class's name, saving only
 * the query text (DATABASE_MODE_QUERIES).
 */
package com.rentarex.supports;

import android.content.SearchRecentSuggestionsProvider;

public class SearchSuggestionSampleProvider extends
		SearchRecentSuggestionsProvider {

	public final static String AUTHORITY = SearchSuggestionSampleProvider.class
			.getName();
	public final static int MODE = DATABASE_MODE_QUERIES;

	public SearchSuggestionSampleProvider() {
		setupSuggestions(AUTHORITY, MODE);
	}
}
