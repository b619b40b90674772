package com.calnolio.fi_api.adjustment_level;

import com.calnolio.actor.annotation.Command;
import com.calnolio.actor.annotation.Observe;
import com.calnolio.actor.annotation.Query;
import com.calnolio.actor.api.Api;
import com.calnolio.actor.async.Promise;
import com.calnolio.actor.async.observe.ObservePromise;
import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.RList;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.PasteType;
import com.calnolio.fi_api.common.Ref;

import org.jetbrains.annotations.NotNull;

/**
 * API for managing adjustment level elements.
 */
@EnhancedBySuperJava
public interface AdjustmentLevelElementApi extends Api {


    /**
     * Creates a new AdjustmentLevel object and attach it to the specified parent container.
     *
     * @param parentRef The parent of the new adjustment level.
     * @param adjustmentLevelDescription The description of the new adjustment level.
     */
    @Command(1)
    Promise<AdjustmentLevelRef> newAdjustmentLevel(@NotNull Ref parentRef,
                                                   @NotNull String adjustmentLevelDescription);

    /**
     * Creates a new AdjustmentLevelGroup object and attach it to the specified parent container.
     *
     * @param parentRef The parent of the new adjustment level group.
     * @param adjustmentLevelGroupDescription The description of the new adjustment level group.
     * @param adjustmentLevels The list of elements that should be part of the group.
     */
    @Command(2)
    Promise<AdjustmentLevelGroupRef> newAdjustmentLevelGroup(@NotNull Ref parentRef,
                                                             @NotNull String adjustmentLevelGroupDescription,
                                                             @NotNull RList<AdjustmentLevelRef> adjustmentLevels);

    /**
     * Observe the hierarchy of all standard {@link AdjustmentLevelElement}. Each element
     * is represented by a reference together with its description.
     */
    @Observe(3)
    @NotNull ObservePromise<RTree<NamedRef>> adjustmentLevelElementTree();

    /**
     * Deletes an existing element.
     *
     * @param elementRef The element to be deleted.
     */
    @Command(4)
    Promise<Void> delete(@NotNull NamedRef elementRef);

    /**
     * Lists the possible child objects of an {@link AdjustmentLevelElement}.
     *
     * @param element The given node
     * @return Lists of {@link NamedRef} objects which represent the children of this node.
     */
    @Query(5)
    Promise<IList<IList<? extends NamedRef>>>
            getSortableChildrenLists(@NotNull NamedRef element);

    /**
     * Orders the children of a specified AdjustmentLevelElement.
     *
     * @param element The parent of the children to be ordered.
     * @param order   A list of lists of the expected ordering of the children. The lists in the
     *                list correspond to each sortable children lists as returned by
     *                {@link #getSortableChildrenLists}.
     */
    @Command(6)
    Promise<Void> orderChildren(@NotNull NamedRef element,
                                @NotNull IList<IIntList> order);
    /**
     * Renames an {@link AdjustmentLevelElement}.
     *
     * @param element  Reference to the element to be renamed.
     * @param newName The new name.
     */
    @Command(7)
    @NotNull
    Promise<Void> changeName(@NotNull Ref element, @NotNull String newName);

    /**
     * Copies or cuts an {@link AdjustmentLevelElement}.
     *
     * @param pastedElement  Reference to the element to be cut or pasted.
     * @param target    reference to the future parent.
     * @param pasteType determines either a Copy or Cut action.
     */
    @Command(8)
    Promise<Void> paste(@NotNull Ref pastedElement,
                        @NotNull Ref target, @NotNull PasteType pasteType);

    /**
     * Lookup an {@link AdjustmentLevelElement}.
     *
     * @param element  Reference to the element to be looked up.
     */
    @Query(9)
    Promise<AdjustmentLevelElement> lookupAdjustmentLevelElement(AdjustmentLevelElementRef element);

}
