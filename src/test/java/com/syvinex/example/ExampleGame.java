/*
 * Opens a 640x480 desktop window and runs the game in it. create registers textures, key binds, a
 * walk animation built from the white and grey textures, and sprites with the engine's static
 * managers, then calls SetupManager.setup. After that, each frame and the shutdown are handed to
 * SetupManager. Movement lives in the nested PlayerMover component, which reads the bound keys on
 * every update and moves its parent sprite.
 */
package com.syvinex.example;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.syvinex.AnimationManager;
import com.syvinex.Component;
import com.syvinex.KeyBinder;
import com.syvinex.RectSprite;
import com.syvinex.RenderManager;
import com.syvinex.SerializableTexture;
import com.syvinex.SetupManager;
import com.syvinex.SpriteManager;
import com.syvinex.TextureManager;
import com.syvinex.TimeManager;

//A short libGDX desktop game that uses the engine: the arrow keys move a green player up to the red walls
public class ExampleGame extends ApplicationAdapter {

    public static void main(String[] args)
    {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Syvinex example");
        config.setWindowedMode(640, 480);
        config.setForegroundFPS(60);
        new Lwjgl3Application(new ExampleGame(), config);
    }

    //Moves its sprite with the bound arrow keys unless a wall is in the way, animating it while it moves
    public static class PlayerMover extends Component
    {
        /**
         * Distance per unit of delta time; update multiplies it by the frame's delta.
         */
        float speed = 200;

        @Override
        public void update()
        {
            String horizontal = KeyBinder.getKeyDownOnAxis("right", "left");
            String vertical = KeyBinder.getKeyDownOnAxis("up", "down");
            // Scaling by delta time keeps speed independent of frame rate; a delta of 0.016 gives
            // a step of 3.2.
            float step = speed * TimeManager.getDeltaTime();
            // A null axis result means no key is down on that axis; any other result that is not
            // "right" moves left, so x ends up as +step, -step or 0.
            float x = horizontal == null ? 0 : horizontal.equals("right") ? step : -step;
            float y = vertical == null ? 0 : vertical.equals("up") ? step : -step;

            // Both offsets are tested together, so pressing diagonally into a wall blocks the free
            // axis as well.
            if((x != 0 || y != 0) && !parent.testAdjacentCollisionAt(x, y))
            {
                parent.move(x, y);
                // Starting the animation only when nothing is playing keeps it from restarting
                // every frame.
                if(!parent.isPlayingAnimation()) parent.playAnimation("walk", 0.4f, 1);
            }
            else
            {
                parent.stopAnimation();
            }
        }
    }

    @Override
    public void create()
    {
        OrthographicCamera camera = new OrthographicCamera();
        // The camera matches the 640x480 window, so one world unit is one pixel.
        camera.setToOrtho(false, 640, 480);

        TextureManager.add(new SerializableTexture(Gdx.files.internal("example/white.png")), "white");
        TextureManager.add(new SerializableTexture(Gdx.files.internal("example/grey.png")), "grey");
        SerializableTexture white = TextureManager.getTexture("white");
        RenderManager.debugTexture = TextureManager.getTexture("grey");
        RenderManager.setBackgroundColor(0.1f, 0.1f, 0.3f, 1);

        KeyBinder.keyBinds.put("left", Input.Keys.LEFT);
        KeyBinder.keyBinds.put("right", Input.Keys.RIGHT);
        KeyBinder.keyBinds.put("up", Input.Keys.UP);
        KeyBinder.keyBinds.put("down", Input.Keys.DOWN);

        AnimationManager.addAnimation("walk", white, TextureManager.getTexture("grey"));

        for(int i = 0; i < 5; i++)
        {
            // Five 64-high walls at y = 80, 144, 208, 272 and 336 stack into one unbroken column
            // at x = 448.
            RectSprite wall = RectSprite.createReturn(white, new Vector2(64, 64), new Vector2(448, 80 + 64 * i), RectSprite.newArg());
            wall.green = 0.2f;
            wall.blue = 0.2f;
            wall.initial();
        }

        // A y of 208 lines the player up with the middle wall, and the hit box matches its 64x64
        // size for the collision test.
        RectSprite player = RectSprite.createReturn(white, new Vector2(64, 64), new Vector2(128, 208), RectSprite.newArg());
        player.red = 0.2f;
        player.blue = 0.2f;
        player.setHitBoxSize(64, 64);
        player.addComponent(new PlayerMover());
        SpriteManager.addSpriteToMap("player", player);
        player.initial();

        // Setup runs after every texture, key bind, animation and sprite has been registered.
        SetupManager.setup(camera);
    }

    @Override
    public void render()
    {
        SetupManager.update();
    }

    @Override
    public void dispose()
    {
        SetupManager.dispose();
    }
}
