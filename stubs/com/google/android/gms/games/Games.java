// Stand-in for Play Games: every caller gets the client over the one saved-games store of the process.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {
    private static final SnapshotsClient SNAPSHOTS = new SnapshotsClient();

    public static SnapshotsClient getSnapshotsClient(Context context, GoogleSignInAccount account) {
        return SNAPSHOTS;
    }
}
