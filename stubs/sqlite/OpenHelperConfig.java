// Stand-in for the support library's open helper configuration.
package sqlite;

import android.content.Context;

public final class OpenHelperConfig {
    public final Context context;
    public final String name;
    public final OpenHelper.Callback callback;
    public final boolean noBackup;
    public final boolean allowDataLoss;

    public OpenHelperConfig(Context context, String name, OpenHelper.Callback callback, boolean noBackup,
            boolean allowDataLoss) {
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.noBackup = noBackup;
        this.allowDataLoss = allowDataLoss;
    }
}
