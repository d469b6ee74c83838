/*
 * Finishes text-to-speech setup for the activity. The init status sets ttsReady, and a ready
 * engine gets US English, speech rate 0.48 and pitch 1.0. The queued readiness callbacks are then
 * answered on the main handler.
 */
package app.wearable;

import android.speech.tts.TextToSpeech;

import com.garnevel.garnevel_flutter.MainActivity;

import java.util.Locale;

// TTS 初始化回调：成功时设置语言、语速和音调，然后通知等待中的回调
public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final MainActivity activity;

    public TtsInitListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.speech.tts.TextToSpeech.OnInitListener
    public final void onInit(int i) {
        int i2 = MainActivity.DEFAULT_FLAGS;
        boolean z = false;
        // Only status 0 counts as ready; any other value leaves ttsReady false and skips
        // configuration.
        if (i == 0) {
            z = true;
        }
        MainActivity mainActivity = this.activity;
        mainActivity.ttsReady = z;
        if (z) {
            TextToSpeech textToSpeech = mainActivity.tts;
            if (textToSpeech != null) {
                textToSpeech.setLanguage(Locale.US);
            }
            TextToSpeech textToSpeech2 = mainActivity.tts;
            if (textToSpeech2 != null) {
                textToSpeech2.setSpeechRate(0.48f);
            }
            TextToSpeech textToSpeech3 = mainActivity.tts;
            if (textToSpeech3 != null) {
                textToSpeech3.setPitch(1.0f);
            }
        }
        // Posted whether or not init succeeded, so waiting callers are answered with false on
        // failure.
        mainActivity.mainHandler.post(new EventDispatchRunnable(mainActivity, 1));
    }
}
