package app.wallpaper;

/**
 * A single-method listener run on close, as FullScreenAdCallback does with j_2.c.
 */
public interface CloseCallback {
    void onClose();
}
