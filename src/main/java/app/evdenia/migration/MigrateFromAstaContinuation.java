/*
 * Holds the suspended state of the view model's migrateFromASTaCoreToLolaWhenErrorRepeating
 * coroutine between resumptions: saved locals, the resume result and the label. When resumed, it
 * re-enters that method with itself as the continuation.
 */
package app.evdenia.migration;

import app.activity.LoginError;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.lanretix.naviwalkplus.v8Zensanor.V8ZensanorViewModel", f = "V8ZensanorViewModel.kt", l = {56, 58, 82}, m = "migrateFromASTaCoreToLolaWhenErrorRepeating")
public final class MigrateFromAstaContinuation extends ContinuationImpl {
    public V8ZensanorViewModel L$0;
    public LoginError.ApiError L$1;
    public boolean Z$0;
    public Object result;
    public int label;
    public final V8ZensanorViewModel this$0;

    public MigrateFromAstaContinuation(V8ZensanorViewModel v8ZensanorViewModel, Continuation<? super MigrateFromAstaContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = v8ZensanorViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object objResult) {
        this.result = objResult;
        // Setting the sign bit flags a resume, so the re-entered method continues from the stored
        // label and fields instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.migrateFromASTaCoreToLolaWhenErrorRepeating(null, false, this);
    }
}
