// Stand-in for a change to the metadata of a Play Games saved game.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {
    private String description;

    public String getDescription() {
        return description;
    }

    public static final class Builder {
        private final SnapshotMetadataChange change = new SnapshotMetadataChange();

        public Builder setDescription(String description) {
            change.description = description;
            return this;
        }

        public SnapshotMetadataChange build() {
            return change;
        }
    }
}
