/*
 * Watches sensor readings and leaves VR mode when a reading matches a tilt pattern. If no main
 * page or error is shown, it first runs player-error handling, then turns VR off and restores the
 * system UI.
 */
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

    public final void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }

    public final void onSensorChanged(SensorEvent sensorevent)
    {
        try{
        float x = sensorevent.values[0];
        float y = sensorevent.values[1];
        double z = (double)sensorevent.values[2];
        // The added 1e-6 keeps length above zero, so z/length never divides by zero.
        double length = Math.sqrt(1E-006D + (Math.pow(x, 2D) + Math.pow(y, 2D) + Math.pow(z, 2D)));
        // For example, (0, 0, 9.8) gives z/length of about 1.0, above 0.94, so it matches; (8, 0,
        // 0) matches through x > 7.
        if (x > 7F || z >= 6.5D && x >= 3F && y <= 2.0F || z / length > 0.94000000000000006)
        {
            shakeCount = 1 + shakeCount;
        } else
        {
            shakeCount = 0;
            return;
        }
        
            // The count is cleared right after it is raised, so any single matching reading
            // triggers the exit.
            shakeCount = 0;
            // Outside VR, a matching reading does nothing.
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
