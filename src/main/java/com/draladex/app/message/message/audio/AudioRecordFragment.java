/*
 * Records a voice message into a file in the app's cache folder with MediaRecorder, driven by a
 * single button. A click starts recording when mRecorder is null and stops it otherwise, so
 * mRecorder also serves as the recording-now flag. While recording, mTimeTicker reposts itself
 * every second on the main looper to show the elapsed time. A stopped recording goes to the host
 * activity through OnRecordInteractionListener, and onPause discards a recording that is still
 * running and deletes its file.
 */
package com.draladex.app.message.message.audio;

import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.draladex.R;
import com.draladex.util.DateTimeUtil;
import com.draladex.util.log.Log;
import com.draladex.widget.IconView;

import java.io.File;
import java.io.IOException;

/**
 * The voice message recorder of the conversation screen: a tap on the button starts recording (AAC in an MPEG-4
 * file), a second tap stops it and hands the file to the screen, which sends it. A recording left unfinished is
 * dropped.
 */
public class AudioRecordFragment extends Fragment {

    /**
     * Gets the recorded file (result Activity.RESULT_OK).
     */
    public interface OnRecordInteractionListener {
        void onRecordInteraction(Uri uri, int result);
    }

    /**
     * A main-looper handler, so the ticker can update the time TextView.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnRecordInteractionListener mListener;
    private MediaRecorder mRecorder;
    private File mFile;
    /**
     * Taken from elapsedRealtime, so a change of the wall clock does not alter the counter.
     */
    private long mStartTime;
    private TextView mTxtTime;
    private IconView mBtnRecord;

    private final Runnable mTimeTicker = new Runnable() {
        @Override
        public void run() {
            if (mRecorder != null) {
                // Milliseconds divided by 1000 give whole seconds, e.g. 75400 ms elapsed becomes
                // 75.
                mTxtTime.setText(DateTimeUtil.formatMinutesSeconds((SystemClock.elapsedRealtime() - mStartTime) / 1000));
                // Reposts itself only while mRecorder is set, so the ticker ends on its own once
                // recording stops.
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host activity implementing the interface gets the file; under any other host
        // mListener stays null and each stopped recording is deleted.
        if (context instanceof OnRecordInteractionListener) {
            mListener = (OnRecordInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_audio_record, container, false);
        mTxtTime = view.findViewById(R.id.txtAudioTime);
        mBtnRecord = view.findViewById(R.id.btnRecord);
        mBtnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecorder == null) {
                    startRecording();
                } else {
                    stopRecording();
                }
            }
        });
        return view;
    }

    @Override
    public void onPause() {
        // an unfinished recording is not sent
        discardRecording();
        super.onPause();
    }

    private void startRecording() {
        // The time in the name gives each recording its own file.
        mFile = new File(requireContext().getCacheDir(), "audio_" + System.currentTimeMillis() + ".m4a");
        MediaRecorder recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, format, encoder, output file, prepare, then
        // start.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(mFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            Log.w(e, "Could not start the audio recorder");
            // A failure at any step releases the recorder and deletes the file; mRecorder stays
            // null, so the next tap tries again.
            recorder.release();
            mFile.delete();
            return;
        }
        // Set only after start succeeded, so the button switches to stop only for a running
        // recorder.
        mRecorder = recorder;
        mStartTime = SystemClock.elapsedRealtime();
        mBtnRecord.setIconColor(R.color.draladex_red_2);
        mHandler.post(mTimeTicker);
    }

    private void stopRecording() {
        MediaRecorder recorder = mRecorder;
        // Cleared before stop, so the ticker and the button see no recording even when stop
        // throws.
        mRecorder = null;
        mHandler.removeCallbacks(mTimeTicker);
        mBtnRecord.setIconColor(R.color.common_primary);
        boolean recorded;
        try {
            recorder.stop();
            recorded = true;
        } catch (RuntimeException e) {
            // stop right after start: nothing was recorded
            Log.w(e, "Nothing recorded");
            recorded = false;
        } finally {
            // The recorder is released whether stop worked or not.
            recorder.release();
        }
        // The file goes to the listener only when stop succeeded and a listener is attached; in
        // every other case it is deleted.
        if (recorded && mListener != null) {
            mListener.onRecordInteraction(Uri.fromFile(mFile), Activity.RESULT_OK);
        } else {
            mFile.delete();
        }
    }

    private void discardRecording() {
        // Nothing is running, so a file already handed over by stopRecording is left alone.
        if (mRecorder == null) {
            return;
        }
        mHandler.removeCallbacks(mTimeTicker);
        try {
            // stop can throw when almost nothing was recorded; the error is logged and the
            // recorder is still released.
            mRecorder.stop();
        } catch (RuntimeException e) {
            Log.w(e, "Nothing recorded");
        }
        mRecorder.release();
        mRecorder = null;
        mFile.delete();
    }
}
