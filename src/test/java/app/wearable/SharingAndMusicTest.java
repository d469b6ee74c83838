package app.wearable;

import static app.wearable.PhoneChannelsTest.call;
import static app.wearable.PhoneChannelsTest.start;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;

import com.garnevel.garnevel_flutter.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import testsupport.HealthServiceInstall;

/** Issue 4: scanTracks over a small media store, saveImageToGallery, the story share. */
@RunWith(RobolectricTestRunner.class)
public class SharingAndMusicTest {
    static final String SHARE = "com.garnevel/share_instagram_story", MUSIC = "com.garnevel/local_music",
            IG = "com.instagram.android", FILES = "content://com.garnevel.garnevel_flutter.igshare.fileprovider/cache/";

    /** The media store: three audio rows, and the one image inserted. */
    public static class Store extends ContentProvider {
        static ContentValues image;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String s, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(columns);
            c.addRow(new Object[] {42, "Tempo", "Band", "Album", 200000, "/sdcard/Music/Runs/tempo.mp3", 1});
            c.addRow(new Object[] {7, null, " ", null, 180000, "/sdcard/Music/warm.up.mp3", 1});
            c.addRow(new Object[] {9, "Cool", null, null, 90000, " ", 1});
            return c;
        }
        @Override public Uri insert(Uri uri, ContentValues v) { image = new ContentValues(v); return ContentUris.withAppendedId(uri, 1); }
        @Override public int update(Uri uri, ContentValues v, String s, String[] args) { image.putAll(v); return 1; }
        @Override public int delete(Uri uri, String s, String[] args) { return 0; }
        @Override public String getType(Uri uri) { return null; }
    }

    static List<Object> fields(Object track) {
        Map<?, ?> t = (Map<?, ?>) track;
        return List.of(t.get("title"), t.get("artist"), t.get("filePath"), t.get("folderName"));
    }

    @Test
    public void scanTracks() throws Exception {
        Robolectric.buildContentProvider(Store.class).create("media");
        MainActivity a = start();
        assertEquals(List.of(), call(a, MUSIC, "scanTracks", null).value);
        shadowOf(a.getApplication()).grantPermissions("android.permission.READ_MEDIA_AUDIO");
        List<?> tracks = (List<?>) call(a, MUSIC, "scanTracks", null).value;
        assertEquals(Map.of("id", "local:42", "audioId", 42L, "title", "Tempo", "artist", "Band", "album", "Album",
                "durationMs", 200000L, "filePath", "/sdcard/Music/Runs/tempo.mp3", "folderName", "Runs"), tracks.get(0));
        assertEquals(List.of("warm.up", "Unknown Artist", "/sdcard/Music/warm.up.mp3", "Music"), fields(tracks.get(1)));
        assertEquals(List.of("Cool", "Unknown Artist", "content://media/external/audio/media/9", "Device Music"), fields(tracks.get(2)));
    }

    @Test
    public void saveImageToGallery() throws Exception {
        Robolectric.buildContentProvider(Store.class).create("media");
        MainActivity a = start();
        File png = new File(a.getCacheDir(), "progress.png");
        Files.write(png.toPath(), new byte[] {1, 2, 3});
        Object[] pendingWhileWritten = {null};
        ByteArrayOutputStream out = new ByteArrayOutputStream() {
            @Override public void close() { pendingWhileWritten[0] = Store.image.get(Media.IS_PENDING); }
        };
        shadowOf(a.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, 1), out);
        assertEquals(true, call(a, SHARE, "saveImageToGallery", Map.of("imagePath", png.getPath())).value);
        assertTrue(Store.image.getAsString(Media.DISPLAY_NAME).matches("garnevel-progress-\\d{13}\\.png"));
        assertEquals(List.of("Pictures/Garnevel", 1, 0), List.of(Store.image.get(Media.RELATIVE_PATH), pendingWhileWritten[0], Store.image.get(Media.IS_PENDING)));
        assertArrayEquals(new byte[] {1, 2, 3}, out.toByteArray());
        assertEquals(false, call(a, SHARE, "saveImageToGallery", Map.of("imagePath", png.getPath() + ".gone")).value);
        assertEquals(false, call(a, SHARE, "saveImageToGallery", Map.of()).value);
    }

    @Test
    public void instagramStory() throws Exception {
        MainActivity a = start();
        File sticker = new File(a.getCacheDir(), "sticker.png");
        Files.write(sticker.toPath(), new byte[] {1});
        Map<String, String> args = Map.of("imagePath", sticker.getPath());
        assertEquals(false, call(a, SHARE, "isInstagramInstalled", null).value);
        assertEquals(false, call(a, SHARE, "shareStickerToStory", args).value);
        HealthServiceInstall.installPackage(IG, 1);
        ShadowPackageManager pm = shadowOf(a.getPackageManager());
        ComponentName story = new ComponentName(IG, IG + ".Story");
        pm.addActivityIfNotPresent(story);
        IntentFilter filter = new IntentFilter("com.instagram.share.ADD_TO_STORY");
        filter.addDataType("image/png");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(story, filter);
        assertEquals(true, call(a, SHARE, "isInstagramInstalled", null).value);
        assertEquals(false, call(a, SHARE, "shareStickerToStory", Map.of("imagePath", " ")).value);
        assertEquals(false, call(a, SHARE, "shareStickerToStory", Map.of("imagePath", sticker.getPath() + ".gone")).value);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(true, call(a, SHARE, "shareStickerToStory", args).value);
        Intent sent = shadowOf(a).getNextStartedActivity();
        Uri stickerUri = Uri.parse(FILES + "sticker.png");
        assertEquals(List.of(IG, Uri.parse(FILES + "ig_story_transparent_bg.png"), "image/png", stickerUri, stickerUri),
                List.of(sent.getPackage(), sent.getData(), sent.getType(), sent.getParcelableExtra("interactive_asset_uri"),
                        sent.getClipData().getItemAt(0).getUri()));
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Bitmap bg = BitmapFactory.decodeFile(new File(a.getCacheDir(), "ig_story_transparent_bg.png").getPath());
        assertEquals(List.of(1, 1, 0), List.of(bg.getWidth(), bg.getHeight(), bg.getPixel(0, 0)));
    }
}
