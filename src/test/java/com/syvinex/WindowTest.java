/*
 * Runs on the shared hidden GL window through GlWindow.run and checks what needs a real OpenGL
 * context: one SetupManager frame, the pixels RenderManager draws, textures and sounds kept by
 * name, saved textures, animation frames and mouse coordinates through the camera. Each body
 * starts with Doubles.install, the window's graphics and input, a blue background, full global
 * lighting and hit boxes hidden. Results are read back with assertPixel from the 100x100 frame.
 * Textures come from two example images and a 2x1 red and blue stripe written into the test's
 * temporary folder.
 */
package com.syvinex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.mock.audio.MockSound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;

import static com.syvinex.GlWindow.assertPixel;
import static org.junit.jupiter.api.Assertions.*;

//What needs OpenGL: the frame loop, drawing, textures and animations, the mouse through the camera
class WindowTest {

    @TempDir
    Path dir;

    static SerializableTexture white() {
        // Internal files resolve from the classpath or the working folder, so the example images
        // must be there.
        return new SerializableTexture(Gdx.files.internal("example/white.png"));
    }

    static SerializableTexture grey() {
        return new SerializableTexture(Gdx.files.internal("example/grey.png"));
    }

    //A 2x1 texture, red on the left and blue on the right, written as a PNG and loaded back
    SerializableTexture stripes() {
        // A new RGBA8888 pixmap is written out and loaded as a file, so the texture has a file to
        // be saved and loaded from.
        Pixmap pixmap = new Pixmap(2, 1, Pixmap.Format.RGBA8888);
        pixmap.drawPixel(0, 0, Color.rgba8888(Color.RED));
        pixmap.drawPixel(1, 0, Color.rgba8888(Color.BLUE));
        FileHandle file = Gdx.files.absolute(dir.resolve("stripes.png").toString());
        PixmapIO.writePNG(file, pixmap);
        pixmap.dispose();
        return new SerializableTexture(file);
    }

    /**
     * Every sprite is 20 high; initial is called because it sets the mirror to 1,1, which
     * SpriteTest shows starts at 0,0.
     */
    static RectSprite sprite(SerializableTexture texture, float x, float y, float width) {
        RectSprite sprite = RectSprite.createReturn(texture, new Vector2(width, 20), new Vector2(x, y), RectSprite.newArg());
        sprite.initial();
        return sprite;
    }

    @Test
    void frameLoopUpdatesDrawsRefreshesThePoolAndDisposes() throws Throwable {
        GlWindow.run(() -> {
            SerializableTexture white = white();
            TextureManager.add(white, "white");
            boolean[] soundDisposed = {false};
            // Overrides dispose only to record that SetupManager.dispose reached the sound.
            SoundManager.add(new MockSound() {
                @Override
                public void dispose() {
                    soundDisposed[0] = true;
                }
            }, "beep");
            RectSprite sprite = sprite(white, 40, 40, 20);
            SpriteTest.Counter counter = new SpriteTest.Counter();
            sprite.addComponent(counter);
            OrthographicCamera camera = GlWindow.setup();
            // The view moves 30 right, so the sprite at x 40..60 shows on screen at 10..30.
            camera.position.x += 30;
            Vector3 pooled = sprite.north();

            // One frame updates the component once, draws, and moves the frame's pooled objects to
            // deadObjectList.
            SetupManager.update();

            assertEquals(1, counter.updates);
            // Screen x 20 is inside the shifted sprite, while screen x 50 shows the blue
            // background.
            assertPixel(255, 255, 255, 20, 50);
            assertPixel(0, 0, 255, 50, 50);
            assertTrue(SpriteManager.objectList.isEmpty());
            assertTrue(SpriteManager.deadObjectList.contains(pooled));

            SetupManager.dispose();
            // A disposed texture reports GL handle 0.
            assertEquals(0, white.getTextureObjectHandle());
            assertTrue(soundDisposed[0]);
        });
    }

    @Test
    void drawsBackgroundTintAlphaMirrorRotationScaleOffsetAndTiling() throws Throwable {
        GlWindow.run(() -> {
            SerializableTexture white = white();
            SerializableTexture stripes = stripes();
            GlWindow.setup();
            // 0.2, 0.4 and 0.6 times 255 give the 51,102,153 read in the empty corner.
            RenderManager.setBackgroundColor(0.2f, 0.4f, 0.6f, 1);
            RectSprite tinted = sprite(white, 0, 0, 20);
            tinted.green = 0;
            tinted.blue = 0;
            // Red only, at brightness 0.5, gives about 128 red.
            tinted.brightness = 0.5f;
            // Half alpha white over the background gives (255+51)/2=153, (255+102)/2≈178 and
            // (255+153)/2=204.
            sprite(white, 25, 0, 20).alpha = 0.5f;
            // Mirrored on x, the stripe's blue half shows on the left, at screen x 53.
            sprite(stripes, 50, 0, 20).mirrorX(true);
            RectSprite turned = sprite(stripes, 75, 0, 20);
            turned.rotation = 90;
            turned.displayRotationOffset = 90;
            // Half width, drawn about its centre: x 2 shows background, x 10 is white.
            sprite(white, 0, 30, 20).scale.set(0.5f, 1);
            // The image is moved up 30 from the sprite at y 30..50, so y 40 is background and y 70
            // is white.
            sprite(white, 25, 30, 20).imageOffset.set(0, 30);
            // A 40-wide sprite tiled in 20-wide steps shows the stripe twice; x 75 lands on the
            // second tile's red half and 85 on its blue half.
            RectSprite tiled = sprite(stripes, 50, 30, 40);
            tiled.renderWithTiling = true;
            tiled.tilingWidth = 20;
            tiled.tilingHeight = 20;

            RenderManager.draw();

            assertPixel(51, 102, 153, 99, 99);
            assertPixel(128, 0, 0, 10, 10);
            assertPixel(153, 178, 204, 35, 10);
            assertPixel(0, 0, 255, 53, 10);
            assertPixel(0, 0, 255, 78, 3);
            assertPixel(51, 102, 153, 2, 40);
            assertPixel(255, 255, 255, 10, 40);
            assertPixel(51, 102, 153, 35, 40);
            assertPixel(255, 255, 255, 35, 70);
            assertPixel(255, 0, 0, 75, 40);
            assertPixel(0, 0, 255, 85, 40);

            // Half lighting halves the tinted sprite's red again, from 128 to 64.
            RenderManager.setGlobalLighting(0.5f);
            RenderManager.draw();
            assertPixel(64, 0, 0, 10, 10);
        });
    }

    @Test
    void hitBoxOverlayIsDrawnWithTheDebugTextureOnlyWhenAskedFor() throws Throwable {
        GlWindow.run(() -> {
            RenderManager.debugTexture = grey();
            GlWindow.setup();
            // The sprite covers 10..30, and its 10x10 hit box covers 10..20.
            sprite(white(), 10, 10, 20).setHitBoxSize(10f, 10f);

            RenderManager.draw();
            // With drawHitBoxes off, the hit box area shows the sprite's white.
            assertPixel(255, 255, 255, 15, 15);

            RenderManager.drawHitBoxes = true;
            RenderManager.draw();
            // Inside the hit box the grey debug texture is drawn; at 25,25 the sprite shows
            // through.
            assertPixel(128, 128, 128, 15, 15);
            assertPixel(255, 255, 255, 25, 25);
        });
    }

    @Test
    void texturesLoadFromAFileHandleAndRegistriesHandThemBack() throws Throwable {
        GlWindow.run(() -> {
            SerializableTexture white = white();
            // The example image is 16 pixels wide.
            assertEquals(16, white.getWidth());
            TextureManager.add(white, "white");
            MockSound sound = new MockSound();
            SoundManager.add(sound, "beep");

            assertSame(white, TextureManager.getTexture("white"));
            assertSame(sound, SoundManager.getSound("beep"));
            assertNull(TextureManager.getTexture("missing"));
            assertNull(SoundManager.getSound("missing"));

            // an array is kept entry by entry, under the name and its index
            SerializableTexture grey = grey();
            // An array is kept under the name with each index appended.
            TextureManager.add(new SerializableTexture[]{white, grey}, "tiles");
            assertSame(white, TextureManager.getTexture("tiles0"));
            assertSame(grey, TextureManager.getTexture("tiles1"));
            MockSound step = new MockSound();
            SoundManager.add(new Sound[]{sound, step}, "steps");
            assertSame(sound, SoundManager.getSound("steps0"));
            assertSame(step, SoundManager.getSound("steps1"));

            // a saved texture is loaded again from its file
            String save = dir + "/texture.bin";
            // The stripe texture has a file behind it, so it can be saved and loaded as a
            // 2-pixel-wide texture again.
            SaveManager.saveData(save, stripes());
            SerializableTexture loaded = (SerializableTexture) SaveManager.getData(save);
            assertEquals(2, loaded.getWidth());
        });
    }

    @Test
    void animationPlaysItsFramesForEachRunThenStops() throws Throwable {
        GlWindow.run(() -> {
            SerializableTexture white = white();
            SerializableTexture grey = grey();
            AnimationManager.addAnimation("blink", white, grey);
            // addAnimation and getAnimation hand back the same frames in order.
            assertArrayEquals(new SerializableTexture[]{white, grey}, AnimationManager.getAnimation("blink"));
            RectSprite sprite = sprite(grey, 0, 0, 20);

            // 1 s for both runs of two frames: a frame each 0.25 s
            sprite.playAnimation("blink", 1f, 2);
            SerializableTexture[] seen = new SerializableTexture[4];
            for (int i = 0; i < 4; i++) {
                Doubles.frame(0.25f);
                seen[i] = sprite.getTexture();
                assertTrue(sprite.isPlayingAnimation());
            }
            assertArrayEquals(new SerializableTexture[]{white, grey, white, grey}, seen);
            Doubles.frame(0.25f);
            assertFalse(sprite.isPlayingAnimation());
        });
    }

    @Test
    void stopAnimationGoesBackToTheDefaultTexture() throws Throwable {
        GlWindow.run(() -> {
            SerializableTexture white = white();
            SerializableTexture grey = grey();
            AnimationManager.addAnimationArray("blink", new SerializableTexture[]{white, grey});
            RectSprite sprite = sprite(grey, 0, 0, 20);
            // Changes the shown texture but not the default, which stays grey.
            sprite.setTextureWithoutOverrision(white);
            sprite.playAnimation("blink", 1f);
            Doubles.frame(0.25f);
            Doubles.frame(0.25f);

            // Stopping after two frames goes back to the grey default.
            sprite.stopAnimation();
            assertFalse(sprite.isPlayingAnimation());
            assertSame(grey, sprite.getTexture());

            // setTexture does change the default, so stopping leaves white.
            sprite.setTexture(white);
            sprite.stopAnimation();
            assertSame(white, sprite.getTexture());
        });
    }

    @Test
    void mousePositionGoesThroughTheEngineCamera() throws Throwable {
        GlWindow.run(() -> {
            OrthographicCamera camera = GlWindow.setup();
            // The update is needed for the unprojection to see the shifted view.
            camera.position.x += 30;
            camera.update();
            Doubles.input.x = 10;
            Doubles.input.y = 20;
            // Replaces the window's input with the double for this body only; GlWindow.run
            // restores it afterwards.
            Gdx.input = Doubles.input;

            Vector2 mouse = KeyBinder.getMousePosVec2();
            // Screen x 10 plus the 30 shift gives 40; screen y 20 from the top of the 100-high
            // window gives 100-20=80.
            assertEquals(40, mouse.x, 1);
            assertEquals(80, mouse.y, 1);
            Vector3 mouse3 = KeyBinder.getMousePosVec3();
            assertEquals(40, mouse3.x, 1);
            assertEquals(80, mouse3.y, 1);
        });
    }
}
