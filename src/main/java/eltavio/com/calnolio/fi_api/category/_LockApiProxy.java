/*
 * Implements LockApi by forwarding to a remote actor through call. acquireLock (id "1") sends a
 * Ref and decodes a UniqueLock, and releaseLock (id "2") sends that lock back and reads no reply.
 * UniqueLock is also the type the category proxy's updateAccount and updateItem take.
 */
package eltavio.com.calnolio.fi_api.category;

import com.calnolio.actor.ActorAddress;
import com.calnolio.actor.async.Promise;
import com.calnolio.actor.underthehood.AbstractApiProxy;
import com.calnolio.actor.underthehood.reader.ReturnValueReader;
import com.calnolio.actor.underthehood.writer.ArgsWriter;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.category.LockApi;
import com.calnolio.fi_api.category.UniqueLock;
import com.calnolio.fi_api.common.Ref;

@GeneratedBySuperJava
public final class _LockApiProxy extends AbstractApiProxy
		implements
		LockApi {
	
	@Override
	public Promise<UniqueLock> acquireLock(
			final Ref ref) {
		return call(
			"1",
			(ArgsWriter args) -> {
				args.writeBeamable(ref);
			},
			(ReturnValueReader reply) -> {
				return reply.readBeamable(
					UniqueLock.class);
			});
	}

	@Override
	public Promise<Void> releaseLock(
			final UniqueLock lock) {
		// The reader is null because releaseLock returns Promise<Void>, so no value is decoded.
		return call(
			"2",
			(ArgsWriter args) -> {
				args.writeBeamable(lock);
			},
			null);
	}

	public _LockApiProxy(
			ActorAddress targetActor,
			String targetType) {
		super(
			targetActor,
			targetType);
	}

	public _LockApiProxy(
			AbstractApiProxy parentApi, 
			String tableId) {
		super(
			parentApi, 
			tableId);
	}
}
