// Stand-in for Play Games' buffer of saved games' metadata; closing it releases the entries.
package com.google.android.gms.games.snapshot;

import java.util.ArrayList;

public class SnapshotMetadataBuffer extends ArrayList<SnapshotMetadata> {
    public void close() {
        clear();
    }
}
