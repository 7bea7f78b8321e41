// Stand-in for GeckoView (a renderer, not rebuilt here): it renders nothing; the types and members the program uses.
package org.mozilla.geckoview;

/** A result that is already complete: then and accept run at once with its value or error. */
public class GeckoResult<T> {

    public interface OnValueListener<T, U> {
        GeckoResult<U> onValue(T value) throws Throwable;
    }

    public interface Consumer<T> {
        void accept(T t);
    }

    private final T value;
    private final Throwable error;

    private GeckoResult(T value, Throwable error) {
        this.value = value;
        this.error = error;
    }

    public static <T> GeckoResult<T> fromValue(T value) {
        return new GeckoResult<>(value, null);
    }

    public static GeckoResult<AllowOrDeny> allow() {
        return fromValue(AllowOrDeny.ALLOW);
    }

    public <U> GeckoResult<U> then(OnValueListener<T, U> listener) {
        if (error != null) {
            return new GeckoResult<>(null, error);
        }
        try {
            GeckoResult<U> next = listener.onValue(value);
            return next != null ? next : new GeckoResult<U>(null, null);
        } catch (Throwable t) {
            return new GeckoResult<>(null, t);
        }
    }

    public void accept(Consumer<T> valueConsumer, Consumer<Throwable> errorConsumer) {
        if (error != null) {
            errorConsumer.accept(error);
        } else {
            valueConsumer.accept(value);
        }
    }
}
