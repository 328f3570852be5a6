// Stand-in for Forge: an event bus (a plain class here) calling listeners by event type.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;

public class IEventBus {
    private record Listener(Class<?> type, Consumer<Event> action) {}

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
        if (!Event.class.isAssignableFrom(type)) throw new IllegalArgumentException("No event type for " + listener);
        listeners.add(new Listener(type, event -> listener.accept((T) event)));
    }

    // A class: its static @SubscribeEvent methods; an object: its instance ones.
    public void register(Object target) {
        boolean isClass = target instanceof Class;
        for (Method method : (isClass ? (Class<?>) target : target.getClass()).getMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(method.getModifiers()) != isClass) continue;
            listeners.add(new Listener(method.getParameterTypes()[0], event -> {
                try {
                    method.invoke(isClass ? null : target, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException cause ? cause : new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }));
        }
    }

    // Returns whether the event was cancelled.
    public boolean post(Event event) {
        // Every matching listener runs in the order it was added, even after a cancel; Forge
        // orders listeners by priority and by default skips them once the event is cancelled.
        for (Listener listener : listeners) {
            if (listener.type.isInstance(event)) listener.action.accept(event);
        }
        return event.isCanceled();
    }
}
