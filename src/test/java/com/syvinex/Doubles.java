package com.syvinex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

//Test doubles for Gdx.graphics (a fixed frame time) and Gdx.input (keys and buttons the test holds, as libGDX answers them),
//and a reset of the managers' static state between tests
class Doubles {

    /**
     * A zero frame time until frame sets one.
     */
    static class FixedGraphics extends MockGraphics {
        float delta;

        @Override
        public float getDeltaTime() {
            return delta;
        }
    }

    /**
     * Each set may be swapped for another set wholesale. ANY_KEY asks whether anything at all is
     * held, as libGDX does.
     */
    static class HeldInput extends MockInput {
        Set<Integer> held = new HashSet<>();
        Set<Integer> justPressed = new HashSet<>();
        Set<Integer> buttons = new HashSet<>();
        Set<Integer> justClicked = new HashSet<>();
        int x, y;

        @Override
        public boolean isKeyPressed(int key) {
            return key == Input.Keys.ANY_KEY ? !held.isEmpty() : held.contains(key);
        }

        @Override
        public boolean isKeyJustPressed(int key) {
            return key == Input.Keys.ANY_KEY ? !justPressed.isEmpty() : justPressed.contains(key);
        }

        @Override
        public boolean isButtonPressed(int button) {
            return buttons.contains(button);
        }

        @Override
        public boolean isButtonJustPressed(int button) {
            return justClicked.contains(button);
        }

        @Override
        public int getX() {
            return x;
        }

        @Override
        public int getY() {
            return y;
        }
    }

    static FixedGraphics graphics;
    static HeldInput input;

    //Installs fresh doubles and empties the managers' static lists and maps
    static void install() throws Exception {
        Gdx.graphics = graphics = new FixedGraphics();
        Gdx.input = input = new HeldInput();
        // Statics are cleared in place rather than replaced, so lists already held elsewhere see
        // them empty. Static fields that are neither a collection nor a map are left alone and
        // must be reset below by hand.
        for (Class<?> c : new Class<?>[]{SpriteManager.class, RectSprite.class, AnimationManager.class, TextureManager.class, SoundManager.class, KeyBinder.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                Object value = f.get(null);
                if (value instanceof Collection) ((Collection<?>) value).clear();
                if (value instanceof Map) ((Map<?, ?>) value).clear();
            }
        }
        KeyBinder.lastPressedKey = null;
        // TimeManager is not in the list above, so its pass speed is reset here.
        TimeManager.setPassSpeed(1);
    }

    //Runs one frame of the engine's time and sprite updates with the given frame time
    static void frame(float delta) {
        // GlWindow.run puts the window's graphics back into Gdx, so the fixed frame time is set
        // again on every frame.
        Gdx.graphics = graphics;
        graphics.delta = delta;
        // Time is updated first so that sprite updates in this frame see this frame's delta.
        TimeManager.updateTime();
        SpriteManager.updateAll();
    }
}
