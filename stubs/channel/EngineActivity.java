// Stand-in for the Dart engine's activity base class: on create it builds the messenger and hands it to configureChannels.
package channel;

import android.app.Activity;
import android.os.Bundle;

public class EngineActivity extends Activity {
    public DartSide dartSide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dartSide = new DartSide();
        configureChannels(dartSide);
    }

    /** Registers the app's channels on the messenger; the app overrides it. */
    public void configureChannels(DartSide messenger) {
    }
}
