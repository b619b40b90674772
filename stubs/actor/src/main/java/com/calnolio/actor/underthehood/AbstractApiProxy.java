// Stand-in for the maker's com.calnolio.actor library, written from how com.calnolio.fi_api calls it.
package com.calnolio.actor.underthehood;

import com.calnolio.actor.ActorAddress;
import com.calnolio.actor.async.Failure;
import com.calnolio.actor.async.Promise;
import com.calnolio.actor.async.observe.ObservePromise;
import com.calnolio.actor.binding.State;
import com.calnolio.actor.underthehood.reader.ReturnValueReader;
import com.calnolio.actor.underthehood.writer.ArgsWriter;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.ListChangeEvent;
import com.calnolio.base.collection.list.RList;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.collection.map.WMap;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.collection.tree.TreeChangeEvent;
import com.calnolio.base.collection.tree.WBranch;
import com.calnolio.base.collection.tree.WLeaf;
import com.calnolio.base.collection.tree.WNode;
import com.calnolio.base.collection.tree.WTree;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.ValueReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the proxies of an API: sends its operations, named by id, to the actor at targetAddress
 * (served in this process by Host) and decodes the answers. An operation id is the id prefix of the
 * proxy, "/", and the local id.
 */
public abstract class AbstractApiProxy {
  protected final ActorAddress targetAddress;
  private final String idPrefix;

  /** Proxy of the API with id interfaceId ("" for an actor API, whose ids are full). */
  protected AbstractApiProxy(ActorAddress targetAddress, String interfaceId) {
    this.targetAddress = targetAddress;
    this.idPrefix = interfaceId;
  }

  /** Proxy of a sub-API of parentProxy's actor; operationIdPrefix is the sub-API's full id. */
  protected AbstractApiProxy(AbstractApiProxy parentProxy, String operationIdPrefix) {
    this(parentProxy.targetAddress, operationIdPrefix);
  }

  protected String createOperationId(String localId) {
    return idPrefix.isEmpty() ? localId : idPrefix + "/" + localId;
  }

  /** Runs an operation; without a reply reader the promise completes with null. */
  protected <T> Promise<T> call(String localId, ArgsWriterFn args, ReplyReaderFn<T> reply) {
    Promise<T> promise = new Promise<>();
    send(targetAddress, createOperationId(localId), args, false, promise,
        in -> promise.complete(reply == null ? null : reply.read(in)));
    return promise;
  }

  /** Observes a tree: the promise's value is a replica of the actor's tree, following it. */
  protected <T> ObservePromise<RTree<T>> registerObservableTree(ObserveCallParameters p, GenericReader<T> nodeReader) {
    WTree<T> tree = WTree.of();
    return this.<RTree<T>>observe(p, tree, "tree", in -> {
      WNode<T> root = in.readBoolean() ? readNode(in, nodeReader) : null;
      tree.apply(TreeChangeEvent.ofReset(tree, tree.revision(), tree.revision() + 1, root));
    });
  }

  /** Observes a list: the promise's value is a replica of the actor's list, following it. */
  protected <T> ObservePromise<RList<T>> registerObservableList(ObserveCallParameters p, GenericReader<T> elementReader) {
    WList<T> list = WList.of();
    return this.<RList<T>>observe(p, list, "list", in -> {
      List<T> elements = new ArrayList<>();
      for (int n = in.readInt(); n > 0; n--) {
        elements.add(elementReader.read(in));
      }
      list.apply(ListChangeEvent.ofReset(list, list.revision(), list.revision() + 1, IList.ofAll(list),
          IList.ofAll(elements)));
    });
  }

  /** Observes a map: the promise's value is a replica of the actor's map. */
  protected <K, V> ObservePromise<RMap<K, V>> registerObservableMap(ObserveCallParameters p,
      GenericReader<K> keyReader, GenericReader<V> valueReader) {
    WMap<K, V> map = WMap.of();
    return this.<RMap<K, V>>observe(p, map, "map", in -> {
      map.clear();
      for (int n = in.readInt(); n > 0; n--) {
        K key = keyReader.read(in);
        map.inject(key, valueReader.read(in));
      }
    });
  }

  private static <T> WNode<T> readNode(ValueReader in, GenericReader<T> payloadReader) throws IOException {
    T payload = payloadReader.read(in);
    if (!in.readBoolean()) {
      return WLeaf.of(payload);
    }
    WBranch<T> branch = WBranch.of(payload);
    for (int n = in.readInt(); n > 0; n--) {
      branch.children().inject(readNode(in, payloadReader));
    }
    return branch;
  }

  private <R> ObservePromise<R> observe(ObserveCallParameters p, R replica, String kind, Answer content) {
    ObservePromise<R> promise = new ObservePromise<>(replica);
    send(p.target, p.operationId, p.args, true, promise, in -> {
      String observed = in.readString();
      if (!kind.equals(observed)) {
        throw new IOException(p.operationId + " observes a " + observed + ", not a " + kind);
      }
      content.read(in);
      if (!promise.isDone()) {
        promise.complete(replica);
      }
      promise.setState(State.SYNCHRONIZED);
    });
    return promise;
  }

  private static void send(ActorAddress target, String operationId, ArgsWriterFn args, boolean observe,
      Promise<?> promise, Answer onValue) {
    ArgsWriter.Bytes out = new ArgsWriter.Bytes();
    try {
      args.write(out);
    } catch (IOException e) {
      promise.fail(Failure.ofReason(Failure.BasicReason.INTERNAL_ERROR,
          "cannot beam the arguments of " + operationId + ": " + e.getMessage()));
      return;
    }
    Host.send(target, operationId, out.toByteArray(), observe, answer -> {
      Failure failure;
      try {
        if (answer == null) {
          ((ObservePromise<?>) promise).setState(State.UNSYNCHRONIZED);
          return;
        }
        ReturnValueReader in = new ReturnValueReader.Bytes(answer);
        if (in.readBoolean()) {
          onValue.read(in);
          return;
        }
        failure = Host.readFailure(in);
      } catch (IOException e) {
        failure = Failure.ofReason(Failure.BasicReason.INTERNAL_ERROR,
            "cannot read the answer of " + operationId + ": " + e.getMessage());
      }
      if (!promise.isDone()) {
        promise.fail(failure);
      } else if (promise instanceof ObservePromise) {
        ((ObservePromise<?>) promise).setState(State.UNSYNCHRONIZED);
      }
    });
  }

  /** Writes the arguments of an operation. */
  @FunctionalInterface
  public interface ArgsWriterFn {
    void write(ArgsWriter args) throws IOException;
  }

  /** Reads the answer of an operation. */
  @FunctionalInterface
  public interface ReplyReaderFn<T> {
    T read(ReturnValueReader reply) throws IOException;
  }

  private interface Answer {
    void read(ReturnValueReader in) throws IOException;
  }
}
