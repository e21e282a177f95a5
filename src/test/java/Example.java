/*
 * Drives SnapshotLoader against the in-memory Play Games stubs and prints each reply. Every call
 * goes through answer(), which passes a fresh Answer as the listener and idles the main looper
 * before returning it. JobsTest reuses open(), commit() and the loader through an instance of this
 * class. run() counts launch toasts, saves two slots, lists them, discards a reopened copy and
 * opens a missing name.
 */
import com.galvedex.LaunchNotifier;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.priterex.essentialkit.cloudservices.ICloudServices;
import com.priterex.essentialkit.cloudservices.SnapshotLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Consumer;

/** Plays the host's part: run under Robolectric by `mvn -B -ntp test -Dtest=Example`. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    static final int MANUAL_POLICY = -1;
    final SnapshotLoader loader = new SnapshotLoader(RuntimeEnvironment.getApplication());

    /**
     * Answers for all three listener kinds, told apart by the onSuccess parameter types, keeping
     * only the last message and the last opened snapshot.
     */
    static class Answer implements ICloudServices.IOpenSnapshotListener,
            ICloudServices.ICloseSnapshotListener, ICloudServices.ILoadSnapshotsListener {
        String text;
        /**
         * Stays null when the open fails, so open() then returns null.
         */
        Snapshot snapshot;

        public void onSuccess(Snapshot snapshot) {
            this.snapshot = snapshot;
            say("opened " + snapshot.getMetadata().getUniqueName());
        }

        public void onSuccess() {
            say("closed");
        }

        public void onSuccess(List<SnapshotMetadata> saves) {
            String text = "listed";
            for (SnapshotMetadata save : saves) {
                // A save slot-1 described "Saved in slot-1" adds " slot-1 (Saved in slot-1)"; a
                // null description shows as (null).
                text += " " + save.getUniqueName() + " (" + save.getDescription() + ")";
            }
            say(text);
        }

        public void onFailure(String error) {
            say("failed: " + error);
        }

        private void say(String text) {
            this.text = text;
            System.out.println(text);
        }
    }

    // The snapshots client answers on the main looper.
    Answer answer(Consumer<Answer> call) {
        Answer answer = new Answer();
        call.accept(answer);
        // Runs the queued callbacks so the Answer is filled before it returns; read earlier, its
        // fields would still be null.
        ShadowLooper.idleMainLooper();
        return answer;
    }

    Snapshot open(String name, boolean createIfMissing) {
        return answer(a -> loader.openSnapshot(name, createIfMissing, MANUAL_POLICY, a)).snapshot;
    }

    /**
     * Returns the reply: closed on success, or failed: and the error for an already closed copy.
     */
    String commit(Snapshot snapshot, byte[] bytes, String description) {
        SnapshotMetadataChange change = new SnapshotMetadataChange.Builder().setDescription(description).build();
        return answer(a -> loader.commitSnapshot(snapshot, change, bytes, a)).text;
    }

    @Test
    public void run() {
        for (int launch = 1; launch <= 3; launch++) {
            LaunchNotifier.showLaunchToast(RuntimeEnvironment.getApplication());
        }
        System.out.println("launch notices shown after three launches: " + ShadowToast.shownToastCount());

        for (String name : new String[] {"slot-1", "slot-2"}) {
            commit(open(name, true), ("progress of " + name).getBytes(), "Saved in " + name);
        }
        answer(a -> loader.loadSnapshots(new String[0], a));
        Snapshot opened = open("slot-1", false);
        answer(a -> loader.discardSnapshot(opened, a));
        // With no such save and creation off, the reply is "failed: No snapshot named missing".
        open("missing", false);
    }
}
