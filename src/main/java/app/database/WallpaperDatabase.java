/*
 * Stores the app's wallpapers on the device in one SQLite file with four tables: a general
 * wallpaper table, favorites, a library and the user's zone category names. The three wallpaper
 * tables share one column layout, and the library adds a status flag. One private helper builds
 * the values that both the favorite and the library inserts write. Each public method opens the
 * database through the helper when it is called, so callers need no setup step. The membership
 * checks match rows by image id, and the two getters return open cursors that the caller then
 * owns.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.model.WallpaperItem;

/**
 * Duvar kağıdı, favori, kütüphane ve kategori tablolarını tutan SQLite yardımcı sınıfı.
 */
public class WallpaperDatabase extends SQLiteOpenHelper {

    /**
     * Veritabanını açan Context
     */
    public final Context context;

    /**
     * WallpaperDatabase Yapıcı Metodu.
     *
     * @param context Veritabanını açan Context
     */
    public WallpaperDatabase(Context context) {
        // SQLiteOpenHelper compares this version with the one stored in the file. Raising it makes
        // existing installs run onUpgrade, which drops all four tables, so favorites, library and
        // zone entries are lost. Changing the file name instead opens a new, empty database.
        super(context, "hdwallpaper.db", null, 6);
        this.context = context;
    }


    /**
     * Veritabanı ilk kez oluşturulduğunda tabloları oluşturur.
     *
     * @param db SQLite veritabanı sınıfı
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Column names in the three wallpaper tables must match the keys that wallpaperValues
        // puts. For a key with no matching column, SQLiteDatabase.insert returns -1 instead of
        // throwing.
        db.execSQL("create table hd_wallpaper_table(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "hd_image_id TEXT, " +
                "hd_image_type TEXT, " +
                "hd_image_title TEXT, " +
                "hd_image_new INTEGER, " +
                "hd_image_hd INTEGER, " +
                "hd_image_4k INTEGER, " +
                "hd_image_type_music INTEGER," +
                "hd_image_music_yes_no INTEGER," +
                "hd_image_small TEXT," +
                "hd_image_url TEXT," +
                "hd_image_video_url TEXT," +
                "hd_image_tags TEXT," +
                "hd_image_color_tags TEXT," +
                "hd_image_category_name TEXT)");


        // hd_image_id has no unique constraint, so the same image can be stored twice. isFavorite
        // reports true for any number of matches, and deleteFavorite removes all of them.
        db.execSQL("create table user_fav_image_table(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "hd_image_id TEXT, " +
                "hd_image_type TEXT, " +
                "hd_image_title TEXT, " +
                "hd_image_new INTEGER, " +
                "hd_image_hd INTEGER, " +
                "hd_image_4k INTEGER, " +
                "hd_image_type_music INTEGER," +
                "hd_image_music_yes_no INTEGER," +
                "hd_image_small TEXT," +
                "hd_image_url TEXT," +
                "hd_image_video_url TEXT," +
                "hd_image_tags TEXT," +
                "hd_image_color_tags TEXT," +
                "hd_image_category_name TEXT)");


        // Only this table has hd_image_library_status. addToLibrary sets it to 1, and
        // getLibraryWallpapers returns it as the last column.
        db.execSQL("create table user_library_wallpaper(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "hd_image_id TEXT, " +
                "hd_image_type TEXT, " +
                "hd_image_title TEXT, " +
                "hd_image_new INTEGER, " +
                "hd_image_hd INTEGER, " +
                "hd_image_4k INTEGER, " +
                "hd_image_type_music INTEGER," +
                "hd_image_music_yes_no INTEGER," +
                "hd_image_small TEXT," +
                "hd_image_url TEXT," +
                "hd_image_video_url TEXT," +
                "hd_image_tags TEXT," +
                "hd_image_color_tags TEXT," +
                "hd_image_category_name TEXT," +
                "hd_image_library_status INTEGER)");


        // Only a name is stored, with no uniqueness, so adding the same name twice gives two rows.
        db.execSQL("create table user_wallpaper_zone_category(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "user_wallpaper_category_name TEXT)");

    }

    /**
     * Yapıcı Metodu'na belirtilen veritabanı sürüm numarası artırıldığında çağrılır.
     * Tüm tabloları silip yeniden oluşturur.
     *
     * @param db         SQLite veritabanı sınıfı
     * @param oldVersion eski veritabanı sürüm numarası
     * @param newVersion yeni veritabanı sürüm numarası
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // No table refers to another, so the order of the drops does not matter. Every upgrade
        // empties all tables whatever oldVersion is.
        db.execSQL("drop table if exists hd_wallpaper_table");
        db.execSQL("drop table if exists user_fav_image_table");
        db.execSQL("drop table if exists user_library_wallpaper");
        db.execSQL("drop table if exists user_wallpaper_zone_category");
        onCreate(db);
    }

    /**
     * Favorilere ekle
     *
     * @param item WallpaperItem Objesi
     */
    public void addFavorite(WallpaperItem item) {
        // Only NumberFormatException is caught here, so any other exception from opening or
        // inserting reaches the caller.
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            // Sharing the helper with addToLibrary keeps favorite and library rows in the same
            // column layout.
            ContentValues cVal = wallpaperValues(item);

            db.insert("user_fav_image_table", null, cVal);
            Log.e("addtoFavoriteLive",item.imageCategoryName + "_");


        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the wallpaper to the library table with the same columns as addFavorite, marked
     * hd_image_library_status 1. The caller checks for duplicates and for the limit of 20.
     *
     * @param item WallpaperItem object
     */
    public void addToLibrary(WallpaperItem item) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cVal = wallpaperValues(item);
        // The status is added after the shared values because the favorites table has no such
        // column and would reject the key.
        cVal.put("hd_image_library_status", 1);

        db.insert("user_library_wallpaper", null, cVal);
    }

    /**
     * The wallpaper's columns as addFavorite and addToLibrary store them.
     */
    private ContentValues wallpaperValues(WallpaperItem item) {
        // The id key is left out so AUTOINCREMENT assigns a new row id on each insert.
        ContentValues cVal = new ContentValues();
        cVal.put("hd_image_id", item.imageId);
        cVal.put("hd_image_type", item.imageType);
        cVal.put("hd_image_title", item.imageTitle);
        cVal.put("hd_image_new", item.imageNew);
        cVal.put("hd_image_hd", item.imageHd);
        cVal.put("hd_image_4k", item.image4k);
        cVal.put("hd_image_type_music", item.imageTypeMusic);
        cVal.put("hd_image_music_yes_no", item.imageMusicYesNo);
        cVal.put("hd_image_small", item.imageSmall);
        cVal.put("hd_image_url", item.imageUrl);
        cVal.put("hd_image_video_url", item.imageVideoUrl);
        cVal.put("hd_image_tags", item.imageTags);
        cVal.put("hd_image_color_tags", item.imageColorTags);
        cVal.put("hd_image_category_name", item.imageCategoryName);
        return cVal;
    }

    /**
     * Adds one category name to the user's wallpaper zone.
     *
     * @param categoryName the name as the zone screens show and compare it
     */
    public void addZoneCategory(String categoryName) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cVal = new ContentValues();
        cVal.put("user_wallpaper_category_name", categoryName);
        // No existence check is made, so calling this twice with "Nature" stores two "Nature"
        // rows.
        db.insert("user_wallpaper_zone_category", null, cVal);
    }

    /**
     * Removes every row of this category name from the user's wallpaper zone.
     */
    public void deleteZoneCategory(String categoryName) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The name is bound to the ? placeholder and compared exactly. Every matching row goes,
        // and a name with no match deletes nothing.
        db.delete("user_wallpaper_zone_category", "user_wallpaper_category_name=?", new String[]{categoryName});
    }

    /**
     * Verilen imageId ile resmi favorilerden siliyoruz.
     *
     * @param strImageId - silinecek resmin imageId'si
     */
    public void deleteFavorite(String strImageId) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // String.valueOf on a null id gives the text "null", so a null call only removes rows
            // whose id is literally "null".
            db.delete("user_fav_image_table", "hd_image_id=?", new String[]{String.valueOf(strImageId)});
            Log.e("strImageId: ", strImageId);
            // Closing here is harmless for later calls, because each method reopens the database
            // through getWritableDatabase.
            db.close();
        } catch (Exception e) {
        }
    }

    /**
     * Deletes every library row with this image id, in the same way deleteFavorite does for
     * favorites. Any exception is swallowed, so the caller cannot tell whether anything was
     * deleted.
     */
    public void removeFromLibrary(String strImageId) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete("user_library_wallpaper", "hd_image_id=?", new String[]{String.valueOf(strImageId)});
            Log.e("strImageId: ", strImageId);
            db.close();
        } catch (Exception e) {
        }
    }

    /**
     * Only the row count of the query is used: one or more matching rows give true, and none give
     * false.
     */
    public boolean isFavorite(String imageId) {
        boolean isFavorite = false;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT hd_image_id FROM user_fav_image_table WHERE hd_image_id= ?", new String[]{String.valueOf(imageId)});
        int count = cursor.getCount();
        if (count > 0)
            isFavorite = true;
        cursor.close();
        return isFavorite;
    }

    /**
     * Counts library rows with this image id and returns true for one or more.
     */
    public boolean isInLibrary(String imageId) {
        boolean inLibrary = false;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT hd_image_id FROM user_library_wallpaper WHERE hd_image_id= ?", new String[]{String.valueOf(imageId)});
        int count = cursor.getCount();
        if (count > 0)
            inLibrary = true;
        cursor.close();
        return inLibrary;
    }

    /**
     * The rows come in id order, which with AUTOINCREMENT is insertion order. Index 0 is the id
     * and index 1 is the name. The caller must close the cursor.
     */
    public Cursor getZoneCategories() {
        Cursor cursor;
        SQLiteDatabase db = this.getReadableDatabase();
        cursor = db.query("user_wallpaper_zone_category", new String[]{"id", "user_wallpaper_category_name"}, null, null, null, null, "id ASC");
        return cursor;
    }

    public Cursor getLibraryWallpapers() {
        Cursor cursor;
        SQLiteDatabase db = this.getReadableDatabase();
        // The projection fixes the column order: index 0 is the row id, 1 to 14 follow the shared
        // wallpaper columns, and 15 is the library status. Rows come in insertion order.
        cursor = db.query("user_library_wallpaper", new String[]{"id", "hd_image_id", "hd_image_type", "hd_image_title", "hd_image_new", "hd_image_hd", "hd_image_4k", "hd_image_type_music", "hd_image_music_yes_no", "hd_image_small", "hd_image_url", "hd_image_video_url", "hd_image_tags", "hd_image_color_tags", "hd_image_category_name", "hd_image_library_status"}, null, null, null, null, "id ASC");
        return cursor;
    }

}
