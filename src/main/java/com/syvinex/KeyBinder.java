/*
 * Maps action names to libGDX key or button codes held in a shared static table and answers input
 * queries by name, giving 0 or false instead of throwing when a name has no binding. getKeyDown
 * also records the bound name most recently just pressed, and getKeyDownOnAxis reads that record
 * to choose between two opposing keys held at once. The mouse helpers convert screen coordinates
 * to world coordinates through the camera from RenderManager, writing into static vectors that
 * every call reuses.
 */
package com.syvinex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.Dictionary;
import java.util.Hashtable;

public class KeyBinder {

    public static Dictionary keyBinds = new Hashtable();

    public static String lastPressedKey = null;

    private static Vector3 mousePos = new Vector3();

    private static Vector2 mousePosVec2 = new Vector2();

    /**
     * An unbound name gives null, and unboxing null throws, so the catch returns 0; a value that
     * is not an Integer fails the cast and also returns 0.
     */
    public static int getKey(String key)
    {
        try{
            return (int)keyBinds.get(key);
        }
        catch (Exception ex)
        {
            return 0;
        }
    }

    public static boolean getKeyDown(String key)
    {
        try{

            // The record only changes for names polled through this method.
            if(Gdx.input.isKeyJustPressed(getKey(key))) lastPressedKey = key;

            return Gdx.input.isKeyPressed(getKey(key));
        }
        catch (Exception ex)
        {
            return false;
        }
    }

    public static boolean getKeyPressed(String key)
    {
        try{

            return Gdx.input.isKeyJustPressed(getKey(key));
        }
        catch (Exception ex)
        {
            return false;
        }
    }

    public static String getLastPressedKey()
    {
        return lastPressedKey;
    }

    //Returns true if the given key is the last pressed key.
    public static Boolean isLastPressedKey(String with)
    {
        return with.equals(lastPressedKey);
    }

    //Opposing input is checked first
    public static String getKeyDownOnAxis(String first, String opposing)
    {
        // With both held, the name last recorded by getKeyDown wins, so holding first and then
        // pressing opposing returns opposing; if the record names neither key, null is returned.
        if(getKeyDown(opposing) && getKeyDown(first))
        {
            if(isLastPressedKey(opposing)) return opposing;
            else if(isLastPressedKey(first)) return first;
        }
        else if (Gdx.input.isKeyPressed(getKey(opposing))) return opposing;
        else if(Gdx.input.isKeyPressed(getKey(first))) return first;

        return null;
    }

    public static boolean getButtonDown(String key)
    {
        try{

            return Gdx.input.isButtonPressed(getKey(key));
        }
        catch (Exception ex)
        {
            return false;
        }
    }
    public static boolean getButtonPressed(String key)
    {
        try{

            return Gdx.input.isButtonJustPressed(getKey(key));
        }
        catch (Exception ex)
        {
            return false;
        }
    }

    public static Vector3 getMousePosVec3()
    {
        mousePos.x = Gdx.input.getX();
        mousePos.y = Gdx.input.getY();
        mousePos.z = 0;
        // unproject overwrites and returns the same vector, so every caller shares one instance.
        mousePos = RenderManager.getCamera().unproject(mousePos);
        return mousePos;
    }

    public static Vector2 getMousePosVec2()
    {
        mousePos.x = Gdx.input.getX();
        mousePos.y = Gdx.input.getY();
        mousePos = RenderManager.getCamera().unproject(mousePos);
        mousePosVec2.x = mousePos.x;
        mousePosVec2.y = mousePos.y;
        return mousePosVec2;
    }
}
