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

import java.util.function.Predicate;

/**
 * Filters reset-within-parent events.
 */
@EnhancedBySuperJava
final class ResetWithinParentConverter<E> extends NodeChangeConverter<E> {
	public IList<TreePath> convertedOldTreePaths;

	ResetWithinParentConverter(TreeFilterModification<E> modification, RTree<E> tree, Predicate<E> matcher) {
		super(modification, tree, matcher);
	}

	@Override
	public void storePreviousState(TreeChangeEvent<E> event) {
		// Runs before the tree changes. convertAtParent reads this list by the index of each new
		// node, so it needs one entry for every entry of event.newNodes().
		convertedOldTreePaths = filteredOldPaths(event);
	}

	@Override
	TreeChangeEvent<E> convertAtParent(TreeChangeEvent<E> event, TreePath fixedPath) {
		final IListBuilder<RNode<E>> oldNodes = IListBuilder.of();
		final IListBuilder<WNode<E>> newNodes = IListBuilder.of();
		final IListBuilder<TreePath> oldTreePathsOfNewNodes = IListBuilder.of();

		// Old nodes are kept by isInModifiedTree, but new nodes are kept by matches, so the two
		// sides use different tests.
		for (final RNode<E> node : event.oldNodes()) {
			if (isInModifiedTree(node.payload())) {
				oldNodes.inject(node);
			}
		}

		for (int i = 0; i < event.newNodes().size(); ++i) {
			final RNode<E> node = event.newNodes().get(i);
			if (matches(node.payload())) {
				newNodes.inject(modifiedCopy(node));
				// The entry at index i belongs to the new node at index i. Adding it only for
				// matching nodes keeps oldTreePathsOfNewNodes parallel to newNodes.
				oldTreePathsOfNewNodes.inject(convertedOldTreePaths.get(i));
			}
		}

		// Both lists are empty when neither the old nor the new children include anything visible.
		if (!oldNodes.isPresent() && !newNodes.isPresent()) {
			// The matching elements did not change.
			// Convert as UPDATE_PAYLOAD to make subscribers refresh the entire parent.
			return createRevisionEvent(event);
		}

		return TreeChangeEvent.ofResetWithinParent(
				event.source(),
				event.oldRevision(),
				event.newRevision(),
				fixedPath,
				oldNodes.build(),
				newNodes.build(),
				oldTreePathsOfNewNodes.build());
	}
}
