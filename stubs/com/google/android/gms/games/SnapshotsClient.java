// Stand-in for the Play Games snapshots client and its saved-games server, in memory for the process.
// It reports every conflict, whatever the policy.
package com.google.android.gms.games;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class SnapshotsClient {
    private final Map<String, Snapshot> saves = new LinkedHashMap<>();
    private final Set<String> conflicts = new HashSet<>();
    // Each open copy, with the save it was opened from.
    private final Map<Snapshot, Snapshot> opened = new HashMap<>();

    public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfMissing, int conflictPolicy) {
        Snapshot save = saves.get(name);
        if (save == null) {
            if (!createIfMissing) {
                return Tasks.forException(new IllegalStateException("No snapshot named " + name));
            }
            save = store(name, new byte[0], null);
        }
        Snapshot copy = new Snapshot(name, save.getMetadata().getDescription(), save.getSnapshotContents().readFully());
        opened.put(copy, save);
        return Tasks.forResult(new DataOrConflict<>(copy, conflicts.contains(name)));
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        Snapshot openedFrom = opened.remove(snapshot);
        if (openedFrom == null) {
            return closed();
        }
        String name = snapshot.getMetadata().getUniqueName();
        if (saves.get(name) == openedFrom) {
            store(name, snapshot.getSnapshotContents().readFully(), change.getDescription());
        } else {
            // Another commit landed since this copy was opened: that one stays, in conflict with this.
            conflicts.add(name);
        }
        return Tasks.forResult(saves.get(name).getMetadata());
    }

    public Task<Void> discardAndClose(Snapshot snapshot) {
        return opened.remove(snapshot) == null ? closed() : Tasks.forResult(null);
    }

    public Task<DataOrConflict<Snapshot>> resolveConflict(String conflictId, Snapshot snapshot) {
        opened.remove(snapshot);
        conflicts.remove(conflictId);
        store(conflictId, snapshot.getSnapshotContents().readFully(), snapshot.getMetadata().getDescription());
        return open(conflictId, false, 0);
    }

    /**
     * forceReload is ignored and the in-memory saves are always listed, whereas in Play Games true
     * clears locally cached data and fetches from the server.
     */
    public Task<AnnotatedData<SnapshotMetadataBuffer>> load(boolean forceReload) {
        SnapshotMetadataBuffer all = new SnapshotMetadataBuffer();
        for (Snapshot save : saves.values()) {
            all.add(save.getMetadata());
        }
        return Tasks.forResult(new AnnotatedData<>(all));
    }

    private Snapshot store(String name, byte[] bytes, String description) {
        Snapshot save = new Snapshot(name, description, bytes);
        saves.put(name, save);
        return save;
    }

    private static <T> Task<T> closed() {
        return Tasks.forException(new IllegalStateException("Snapshot is already closed"));
    }

    public static class DataOrConflict<T> {
        private final T data;
        private final boolean conflict;

        DataOrConflict(T data, boolean conflict) {
            this.data = data;
            this.conflict = conflict;
        }

        public boolean isConflict() {
            return conflict;
        }

        public T getData() {
            return conflict ? null : data;
        }

        /**
         * Always wraps the data, unlike Play Games, whose getConflict gives null when there was no
         * conflict.
         */
        public SnapshotConflict getConflict() {
            return new SnapshotConflict((Snapshot) data);
        }
    }

    public static class SnapshotConflict {
        private final Snapshot snapshot;

        SnapshotConflict(Snapshot snapshot) {
            this.snapshot = snapshot;
        }

        public String getConflictId() {
            return snapshot.getMetadata().getUniqueName();
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }
    }
}
