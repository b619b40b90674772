package com.calnolio.fi_api.common.bindings._filter.treechange_converter;

import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.IListBuilder;
import com.calnolio.base.collection.list.WIntList;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.collection.tree.TreeChangeEvent;
import com.calnolio.base.collection.tree.TreePath;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.common.bindings.TreeFilterModification;

import java.util.function.Predicate;

import org.jetbrains.annotations.Nullable;

/**
 * Base class for {@link TreeChangeEventConverter}s that handle upstream changes that contain the inserted/
 * removed/replaced/... sub-tree from where the change occurred.
 */
@EnhancedBySuperJava
abstract class NodeChangeConverter<E> extends BaseConverter<E> {

    NodeChangeConverter(TreeFilterModification<E> modification, RTree<E> upstreamTree, Predicate<E> predicate) {
        super(modification, upstreamTree, predicate);
    }

    @Override
    public final TreeChangeEvent<E> convert(TreeChangeEvent<E> upstreamChange) {
        // There are three outcomes: convert at the mirrored parent, convert higher up when
        // needsReset applies, or emit a revision-only event.
        TreePath targetPathToParent = filterPath(upstreamChange.pathToParent());
        if (targetPathToParent != null) {
            // can just modify this change and return it
            return convertAtParent(upstreamChange, targetPathToParent);
        } else if (needsReset(upstreamChange)) {
            // the parent has no representation in the filtered tree, so the change has to be expressed higher up
            return convertAtParent(upstreamChange, null);
        } else {
            // Even when nothing visible changes, an event is emitted so the filtered tree's
            // revision follows the upstream revisions.
            return createRevisionEvent(upstreamChange);
        }
    }

    /**
     * Checks, if the upstream change has to be converted although its parent has no representation in the
     * filtered tree. In that case {@link #convertAtParent(TreeChangeEvent, TreePath)} is called with a
     * {@code null} path.
     *
     * @return {@code false} by default
     */
    boolean needsReset(TreeChangeEvent<E> upstreamChange) {
        // With the default false, a change below an unexpressed parent only advances the revision.
        // Only subclasses that override this can receive a null path in convertAtParent.
        return false;
    }

    /**
     * Performs the actual conversion, when all filtering of the {@code upstreamChange} has been done.
     * However, {@link TreeChangeEvent#newNodes()} will still contain non-filtered nodes and has
     * to be manually filtered/ copied.
     *
     * @param targetPathToParent the filtered path to the parent, or {@code null} if {@link #needsReset} applies
     */
    abstract TreeChangeEvent<E> convertAtParent(TreeChangeEvent<E> upstreamChange, TreePath targetPathToParent);

    /**
     * @param pathToParent an upstream path from or to the parent of the node, which is the target of
     *     the change event
     * @return the filtered path, which corresponds to the input {@code pathToParent} within the filtered target tree,
     * or {@code null}, if no such corresponding path exists (i.e. the node with {@code pathToParent} exists in
     * the upstream tree, but is not expressed in the filtered tree)
     */
    @Nullable
    final TreePath filterPath(TreePath pathToParent) {
        // The empty path addresses the root and is returned as is, without looking up a node.
        if (pathToParent.isEmpty()) {
            return pathToParent;
        }

        // Indices are collected from the leaf up to the root and reversed at the end.
        WIntList indices = WIntList.of();
        RNode<E> child = nodeAt(pathToParent);
        if (!isInModifiedTree(child.payload())) {
            return null;
        }

        RNode<E> parent = child.parentOrNull();
        while (parent != null) {
            if (!isInModifiedTree(parent.payload())) {
                return null; // an upstream path at a higher level has no representation in the filtered tree
            }

            // This is the position of child among the expressed children of parent.
            int index = filteredIndex(parent, child.indexInParent());
            indices.inject(index);
            child = parent;
            parent = parent.parentOrNull();
        }
        // After reversal this 0 becomes the first element. For example, collected [4, 2] gives [4,
        // 2, 0], which becomes the path [0, 2, 4].
        indices.inject(0);
        return TreePath.of(IIntList.of(indices.reversed()));
    }

    /**
     * Calculates the filtered index, when {@code upstreamParent} contains a child at {@code upstreamIndex}.
     * Should only be called for matching parents, but does not check that itself.
     */
    final int filteredIndex(RNode<E> upstreamParent, int upstreamIndex) {
        // Example: children expressed as [yes, no, yes, no] with upstreamIndex 3 gives one skipped
        // sibling, so the result is 2.
        int nonMatchCount = 0;
        for (int idx = 0; idx < upstreamIndex; idx++) {
            if (!isInModifiedTree(upstreamParent.children().get(idx).payload())) {
                nonMatchCount++; // here, we do not recursively check all non matching sub-elements of a child
            }
        }

        return upstreamIndex - nonMatchCount;
    }

    /**
     * @return a payload update event at the root, which changes nothing but carries the new revision
     */
    final TreeChangeEvent<E> createRevisionEvent(TreeChangeEvent<E> upstreamChange) {
        // The event uses the root path, index 0 and an updater that does nothing, so only the
        // revision changes.
        return TreeChangeEvent.ofUpdatePayload(
                upstreamChange.source(), upstreamChange.oldRevision(), upstreamChange.newRevision(),
                TreePath.EMPTY, 0, node -> {});
    }

    /**
     * @return {@code true}, if there is an anonymization update and the sub-tree rooted at {@code node} contains
     * at least one payload which matches the filter, {@code false} otherwise
     */
    final boolean hasMatchingSubtree(RNode<E> node) {
        // the sub-tree is only visited when there is an anonymization update
        return anonymizationUpdate() != null
                && node.followedByDescendants().map(RNode::payload).anyMatch(this::matches);
    }

    /**
     * @return an {@link IList} containing the filtered {@link TreeChangeEvent#oldTreePathsOfNewNodes()}
     * from an upstream change event
     */
    final IList<TreePath> filteredOldPaths(TreeChangeEvent<E> upstreamChange) {
        // The result has exactly one entry per new node, in the same order. EMPTY stands both for
        // "no old path" and for "old location not expressed in the filtered tree".
        IListBuilder<TreePath> pathBuilder = IListBuilder.of();
        for (TreePath oldPath : upstreamChange.oldTreePathsOfNewNodes()) {
            if (oldPath.isEmpty()) {
                pathBuilder.inject(oldPath);
            } else {
                TreePath filteredPath = filterPath(oldPath);
                pathBuilder.inject(filteredPath != null ? filteredPath : TreePath.EMPTY);
            }
        }
        return pathBuilder.build();
    }
}
