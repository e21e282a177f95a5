// Stand-in for a Play Games saved game: its metadata and contents.
package com.google.android.gms.games.snapshot;

public class Snapshot {
    private final SnapshotMetadata metadata;
    private final SnapshotContents contents;

    /**
     * Play Games has no such constructor, since there Snapshot is an interface.
     */
    public Snapshot(String uniqueName, String description, byte[] bytes) {
        metadata = new SnapshotMetadata(uniqueName, description);
        contents = new SnapshotContents();
        contents.writeBytes(bytes);
    }

    public SnapshotMetadata getMetadata() {
        return metadata;
    }

    public SnapshotContents getSnapshotContents() {
        return contents;
    }
}
