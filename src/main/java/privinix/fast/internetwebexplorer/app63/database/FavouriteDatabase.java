package privinix.fast.internetwebexplorer.app63.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import privinix.fast.internetwebexplorer.app63.model.SiteEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored favourite sites: a name, the image resource id and the URL per row.
 */
public class FavouriteDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "favourites";

    public FavouriteDatabase(Context context) {
        super(context, "favourites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, image INTEGER, url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public Cursor findFavourite(String name) {
        return getReadableDatabase().query(TABLE, null, "name = ?", new String[]{name}, null, null, null);
    }

    public void addFavourite(String name, int image, String url) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("image", image);
        values.put("url", url);
        getWritableDatabase().insert(TABLE, null, values);
    }

    public void deleteFavourite(String name) {
        getWritableDatabase().delete(TABLE, "name = ?", new String[]{name});
    }

    /**
     * Every stored row as a SiteEntry, in the order they were added.
     */
    public List<Object> getAllFavourites() {
        List<Object> favourites = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"name", "url", "image"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                favourites.add(new SiteEntry(cursor.getString(0), cursor.getString(1), cursor.getInt(2)));
            }
        }
        return favourites;
    }
}
