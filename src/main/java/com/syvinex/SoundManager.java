/*
 * Registers libGDX sounds under string names in a static table, so loaded sounds can be fetched by
 * name and disposed together.
 */
package com.syvinex;

import com.badlogic.gdx.audio.Sound;

import java.util.Enumeration;
import java.util.Hashtable;

public class SoundManager {

    private static Hashtable<String, Sound> soundList = new Hashtable<String, Sound>();

    public static void add(Sound[] entry, String name)
    {
        for(int i = 0; i < entry.length; i++)
        {
            // Each array entry gets its index appended to the name, e.g. name "step" with three
            // sounds gives step0, step1 and step2.
            add(entry[i], name + i);
        }
    }
    public static void add(Sound entry, String name)
    {
        soundList.put(name, entry);
    }


    public static Sound getSound(String name)
    {
        try
        {
            return soundList.get(name);
        }
        catch (Exception ex)
        {
            return null;
        }
    }

    public static void disposeAll()
    {
        for (Enumeration<String> e = soundList.keys(); e.hasMoreElements() ;) {
            String key = e.nextElement();
            soundList.get(key).dispose();
        }
    }


}
