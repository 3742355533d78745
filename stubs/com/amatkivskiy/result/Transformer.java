// Stand-in for the ResultForJava library (com.amatkivskiy.result): the mapping Result.map applies.
package com.amatkivskiy.result;

public interface Transformer<A, B> {
    B apply(A value);
}
