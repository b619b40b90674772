package com.calnolio.fi_api.common.bindings;

import com.calnolio.base.collection.Update;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.set.WSet;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.collection.tree.TreeChangeEvent;
import com.calnolio.base.collection.tree.WNode;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.common.bindings._filter.treechange_converter.TreeChangeEventConverters;
import com.calnolio.fi_api.common.bindings._internal.TreeChangeEventConverter;

import java.util.function.Predicate;

import org.jetbrains.annotations.Nullable;

/**
 * A tree modification for filtering the tree.
 *
 * @param <E> the elements in the filtered tree.
 *
 */
public final @EnhancedBySuperJava class TreeFilterModification<E> implements TreeModification<E> {

    /**
     * Converters created per event are given this tree, while containsElement reads boundTree,
     * which only bindTree sets.
     */
    private final RTree<E> tree;
    private final WObject<Predicate<E>> filterCondition;
    /**
     * Set by prepareChangeEventModification and cleared by modifyEvent, so the two calls must
     * alternate, one pair per event; the asserts check this order.
     */
    private TreeChangeEventConverter<E> converter;
    private final WList<Runnable> listeners = WList.of();

    /**
     * Null means rejected nodes are dropped together with their whole subtree, accepted
     * descendants included.
     */
    private final Update<RNode<E>> anonymizationUpdate;

    private RTree<E> boundTree;

    /**
     * Creates a filter modification for the given tree.
     * @param tree the tree to filter
     * @param filterCondition the filter to apply.
     */
    public TreeFilterModification(RTree<E> tree, Predicate<E> filterCondition) {
        this(tree, filterCondition, null);
    }

    /**
     * Creates a filter modification for the given tree.
     * @param tree the tree to filter
     * @param filterCondition the filter to apply.
     * @param anonymizationUpdate the update to apply to anonymize the containing nodes of the filtered nodes (may be null, to not anonymize any nodes).
     */
    public TreeFilterModification(RTree<E> tree, Predicate<E> filterCondition, Update<RNode<E>> anonymizationUpdate) {
        this.tree = tree;
        // Replacing the predicate through setFilterCondition runs this hook, which notifies the
        // settings listeners.
        this.filterCondition = WObject.of(filterCondition).onChanged(e -> filterChanged());
        this.anonymizationUpdate = anonymizationUpdate;
    }

    /**
     * A listener that is notified whenever the filter changes (due to a change of options) causing a change of the modified tree.
     *
     * @param listener the listener.
     */
    @Override
    public void onModificationSettingsChanged(Runnable listener) {
        listeners.inject(listener);
    }

    /**
     * The listener that is notified about filter changes (see {@link #onModificationSettingsChanged(Runnable)}) shall be removed.
     *
     * @param listener a listener that has been previously provided via {@link #onModificationSettingsChanged(Runnable)}.
     */
    @Override
    public void offModificationsSettingsChanged(Runnable listener) {
        listeners.extract(listener);
    }

    /**
     * Returns a WNode <b><code>modifiedTree</code></b> of modified TreeNodes by applying the {@link #filterCondition} to all the TreeNodes in Node <code>parent</code> and to its descendants
     * by this conditions:
     * <ul>
     *     <li>if the {@link #filterCondition} excludes the current TreeNode, it can't be included in the <b><code>modifiedTree</code></b>, unless it is an ancestor of an accepted
     *     TreeNode and an {@link #anonymizationUpdate} is given; then it is kept and updated with the {@link #anonymizationUpdate}</li>
     *     <li>The descendants of the current TreeNode excluded by the {@link #filterCondition}, cant be included in the <b><code>modifiedTree</code></b>, unless the excluded
     *     TreeNode is kept as an anonymized ancestor</li>
     * </ul>
     *
     * @param parent the tree to filter
     * @return the <b><code>modifiedTree</code></b> containing all the nodes from the initial tree that have not been filtered by {@link #filterCondition} and the excluded ancestors of the accepted nodes
     * that have been anonymized with {@link #anonymizationUpdate}
     */
    @Override
    public WNode<E> modifyTree(WNode<E> parent) {
        // Rejected nodes are only collected during the walk and detached afterwards, so the
        // descendant iteration does not see the tree change under it.
        WSet<WNode<E>> extractables = WSet.of();
        for(WNode<E> node : parent.wDescendants()) {
            E element = node.payload();
            if(!filterCondition.get().test(element)) {
                extractables.inject(node);
            } else if(anonymizationUpdate != null && extractables.contains(node.parent())) {
                updateAncestors(node, extractables);
            }
        }

        // Removing a node detaches its whole subtree; a rejected node inside an already detached
        // subtree is removed from a parent that is no longer in the tree.
        for(WNode<E> node : extractables) {
            node.parent().children().extract(node);
        }

        // The given node is changed in place and returned.
        return parent;
    }

    @Override
    public void prepareChangeEventModification(TreeChangeEvent<E> event) {
        assert converter == null;
        converter = TreeChangeEventConverters.createConverter(event.type(), this, tree, filterCondition.get());
        // Captured before the change is applied, since converters such as the extract one read
        // positions in the unchanged source.
        converter.storePreviousState(event);
    }

    /**
     * Returns a TreeChangeEvent<E> related to the one provided by the parameter adjusted to the given {@link #filterCondition}.
     *
     * @param event the original event
     * @return the related TreeChangeEvent<E>
     */
    @Override
    public TreeChangeEvent<E> modifyEvent(TreeChangeEvent<E> event) {
        assert converter != null;
        var modifiedEvent = converter.convert(event);
        converter = null;
        return modifiedEvent;
    }

    /**
     * Set a new condition to filter the tree
     *
     * @param filterCondition the new filter
     */
    public void setFilterCondition(Predicate<E> filterCondition) {
        this.filterCondition.set(filterCondition);
    }

    /**
     * Notifies all listeners that the filter changed, which might cause the filtered tree to change.
     */
    public void filterChanged() {
        listeners.forEach(Runnable::run);
    }

    /**
     * Update to apply to anonymize the containing nodes of the filtered nodes (may be null, to not anonymize any nodes).
     * @return the anonymizationUpdate
     */
    public @Nullable Update<RNode<E>> getAnonymizationUpdate() {
        return anonymizationUpdate;
    }

    // private api

    void bindTree(RTree<E> tree) {
        if (boundTree != null) {
            // A filter keeps its first bound tree; binding a second tree throws.
            throw new IllegalStateException("TreeFilterModification objects cannot be reused!");
        }
        boundTree = tree;
    }

    boolean containsElement(E element) {
        return boundTree.contains(element);
    }

    /**
     * Walks up while the parent is a pending extraction, anonymizing each such ancestor and
     * keeping it. Stops at the first ancestor that passed the filter or was already kept, so
     * shared ancestors are updated once.
     */
    private void updateAncestors(WNode<E> node, WSet<WNode<E>> extractables) {
        WNode<E> current = node;
        while(current.hasParent() && extractables.contains(current.parent())) {
            current = current.parent();
            current.update(anonymizationUpdate);
            extractables.extract(current);
        }
    }
}
