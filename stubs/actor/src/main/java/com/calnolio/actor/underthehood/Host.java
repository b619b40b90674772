// Stand-in for the maker's com.calnolio.actor library, written from how com.calnolio.fi_api calls it.
// The real server is a remote host; this class stands in for it inside the caller's process.
package com.calnolio.actor.underthehood;

import com.calnolio.actor.ActorAddress;
import com.calnolio.actor.annotation.ActorApiId;
import com.calnolio.actor.annotation.Command;
import com.calnolio.actor.annotation.Observe;
import com.calnolio.actor.annotation.Query;
import com.calnolio.actor.annotation.SubApi;
import com.calnolio.actor.async.Failure;
import com.calnolio.actor.async.Failure.BasicReason;
import com.calnolio.actor.async.Promise;
import com.calnolio.actor.async.Reason;
import com.calnolio.actor.async.observe.ObservePromise;
import com.calnolio.base.collection.list.ListChangeEvent;
import com.calnolio.base.collection.list.RList;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.collection.map.WMap;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.collection.tree.TreeChangeEvent;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.BeamableParticle;
import com.calnolio.base.scotty.underthehood.BinaryValueReader;
import com.calnolio.base.scotty.underthehood.BinaryValueWriter;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Stands in for the server: serves the caller's own objects, each implementing an actor API
 * (annotated with ActorApiId), at actor addresses in this process. An operation id
 * "vendorId,classId/subApi/.../operation" selects the actor API, the sub-APIs (SubApi) and the
 * Query, Command or Observe method; the arguments arrive beamed and are read by the method's
 * parameter types, and the answer (value or failure) goes back beamed by its return type.
 * Observations send the whole collection again after each change of a served tree, list or map.
 */
public final class Host {
  private static final Map<ActorAddress, Object> SERVED = new HashMap<>();
  private static final Map<ActorAddress, List<Runnable>> ON_STOP = new HashMap<>();

  private Host() {
  }

  /** Serves actor (implementing an actor API) at address, instead of what was served there. */
  public static synchronized void serve(ActorAddress address, Object actor) {
    stop(address);
    SERVED.put(address, actor);
  }

  /** Stops serving at address; its observations stop following (UNSYNCHRONIZED). */
  public static synchronized void stop(ActorAddress address) {
    SERVED.remove(address);
    List<Runnable> actions = ON_STOP.remove(address);
    if (actions != null) {
      actions.forEach(Runnable::run);
    }
  }

  /** Runs an operation; answer gets each beamed answer, and null when an observation ends. */
  static void send(ActorAddress address, String operationId, byte[] args, boolean observe, Consumer<byte[]> answer) {
    Object target;
    Method method;
    Object result;
    try {
      synchronized (Host.class) {
        target = SERVED.get(address);
      }
      if (target == null) {
        throw notFound("no actor is served at " + address);
      }
      String[] ids = operationId.split("/", -1);
      Class<?> api = actorApi(target.getClass(), ids[0]);
      if (api == null || ids.length < 2) {
        throw notFound(operationId + " names no operation of the actor at " + address);
      }
      method = null;
      for (int i = 1; i < ids.length; i++) {
        if (method != null) {
          target = invoke(method, target);
          api = method.getReturnType();
        }
        method = i < ids.length - 1 ? method(api, ids[i], SubApi.class)
            : observe ? method(api, ids[i], Observe.class) : method(api, ids[i], Query.class, Command.class);
      }
      ValueReader in = new BinaryValueReader(args);
      Type[] types = method.getGenericParameterTypes();
      Object[] values = new Object[types.length];
      for (int i = 0; i < types.length; i++) {
        values[i] = reader(types[i], false).read(in);
      }
      result = invoke(method, target, values);
    } catch (Failure f) {
      answer.accept(failure(f));
      return;
    } catch (IOException | RuntimeException e) {
      answer.accept(failure(Failure.ofReason(BasicReason.INTERNAL_ERROR, "cannot run " + operationId + ": " + e)));
      return;
    }
    Type type = typeArgs(method.getGenericReturnType())[0];
    Promise<?> promise = (Promise<?>) result;
    if (observe) {
      observe(address, (ObservePromise<?>) promise, type, answer);
    } else {
      promise.whenDone(() -> answer.accept(answer(promise, type)));
    }
  }

  @SuppressWarnings("unchecked")
  private static void observe(ActorAddress address, ObservePromise<?> promise, Type type, Consumer<byte[]> answer) {
    Object source = promise.value();
    Class<?> raw = raw(type);
    Type[] args = typeArgs(type);
    GenericWriter<Object>[] writers = new GenericWriter[args.length];
    for (int i = 0; i < args.length; i++) {
      writers[i] = writer(args[i], true);
    }
    Runnable send = () -> answer.accept(promise.isFailed() ? failure(promise.failure()) : content(source, raw, writers));
    promise.whenDone(() -> {
      send.run();
      if (promise.isFailed()) {
        return;
      }
      List<Runnable> onStop = new ArrayList<>();
      if (source instanceof RTree) {
        Consumer<TreeChangeEvent<Object>> listener = e -> send.run();
        ((RTree<Object>) source).onTreeChanged(listener);
        onStop.add(() -> ((RTree<Object>) source).offTreeChanged(listener));
      } else if (source instanceof RList) {
        Consumer<ListChangeEvent<Object>> listener = e -> send.run();
        ((RList<Object>) source).onListChanged(listener);
        onStop.add(() -> ((RList<Object>) source).offListChanged(listener));
      } else if (source instanceof WMap) {
        ((WMap<?, ?>) source).onMapChanged(send);
        onStop.add(() -> ((WMap<?, ?>) source).offMapChanged(send));
      }
      onStop.add(() -> answer.accept(null));
      synchronized (Host.class) {
        ON_STOP.computeIfAbsent(address, a -> new ArrayList<>()).addAll(onStop);
      }
    });
  }

  /** The whole observed collection: its kind, then tree nodes, list elements or map entries. */
  @SuppressWarnings("unchecked")
  private static byte[] content(Object source, Class<?> raw, GenericWriter<Object>[] writers) {
    BinaryValueWriter w = new BinaryValueWriter();
    try {
      w.writeBoolean(true);
      if (RTree.class.isAssignableFrom(raw)) {
        RTree<Object> tree = (RTree<Object>) source;
        w.writeString("tree").writeBoolean(tree.hasRoot());
        if (tree.hasRoot()) {
          writeNode(w, tree.root(), writers[0]);
        }
      } else if (RList.class.isAssignableFrom(raw)) {
        RList<Object> list = (RList<Object>) source;
        w.writeString("list").writeInt(list.size());
        for (Object e : list) {
          writers[0].write(w, e);
        }
      } else if (RMap.class.isAssignableFrom(raw)) {
        RMap<Object, Object> map = (RMap<Object, Object>) source;
        w.writeString("map").writeInt(map.size());
        for (RMap.Entry<Object, Object> e : map) {
          writers[0].write(w, e.key());
          writers[1].write(w, e.value());
        }
      } else {
        throw new IOException(raw.getName() + " cannot be observed");
      }
      return w.toByteArray();
    } catch (IOException | RuntimeException e) {
      return failure(Failure.ofReason(BasicReason.INTERNAL_ERROR, "cannot beam the observed " + raw.getName() + ": " + e));
    }
  }

  private static void writeNode(ValueWriter w, RNode<Object> node, GenericWriter<Object> payloadWriter) throws IOException {
    payloadWriter.write(w, node.payload());
    w.writeBoolean(node.isBranch());
    if (node.isBranch()) {
      w.writeInt(node.children().size());
      for (RNode<Object> child : node.children()) {
        writeNode(w, child, payloadWriter);
      }
    }
  }

  private static byte[] answer(Promise<?> promise, Type type) {
    if (promise.isFailed()) {
      return failure(promise.failure());
    }
    try {
      BinaryValueWriter w = new BinaryValueWriter();
      w.writeBoolean(true);
      if (raw(type) != Void.class) {
        writer(type, false).write(w, promise.get());
      }
      return w.toByteArray();
    } catch (IOException | RuntimeException e) {
      return failure(Failure.ofReason(BasicReason.INTERNAL_ERROR, "cannot beam the answer " + promise + ": " + e));
    }
  }

  /** A failure: false, then a BasicReason by name or another reason as beamable, then the message. */
  private static byte[] failure(Failure failure) {
    Reason reason = failure.reason();
    try {
      BinaryValueWriter w = new BinaryValueWriter();
      w.writeBoolean(false);
      if (reason instanceof BasicReason) {
        w.writeBoolean(true).writeString(((BasicReason) reason).name());
      } else {
        w.writeBoolean(false).writeBeamable((Beamable) reason);
      }
      w.writeString(failure.getMessage());
      return w.toByteArray();
    } catch (IOException | ClassCastException e) {
      return failure(Failure.ofReason(BasicReason.INTERNAL_ERROR,
          "cannot beam the reason " + reason + " (" + e + ") of: " + failure.getMessage()));
    }
  }

  static Failure readFailure(ValueReader in) throws IOException {
    Reason reason = in.readBoolean() ? BasicReason.valueOf(in.readString()) : in.readBeamable(Reason.class);
    return Failure.ofReason(reason, in.readString());
  }

  private static Failure notFound(String message) {
    return Failure.ofReason(BasicReason.NOT_FOUND, message);
  }

  /** The interface of type (or its supertypes) whose ActorApiId is "vendorId,classId", or null. */
  private static Class<?> actorApi(Class<?> type, String id) {
    Deque<Class<?>> todo = new ArrayDeque<>(List.of(type));
    while (!todo.isEmpty()) {
      Class<?> c = todo.pop();
      ActorApiId apiId = c.getAnnotation(ActorApiId.class);
      if (c.isInterface() && apiId != null && id.equals(apiId.vendorId() + "," + apiId.classId())) {
        return c;
      }
      todo.addAll(List.of(c.getInterfaces()));
      if (c.getSuperclass() != null) {
        todo.add(c.getSuperclass());
      }
    }
    return null;
  }

  /** The one method of api annotated with one of kinds and the given id. */
  @SafeVarargs
  private static Method method(Class<?> api, String id, Class<? extends java.lang.annotation.Annotation>... kinds) {
    Method found = null;
    for (Method m : api.getMethods()) {
      for (Class<? extends java.lang.annotation.Annotation> kind : kinds) {
        Object a = m.getAnnotation(kind);
        int value = a instanceof SubApi ? ((SubApi) a).value() : a instanceof Query ? ((Query) a).value()
            : a instanceof Command ? ((Command) a).value() : a instanceof Observe ? ((Observe) a).value() : -1;
        if (a != null && id.equals(String.valueOf(value))) {
          if (found != null) {
            throw notFound("id " + id + " names both " + found + " and " + m);
          }
          found = m;
        }
      }
    }
    if (found == null) {
      StringBuilder names = new StringBuilder();
      for (Class<?> kind : kinds) {
        names.append(names.length() == 0 ? "" : "/").append(kind.getSimpleName());
      }
      throw notFound(api.getName() + " has no " + names + " with id " + id);
    }
    return found;
  }

  private static Object invoke(Method method, Object target, Object... args) {
    Object result;
    try {
      result = method.invoke(target, args);
    } catch (InvocationTargetException e) {
      Throwable cause = e.getCause();
      throw cause instanceof Failure ? (Failure) cause
          : Failure.ofReason(BasicReason.INTERNAL_ERROR, method.getName() + " threw " + cause);
    } catch (IllegalAccessException e) {
      throw Failure.ofReason(BasicReason.INTERNAL_ERROR, "cannot call " + method + ": " + e.getMessage());
    }
    if (result == null) {
      throw Failure.ofReason(BasicReason.INTERNAL_ERROR, method.getName() + " returned null");
    }
    return result;
  }

  /** Reads a value of type; an element (type argument) that is a particle is read as one. */
  static GenericReader<?> reader(Type type, boolean element) {
    Class<?> c = raw(type);
    if (c == String.class) {
      return ValueReader::readString;
    } else if (c == int.class || c == Integer.class) {
      return ValueReader::readInt;
    } else if (c == long.class || c == Long.class) {
      return ValueReader::readLong;
    } else if (c == boolean.class || c == Boolean.class) {
      return ValueReader::readBoolean;
    } else if (c == double.class || c == Double.class) {
      return ValueReader::readDouble;
    } else if (element && BeamableParticle.class.isAssignableFrom(c)) {
      BeamInfo<?> info = beamInfo(c);
      return r -> r.readBeamableParticle(info);
    }
    Type[] args = typeArgs(type);
    GenericReader<?>[] readers = new GenericReader<?>[args.length];
    for (int i = 0; i < args.length; i++) {
      readers[i] = reader(args[i], true);
    }
    return r -> r.readBeamable(c, readers);
  }

  /** Writes a value of type, as reader(type, element) reads it. */
  @SuppressWarnings("unchecked")
  static GenericWriter<Object> writer(Type type, boolean element) {
    Class<?> c = raw(type);
    if (c == String.class) {
      return (w, v) -> w.writeString((String) v);
    } else if (c == int.class || c == Integer.class) {
      return (w, v) -> w.writeInt((Integer) v);
    } else if (c == long.class || c == Long.class) {
      return (w, v) -> w.writeLong((Long) v);
    } else if (c == boolean.class || c == Boolean.class) {
      return (w, v) -> w.writeBoolean((Boolean) v);
    } else if (c == double.class || c == Double.class) {
      return (w, v) -> w.writeDouble((Double) v);
    } else if (element && BeamableParticle.class.isAssignableFrom(c)) {
      return (w, v) -> w.writeBeamableParticle((BeamableParticle) v);
    }
    Type[] args = typeArgs(type);
    GenericWriter<Object>[] writers = new GenericWriter[args.length];
    for (int i = 0; i < args.length; i++) {
      writers[i] = writer(args[i], true);
    }
    return (w, v) -> w.writeBeamable((Beamable) v, writers);
  }

  private static BeamInfo<?> beamInfo(Class<?> c) {
    try {
      return (BeamInfo<?>) c.getField("BEAM_INFO").get(null);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(c.getName() + " has no public BEAM_INFO", e);
    }
  }

  private static Class<?> raw(Type type) {
    if (type instanceof ParameterizedType) {
      return raw(((ParameterizedType) type).getRawType());
    } else if (type instanceof WildcardType) {
      return raw(((WildcardType) type).getUpperBounds()[0]);
    } else if (type instanceof TypeVariable) {
      return raw(((TypeVariable<?>) type).getBounds()[0]);
    }
    return (Class<?>) type;
  }

  private static Type[] typeArgs(Type type) {
    if (type instanceof ParameterizedType) {
      return ((ParameterizedType) type).getActualTypeArguments();
    } else if (type instanceof WildcardType) {
      return typeArgs(((WildcardType) type).getUpperBounds()[0]);
    }
    return new Type[0];
  }
}
