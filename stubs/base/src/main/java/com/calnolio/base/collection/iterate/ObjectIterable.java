// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.collection.iterate;

import com.calnolio.base.collection.list.IList;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.StringJoiner;
import java.util.function.BinaryOperator;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collector;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * Something to iterate over. Only {@link #iterator()} is abstract; map, filter, flatMap and sorted
 * take a snapshot into an {@link IList}.
 */
public interface ObjectIterable<T> extends Iterable<T> {

  @Override
  ObjectIterator<T> iterator();

  default Stream<T> stream() {
    return StreamSupport.stream(spliterator(), false);
  }

  default boolean isEmpty() {
    return !iterator().hasNext();
  }

  default boolean isPresent() {
    return !isEmpty();
  }

  default int count() {
    int n = 0;
    for (ObjectIterator<T> it = iterator(); it.hasNext(); it.next()) {
      n++;
    }
    return n;
  }

  default <R> ObjectIterable<R> map(Function<? super T, ? extends R> f) {
    List<R> out = new ArrayList<>();
    forEach(e -> out.add(f.apply(e)));
    return IList.ofAll(out);
  }

  default ObjectIterable<T> filter(Predicate<? super T> p) {
    List<T> out = new ArrayList<>();
    forEach(e -> {
      if (p.test(e)) {
        out.add(e);
      }
    });
    return IList.ofAll(out);
  }

  default <R> ObjectIterable<R> flatMap(Function<? super T, ? extends Iterable<? extends R>> f) {
    List<R> out = new ArrayList<>();
    forEach(e -> f.apply(e).forEach(out::add));
    return IList.ofAll(out);
  }

  default ObjectIterable<T> sorted(Comparator<? super T> c) {
    List<T> out = new ArrayList<>();
    forEach(out::add);
    out.sort(c);
    return IList.ofAll(out);
  }

  default <R> R collect(Collector<? super T, ?, R> c) {
    return stream().collect(c);
  }

  default boolean anyMatch(Predicate<? super T> p) {
    for (T e : this) {
      if (p.test(e)) {
        return true;
      }
    }
    return false;
  }

  default boolean allMatch(Predicate<? super T> p) {
    return !anyMatch(p.negate());
  }

  default boolean noneMatch(Predicate<? super T> p) {
    return !anyMatch(p);
  }

  /** Folds the elements with op; dflt if there are none. */
  default T reduceOrDefault(BinaryOperator<T> op, T dflt) {
    return stream().reduce(op).orElse(dflt);
  }

  default String toString(String prefix, String separator, String suffix) {
    StringJoiner j = new StringJoiner(separator, prefix, suffix);
    forEach(e -> j.add(String.valueOf(e)));
    return j.toString();
  }
}
