/*
 * Base for behaviour attached to a RectSprite: subclasses override the empty initial and update
 * hooks, and parent links back to the owning sprite.
 */
package com.syvinex;

import java.io.Serializable;

public class Component implements ComponentInterface, Serializable {
    public RectSprite parent;

    public final void delete()
    {
        SpriteManager.removeComponent(this);
    }

    public void initial(){}

    public void update() {}

    public final void addToMap(String map)
    {
        // parent must already be set, since this registers the component in the parent's
        // componentMap.
        parent.componentMap.put(map, this);
    }
}
