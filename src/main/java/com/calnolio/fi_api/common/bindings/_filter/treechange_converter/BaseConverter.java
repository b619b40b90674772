package com.calnolio.fi_api.common.bindings._filter.treechange_converter;

import com.calnolio.base.collection.Update;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.collection.tree.TreePath;
import com.calnolio.base.collection.tree.WNode;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.common.bindings.TreeBinding;
import com.calnolio.fi_api.common.bindings.TreeFilterModification;
import com.calnolio.fi_api.common.bindings._internal.BindingUtils;
import com.calnolio.fi_api.common.bindings._internal.TreeChangeEventConverter;

import java.util.function.Predicate;

/**
 * Base class for {@link TreeChangeEventConverter}s.
 */
@EnhancedBySuperJava
abstract class BaseConverter<E> implements TreeChangeEventConverter<E> {

    private final TreeFilterModification<E> modification;
    private final RTree<E> tree;
    private final Predicate<E> predicate;

    BaseConverter(TreeFilterModification<E> modification, RTree<E> tree, Predicate<E> predicate) {
        this.modification = modification;
        this.tree = tree;
        this.predicate = predicate;
    }

    /**
     * Creates a deep copy of an {@link RNode} from the {@link #tree upstream tree} and applies the
     * {@link #modification} to it.
     */
    final WNode<E> modifiedCopy(RNode<E> node) {
        // modifyTree works on the copy, never on the upstream node. Its result is returned, not
        // the copy itself.
        WNode<E> copy = TreeBinding.createDeepCopy(node);
        return modification.modifyTree(copy);
    }

    /**
     * @return {@code true}, if a payload is the payload of the root node of the upstream tree or matches the
     * {@link #predicate}, {@code false} otherwise
     */
    final boolean matches(E payload) {
        // The upstream root always counts as matching, so the filtered tree keeps a root even when
        // the predicate rejects it. Because the test uses equals, any payload equal to the root's
        // payload also matches.
        return tree.root().payload().equals(payload) || predicate.test(payload);
    }

    /**
     * @return the node at {@code path} in the {@link #tree upstream tree}
     */
    final RNode<E> nodeAt(TreePath path) {
        return tree.node(path);
    }

    /**
     * @return {@code true} if the {@link #modification modified} filtered tree contains
     * a node with {@code payload}, {@code false} otherwise
     */
    boolean isInModifiedTree(E payload) {
        return BindingUtils.isInModifiedTree(modification, payload);
    }

    /**
     * @return the anonymization update of the {@link #modification}, which may be {@code null}
     */
    Update<RNode<E>> anonymizationUpdate() {
        // Callers must handle null. hasMatchingSubtree checks for it before visiting any sub-tree.
        return modification.getAnonymizationUpdate();
    }
}
