/*
 * Serializable request to rename a folder, carrying the folder id with both its current and its
 * replacement names.
 */
package com.lanretix.naviwalkplus.domainmodel.request

import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoiFolderId
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoiFolderName

import kotlinx.serialization.Serializable

@Serializable
data class MyPoiUpdateFolderNameRequest(
    val id: MyPoiFolderId,
    val oldName: MyPoiFolderName,
    val newName: MyPoiFolderName
)
