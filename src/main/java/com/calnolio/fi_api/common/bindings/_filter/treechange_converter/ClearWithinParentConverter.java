/*
 * Turns an upstream clear of a parent's children into the matching event for the filtered tree.
 * NodeChangeConverter.convert first maps the parent path and then calls convertAtParent, which
 * keeps only the cleared nodes that the modified tree holds. If the modified tree holds none of
 * them, a revision-only event is returned, so the filtered tree still moves to the new revision.
 */
package com.calnolio.fi_api.common.bindings._filter.treechange_converter;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.collection.tree.TreeChangeEvent;
import com.calnolio.base.collection.tree.TreePath;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.common.bindings.TreeFilterModification;

import java.util.function.Predicate;

/**
 * A converter that mirrors {@code CLEAR_WITHIN_PARENT} changes to the filtered tree.
 *
 * @see TreeChangeEvent.Type#CLEAR_WITHIN_PARENT
 */
@EnhancedBySuperJava
final class ClearWithinParentConverter<E> extends NodeChangeConverter<E> {

    ClearWithinParentConverter(TreeFilterModification<E> modification, RTree<E> upstreamTree, Predicate<E> predicate) {
        super(modification, upstreamTree, predicate);
    }

    @Override
    TreeChangeEvent<E> convertAtParent(TreeChangeEvent<E> upstreamChange, TreePath targetPathToParent) {
        // Hidden nodes are dropped by payload, so the target event lists only nodes that the
        // filtered tree actually loses.
        IList<RNode<E>> removedNodes = upstreamChange.oldNodes().filter(node -> isInModifiedTree(node.payload()))
                .collect(IList.collector());
        if (removedNodes.isPresent()) {
            return TreeChangeEvent.ofClearWithinParent(
                    upstreamChange.source(), upstreamChange.oldRevision(),
                    upstreamChange.newRevision(), targetPathToParent, removedNodes
            );
        } else {
            // no node that is expressed in the filtered tree is removed
            return createRevisionEvent(upstreamChange);
        }
    }
}
