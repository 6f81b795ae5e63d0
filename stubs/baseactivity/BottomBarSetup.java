// Stands in for baseactivity.BottomBarSetup (a bottom tab-bar library the yijianjinfu screens
// import; the first commit holds no file of the package): binds the tab bar of the screen shown.
package baseactivity;

public interface BottomBarSetup {
	void setup();
}
