/*
 * Mirrors an upstream injection of nodes into a parent onto the filtered tree. storePreviousState
 * must run before convertAtParent, because it records the filtered old paths of the new nodes and
 * whether any of them came from below a non-matching parent, and convertAtParent reads both. When
 * the parent is mirrored, each new node that matches or has a matching subtree is copied and
 * injected at the filtered index. A node moved from a non-matching parent forces a full reset.
 * When the parent is not mirrored, needsReset decides whether the change is expressed higher up at
 * all.
 */
package com.calnolio.fi_api.common.bindings._filter.treechange_converter;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.IListBuilder;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.collection.tree.TreeChangeEvent;
import com.calnolio.base.collection.tree.TreePath;
import com.calnolio.base.collection.tree.WNode;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.common.bindings.TreeFilterModification;

import java.util.Objects;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

/**
 * A converter that mirrors {@code INJECT_INTO_PARENT} changes to the filtered tree.
 *
 * @see TreeChangeEvent.Type#INJECT_INTO_PARENT
 */
@EnhancedBySuperJava
final class InjectIntoParentConverter<E> extends NodeChangeConverter<E> {

    /**
     * One filtered old path per new node, in the same order, so injectNodes can look entries up by
     * the new node's index.
     */
    private IList<TreePath> previousPaths;

    /**
     * Set by storePreviousState: {@code true} if some new node comes from below a parent that
     * does not match.
     */
    private boolean movedFromNonMatchingParent;

    InjectIntoParentConverter(TreeFilterModification<E> modification, RTree<E> upstreamTree, Predicate<E> predicate) {
        super(modification, upstreamTree, predicate);
    }

    @Override
    public void storePreviousState(TreeChangeEvent<E> upstreamChange) {
        previousPaths = filteredOldPaths(upstreamChange);
        // An empty old path counts as not moved; for any other path, the node at its parent is
        // looked up through nodeAt and must match.
        movedFromNonMatchingParent = upstreamChange.oldTreePathsOfNewNodes().anyMatch(oldPath -> !(oldPath.isEmpty()
                || matches(nodeAt(oldPath.parent()).payload())));
    }

    @Override
    TreeChangeEvent<E> convertAtParent(TreeChangeEvent<E> upstreamChange, TreePath targetPathToParent) {
        if (targetPathToParent == null) {
            // A null path means needsReset found a matching subtree under a hidden parent. If
            // every new node has an empty old path, only the hidden branch is injected at its
            // nearest mirrored ancestor; otherwise the tree is reset.
            if (upstreamChange.oldTreePathsOfNewNodes().allMatch(TreePath::isEmpty)) {
                return injectAtAncestor(upstreamChange);
            } else {
                return resetToRoot(upstreamChange);
            }
        } else if (movedFromNonMatchingParent) {
            // one of the injected nodes comes from below a parent that does not match
            return resetToRoot(upstreamChange);
        } else {
            // filter only matching sub-elements below a mirrored ancestor
            return injectNodes(upstreamChange, targetPathToParent);
        }
    }
    
    @Override
    boolean needsReset(TreeChangeEvent<E> upstreamChange) {
        // True only when an anonymization update exists and some new node's subtree holds a
        // matching payload.
        return upstreamChange.newNodes().anyMatch(this::hasMatchingSubtree); // this can be very expensive
    }

    @NotNull
    private TreeChangeEvent<E> injectAtAncestor(TreeChangeEvent<E> upstreamChange) {
        // climb up to the first ancestor that is expressed in the filtered tree
        RNode<E> ancestor = nodeAt(upstreamChange.pathToParent());
        // Climbs from the hidden upstream parent until an ancestor is in the modified tree,
        // keeping subTreeRoot as the top of the hidden branch. Example: with R mirrored, A hidden
        // and the parent B hidden below A, subTreeRoot ends as A and ancestor ends as R.
        RNode<E> subTreeRoot = ancestor;
        ancestor = ancestor.parent();
        while (!isInModifiedTree(ancestor.payload())) {
            subTreeRoot = ancestor;
            ancestor = ancestor.parent();
        }
        // inject the whole sub-tree below that ancestor
        WNode<E> adaptedSubTree = modifiedCopy(subTreeRoot);
        // The branch is hidden in the filtered tree, so its copy is anonymized; this path is only
        // reached after hasMatchingSubtree returned true, which requires the update to be
        // non-null.
        adaptedSubTree.update(anonymizationUpdate());

        // filterPath returns null when some ancestor above is hidden, and requireNonNull turns
        // that into an immediate failure. The single injected branch gets an empty old path.
        return TreeChangeEvent.ofInjectIntoParent(
                upstreamChange.source(), upstreamChange.oldRevision(), upstreamChange.newRevision(),
                Objects.requireNonNull(filterPath(ancestor.treePath())),
                filteredIndex(ancestor, subTreeRoot.indexInParent()),
                IList.of(adaptedSubTree),
                IList.of(TreePath.EMPTY)
        );
    }

    @NotNull
    private TreeChangeEvent<E> resetToRoot(TreeChangeEvent<E> upstreamChange) {
        // Rebuilds the whole filtered tree from a modified copy of the source root, since the
        // moved nodes' old places cannot be mirrored step by step.
        return TreeChangeEvent.ofReset(
                upstreamChange.source(), upstreamChange.oldRevision(),
                upstreamChange.newRevision(), modifiedCopy(upstreamChange.source().root())
        );
    }

    @NotNull
    private TreeChangeEvent<E> injectNodes(TreeChangeEvent<E> upstreamChange, TreePath targetPathToParent) {
        IListBuilder<RNode<E>> newNodesBuilder = IListBuilder.of();
        IListBuilder<TreePath> filteredPathBuilder = IListBuilder.of();

        for (int newNodeIdx = 0; newNodeIdx < upstreamChange.newNodes().size(); newNodeIdx++) {
            RNode<E> newNode = upstreamChange.newNodes().get(newNodeIdx);
            boolean matches = matches(newNode.payload());
            // Nodes that neither match nor contain a match are skipped; previousPaths is read at
            // the same index so the node and path lists stay aligned.
            if (matches || hasMatchingSubtree(newNode)) {
                WNode<E> filteredSubTree = modifiedCopy(newNode);
                // A node kept only for its matching descendants is anonymized.
                if (!matches) {
                    filteredSubTree.update(anonymizationUpdate());
                }
                newNodesBuilder.inject(filteredSubTree);
                filteredPathBuilder.inject(previousPaths.get(newNodeIdx));
            }
        }

        if (newNodesBuilder.isPresent()) {
            // Example: upstream index 3 with one hidden child among indices 0 to 2 gives filtered
            // index 2.
            RNode<E> targetParent = nodeAt(upstreamChange.pathToParent());
            return TreeChangeEvent.ofInjectIntoParent(
                    upstreamChange.source(), upstreamChange.oldRevision(),
                    upstreamChange.newRevision(), targetPathToParent,
                    filteredIndex(targetParent, upstreamChange.index()),
                    newNodesBuilder.build(), filteredPathBuilder.build()
            );
        } else {
            return createRevisionEvent(upstreamChange);
        }
    }
}
