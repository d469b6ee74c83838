// Stand-in for the Dart embedding's activity-result listener: true when the result was handled.
package channel;

import android.content.Intent;

public interface ResultListener {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
