/*
 * Treats a response body as a ZIP archive and hands each entry to the subclass.
 * parseNTNetworkResponse calls onParseStart, records the response charset for getCharset, undoes
 * any gzip Content-Encoding, then calls onParseEntry with each entry's name and bytes in archive
 * order. A false return from onParseEntry, or any exception, produces a ParseError; this includes
 * the null body left by failed gzip decoding. Otherwise getSuccessResponse supplies the result,
 * paired with the header-derived cache entry.
 */
package app.request;

import com.android.volley.ParseError;
import com.android.volley.Response;

import app.loader.LoaderConfig;
import app.util.device.ByteArrayReader;
import app.util.device.Logger2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public abstract class ZipRequest<T> extends ApiRequest<T> {
    private static final String TAG = ApiRequest.class.getSimpleName();

    /**
     * Set during parsing, so getCharset returns null before the first response is parsed.
     */
    private String mCharset;

    public ZipRequest(String url, LoaderConfig requestListener,SuccessListener<T> successListener, ErrorListener errorListener) {
        super(url, requestListener, successListener, errorListener);
    }

    public String getCharset(){
        return mCharset;
    }

    public abstract void onParseStart();
    public abstract boolean onParseEntry(String name, byte[] content);
    public abstract T getSuccessResponse();

    @Override
    public Response<T> parseNTNetworkResponse(ResponseWrapper response) {
        onParseStart();
        ZipInputStream zipInputStream = null;
        try {
            mCharset = com.android.volley.toolbox.HttpHeaderParser.parseCharset(response.response.headers);
            zipInputStream = new ZipInputStream(new ByteArrayInputStream(response.getUncompressedBody()));
            ZipEntry entry;
            while ((entry = zipInputStream.getNextEntry()) != null) {
                // entry.getSize() is -1 when the archive does not store the size before the data,
                // and that value is passed on unchanged.
                if(onParseEntry(entry.getName(), ByteArrayReader.readAllBytes(zipInputStream, (int) entry.getSize()))){
                    zipInputStream.closeEntry();
                }else{
                    return Response.error(new ParseError());
                }
            }
        } catch (Exception e) {
            return Response.error(new ParseError());
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    Logger2.logException(TAG, e);
                }
            }
        }
        return Response.success(getSuccessResponse(), response.getCacheEntry());
    }
}
