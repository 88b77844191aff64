/*
 * Kotlin coroutine frame for a suspending WebViewViewModel call; it keeps the state machine's
 * label and resumed value between suspensions. invokeSuspend records the result, sets the sign bit
 * of label so the call knows it is being resumed, and re-enters handleAction with this frame.
 */
package app.web;

import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewViewModel;

import android.net.Uri;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   f = "WebViewViewModel.kt",
   l = {184, 195, 253},
   m = "handleSchemeAction",
   c = "com.lanretix.naviwalkplus.uicommon.widget.web.WebViewViewModel"
)
public final class SchemeActionContinuation extends ContinuationImpl {
   public WebViewViewModel L$0;
   public Uri L$1;
   public int label;
   public Object result;

   public final WebViewViewModel outerViewModel;

   public SchemeActionContinuation(WebViewViewModel viewModel, Continuation<? super SchemeActionContinuation> completion) {
      super((Continuation) completion);
      this.outerViewModel = viewModel;
   }

   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.outerViewModel.handleAction(null, this);
   }
}
