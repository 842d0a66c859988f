package app.net;

import com.base.rxjava.annotations.NonNull;

/**
 * A functional interface that takes two values and combines them into a
 * target type which is returned.
 *
 */
public interface PairCombiner<T1, T2, R> {

    /**
     * Combine the two values into a resulting value.
     * 两个结果成对组合
     * @param element1 the first value
     * @param element2 the second value
     * @return the combined result value
     * @throws Exception if some error occurs while combining
     */
    @NonNull
    R apply(@NonNull T1 element1, @NonNull T2 element2) throws Exception;
}
