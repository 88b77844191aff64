/*
 * Suspend block that saves a Bitmap as a PNG into the shared image collection through the content
 * resolver and reports the outcome as an ApiResult. It inserts a row with the display name and
 * MIME type, then streams the compressed bitmap into the new URI. On API 29 and later it then
 * publishes the row by clearing its pending flag. A failed insert yields an error with no row left
 * behind. An I/O failure after the insert deletes the row before returning an error.
 */
package app.datasource;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;

import app.activity.ApiResult;

@DebugMetadata(c = "com.lanretix.naviwalkplus.infra.datasource.ImageSaveLocalSource$saveImageToExternal$2", f = "ImageSaveLocalSource.kt", l = {}, m = "invokeSuspend")
public final class SaveImageToExternalAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Bitmap bitmap;
    public final String displayName;
    public final ImageSaveLocalSource source;

    public SaveImageToExternalAction(ImageSaveLocalSource imageSaveLocalSource, String str, Bitmap bitmap, Continuation<? super SaveImageToExternalAction> continuation) {
        super(2, (Continuation) continuation);
        this.source = imageSaveLocalSource;
        this.displayName = str;
        this.bitmap = bitmap;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
        return (Continuation<Unit>) (Continuation) new SaveImageToExternalAction(this.source, this.displayName, this.bitmap, (Continuation) continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance bound to the given continuation and runs it at once; the first
        // argument is ignored.
        return ((SaveImageToExternalAction) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Uri contentUri;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure. The block has no suspension points, so
        // it runs straight through to a result.
        ResultKt.throwOnFailure(obj);
        int sdkInt = Build.VERSION.SDK_INT;
        // From API 29 the primary external volume is addressed by name; older versions use the
        // legacy external images URI.
        if (sdkInt >= 29) {
            contentUri = MediaStore.Images.Media.getContentUri("external_primary");
        } else {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        Uri uri = contentUri;
        ContentValues contentValues = new ContentValues();
        String str = this.displayName;
        contentValues.put("_display_name", str);
        contentValues.put("mime_type", "image/png");
        if (sdkInt >= 29) {
            // Keep the entry pending until the image has been written
            contentValues.put("is_pending", Boolean.TRUE);
            // relative_path and is_pending are only set from API 29, so older versions get neither
            // a folder nor a pending state here.
            contentValues.put("relative_path", Environment.DIRECTORY_PICTURES);
        }
        ContentResolver contentResolver = this.source.context.getContentResolver();
        Uri insert = contentResolver.insert(uri, contentValues);
        // A null URI means the provider created no row, so there is nothing to delete; the error
        // wraps a new exception with no message.
        if (insert == null) {
            return new ApiResult.ErrorResult(new Exception(), null);
        }
        try {
            OutputStream openOutputStream = contentResolver.openOutputStream(insert);
            // With no stream, nothing is written, and the code falls through to publishing the row
            // and returning success.
            if (openOutputStream != null) {
                Bitmap bitmap = this.bitmap;
                try {
                    // PNG is lossless, so the quality argument of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, openOutputStream);
                } catch (Throwable th) {
                    // closeFinally closes the stream and attaches any close error to the original
                    // throwable as suppressed before it is rethrown.
                    CloseableKt.closeFinally(openOutputStream, th);
                    throw th;
                }
                CloseableKt.closeFinally(openOutputStream, null);
            }
            // The pending flag is cleared only after the stream is closed, so other readers see
            // the image only once it is fully written.
            if (sdkInt >= 29) {
                contentValues.clear();
                contentValues.put("is_pending", Boolean.FALSE);
                contentResolver.update(insert, contentValues, null, null);
            }
            return new ApiResult.SuccessResult(Unit.INSTANCE, null);
        } catch (FileNotFoundException e) {
            // Deletes the half-created row so no empty pending entry remains in the collection.
            contentResolver.delete(insert, null, null);
            return new ApiResult.ErrorResult(e, null);
        } catch (IOException e) {
            contentResolver.delete(insert, null, null);
            return new ApiResult.ErrorResult(e, null);
        }
    }
}
