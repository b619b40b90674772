/*
 * Client-side proxy for AdjustmentLevelElementApi that encodes each method call as a numbered
 * operation for the actor at the target address. Every method passes an id from "1" to "9" (the
 * tree observation builds "3" through createOperationId). It also passes a lambda that writes the
 * arguments in parameter order, and either a reader for the typed result or null where the result
 * is Void. Creation, deletion, renaming, reordering and pasting go through the same call path as
 * the lookup; only the written fields and the reader differ.
 */
package eltavio.com.calnolio.fi_api.adjustment_level;

import com.calnolio.actor.ActorAddress;
import com.calnolio.actor.async.Promise;
import com.calnolio.actor.async.observe.ObservePromise;
import com.calnolio.actor.underthehood.AbstractApiProxy;
import com.calnolio.actor.underthehood.ObserveCallParameters;
import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.RList;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelElement;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelElementApi;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelElementRef;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelGroupRef;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelRef;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.PasteType;
import com.calnolio.fi_api.common.Ref;

import org.jetbrains.annotations.NotNull;

@GeneratedBySuperJava
public final class _AdjustmentLevelElementApiProxy extends AbstractApiProxy implements AdjustmentLevelElementApi {
  /**
   * Binds the proxy directly to an actor address; logInfo goes unchanged to the base class.
   */
  public _AdjustmentLevelElementApiProxy(final ActorAddress targetAddress, final String logInfo) {
    super(targetAddress, logInfo);
  }

  public _AdjustmentLevelElementApiProxy(final AbstractApiProxy parentProxy,
      final String attributeName) {
    // Builds a proxy nested under parentProxy and identified by attributeName.
    super(parentProxy, attributeName);
  }

  @Override
  public Promise<AdjustmentLevelRef> newAdjustmentLevel(final Ref parentRef, final String name) {
    // Writes the parent reference before the name; swapping the two writes would change the layout
    // of the message that the receiver decodes.
    return call(
        "1",
        __out__ -> {
          __out__.writeBeamable(parentRef);
          __out__.writeString(name);
          },
        __returnValueReader__ -> __returnValueReader__.readBeamable(AdjustmentLevelRef.class)
    );
  }

  @Override
  public Promise<AdjustmentLevelGroupRef> newAdjustmentLevelGroup(final Ref parentRef,
      final String name, final RList<AdjustmentLevelRef> adjustmentLevels) {
    return call(
        "2",
        __out__ -> {
          __out__.writeBeamable(parentRef);
          __out__.writeString(name);
          // The list is written with ValueWriter::writeBeamable as its per-element writer, so each
          // AdjustmentLevelRef is encoded the same way as a single beamable argument.
          __out__.writeBeamable(adjustmentLevels, ValueWriter::writeBeamable);
        },
        __returnValueReader__ -> __returnValueReader__.readBeamable(AdjustmentLevelGroupRef.class)
    );
  }

  @Override
  public ObservePromise<RTree<NamedRef>> adjustmentLevelElementTree() {
    // Sends no arguments; each observed value is decoded as a NamedRef.
    return registerObservableTree(
        new ObserveCallParameters(targetAddress, createOperationId("3"), __out__ -> {}),
        __valueReader__ -> __valueReader__.readBeamable(NamedRef.class));
  }

  @Override
  public Promise<Void> delete(final NamedRef namedRef) {
    // No reader is passed because the promise yields Void; orderChildren, changeName and paste do
    // the same.
    return call(
        "4",
        __out__ -> {
          __out__.writeBeamable(namedRef);
        },
        null
    );
  }

  @Override
  public Promise<IList<IList<? extends NamedRef>>> getSortableChildrenLists(
      final NamedRef namedRef) {
    // The reader nests three levels to mirror IList<IList<? extends NamedRef>>: the outer IList,
    // each inner IList, and NamedRef for the innermost elements.
    return call(
        "5",
        __out__ -> {
          __out__.writeBeamable(namedRef);
        },
        __returnValueReader__ -> __returnValueReader__.readBeamable(IList.class,
            __nestedReader__ -> __nestedReader__.readBeamable(IList.class,
                __innerNestedReader__ ->
                    __innerNestedReader__.readBeamable(NamedRef.class)))
    );
  }

  @Override
  public Promise<Void> orderChildren(final NamedRef namedRef, final IList<IIntList> permutations) {
    return call(
        "6",
        __out__ -> {
          __out__.writeBeamable(namedRef);
          // Each IIntList in permutations goes through the same element writer that is used for
          // lists of references.
          __out__.writeBeamable(permutations, ValueWriter::writeBeamable);
        },
        null
    );
  }

  @NotNull
  @Override
  public Promise<Void> changeName(final Ref ref, final String name) {
    return call(
        "7",
        __out__ -> {
          __out__.writeBeamable(ref);
          __out__.writeString(name);
        },
        null
    );
  }

  @Override
  public Promise<Void> paste(final Ref subject, final Ref dst, final PasteType location) {
    // Writes subject, then destination, then the PasteType location, all as beamables and in that
    // order.
    return call(
        "8",
        __out__ -> {
          __out__.writeBeamable(subject);
          __out__.writeBeamable(dst);
          __out__.writeBeamable(location);
        },
        null
    );
  }

  @Override
  public Promise<AdjustmentLevelElement> lookupAdjustmentLevelElement(
      final AdjustmentLevelElementRef ref) {
    // Reads the reply as AdjustmentLevelElement; the class given to the reader must agree with the
    // declared promise type.
    return call(
        "9",
        __out__ -> {
          __out__.writeBeamable(ref);
        },
        __returnValueReader__ -> __returnValueReader__.readBeamable(AdjustmentLevelElement.class)
    );
  }
}
