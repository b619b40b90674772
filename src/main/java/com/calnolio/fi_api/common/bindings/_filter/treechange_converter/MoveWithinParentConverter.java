/*
 * Translates an upstream move of a run of children within one parent into a move within the
 * filtered parent. storePreviousState must capture the parent's children first, because
 * convertAtParent walks that earlier order and subtracts hidden children from the old index, the
 * new index and the length. If no visible child moves, or if the filtered positions coincide, a
 * revision-only event is emitted instead.
 */
package com.calnolio.fi_api.common.bindings._filter.treechange_converter;

import com.calnolio.base.collection.listset.IListSet;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.collection.tree.TreeChangeEvent;
import com.calnolio.base.collection.tree.TreePath;
import com.calnolio.base.numeric.Numerics;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.common.bindings.TreeFilterModification;

import java.util.function.Predicate;

/**
 * A converter that mirrors {@code MOVE_WITHIN_PARENT} changes to the filtered tree.
 *
 * @see TreeChangeEvent.Type#MOVE_WITHIN_PARENT
 */
@EnhancedBySuperJava
final class MoveWithinParentConverter<E> extends NodeChangeConverter<E> {

    /// The children of the upstream parent from before the change
    private IListSet<RNode<E>> previousChildren;

    MoveWithinParentConverter(TreeFilterModification<E> modification, RTree<E> upstreamTree, Predicate<E> predicate) {
        super(modification, upstreamTree, predicate);
    }

    @Override
    public void storePreviousState(TreeChangeEvent<E> upstreamChange) {
        previousChildren = IListSet.ofAll(nodeAt(upstreamChange.pathToParent()).children());
    }

    @Override
    TreeChangeEvent<E> convertAtParent(TreeChangeEvent<E> upstreamChange, TreePath targetPathToParent) {
        int targetOldIdx = upstreamChange.oldIndex();
        int targetNewIdx = upstreamChange.newIndex();
        int targetLength = upstreamChange.length();

        boolean forward = (upstreamChange.oldIndex() < upstreamChange.newIndex());
        int maxIdx = Numerics.maxOf(
                upstreamChange.oldIndex(), upstreamChange.newIndex()) + upstreamChange.length();
        // Only children below max(old, new) + length can shift these values. Example: old 1, new
        // 3, length 2, with only child 0 hidden, gives maxIdx 5; child 0 lowers the old index to 0
        // and the new index to 2, and the length stays 2.
        for (int idx = 0; idx < maxIdx; idx++) {
            RNode<E> upstreamNode = previousChildren.get(idx);

            if (isInModifiedTree(upstreamNode.payload())) {
                continue;
            }

            // A hidden child inside the moved run shrinks the filtered length.
            if (idx >= upstreamChange.oldIndex() && idx < upstreamChange.oldIndex() + upstreamChange.length()) {
                targetLength--;
            } else {
                if (idx < upstreamChange.oldIndex()) {
                    targetOldIdx--;
                }
                // Forward moves count hidden children before newIndex + length; backward moves
                // count those before newIndex.
                if ((forward && idx < upstreamChange.newIndex() + upstreamChange.length()) || (!forward && idx < upstreamChange.newIndex())) {
                    targetNewIdx--;
                }
            }
        }

        // A run with no visible children, or one whose filtered positions are equal, becomes a
        // revision-only event.
        if (targetLength > 0 && targetOldIdx != targetNewIdx) {
            return TreeChangeEvent.ofMoveWithinParent(
                    upstreamChange.source(), upstreamChange.oldRevision(),
                    upstreamChange.newRevision(), targetPathToParent,
                    targetOldIdx, targetNewIdx, targetLength
            );
        } else {
            return createRevisionEvent(upstreamChange);
        }
    }
}
