/*
 * Shows a page in a WebView under a title bar. The static start method packs a title, a page
 * address and a Type into the intent. onCreate reads them back and loads the page, and the Type
 * later decides which extra menu is inflated.
 */
package com.ralnovio.cpr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class WebViewActivity extends AbstractActivity {

	private static final String EXTRA_HTML = "html_file";
	private static final String EXTRA_TITLE = "title";
	private static final String EXTRA_TYPE = "type";

	/**
	 * The html argument goes straight to WebView.loadUrl, so it must be a loadable URL, not raw
	 * markup.
	 */
	public static void start(Context ctx, String title, String html, Type type) {
		Intent i = new Intent(ctx, WebViewActivity.class);
		i.putExtra(EXTRA_TITLE, title);
		i.putExtra(EXTRA_HTML, html);
		i.putExtra(EXTRA_TYPE, type);

		ctx.startActivity(i);
	}

	String title;

	String html;

	WebView webView;

	TextView titleView;

	Type type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before the content view is created, hence before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_webview);
		Intent i = getIntent();
		title = i.getStringExtra(EXTRA_TITLE);
		html = i.getStringExtra(EXTRA_HTML);
		// A missing extra yields null, which matches neither Type, so no extra menu appears.
		type = (Type) i.getSerializableExtra(EXTRA_TYPE);

		webView = (WebView) findViewById(R.id.webView);
		titleView = (TextView) findViewById(R.id.activity_webview_title);
		titleView.setText(title);

		setBackActionbar();

		webView.loadUrl(html);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (type == Type.help) {
			getSupportMenuInflater().inflate(R.menu.acitvity_webview_help, menu);
		}

		if (type == Type.impressum) {
			getSupportMenuInflater().inflate(R.menu.acitvity_webview_impressum, menu);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The shared AbstractActivity handler gets the item first, and default handling runs only
		// when it returns false.
		if (AbstractActivity.onOptionsItemSelected(this, item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Enums are Serializable, which lets this travel as an intent extra.
	 */
	public static enum Type {
		help, impressum
	}
}
