package com.calnolio.fi_api.common.bindings._filter.treechange_converter;

import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IIntListBuilder;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.collection.tree.TreeChangeEvent;
import com.calnolio.base.collection.tree.TreePath;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.common.bindings.TreeFilterModification;

import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

/**
 * A converter that mirrors {@code EXTRACT_FROM_PARENT} changes to the filtered tree.
 *
 * @see TreeChangeEvent.Type#EXTRACT_FROM_PARENT
 */
@EnhancedBySuperJava
final class ExtractFromParentConverter<E> extends NodeChangeConverter<E> {

    ExtractFromParentConverter(TreeFilterModification<E> modification, RTree<E> upstreamTree, Predicate<E> predicate) {
        super(modification, upstreamTree, predicate);
    }

    @Override
    TreeChangeEvent<E> convertAtParent(TreeChangeEvent<E> upstreamChange, TreePath targetPathToParent) {
        // Removed nodes that were not expressed in the filtered tree are dropped from the event.
        IList<RNode<E>> removedNodes = upstreamChange.oldNodes().filter(node -> isInModifiedTree(node.payload()))
                .collect(IList.collector());
        if (removedNodes.isPresent()) {
            // there is at least one relevant node removed
            RNode<E> targetParent = nodeAt(upstreamChange.pathToParent());
            // The test uses matches rather than isInModifiedTree: a parent that matches itself
            // stays even if it loses all its expressed children.
            if (matches(targetParent.payload())) {
                // the parent matches itself, so it stays in the filtered tree
                return extractNodes(upstreamChange, targetPathToParent, removedNodes);
            } else if(targetParent.children().map(RNode::payload).noneMatch(this::isInModifiedTree)) {
                // The non-matching parent has no expressed child left, so it and its non-matching
                // ancestors drop out as one chain.
                return extractAncestorChain(upstreamChange, targetPathToParent, targetParent);
            } else {
                // A non-matching parent that still has expressed children stays, so only the
                // removed nodes are extracted.
                return extractNodes(upstreamChange, targetPathToParent, removedNodes);
            }
        } else {
            // no node that is expressed in the filtered tree is removed
            return createRevisionEvent(upstreamChange);
        }
    }

    /**
     * @return an extraction of the chain of ancestors above {@code targetParent}, which neither match nor have
     *                   any other child in the filtered tree, from the first ancestor that does
     */
    @NotNull
    private TreeChangeEvent<E> extractAncestorChain(TreeChangeEvent<E> upstreamChange, TreePath targetPathToParent,
                                                    RNode<E> targetParent) {
        RNode<E> extractChain = targetParent;
        // Since the root always matches, the climb below stops at the root at the latest, and
        // parent() is never called on it.
        RNode<E> parent = targetParent.parent();
        // The filtered path is moved up one level for each level the upstream parent climbs.
        TreePath pathToParentsParent = targetPathToParent.parent();

        // climb up while the ancestor does not match and the chain is its only child in the filtered tree
        while (!matches(parent.payload())) {
            // A count of 1 is the chain itself. Any other expressed sibling keeps the ancestor in
            // the filtered tree and stops the climb.
            if (parent.children().map(RNode::payload).filter(this::isInModifiedTree).count() == 1) {
                extractChain = parent;
                parent = parent.parent();
                pathToParentsParent = pathToParentsParent.parent();
            } else {
                break;
            }
        }

        // filtered index of the chain within the parent it is extracted from
        int indexFromLateralToChain = toFilteredIndex(parent, parent.children().indexOf(extractChain));

        // The extraction holds a single index and a single node, the top of the chain, with its
        // whole sub-tree.
        return TreeChangeEvent.ofExtractFromParent(
                upstreamChange.source(), upstreamChange.oldRevision(), upstreamChange.newRevision(),
                pathToParentsParent, // path to the parent, from which the chain is extracted
                IIntList.of(indexFromLateralToChain),
                IList.of(extractChain)  // one element: the topmost node of the chain
        );
    }

    /**
     * @return a modified copy of {@code upstreamChange}, where the old indices and nodes have been filtered
     */
    @NotNull
    private TreeChangeEvent<E> extractNodes(TreeChangeEvent<E> upstreamChange, TreePath targetPathToParent,
                                            IList<RNode<E>> targetRemovedNodes) {
        // The removed nodes and the indices computed here line up by position. Both keep only
        // expressed nodes, in ascending order.
        IIntList targetIndices = extractedIndices(upstreamChange);
        return TreeChangeEvent.ofExtractFromParent(
                upstreamChange.source(), upstreamChange.oldRevision(), upstreamChange.newRevision(),
                targetPathToParent, targetIndices, targetRemovedNodes
        );
    }

    /**
     * @return the filtered indices of the removed nodes based on an {@code EXTRACT_FROM_PARENT} {@code upstreamChange}
     */
    private IIntList extractedIndices(TreeChangeEvent<E> upstreamChange) {
        // oldIndices are positions in the child list before the change, and are expected in
        // ascending order because last() bounds the scan.
        IList<RNode<E>> upstreamNodes = upstreamChange.oldNodes();
        IIntList upstreamIndices = upstreamChange.oldIndices();
        RNode<E> targetParent = nodeAt(upstreamChange.pathToParent());

        // shift counts the unexpressed positions seen so far, so idx - shift is the filtered
        // index.
        int shift = 0;
        // removedCount counts the removed positions seen so far. It turns an old index into an
        // index of the current child list for children that were not removed.
        int removedCount = 0;
        IIntListBuilder builder = IIntListBuilder.of();
        for (int idx = 0; idx <= upstreamIndices.last(); idx++) {
            boolean isRelevantChange = false;
            for (int changeIndex = 0; changeIndex < upstreamIndices.size(); changeIndex++) {
                if (upstreamIndices.get(changeIndex) == idx) {
                    // this upstream index is part of the upstream change
                    if (isInModifiedTree(upstreamNodes.get(changeIndex).payload())) {
                        // Example: old children [a, b, c, d] with oldIndices [1, 3], where a is
                        // not expressed and b, c, d are. The result is [0, 2].
                        builder.inject(idx - shift);
                    } else {
                        shift++;
                    }
                    removedCount++;
                    isRelevantChange = true;
                    break;
                }
            }

            if (!isRelevantChange) {
                // targetParent already lacks the removed nodes, hence the subtraction of
                // removedCount.
                RNode<E> targetChild = targetParent.children().get(idx - removedCount);
                if (!isInModifiedTree(targetChild.payload())) {
                    shift++;
                }
            }
        }
        return builder.build();
    }

    /**
     * @return the filtered index, based on the input upstream {@code index}
     */
    private int toFilteredIndex(RNode<E> upstreamParent, int index) {
        // Subtracts one for each unexpressed sibling before index, giving the same result as
        // filteredIndex.
        int filteredIdx = index;
        for (int idx = 0; idx < index; idx++) {
            RNode<E> child = upstreamParent.children().get(idx);
            if (!isInModifiedTree(child.payload())) {
                filteredIdx--;
            }
        }
        return filteredIdx;
    }
}
