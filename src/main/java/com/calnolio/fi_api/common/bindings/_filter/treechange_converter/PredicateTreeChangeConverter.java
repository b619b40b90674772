/*
 * Translates a change to one child node of the source tree into the matching change for a tree
 * filtered by a predicate. storePreviousState records, before the change, whether that child was
 * part of the filtered tree. convertAtParent then checks the child again after the change and
 * picks a payload update, an extract, an inject or a plain revision event, so it depends on
 * storePreviousState having been called for the same event.
 */
package com.calnolio.fi_api.common.bindings._filter.treechange_converter;

import com.calnolio.base.collection.Update;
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

/**
 * Converts changes of a single child node for a tree filtered by a predicate.
 */
@EnhancedBySuperJava
final class PredicateTreeChangeConverter<E> extends NodeChangeConverter<E>
{
	/**
	 * Set by {@link #storePreviousState}: {@code true} if the node at the event's index below the affected parent
	 * was part of the modified tree before the tree change, {@code false} otherwise.
	 */
	private boolean wasMatchingBefore;

	PredicateTreeChangeConverter(TreeFilterModification<E> modification, RTree<E> tree, Predicate<E> matcher) {
		super(modification, tree, matcher);
	}

	@Override
	public void storePreviousState(TreeChangeEvent<E> event) {
		// The child is found by extending the parent path with the event index, so this has to run
		// while the tree still holds the pre-change node.
		wasMatchingBefore = isInModifiedTree(nodeAt(event.pathToParent().treePathOf(event.index())).payload());
	}

	@Override
	TreeChangeEvent<E> convertAtParent(TreeChangeEvent<E> event, TreePath fixedPath) {
		final RNode<E> node = nodeAt(event.pathToParent().treePathOf(event.index()));
		final boolean isMatchingNow = matches(node.payload());

		if (wasMatchingBefore) {
			// A node that stays in the filtered tree only because of a matching descendant is
			// updated with isMatching false, so its payload gets anonymized.
			if (isMatchingNow || hasMatchingSubtree(node)) {
				return updatePayloadEvent(event, fixedPath, isMatchingNow);
			}
			return extractEvent(event, fixedPath);
		} else {
			if (isMatchingNow) {
				return injectEvent(event, fixedPath);
			}
			if (hasMatchingSubtree(node)) {
				return updatePayloadEvent(event, fixedPath, false);
			}
			// The node is in the filtered tree neither before nor after, so nothing structural
			// changes and only a revision event is produced.
			return createRevisionEvent(event);
		}
	}

	private TreeChangeEvent<E> updatePayloadEvent(TreeChangeEvent<E> event, TreePath fixedPath, boolean isMatching){

		// A child of the root returns the source event unchanged, including its unfiltered index.
		if (event.pathToParent().isEmpty()) {
			return event;
		}
		final int index = filteredIndex(nodeAt(event.pathToParent()), event.index());
		Update<RNode<E>> update = event.update();
		if(!isMatching){
			// The original update runs first, so the anonymization overwrites what it set rather
			// than the other way round.
			update = node -> {
				event.update().apply(node);
				anonymizationUpdate().apply(node);
			};
		}
		return TreeChangeEvent.ofUpdatePayload(
				event.source(),
				event.oldRevision(),
				event.newRevision(),
				fixedPath,
				index,
				update);
	}

	private TreeChangeEvent<E> extractEvent(TreeChangeEvent<E> event, TreePath fixedPath) {
		final int filteredIndex = filteredIndex(nodeAt(event.pathToParent()), event.index());
		final RNode<E> extractedNode = nodeAt(event.pathToParent().treePathOf(event.index()));
		return TreeChangeEvent.ofExtractFromParent(
				event.source(),
				event.oldRevision(),
				event.newRevision(),
				fixedPath,
				IIntList.of(filteredIndex),
				IList.of(extractedNode));
	}

	private TreeChangeEvent<E> injectEvent(TreeChangeEvent<E> event, TreePath fixedPath) {
		final int filteredIndex = filteredIndex(nodeAt(event.pathToParent()), event.index());
		final WNode<E> injected = modifiedCopy(nodeAt(event.pathToParent().treePathOf(event.index())));
		return TreeChangeEvent.ofInjectIntoParent(
				event.source(),
				event.oldRevision(),
				event.newRevision(),
				fixedPath,
				filteredIndex,
				IList.of(injected),
				IList.of(TreePath.EMPTY));
	}
}
