package app.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;

import app.wallpaper.AppConstants;
import app.wallpaper.NetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/**
 * The magic touch renderer in libGDX's headless backend: the backend runs it on its own thread as
 * the Android backend does on the wallpaper's GL thread. There is no GL here, so Gdx.gl is a
 * stand-in that counts the calls, and shaders compile.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperRendererTest {

    /** A 1080 x 1920 screen whose frames come 30 ms apart. */
    static class Screen extends MockGraphics {
        @Override
        public int getWidth() {
            return 1080;
        }

        @Override
        public int getHeight() {
            return 1920;
        }

        @Override
        public float getDeltaTime() {
            return 0.03f;
        }
    }

    /** The headless input forgets its processor; this one keeps it, so touches reach it as on a device. */
    static class TouchInput extends MockInput {
        InputProcessor processor;

        @Override
        public void setInputProcessor(InputProcessor processor) {
            this.processor = processor;
        }

        @Override
        public InputProcessor getInputProcessor() {
            return processor;
        }
    }

    static class Headless extends HeadlessApplication {
        Headless(WallpaperRenderer renderer, HeadlessApplicationConfiguration config) {
            super(renderer, config);
        }

        @Override
        protected void mainLoop() {
            Gdx.graphics = new Screen();
            Gdx.input = new TouchInput();
            super.mainLoop();
        }

        /** Runs the job on the render thread after the given number of frames; returns its result. */
        <T> T afterFrames(int frames, Supplier<T> job) throws Exception {
            CompletableFuture<T> result = new CompletableFuture<>();
            int[] left = {frames};
            Runnable[] step = new Runnable[1];
            step[0] = () -> {
                if (left[0]-- > 0) {
                    postRunnable(step[0]);
                } else {
                    result.complete(job.get());
                }
            };
            postRunnable(step[0]);
            return result.get(20, TimeUnit.SECONDS);
        }

        void stop() throws InterruptedException {
            exit();
            mainLoopThread.join();
        }
    }

    static final Map<String, Integer> glCalls = new ConcurrentHashMap<>();

    static GL20 countingGl() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class}, (gl, method, args) -> {
            glCalls.merge(method.getName(), 1, Integer::sum);
            if (method.getName().equals("glGetShaderiv") || method.getName().equals("glGetProgramiv")) {
                int name = (int) args[1];
                ((IntBuffer) args[2]).put(0, name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
            }
            Class<?> type = method.getReturnType();
            return type == int.class ? 1 : type == boolean.class ? false : type == String.class ? "" : null;
        });
    }

    /** How far the water bends the picture: the largest texture shift over the grid, in grid cells. */
    static float bend(TerrainMesh water) {
        FloatBuffer vertices = water.mesh.getVerticesBuffer();
        float largest = 0;
        for (int y = 0; y <= water.divisionsY; y++) {
            for (int x = 0; x <= water.divisionsX; x++) {
                float u = vertices.get((y * (water.divisionsX + 1) + x) * 5 + 3);
                largest = Math.max(largest, Math.abs(u * water.divisionsX - x));
            }
        }
        return largest;
    }

    /** How many grid points of the water move. */
    static int moving(TerrainMesh water) {
        int count = 0;
        for (int x = 0; x <= water.divisionsX; x++) {
            for (int y = 0; y <= water.divisionsY; y++) {
                if (Math.abs(water.heights[x][y]) > 0.01f || Math.abs(water.mask[x][y]) > 0.01f) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void touchRaisesARippleThatSpreadsAndFades() throws Exception {
        // The picture as the home screen's magic touch saves it.
        Context context = RuntimeEnvironment.getApplication();
        File picture = new File(AppConstants.STORAGE_DIR, AppConstants.IMAGE_FILE_NAME + AppConstants.PNG_EXTENSION);
        Files.copy(new File("stubs/backend/images/sea_1.png").toPath(), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        NetworkUtils.saveStringPref(context, "ripple_image_url_default", picture.getAbsolutePath());

        Gdx.gl = Gdx.gl20 = countingGl();
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = 500;
        WallpaperRenderer renderer = new WallpaperRenderer(context);
        Headless app = new Headless(renderer, config);
        try {
            TerrainMesh water = app.afterFrames(0, () -> {
                // Only the touch below moves the water: the timer's random ripples stay off.
                renderer.setAutoRipple(false);
                return renderer.water;
            });
            assertSame(renderer, Gdx.input.getInputProcessor());
            assertEquals(90, renderer.texture.getWidth());
            assertEquals(160, renderer.texture.getHeight());
            // The screen in cells of 24 pixels.
            assertEquals(45, water.divisionsX);
            assertEquals(80, water.divisionsY);
            assertEquals(46 * 81, water.mesh.getNumVertices());

            int draws = app.afterFrames(5, () -> glCalls.get("glDrawElements"));
            assertTrue(draws >= 5);
            assertEquals(0, (int) app.afterFrames(0, () -> moving(water)));
            assertTrue(app.afterFrames(0, () -> bend(water)) < 0.001f);

            // A finger in the middle of the screen.
            app.postRunnable(() -> Gdx.input.getInputProcessor().touchDown(540, 960, 0, 0));
            int touched = app.afterFrames(1, () -> moving(water));
            assertTrue(touched > 0);
            assertTrue(app.afterFrames(0, () -> bend(water)) > 0.5f);
            // Under the finger: the cell at the middle of the 45 x 80 grid.
            assertTrue(app.afterFrames(0, () -> Math.abs(water.mask[22][40]) + Math.abs(water.heights[22][40])) > 1f);

            // The ring spreads over the next frames, then dies down until the picture is still.
            assertTrue(app.afterFrames(10, () -> moving(water)) > touched);
            assertTrue(app.afterFrames(300, () -> bend(water)) < 0.001f);
            assertTrue(glCalls.get("glDrawElements") > draws + 300);
        } finally {
            app.stop();
        }
    }
}
