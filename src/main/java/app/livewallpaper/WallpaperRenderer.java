/*
 * Draws a picture as a live wallpaper whose surface ripples like water, using libGDX. On create
 * and on every resize it builds a camera sized to the screen in 24-pixel units, then loads the
 * picture stored in preferences into a texture and a TerrainMesh grid of the same size. Each
 * frame, render advances a two-buffer wave simulation in fixed 0.028-second steps and draws the
 * mesh with its shader. Touches, drags and a four-second timer on its own thread create ripples,
 * and pause and resume stop and restart that timer.
 */
package app.livewallpaper;

import android.content.Context;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

import app.model.WallpaperItem;
import app.wallpaper.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class WallpaperRenderer implements ApplicationListener, InputProcessor {

    /**
     * Read only in createViewport, so a change takes effect at the next resize.
     */
    public boolean orthographic = true;
    public Camera camera;
    public Texture texture;
    public TerrainMesh water;
    /**
     * The last non-null result of createViewport: logical width, logical height and mesh depth.
     */
    public Vector3 screenSize;
    public Timer rippleTimer;
    public TimerTask rippleTask;
    public float halfWidth;
    /**
     * Accumulates frame time. It is reset to zero once it reaches 120 seconds while the changer
     * preference is on.
     */
    public float elapsedTime = 0.0f;
    public Context context;
    public List<WallpaperItem> images = new ArrayList<>();
    public long lastChangeTime;


    public int gridWidth = 0, gridHeight = 0;

    public WallpaperRenderer(Context context) {

        this.context = context;
    }

    public void dispose() {
        // The null check covers screens under 200 pixels a side, where no image is ever loaded.
        if (texture != null) texture.dispose();
    }

    @Override
    public void render() {

        // Clearing comes before the water check, so frames without a mesh still show a cleared
        // screen.
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
        float delta = Gdx.graphics.getDeltaTime();
        elapsedTime += delta;

        // The preference is read on every frame, so toggling it takes effect without a restart.
        if (context.getSharedPreferences("APP_PREFS_CONTEXT", Context.MODE_PRIVATE).getBoolean("ENABLE_WALLPAPER_CHANGER", false)) {

            if (elapsedTime >= 120.0f) {
                if (images.isEmpty()) {
                    context.getSharedPreferences("APP_PREFS_CONTEXT", Context.MODE_PRIVATE).getString("APP_IMAGE_INFO", "");
                }

                elapsedTime = 0.0f;
            }
        }

        if (water != null) {
            Gdx.gl20.glActiveTexture(GL20.GL_TEXTURE0);
            Gdx.gl20.glEnable(GL20.GL_TEXTURE_2D);
            // bind the wallpaper texture to texture unit 0
            // loadImage assigns texture before water, so once water exists texture is non-null.
            texture.bind(0);

            water.settled = false;
            Gdx.gl20.glDisable(GL20.GL_BLEND);
            Gdx.gl20.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            Gdx.gl20.glLineWidth(1.0F);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            if (!water.paused) {
                // Time below one step carries over. For example, 0.01 carried plus a 0.06 delta
                // gives 0.07, which runs two steps and leaves 0.014 for the next frame.
                water.timeAccumulator = Gdx.graphics.getDeltaTime() + water.timeAccumulator;
                // advance the ripple simulation in fixed steps of 0.028 seconds
                while (water.timeAccumulator > 0.028F) {
                    // The render thread spins here until another thread clears brushing, because the
                    // loop body never changes it.
                    while (water.brushing) {
                        water.settled = false;
                    }
                    // Bounds are inclusive, so both height arrays need at least (divisionsX+1) by
                    // (divisionsY+1) cells. Border cells are only damped, never propagated.
                    for (int y = 0; y <= water.divisionsY; y++) {
                        for (int x = 0; x <= water.divisionsX; x++) {
                            if (x > 0 && x < water.divisionsX && y > 0 && y < water.divisionsY) {
                                float[][] current = water.mask;
                                // mask holds the latest heights and heights holds the step before
                                // them. The new value is half the sum of the four neighbours minus
                                // the older value. For example, neighbours 1, 0, 0, 0 with an
                                // older value of 0 give 0.5.
                                water.heights[x][y] = (current[x - 1][y] + current[x + 1][y] + current[x][y + 1] + current[x][y - 1]) / 2.0F
                                        - water.heights[x][y];
                            }
                            // Every cell loses 10% per step, so a height of 1 falls to about 0.07
                            // after 25 steps (0.7 seconds). Border cells only decay toward zero.
                            water.heights[x][y] *= 0.9F;
                        }
                    }
                    // After the swap, mask holds the heights just computed and heights holds the
                    // previous step. The next step reads them in that order.
                    float[][] swap = water.heights;
                    water.heights = water.mask;
                    water.mask = swap;
                    water.timeAccumulator -= 0.028F;
                }
                // The leftover is passed as a fraction of one step, between 0 and 1. For example,
                // 0.014 left gives 0.5.
                water.updateVertices(water.timeAccumulator / 0.028F);
            } else {
                // Holding exactly one step means the first frame after resume runs at least one
                // step as soon as any time has passed.
                water.timeAccumulator = 0.028F;
            }

            Gdx.gl20.glActiveTexture(GL20.GL_TEXTURE0);
            Gdx.gl20.glEnable(GL20.GL_TEXTURE_2D);
            water.shaderProgram.bind();
            // camera.combined is the matrix that createViewport computed with camera.update().
            water.shaderProgram.setUniformMatrix("u_projectionViewMatrix", camera.combined);
            water.shaderProgram.setUniformf("u_color", 1.0F, 1.0F, 1.0F, 1.0F);
            water.shaderProgram.setUniformi("u_texture", 1);
            water.shaderProgram.setUniformi("u_texture0", 0);
            water.mesh.render(water.shaderProgram, GL20.GL_TRIANGLES);
            // Unbinds the shader so that later GL calls do not draw with it.
            Gdx.gl20.glUseProgram(0);
        }
    }

    /**
     * Enabling twice keeps a single timer. Disabling cancels the timer and sets it to null,
     * because a cancelled java.util.Timer cannot schedule again, so the next enable needs a new
     * one.
     */
    public final void setAutoRipple(boolean enabled) {
        try {
            if (enabled) {
                if (rippleTimer == null) //start it
                {
                    rippleTimer = new Timer();

                    rippleTask = new TimerTask() {
                        public void run() {
                            if (enabled) {
                                try {
                                    if (water != null) {

                                        // The point is in screen pixels, the same space as touch
                                        // events, and brush receives the camera along with it.
                                        int x = new Random().nextInt(Gdx.graphics.getWidth());
                                        int y = new Random().nextInt(Gdx.graphics.getHeight());
                                        water.brush(camera, x, y);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    };
                    // The first ripple comes after 4 seconds and then one every 4 seconds, run on
                    // the Timer thread rather than the render thread.
                    rippleTimer.schedule(rippleTask, 4000L, 4000L);

                }
            } else if (rippleTimer != null) {
                rippleTimer.cancel();//Terminates this timer,discarding any currently scheduled tasks.
                rippleTask.cancel();
                rippleTimer = null;
                rippleTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null and leaves camera null when either side is under 200 pixels.
     */
    public final Vector3 createViewport(int width, int height) {

        camera = null;
        if (width >= 200 && height >= 200) {

            // The logical size is pixels divided by 24 and truncated, so 1080 by 1920 gives 45 by
            // 80.
            short L = (short) (int) (width / 24f);
            short W = (short) (int) (height / 24f);
            if (orthographic) {
                OrthographicCamera cam = new OrthographicCamera(L, W);
                camera = cam;
                cam.zoom = 1.0f;
            } else {

                PerspectiveCamera cam = new PerspectiveCamera(67.0f, L, W);
                camera = cam;
            }
            float half_L = L / 2.0f;
            halfWidth = half_L;
            float half_W = W / 2.0f;

            // Centring the camera on the grid puts the world origin at the bottom-left. With 45 by
            // 80 the centre is (22.5, 40).
            camera.position.set(half_L, half_W, 0);


            float depth = camera.position.z;

            // With near 0 and far 100 and the camera at z 0, the depth becomes -(0 + 100 / 5) =
            // -20.
            depth = depth - (camera.near + (camera.far - camera.near) / 5.0f);
            // update must follow the position change so that combined reflects it before render
            // uses it.
            camera.update();
            return new Vector3(L, W, depth);
        } else {
            return null;
        }

    }

    /**
     * An empty path leaves texture and water as they were. Any exception, including the one from a
     * null path or an unreadable file, is printed and the earlier objects are kept.
     */
    public final void loadImage(Vector3 logicalSize, String imagePath) {

        Texture.TextureWrap wrapping = Texture.TextureWrap.ClampToEdge;
        Texture.TextureFilter filtering = Texture.TextureFilter.Linear;
        try {
            int len = (int) (logicalSize.x);

            if (!imagePath.isEmpty()) {
                FileHandle fh = new FileHandle(new File(imagePath));
                Texture loaded = new Texture(fh);
                texture = loaded;

                loaded.setFilter(filtering, filtering);
                loaded.setWrap(wrapping, wrapping);
                // The mesh grid takes the camera's logical width and height, so that its cells
                // line up with the view.
                water = new TerrainMesh(logicalSize.z, 0.0f, 0.0f, (short) len, (short) (int) logicalSize.y, loaded);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void create() {
        Gdx.input.setInputProcessor(this);
        // Builds the camera and water before the first frame, because render and the input
        // handlers need them.
        resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        setAutoRipple(true);
    }

    /**
     * Rebuilds the camera for the new size and loads the picture whose path the screens store under
     * ripple_image_url_default; the texture it replaces is freed.
     */
    @Override
    public void resize(int width, int height) {
        Vector3 size = createViewport(width, height);
        if (size != null) {
            screenSize = size;
            Texture previous = texture;
            loadImage(size, NetworkUtils.getPreference(context, "ripple_image_url_default"));
            // The old texture is freed only after a new one has replaced it. If loading failed,
            // texture is still the same object and is kept.
            if (previous != null && previous != texture) previous.dispose();
        }
    }

    @Override
    public void pause() {
        // Stopping the timer stops random ripples in the background, and the paused flag makes
        // render hold the simulation still.
        setAutoRipple(false);
        if (water != null) water.paused = true;
    }

    @Override
    public void resume() {
        setAutoRipple(true);
        if (water != null) water.paused = false;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    /**
     * A touch ripples the water under the finger (the magic touch).
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if (water != null && camera != null) water.brush(camera, screenX, screenY);
        // Returning true marks the touch as handled.
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // Each drag event brushes again, so moving a finger leaves a trail of ripples.
        if (water != null && camera != null) water.brush(camera, screenX, screenY);
        return true;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
