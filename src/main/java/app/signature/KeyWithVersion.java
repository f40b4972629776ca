/*
 * Pairs a Glide Key with an int version, so the same key at different versions gives different
 * cache keys and unequal objects.
 */
package app.signature;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class KeyWithVersion implements Key {
    public final Key key;
    public final int version;

    public KeyWithVersion(int version, Key key) {
        this.version = version;
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof KeyWithVersion) {
            KeyWithVersion other = (KeyWithVersion) o;
            return this.version == other.version && this.key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(key, version);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        key.updateDiskCacheKey(messageDigest);
        // The version goes in after the wrapped key's bytes as four big-endian bytes; for example,
        // version 3 adds 00 00 00 03.
        messageDigest.update(ByteBuffer.allocate(4 /*size*/).putInt(version).array());
    }
}
