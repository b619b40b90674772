/*
 * Contract for list modifications: modifyList changes a full copy and modifyEvent translates one
 * change, while the prepare hook and the reset-listener registration default to doing nothing.
 */
package com.calnolio.fi_api.common.bindings;

import com.calnolio.base.collection.list.ListChangeEvent;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.superjava.EnhancedBySuperJava;

@EnhancedBySuperJava
public interface ListModification<E> {

    WList<E> modifyList(WList<E> list);

    default void prepareChangeEventModification(ListChangeEvent<E> event) {
    }

    ListChangeEvent<E> modifyEvent(ListChangeEvent<E> event);

    default void onModificationSettingsChanged(Runnable resetAction) {
    }

    default void offModificationsSettingsChanged(Runnable resetAction) {
    }

}
