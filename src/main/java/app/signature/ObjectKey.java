/*
 * Wraps any non-null object as a Glide Key whose equality, hash and disk cache bytes all come from
 * that object.
 */
package app.signature;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;
import java.util.Objects;

public final class ObjectKey implements Key {

  public final Object object;

  public ObjectKey(Object object) {
    Objects.requireNonNull(object, "Argument must not be null");
    this.object = object;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" + "object=" + object + '}';
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // The digest bytes come from toString encoded with the Key charset, so two objects that print
    // alike share a disk key even when equals says they differ.
    messageDigest.update(object.toString().getBytes(CHARSET));
  }
}
