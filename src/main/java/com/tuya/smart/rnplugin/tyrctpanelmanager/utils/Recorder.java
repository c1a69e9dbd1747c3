/*
 * Samples the microphone at 8 kHz as 16-bit PCM on an executor thread. For each read it computes
 * 10·log10 of the mean squared sample and sends that value to JavaScript as an
 * "audioRecorderChange" event with a "volume" field. startListening stores a weak reference to the
 * React context and starts the loop. stopListening clears the run flag and the context, and the
 * loop then stops and releases its own recorder. mLock guards the current-recorder field and also
 * paces the loop.
 */
package com.tuya.smart.rnplugin.tyrctpanelmanager.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.panel.base.utils.TYRCTCommonUtil;

import java.lang.ref.WeakReference;

public class Recorder {
    private static final String TAG = "AudioRecord";
    private final static int SAMPLE_RATE_IN_HZ = 8000;
    /**
     * A minimum size computed once when the class loads. It is used both as the recorder's buffer
     * size and as the length of the short array passed to each read.
     */
    private static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ,
            AudioFormat.CHANNEL_IN_DEFAULT,
            AudioFormat.ENCODING_PCM_16BIT);
    private final Object mLock = new Object();
    /**
     * Volatile so the worker loop sees stopListening's change without holding a lock.
     */
    private volatile boolean isGetVoiceRun;
    /**
     * Marks the one active recorder; a running loop exits as soon as this no longer refers to its
     * own record.
     */
    private volatile AudioRecord mAudioRecord;
    private WeakReference<ReactContext> mReactContext;

    private void getNoiseLevel() {
        // Prevents a second start from opening another recorder while a loop is running.
        if (isGetVoiceRun) {
            return;
        }
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ,
                AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);
        // If the microphone cannot be initialized, the recorder is released and the run flag stays
        // false, so no events are sent.
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            return;
        }
        synchronized (mLock) {
            // Publishing the new recorder here makes any older loop still running exit at its next
            // check.
            mAudioRecord = record;
        }

        isGetVoiceRun = true;

        TuyaExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {

            @Override

            public void run() {

                record.startRecording();

                short[] buffer = new short[BUFFER_SIZE];

                while (isGetVoiceRun && mAudioRecord == record) {
                    //r是实际读取的数据长度，一般而言r会小于buffer_size

                    int r = record.read(buffer, 0, BUFFER_SIZE);

                    long v = 0;

                    // 将 buffer 内容取出，进行平方和运算

                    for (int i = 0; i < r; i++) {

                        // Each squared short fits in an int (at most 32768² = 1073741824), and the
                        // running sum is kept in a long.
                        v += buffer[i] * buffer[i];

                    }

                    // 平方和除以数据总长度，得到音量大小。
                    if (v != 0) {
                        // Example: two samples of 100 and -100 give v = 20000 and mean = 10000, so
                        // the volume is 10·log10(10000) = 40.
                        double mean = v / (double) r;
                        double volume = 10 * Math.log10(mean);
                        // A read of 0 or less sums nothing, so v is 0 and nothing is sent.
                        if (volume < 1000) {
                            sendVolume(volume);
                        }
                    }

                    synchronized (mLock) {

                        try {
                            // Waiting releases mLock, which spaces reads at least 100 ms apart. An
                            // interrupt is only logged, and the loop carries on.
                            mLock.wait(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                }
                // Reached after stopListening or once a newer start has replaced this recorder;
                // it is stopped and released on the worker thread.
                record.stop();
                record.release();
                // Clears the field only if it still refers to this recorder, so a newer recorder
                // set by a later start is kept.
                synchronized (mLock) {
                    if (mAudioRecord == record) {
                        mAudioRecord = null;
                    }
                }
            }
        });

    }

    private void sendVolume(double volume) {
        // Read into a local because stopListening may set the field to null from another thread.
        final WeakReference<ReactContext> ref = mReactContext;
        if (ref != null) {
            final ReactContext context = ref.get();
            // Events are sent only while the context is still reachable and has an active catalyst
            // instance.
            if (context != null && context.hasActiveCatalystInstance()) {
                WritableMap params = Arguments.createMap();
                params.putDouble("volume",volume);
                TYRCTCommonUtil.sendEvent(context, "audioRecorderChange", params);
            }
        }
    }

    public void startListening(ReactContext reactContext) {
        mReactContext = new WeakReference<>(reactContext);
        getNoiseLevel();
    }

    public void stopListening() {
        // Stopping is cooperative: the loop sees the flag at its next check, after the current
        // read and wait finish.
        isGetVoiceRun = false;
        mReactContext = null;
    }


}
