/*
 * Places a deep copy of a given node's tree as the first child of a tree's root, for whole trees
 * and for the change events that keep a bound copy in step. modifyTree inserts the copy directly.
 * modifyEvent rewrites each source event so its paths and indices reach the same nodes after
 * everything under the root has moved one place right. Paths start with the root's index 0, so
 * position 1 holds the root child index. shiftPath raises that index for events below the root,
 * while events whose parent is the root get their child indices raised instead.
 */
package com.calnolio.fi_api.common.bindings;

import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IIntListBuilder;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.IListBuilder;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.collection.tree.TreeChangeEvent;
import com.calnolio.base.collection.tree.TreePath;
import com.calnolio.base.collection.tree.WBranch;
import com.calnolio.base.collection.tree.WNode;
import com.calnolio.base.superjava.EnhancedBySuperJava;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class AdditionalBranchModification<@NotNull E> implements TreeModification<E> {

    /**
     * The node passed in is never changed here; the trees and events built from it get fresh deep
     * copies of branch.root(), so no two results share nodes. Only the reset-within-root case
     * passes this node itself on, as an old node.
     */
    private final WNode<E> branch;

    /**
     * Keeps the reference as given, so changes to that node show up in copies made afterwards.
     */
    public AdditionalBranchModification(WNode<E> branch) {
        this.branch = branch;
    }

    /**
     * Mutates and returns the passed tree itself rather than a new one, so callers hand in a copy,
     * as the RESET case below does.
     */
    @Override
    public WNode<E> modifyTree(WNode<E> tree) {
        // Only a branch root can take children, so a leaf root is rejected with
        // UnsupportedOperationException before anything is inserted.
        if (!(tree instanceof WBranch)) {
            throw new UnsupportedOperationException("Cannot add a branch to a tree with a leaf root!");
        }

        ((WBranch<E>) tree).children().injectAt(0, TreeBinding.createDeepCopy(branch.root()));

        return tree;
    }

    /**
     * Turns one source event into the matching event for the modified tree, keeping source and
     * revisions. Each case with a parent path picks one of two forms: when the parent is the root
     * ([0]) the path stays and child indices gain one; otherwise the indices stay and the path
     * goes through shiftPath.
     */
    @Override
    public TreeChangeEvent<E> modifyEvent(TreeChangeEvent<E> event) {
        switch (event.type()) {
            case RESET:
                // A reset rebuilds the whole tree: the new source root is deep-copied so the
                // source is not mutated, then modifyTree adds the branch. A reset without a new
                // root fails in requireNonNull, and one with a leaf root fails in modifyTree.
                return TreeChangeEvent.ofReset(
                        event.source(),
                        event.oldRevision(),
                        event.newRevision(),
                        modifyTree(TreeBinding.createDeepCopy(Objects.requireNonNull(event.newRoot())))
                );

            case INJECT_INTO_PARENT:
                // Injecting at root index 2 becomes index 3 because the added branch holds index
                // 0, and old paths such as [0, 4] become [0, 5].
                if (event.pathToParent().equals(TreePath.of(0))) {
                    return TreeChangeEvent.ofInjectIntoParent(
                            event.source(),
                            event.oldRevision(),
                            event.newRevision(),
                            event.pathToParent(),
                            event.index() + 1,
                            event.newNodes(),
                            IList.ofAll(event.oldTreePathsOfNewNodes().map(this::shiftPath))
                    );
                } else {
                    return TreeChangeEvent.ofInjectIntoParent(
                            event.source(),
                            event.oldRevision(),
                            event.newRevision(),
                            shiftPath(event.pathToParent()),
                            event.index(),
                            event.newNodes(),
                            IList.ofAll(event.oldTreePathsOfNewNodes().map(this::shiftPath))
                    );
                }

            case RESET_WITHIN_PARENT:
                if (event.pathToParent().equals(TreePath.of(0))) {
                    // Resetting the root's children would drop the added branch, so it is listed
                    // first among both old and new nodes, with a fresh copy on the new side. Its
                    // old path is TreePath.EMPTY, which shiftPath leaves as it is, so the path
                    // list stays aligned with the new nodes.
                    return TreeChangeEvent.ofResetWithinParent(
                            event.source(),
                            event.oldRevision(),
                            event.newRevision(),
                            event.pathToParent(),
                            IListBuilder.<@NotNull RNode<E>>of()
                                    .inject(branch)
                                    .injectAll(event.oldNodes())
                                    .build(),
                            IListBuilder.<@NotNull WNode<E>>of()
                                    .inject(TreeBinding.createDeepCopy(branch.root()))
                                    .injectAll(event.newNodes())
                                    .build(),
                            IListBuilder.<@NotNull TreePath>of()
                                    .inject(TreePath.EMPTY)
                                    .injectAll(event.oldTreePathsOfNewNodes().map(this::shiftPath))
                                    .build()
                    );
                } else {
                    return TreeChangeEvent.ofResetWithinParent(
                            event.source(),
                            event.oldRevision(),
                            event.newRevision(),
                            shiftPath(event.pathToParent()),
                            event.oldNodes(),
                            event.newNodes(),
                            IList.ofAll(event.oldTreePathsOfNewNodes().map(this::shiftPath))
                    );
                }

            case REPLACE_WITHIN_PARENT:
                if (event.pathToParent().equals(TreePath.of(0))) {
                    // Only the first old node, new node and old path are passed on, so a replace
                    // carries one node; at root level index 1 becomes 2.
                    return TreeChangeEvent.ofReplaceWithinParent(
                            event.source(),
                            event.oldRevision(),
                            event.newRevision(),
                            event.pathToParent(),
                            event.index() + 1,
                            event.oldNodes().first(),
                            event.newNodes().first(),
                            shiftPath(event.oldTreePathsOfNewNodes().first())
                    );
                } else {
                    return TreeChangeEvent.ofReplaceWithinParent(
                            event.source(),
                            event.oldRevision(),
                            event.newRevision(),
                            shiftPath(event.pathToParent()),
                            event.index(),
                            event.oldNodes().first(),
                            event.newNodes().first(),
                            shiftPath(event.oldTreePathsOfNewNodes().first())
                    );
                }

            case EXTRACT_FROM_PARENT:
                if (event.pathToParent().equals(TreePath.of(0))) {
                    // Each removed root index moves up one, e.g. [0, 2] becomes [1, 3], so index 0
                    // is never extracted.
                    return TreeChangeEvent.ofExtractFromParent(
                            event.source(),
                            event.oldRevision(),
                            event.newRevision(),
                            event.pathToParent(),
                            IIntList.of(event.oldIndices().map(index -> index + 1)),
                            event.oldNodes()
                    );
                } else {
                    return TreeChangeEvent.ofExtractFromParent(
                            event.source(),
                            event.oldRevision(),
                            event.newRevision(),
                            shiftPath(event.pathToParent()),
                            event.oldIndices(),
                            event.oldNodes()
                    );
                }

            case CLEAR_WITHIN_PARENT:
                if (event.pathToParent().equals(TreePath.of(0))) {
                    // A clear of the root's children would also remove the added branch, so it
                    // becomes an extract of indices 1 to n; three old nodes give [1, 2, 3],
                    // leaving index 0 in place.
                    IIntListBuilder indicesBuilder = IIntListBuilder.of();
                    for (int i = 1; i <= event.oldNodes().size(); i++) {
                        indicesBuilder.inject(i);
                    }

                    return TreeChangeEvent.ofExtractFromParent(
                            event.source(),
                            event.oldRevision(),
                            event.newRevision(),
                            event.pathToParent(),
                            indicesBuilder.build(),
                            event.oldNodes()
                    );
                } else {
                    return TreeChangeEvent.ofClearWithinParent(
                            event.source(),
                            event.oldRevision(),
                            event.newRevision(),
                            shiftPath(event.pathToParent()),
                            event.oldNodes()
                    );
                }

            case MOVE_WITHIN_PARENT:
                if (event.pathToParent().equals(TreePath.of(0))) {
                    // Both ends of the moved run shift by one and its length stays: a move from 0
                    // to 2 becomes a move from 1 to 3.
                    return TreeChangeEvent.ofMoveWithinParent(
                            event.source(),
                            event.oldRevision(),
                            event.newRevision(),
                            event.pathToParent(),
                            event.oldIndex() + 1,
                            event.newIndex() + 1,
                            event.length()
                    );
                } else {
                    return TreeChangeEvent.ofMoveWithinParent(
                            event.source(),
                            event.oldRevision(),
                            event.newRevision(),
                            shiftPath(event.pathToParent()),
                            event.oldIndex(),
                            event.newIndex(),
                            event.length()
                    );
                }

            case REVERSE_WITHIN_PARENT:
                if (event.pathToParent().equals(TreePath.of(0))) {
                    // A plain reverse would send the added branch to the end, so it becomes an
                    // explicit order that keeps 0 first and lists the source root's children
                    // backwards: with 3 children the order is [0, 3, 2, 1].
                    IIntListBuilder indicesBuilder = IIntListBuilder.of().inject(0);
                    int newIndex = event.source().root().children().size();

                    while (newIndex > 0) {
                        indicesBuilder.inject(newIndex);
                        newIndex--;
                    }

                    return TreeChangeEvent.ofOrderWithinParent(
                            event.source(),
                            event.oldRevision(),
                            event.newRevision(),
                            event.pathToParent(),
                            indicesBuilder.build()
                    );
                } else {
                    return TreeChangeEvent.ofReverseWithinParent(
                            event.source(),
                            event.oldRevision(),
                            event.newRevision(),
                            shiftPath(event.pathToParent())
                    );
                }

            case ORDER_WITHIN_PARENT:
                // Each index in the new order is raised by one to match the shifted positions, and
                // index 0 (the added branch) stays in place.
                if (event.pathToParent().equals(TreePath.of(0))) {
                    // For a new order of [2, 0, 1] the result is [0, 3, 1, 2].
                    IIntListBuilder indicesBuilder = IIntListBuilder.of().inject(0);
                    for (int i = 0; i < event.newIndices().size(); i++) {
                        indicesBuilder.inject(event.newIndices().get(i) + 1);
                    }

                    return TreeChangeEvent.ofOrderWithinParent(
                            event.source(),
                            event.oldRevision(),
                            event.newRevision(),
                            event.pathToParent(),
                            indicesBuilder.build()
                    );
                } else {
                    return TreeChangeEvent.ofOrderWithinParent(
                            event.source(),
                            event.oldRevision(),
                            event.newRevision(),
                            shiftPath(event.pathToParent()),
                            event.newIndices()
                    );
                }

            case UPDATE_PAYLOAD:
                if (event.pathToParent().equals(TreePath.of(0))) {
                    // An update on the root child at index 1 is reported at index 2. An update of
                    // the root itself, at path EMPTY as TreeBinding sends it, takes the other
                    // branch and passes through unchanged.
                    return TreeChangeEvent.ofUpdatePayload(
                            event.source(),
                            event.oldRevision(),
                            event.newRevision(),
                            event.pathToParent(),
                            event.index() + 1,
                            event.update()
                    );
                } else {
                    return TreeChangeEvent.ofUpdatePayload(
                            event.source(),
                            event.oldRevision(),
                            event.newRevision(),
                            shiftPath(event.pathToParent()),
                            event.index(),
                            event.update()
                    );
                }

            // Event types without a case here are passed on unchanged.
            default:
                return event;
        }
    }

    /**
     * Position 1 (the root child the path descends from) is raised by one. For example, [0, 2, 5]
     * becomes [0, 3, 5]. The root's own path and the empty path stay as they are.
     */
    private TreePath shiftPath(TreePath path) {
        // Paths shorter than two entries have no root child index to raise, and returning them
        // here also keeps builder.get(1) from reading past their end.
        if (path.isEmpty() || path.equals(TreePath.of(0))) {
            return path;
        }
        // Copies the path's indices into a builder so the one at position 1 can be replaced, then
        // builds a new TreePath from them.
        IIntListBuilder builder = IIntListBuilder.of().inject(path);
        builder.replaceAt(1, builder.get(1) + 1);

        return TreePath.of(builder.build());
    }

}
