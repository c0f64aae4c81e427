/*
 * CloseCallback that does nothing, for callers needing no close action.
 */
package app.wallpaper;

public class EmptyCloseCallback implements CloseCallback {

    @Override
    public void onClose() {

    }
}
