package com.calnolio.fi_api.common.bindings._filter.treechange_converter;

import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.collection.tree.TreeChangeEvent;
import com.calnolio.base.collection.tree.TreePath;
import com.calnolio.base.collection.tree.WNode;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.common.bindings.TreeFilterModification;

import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

/**
 * A converter that mirrors {@code REPLACE_WITHIN_PARENT} changes to the filtered tree.
 *
 * @see TreeChangeEvent.Type#REPLACE_WITHIN_PARENT
 */
@EnhancedBySuperJava
final class ReplaceWithinParentConverter<E> extends NodeChangeConverter<E> {

    /// filtered old paths of the new nodes
    public IList<TreePath> oldTreePaths;

    ReplaceWithinParentConverter(TreeFilterModification<E> modification, RTree<E> upstreamTree, Predicate<E> predicate) {
        super(modification, upstreamTree, predicate);
    }

    @Override
    public void storePreviousState(TreeChangeEvent<E> upstreamChange) {
        // Filtered while the old paths still resolve in the upstream tree. Only the first entry is
        // used.
        oldTreePaths = filteredOldPaths(upstreamChange);
    }

    @Override
    TreeChangeEvent<E> convertAtParent(TreeChangeEvent<E> upstreamChange, TreePath targetPathToParent) {
        // A replace swaps exactly one node, so only the first old and new nodes are read.
        RNode<E> oldNode = upstreamChange.oldNodes().first();
        RNode<E> newNode = upstreamChange.newNodes().first();

        boolean oldNodeInModifiedTree = isInModifiedTree(oldNode.payload());
        // The new node is tested with matches, not by its sub-tree. A non-matching node whose
        // descendants match is not injected.
        boolean newNodeInModifiedTree = matches(newNode.payload());

        if (oldNodeInModifiedTree) {
            if (newNodeInModifiedTree) {
                // the old node is expressed in the filtered tree and the new node matches
                return replaceNode(upstreamChange, targetPathToParent);
            } else {
                // only the old node is expressed in the filtered tree, the new node does not match
                return extractNode(upstreamChange, targetPathToParent);
            }
        } else if (newNodeInModifiedTree) {
            // the old node is not expressed in the filtered tree, but the new node matches
            return injectNode(upstreamChange, targetPathToParent);
        } else {
            // neither the old node is expressed in the filtered tree, nor does the new node match
            return createRevisionEvent(upstreamChange);
        }
    }

    /**
     * @return an 'upstreamChange' where the changed nodes are mirrored to the filtered tree
     */
    private TreeChangeEvent<E> replaceNode(TreeChangeEvent<E> upstreamChange, TreePath targetPathToParent) {
        RNode<E> oldNode = upstreamChange.oldNodes().first();

        WNode<E> adaptedNewNode = modifiedCopy(upstreamChange.newNodes().first());
        // EMPTY if the new node had no old path or its old location was not expressed.
        TreePath oldTreePath = oldTreePaths.first();

        RNode<E> targetParent = nodeAt(upstreamChange.pathToParent());
        // The index counts only expressed siblings before the replaced position.
        int updatedIndex = filteredIndex(targetParent, upstreamChange.index());
        return TreeChangeEvent.ofReplaceWithinParent(
                upstreamChange.source(), upstreamChange.oldRevision(),
                upstreamChange.newRevision(), targetPathToParent,
                updatedIndex, oldNode, adaptedNewNode, oldTreePath
        );
    }

    /**
     * @return an 'upstreamChange' where the new node is mirrored to the filtered tree
     */
    @NotNull
    private TreeChangeEvent<E> injectNode(TreeChangeEvent<E> upstreamChange, TreePath targetPathToParent) {
        WNode<E> adaptedNewNode = modifiedCopy(upstreamChange.newNodes().first());
        TreePath oldTreePath = oldTreePaths.first();

        RNode<E> targetParent = nodeAt(upstreamChange.pathToParent());
        int updatedIndex = filteredIndex(targetParent, upstreamChange.index());
        return TreeChangeEvent.ofInjectIntoParent(
                upstreamChange.source(), upstreamChange.oldRevision(),
                upstreamChange.newRevision(), targetPathToParent,
                updatedIndex, IList.of(adaptedNewNode), IList.of(oldTreePath)
        );
    }

    /**
     * @return an 'upstreamChange' where the old node is extracted from the filtered tree
     */
    @NotNull
    private TreeChangeEvent<E> extractNode(TreeChangeEvent<E> upstreamChange, TreePath targetPathToParent) {
        RNode<E> targetParent = nodeAt(upstreamChange.pathToParent());
        // Siblings before the index are unaffected by the replace, so the filtered index of the
        // old node is the same before and after.
        int updatedIndex = filteredIndex(targetParent, upstreamChange.index());

        return TreeChangeEvent.ofExtractFromParent(
                upstreamChange.source(), upstreamChange.oldRevision(),
                upstreamChange.newRevision(), targetPathToParent,
                IIntList.of(updatedIndex),
                upstreamChange.oldNodes()
        );
    }
}
