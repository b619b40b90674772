// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.set;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/** Collects elements for an {@link ISet}. */
public final class ISetBuilder<E> {
  private final Set<E> elements = new LinkedHashSet<>();

  private ISetBuilder() {
  }

  public static <E> ISetBuilder<E> of() {
    return new ISetBuilder<>();
  }

  /** Adds the elements. */
  @SafeVarargs
  public final ISetBuilder<E> inject(E... es) {
    elements.addAll(Arrays.asList(es));
    return this;
  }

  /** Makes sure the elements are present (adds those that are absent). */
  @SafeVarargs
  public final ISetBuilder<E> present(E... es) {
    return inject(es);
  }

  public ISetBuilder<E> clear() {
    elements.clear();
    return this;
  }

  public ISet<E> build() {
    return elements.isEmpty() ? ISet.of() : new ISet<>(new LinkedHashSet<>(elements));
  }
}
