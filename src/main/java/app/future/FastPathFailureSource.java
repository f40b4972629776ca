package app.future;

/**
 * Subclasses supply the Throwable held by a failed value through this hook.
 */
public abstract class FastPathFailureSource {

    /**
     * @return the {@link Throwable} representing a failed value for this {@link Future}.
     */
    public abstract Throwable tryInternalFastPathGetFailure();


}
