// Stand-in for the ResultForJava library (com.amatkivskiy.result): the work Result.of runs.
package com.amatkivskiy.result;

public interface Function<V> {
    V call() throws Exception;
}
