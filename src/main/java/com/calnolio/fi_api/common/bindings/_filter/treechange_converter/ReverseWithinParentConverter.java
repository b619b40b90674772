/*
 * Converts a reversal of a parent's children for the filtered tree by reissuing it at the
 * translated parent path.
 */
package com.calnolio.fi_api.common.bindings._filter.treechange_converter;

import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.collection.tree.TreeChangeEvent;
import com.calnolio.base.collection.tree.TreePath;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.common.bindings.TreeFilterModification;

import java.util.function.Predicate;

/**
 * Filters REVERSE_WITHIN_PARENT events.
 */
@EnhancedBySuperJava
final class ReverseWithinParentConverter<E> extends NodeChangeConverter<E>
{

	ReverseWithinParentConverter(TreeFilterModification<E> modification, RTree<E> tree, Predicate<E> matcher) {
		super(modification, tree, matcher);
	}

	@Override
	TreeChangeEvent<E> convertAtParent(TreeChangeEvent<E> event, TreePath fixedPath) {
		// Reversing all children and then filtering gives the filtered children in reverse order,
		// so no per-node handling is needed.
		return TreeChangeEvent.ofReverseWithinParent(
				event.source(),
				event.oldRevision(),
				event.newRevision(),
				fixedPath);
	}
}
