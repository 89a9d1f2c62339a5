/*
 * Tracks live sprites, components and plain objects in static lists, each paired with a dead list
 * used as a pool. Removing or recycling moves an item to its dead list, and the request methods
 * return a pooled instance of the asked type before building a new one. Sprites are kept roughly
 * in layer order: add inserts at the layer index, updateAll swaps out-of-order neighbours and
 * fixLayers moves sprites to the index equal to their layer.
 */
package com.syvinex;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.HashMap;

public class SpriteManager {
    public static float baseObjectSize = 64;

    public static ArrayList<RectSprite> entityList = new ArrayList<RectSprite>();

    private static ArrayList<RectSprite> deadEntityList = new ArrayList<RectSprite>();

    public static ArrayList<Component> componentList = new ArrayList<Component>();

    private static ArrayList<Component> deadComponentList = new ArrayList<Component>();

    public static ArrayList<Object> objectList = new ArrayList<Object>();

    public static ArrayList<Object> deadObjectList = new ArrayList<Object>();

    private static OrthographicCamera camera;

    private static Vector3 camVecMove;

    public static HashMap<String, RectSprite> spriteMap = new HashMap<String, RectSprite>();

    public static void add(RectSprite entry)
    {
        if(!entityList.contains(entry))
        {
            // A layer below the list size becomes the insert index and shifts later sprites back,
            // e.g. with three sprites layer 1 goes to index 1, while layer 5 is appended at index
            // 3.
            if(entityList.size() > entry.layer)
            {
                entityList.add(entry.layer, entry);
            }
            else
            {
                entityList.add(entry);
            }
        }

    }
    public static void add(RectSprite[] entry)
    {
        for (RectSprite i : entry) {
            add(i);
        }
    }
    public static void add(Component entry)
    {
        if(!componentList.contains(entry))
        {
            componentList.add(entry);
        }
    }
    public static void add(Object entry)
    {
        if(!objectList.contains(entry))
        {
            objectList.add(entry);
        }
    }
    public static Object keep(Object object)
    {
        // Takes the object out of live tracking without pooling it, so refreshObjectPooling will
        // not recycle it and requestObject cannot return it.
        if(objectList.contains(object)) objectList.remove(object);
        return object;
    }
    public static void recycle(Object entry)
    {
        if(objectList.contains(entry)) objectList.remove(entry);
        deadObjectList.add(entry);
    }

    public static void updateAll()
    {
        for (int i = 0; i < entityList.size(); i++) {
           try
           {

               entityList.get(i).update();
               try {
                   // For i = 0 the lookup at i - 1 throws and the empty catch skips the check. One
                   // pass moves each out-of-order sprite one step forward, e.g. layers [2,1,0]
                   // become [1,0,2].
                   if(entityList.get(i).layer < entityList.get(i - 1).layer)
                   {
                       RectSprite temp = entityList.get(i);

                       entityList.set(i, entityList.get(i - 1));

                       entityList.set(i - 1, temp);
                   }
               } catch (Exception e) {

               }

           }
           catch (Exception ex)
           {
               // An exception from one sprite's update is printed and the loop goes on with the
               // next sprite.
               ex.printStackTrace();
           }
        }
    }

    public static int getSpriteArrayLength()
    {
        return entityList.size();
    }

    public static void addSpriteToMap(String key, RectSprite sprite)
    {
        spriteMap.put(key, sprite);

        sprite.name = key;
    }

    public static RectSprite getSpriteFromMap(String key)
    {
        return spriteMap.get(key);
    }

    public static void removeEntity(RectSprite ent)
    {
        for (int i = 0; i < entityList.size(); i++) {
            if (entityList.get(i) == ent) {
                if(ent.name != "") spriteMap.remove(ent.name);

                entityList.remove(i);
                deadEntityList.add(ent);
                return;
            }
        }
    }

    public static void removeComponent(Component entry)
    {
        for(int i = 0; i < componentList.size(); i++)
        {
            if(componentList.get(i) == entry)
            {
                componentList.remove(i);
                deadComponentList.add(entry);
                return;
            }
        }
    }

    public static void removeObject(Object entry)
    {
        for(int i = 0; i < objectList.size(); i++)
        {
            if(objectList.get(i) == entry)
            {
                objectList.remove(i);
                deadObjectList.add(entry);
                return;
            }
        }
    }

    public static RectSprite requestRectSprite()
    {
        for (int i = 0; i < deadEntityList.size(); i++) {
            if(deadEntityList.size() > 0 && deadEntityList.get(i) instanceof RectSprite)
            {
                RectSprite sample = deadEntityList.get(i);

                // The pooled sprite is added before reset, so add places it by its old layer;
                // fixLayers then moves it using the layer left after reset.
                deadEntityList.remove(i);

                add(sample);

                sample.reset();

                fixLayers(sample);

                return sample;
            }
        }
        //Make new Sample if no dead one is available
            RectSprite sample = new RectSprite();
            add(sample);

        return sample;
    }

    public static Component requestComponent(Class type)
    {
        for (int i = 0; i < deadComponentList.size(); i++) {
            // isInstance also accepts subclasses, so a pooled subclass instance can be returned
            // for a parent type.
            if(deadComponentList.size() > 0 && type.isInstance(deadComponentList.get(i)))
            {
                Component entry = deadComponentList.get(i);

                deadComponentList.remove(entry);

                // add skips entries already present, so removing first lets add append the
                // component at the end of the live list.
                componentList.remove(entry);

                add(entry);

                return entry;
            }
        }
        //Make new instance if no dead one is available

        Component entry = null;

        try {
            // Needs a no-argument constructor; if construction throws, the exception is swallowed
            // and null is returned.
            entry = (Component)type.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
        }

        add(entry);

        return entry;
    }

    public static Object requestObject(Class type)
    {
        for (int i = 0; i < deadObjectList.size(); i++) {
            if(deadObjectList.size() > 0 && type.isInstance(deadObjectList.get(i)))
            {
                Object entry = deadObjectList.get(i);

                deadObjectList.remove(entry);

                objectList.remove(entry);

                add(entry);

                return entry;
            }
        }
        //Make new instance if no dead one is available

        Object entry = null;

        try {
            entry = type.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
        }

        add(entry);

        return entry;
    }

    public static void refreshObjectPooling()
    {
        // Each removeObject call takes out the element at index 0, so the loop ends with every
        // live object moved into the pool.
        while(objectList.size() > 0)
        {
            removeObject(objectList.get(0));
        }
    }

    public static void fixLayers()
    {
        for(int i = 0; i < entityList.size(); i++)
        {
            RectSprite sprite = entityList.get(i);

            // Sprites whose layer is not a valid index stay where they are. Otherwise a sprite is
            // swapped into the index equal to its layer when the sprite there has another layer,
            // e.g. layers [1,0] become [0,1] at i = 0.
            if(sprite.layer <= entityList.size() - 1)
            {
                if(sprite.layer != entityList.get(sprite.layer).layer)
                {
                    RectSprite tempSprite = entityList.get(sprite.layer);

                    entityList.set(sprite.layer, entityList.get(i));

                    entityList.set(i, tempSprite);
                }
            }
        }
    }

    public static void fixLayers(RectSprite sprite)
    {
        RectSprite tempSprite;

        int index = entityList.indexOf(sprite);

        // Same rule as the full pass but for one sprite, which must already be in entityList so
        // that indexOf finds it.
        if(sprite.layer <= entityList.size() - 1)
        {
            if(sprite.layer != entityList.get(sprite.layer).layer)
            {
                 tempSprite = entityList.get(sprite.layer);

                entityList.set(sprite.layer, sprite);

                entityList.set(index, tempSprite);
            }
        }
    }
}
