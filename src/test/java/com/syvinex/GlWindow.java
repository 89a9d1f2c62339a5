/*
 * Starts one hidden 100x100 LWJGL3 libGDX application per test JVM on a daemon thread and runs
 * each test body on its render thread via Gdx.app.postRunnable, so GL calls happen on the thread
 * that owns the context. start must finish before run posts work, and the Graphics and Input
 * captured in create are put back into Gdx around each body, because Doubles.install replaces them
 * with doubles. A failure in the body travels to the test thread through a CompletableFuture and
 * is rethrown unwrapped, so JUnit reports the original assertion error.
 */
package com.syvinex;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

//One hidden 100x100 libGDX window (LWJGL3) for the test JVM; test bodies run on its GL thread
class GlWindow {

    interface Body {
        void run() throws Exception;
    }

    /**
     * Used for both the window and the camera, so one world unit is one pixel.
     */
    static final int SIZE = 100;

    /**
     * Null until create runs; start uses this to tell whether the window is already up.
     */
    private static Graphics graphics;
    private static Input input;

    /**
     * Synchronized with the null check so concurrent or repeated calls start the application only
     * once.
     */
    private static synchronized void start() throws InterruptedException {
        if (graphics != null) return;
        // Counted down in create, the first point where Gdx.graphics and Gdx.input are set.
        CountDownLatch ready = new CountDownLatch(1);
        Thread thread = new Thread(() -> {
            Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
            config.setWindowedMode(SIZE, SIZE);
            config.setInitialVisible(false);
            config.disableAudio(true);
            // The constructor runs the application loop and does not return while the window
            // lives, which is why it has its own thread.
            new Lwjgl3Application(new ApplicationAdapter() {
                @Override
                public void create() {
                    graphics = Gdx.graphics;
                    input = Gdx.input;
                    ready.countDown();
                }
            }, config);
        });
        // A daemon thread lets the JVM exit after the tests without closing the window.
        thread.setDaemon(true);
        thread.start();
        assertTrue(ready.await(60, TimeUnit.SECONDS), "the libGDX window did not start");
    }

    //Runs the body on the GL thread with fresh managers and the window's own graphics and input
    static void run(Body body) throws Throwable {
        start();
        CompletableFuture<Void> done = new CompletableFuture<>();
        // Posted runnables run on the GL thread between frames.
        Gdx.app.postRunnable(() -> {
            try {
                // Install swaps in the doubles, so the real graphics and input are set back before
                // the body runs.
                Doubles.install();
                Gdx.graphics = graphics;
                Gdx.input = input;
                RenderManager.setBackgroundColor(0, 0, 1, 1);
                RenderManager.setGlobalLighting(1);
                RenderManager.drawHitBoxes = false;
                body.run();
                done.complete(null);
            } catch (Throwable t) {
                done.completeExceptionally(t);
            } finally {
                // Restores them even when the body or a failure left the doubles in Gdx, ready for
                // the next test.
                Gdx.graphics = graphics;
                Gdx.input = input;
            }
        });
        try {
            // Bounds each body to 60 seconds so a stuck GL thread fails the test instead of
            // hanging it.
            done.get(60, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            // Unwraps the ExecutionException so the body's own exception reaches JUnit.
            throw e.getCause();
        }
    }

    //A camera whose world units are the window's pixels, handed to the engine by SetupManager
    static OrthographicCamera setup() {
        OrthographicCamera camera = new OrthographicCamera();
        // y points up and the view covers 0..100 on both axes.
        camera.setToOrtho(false, SIZE, SIZE);
        SetupManager.setup(camera);
        return camera;
    }

    //Asserts the colour drawn at a pixel, counted from the window's bottom left, within 2 of 255
    static void assertPixel(int r, int g, int b, int x, int y) {
        // Reads a single pixel of the drawn frame.
        Pixmap pixmap = Pixmap.createFromFrameBuffer(x, y, 1, 1);
        int c = pixmap.getPixel(0, 0);
        pixmap.dispose();
        String at = "pixel " + x + "," + y;
        // Pixmap pixels are RGBA8888 ints with red in the top byte; the unsigned shift keeps red
        // from going negative.
        assertEquals(r, c >>> 24, 2, at + " red");
        assertEquals(g, (c >>> 16) & 0xff, 2, at + " green");
        assertEquals(b, (c >>> 8) & 0xff, 2, at + " blue");
    }
}
