/*
 * Declares two asynchronous posting commands, numbered 3 and 4, each answering with a Promise of a
 * set of NamedRef.
 */
package com.calnolio.fi_api.values.posting;

import com.calnolio.actor.annotation.Command;
import com.calnolio.actor.api.Api;
import com.calnolio.actor.async.Promise;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.common.MasterCapableRef;
import com.calnolio.fi_api.common.NamedRef;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public interface PostingApi extends Api  {

    /**
     * Postings are map keys here, so their equals and hashCode decide which postings count as one;
     * masterCapableRef and createImportBookings do not take part.
     */
    @Command(3)
    public Promise<ISet<NamedRef>> post(@NotNull final IMap<@NotNull Posting, @NotNull IList<ReportContainer>> reportsByPosting, final boolean createImportBookings);

    @Command(4)
    Promise<ISet<NamedRef>> killAllDependentElements(@NotNull final MasterCapableRef masterCapableRef) ;

}
