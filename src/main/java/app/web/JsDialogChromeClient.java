/*
 * Turns a page's JavaScript alert and confirm calls into DialogUiModel objects, which the
 * fragment-supplied callback shows in place of WebView's own dialogs. Each dialog's button
 * handlers are built around the JsResult, and the page waits until that JsResult is completed.
 */
package app.web;

import app.handlers.FragmentCallbackLambda;
import app.route.ui.DialogUiModel;
import app.style.TextValue;
import app.ui.callbacks.FragmentEventFunction;
import app.ui.callbacks.MultiActionFunction;
import app.ui.callbacks2.DispatchingCallback;
import app.ui.callbacks2.FragmentCallback;
import app.ui.callbacks2.UiEventHandler;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@StabilityInferred(
   parameters = 1
)
public final class JsDialogChromeClient extends WebChromeClient {
   /** The dialog's default for a button it was given no action for: the dialog only closes. */
   private static final Function1<Object, Unit> NO_ACTION = dialog -> Unit.INSTANCE;

   public final Function1<DialogUiModel, Unit> callback;

   public JsDialogChromeClient(FragmentCallbackLambda callback) {
      // Unchecked cast: the supplied lambda must also be a Function1 that accepts a DialogUiModel.
      this.callback = (Function1) callback;
   }

   @Override
   public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
      // A null message returns false, so WebView falls back to its default alert handling.
      if (message == null) {
         return false;
      } else {
         this.callback.invoke(new DialogUiModel(TextValue.Companion.raw(message), 2131952255, (Function1) new FragmentCallback(result, 6), (Integer) null, NO_ACTION, null, null, null, (Function1) new MultiActionFunction(result, 7), NO_ACTION, false));
         // Returning true tells WebView the app now owns the dialog, so the handlers must complete
         // result.
         return true;
      }
   }

   @Override
   public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
      if (message == null) {
         return false;
      } else {
         // Unlike the alert, this sets a second button label and a DispatchingCallback handler.
         this.callback.invoke(new DialogUiModel(TextValue.Companion.raw(message), 2131952255, (Function1) new FragmentEventFunction(result, 6), Integer.valueOf(2131951723), new DispatchingCallback(result, 8), null, null, null, (Function1) new UiEventHandler(result, 8), NO_ACTION, false));
         return true;
      }
   }
}
