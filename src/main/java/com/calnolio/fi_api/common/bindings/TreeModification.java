package com.calnolio.fi_api.common.bindings;

import com.calnolio.base.collection.tree.TreeChangeEvent;
import com.calnolio.base.collection.tree.WNode;
import com.calnolio.base.superjava.EnhancedBySuperJava;

import org.jetbrains.annotations.NotNull;

/**
 * Provides the modification logic needed to filter a tree.
 *
 * @param <E> the elements of the tree the modification is used with
 *
 */
public @EnhancedBySuperJava interface TreeModification<@NotNull E> {

    /**
     * Changes the given tree according to this objects interface logic.
     *
     * @param tree the original tree (this should not be changed)
     * @return a version of the tree with modifications.
     */
    WNode<E> modifyTree(WNode<E> tree);

    /**
     * Sets up a modification for a given tree event (mainly called immediately before {@link #modifyEvent(TreeChangeEvent)}).
     *
     * @param event the event which should soon be modified.
     */
    default void prepareChangeEventModification(TreeChangeEvent<E> event) {}

    /**
     * Changes the given event according to this objects interface logic.
     *
     * @param event the event to modify.
     * @return a new, modified, event even if the given event itself is not changed.
     */
    TreeChangeEvent<E> modifyEvent(TreeChangeEvent<E> event);

    /**
     * A listener that is notified whenever the modification changes in way that affects the modified tree.
     *
     * @param listener the listener.
     */
    default void onModificationSettingsChanged(Runnable listener) {}

    /**
     * The listener that is notified about changes in the modification (see {@link #onModificationSettingsChanged(Runnable)}) shall be removed.
     *
     * @param listener a listener that has been previously provided via {@link #onModificationSettingsChanged(Runnable)}.
     */
    default void offModificationsSettingsChanged(Runnable listener) {}
}
