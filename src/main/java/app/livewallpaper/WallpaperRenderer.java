package app.livewallpaper;

import android.content.Context;

import b.r.j_2;

import com.badlogic.gdx.math.Matrix4;

import d.b.a.f_2;
import d.b.a.k.d_2;
import d.b.a.k.e_2;
import d.b.a.k.k_2;
import d.b.a.k.q.h_2;
import d.b.a.l.g_2;
import app.model.WallpaperItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class WallpaperRenderer implements d.b.a.b_2, f_2 {

    public boolean orthographic = true;
    public d.b.a.k.a_2 camera;
    public k_2 texture;
    public d.b.a.m.n.a_2 renderBatch;
    public TerrainMesh water;
    public g_2 screenSize;
    public Timer rippleTimer;
    public TimerTask rippleTask;
    public float halfWidth;
    public float elapsedTime = 0.0f;
    public Context context;
    public List<WallpaperItem> images = new ArrayList<>();
    public long lastChangeTime;


    public int gridWidth = 0, gridHeight = 0;

    public WallpaperRenderer(Context context) {

        this.context = context;
    }

    /**
     * The handle is zeroed after deletion, so a second call skips the delete.
     */
    public void a() {
        k_2 texture = this.texture;
        if (texture != null) {
            int handle = texture.b_4;
            if (handle != 0) {
                if (handle != 0) {
                    j_2.j.glDeleteTexture(handle);
                    texture.b_4 = 0;
                }
                // drop the texture from the managed texture list of the current application
                if (texture.g.c() && k_2.h.get(j_2.f) != null) {
                    k_2.h.get(j_2.f).k(texture, true);
                }
            }
        }
    }

    @Override
    public void c() {

        j_2.k.glClear(16384);
        float delta = ((d.b.a.i.a.f_2) j_2.g).e();
        // When the changer preference is off, elapsedTime is never reset and keeps growing.
        elapsedTime += delta;

        if (context.getSharedPreferences("APP_PREFS_CONTEXT", Context.MODE_PRIVATE).getBoolean("ENABLE_WALLPAPER_CHANGER", false)) {

            if (elapsedTime >= 120.0f) {
                if (images.isEmpty()) {
                    context.getSharedPreferences("APP_PREFS_CONTEXT", Context.MODE_PRIVATE).getString("APP_IMAGE_INFO", "");
                }

                // Reset to zero rather than reduced by 120, so overshoot is dropped: 120.4 becomes
                // 0, not 0.4.
                elapsedTime = 0.0f;
            }
        }

        // Until loadImage has built water, a frame only clears the screen.
        if (water != null) {
            j_2.k.glActiveTexture(33984);
            j_2.k.glEnable(3553);
            // bind the wallpaper texture to texture unit 0
            e_2 boundTexture = texture;
            j_2.j.glActiveTexture(33984);
            // loadImage assigns texture before water, so once water exists texture is non-null.
            j_2.j.glBindTexture(boundTexture.a, boundTexture.b_4);

            water.needsUpdate = false;
            j_2.k.glDisable(3042);
            j_2.k.glBlendFunc(770, 771);
            j_2.k.glLineWidth(1.0F);
            j_2.j.glClear(16384);

            if (!water.paused) {
                water.timeAccumulator = ((d.b.a.i.a.f_2) j_2.g).e() + water.timeAccumulator;
                // advance the ripple simulation in fixed steps of 0.028 seconds
                while (water.timeAccumulator > 0.028F) {
                    // The render thread spins here until another thread clears locked, because the
                    // loop body never changes it.
                    while (water.locked) {
                        water.needsUpdate = false;
                    }
                    // Bounds are inclusive, so both height arrays need at least (gridWidth+1) by
                    // (gridHeight+1) cells. Border cells are only damped, never propagated.
                    for (int y = 0; y <= water.gridHeight; y++) {
                        for (int x = 0; x <= water.gridWidth; x++) {
                            if (x > 0 && x < water.gridWidth && y > 0 && y < water.gridHeight) {
                                float[][] current = water.currentHeights;
                                // Neighbours 1, 1, 0, 0 with a previous value of 0.2 give 2/2 -
                                // 0.2 = 0.8, and damping by 0.9 leaves 0.72.
                                water.previousHeights[x][y] = (current[x - 1][y] + current[x + 1][y] + current[x][y + 1] + current[x][y - 1]) / 2.0F
                                        - water.previousHeights[x][y];
                            }
                            water.previousHeights[x][y] *= 0.9F;
                        }
                    }
                    // Swapping the references makes the freshly written heights current without
                    // allocating new arrays.
                    float[][] swap = water.previousHeights;
                    water.previousHeights = water.currentHeights;
                    water.currentHeights = swap;
                    water.timeAccumulator -= 0.028F;
                }
                water.interpolate(water.timeAccumulator / 0.028F);
            } else {
                // While paused the accumulator is held at exactly one step. Since the loop needs a
                // value greater than 0.028, the first delta after resuming triggers one step.
                water.timeAccumulator = 0.028F;
            }

            j_2.k.glActiveTexture(33984);
            j_2.k.glEnable(3553);
            h_2 shader = water.shader;
            d_2 gl = j_2.k;
            shader.a();
            gl.glUseProgram(shader.k);
            Matrix4 projectionView = camera.f;
            int matrixLocation = water.shader.d("u_projectionViewMatrix");
            water.shader.a();
            j_2.k.glUniformMatrix4fv(matrixLocation, 1, false, projectionView.k, 0);
            water.shader.a();
            j_2.k.glUniform4f(water.shader.d("u_color"), 1.0F, 1.0F, 1.0F, 1.0F);
            water.shader.a();
            j_2.k.glUniform1i(water.shader.d("u_texture"), 1);
            water.shader.a();
            j_2.k.glUniform1i(water.shader.d("u_texture0"), 0);
            water.mesh.b(water.shader, 4);
            j_2.k.glUseProgram(0);
        }
    }

    /**
     * Only one Timer exists at a time, and enabling again while it runs does nothing. Disabling
     * nulls both fields, so the next enable builds a new Timer, since a cancelled java.util.Timer
     * cannot be rescheduled.
     */
    public final void setAutoRipple(boolean enabled) {
        try {
            if (enabled) {
                if (rippleTimer == null) //start it
                {
                    rippleTimer = new Timer();

                    rippleTask = new TimerTask() {
                        public void run() {
                            // The captured enabled is always true here; stopping relies only on
                            // cancel.
                            if (enabled) {
                                try {
                                    if (water != null) {

                                        // A non-positive bound makes nextInt throw, and the catch
                                        // below absorbs it.
                                        int x = new Random().nextInt(((d.b.a.i.a.f_2) j_2.g).l);
                                        int y = new Random().nextInt(((d.b.a.i.a.f_2) j_2.g).m);
                                        water.addRipple(camera, x, y);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    };
                    // The first ripple fires after 4 s and then every 4 s, on the Timer's own
                    // thread rather than the render thread.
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

    public final g_2 createViewport(int width, int height) {

        camera = null;
        // Below 200 px in either dimension this returns null and leaves camera null, so callers
        // must check for null.
        if (width >= 200 && height >= 200) {

            // World size is pixels divided by 24, truncated. For example, 1080 by 1920 gives 45 by
            // 80, and the camera is then centred at 22.5, 40.
            short L = (short) (int) (width / 24f);
            short W = (short) (int) (height / 24f);
            g_2 dim = null;

            if (orthographic) {
                d.b.a.k.g_2 cam = new d.b.a.k.g_2(L, W);
                camera = cam;
                cam.n = 1.0f;
            } else {

                d.b.a.k.h_2 cam = new d.b.a.k.h_2(67.0f, L, W);
                camera = cam;
            }
            float half_L = L / 2.0f;
            halfWidth = half_L;
            float half_W = W / 2.0f;

            camera.a.e(half_L, half_W, 0);


            float d = camera.a.m;

            d = d - (camera.h + (camera.i - camera.h) / 5.0f);
            camera.b();
            dim = new g_2(L, W, d);

            return dim;
        } else {
            return null;
        }

    }

    public final void loadImage(g_2 logicalSize, String positionKey) {

        k_2.b_2 wrapping = k_2.b_2.ClampToEdge;
        k_2.a_2 filtering = k_2.a_2.Linear;
        try {
            int len = (int) (logicalSize.k);

            // An empty path leaves the current texture and mesh unchanged. Any failure below is
            // printed and the earlier state is kept.
            if (!positionKey.isEmpty()) {
                d.b.a.j.a_2 fh = new d.b.a.j.a_2(new File(positionKey));
                k_2 bitmap = new k_2(fh);
                texture = bitmap;

                bitmap.b(filtering, filtering);
                bitmap.c(wrapping, wrapping);
                water = new TerrainMesh(logicalSize.m, 0.0f, 0.0f, (short) len, (short) (int) logicalSize.l, bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
