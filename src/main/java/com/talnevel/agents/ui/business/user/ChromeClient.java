/*
 * Supplies a web chrome client that ignores page load progress and otherwise keeps
 * WebChromeClient's default behavior.
 */
package com.talnevel.agents.ui.business.user;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ChromeClient extends WebChromeClient {
   ChromeClient() {
   }

   @Override
   public void onProgressChanged(WebView view, int newProgress) {
      // Progress updates are ignored.
   }
}
