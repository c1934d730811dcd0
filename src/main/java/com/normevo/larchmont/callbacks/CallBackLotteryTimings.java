/*
 * One callback whose untyped argument the receiver must cast to what it expects.
 */
package com.normevo.larchmont.callbacks;

/**
 * Called back with the lottery times the member picked.
 */
public interface CallBackLotteryTimings {
    void onLotteryTimingsReceived(Object lotteryTimings);
}
