/*
 * Starts coroutines in cancellable mode: each overload gets an intercepted continuation and
 * resumes it once with Unit through resumeCancellableWith. On any throwable it hands the failure
 * to a completion continuation and then rethrows it unchecked. The five-argument overload only
 * clears onCancellation according to mask and then delegates to the four-argument one.
 */
package app.coroutine;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class CoroutineStartKt {

    /**
     * Resumes an already created continuation with no cancellation handler; a throwable from
     * interception or resumption goes to fatalCompletion, not to continuation.
     */
    public static final void startCoroutineCancellable(final Continuation continuation,
                                                       final Continuation fatalCompletion) {
        try {
            Continuation intercepted = IntrinsicsKt.intercepted(continuation);
            Result.Companion companion = Result.Companion;
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, (Function1) null);
        } catch (Throwable e) {
            resumeWithFailure(fatalCompletion, e);
        }
    }

    public static void startCoroutineCancellable(Function2 block, Object receiver, Continuation completion, Function1 onCancellation, int mask, Object marker) {
        // Bit value 4 in mask replaces onCancellation with null: mask 4 or 5 drops it, mask 3
        // keeps it. The marker argument is ignored.
        if ((mask & 4) != 0) {
            onCancellation = (Function1)null;
        }

        startCoroutineCancellable(block, receiver, completion, onCancellation);
    }

    public static final void startCoroutineCancellable(Function2 block,
                                                       Object receiver,
                                                       Continuation completion,
                                                       Function1 onCancellation) {
        try {
            // The coroutine is built from block and receiver with completion as its final
            // continuation, then wrapped by the context's interceptor before its first resume.
            Continuation intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
            Result.Companion companion = Result.Companion;
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, onCancellation);
        } catch (Throwable e) {
            resumeWithFailure(completion, e);
        }

    }

    /**
     * Resumes continuation with a failure Result, then throws the exception again without
     * declaring it; if resumeWith itself throws, that throwable propagates instead.
     */
    private static final void resumeWithFailure(Continuation continuation, Throwable exception) {
        try {
            Result.Companion companion = Result.Companion;
            continuation.resumeWith(ResultKt.createFailure(exception));
            throw exception;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
