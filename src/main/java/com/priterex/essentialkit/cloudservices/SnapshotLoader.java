/*
 * Wraps the Play Games snapshots client for saved games: it opens snapshots (resolving conflicts),
 * commits or discards them, and lists their metadata. Each outcome is reported asynchronously
 * through the ICloudServices listener interfaces. Every operation builds its client from the last
 * signed-in account, so sign-in must come first. A snapshot handed out by openSnapshot stays open
 * until commitSnapshot or discardSnapshot closes it. An open that hits a conflict loops through
 * resolution until a plain snapshot or an error comes back.
 */
package com.priterex.essentialkit.cloudservices;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.priterex.essentialkit.utilities.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SnapshotLoader {
    public Context context;

    public SnapshotLoader(Context context) {
        this.context = context;
    }

    /**
     * A new client is built on each call from the last signed-in account rather than stored in a
     * field.
     */
    private SnapshotsClient getSnapshotClient(){
        return Games.getSnapshotsClient(context, GoogleSignIn.getLastSignedInAccount(context));
    }


    public void commitSnapshot(final Snapshot snapshot, SnapshotMetadataChange metadata, byte[] bytes, final ICloudServices.ICloseSnapshotListener listener){
        final SnapshotsClient client = getSnapshotClient();

        // With null bytes the contents are not rewritten, so only the metadata change is
        // committed.
        if(bytes != null) {
            snapshot.getSnapshotContents().writeBytes(bytes);
        }

        client.commitAndClose(snapshot,metadata).addOnCompleteListener(new OnCompleteListener<SnapshotMetadata>() {
            @Override
            public void onComplete(Task<SnapshotMetadata> task) {
                Logger.debug("Finished closing snapshot...");
                if(task.isSuccessful()){
                    listener.onSuccess();
                }else{
                    Logger.debug("Error committing to snapshot");
                    // After a failed commit the snapshot is still discarded, so it is closed in
                    // both branches; the caller receives only the exception message.
                    client.discardAndClose(snapshot);
                    listener.onFailure(task.getException().getMessage());
                }
            }
        });
    }

    public void discardSnapshot(Snapshot snapshot, final ICloudServices.ICloseSnapshotListener listener){
        final SnapshotsClient client = getSnapshotClient();
        client.discardAndClose(snapshot).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if(task.isSuccessful()){
                    listener.onSuccess();
                }else{
                    listener.onFailure(task.getException().getMessage());
                }
            }
        });
    }


    public void loadSnapshots(final String[] ignoredNames, final ICloudServices.ILoadSnapshotsListener listener){
        SnapshotsClient client = getSnapshotClient();

        // Passing true asks the library to force a reload of the metadata rather than use its
        // local cache.
        client.load(true).addOnCompleteListener(new OnCompleteListener<AnnotatedData<SnapshotMetadataBuffer>>() {
            @Override
            public void onComplete(Task<AnnotatedData<SnapshotMetadataBuffer>> task) {
                if(task.isSuccessful()){
                    SnapshotMetadataBuffer buff = task.getResult().get();

                    // ignoredNames must be non-null; each name is compared by exact string
                    // equality against a snapshot's unique name.
                    List<String> blockedlist = Arrays.asList(ignoredNames);
                    List<SnapshotMetadata> metadataList = new ArrayList<SnapshotMetadata>();
                    for(SnapshotMetadata meta : buff){
                        if(blockedlist.contains(meta.getUniqueName())){
                            Logger.debug("Skipping the snapshotmeta as its ignored : "+meta.getUniqueName());
                        }else{
                            // freeze() copies the entry out of the buffer, so the list given to
                            // the listener stays usable after buff.close() below.
                            metadataList.add(meta.freeze());
                        }
                    }
                    listener.onSuccess(metadataList);
                    buff.close();
                }else{
                    listener.onFailure(task.getException().getMessage());
                }
            }
        });
    }

    /**
     * conflictPolicy goes straight to the client, so it must be one of the policy values the
     * snapshots client accepts.
     */
    public void openSnapshot(final String filename, boolean createIfMissing, final int conflictPolicy,final ICloudServices.IOpenSnapshotListener listener){
        try {
            final SnapshotsClient client = getSnapshotClient();

            client.open(filename, createIfMissing, conflictPolicy).addOnCompleteListener(new OpenSnapshotCompleteListener(client, listener));
        }catch(Exception e){
            // Any exception thrown synchronously while getting the client or starting the open is
            // reported through onFailure instead of propagating.
            listener.onFailure(e.getMessage());
        }

    }

    // Handles the result of opening a snapshot as well as of resolving a conflict on it
    class OpenSnapshotCompleteListener implements OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>> {
        /**
         * The same client is reused for conflict resolution, so the follow-up handler works
         * against the same account.
         */
        private final SnapshotsClient client;
        private final ICloudServices.IOpenSnapshotListener listener;

        OpenSnapshotCompleteListener(SnapshotsClient client, ICloudServices.IOpenSnapshotListener listener) {
            this.client = client;
            this.listener = listener;
        }

        @Override
        public void onComplete(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
            if(task.isSuccessful()){
                SnapshotsClient.DataOrConflict<Snapshot> data = task.getResult();
                if(data.isConflict()){
                    SnapshotsClient.SnapshotConflict conflict = data.getConflict();
                    // Resolve with the current snapshot; the outcome comes back to this listener
                    client.resolveConflict(conflict.getConflictId(), conflict.getSnapshot()).addOnCompleteListener(new OpenSnapshotCompleteListener(client,listener));
                }else{
                    Snapshot snapshot = data.getData();
                    Logger.debug("File exists with name : "+snapshot.getMetadata().getUniqueName());
                    // The snapshot is delivered still open; the caller must later pass it to
                    // commitSnapshot or discardSnapshot to close it.
                    listener.onSuccess(snapshot);
                }
            }else{
                listener.onFailure(task.getException().getMessage());
            }
        }
    }
}
