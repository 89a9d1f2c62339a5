/*
 * Holds per-frame timing that updateTime refreshes once per frame from libGDX's frame delta.
 * getDeltaTime is scaled by passSpeed and getDeltaTimeRaw is not.
 */
package com.syvinex;

import com.badlogic.gdx.Gdx;

public class TimeManager {

    private static float deltaTime;

    private static float deltaTimeRaw;

    public static float passSpeed = 1;

    public static void updateTime()
    {
        deltaTimeRaw = Gdx.graphics.getDeltaTime();

        deltaTime = deltaTimeRaw * passSpeed;

        //Debug Safety Net
        if(deltaTime >= 0.5f)
        {
            deltaTime = 0;
        }

    }

    public static void setPassSpeed(float speed)
    {
        passSpeed = speed;
    }

    public static float getDeltaTime()
    {
        return deltaTime;
    }

    public static float getDeltaTimeRaw()
    {
        return deltaTimeRaw;
    }

    public static float getPassSpeed()
    {
        return passSpeed;
    }

}
