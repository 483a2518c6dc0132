/*
 * Clips drawing to a rounded rectangle with an 8dp radius. bindActivity registers an
 * application-wide lifecycle callback that reacts only to the bound activity: pausing it pauses a
 * playing video, resuming it restarts only what that pause stopped, and destroying it stops
 * playback and unregisters the callback.
 */
package com.evdanix.cet.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView drawn with rounded corners. bindActivity ties playback to an activity: it pauses when
 * the activity pauses, resumes when it comes back, and stops when it is destroyed.
 */
public class RoundVedioview extends VideoView {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float radius;
    /**
     * Set only when the activity's pause stopped a playing video, so a video the user had paused
     * stays paused on resume.
     */
    private boolean pausedByActivity;
    private Activity boundActivity;

    public RoundVedioview(Context context) {
        super(context);
        init(context);
    }

    public RoundVedioview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundVedioview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void draw(Canvas canvas) {
        // The clip path is rebuilt from the current size on every draw, so it follows size
        // changes.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // save and restore bracket the clip so it limits only this view's drawing and not what the
        // canvas draws afterwards.
        canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restore();
    }

    public void bindActivity(final Activity activity) {
        // Binding the same activity again returns early, so its callback is not registered a
        // second time.
        if (boundActivity == activity) {
            return;
        }
        boundActivity = activity;
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
                // These callbacks fire for every activity of the application, hence the identity
                // check against the bound one.
                if (a == activity && pausedByActivity) {
                    pausedByActivity = false;
                    start();
                }
            }

            @Override
            public void onActivityPaused(Activity a) {
                if (a == activity && isPlaying()) {
                    pausedByActivity = true;
                    pause();
                }
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    stopPlayback();
                    boundActivity = null;
                    // Unregistering drops the application's reference to this callback, which
                    // holds this view; clearing boundActivity lets a later bindActivity register
                    // again.
                    a.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }
}
