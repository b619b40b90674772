/*
 * Answers an upstream reset with a reset of the filtered tree, built from a modified deep copy of
 * the event's new root; requireNonNull rejects a reset event that carries no new root.
 */
package com.calnolio.fi_api.common.bindings._filter.treechange_converter;

import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.collection.tree.TreeChangeEvent;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.common.bindings.TreeFilterModification;

import java.util.Objects;
import java.util.function.Predicate;

/**
 * A converter that creates a {@code RESET} of the filtered tree, based on an upstream {@code RESET}.
 *
 * @see TreeChangeEvent.Type#RESET
 */
@EnhancedBySuperJava
final class ResetConverter<E> extends BaseConverter<E> {

    ResetConverter(TreeFilterModification<E> modification, RTree<E> upstreamTree, Predicate<E> predicate) {
        super(modification, upstreamTree, predicate);
    }

    @Override
    public TreeChangeEvent<E> convert(TreeChangeEvent<E> upstreamChange) {
        // Source and both revisions pass through unchanged from the upstream event.
        return TreeChangeEvent.ofReset(
                upstreamChange.source(), upstreamChange.oldRevision(),
                upstreamChange.newRevision(), modifiedCopy(Objects.requireNonNull(upstreamChange.newRoot()))
        );
    }
}
