/*
 * Exercises the local-music and sharing channels against a test MediaStore provider and a fake
 * installed-app list. scanTracks inserts five audio rows and checks the permission gate, which
 * rows are kept, and the fallback values for missing titles, artists and paths. saveImageToGallery
 * checks that the image is inserted as pending, its bytes are copied, and it is then published.
 * The story share checks the installed-app check, argument validation, and the intent built from
 * FileProvider URIs over the cache directory.
 */
package app.wearable;

import static app.wearable.PhoneChannelsTest.call;
import static app.wearable.PhoneChannelsTest.start;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore.Audio;
import android.provider.MediaStore.Images.Media;

import com.garnevel.garnevel_flutter.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Apps;
import testsupport.MediaStoreProvider;

/** scanTracks over a small media store, saveImageToGallery, the story share. */
@RunWith(RobolectricTestRunner.class)
public class SharingAndMusicTest {
    /**
     * FILES is the FileProvider content root for the cache directory, so a cached file appears
     * under it by its plain name.
     */
    static final String SHARE = "com.garnevel/share_instagram_story", MUSIC = "com.garnevel/local_music",
            IG = "com.instagram.android", FILES = "content://com.garnevel.garnevel_flutter.igshare.fileprovider/cache/";

    /**
     * Picks out only the four fields whose fallback values the scan tests check.
     */
    static List<Object> fields(Object track) {
        Map<?, ?> t = (Map<?, ?>) track;
        return List.of(t.get("title"), t.get("artist"), t.get("filePath"), t.get("folderName"));
    }

    @Test
    public void scanTracks() throws Exception {
        ContentResolver media = MediaStoreProvider.install().getContext().getContentResolver();
        // Columns follow keys. Row 42 is complete. Row 7 has a null title and a blank artist. Row
        // 9 has a blank path. Row 5 has is_music 0. Row 6 lasts only 5000 ms.
        Object[][] rows = {{42, "Tempo", "Band", "Album", 200000, "/sdcard/Music/Runs/tempo.mp3", 1},
                {7, null, " ", null, 180000, "/sdcard/Music/warm.up.mp3", 1}, {9, "cool", null, null, 90000, " ", 1},
                {5, "Ad", null, null, 90000, null, 0}, {6, "Blip", null, null, 5000, null, 1}};
        String[] keys = {"_id", "title", "artist", "album", "duration", "_data", "is_music"};
        for (Object[] row : rows) {
            ContentValues v = new ContentValues();
            // Every value is stored as its string form, and nulls stay null.
            for (int i = 0; i < keys.length; i++) v.put(keys[i], row[i] == null ? null : row[i].toString());
            media.insert(Audio.Media.EXTERNAL_CONTENT_URI, v);
        }
        MainActivity a = start();
        // Without READ_MEDIA_AUDIO the scan answers an empty list, not an error.
        assertEquals(List.of(), call(a, MUSIC, "scanTracks", null).value);
        shadowOf(a.getApplication()).grantPermissions("android.permission.READ_MEDIA_AUDIO");
        List<?> tracks = (List<?>) call(a, MUSIC, "scanTracks", null).value;
        // Rows 5 and 6 are left out, leaving ids 7, 9 and 42 in that order.
        assertEquals(3, tracks.size());
        // The null title falls back to the file name without its last extension: "warm.up.mp3"
        // becomes "warm.up". The blank artist becomes "Unknown Artist", and the folder is the
        // parent directory name, "Music".
        assertEquals(List.of("warm.up", "Unknown Artist", "/sdcard/Music/warm.up.mp3", "Music"), fields(tracks.get(0)));
        // The blank path is replaced by the media content URI ending in id 9, and the folder
        // becomes "Device Music".
        assertEquals(List.of("cool", "Unknown Artist", "content://media/external/audio/media/9", "Device Music"), fields(tracks.get(1)));
        // The complete map: the id is prefixed "local:", audioId and durationMs are Longs, and
        // folderName "Runs" is the last directory of the path.
        assertEquals(Map.of("id", "local:42", "audioId", 42L, "title", "Tempo", "artist", "Band", "album", "Album",
                "durationMs", 200000L, "filePath", "/sdcard/Music/Runs/tempo.mp3", "folderName", "Runs"), tracks.get(2));
    }

    @Test
    public void saveImageToGallery() throws Exception {
        MediaStoreProvider store = MediaStoreProvider.install();
        MainActivity a = start();
        File png = new File(a.getCacheDir(), "progress.png");
        // Three arbitrary bytes; they are only compared after the copy and never decoded as an
        // image.
        Files.write(png.toPath(), new byte[] {1, 2, 3});
        assertEquals(true, call(a, SHARE, "saveImageToGallery", Map.of("imagePath", png.getPath())).value);
        ContentValues inserted = MediaStoreProvider.insertedImages.get(0);
        // The 13 digits fit a millisecond clock value between the fixed prefix and the .png
        // suffix.
        assertTrue(inserted.getAsString(Media.DISPLAY_NAME).matches("garnevel-progress-\\d{13}\\.png"));
        // The row is inserted with IS_PENDING 1; the query below shows the flag cleared to 0 once
        // the copy is done.
        assertEquals(List.of("Pictures/Garnevel", 1), List.of(inserted.get(Media.RELATIVE_PATH), inserted.get(Media.IS_PENDING)));
        try (Cursor row = a.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, new String[] {Media.IS_PENDING}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(0, row.getInt(0));
        }
        // store.file(1) is the backing file of the first inserted row; it must hold the source
        // bytes unchanged.
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(store.file(1).toPath()));
        // A missing source file and a missing imagePath argument both answer false.
        assertEquals(false, call(a, SHARE, "saveImageToGallery", Map.of("imagePath", png.getPath() + ".gone")).value);
        assertEquals(false, call(a, SHARE, "saveImageToGallery", Map.of()).value);
    }

    @Test
    public void instagramStory() throws Exception {
        MainActivity a = start();
        File sticker = new File(a.getCacheDir(), "sticker.png");
        Files.write(sticker.toPath(), new byte[] {1});
        Map<String, String> args = Map.of("imagePath", sticker.getPath());
        // Before the package is installed, both the check and the share answer false.
        assertEquals(false, call(a, SHARE, "isInstagramInstalled", null).value);
        assertEquals(false, call(a, SHARE, "shareStickerToStory", args).value);
        Apps.install(IG);
        assertEquals(true, call(a, SHARE, "isInstagramInstalled", null).value);
        // A blank path and a missing file both answer false and start no activity.
        assertEquals(false, call(a, SHARE, "shareStickerToStory", Map.of("imagePath", " ")).value);
        assertEquals(false, call(a, SHARE, "shareStickerToStory", Map.of("imagePath", sticker.getPath() + ".gone")).value);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(true, call(a, SHARE, "shareStickerToStory", args).value);
        Intent sent = shadowOf(a).getNextStartedActivity();
        Uri stickerUri = Uri.parse(FILES + "sticker.png");
        // The intent targets the package and carries the background URI as data with type
        // image/png. The sticker URI appears both as the interactive_asset_uri extra and in
        // ClipData.
        assertEquals(List.of(IG, Uri.parse(FILES + "ig_story_transparent_bg.png"), "image/png", stickerUri, stickerUri),
                List.of(sent.getPackage(), sent.getData(), sent.getType(), sent.getParcelableExtra("interactive_asset_uri"),
                        sent.getClipData().getItemAt(0).getUri()));
        // The read grant flag must be set so the receiving app can open both content URIs.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Bitmap bg = BitmapFactory.decodeFile(new File(a.getCacheDir(), "ig_story_transparent_bg.png").getPath());
        // The background written to the cache is a single fully transparent pixel, with colour
        // value 0.
        assertEquals(List.of(1, 1, 0), List.of(bg.getWidth(), bg.getHeight(), bg.getPixel(0, 0)));
    }
}
