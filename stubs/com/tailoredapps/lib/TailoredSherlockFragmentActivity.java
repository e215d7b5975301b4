// Stand-in for the outside library com.tailoredapps.lib, which can't be had: the screens' base class,
// whose home item (the action bar's back arrow) finishes the screen.
package com.tailoredapps.lib;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

public class TailoredSherlockFragmentActivity extends SherlockFragmentActivity {
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
