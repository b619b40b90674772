/*
 * Declares the partner actor API. Its commands create, rename, delete, reorder and paste partner
 * nodes, its queries list children or items and look up a Partner, and one observe call exposes
 * the partner tree. Each method carries a numeric id in its Command, Query or Observe annotation.
 * Every result arrives asynchronously as a Promise or an ObservePromise.
 */
package com.calnolio.fi_api.partner;

import com.calnolio.actor.annotation.Command;
import com.calnolio.actor.annotation.Observe;
import com.calnolio.actor.annotation.Query;
import com.calnolio.actor.api.Api;
import com.calnolio.actor.async.Promise;
import com.calnolio.actor.async.observe.ObservePromise;
import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api._internal.Constants;
import com.calnolio.fi_api.common.FolderRef;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.PasteType;
import com.calnolio.fi_api.common.Ref;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public interface PartnerApi extends Api {

    static PartnerItemRef queryAll() {
        // A shared constant ref, not a new one per call; PartnerItem.QUERY_ALL is built from it.
        return Constants.PARTNER_QUERY_ALL;
    }

    static PartnerItemRef partnerItemDefaultRef() {
        return Constants.DEFAULT_PARTNER;
    }

    @Command(1)
    @NotNull Promise<PartnerItemRef> newPartnerItem(String name, @Nullable Ref parentRef);

    @Command(2)
    @NotNull Promise<PartnerGroupRef> newPartnerGroup(String name, @Nullable Ref parentRef);

    /**
     * Ids do not follow the order of declaration: folders use 4, and the observed tree uses 3.
     */
    @Command(4)
    @NotNull Promise<FolderRef> newFolder(String name, @Nullable Ref parentRef);

    @Observe(3)
    @NotNull ObservePromise<RTree<NamedRef>> partnerTree();

    @Query(5)
    @NotNull Promise<IList<? extends NamedRef>> getChildrenListToSort(@NotNull NamedRef parentRef);

    /**
     * Children are given as index positions rather than refs, so the caller needs the current
     * children of parentRef, such as the list from getChildrenListToSort, to build them.
     */
    @Command(6)
    @NotNull Promise<Void> orderChildren(@NotNull NamedRef parentRef, @NotNull IIntList childrenIndices);

    @Command(7)
    @NotNull Promise<Void> delete(@NotNull Ref ref);

    @Command(8)
    @NotNull Promise<Void> changeName(@NotNull Ref ref, @NotNull String name);

    @Command(9)
    @NotNull Promise<Void> paste(@NotNull Ref source, @NotNull Ref target, @NotNull PasteType pasteType);

    @Query(10)
    Promise<IList<PartnerItemRef>> partnerItemRefList();

    @Query(11)
    Promise<Partner> lookupPartner(PartnerRef ref);
}
