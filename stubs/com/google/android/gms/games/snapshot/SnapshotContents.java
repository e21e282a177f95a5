// Stand-in for the bytes of a Play Games saved game.
package com.google.android.gms.games.snapshot;

public class SnapshotContents {
    private byte[] bytes;

    public boolean writeBytes(byte[] content) {
        bytes = content;
        return true;
    }

    public byte[] readFully() {
        return bytes;
    }
}
