// Stand-in for the Dart engine's activity base class: on create it builds the messenger and hands it to configureChannels.
package U3;

import android.app.Activity;
import android.os.Bundle;

public class d_2 extends Activity {
    public f4.DartSide dartSide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dartSide = new f4.DartSide();
        configureChannels(dartSide);
    }

    /** Registers the app's channels on the messenger; the app overrides it. */
    public void configureChannels(f4.DartSide messenger) {
    }
}
