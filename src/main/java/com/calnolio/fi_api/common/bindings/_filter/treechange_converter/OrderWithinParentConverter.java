package com.calnolio.fi_api.common.bindings._filter.treechange_converter;

import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IIntListBuilder;
import com.calnolio.base.collection.list.IListBuilder;
import com.calnolio.base.collection.listset.RListSet;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.collection.tree.TreeChangeEvent;
import com.calnolio.base.collection.tree.TreePath;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.common.bindings.TreeFilterModification;

import java.util.function.Predicate;

/**
 * A converter that mirrors {@code ORDER_WITHIN_PARENT} changes to the filtered tree.
 *
 * @see TreeChangeEvent.Type#ORDER_WITHIN_PARENT
 */
@EnhancedBySuperJava
final class OrderWithinParentConverter<E> extends NodeChangeConverter<E> {

    OrderWithinParentConverter(TreeFilterModification<E> modification, RTree<E> upstreamTree, Predicate<E> predicate) {
        super(modification, upstreamTree, predicate);
    }

    @Override
    TreeChangeEvent<E> convertAtParent(TreeChangeEvent<E> upstreamChange, TreePath targetPathToParent) {
        RNode<E> targetParent = nodeAt(upstreamChange.pathToParent());
        IIntList targetIndices = orderIndices(upstreamChange, targetParent);
        // This stays true only if targetIndices is the identity, 0, 1, 2 and so on.
        boolean nonOrder = true;
        for (int targetIdx = 0; targetIdx < targetIndices.size(); targetIdx++) {
            if (targetIdx != targetIndices.get(targetIdx)) {
                nonOrder = false;
                break;
            }
        }

        // An empty or identity order changes nothing in the filtered tree.
        if (targetIndices.isPresent() && !nonOrder) {
            return TreeChangeEvent.ofOrderWithinParent(
                    upstreamChange.source(), upstreamChange.oldRevision(),
                    upstreamChange.newRevision(), targetPathToParent, targetIndices
            );
        } else {
            // the order of the nodes expressed in the filtered tree does not change
            return createRevisionEvent(upstreamChange);
        }
    }

    /**
     * @return the filtered indices based on an {@code ORDER_WITHIN_PARENT} {@code upstreamChange}
     */
    private IIntList orderIndices(TreeChangeEvent<E> upstreamChange, RNode<E> targetParent) {
        // the children of the parent that are expressed in the filtered tree
        RListSet<RNode<E>> upstreamChildren = targetParent.children();
        IListBuilder<RNode<E>> oldChildrenBuilder = IListBuilder.of();
        for (RNode<E> oldChild : upstreamChildren) {
            if (isInModifiedTree(oldChild.payload())) {
                oldChildrenBuilder.inject(oldChild);
            }
        }

        // determine the new upstream order of the expressed elements
        IIntListBuilder newIndices = IIntListBuilder.of();
        // newIndices.get(newIdx) is read as the index into children() of the node at new position
        // newIdx. The output gives each expressed node's position among the expressed children, in
        // new order.
        for (int newIdx = 0; newIdx < upstreamChildren.size(); newIdx++) {
            RNode<E> newChild = upstreamChildren.get(upstreamChange.newIndices().get(newIdx));
            if (isInModifiedTree(newChild.payload())) {
                // Example: children [a, b, c] with b unexpressed and newIndices [2, 1, 0] give [1,
                // 0].
                newIndices.inject(oldChildrenBuilder.indexOf(newChild));
            }
        }
        return newIndices.build();
    }
}
