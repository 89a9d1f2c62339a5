/*
 * Deletes its parent sprite once a quarter second has passed since initial reset the timer.
 */
package com.syvinex;

public class DebugMarker extends Component
{
    float timer;
    float timerMax = 0.25F;

    public DebugMarker()
    {

    }

    @Override
    public void initial() {
        timer = timerMax;
    }

    @Override
    public void update() {

        // The raw delta keeps this countdown independent of passSpeed.
        timer -= TimeManager.getDeltaTimeRaw();
        if(timer <= 0)
        {
            parent.delete();
        }

    }
}
