package com.obvirio.liquidcinemasdk;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

// Referenced classes of package com.obvirio.liquidcinemasdk:
//            VideoHelper

final class ShakeListener
    implements SensorEventListener
{

    ShakeListener(VideoHelper videoHelper)
    {
        helper = videoHelper;
        shakeCount = 0;
    }

    public final void onAccuracyChanged(Sensor sensor, int i)
    {
    }

    public final void onSensorChanged(SensorEvent sensorevent)
    {
        try{
        float f = sensorevent.values[0];
        float f1 = sensorevent.values[1];
        double d = (double)sensorevent.values[2];
        // The 1E-6 keeps the length above zero, so the ratio below never divides by zero.
        double d1 = Math.sqrt(1E-006D + (Math.pow(f, 2D) + Math.pow(f1, 2D) + Math.pow(d, 2D)));
        // Matches when x > 7; or z ≥ 6.5 with x ≥ 3 and y ≤ 2; or z exceeds 0.94 of the vector
        // length.
        if (f > 7F || d >= 6.5D && f >= 3F && f1 <= 2.0F || d / d1 > 0.94000000000000006)
        {
            shakeCount = 1 + shakeCount;
        } else
        {
            shakeCount = 0;
            return;
        }
        
            // The count resets on every match, so a single matching reading acts. In VR mode it
            // leaves VR. onPlayerError2 runs only when neither the main page nor a dialog is
            // showing.
            shakeCount = 0;
            if (helper.isVrEnabled())
            {
                if (!helper.activityInterface.getIsMainPageShown() && !helper.isErrorShown)
                    helper.onPlayerError2();
                helper.setVrMode(false);
                helper.restoreSystemUi();
            }
        }
        catch(Exception exception){}
    }

    private VideoHelper helper;
    private int shakeCount;
}
