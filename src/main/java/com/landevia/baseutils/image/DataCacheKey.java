/*
 * Glide cache key that pairs a source key with a signature key. Equality, hashing and the
 * disk-cache digest all use both parts, so a change in either part gives a separate cache entry.
 */
package com.landevia.baseutils.image;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public class DataCacheKey implements Key {
  private final Key sourceKey;
  private final Key signature;

  public DataCacheKey(Key sourceKey, Key signature) {
    this.sourceKey = sourceKey;
    this.signature = signature;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof DataCacheKey)) {
      return false;
    }
    DataCacheKey other = (DataCacheKey) o;
    // Both keys must be non-null, because the constructor accepts whatever it is given and equals
    // dereferences both.
    return sourceKey.equals(other.sourceKey) && signature.equals(other.signature);
  }

  @Override
  public int hashCode() {
    int result = sourceKey.hashCode();
    result = 31 * result + signature.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "DataCacheKey{"
        + "sourceKey="
        + sourceKey
        + ", signature="
        + signature
        + '}';
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // The order is source first, then signature. Reversing it would change every digest, so
    // entries already on disk would no longer be found.
    sourceKey.updateDiskCacheKey(messageDigest);
    signature.updateDiskCacheKey(messageDigest);
  }

  public Key getSourceKey() {
    return sourceKey;
  }
}
