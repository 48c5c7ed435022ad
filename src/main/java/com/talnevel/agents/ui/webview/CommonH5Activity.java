/*
 * A web activity that derives the page address it loads from its launch extras. parseIntent reads
 * an H5PageType under the url key and an org id under the org_id key. It resolves the page's base
 * address through H5UrlProvider and appends app key, access token and org id as query parameters.
 * getUrl returns that address, or an empty string if none was built. The Companion exposes both
 * extra keys to code building the launch intent.
 */
package com.talnevel.agents.ui.webview;

import android.content.Intent;

import com.talnevel.agents.constant.AppConfig;
import com.talnevel.agents.ui.base.BaseWebActivity;

public final class CommonH5Activity extends BaseWebActivity {
	private static String TAG = "CommonH5Activity";
	private static String URL_KEY = "url";
	private static String ORG_ID_KEY = "org_id";
	private String pageUrl;
	private H5PageType pageType;
	private String orgId;

	@Override
	public String getUrl() {
		// pageUrl stays null when parseIntent found no intent or no page type, hence the
		// empty-string fallback.
		String url = this.pageUrl;
		if (url == null) {
			url = "";
		}
		return url;
	}

	@Override
	public void parseIntent() {
		super.parseIntent();
		if (this.getIntent() != null) {
			Intent intent = this.getIntent();
			// The url key carries a serialized H5PageType rather than a string. If it is absent,
			// no address is built.
			this.pageType = (H5PageType) intent.getSerializableExtra(URL_KEY);
			orgId = intent.getStringExtra(ORG_ID_KEY);
			if (pageType != null) {
				// orgId is concatenated as read, so a missing extra puts the text null into the
				// query.
				String query = "?appKey=" + AppConfig.INSTANCE.getAppKey()
						+ "&accessToken=" + AppConfig.INSTANCE.getAccessToken()
						+ "&orgId=" + orgId;
				StringBuilder builder = new StringBuilder();
				builder.append(H5UrlProvider.INSTANCE.resolveUrl(pageType));
				builder.append(query);
				pageUrl = builder.toString();
				// the query carries the access token, so only the page address is logged
				com.logging.core.Logger.d(TAG, "[initBundleData] pageUrl = " + H5UrlProvider.INSTANCE.resolveUrl(pageType));
			}
		}

	}

	public static final class Companion {
		private Companion() {
		}

		public final String getUrlKey() {
			return CommonH5Activity.getUrlKey();
		}

		public final String getOrgIdKey() {
			return CommonH5Activity.getOrgIdKey();
		}
	}

	public static final CommonH5Activity.Companion Companion;

	public static final String getUrlKey() {
		return URL_KEY;
	}

	public static final String getOrgIdKey() {
		return ORG_ID_KEY;
	}

	static {
		// The companion is created before the key fields are reassigned, but its getters read
		// those fields at call time, so they return the final values.
		CommonH5Activity.Companion companion = new CommonH5Activity.Companion();
		Companion = companion;
		ORG_ID_KEY = "org_id";
		TAG = "CommonH5Activity";
		URL_KEY = "url";
		ORG_ID_KEY = "org_id";
	}
}
