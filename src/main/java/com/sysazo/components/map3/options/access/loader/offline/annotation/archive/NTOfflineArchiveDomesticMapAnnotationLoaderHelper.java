/*
 * Reads annotation data for one language from a zip archive. loadMetaInfo parses the header entry
 * into meta information, and loadMainInfoMap reads each requested mesh entry and decrypts it with
 * a key derived from the meta identifier. Each call opens its own accessor and closes it before it
 * returns, so no archive handle is kept between calls. Meshes that are absent, fail to decrypt or
 * fail to parse are added to a bounded list, and isUnavailableMainParam answers from that list.
 */
package com.sysazo.components.map3.options.access.loader.offline.annotation.archive;

import android.content.Context;

import app.util.device.CryptoUtils;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.fileaccessor.NTFileReader;
import com.sysazo.components.common.fileaccessor.NTPlainZipAccessor;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTDomesticMapAnnotationMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationKey;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.offline.annotation.INTOfflineDomesticMapAnnotationLoaderHelper;
import com.sysazo.components.map3.render.ndk.NTNvDigestUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * アーカイブアクセスによる国内地図のアノテーション情報ローダ・ヘルパ。
 * Like the storage helper, but the files lie in the archive: map/annotation/&lt;lang&gt;/header.json
 * and one encrypted &lt;mesh&gt;.anno per mesh.
 */
public class NTOfflineArchiveDomesticMapAnnotationLoaderHelper implements INTOfflineDomesticMapAnnotationLoaderHelper {

    /**
     * Joined with the key's language to give the directory the accessor is rooted at; a key with
     * language ja gives map/annotation/ja.
     */
    private static final String ANNOTATION_ROOT_DIRECTORY = "map/annotation/";
    private static final String HEADER_ENTRY = "header.json";
    /**
     * Added to the mesh name, so mesh 5339 is read from entry 5339.anno.
     */
    private static final String MESH_EXTENSION = ".anno";

    /**
     * Upper bound on remembered failed requests; the oldest entries are dropped first.
     */
    private static final int MAX_UNAVAILABLE_PARAM_SIZE = 1000;

    private Context mContext;
    private final String mArchivePath;
    /**
     * Kept oldest first. Entries are added without checking for duplicates, so a param that fails
     * twice takes two slots.
     */
    private final List<NTMapAnnotationMainRequestParam> mUnavailableMainParamList;

    public NTOfflineArchiveDomesticMapAnnotationLoaderHelper(Context context, String archivePath) {
        mContext = context;
        mArchivePath = archivePath;
        mUnavailableMainParamList = new ArrayList<>();
    }

    private synchronized void addUnavailableMainParam(NTMapAnnotationMainRequestParam param) {
        mUnavailableMainParamList.add(param);
        // Removing index 0 drops the oldest entry. With the cap at 1000, adding a 1001st entry
        // removes the first one that was added.
        while (mUnavailableMainParamList.size() > MAX_UNAVAILABLE_PARAM_SIZE) {
            mUnavailableMainParamList.remove(0);
        }
    }

    /** Null when the archive cannot be opened. */
    private NTFileAccessor openAccessor(NTMapAnnotationKey key) {
        try {
            // An exception while opening the archive becomes null, and both load methods treat
            // null as no data.
            return new NTPlainZipAccessor(mArchivePath, ANNOTATION_ROOT_DIRECTORY + key.getLang());
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] read(NTFileAccessor accessor, String name) {
        // A missing entry gives null instead of an exception, and the callers treat null as no
        // data.
        if (!accessor.exists(name)) {
            return null;
        }
        NTFileReader reader = accessor.openReader(name);
        try {
            return reader.readBytes();
        } finally {
            reader.close();
        }
    }

    @Override
    public void destroy() {
        // do nothing.
    }

    @Override
    public synchronized boolean isUnavailableMainParam(final NTMapAnnotationMainRequestParam param) {
        // contains scans the whole list with equals, so one call makes up to 1000 comparisons.
        return mUnavailableMainParamList.contains(param);
    }

    @Override
    public Map<NTMapAnnotationMainRequestParam, NTMapAnnotationMainInfo> loadMainInfoMap(NTMapAnnotationKey key,
            NTMapAnnotationMetaInfo metaInfo, List<NTMapAnnotationMainRequestParam> requestParamList) {
        Map<NTMapAnnotationMainRequestParam, NTMapAnnotationMainInfo> infoMap = new HashMap<>();
        // Without meta there is no identifier to derive a key from, so an empty map comes back and
        // no param is marked unavailable.
        if (metaInfo == null) {
            return infoMap;
        }
        NTFileAccessor accessor = openAccessor(key);
        // If the archive cannot be opened, an empty map comes back and, again, no param is marked
        // unavailable.
        if (accessor == null) {
            return infoMap;
        }
        try {
            for (NTMapAnnotationMainRequestParam param : requestParamList) {
                NTMapAnnotationMainInfo info = null;
                byte[] data = read(accessor, param.getMeshName() + MESH_EXTENSION);
                // A missing entry or a null identifier leaves info null, so the mesh is marked
                // unavailable in the same way as one that fails to decrypt.
                if (data != null && metaInfo.getIdentifier() != null) {
                    try {
                        // The same decryption as the storage helper: the key comes from the meta
                        // identifier.
                        info = NTMapAnnotationMainInfo.createFromData(
                                CryptoUtils.decrypt(NTNvDigestUtil.encrypt(metaInfo.getIdentifier()), data));
                    } catch (Exception e) {
                        // Undecodable data counts as missing.
                    }
                }
                if (info == null) {
                    addUnavailableMainParam(param);
                    continue;
                }
                infoMap.put(param, info);
            }
        } finally {
            // Closing in finally releases the archive even when a read throws partway through.
            // Params handled before the throw keep their unavailable marks.
            accessor.close();
        }
        return infoMap;
    }

    @Override
    public NTMapAnnotationMetaInfo loadMetaInfo(NTMapAnnotationKey key) {
        NTFileAccessor accessor = openAccessor(key);
        if (accessor == null) {
            return null;
        }
        try {
            byte[] header = read(accessor, HEADER_ENTRY);
            if (header == null) {
                return null;
            }
            NTDomesticMapAnnotationMetaInfo domesticMetaInfo = NTDomesticMapAnnotationMetaInfo.createFromJson(
                    new String(header, StandardCharsets.UTF_8));
            // The parsed header is combined with the key's language to build the meta information
            // that loadMainInfoMap later needs.
            return NTMapAnnotationMetaInfo.createFromDomesticMetaInfo(domesticMetaInfo, key.getLang());
        } catch (Exception e) {
            // Null if the header fails to parse.
            return null;
        } finally {
            // Runs on every path, including the early return when the header entry is missing.
            accessor.close();
        }
    }
}
