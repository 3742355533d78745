// Stand-in for the ResultForJava library (com.amatkivskiy.result), which no registry serves:
// a success holding a value (which may be null) or a failure holding an error, written from its callers.
package com.amatkivskiy.result;

public final class Result<V, E> {

    private final boolean success;
    private final V value;
    private final E error;

    private Result(boolean success, V value, E error) {
        this.success = success;
        this.value = value;
        this.error = error;
    }

    public static <V, E> Result<V, E> success(V value) {
        return new Result<>(true, value, null);
    }

    public static <V, E> Result<V, E> failure(E error) {
        return new Result<>(false, null, error);
    }

    /** Runs the function: its value becomes a success, an exception it throws a failure. */
    public static <V> Result<V, Exception> of(Function<V> function) {
        try {
            return success(function.call());
        } catch (Exception e) {
            return failure(e);
        }
    }

    public boolean isSuccess() {
        return success;
    }

    /** The value of a success; null for a failure. */
    public V value() {
        return value;
    }

    /** The error of a failure; null for a success. */
    public E error() {
        return error;
    }

    /** A success whose value is null. */
    public boolean isEmpty() {
        return success && value == null;
    }

    public boolean isSuccessfulNonEmpty() {
        return success && value != null;
    }

    /** Transforms the value of a success; a failure passes through with its error. */
    public <R> Result<R, E> map(Transformer<V, R> transformer) {
        return success ? Result.<R, E>success(transformer.apply(value)) : Result.<R, E>failure(error);
    }

    @Override
    public String toString() {
        return success ? "Success(" + value + ")" : "Failure(" + error + ")";
    }
}
