/*
 * Tests WallpaperDatabase's favourite and library records under Robolectric. Each test opens the
 * database on the application context, adds items built by item, then looks them up and deletes
 * them by image id. The tests also check that an id added to one list is not found in the other.
 */
package app.database;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.model.WallpaperItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperDatabaseTest {

    private static WallpaperItem item(String id) {
        WallpaperItem item = new WallpaperItem();
        item.imageId = id;
        item.imageTitle = "Wave " + id;
        item.imageUrl = "http://127.0.0.1/" + id + ".png";
        return item;
    }

    @Test
    public void favouritesAreAddedFoundAndDeletedById() {
        WallpaperDatabase db = new WallpaperDatabase(RuntimeEnvironment.getApplication());
        db.addFavorite(item("11"));
        db.addFavorite(item("12"));

        assertTrue(db.isFavorite("11"));
        assertTrue(db.isFavorite("12"));
        assertFalse(db.isFavorite("99"));

        // Deleting one favourite leaves the other in place, so deletion matches a single id rather
        // than clearing the list.
        db.deleteFavorite("11");
        assertFalse(db.isFavorite("11"));
        assertTrue(db.isFavorite("12"));
        // Id 12 is still a favourite but is not in the library, which shows that favourites and
        // the library keep separate rows.
        assertFalse(db.isInLibrary("12"));
    }

    @Test
    public void libraryKeepsItsOwnRows() {
        WallpaperDatabase db = new WallpaperDatabase(RuntimeEnvironment.getApplication());
        db.addToLibrary(item("21"));
        db.addToLibrary(item("22"));

        assertTrue(db.isInLibrary("21"));
        assertFalse(db.isInLibrary("99"));
        // The same holds the other way: a library id is not a favourite.
        assertFalse(db.isFavorite("21"));

        db.removeFromLibrary("21");
        assertFalse(db.isInLibrary("21"));
        assertTrue(db.isInLibrary("22"));
    }
}
