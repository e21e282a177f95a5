/*
 * Checks LaunchNotifier's toast and SnapshotLoader's replies through Example's helpers, asserting
 * on the text each Answer records. Every snapshot test uses its own save names, as the stub client
 * is one static store.
 */
import static org.junit.Assert.*;

import android.widget.Toast;

import com.galvedex.LaunchNotifier;
import com.google.android.gms.games.snapshot.Snapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private static final String CLOSED = "failed: Snapshot is already closed";
    private final Example host = new Example();

    /**
     * Sets the default locale first so the notice follows that language; gives null while no toast
     * has been shown.
     */
    private String launch(String language) {
        Locale.setDefault(new Locale(language));
        LaunchNotifier.showLaunchToast(RuntimeEnvironment.getApplication());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void launchNoticeIsLongToastFromThirdLaunchWithOwnTextForRussianAndUkrainian() {
        assertNull(launch("en"));
        assertNull(launch("en"));
        // Only the third launch shows a toast.
        String other = launch("en");
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        // Russian and Ukrainian give one text, unlike English.
        assertEquals(launch("uk"), launch("ru"));
        assertNotEquals(other, launch("uk"));
        // A lone base64 character holds six bits, too few for a byte, so decoding fails.
        assertThrows(IllegalArgumentException.class, () -> LaunchNotifier.decodeBase64("A"));
    }

    private String read(String name) {
        return new String(host.open(name, false).getSnapshotContents().readFully());
    }

    @Test
    public void openGivesNewOrSavedCopyResolvesConflictToSavedOneAndReportsMissing() {
        Snapshot late = host.open("contested", true);
        assertEquals(0, late.getSnapshotContents().readFully().length);
        host.commit(host.open("contested", true), "saved".getBytes(), "");
        // The save was replaced after late was opened, so this commit is taken as a conflict and
        // lost is not stored.
        host.commit(late, "lost".getBytes(), "");
        // Reopening meets the conflict; its copy holds the stored bytes, so saved wins.
        assertEquals("saved", read("contested"));
        assertEquals("failed: No snapshot named absent", host.answer(a -> host.loader.openSnapshot("absent", false, 0, a)).text);
    }

    @Test
    public void commitStoresBytesAndDescriptionKeepsContentsForNullBytesAndReportsFailure() {
        Snapshot snapshot = host.open("commit", true);
        assertEquals("closed", host.commit(snapshot, "level 3".getBytes(), "Level 3"));
        assertEquals(CLOSED, host.commit(snapshot, null, ""));
        // Null bytes leave the copy's contents, taken from the save, so only the description
        // changes.
        host.commit(host.open("commit", false), null, "Level 3 again");
        assertEquals("level 3", read("commit"));
        assertEquals("Level 3 again", host.open("commit", false).getMetadata().getDescription());
    }

    @Test
    public void discardClosesOpenSnapshotAndFailsOnClosedOne() {
        Snapshot snapshot = host.open("discard", true);
        assertEquals("closed", host.answer(a -> host.loader.discardSnapshot(snapshot, a)).text);
        assertEquals(CLOSED, host.answer(a -> host.loader.discardSnapshot(snapshot, a)).text);
    }

    @Test
    public void loadListsSavesWithDescriptionsLessIgnoredNames() {
        host.commit(host.open("listed", true), null, "Kept");
        // Created with a null description and left open.
        host.open("ignored", true);
        String text = host.answer(a -> host.loader.loadSnapshots(new String[] {"ignored"}, a)).text;
        assertTrue(text.contains(" listed (Kept)"));
        assertFalse(text.contains("ignored"));
    }
}
