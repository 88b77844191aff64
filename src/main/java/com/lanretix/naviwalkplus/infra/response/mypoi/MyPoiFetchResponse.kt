/*
 * Serializable response holding fetched spots and folders; each spot in the list is decoded with
 * MyPoiSerializer.
 */
package com.lanretix.naviwalkplus.infra.response.mypoi

import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoiFolder
import kotlinx.serialization.Serializable
import app.serialization.MyPoiSerializer

@Serializable
data class MyPoiFetchResponse(
    val spotList : List<
        @Serializable(with = MyPoiSerializer::class)
        MyPoi
    >,
    val folderList : List<MyPoiFolder>
)
