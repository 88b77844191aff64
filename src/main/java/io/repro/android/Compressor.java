package io.repro.android;

import androidx.annotation.Nullable;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

public class Compressor {

    /**
     * Serialises setReadOnly calls across threads in this process.
     */
    private static final Object fileAttributesLock = new Object();

    /**
     * Compress a string to byte array with a {@link Deflater}.
     *
     * @param data string to compress
     * @return byte array of compressed data or null
     */
    @Nullable
    public static byte[] deflate(String data) {

        // Null input returns null, not an empty array.
        if (data == null) {
            return null;
        }

        try {
            InputStream inputStream = new ByteArrayInputStream(data.getBytes("UTF-8"));
            ByteArrayOutputStream deflatedOutputStream = new ByteArrayOutputStream();
            Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
            DeflaterOutputStream zipStream = new DeflaterOutputStream(deflatedOutputStream, deflater);

            deflateInner(inputStream, zipStream);
            deflater.end();
            // Read only after deflateInner closed the stream, which writes the final compressed
            // block; reading earlier gives truncated output.
            return deflatedOutputStream.toByteArray();

        } catch (UnsupportedEncodingException e) {
            Log.v("Compressor: Invalid charset", e);
            return null;
        }
    }

    /**
     * Compress a string with a {@link Deflater}, save it to a file
     * and make the file read-only.
     *
     * @param data string to compress
     * @param file target file
     * @return success
     */
    public static boolean deflate(String data, File file) throws FileNotFoundException, UnsupportedEncodingException {

        if (data == null) {
            return false;
        }

        InputStream inputStream = new ByteArrayInputStream(data.getBytes("UTF-8"));

        // Creates or truncates the file; a FileNotFoundException from opening it goes to the
        // caller.
        FileOutputStream fileOutputStream = new FileOutputStream(file);

        OutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);

        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
        DeflaterOutputStream zipStream = new DeflaterOutputStream(bufferedOutputStream, deflater);

        // deflateInner reports whether every byte was written and the stream closed.
        boolean written = deflateInner(inputStream, zipStream);
        deflater.end();
        if (!written) {
            Log.v("Failed to deflate and save the data. Will send in plain text.");
            return false;
        }

        // make sure file was created
        if (!file.exists()) {
            Log.v("Failed to deflate and save the data. Will send in plain text.");
            return false;
        }

        boolean success;

        synchronized (fileAttributesLock) {
            // Made read-only after writing; writing this path again needs write permission
            // restored first.
            success = file.setReadOnly();
        }

        if (!success) {
            Log.w("could not set " + file.getName() + "to read only");
            return false;
        }

        return true;
    }

    /**
     * Copies input to output in 8 KB chunks and closes both streams when done. Returns false on
     * any error.
     */
    private static boolean deflateInner(InputStream inputStream, OutputStream outputStream) {
        try {
            int length;
            byte[] buffer = new byte[8192];

            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
        } catch (IOException e) {
            Log.v("Compressor: An error occurred while reading the InputStream");
            return false;
        } finally {
            try {
                inputStream.close();
                // Closing the deflater stream finishes compression and flushes it to the
                // underlying stream or file.
                outputStream.close();
            } catch (IOException e) {
                Log.e("Compressor: Failed to close an output stream.");
                return false;
            }
        }
        return true;
    }
}
