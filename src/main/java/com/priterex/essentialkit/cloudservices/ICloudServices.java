/*
 * Declares the callbacks SnapshotLoader reports through; each interface pairs an onSuccess
 * carrying the opened snapshot, nothing, or the listed metadata with an onFailure given the error
 * text.
 */
package com.priterex.essentialkit.cloudservices;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;

import java.util.List;

/** The listeners through which SnapshotLoader answers the engine that calls it. */
public interface ICloudServices {
    interface IOpenSnapshotListener {
        void onSuccess(Snapshot snapshot);
        void onFailure(String error);
    }

    interface ICloseSnapshotListener {
        void onSuccess();
        void onFailure(String error);
    }

    interface ILoadSnapshotsListener {
        void onSuccess(List<SnapshotMetadata> snapshots);
        void onFailure(String error);
    }
}
