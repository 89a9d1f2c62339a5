/*
 * Keeps named arrays of animation frames in one static table shared across the program; either add
 * method stores an array and getAnimation reads it back by key.
 */
package com.syvinex;

import java.util.Dictionary;
import java.util.Hashtable;

public class AnimationManager {

    private static Dictionary animationList = new Hashtable();

    public static void addAnimationArray(String key, SerializableTexture[] animation)
    {
        animationList.put(key, animation);
    }

    public static void addAnimation(String key, SerializableTexture... animation)
    {
        animationList.put(key, animation);
    }

    public static SerializableTexture[] getAnimation(String key)
    {
        // Returns null for a key that was never added.
        return (SerializableTexture[])animationList.get(key);
    }
}
