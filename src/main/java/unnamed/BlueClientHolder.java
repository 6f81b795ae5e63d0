/*
 * Creates the BlueDelegate for BlueClient; each call builds a fresh BlueServiceDelegate and
 * replaces the stored instance.
 */
package unnamed;

import android.content.Context;

public class BlueClientHolder {
    private static BlueDelegate instance = null;

    public static synchronized BlueDelegate createClient(Context context) {
        instance = new BlueServiceDelegate(context);
        return instance;
    }
}
