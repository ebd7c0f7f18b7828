/*
 * Groups three stateless static helpers, each passing its arguments to a single constructor or
 * method call and returning that result unchanged, so they can be called in any order.
 */
package org.fmod;

import java.io.IOException;
import java.util.StringJoiner;

import kotlinx.coroutines.internal.ClassValueCtorCache$cache$1;

import org.jsoup.UncheckedIOException;

/* Static wrappers around single API calls. */
public final class FMOD$$ExternalSyntheticApiModelOutline0 {

  /* Creates a StringJoiner with the given delimiter, prefix and suffix. */
  public static StringJoiner m(CharSequence delimiter, CharSequence prefix, CharSequence suffix) {
    // The joiner starts empty, and the caller adds the elements.
    return new StringJoiner(delimiter, prefix, suffix);
  }

  /* Looks up the cached value for the given class. */
  public static Object m(ClassValueCtorCache$cache$1 cache, Class clazz) {
    return cache.get(clazz);
  }

  /* Returns the IOException wrapped by the given exception. */
  public static IOException m(UncheckedIOException uncheckedIOException) {
    // No null check is made here, so a null argument throws NullPointerException.
    return uncheckedIOException.getCause();
  }

}
