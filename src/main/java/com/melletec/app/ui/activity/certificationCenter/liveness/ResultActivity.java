/*
 * Shows the outcome of a liveness check carried in a parcelable model: start launches the screen
 * with the model under the result extra, and onCreate styles the window and calls initViews.
 * initViews shows the result text, plays a success or failure sound chosen by result code, and
 * picks the status image by comparing the text to the success string. playResultAnimation then
 * sweeps the ring view from 0 to 100 and reveals the status image when the sweep ends. One media
 * player is created on first use, reused for each sound and released in onDestroy.
 */
package com.melletec.app.ui.activity.certificationCenter.liveness;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.megvii.livenesslib.util.LivenessResultModel;
import com.melletec.app.R;
import com.melletec.app.ui.activity.certificationCenter.liveness.view.RotaterView;

public class ResultActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "IdCardResultActivity";
    /**
     * Null until playSound first runs; kept so that later sounds reuse the same player.
     */
    private MediaPlayer mediaPlayer = null;
    private TextView resultText;
    private ImageView statusImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        initViews();
    }

    private void initViews() {
        statusImage = (ImageView) findViewById(R.id.result_status);
        resultText = (TextView) findViewById(R.id.result_text_result);
        View nextButton = findViewById(R.id.result_next);
        nextButton.setOnClickListener(this);

        // The model must be under the result extra, as start puts it; a missing one makes the next
        // line throw.
        LivenessResultModel model = getIntent().getParcelableExtra("result");
        resultText.setText(model.getResult());

        int resultcode = model.getResultcode();
        // Result codes are compared with string resource ids; only verify_success plays the
        // success sound, and every other branch, unknown codes included, plays the failure sound.
        if (resultcode == R.string.verify_success) {
            // 成功
            playSound(R.raw.meglive_success);
        } else if (resultcode == R.string.liveness_detection_failed_not_video) {

            // "动作活体失败或者视频不合法";
            playSound(R.raw.meglive_failed);
        } else if (resultcode == R.string.liveness_detection_failed_timeout) {
            // 超时
            playSound(R.raw.meglive_failed);
        } else if (resultcode == R.string.liveness_detection_failed) {
            // 失败
            playSound(R.raw.meglive_failed);

        } else {
            // 其他失败情况
            playSound(R.raw.meglive_failed);
        }

        // Success for the image and the animation is judged by the result text matching the
        // localized success string, not by the result code.
        boolean result = model.getResult().equals(
                getResources().getString(R.string.verify_success));

        statusImage.setImageResource(result ? R.drawable.result_success
                : R.drawable.result_failded);

        playResultAnimation(result);
    }

    public static void start(final Context context,
                             final LivenessResultModel model) {
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra("result", model);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.result_next) {
            finish();
        }
    }

    private void playResultAnimation(boolean result) {
        RotaterView view = (RotaterView) findViewById(R.id.result_rotater);
        // The ring colour is one of two opaque ARGB values, chosen by the result.
        int colour = result ? 0xff4ae8ab : 0xfffe8c92;

        view.setColour(colour);

        final ImageView statusImage = (ImageView) findViewById(R.id.result_status);
        // Hidden here and made visible only when the sweep ends, so the icon appears after the
        // ring fills.
        statusImage.setVisibility(View.INVISIBLE);
        statusImage
                .setImageResource(result ? R.drawable.result_success : R.drawable.result_failded);

        // Animates the view's progress through its setProgress, 0 to 100 over 600 ms; with the
        // ring's default max of 100 that is a full circle.
        ObjectAnimator animator = ObjectAnimator.ofInt(view, "progress", 0,
                100);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(600);
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Animation scaleAnimation = AnimationUtils.loadAnimation(
                        ResultActivity.this, R.anim.scaleoutin);
                statusImage.startAnimation(scaleAnimation);
                statusImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

        });
        animator.start();
    }

    private void playSound(int soundId) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // Resetting puts the player back in its idle state, which setDataSource requires once a
        // sound has played before.
        mediaPlayer.reset();

        // afd is closed on leaving the try, also on an error; the player keeps its own copy.
        try (AssetFileDescriptor afd = getResources().openRawResourceFd(soundId)) {
            mediaPlayer.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(), afd.getLength());
            // Prepares synchronously on the calling thread; any failure is printed and swallowed,
            // so the screen simply stays silent.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // Reset stops any playing sound, then release frees the player's native resources.
            mediaPlayer.reset();
            mediaPlayer.release();
        }
    }
}
