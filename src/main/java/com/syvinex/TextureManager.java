/*
 * Registers serializable textures under string names in a static table so they can be fetched by
 * name and disposed together.
 */
package com.syvinex;

import java.util.Enumeration;
import java.util.Hashtable;

public class TextureManager {
    private static Hashtable<String, SerializableTexture> textureList = new Hashtable<String, SerializableTexture>();

    public static void add(SerializableTexture[] entry, String name)
    {
        for(int i = 0; i < entry.length; i++)
        {
            // Each texture is stored under the name plus its index, e.g. "tile" gives tile0, tile1
            // and so on.
            add(entry[i], name + i);
        }
    }
    public static void add(SerializableTexture entry, String name)
    {
        textureList.put(name, entry);
    }


    public static SerializableTexture getTexture(String name)
    {
        try
        {
            // A null name makes Hashtable.get throw, and the catch turns that into a null result.
            return textureList.get(name);
        }
        catch (Exception ex)
        {
            return null;
        }
    }

    public static void disposeAll()
    {
        for (Enumeration<String> e = textureList.keys(); e.hasMoreElements() ;) {
            String key = e.nextElement();
            textureList.get(key).dispose();
        }
    }
}
