// Stands in for baseactivity.BottomFragmentActivity (a bottom tab-bar library the yijianjinfu
// screens import; the first commit holds no file of the package): a FragmentActivity screen of
// the framework whose bottom tab bar is bound by a BottomBarSetup.
package baseactivity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.lanlador.framework.ui.ExFragmentActivity;

public class BottomFragmentActivity extends ExFragmentActivity {
	/** The screen's message handler (as in the framework's BaseActivity). */
	public Handler handler;
	private BottomBarSetup bottomBar;

	/** Binds the tab bar now (this screen is the current one once onCreate has run). */
	public void initBottomBar(BottomBarSetup setup) {
		bottomBar = setup;
		if (bottomBar != null) {
			bottomBar.setup();
		}
	}

	/** Called by the tab listeners after a tab was tapped: tab screens switch without animation. */
	public void onTabClick(View tab, Bundle data) {
		overridePendingTransition(0, 0);
	}
}
