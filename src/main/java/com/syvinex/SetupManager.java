/*
 * Runs the engine lifecycle: setup once before the first frame, update once per frame, and dispose
 * at shutdown.
 */
package com.syvinex;

import com.badlogic.gdx.graphics.OrthographicCamera;

public class SetupManager {

    public static void setup(OrthographicCamera camera)
    {
        RenderManager.setUp();
        RenderManager.setCamera(camera);
        SpriteManager.fixLayers();
    }

    public static void update()
    {
        // The camera and time are updated first so that sprite updates and drawing use this
        // frame's matrix and delta.
        RenderManager.camera.update();
        TimeManager.updateTime();
        SpriteManager.updateAll();
        RenderManager.draw();
        SpriteManager.refreshObjectPooling();
    }

    public static void dispose()
    {
        TextureManager.disposeAll();
        SoundManager.disposeAll();
    }

}
