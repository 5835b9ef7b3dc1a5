/*
 * Callback contract for the script bridge object that VideoPlayActivity registers as "Android".
 */
package com.priledor.view.train;

public interface WebViewJavaScriptFunction
{
    void onJsFunctionCalled(String tag);
}
