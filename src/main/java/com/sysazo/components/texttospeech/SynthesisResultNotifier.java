/*
 * Runnable that reports a finished synthesis to one listener. It calls onSuccess when the result
 * is SynthesizeSuccess and onFailure for every other result.
 */
package com.sysazo.components.texttospeech;

public final class SynthesisResultNotifier implements Runnable {
   public final TtsSynthesisListener.SynthesisResult result;
   public final TtsSynthesisListener listener;

   public SynthesisResultNotifier(TtsSynthesisListener.SynthesisResult synthesisResult, TtsSynthesisListener param, NTTtsParameter cache) {
      this.result = synthesisResult;
      this.listener = param;
   }

   @Override
   public void run() {
      if (TtsSynthesisListener.SynthesisResult.SynthesizeSuccess==this.result) {
         this.listener.onSuccess();
      } else {
         this.listener.onFailure();
      }
   }
}
