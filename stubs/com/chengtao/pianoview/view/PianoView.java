// Small replacement for the piano keyboard library, which no registry serves, written from MainActivity's calls:
// a keyboard of several octaves that scrolls, and whose keys play tones it makes.
package com.chengtao.pianoview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.chengtao.pianoview.entity.PianoKey;
import com.chengtao.pianoview.listener.OnLoadAudioListener;
import com.chengtao.pianoview.listener.OnPianoAutoPlayListener;
import com.chengtao.pianoview.listener.OnPianoListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class PianoView extends View {

    private static final int RATE = 22050;

    private final ArrayList<PianoKey> keys = new ArrayList<>();
    private final Paint paint = new Paint();
    private final int pianoWidth;
    private int maxStream;
    private SoundPool pool;
    private Thread loader;
    private int loaded;
    private OnLoadAudioListener loadListener;
    private OnPianoListener pianoListener;

    public PianoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int width = (int) (48 * getResources().getDisplayMetrics().density);
        int whites = 0;
        // Five octaves, C2 to B6.
        for (int group = 0; group < 5; group++) {
            for (int position = 0; position < 12; position++) {
                boolean black = position == 1 || position == 3 || position == 6 || position == 8 || position == 10;
                PianoKey key = new PianoKey(black ? PianoKey.Type.BLACK : PianoKey.Type.WHITE,
                        PianoKey.Voice.values()[(black ? whites - 1 : whites) % 7], group, position);
                if (black) {
                    key.rect.left = whites * width - width * 3 / 10;
                    key.rect.right = key.rect.left + width * 3 / 5;
                } else {
                    // One pixel short: a gap between white keys.
                    key.rect.left = whites++ * width;
                    key.rect.right = key.rect.left + width - 1;
                }
                keys.add(key);
            }
        }
        pianoWidth = whites * width;
    }

    public void setSoundPollMaxStream(int max) {
        maxStream = max;
    }

    public void setPianoListener(OnPianoListener listener) {
        pianoListener = listener;
    }

    public void setAutoPlayListener(OnPianoAutoPlayListener listener) {
        // This keyboard has no auto-play, so the listener is never called.
    }

    public void setLoadAudioListener(OnLoadAudioListener listener) {
        loadListener = listener;
    }

    public int getLayoutWidth() {
        return getWidth();
    }

    public int getPianoWidth() {
        return pianoWidth;
    }

    // Scrolls to progress (0..100) of what is wider than the view.
    public void scroll(int progress) {
        scrollTo((pianoWidth - getWidth()) * progress / 100, 0);
    }

    public void release() {
        pool.release();
    }

    // Writes one tone a key into the cache dir and loads it. A sound is loaded when the SoundPool
    // says so, on the main thread, where its listener is set.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        pool = new SoundPool(maxStream, AudioManager.STREAM_MUSIC, 0);
        pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if (status != 0) {
                    loadListener.onLoadAudioError(new IOException("Sound " + sampleId + " not loaded"));
                    return;
                }
                loaded++;
                loadListener.onLoadAudioProgress(loaded * 100 / keys.size());
                if (loaded == keys.size()) {
                    loadListener.onLoadAudioFinish();
                }
            }
        });
        loadListener.onLoadAudioStart();
        final File dir = getContext().getCacheDir();
        loader = new Thread() {
            @Override
            public void run() {
                try {
                    for (PianoKey key : keys) {
                        File file = new File(dir, "piano_" + key.group + "_" + key.position + ".wav");
                        // A4 (440 Hz) is 33 semitones above C2.
                        writeTone(file, 440 * Math.pow(2, (key.group * 12 + key.position - 33) / 12.0));
                        key.soundId = pool.load(file.getPath(), 1);
                    }
                } catch (final IOException e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            loadListener.onLoadAudioError(e);
                        }
                    });
                }
            }
        };
        loader.start();
    }

    // Half a second of a fading sine, a mono 16-bit PCM WAV.
    private static void writeTone(File file, double hz) throws IOException {
        int samples = RATE / 2;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            wav.putShort((short) (12000 * Math.sin(2 * Math.PI * hz * i / RATE) * Math.exp(-5.0 * i / samples)));
        }
        FileOutputStream out = new FileOutputStream(file);
        out.write(wav.array());
        out.close();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        for (PianoKey key : keys) {
            key.rect.bottom = key.type == PianoKey.Type.WHITE ? h : h * 3 / 5;
        }
        pianoListener.onPianoInitFinish();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.GRAY);
        // White keys first, so the black ones lie on top.
        for (PianoKey.Type type : PianoKey.Type.values()) {
            for (PianoKey key : keys) {
                if (key.type == type) {
                    paint.setColor(key.pressed ? Color.rgb(255, 105, 180) : type == PianoKey.Type.WHITE ? Color.WHITE : Color.BLACK);
                    canvas.drawRect(key.rect, paint);
                }
            }
        }
    }

    // A finger down presses the key under it: shown pressed, its tone played, the listener told.
    // The last finger up releases all keys.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            int x = (int) event.getX(event.getActionIndex()) + getScrollX();
            int y = (int) event.getY(event.getActionIndex());
            PianoKey hit = null;
            for (PianoKey key : keys) {
                // A black key lies over the white ones.
                if (key.rect.contains(x, y) && (hit == null || key.type == PianoKey.Type.BLACK)) {
                    hit = key;
                }
            }
            if (hit != null) {
                hit.pressed = true;
                pool.play(hit.soundId, 1, 1, 1, 0, 1);
                pianoListener.onPianoClick(hit.type, hit.voice, hit.group, hit.position);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            for (PianoKey key : keys) {
                key.pressed = false;
            }
        }
        invalidate();
        return true;
    }
}
