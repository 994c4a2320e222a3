/*
 * Shows a full-screen overlay window in which an image slides in, plays a frame animation and
 * slides out, after which the overlay is removed. Creating the service calls showBooster, which
 * adds the view to the WindowManager and posts three delayed runnables at 600, 5200 and 7200 ms.
 * Before each slide, setSlideAnim rebuilds the shared slideAnim field, so the runnables depend on
 * running in that order. At the end the service stops itself and sends a broadcast with
 * WIDGET_ACTION_2.
 */
package com.torteren.cleaner.clean.master.android.booster.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torteren.cleaner.clean.master.android.booster.R;
import com.torteren.cleaner.clean.master.android.booster.WidgetReciever;

public class WidgetService extends Service {
    /**
     * Created inside showBooster on the thread that calls it (here onCreate's main thread), so the
     * delayed runnables touch the views on that same thread.
     */
    Handler mHandler ;
    /**
     * Holds whichever slide animation setSlideAnim built last; showBooster and the runnables read
     * it.
     */
    Animation slideAnim;
    @Override
    public void onCreate() {
        super.onCreate();
        try{
            // Any exception while building or adding the overlay is swallowed, so the service
            // keeps running without showing anything.
            showBooster(this);
        }
        catch(Exception e)
        {

        }

    }

    public void showBooster(Context context) {
       try{
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent, layout params from the XML root are ignored, and the window size
            // comes from params.
            final  LinearLayout     overlay =(LinearLayout) inflater.inflate(R.layout.dialog_layout, null);
            final ImageView imgView=overlay.findViewById(R.id.tapboostimg);
            imgView.setImageResource(R.drawable.bb_1);
            final WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(

                    WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    PixelFormat.TRANSLUCENT);
                    params.gravity = Gravity.CENTER;
                    // Width and height are set to the display size, so the overlay covers the
                    // whole screen.
                    params.height = wm.getDefaultDisplay().getHeight();
                    params.width = wm.getDefaultDisplay().getWidth();
            wm.addView(overlay, params);
            // Slide-in lasts 600 ms, which matches the delay before the first runnable swaps in
            // the animated drawable.
            setSlideAnim(false);

            imgView.setAnimation(slideAnim);
            imgView.startAnimation(slideAnim);


            mHandler = new Handler();
            // After the slide-in, switch to the animated drawable
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The cast below only works if this resource inflates to an
                        // AnimationDrawable; otherwise the catch swallows the error and the static
                        // image is never replaced.
                        imgView.setImageResource(R.drawable.widgetanimlist);
                        ((AnimationDrawable) imgView.getDrawable()).start();
                    }
                    catch(Exception e)
                    {

                    }
                }

            }, 600);



            // Slide the image back out
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    try{
                        // The slide-out starts at 5200 ms and lasts 1000 ms, so it ends at 6200
                        // ms; fillAfter keeps the image at its end offset until removal at 7200
                        // ms.
                        setSlideAnim(true);

                        imgView.setAnimation(slideAnim);
                        imgView.startAnimation(slideAnim);
                    }
                    catch (Exception e)
                    {

                    }
                }

            },5200);


            // Remove the overlay, stop the service and notify the widget
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try{
                        // By this point slideAnim holds the last-built animation, the slide-out.
                        if(slideAnim!=null)
                            slideAnim.cancel();
                        if(imgView!=null)
                            imgView.clearAnimation();
                        // stopSelf only requests the stop, so the removal and broadcast below
                        // still run in this callback.
                        stopSelf();
                        wm.removeView(overlay);

                        // Only the action is set, so any receiver registered for WIDGET_ACTION_2
                        // gets this broadcast.
                        Intent i=new Intent();
                        i.setAction(WidgetReciever.WIDGET_ACTION_2);
                        sendBroadcast(i);
                    }
                    catch(Exception e)
                    {

                    }
                }

            }, 7200);



        }
        catch(Exception e)
        {

        }

    }
    /**
     * X offsets are in multiples of the image's own width, and Y never changes. Slide-out moves
     * from 0 to +1 width, and slide-in from -1 to 0; a 200 px wide image would start the slide-in
     * 200 px left of its resting place.
     */
    private void setSlideAnim(boolean slideOut)
    {
        try {
            if (slideOut) {


                slideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                        1,

                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0);

                slideAnim.setDuration(1000);
                slideAnim.setFillAfter(true);

            } else {
                slideAnim = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF,
                        0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0);

                slideAnim.setDuration(600);
                slideAnim.setFillAfter(true);


            }
        }
        catch (Exception e){

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding isn't supported; the service only works when started.
        return null;
    }

}
