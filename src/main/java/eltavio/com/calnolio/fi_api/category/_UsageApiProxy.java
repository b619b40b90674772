/*
 * Implements UsageApi by forwarding to a remote actor; usageApi on the category proxy creates it
 * as a child under operation id "22". One method registers an observed map, and the other is a
 * plain call with no arguments that returns a boolean.
 */
package eltavio.com.calnolio.fi_api.category;

import com.calnolio.actor.ActorAddress;
import com.calnolio.actor.async.Promise;
import com.calnolio.actor.async.observe.ObservePromise;
import com.calnolio.actor.underthehood.AbstractApiProxy;
import com.calnolio.actor.underthehood.ObserveCallParameters;
import com.calnolio.actor.underthehood.reader.ReturnValueReader;
import com.calnolio.actor.underthehood.writer.ArgsWriter;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.collection.set.RSet;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.category.BookedAreasType;
import com.calnolio.fi_api.category.UsageApi;
import com.calnolio.fi_api.common.Ref;

import org.jetbrains.annotations.NotNull;

@GeneratedBySuperJava
public final class _UsageApiProxy extends AbstractApiProxy
		implements
		UsageApi {
	
	@Override
	public ObservePromise<RMap<AccountRef, RSet<Ref>>>
			getAccountToBookedFinancialAreaMap(
			final BookedAreasType bookedAreasType) {
		// The observed map needs two readers: one decodes each AccountRef key, the other each RSet
		// value. The RSet is itself read with an element lambda that decodes every Ref.
		return registerObservableMap(
			new ObserveCallParameters(
				targetAddress, 
				createOperationId(
					"1"), 
				(ArgsWriter args) -> {
					args.writeBeamable(bookedAreasType);
				}), 
			(reply) -> { return reply.<AccountRef>readBeamable(AccountRef.class); }, 
			(reply) -> { return reply.readBeamable(RSet.class, 
				(reader) -> { return reader.<Ref>readBeamable(Ref.class); }); });
	}

	@Override
	public @NotNull Promise<Boolean>
			hasViewNotBookedAccountsPermission() {
		// There are no parameters, so the argument lambda writes nothing, and the reply is read as
		// a boolean.
		return call(
			"3",
			(ArgsWriter args) -> {
			},
			(ReturnValueReader reply) -> {
				return reply.readBoolean();
			});
	}

	public _UsageApiProxy(
			ActorAddress targetActor,
			String targetType) {
		super(
			targetActor,
			targetType);
	}

	public _UsageApiProxy(
			AbstractApiProxy parentApi, 
			String tableId) {
		super(
			parentApi, 
			tableId);
	}
}
